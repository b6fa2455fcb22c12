package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The adviser on small boards where each slip showed: the expected top is the best legal move.
 * mini_gaddag.txt holds AH HO THE CHAT ETAT NE NIE NIEE DONNIEZ CHATONNE. Boards are written as words with
 * the adviser's positions ("H8 AT" across from row H column 8, "7I AT" down); H8 is always taken,
 * so the first-move search does not run.
 */
@RunWith(RobolectricTestRunner.class)
public class DupliConseilTest {

    @BeforeClass
    public static void chargeDictionnaire() {
        assertEquals("Ok", GADDAG.gaddag_lecture_dictionnaire(DupliConseilTest.class.getResourceAsStream("mini_gaddag.txt")));
    }

    /** Runs the adviser and returns its top line, "" when it lists nothing. */
    private static String meilleur(String tirage, String... mots) {
        char[][] plateau = new char[15][15];
        for (char[] ligne : plateau) Arrays.fill(ligne, ' ');
        for (String mot : mots) {
            int fin = mot.indexOf(' ');
            boolean horizontal = Character.isLetter(mot.charAt(0));
            int lig = (horizontal ? mot.charAt(0) : mot.charAt(fin - 1)) - 'A';
            int col = Integer.parseInt(horizontal ? mot.substring(1, fin) : mot.substring(0, fin - 1)) - 1;
            for (int k = fin + 1; k < mot.length(); k++) {
                plateau[lig][col] = mot.charAt(k);
                if (horizontal) col++; else lig++;
            }
        }
        DUPLI_CONSEIL.conseil(tirage, plateau, 7, 7);
        return DUPLI_CONSEIL.liste_conseil.isEmpty() ? "" : DUPLI_CONSEIL.liste_conseil.get(0);
    }

    @Test
    public void leftExtensionReachingABoardLetterStaysInPlace() {
        // NIE placed leftwards from the E meets the N on the board (EINN is a path of DONNIEZ): the
        // word was then shifted and NIEE was listed, though the rack has no E.
        assertEquals("  3 NIE 8F", meilleur("NIZ", "H5 N", "H8 E"));
        assertEquals("  3 NIE H6", meilleur("NIZ", "E8 N", "H8 E"));
    }

    @Test
    public void jokerInCornerUnderAWord() {
        // H7 touched from above (A) and from the right (AT): the joker must be a letter after A.
        assertEquals("  6 ChAT H6", meilleur("C?", "G7 A", "H8 AT"));
    }

    @Test
    public void jokerInCornerOverAWord() {
        // H7 touched from below (O) and from the right (AT): the joker must be a letter before O.
        assertEquals("  6 ChAT H6", meilleur("C?", "I7 O", "H8 AT"));
    }

    @Test
    public void wordGoingUpFromASquareFreeAbove() {
        // H7 closed left, right and below: HAT is no word, yet CHAT goes on upwards.
        assertEquals(" 18 CHAT 7G", meilleur("CH", "H6 T", "H8 E", "7I AT"));
    }

    @Test
    public void squareClosedOnFourSides() {
        // CH and ET start on the edges, so only the square C3 itself gives CHAT and ETAT.
        assertEquals(" 26 ETAT 3A", meilleur("A", "C1 CH", "C4 T", "3A ET", "D3 T", "H8 Z"));
        assertTrue(DUPLI_CONSEIL.liste_conseil.contains(" 26 CHAT C1"));
    }

    @Test
    public void anagramsWithTheJokerFirstOrLast() {
        assertTrue(GADDAG.gaddag_RECHERCHE("CHA?", "", true, false).contains("  CHAt\n"));
        assertTrue(GADDAG.gaddag_RECHERCHE("?HAT", "", true, false).contains("  cHAT\n"));
        // Seven letters: the pass that adds a letter also starts words with the joker.
        assertTrue(GADDAG.gaddag_RECHERCHE("?HATONN", "", true, false).contains("  cHATONNE avec E\n"));
    }

    @Test
    public void newWordsSearchTriesZAndTheJoker() {
        DAWG.dawg_lecture_dictionnaire(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.dawg_ods8));
        assertTrue(DAWG.dawg_RECHERCHE("?HERCHE", "", true, false).contains("  cHERCHEZ avec Z\n"));
        assertTrue(DAWG.dawg_RECHERCHE("PAYE?", "", true, false).contains("  PAYEz\n"));
        assertTrue(DAWG.dawg_RECHERCHE("?EBU", "", true, false).contains("  zEBU\n"));
    }
}
