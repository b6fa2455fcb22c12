package elo13579.lettres7duplicate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Drives the real activity under Robolectric as a user would: start, taps, dialogs, toasts. */
final class Ui {
    private Ui() {
    }

    /** Starts the app from its launch intent and waits until the dictionary is loaded. */
    static ActivityController<MainActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("elo13579.lettres7duplicate");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> MainActivity.lecture_dico_termine);
        return controller;
    }

    static MainActivity start() {
        return launch().get();
    }

    /** Runs what is queued on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background tasks run, with the main thread idled, until the condition holds (60 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("still waiting after 60 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static void click(MainActivity activity, int id) {
        assertTrue("view not clickable: " + id, activity.findViewById(id).performClick());
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts numbered game n from the Menu tab: n - 1 typed, then +1 and Commencer. */
    static void startGame(MainActivity activity, int n) {
        ((EditText) activity.findViewById(R.id.numpartie)).setText(String.valueOf(n - 1));
        click(activity, R.id.bouton_plus);
        click(activity, R.id.buttonCommencer);
    }

    /** Picks a type (R.id.normale…) in the popup of "Partie libre"; the main looper is not idled after it. */
    static void startFree(MainActivity activity, int type) {
        click(activity, R.id.buttonLibre);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(type));
    }

    /** Types a word and its position in the board tab's fields. */
    static void type(MainActivity activity, String word, String pos1, String pos2) {
        ((EditText) activity.findViewById(R.id.editText1)).setText(word);
        ((EditText) activity.findViewById(R.id.editText2)).setText(pos1);
        ((EditText) activity.findViewById(R.id.editText3)).setText(pos2);
    }

    /** Types a move, presses OK and confirms it. */
    static void play(MainActivity activity, String word, String pos1, String pos2) {
        type(activity, word, pos1, pos2);
        click(activity, R.id.buttonOK);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL) of the latest dialog. */
    static void press(int which) {
        assertTrue(dialog().getButton(which).performClick());
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The letters in alphabetical order, for racks and bags whose order a draw decides. */
    static String sorted(String letters) {
        char[] chars = letters.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    /** Saves a picture of the activity's window, as a user sees it. */
    static void picture(MainActivity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
