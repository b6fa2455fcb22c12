/*
 * Robolectric tests that a game comes back as it was through Reprendre on a new start, through
 * Continuer after quitting from the menu, and through an activity re-creation. The play helper
 * enters a move, confirms it and waits for the adviser, so each check sees a settled state. row
 * reads a line of the score tab as ten cells. tiles reads the board or rack from the name of each
 * image view's drawable. Numbered, imported and free joker games are all covered, including
 * Continuer while another game is under way.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Reprendre, Continuer and a re-created activity bring back the game as it was. */
@RunWith(RobolectricTestRunner.class)
public class SaveResumeTest {
    @Test
    public void reprendreRebuildsTheGameAfterARestart() {
        MainActivity a = Ui.start();
        Ui.startGame(a, 1);
        play(a, "HUM", "H", "7");
        play(a, "DOLIC", "G", "3");

        MainActivity b = Ui.start();
        assertEquals("Reprendre partie 1 ", Ui.text(b, R.id.buttonReprendre));
        Ui.click(b, R.id.buttonReprendre);
        // The second row shows DOLIC's 23 and the running total 37, which is 14 + 23, ending with
        // the draw OILDUCI.
        assertEquals("2 *|DOLIC|23|37|DOLIC|G3|23|37|0|OILDUCI", row(b, 1));
        // Row G from column 1: DOLIC at G3 fills columns 3 to 7, which gives "..dolic".
        assertEquals("..dolic", tiles(b, R.id.i0 + 6 * 15, 7));
        // The eighth rack slot is hidden in a 7-letter game, so it reads '_'.
        assertEquals("uiainun_", tiles(b, R.id.l0, 8));
        play(b, "UNAU", "I", "7");
        assertEquals("3 *|UNAU|21|58|UNAU|I7|21|58|0|UIAINUN", row(b, 2));
    }

    @Test
    public void aFinishedGameIsResumedAsItself() throws Exception {
        MainActivity a = Ui.start();
        Ui.startGame(a, 1);
        BufferedReader game = new BufferedReader(new InputStreamReader(a.getResources().openRawResource(R.raw.partie_1)));
        // Each loop reads five lines: the while condition takes the draw, play takes word and
        // position, and the last readLine skips the score.
        while (game.readLine() != null) {
            play(a, game.readLine(), game.readLine(), game.readLine());
            game.readLine();
        }

        MainActivity b = Ui.start();
        assertEquals("Reprendre partie 1 ", Ui.text(b, R.id.buttonReprendre));
        Ui.click(b, R.id.buttonReprendre);
        // Row index 14 is move 15, bringing the game total to 395.
        assertEquals("15 *|MOTO|22|395|MOTO|4D|22|395|0|OAMOELT", row(b, 14));
        assertEquals("vit...hum", tiles(b, R.id.i0 + 7 * 15, 9));
        assertEquals("......._", tiles(b, R.id.l0, 8));
        // Once the game is over, the rack is empty, OK and TEST are hidden, and Sauver partie is
        // shown.
        assertEquals(View.INVISIBLE, b.findViewById(R.id.buttonOK).getVisibility());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.buttonTEST).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.SauverPartie).getVisibility());
    }

    @Test
    public void quittingAfterLookingAtOtherNumbersSavesTheGameUnderItsOwn() throws Exception {
        MainActivity a = Ui.start();
        Ui.startGame(a, 40);
        String[] jeu = new String(a.getResources().openRawResource(R.raw.partie_40).readAllBytes(), "UTF-8").split("\n");
        play(a, jeu[1], jeu[2], jeu[3]);
        play(a, jeu[6], jeu[7], jeu[8]);
        // Two presses only change the number shown to 42. Quitting still saves game 40 under its
        // own number.
        Ui.click(a, R.id.bouton_plus);
        Ui.click(a, R.id.bouton_plus);
        assertEquals("42", Ui.text(a, R.id.numpartie));

        MainActivity b = quitSaveAndRestart(a);
        assertEquals("Continuer partie 40 ", Ui.text(b, R.id.buttonContinuer));
        Ui.click(b, R.id.buttonContinuer);
        // After two moves the rack shows the third draw, jeu[10].
        assertEquals(jeu[10].toLowerCase() + "_", tiles(b, R.id.l0, 8));
        assertTrue(row(b, 1).startsWith("2 *|" + jeu[6] + "|"));
    }

    @Test
    public void continuerRebuildsANumberedAndAnImportedGame() {
        MainActivity a = Ui.start();
        Ui.startGame(a, 1);
        play(a, "HUM", "H", "7");
        MainActivity b = quitSaveAndRestart(a);
        assertEquals("Continuer partie 1 ", Ui.text(b, R.id.buttonContinuer));
        Ui.click(b, R.id.buttonContinuer);
        assertEquals("1 *|HUM|14|14|HUM|H7|14|14|0|UOHILMD", row(b, 0));
        assertEquals("oilduci_", tiles(b, R.id.l0, 8));
        play(b, "DOLIC", "G", "3");
        assertEquals("2 *|DOLIC|23|37|DOLIC|G3|23|37|0|OILDUCI", row(b, 1));

        Ui.click(b, R.id.buttonTelecharge);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // This import uses a content Uri whose stream is registered with the shadow resolver, with
        // plain '\n' lines. Only one dialog is confirmed because no game was imported before.
        Uri file = Uri.parse("content://docs/partie.txt");
        shadowOf(b.getContentResolver()).registerInputStream(file, new ByteArrayInputStream((
                "Partie normale\n 1.\tXWEPFIB\n 2.\tWPBIAOE\tFIXE\tH 8\t32\n\t\tABOIE\t12D\t34\n\t\t\t\t66\n").getBytes()));
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(file));
        Ui.idle();
        play(b, "FIXE", "H", "8");
        MainActivity c = quitSaveAndRestart(b);
        // For an imported game the Continuer button names the file instead of a number.
        assertEquals("Continuer partie téléchargée\npartie.txt", Ui.text(c, R.id.buttonContinuer));
        Ui.click(c, R.id.buttonContinuer);
        assertEquals("1 *|FIXE|32|32|FIXE|H8|32|32|0|XWEPFIB", row(c, 0));
        assertEquals("wpbiaoe_", tiles(c, R.id.l0, 8));
        // Here the row is given first, so the score tab records the position as 12D.
        play(c, "ABOIE", "12", "D");
        assertEquals("2 *|ABOIE|34|66|ABOIE|12D|34|66|0|WPBIAOE", row(c, 1));
    }

    @Test
    public void continuerRebuildsAFreeJokerGameAlsoOverAnotherGame() {
        MainActivity a = Ui.start();
        Ui.startFree(a, R.id.po7sur8joker);
        adviser();
        // top, postop1 and postop2 hold the adviser's best word and its position, so the free game
        // is played with it.
        play(a, a.top, a.postop1, a.postop2);
        String rack = Ui.sorted(tiles(a, R.id.l0, 8));
        String bag = MainActivity.sac_reste;

        MainActivity b = quitSaveAndRestart(a);
        assertEquals("Continuer Partie 7 sur 8 joker", Ui.text(b, R.id.buttonContinuer));
        Ui.click(b, R.id.buttonContinuer);
        assertEquals("Partie 7 sur 8 joker", Ui.text(b, R.id.typePartie));
        assertEquals(rack, Ui.sorted(tiles(b, R.id.l0, 8)));
        // The same letters: a rejected leftover went back at the end of the bag, the rebuilt bag is in order.
        assertEquals(Ui.sorted(bag), Ui.sorted(MainActivity.sac_reste));
        adviser();
        play(b, b.top, b.postop1, b.postop2);
        rack = Ui.sorted(tiles(b, R.id.l0, 8));

        // Another game under way is abandoned for the saved one.
        Ui.startGame(b, 1);
        Ui.press(AlertDialog.BUTTON_NEUTRAL);
        play(b, "HUM", "H", "7");
        // Continuer during another game asks first. OK brings back the saved free game with the
        // rack it had after its second move.
        Ui.click(b, R.id.buttonContinuer);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Partie 7 sur 8 joker", Ui.text(b, R.id.typePartie));
        assertEquals(rack, Ui.sorted(tiles(b, R.id.l0, 8)));
        assertTrue(row(b, 1).startsWith("2 *|"));
    }

    @Test
    public void aReCreatedActivityShowsTheSameGame() {
        ActivityController<MainActivity> controller = Ui.launch();
        MainActivity a = controller.get();
        Ui.startGame(a, 1);
        play(a, "HUM", "H", "7");
        touch(a, R.id.i0 + 6 * 15 + 2);
        touch(a, R.id.i0 + 6 * 15 + 2);
        for (int slot : new int[] {3, 0, 2, 1, 5}) {
            touch(a, R.id.l0 + slot); // D, O, L, I, C of OILDUCI, from G3 across
        }

        MainActivity b = controller.recreate().get();
        Ui.idle();
        assertEquals(1, ((TabHost) b.findViewById(R.id.TabHost01)).getCurrentTab());
        assertEquals("..dolic", tiles(b, R.id.i0 + 6 * 15, 7));
        assertEquals("....u.i_", tiles(b, R.id.l0, 8));
        assertEquals("DOLIC G 3", Ui.text(b, R.id.editTEST1) + " " + Ui.text(b, R.id.editTEST2) + " " + Ui.text(b, R.id.editTEST3));
        Ui.click(b, R.id.buttonOK);
        // Pressing OK and then confirming plays the placed word, giving the same row as typing
        // DOLIC at G3.
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("2 *|DOLIC|23|37|DOLIC|G3|23|37|0|OILDUCI", row(b, 1));
        adviser();

        // A free joker game keeps its rack of 8 and its bag.
        Ui.startFree(b, R.id.po7sur8joker);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        adviser();
        play(b, b.top, b.postop1, b.postop2);
        String rack = tiles(b, R.id.l0, 8);
        String bag = MainActivity.sac_reste;
        MainActivity c = controller.recreate().get();
        Ui.idle();
        // The free joker game's rack must come back in the same slot order. Its bag only needs the
        // same letters.
        assertEquals(rack, tiles(c, R.id.l0, 8));
        assertEquals(Ui.sorted(bag), Ui.sorted(MainActivity.sac_reste));
    }

    /** Plays a word, confirms it and waits for the adviser of the next move. */
    private static void play(MainActivity a, String word, String pos1, String pos2) {
        Ui.type(a, word, pos1, pos2);
        Ui.click(a, R.id.buttonOK);
        // The confirmation message must start with the word followed by " en ". The latest toast
        // is shown if it does not.
        assertTrue(Ui.toast(), Ui.message(Ui.dialog()).startsWith(word + " en "));
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        adviser();
    }

    private static void touch(MainActivity a, int id) {
        // Only an ACTION_DOWN is sent, at time 0 and view point (0, 0). Unlike OptionsTest.touch,
        // no idle follows.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void adviser() {
        // The adviser is done once reflexion_str is non-empty and DUPLI_CONSEIL has no batch
        // running.
        Ui.waitFor(() -> !MainActivity.reflexion_str.isEmpty() && !DUPLI_CONSEIL.batch_encours);
    }

    private static MainActivity quitSaveAndRestart(MainActivity a) {
        // Quitter followed by OK must finish the activity. A new Ui.start then plays the part of
        // the app starting again.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.Quitter));
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        return Ui.start();
    }

    /** One line of the score tab, cells trimmed and joined with '|'. */
    private static String row(MainActivity a, int move) {
        StringBuilder line = new StringBuilder();
        for (int col = 0; col < 10; col++) {
            // Cell ids run ten per move, so move 1, column 3 is textview00 + 13.
            line.append(col == 0 ? "" : "|").append(Ui.text(a, R.id.textview00 + move * 10 + col).trim());
        }
        return line.toString();
    }

    /** Letters shown by n image views from the given id: '.' an empty square, '_' a hidden slot. */
    private static String tiles(MainActivity a, int first, int n) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < n; i++) {
            ImageView view = a.findViewById(first + i);
            String name = a.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
            // A hidden view gives '_' and a joker drawable gives '?'. A letter drawable, with or
            // without a "_digits" suffix, gives the letter at index 16, and anything else gives
            // '.'.
            letters.append(view.getVisibility() != View.VISIBLE ? "_"
                    : name.startsWith("scrabble_joker") ? "?"
                    : name.matches("scrabble_lettre_[a-z](_\\d+)?") ? name.substring(16, 17) : ".");
        }
        return letters.toString();
    }
}
