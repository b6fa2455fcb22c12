/*
 * Robolectric tests that set each option of MainActivity's Options dialog by clicking its views,
 * then check the effect on the game screen. Each test also starts a fresh activity with Ui.start
 * to check that the choice is read back. The options helper opens the dialog, clicks the given
 * views and presses OK, so calling it with no ids simply reopens the dialog to read the stored
 * state. Most tests start numbered game 1 and call waitSearch before playing, because the toasts
 * checked need the current move's search result. Timers are driven by advancing the paused main
 * looper with idleFor.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The Options dialog: each option, set as a user sets it, acts on the game and is kept after a restart. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /** Opens Options, taps the given boxes and radio buttons, presses OK; returns the dialog. */
    private static AlertDialog options(MainActivity a, int... ids) {
        Ui.click(a, R.id.buttonOptions);
        AlertDialog dialog = Ui.dialog();
        // Ids are clicked in the order given, and each click toggles a box or selects a radio
        // button. Passing the same checkbox id twice therefore leaves it as it was.
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
        // Pressing OK applies the choices. The returned dialog still holds its views, so callers
        // can read their checked state afterwards.
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    private static boolean checked(AlertDialog dialog, int id) {
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    /** Game 1 (partie_1): UOHILMD top HUM H7 14, then OILDUCI DOLIC G3 23, then UIAINUN UNAU I7 21. */
    private static void startGame1(MainActivity a) {
        Ui.startGame(a, 1);
        waitSearch(a);
    }

    /** Waits for the move search of the current draw, whose result goes into SousTop. */
    private static void waitSearch(MainActivity a) {
        // Polls until the search result at the current move index is non-null and non-empty.
        // numero_coup is static, so it points at the move of whichever game is under way.
        Ui.waitFor(() -> a.SousTop[MainActivity.numero_coup] != null && !a.SousTop[MainActivity.numero_coup].isEmpty());
    }

    private static void idleFor(int seconds) {
        // Moves the paused main looper's clock forward, so posted countdowns and delayed tasks run
        // as though that many seconds had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void topToReachIsShownAndReachingItIsTold() {
        MainActivity a = Ui.start();
        startGame1(a);
        assertEquals("top à atteindre : 14", Ui.text(a, R.id.TopEncours).trim());
        Ui.click(a, R.id.buttonTEST);
        AlertDialog entry = Ui.dialog();
        ((EditText) entry.findViewById(R.id.saisiMOT)).setText("HUM");
        ((EditText) entry.findViewById(R.id.saisiPOS1)).setText("H7");
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // With both options on by default, entering the top word HUM at H7 in the test dialog
        // gives this toast.
        assertEquals("Top atteint", Ui.toast());

        AlertDialog dialog = options(a, R.id.checkBoxAfficheTop, R.id.checkBoxPrevenirTop);
        // Both boxes start checked and each is clicked once, so assertFalse on the OR proves that
        // neither stayed checked.
        assertFalse(checked(dialog, R.id.checkBoxAfficheTop) || checked(dialog, R.id.checkBoxPrevenirTop));
        // Clearing the toast record before reopening the test dialog means any "Top atteint" found
        // afterwards came from this click.
        ShadowToast.reset();
        Ui.click(a, R.id.buttonTEST);
        assertFalse(ShadowToast.showedToast("Top atteint"));
        assertEquals("", Ui.text(a, R.id.TopEncours));
        // Reopening the dialog on a newly started activity shows what was stored, not what is
        // still on screen.
        dialog = options(Ui.start());
        assertFalse(checked(dialog, R.id.checkBoxAfficheTop) || checked(dialog, R.id.checkBoxPrevenirTop));
    }

    @Test
    public void pauseBetweenDrawsShowsTirageAndTop() {
        MainActivity a = Ui.start();
        options(a, R.id.checkBoxTirage);
        startGame1(a);
        Ui.play(a, "HUM", "H", "7");
        // With the pause option on, the first move is followed by a pause. OK and TEST are hidden
        // and TIRAGE and TOP are shown instead.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonOK).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonTEST).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonTIRAGE).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonTOP).getVisibility());
        assertEquals("", Ui.text(a, R.id.TopEncours));
        // The rack keeps the leftovers of UOHILMD in their slots. HUM took U, H and M from slots
        // 0, 2 and 5, which gives ".O.IL.D".
        assertEquals(".O.IL.D", rack(a));

        Ui.click(a, R.id.buttonTOP);
        assertTrue(Ui.message(Ui.dialog()).contains("Meilleurs mots du coup n°: 1\n"));
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // Five seconds pass during the pause. The chronometer check below then proves that
        // pressing TIRAGE resets its base to now, so the pause is not counted.
        idleFor(5);
        Ui.click(a, R.id.buttonTIRAGE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonOK).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonTIRAGE).getVisibility());
        assertEquals("top à atteindre : 23", Ui.text(a, R.id.TopEncours).trim());
        assertEquals("OILDUCI", rack(a));
        assertEquals(0, SystemClock.elapsedRealtime() - MainActivity.chrono.getBase());
        assertTrue(checked(options(Ui.start()), R.id.checkBoxTirage));
    }

    /** The rack as letters, '.' for an empty slot. */
    private static String rack(MainActivity a) {
        StringBuilder letters = new StringBuilder();
        for (int k = 0; k < 7; k++) {
            // Reads the resource id of each slot's drawable, which relies on the seven slot ids
            // following l0 in sequence.
            int id = shadowOf(((ImageView) a.findViewById(R.id.l0 + k)).getDrawable()).getCreatedFromResId();
            String name = a.getResources().getResourceEntryName(id);
            // substring(16) drops the 16-character prefix "scrabble_lettre_", so scrabble_lettre_o
            // gives "O". Any other drawable counts as an empty slot.
            letters.append(name.startsWith("scrabble_lettre_") ? name.substring(16).toUpperCase() : ".");
        }
        return letters.toString();
    }

    @Test
    public void colouredScreenIsKeptAfterRestarts() {
        MainActivity a = Ui.start();
        // The colours are ARGB ints read from ColorDrawable backgrounds. 0x99AAAAAA is the
        // background before the option is set.
        assertEquals(0x99AAAAAA, colour(a, R.id.container));
        options(a, R.id.CheckBoxEcranCouleur);
        assertEquals(0x991919FF, colour(a, R.id.container));
        assertEquals(0x3300AAFF, colour(a, R.id.OngletMenu));

        a = Ui.start();
        assertEquals(0x991919FF, colour(a, R.id.container));
        assertEquals(0x3300AAFF, colour(a, R.id.OngletMenu));
        ((TabHost) a.findViewById(R.id.TabHost01)).setCurrentTab(3);
        a = Ui.start();
        assertEquals(0x991919FF, colour(a, R.id.containerLettres));
        assertTrue(checked(options(a), R.id.CheckBoxEcranCouleur));
    }

    private static int colour(MainActivity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void countdownWarnsThenPlaysTheMoveAndIsKept() {
        MainActivity a = Ui.start();
        options(a, R.id.radioButtonTemps60);
        startGame1(a);
        Ui.type(a, "HUM", "H", "7");
        // After 45 of the 60 seconds a warning toast appears and the typed move is not yet in the
        // score tab. After 16 more seconds the limit has passed: HUM is played on its own for 14
        // and the move counter reaches 1.
        idleFor(45);
        assertEquals("Reste 19 secondes", Ui.toast());
        // textview00 + 1 and + 2 are the word and score cells of the first score row, numbered row
        // times 10 plus column.
        assertEquals("", Ui.text(a, R.id.textview00 + 1));
        idleFor(16);
        assertEquals("HUM", Ui.text(a, R.id.textview00 + 1));
        assertEquals("14", Ui.text(a, R.id.textview00 + 2));
        assertEquals(1, MainActivity.numero_coup);

        assertTrue(checked(options(Ui.start()), R.id.radioButtonTemps60));
    }

    @Test
    public void subTopsAfterEachMove() {
        MainActivity a = Ui.start();
        startGame1(a);
        Ui.play(a, "HUM", "H", "7");
        // By default the toast after a move starts with the top and lists the tops and sub-tops,
        // their scores first.
        assertTrue(Ui.toast().startsWith("Top : HUM"));
        assertTrue(Ui.toast().contains("\ntops et sous-tops : \n   14 "));

        // PasTop removes the sub-top list from the toast. waitSearch then makes sure move 2's
        // search has filled SousTop before DOLIC is played.
        options(a, R.id.radioButtonPasTop);
        waitSearch(a);
        Ui.play(a, "DOLIC", "G", "3");
        assertTrue(Ui.toast().startsWith("Top : DOLIC"));
        assertFalse(Ui.toast().contains("sous-tops"));

        // This time the dialog is reached from the settings menu item. With TousTops the result
        // comes as a dialog that names the draw and then the word.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Ui.dialog().findViewById(R.id.radioButtonTousTops).performClick();
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        waitSearch(a);
        Ui.play(a, "UNAU", "I", "7");
        assertTrue(Ui.message(Ui.dialog()).startsWith("Avec le tirage UIAINUN\n-> UNAU"));
        assertTrue(checked(options(Ui.start()), R.id.radioButtonTousTops));
    }

    @Test
    public void definitionsOfATouchedWord() {
        MainActivity a = Ui.start();
        startGame1(a);
        Ui.play(a, "HUM", "H", "7");
        // On the 15-wide board, 7 * 15 + 6 is row H, column 7, which is the square of the H of
        // HUM.
        touch(a, 7 * 15 + 6);
        // By default the toast gives the definition line followed by the prefix and suffix lines.
        // radioButtonDef keeps only the first line, and PasDef shows no toast.
        assertEquals("HUM pas de définition\nPrefixes  R\nSuffixes  A, E", Ui.toast());

        options(a, R.id.radioButtonDef);
        touch(a, 7 * 15 + 6);
        assertEquals("HUM pas de définition", Ui.toast());

        options(a, R.id.radioButtonPasDef);
        ShadowToast.reset();
        touch(a, 7 * 15 + 6);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(checked(options(Ui.start()), R.id.radioButtonPasDef));
    }

    private static void touch(MainActivity a, int square) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at view coordinates (5, 5) is sent. Ui.idle then runs what the
        // touch posted, so the toast can be read.
        a.findViewById(R.id.i0 + square).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Ui.idle();
    }

    @Test
    public void choixAuHasardIsStoredAndReadBack() throws Exception {
        MainActivity a = Ui.start();
        // Off on a first start: one tap checks it.
        assertTrue(checked(options(a, R.id.checkBoxChoixAuHasard), R.id.checkBoxChoixAuHasard));
        assertTrue(checked(options(a), R.id.checkBoxChoixAuHasard));
        // The stored flag is read from the private field optionChoixAuHasard by reflection, so it
        // is checked on the activity itself and not only in the dialog.
        Field field = MainActivity.class.getDeclaredField("optionChoixAuHasard");
        field.setAccessible(true);
        // There are two restarts. The second follows an activity left on tab 3, so the flag is
        // read back whichever tab was showing.
        for (int restart = 0; restart < 2; restart++) {
            a = Ui.start();
            assertTrue(field.getBoolean(a));
            ((TabHost) a.findViewById(R.id.TabHost01)).setCurrentTab(3);
        }
        // One more tap unchecks the box. The field follows at once, and a new start reads false.
        assertFalse(checked(options(a, R.id.checkBoxChoixAuHasard), R.id.checkBoxChoixAuHasard));
        assertFalse(field.getBoolean(a));
        assertFalse(field.getBoolean(Ui.start()));
    }
}
