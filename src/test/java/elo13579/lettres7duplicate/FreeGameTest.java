/*
 * Drives free games, whose racks are drawn at random, through the activity. Each game type is
 * started, the adviser's top is awaited, then played and checked on the board and in the score
 * rows. Saved games are resumed from SharedPreferences plus a moves file. Helpers read the static
 * state of MainActivity and DUPLI_CONSEIL, so tests wait on waitTop before reading pointtop, top
 * or the positions. Other tests call recherche_iso_top then choix_du_top on a hand-written
 * reflexion_str, or drive TirageAleatoire and REFLEXION directly, to reach racks with no word or
 * an empty bag.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TabHost;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeGameTest {
    /**
     * The whole tile set in sorted order, jokers first because '?' sorts before the capital
     * letters. A game in progress must always account for exactly these tiles.
     */
    static final String BAG = "??AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ";

    /** Waits until the adviser has given the top of the current rack. */
    static void waitTop(MainActivity a) {
        // Both parts are needed: a positive pointtop alone can still be the previous rack's, and
        // the label must show that same value.
        Ui.waitFor(() -> a.pointtop > 0 && Ui.text(a, R.id.TopEncours).equals("top à atteindre : " + a.pointtop + " "));
    }

    /** Plays the adviser's top: typed, OK, then confirmed. */
    static void playTop(MainActivity a) {
        // Position fields are passed as the adviser stores them, e.g. "H" and "8" across, or "8"
        // and "H" down.
        Ui.play(a, a.top, a.postop1, a.postop2);
    }

    static void option(MainActivity a, int id, boolean checked) {
        // Options are toggled in the dialog and applied by its positive button, so each call saves
        // exactly one checkbox or radio state.
        Ui.click(a, R.id.buttonOptions);
        ((CompoundButton) Ui.dialog().findViewById(id)).setChecked(checked);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
    }

    static String menu(MainActivity a, int id) {
        // Calls onOptionsItemSelected directly and returns the message of the dialog it opens.
        a.onOptionsItemSelected(new RoboMenuItem(id));
        return Ui.message(Ui.dialog());
    }

    /** Relaunches the app on a free game left in progress with this rack and these saved moves, and resumes it. */
    static MainActivity resume(String rack, String moves) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The -1 game number is what this helper writes for a free game in progress, with the rack
        // saved under ETIRAGE. commit rather than apply makes the values present before the
        // activity starts.
        app.getSharedPreferences("DUPLI", 0).edit().putInt("DUPLI_PARTIE_ENCOURS", -1).putString("ETIRAGE", rack).commit();
        // The moves file is written as raw bytes; an empty string gives a game with no move
        // played.
        try (OutputStream out = app.openFileOutput("DUPLI_ENCOURS.data", 0)) {
            out.write(moves.getBytes());
        }
        MainActivity a = Ui.start();
        Ui.click(a, R.id.buttonReprendre);
        return a;
    }

    @Test
    public void startsEachTypeWithARandomRackAndTheAdvisersTop() {
        MainActivity a = Ui.start();
        int[] types = {R.id.normale, R.id.po7sur8, R.id.po7et8, R.id.pojoker, R.id.po7sur8joker, R.id.po7et8joker};
        String[] labels = {"", "Partie 7 sur 8", "Partie 7 ET 8", "Partie joker", "Partie 7 sur 8 joker", "Partie 7 ET 8 joker"};
        // Each type is started in turn on the same activity, each start replacing the previous
        // free game.
        for (int k = 0; k < 6; k++) {
            Ui.startFree(a, types[k]);
            waitTop(a);
            assertEquals(1, ((TabHost) a.findViewById(R.id.TabHost01)).getCurrentTab());
            assertEquals(labels[k], Ui.text(a, R.id.typePartie));
            // Index 0 (normal) and index 3 (joker) draw seven letters; the "7 sur 8" and "7 ET 8"
            // types draw eight.
            assertEquals(k == 0 || k == 3 ? 7 : 8, MainActivity.tirage_str.length());
            // The three joker types, indexes 3 to 5, must hold a '?' in the rack.
            assertTrue(k < 3 || MainActivity.tirage_str.contains("?"));
            assertEquals("top à atteindre : " + a.pointtop + " ", Ui.text(a, R.id.TopEncours));
            // The advice text starts with the best score right-aligned in three columns after two
            // spaces, e.g. 30 gives "   30 ". Its line for the top is that score, the word and
            // both position parts.
            assertTrue(MainActivity.reflexion_str.startsWith(String.format("  %3d ", a.pointtop)));
            assertTrue(MainActivity.reflexion_str.contains(String.format("  %3d %s %s%s", a.pointtop, a.top, a.postop1, a.postop2)));
        }
    }

    @Test
    public void playsAGameToItsEndWithTheTopsDrawsAndScores() throws Exception {
        MainActivity a = Ui.start();
        Ui.startFree(a, R.id.normale);
        while (!DUPLI_CONSEIL.batch_encours) Thread.sleep(1); // searching, and the looper not idled
        // The loop just above spins on the static flag until the search has started. OK pressed
        // during it is refused with the reflexion toast, so the loop below still begins at move 0.
        Ui.type(a, "EAU", "H", "8");
        Ui.click(a, R.id.buttonOK);
        assertEquals(a.getString(R.string.reflexion), Ui.toast());
        int move = 0;
        while (a.partie_finie == 0) {
            waitTop(a);
            // Rack plus bag remainder plus every board tile, with lowercase joker letters counted
            // as '?', must sort back to BAG. Any tile lost or duplicated by a move fails here.
            StringBuilder tiles = new StringBuilder(MainActivity.tirage_str + MainActivity.sac_reste);
            for (char[] row : MainActivity.plateau)
                for (char c : row) if (c != ' ') tiles.append(Character.isLowerCase(c) ? '?' : c);
            char[] sorted = tiles.toString().toCharArray();
            Arrays.sort(sorted);
            assertEquals(BAG, new String(sorted));
            String top = a.top, rack = MainActivity.tirage_str;
            // Across moves give the row letter first, e.g. "H" "8"; down moves give the column
            // first, e.g. "8" "H". The row comes from the letter and the column from the number.
            boolean across = Character.isLetter(a.postop1.charAt(0));
            int row = (across ? a.postop1 : a.postop2).charAt(0) - 'A';
            int col = Integer.parseInt(across ? a.postop2 : a.postop1) - 1;
            playTop(a);
            // Letters are compared as played, so a lowercase joker letter must sit on the board in
            // lowercase.
            for (int i = 0; i < top.length(); i++)
                assertEquals(top.charAt(i), MainActivity.plateau[across ? row : row + i][across ? col + i : col]);
            // Score rows use ten consecutive view ids per move: the move number with its mark at
            // offset 0, the word at 1, the top at 4 and the rack at 9.
            int n = R.id.textview00 + move * 10;
            assertEquals(move + 1 + " *", Ui.text(a, n));
            assertEquals(top, Ui.text(a, n + 1));
            assertEquals(top, Ui.text(a, n + 4));
            assertEquals(rack, Ui.text(a, n + 9));
            move++;
        }
        // The finished game switches to tab index 2.
        assertEquals(2, ((TabHost) a.findViewById(R.id.TabHost01)).getCurrentTab());
        // The backreference makes the player's total equal the top total, which holds because
        // every move played the top, hence 100.0%.
        assertTrue(Ui.text(a, R.id.textViewHisto), Ui.text(a, R.id.textViewHisto).matches(
                "(?s).*\\.\\.\\.  .* en " + move + " coups (\\d+) / \\1 soit 100.0% TERMINEE.*"));
    }

    @Test
    public void aFreeGameEndsWithItsThirtiethMove() throws Exception {
        String[] words = "LE LA EN ES ET IL NU OU SA TU AI AS DE DU EU IN MA ME MU NE NI ON OR RE SE SI TA TE TO".split(" ");
        // Each saved move takes eight lines: its index, the word, 2, the word again, its square, 2
        // again, then two empty lines. For i = 7 the square is row 'B' + 7 / 5 * 2 = 'D' and
        // column 7 % 5 * 3 + 1 = 7, so "D7". For i = 17, ME lands on H7.
        StringBuilder moves = new StringBuilder();
        for (int i = 0; i < 29; i++) // apart on rows B, D… L, columns 1, 4… 13, ME on H7
            moves.append(String.format("%d\n%s\n2\n%s\n%c%d\n2\n\n\n", i, words[i], words[i], 'B' + i / 5 * 2, i % 5 * 3 + 1));
        MainActivity a = resume("BRAIEHC", moves.toString());
        waitTop(a);
        // Twenty-nine saved moves plus this top make the thirtieth move, which must end the game
        // by itself.
        playTop(a);
        assertEquals(1, a.partie_finie);
        assertEquals("30 *", Ui.text(a, R.id.textview00 + 29 * 10));
        assertTrue(Ui.text(a, R.id.textViewHisto), Ui.text(a, R.id.textViewHisto).matches(
                "(?s).*\\.\\.\\.  .* en 30 coups (\\d+) / \\1 soit 100.0% TERMINEE.*"));
        // The finished game hides OK and shows the save button.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonOK).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.SauverPartie).getVisibility());

        // A fresh activity resuming that game must keep OK hidden, so the finished state survives
        // a restart.
        MainActivity b = Ui.start();
        Ui.click(b, R.id.buttonReprendre);
        assertEquals(View.INVISIBLE, b.findViewById(R.id.buttonOK).getVisibility());
    }

    @Test
    public void conseilListsThePreviousMoveWithTheMarkOfNewWords() throws Exception {
        // An empty moves file resumes the free game on its first move with this rack.
        MainActivity a = resume("IRECYKN", "");
        waitTop(a);
        String advice = MainActivity.reflexion_str;
        Ui.type(a, a.top, a.postop1, a.postop2);
        Ui.click(a, R.id.buttonOK);
        // Confirmed, and Conseil opened before the next search shows its progress in its place.
        assertTrue(Ui.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // The confirmation button is clicked directly and only one main-looper task is run. This
        // opens Conseil before the next rack's search can replace the advice text with its
        // progress.
        shadowOf(Looper.getMainLooper()).runOneTask();
        String message = menu(a, R.id.conseil);
        waitTop(a);
        // The dialog must be a prefix of the header plus the advice captured before playing, so it
        // shows the previous move's list.
        assertTrue(message, ("Meilleurs mots du coup n°: 1\n" + advice).startsWith(message));
        assertTrue(message, message.contains("\n   66 KYRIE H4 *\n"));
        // In each advice line the word starts at column 6 and ends at the next space. Its " *"
        // mark must match exactly what dawg_mot_admis returns for that word.
        for (String line : advice.split("\n"))
            assertEquals(line, DAWG.dawg_mot_admis(line.substring(6, line.indexOf(' ', 6))), line.contains(" *"));
    }

    @Test
    public void anagrammeurListsTheRackWithoutTimeLimitOnly() throws Exception {
        MainActivity a = Ui.start();
        // The anagrams of the first rack must not wait behind a task of the serial executor (the
        // adviser's search ran there): one is held there for the whole first move.
        CountDownLatch held = new CountDownLatch(1);
        // This task blocks the serial executor until the latch counts down. The finally block
        // releases it even when an assertion fails, so later work queued there is not stuck.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        String message;
        try {
            Ui.startFree(a, R.id.normale);
            // This can only pass while the executor is held if the anagram text for the new rack
            // is produced elsewhere.
            Ui.waitFor(() -> MainActivity.anagrammeur_str.startsWith(" avec " + MainActivity.tirage_str + " --> solutions :\n"));
            message = menu(a, R.id.anagrammeur);
            waitTop(a);
        } finally {
            held.countDown();
        }
        assertEquals(MainActivity.anagrammeur_str, message);
        for (String line : message.split("\n"))
            if (line.startsWith("  ") && !line.contains(" avec ")) { // "avec X": one more letter, not from the rack
                String rest = MainActivity.tirage_str;
                for (char c : line.trim().toCharArray()) rest = rest.replaceFirst(Character.isLowerCase(c) ? "\\?" : "" + c, "");
                assertEquals(line, MainActivity.tirage_str.length() - line.trim().length(), rest.length());
            }

        // After this option is turned on, the anagram menu gives only its refusal message.
        option(a, R.id.radioButtonTemps2, true);
        Ui.startFree(a, R.id.normale);
        waitTop(a);
        assertEquals("Pas d'anagrammeur avec une limite de temps. Désolé.", menu(a, R.id.anagrammeur));
    }

    @Test
    public void choixAuHasardPicksAmongEqualTopsAtRandom() {
        MainActivity a = Ui.start();
        option(a, R.id.checkBoxChoixAuHasard, true);
        // Two tops of equal score, set by hand so no search is needed.
        MainActivity.reflexion_str = "   30 CHAT H8\n   30 ON H8\n";
        Set<String> picked = new HashSet<>();
        // Thirty random picks must reach both words; with the checkbox set, the pick is not fixed.
        for (int i = 0; i < 30; i++) {
            a.recherche_iso_top();
            a.choix_du_top();
            picked.add(a.top);
        }
        assertEquals(new HashSet<>(Arrays.asList("CHAT", "ON")), picked);
    }

    // Gaps

    @Test
    public void freeGameStartedWithNoGameUnderWayIsSavedAsAFreeGame() {
        MainActivity a = Ui.start();
        Ui.startFree(a, R.id.normale);
        waitTop(a);
        playTop(a);
        // A second start while the first game has a move played opens a dialog. Its neutral button
        // leaves the Continuer button naming a free game.
        Ui.startFree(a, R.id.normale);
        Ui.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Continuer partie (libre)", Ui.text(a, R.id.buttonContinuer));
        waitTop(a);
    }

    @Test
    public void unbalancedLeftoverIsRedrawnWithItsMessage() throws Exception {
        // One move EAU is saved with rack AAEIOUY. Resuming must reject that leftover with the
        // toast and draw a different rack.
        MainActivity a = resume("AAEIOUY", "0\nEAU\n6\nEAU\nH8\n6\n\n\n");
        assertTrue(Ui.toast(), ShadowToast.showedToast("Rejet du reliquat AAEIOUY et nouveau tirage"));
        assertNotEquals("AAEIOUY", MainActivity.tirage_str);
        waitTop(a);
    }

    @Test
    public void rackWithNoWordGoesBackToTheBagAndANewOneIsDrawn() throws Exception {
        // No word can be formed from IIJKQVZ: the resumed game must draw another 7-letter rack,
        // and its first move is then played normally.
        MainActivity a = resume("IIJKQVZ", "");
        waitTop(a);
        assertEquals(7, MainActivity.tirage_str.length());
        assertNotEquals("IIJKQVZ", MainActivity.tirage_str);
        playTop(a);
        assertEquals("1 *", Ui.text(a, R.id.textview00));
    }

    @Test
    public void aRackWithNoWordWhenTheBagIsEmptyEndsTheGame() {
        MainActivity a = Ui.start();
        Ui.startFree(a, R.id.normale);
        waitTop(a);
        // The static rack and both bag representations are emptied by hand. REFLEXION is then run
        // on the thread pool so its search sees a rack with no word and nothing left to draw.
        MainActivity.tirage_str = "IIJKQVZ";
        MainActivity.sac_reste = "";
        MainActivity.TirageAlea.Init_reste("");
        a.new REFLEXION().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The game must end on tab 2 with OK hidden.
        Ui.waitFor(() -> a.partie_finie == 1);
        assertEquals(2, ((TabHost) a.findViewById(R.id.TabHost01)).getCurrentTab());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonOK).getVisibility());
    }

    @Test
    public void aJokerGameRackNeverHoldsASecondJoker() {
        // A joker game's rack that had no word went back to the bag with its '?'.
        for (int k = 0; k < 10; k++) {
            // A new TirageAleatoire each round, since every draw is random and ten rounds give ten
            // chances.
            TirageAleatoire tirage = new TirageAleatoire();
            tirage.Init_reste("?AEIBCD");
            // The seven remainder tiles, including one '?', fill the rack, and the '?' passed as
            // an argument stays as the only tile left.
            assertEquals("?ABCDEI", Ui.sorted(tirage.TirageSuivant("?", "JOKER:", 7, 1).substring(0, 7)));
            assertEquals("?", tirage.Recup_reste());
        }
    }

    @Test
    public void choiceAmongEqualTopsKeepsPlainTopsAndCountsNoPrefixOnTheFirstRow() {
        MainActivity a = Ui.start();
        option(a, R.id.checkBoxChoixAuHasard, false);
        // A one-letter bag with random choice off makes choix_du_top deterministic.
        MainActivity.sac_reste = "I";
        MainActivity.reflexion_str = "   30 KAWi H8\n   30 ON 10A\n   30 ON 10C\n";
        a.recherche_iso_top();
        // Among three 30-point tops, the pick must be ON 10C. This is neither the joker word KAWi
        // nor ON 10A, which starts on the first row.
        a.choix_du_top();
        assertEquals("ON 10C", a.top + " " + a.postop1 + a.postop2);
    }
}
