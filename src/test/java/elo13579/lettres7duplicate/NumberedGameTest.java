/*
 * Plays numbered games through the screens: choosing a game on the Menu tab, laying tiles by tap
 * or drag, testing and playing words, and reading the scores, reliquat and history tabs. Board and
 * rack contents are read back from the drawables set on their ImageViews and turned into letters
 * by tiles, so checks see what the player sees. Moves are entered by taps and drags, or typed into
 * the saisie dialog by type. play waits for the adviser's sub-tops of the current move before
 * pressing OK and confirming. Expected racks, tops and totals come from the game's raw files, read
 * by name through raw.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

/** A numbered game played through the app's screens, from the Menu tab to its end. */
@RunWith(RobolectricTestRunner.class)
public class NumberedGameTest {
    private static String image(Activity a, int id) {
        // The drawable's source resource id is turned back into its entry name, e.g.
        // scrabble_lettre_h.
        return a.getResources().getResourceEntryName(
                shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /** Tiles shown on n squares or rack slots: a letter, a joker's lowercase letter, '?' or '.' for none. */
    private static String tiles(Activity a, int first, int n) {
        StringBuilder s = new StringBuilder();
        for (int id = first; id < first + n; id++) {
            String i = image(a, id);
            // "scrabble_lettre_" is 16 characters, so index 16 is the letter, and subtracting 32
            // gives its ASCII capital. "scrabble_joker_" is 15 characters and keeps the lowercase
            // letter. A plain joker image gives '?', and any other image, such as an arrow or an
            // empty square, gives '.'. Each name may end in '_' and digits.
            s.append(i.matches("scrabble_lettre_[a-z]_?\\d*") ? (char) (i.charAt(16) - 32)
                    : i.matches("scrabble_joker_[a-z]_?\\d*") ? i.charAt(15) : i.matches("scrabble_joker_?\\d*") ? '?' : '.');
        }
        return s.toString();
    }

    private static String rack(Activity a) {
        return tiles(a, R.id.l0, 7);
    }

    private static int square(String place) {
        // 15 ids per row from i0: "H8" is 7 * 15 + 7 = 112.
        return R.id.i0 + (place.charAt(0) - 'A') * 15 + Integer.parseInt(place.substring(1)) - 1;
    }

    private static String kept(Activity a) { // word|position|points
        // The word, the position parts with no separator, and the points: e.g. "HUM|8H|14".
        return Ui.text(a, R.id.editText1) + "|" + Ui.text(a, R.id.editText2) + Ui.text(a, R.id.editText3) + "|" + Ui.text(a, R.id.points);
    }

    private static String tested(Activity a) {
        return Ui.text(a, R.id.editTEST1) + "|" + Ui.text(a, R.id.editTEST2) + Ui.text(a, R.id.editTEST3) + "|" + Ui.text(a, R.id.pointsTEST);
    }

    private static String scoreRow(Activity a, int row) {
        StringBuilder s = new StringBuilder();
        // All ten columns of a score row, trimmed and each followed by '|', so empty cells show as
        // "||".
        for (int c = 0; c < 10; c++) s.append(Ui.text(a, R.id.textview00 + row * 10 + c).trim()).append('|');
        return s.toString();
    }

    private static void touch(View v, int action) {
        // Every event is at (0, 0), since only the action matters to the views here.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void tap(Activity a, int... ids) {
        for (int id : ids) {
            // Each view gets a down then an up, in order, and the looper runs once after all of
            // them.
            touch(a.findViewById(id), MotionEvent.ACTION_DOWN);
            touch(a.findViewById(id), MotionEvent.ACTION_UP);
        }
        Ui.idle();
    }

    private static void drag(Activity a, int from, int to) {
        View source = a.findViewById(from);
        // The source only receives a down. The target gets DROP then DRAG_ENDED, both carrying the
        // source view as local state, so it can tell where the tile came from.
        touch(source, MotionEvent.ACTION_DOWN);
        for (int action : new int[] {DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            a.findViewById(to).dispatchDragEvent(
                    DragEventBuilder.newBuilder().setAction(action).setLocalState(source).build());
        }
        Ui.idle();
    }

    private static void commencer(MainActivity a, String game) {
        ((EditText) a.findViewById(R.id.numpartie)).setText(game);
        Ui.click(a, R.id.buttonCommencer);
    }

    private static MainActivity start(int game) {
        MainActivity a = Ui.start();
        commencer(a, "" + game);
        return a;
    }

    /** TEST with no tile laid: word and position typed into the saisie dialog. */
    private static void type(MainActivity a, String word, String place) {
        // TEST with no tile on the board opens the saisie dialog; its positive button submits the
        // word and the place.
        Ui.click(a, R.id.buttonTEST);
        ((EditText) Ui.dialog().findViewById(R.id.saisiMOT)).setText(word);
        ((EditText) Ui.dialog().findViewById(R.id.saisiPOS1)).setText(place);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Joker dialog: one input, or a layout of input, text, input. */
    private static void answer(String... letters) {
        View v = shadowOf(Ui.dialog()).getView();
        // With one letter the dialog view is the input itself. With two, inputs sit at children 0
        // and 2 and text at 1, hence 2 * k.
        for (int k = 0; k < letters.length; k++) {
            ((EditText) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(2 * k) : v)).setText(letters[k]);
        }
        Ui.press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Waits for the move adviser, types the word, plays it with OK and confirms. */
    private static void play(MainActivity a, String word, String place) {
        // SousTop for the current move stays null or empty until the adviser has finished, and OK
        // pressed before that does not play.
        Ui.waitFor(() -> a.SousTop[MainActivity.numero_coup] != null && !a.SousTop[MainActivity.numero_coup].isEmpty());
        type(a, word, place);
        Ui.click(a, R.id.buttonOK);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
    }

    private static List<String> raw(Activity a, String name) {
        int id = a.getResources().getIdentifier(name, "raw", a.getPackageName());
        return new BufferedReader(new InputStreamReader(a.getResources().openRawResource(id))).lines().collect(Collectors.toList());
    }

    @Test
    public void plusAndMinusButtonsChooseTheGameAndShowItsTop() {
        MainActivity a = Ui.start();
        ((EditText) a.findViewById(R.id.numpartie)).setText("450");
        // Starting at 450, +100 gives 500, -10 gives 490, +1 gives 491, -100 gives 391, +10 gives
        // 401 and -1 gives 400. Each step also refreshes the top label.
        int[][] steps = {{R.id.bouton_plus100, 500}, {R.id.bouton_moins10, 490}, {R.id.bouton_plus, 491},
            {R.id.bouton_moins100, 391}, {R.id.bouton_plus10, 401}, {R.id.bouton_moins, 400}};
        for (int[] step : steps) {
            Ui.click(a, step[0]);
            assertEquals("" + step[1], Ui.text(a, R.id.numpartie));
            assertEquals(raw(a, "top_partie_" + step[1]).get(0), Ui.text(a, R.id.TopAtrouver));
        }
        ((EditText) a.findViewById(R.id.numpartie)).setText("40");
        // From 40, minus 100 stops at game 1 rather than going below.
        Ui.click(a, R.id.bouton_moins100);
        assertEquals("1", Ui.text(a, R.id.numpartie));
    }

    @Test
    public void commencerStartsTheTypedGameAndAsksBeforeLeavingOne() {
        MainActivity a = Ui.start();
        // 0, 600 and an empty field name no game, so the Menu tab stays on tab 0.
        for (String n : new String[] {"0", "600", ""}) { // no such game: nothing starts
            commencer(a, n);
            assertEquals(0, ((TabHost) a.findViewById(R.id.TabHost01)).getCurrentTab());
        }
        commencer(a, "4");
        assertEquals(1, ((TabHost) a.findViewById(R.id.TabHost01)).getCurrentTab());
        assertEquals("Partie n° 4", Ui.text(a, R.id.textPartie));
        assertEquals(raw(a, "partie_4").get(0), rack(a));
        play(a, "H(O)UX", "H8");

        commencer(a, "5");
        assertTrue(Ui.message(Ui.dialog()).startsWith("Abandon partie en cours"));
        // The neutral button saves game 4, then game 5 starts.
        Ui.press(AlertDialog.BUTTON_NEUTRAL); // sauver partie encours
        assertEquals("Continuer partie 4 ", Ui.text(a, R.id.buttonContinuer));
        assertEquals("Partie n° 5", Ui.text(a, R.id.textPartie));
        assertEquals(raw(a, "partie_5").get(0), rack(a));

        commencer(a, "4");
        // Game 4 is in the history with one move at 30 of 30, so OK asks whether to replay it.
        assertTrue(Ui.message(Ui.dialog()).matches("Partie déjà jouée\n  4  .* en  1 coups 30 / 30 soit 100.0%\nRejouer la partie \\?"));
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Partie n° 4", Ui.text(a, R.id.textPartie));
    }

    @Test
    public void tapsLayRackLettersAndRecallButtonsTakeThemBack() {
        MainActivity a = start(1); // UOHILMD
        // Two taps on an empty square show the right arrow, a third turns it down, and a fourth
        // (next line) turns it right again.
        tap(a, square("H8"), square("H8"));
        assertTrue(image(a, square("H8")).startsWith("fleche_a_droite"));
        tap(a, square("H8"));
        assertTrue(image(a, square("H8")).startsWith("fleche_en_bas"));
        // Slots 2, 0 and 5 of UOHILMD hold H, U and M, laid from H8 rightwards.
        tap(a, square("H8"), R.id.l0 + 2, R.id.l0, R.id.l0 + 5); // right arrow again, then H, U, M
        assertEquals("HUM", tiles(a, square("H8"), 3));
        assertEquals("HUM|H8|14", tested(a));

        // RAPPEL1 takes back only the last letter laid, and RAPPEL takes back all of them,
        // restoring the rack order.
        Ui.click(a, R.id.buttonRAPPEL1);
        assertEquals("HU.", tiles(a, square("H8"), 3));
        Ui.click(a, R.id.buttonRAPPEL);
        assertEquals("UOHILMD", rack(a));
        // With nothing laid the same button shuffles, so only the sorted letters are checked.
        Ui.click(a, R.id.buttonRAPPEL1); // nothing laid: shuffles
        assertEquals("DHILMOU", Ui.sorted(rack(a)));

        float scale = a.findViewById(R.id.container).getScaleX();
        Ui.click(a, R.id.buttonZOOM);
        // Zoom must change the container's scale, in either direction.
        assertTrue(scale != a.findViewById(R.id.container).getScaleX());
    }

    @Test
    public void draggedLettersKeepTheirSlotAndTheirRank() {
        MainActivity a = start(1); // UOHILMD
        drag(a, R.id.l0 + 2, square("H8"));
        tap(a, square("H9"), square("H9"), R.id.l0);
        assertEquals("HU", tiles(a, square("H8"), 2));
        // U is dropped on slot 6 but returns to its own slot 0, leaving slot 2 empty for the H
        // still on H8.
        drag(a, square("H9"), R.id.l0 + 6); // back to the rack, to its own slot
        assertEquals("UO.ILMD", rack(a));
        tap(a, square("H9"), square("H9"), R.id.l0);
        assertEquals("HU", tiles(a, square("H8"), 2));

        drag(a, square("H9"), square("H10"));
        // Dropping M on H10 sends U back to slot 0 and leaves M's slot 5 empty.
        drag(a, R.id.l0 + 5, square("H10")); // M takes the place of U
        assertEquals("H.M", tiles(a, square("H8"), 3));
        assertEquals("UO.IL.D", rack(a));
        // RAPPEL1 recalls M as the last letter laid, whichever square it took.
        Ui.click(a, R.id.buttonRAPPEL1); // recalls the last letter laid: M
        assertEquals("H..", tiles(a, square("H8"), 3));
        assertEquals("UO.ILMD", rack(a));
    }

    @Test
    public void shufflingAShortRackKeepsEveryLetterInSight() throws Exception {
        MainActivity a = Ui.start();
        File game = new File(a.getCacheDir(), "eau.txt"); // a downloaded game of one move: EAU
        try (FileOutputStream out = new FileOutputStream(game)) {
            // A one-move game file as the download reads it: CRLF line ends, tab-separated
            // columns, windows-1252 bytes.
            out.write("Partie normale\r\n 1.\tEAU\r\n\t\tEAU \tH 8\t   6\r\n\t\t\t\t   6\r\n".getBytes("windows-1252"));
        }
        Ui.click(a, R.id.buttonTelecharge);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker's start is answered with RESULT_OK and the file's URI, as a document picker
        // would.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(game)));
        Ui.idle();
        // Three letters fill the first slots and the four others show no tile.
        assertEquals("EAU....", rack(a));
        for (int k = 0; k < 5; k++) {
            Ui.click(a, R.id.buttonRAPPEL1);
            // '.' sorts before capitals, so five shuffles must keep the three letters and four
            // blanks.
            assertEquals("....AEU", Ui.sorted(rack(a)));
        }
    }

    @Test
    public void testShowsTheWordItsPlaceAndPointsAndKeepsTheBetterOne() {
        MainActivity a = start(1); // UOHILMD
        // "8H" places the word down; a typed move fills the kept fields and leaves the tested ones
        // empty.
        type(a, "HUM", "8H");
        assertEquals("HUM|8H|14", kept(a));
        assertEquals("||", tested(a));
        Ui.click(a, R.id.buttonRAPPEL);
        // Slots 5, 1 and 3 are M, O and I.
        tap(a, square("H8"), square("H8"), R.id.l0 + 5, R.id.l0 + 1, R.id.l0 + 3); // MOI
        Ui.click(a, R.id.buttonTEST);
        assertEquals("MOI|H8|8", tested(a));
        // MOI at 8 points is shown as tested, while the kept move stays HUM at 14.
        assertEquals("HUM|8H|14", kept(a));
        Ui.click(a, R.id.buttonRAPPEL);
        type(a, "MUH", "H8");
        // MUH is refused with the absent string plus the word, and the tested fields are cleared.
        assertEquals(a.getString(R.string.absent) + ":MUH.  ", Ui.toast());
        assertEquals("||", tested(a));
    }

    @Test
    public void typedJokersAreAskedForThenTheWordIsTestedAndKept() {
        MainActivity a = start(213); // B??AOAX
        // Game 213's rack B??AOAX holds two jokers. '.' in the typed word asks for one letter,
        // which comes back lowercase.
        type(a, "BO.AX", "H8");
        answer("r");
        assertEquals("BOrAX|H8|50", kept(a));
        Ui.click(a, R.id.buttonRAPPEL);
        // '?' twice asks two letters; both typed capitals become lowercase jokers. BOrAx scores 10
        // and does not replace the kept 50-point BOrAX.
        type(a, "BO?A?", "H8");
        answer("R", "X");
        assertEquals("BOrAx|H8|10", tested(a));
        assertEquals("BOrAX|H8|50", kept(a));
    }

    @Test
    public void okPlaysTheMoveThenLaysTheTopAndDrawsTheNextRack() {
        MainActivity a = start(4); // NTHIX?U, top HoUX H8 30
        Ui.waitFor(() -> !a.SousTop[0].isEmpty());
        // The trailing space in "8 " makes the position refused with the Coordonnées incorrectes
        // toast.
        Ui.type(a, "HUIT", "H", "8 ");
        Ui.click(a, R.id.buttonOK);
        assertTrue(Ui.toast(), Ui.toast().startsWith("Coordonnées incorrectes"));
        Ui.type(a, "", "", "");
        tap(a, square("H8"), square("H8"), R.id.l0 + 2, R.id.l0 + 6, R.id.l0 + 3, R.id.l0 + 5);
        Ui.click(a, R.id.buttonOK);
        answer("T");
        assertEquals("HUIt en H8 12 points,\n\nConfirmez-vous ?", Ui.message(Ui.dialog()));
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // After confirming, the board shows the top HoUX at H8, not the player's HUIt.
        assertEquals("HoUX", tiles(a, square("H8"), 4));
        // The player's 12 against the top's 30 gives -18 in column 8, and column 9 keeps the rack
        // played.
        assertEquals("1|HUIt|12|12|HoUX|H8|30|30|-18|NTHIX?U|", scoreRow(a, 0));
        assertEquals(raw(a, "partie_4").get(5), rack(a));
    }

    @Test
    public void scoresTabShowsTopsAndSubTopsOfTheChosenMove() {
        MainActivity a = start(1);
        play(a, "HUM", "H7");
        play(a, "DOLIC", "G3");
        ((TabHost) a.findViewById(R.id.TabHost01)).setCurrentTab(2);
        assertEquals("2", Ui.text(a, R.id.textNumeroCoup));
        // From move 2, the first minus lands on 1 and the second leaves it there.
        Ui.click(a, R.id.buttonMOINS);
        Ui.click(a, R.id.buttonMOINS);
        assertEquals("1", Ui.text(a, R.id.textNumeroCoup));
        Ui.click(a, R.id.topEtSousTop);
        assertTrue(Ui.message(Ui.dialog()).matches("(?s)Avec le tirage UOHILMD\n-> HUM +en H7, 14 points\nMeilleurs mots du coup n°: 1\n.*"));
        // The negative button goes back to the Jeu tab, index 1.
        Ui.press(AlertDialog.BUTTON_NEGATIVE); // retour Jeu
        assertEquals(1, ((TabHost) a.findViewById(R.id.TabHost01)).getCurrentTab());
    }

    @Test
    public void reliquatGreysTilesInPlayAndHistoryShowsTheChosenRange() {
        MainActivity a = start(1); // UOHILMD, then OILDUCI after HUM
        // Six U images: the one for the U still in the rack shows no letter, so the first reads
        // '.'.
        assertEquals(".UUUUU", tiles(a, R.id.lettreH01, 6)); // the six U, one in the rack
        play(a, "HUM", "H7");
        // After HUM uses the U, two of the six read '.'.
        assertEquals("..UUUU", tiles(a, R.id.lettreH01, 6));

        String line = "Historique :\n  1  .* en  1 coups 14 / 14 soit 100.0%\n";
        // The range buttons filter the history: 001 shows game 1's line, 101 only the header, and
        // 000 nothing at all.
        a.findViewById(R.id.radioButton001).performClick();
        assertTrue(Ui.text(a, R.id.textViewHisto).matches(line));
        a.findViewById(R.id.radioButton101).performClick();
        assertEquals("Historique :\n", Ui.text(a, R.id.textViewHisto));
        a.findViewById(R.id.radioButton000).performClick();
        assertEquals("", Ui.text(a, R.id.textViewHisto));
    }

    @Test
    public void gameOnePlayedToItsEndShowsTheTotals() {
        MainActivity a = start(1);
        List<String> game = raw(a, "partie_1");
        for (int move = 0; move < 15; move++) {
            assertEquals(game.get(5 * move), rack(a));
            play(a, game.get(5 * move + 1), game.get(5 * move + 2) + game.get(5 * move + 3));
            assertTrue(scoreRow(a, move).startsWith((move + 1) + " *|" + game.get(5 * move + 1) + "|"));
        }
        assertEquals(2, ((TabHost) a.findViewById(R.id.TabHost01)).getCurrentTab());
        // The last move's row repeats MOTO as both the player's word and the top, with 395 in both
        // cumulative columns and a difference of 0.
        assertEquals("15 *|MOTO|22|395|MOTO|4D|22|395|0|OAMOELT|", scoreRow(a, 14));
        // The row after the last move holds only the percentage, in column 3.
        assertEquals("|||100.0%|||||||", scoreRow(a, 15));
        assertEquals("coup N° 15  Vous : 395    Top 395  soit 100.0%", Ui.text(a, R.id.TextEncours));
        assertTrue(Ui.text(a, R.id.textViewHisto).matches("(?s).* 1  .* en 15 coups 395 / 395 soit 100.0% TERMINEE\n"));

        // The plus button stops at 15, the last move, and its sub-tops show MOTO at 4D.
        Ui.click(a, R.id.buttonPLUS);
        assertEquals("15", Ui.text(a, R.id.textNumeroCoup));
        Ui.click(a, R.id.topEtSousTop);
        assertTrue(Ui.message(Ui.dialog()).matches("(?s).*\n-> MOTO +en 4D, 22 points\n.*"));
        // RAPPEL1 is pressed with the rack emptied by the last move.
        Ui.click(a, R.id.buttonRAPPEL1); // the rack is empty now
    }
}
