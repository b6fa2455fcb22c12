/*
 * Exercises the options menu, the board's definition toasts and the Back key on numbered games.
 * play replays the top moves from a game's raw file as the player's own, and touch reads the
 * definitions of a board square. Menu items go through the window's panel, as a tap on the action
 * bar does. Several tests restart the activity to check what was saved or erased.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options menu (help, word lists, history, about, quit, options, download), board definitions and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Short names for the dialog buttons used as yes and no.
     */
    private static final int OK = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE;

    /** Chooses an item of the action bar's menu, as a user does. */
    private static void menu(MainActivity a, int id) {
        // performPanelIdentifierAction returns true only when the item was handled, so an id
        // absent from the menu fails here.
        assertTrue(a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
        Ui.idle();
    }

    private static void back(MainActivity a) {
        // Only ACTION_DOWN of Back is sent.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Ui.idle();
    }

    private static TabHost tabs(MainActivity a) {
        return a.findViewById(R.id.TabHost01);
    }

    private static BufferedReader raw(MainActivity a, int id) {
        return new BufferedReader(new InputStreamReader(a.getResources().openRawResource(id)));
    }

    private static String file(MainActivity a, int id) throws Exception {
        StringBuilder text = new StringBuilder();
        BufferedReader lines = raw(a, id);
        for (String line; (line = lines.readLine()) != null; ) text.append(line).append('\n');
        return text.toString();
    }

    /** Starts game n and plays its first tops as the player's moves. */
    private static void play(MainActivity a, int game, int moves) throws Exception {
        Ui.startGame(a, game);
        tabs(a).setCurrentTab(1);
        // Assumes the partie raw ids are consecutive in game order, so game n is R.raw.partie_1 +
        // n - 1.
        BufferedReader game_ = raw(a, R.raw.partie_1 + game - 1);
        // Each move in the file is five lines: the rack, skipped here, then the word and its two
        // position parts typed into the fields, then a fifth line that is skipped.
        for (int m = 0; m < moves; m++) {
            game_.readLine();
            for (int id : new int[] {R.id.editText1, R.id.editText2, R.id.editText3}) {
                ((EditText) a.findViewById(id)).setText(game_.readLine());
            }
            game_.readLine();
            Ui.click(a, R.id.buttonOK);
            Ui.press(OK); // "Confirmez-vous ?"
        }
    }

    /** Touches a square of the board, e.g. "G11", and returns the toast shown. */
    private static String touch(MainActivity a, String square) {
        // Squares are laid out in 15 ids per row from i0. "G11" gives row 6 and column 10, so id
        // i0 + 100.
        int row = square.charAt(0) - 'A', col = Integer.parseInt(square.substring(1)) - 1;
        a.findViewById(R.id.i0 + row * 15 + col).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Ui.idle();
        return Ui.toast();
    }

    @Test
    public void helpShowsTheBoardHelpOnTheBoardTabAndTheGeneralHelpElsewhere() throws Exception {
        MainActivity a = Ui.start();
        menu(a, R.id.aidejeu);
        // On the first tab the help is the aide file; on the board tab it is aideplateau, compared
        // line by line.
        assertEquals(file(a, R.raw.aide), Ui.message(Ui.dialog()));
        tabs(a).setCurrentTab(1);
        menu(a, R.id.aidejeu);
        assertEquals(file(a, R.raw.aideplateau), Ui.message(Ui.dialog()));
    }

    @Test
    public void wordListsShowTheRackOnTopWithItsLettersUnderlined() throws Exception {
        MainActivity a = Ui.start();
        // Zero moves played: game 235 is only started, with rack INTSOEE.
        play(a, 235, 0); // rack INTSOEE
        int[] lists = {R.id.aide2, R.id.aide3, R.id.aideJ, R.id.aideK, R.id.aideQ, R.id.aideW, R.id.aideX, R.id.aideY, R.id.aideZ};
        String[] words = {"AI", "ABU", "JE", "KA", "QU", "WU", "EX", "AY", "FEZ"};
        for (int i = 0; i < lists.length; i++) {
            menu(a, lists[i]);
            // The message is read as a Spanned so that its underline spans can be collected.
            Spanned list = (Spanned) shadowOf(Ui.dialog()).getMessage();
            assertTrue(list.toString(), list.toString().startsWith("tirage : INTSOEE"));
            assertTrue(list.toString().contains(words[i]));
            StringBuilder underlined = new StringBuilder();
            // The underlined text from every span is joined; removing the rack letters must leave
            // nothing. Each list must therefore underline something, and only letters of INTSOEE.
            for (UnderlineSpan u : list.getSpans(0, list.length(), UnderlineSpan.class)) {
                underlined.append(list.subSequence(list.getSpanStart(u), list.getSpanEnd(u)));
            }
            assertTrue(underlined.length() > 0);
            assertEquals("", underlined.toString().replaceAll("[INTSOE]", ""));
        }
    }

    @Test
    public void touchingALetterOfAnEarlierMoveShowsTheDefinitionsThroughThatSquare() throws Exception {
        MainActivity a = Ui.start();
        // After four replayed moves, G11 holds a letter of both RESTENT across and SEL down.
        play(a, 235, 4); // TOISEE H7, RESTENT G9, VOUTE 15D, LESAS I11: SEL runs down column 11
        String g11 = touch(a, "G11"); // "définitions + préfixes / suffixes", the default
        assertTrue(g11, g11.startsWith("RESTENT RESTER")); // through its infinitive
        assertTrue(g11.contains(" v. demeurer dans un lieu ou dans un état\nPrefixes\nSuffixes\n"
                + "SEL n.m. substance blanche et cristallisée qui assaisonne les aliments\nPrefixes\nSuffixes  F, S"));

        // Switching the option to definitions only drops the base word and the prefix and suffix
        // lines.
        menu(a, R.id.action_settings);
        ((RadioButton) Ui.dialog().findViewById(R.id.radioButtonDef)).setChecked(true);
        Ui.press(OK);
        assertEquals("TOISEE pas de définition\nSEL n.m. substance blanche et cristallisée qui assaisonne les aliments",
                touch(a, "H11"));
    }

    @Test
    public void aBaseWordThatTheEndingRulesRejectIsNotShownAsTheDefinition() throws Exception {
        MainActivity a = Ui.start();
        // Seven replayed moves of game 121 build the board where J2 reads HIE.
        play(a, 121, 7); // HI at J2, then RACEES down column 4 makes HIE
        // HIER ("adv. inv.") is not a verb: HIE has no definition
        String j2 = touch(a, "J2");
        assertTrue(j2, j2.startsWith("HIE pas de définition\n"));
    }

    @Test
    public void clearingTheHistoryEmptiesTheReliquatTabForGood() throws Exception {
        MainActivity a = Ui.start();
        play(a, 235, 1); // saved with the history after the move
        // Tab 3 shows the history, which already lists game 235 after one move.
        tabs(a).setCurrentTab(3);
        assertTrue(Ui.text(a, R.id.textViewHisto).contains("235  "));

        menu(a, R.id.raz);
        assertEquals("Effacer l'historique ?", Ui.message(Ui.dialog()));
        Ui.press(OK);
        // Switching away and back refreshes the tab, and a new activity must not show the line
        // either, so the clearing was saved.
        tabs(a).setCurrentTab(0);
        tabs(a).setCurrentTab(3);
        assertFalse(Ui.text(a, R.id.textViewHisto).contains("235  "));
        MainActivity b = Ui.start();
        tabs(b).setCurrentTab(3);
        assertFalse(Ui.text(b, R.id.textViewHisto).contains("235  "));
    }

    @Test
    public void aboutShowsTheVersionAndHandsAMailToTheSystem() {
        MainActivity a = Ui.start();
        menu(a, R.id.Apropos);
        assertTrue(Ui.message(Ui.dialog()).startsWith("Lettres 7 duplicate v 1.0\n"));
        // The positive button of the about dialog hands a SENDTO intent with a mailto URI to the
        // system.
        Ui.press(OK); // "Me contacter par mail"
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:dev@mail.example", mail.getDataString());
    }

    @Test
    public void backWalksTheTabsBackThenAsksBeforeQuitting() throws Exception {
        MainActivity a = Ui.start();
        tabs(a).setCurrentTab(3);
        back(a);
        // With no move played, Back from tab 3 goes straight to tab 0, while from tab 2 it steps
        // down one tab.
        assertEquals(0, tabs(a).getCurrentTab()); // no move played yet
        tabs(a).setCurrentTab(2);
        back(a);
        assertEquals(1, tabs(a).getCurrentTab());
        back(a);
        assertEquals(0, tabs(a).getCurrentTab());
        // Back on tab 0 asks before quitting; NO keeps the activity.
        back(a);
        assertEquals("Etes vous sûr de vouloir quitter ?", Ui.message(Ui.dialog()));
        Ui.press(NO);
        assertFalse(a.isFinishing());

        play(a, 235, 1);
        tabs(a).setCurrentTab(3);
        // Once a move is played, Back from tab 3 goes to tab 1.
        back(a);
        assertEquals(1, tabs(a).getCurrentTab());
        // Quit from the menu shows tab 0 and a three-button dialog: save on positive, quit on
        // neutral, cancel on negative.
        menu(a, R.id.Quitter);
        assertEquals(0, tabs(a).getCurrentTab());
        assertTrue(Ui.message(Ui.dialog()).startsWith("Abandon partie en cours ?"));
        assertEquals("Quitter", Ui.dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Annuler", Ui.dialog().getButton(NO).getText().toString());
        Ui.press(OK); // "Sauvegarder"
        assertTrue(a.isFinishing());
        // Saving writes DUPLI.data in the app's files directory.
        assertTrue(new File(a.getFilesDir(), "DUPLI.data").exists());

        MainActivity b = Ui.start();
        assertEquals(View.VISIBLE, b.findViewById(R.id.buttonContinuer).getVisibility());
        assertEquals("Continuer partie 235 ", Ui.text(b, R.id.buttonContinuer));
        // Restarting a saved game with no move played still asks as for a game already played.
        Ui.startGame(b, 235); // again, no move played
        assertTrue(Ui.message(Ui.dialog()).startsWith("Partie déjà jouée\n235 "));
        Ui.press(OK);
        tabs(b).setCurrentTab(0);
        back(b);
        // Back on tab 0 with a saved game offers to erase it. After OK a new activity hides the
        // Continuer button.
        assertTrue(Ui.message(Ui.dialog()).startsWith("Quitter avec effacement partie mémorisée ?"));
        Ui.press(OK); // "Quitter et Effacer"
        assertTrue(b.isFinishing());
        assertEquals(View.INVISIBLE, Ui.start().findViewById(R.id.buttonContinuer).getVisibility());
    }

    @Test
    public void optionsAndDownloadInTheMenuOpenTheDialogsOfTheirButtons() {
        MainActivity a = Ui.start();
        Ui.click(a, R.id.buttonOptions);
        assertNotNull(Ui.dialog().findViewById(R.id.radioButtonDefinition));
        Ui.dialog().dismiss();
        menu(a, R.id.action_settings);
        assertNotNull(Ui.dialog().findViewById(R.id.radioButtonDefinition));

        Ui.click(a, R.id.buttonTelecharge);
        String help = Ui.message(Ui.dialog());
        assertTrue(help.startsWith("TÉLÉCHARGER UNE PARTIE"));
        menu(a, R.id.Telecharge);
        assertEquals(help, Ui.message(Ui.dialog()));
        Ui.press(OK);
        // The download dialog's OK starts an activity for result with request code 999.
        assertEquals(999, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }
}
