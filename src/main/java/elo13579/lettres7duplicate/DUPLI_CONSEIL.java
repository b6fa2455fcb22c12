/*
 * Suggests scored moves on a 15×15 board from a rack string in which '?' is a blank played as a
 * zero-point lowercase letter. conseil copies the board, calcul_ancres classifies each empty cell
 * touching a tile by its occupied sides, and conseil_go picks, for each anchor, rack letters that
 * fit the adjacent board words. complement_a_gauche and complement_a_droite then grow the word
 * tile by tile along a GADDAG path made of the reversed leftward letters, '@', then the rightward
 * letters. Every accepted word reaches valider_mot, which scores it through compter_test and keeps
 * the best lines in liste_conseil. All state is static and shared, and batch_STOP ends a running
 * search early.
 */
package elo13579.lettres7duplicate;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Has no instance state: every member is static, so the board, anchors, rack, memo and result list
 * form one shared workspace that each conseil call overwrites.
 */
public class DUPLI_CONSEIL {
    /**
     * Polled by conseil_go and both complement methods after each step. Once it is true they
     * return at their next check, so conseil still sorts and returns whatever lines were kept up
     * to then. conseil clears it at the start of each search.
     */
    static boolean batch_STOP;
    static boolean batch_encours;
    /**
     * Switches on the detailed Log.i output of the search and scoring methods and is passed to
     * every GADDAG call; conseil_go sets it back to false for each anchor, so a true value set
     * elsewhere lasts at most until the next anchor.
     */
    static boolean TRACE=false;

    /**
     * Anchor code per cell, indexed 15 * row + column like the other board arrays: ' ' for an
     * empty cell with no occupied neighbour, '.' for an occupied cell, 'X' for an empty centre,
     * and 'H', 'V', '2', '3' or '4' for empty cells as set by calcul_ancres.
     */
    static char[] ancres = new char[15 * 15];
    /**
     * Row-major copy of the board made by init_conseil; ' ' is an empty cell and any other char is
     * a tile, with lowercase letters scoring zero through point1.
     */
    static char[] plateau = new char[15 * 15];
    /**
     * Premium multiplier per cell, 1 on plain cells. init_conseil resets it to 1 under existing
     * tiles, so compter_mot can apply it to every letter of a cross word and still reward only the
     * newly placed tile.
     */
    static int[] facteur = new int[15 * 15];
    /**
     * 'M' marks a cell whose facteur multiplies the whole word, 'L' one whose facteur multiplies
     * only the letter on it, and ' ' a plain cell.
     */
    static char[] typefacteur = new char[15 * 15];
    /**
     * Tile values indexed by AZ.indexOf: the first 26 entries are 'A' to 'Z' (for example 'E' is 1
     * and 'J' is 8), and the entries from '?' onward are zero, so blanks and lowercase letters add
     * nothing to a score.
     */
    static int[] point1 = {1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 10, 1, 2, 1, 1, 3, 8, 1, 1, 1, 1, 4, 10, 10, 10, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Index alphabet for point1: uppercase at 0 to 25, '?' at 26, lowercase at 27 to 52, then a
     * space. The same string supplies the row letters of the result lines, and the blank loops
     * read 'a' to 'z' as AZ.charAt(26 + y) for y from 1 to 26.
     */
    static String AZ = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz ");

    /**
     * p_col, p_lig, p_H and p_mot_ok remember the last move valider_mot scored, so that an
     * identical move reported again right after is skipped without scoring.
     */
    static int p_col;
    static int p_lig;
    static boolean p_H;
    static String p_mot_ok;

    /**
     * Rack of the running search, one char per tile; valider_mot compares its length with the
     * number of tiles left to label full-rack plays.
     */
    static String tirage_str;
    /**
     * Rack size as given by the caller; valider_mot uses it only to choose the label of an 8-tile
     * rack play that leaves one tile.
     */
    static int tirage_max;
    /**
     * Result lines made of the score padded to three chars, the word and its position;
     * init_conseil clears it and conseil returns its top entries.
     */
    static ArrayList<String> liste_conseil = new ArrayList<>();
    /**
     * Lowest score still listed after the last trim; a new line scoring above it is admitted even
     * when the list is full, unless the same line is already present.
     */
    static int point_minimum;
    /**
     * Score of the lines removed by the last trim; a score above it but not above point_minimum is
     * admitted only while the list holds fewer than max_liste_conseil lines.
     */
    static int point_minimum_supprime;
    /**
     * Size past which valider_mot trims the lowest-scoring lines.
     */
    static int max_liste_conseil = 500;
    /**
     * Scratch strings for valider_mot: TMP first holds the new line, then during a trim the lowest
     * lines found; TMP2 holds the line being compared.
     */
    static String TMP;
    static String TMP2;
    /**
     * Tile count that earns the full-rack bonus, as passed by the caller; when it is 7,
     * compter_test rejects any play that puts down 8 tiles.
     */
    static int taille_scrabble;

    // One search at a time: a new game's search waits for the stopped one, whose lists it shares.
    public static synchronized String conseil(String tirage, char[][] plateau_2D, int tirage_max_recu, int taille_scrabble_recu) {
        Calendar heure_debut;
        Calendar heure_fin;

        // The start time is used only in the log lines written at the start and end of the search.
        heure_debut = Calendar.getInstance();
        Log.i("DUPLI_CONSEIL", " début à " + heure_debut.get(Calendar.HOUR_OF_DAY) + ":" + heure_debut.get(Calendar.MINUTE) + ":" + heure_debut.get(Calendar.SECOND) + "  tirage:" + tirage);

        // Clears valider_mot's memo of the last scored move; left over from an earlier search, it
        // would make valider_mot return 0 for a first move that happens to match it.
        DUPLI_CONSEIL.p_mot_ok = "";
        p_H = false;
        p_lig = -1;
        p_col = -1;

        // The stop flag must be cleared before any search step, because every complement call
        // returns at once while it is true.
        batch_STOP = false;
        batch_encours = true;

        // Rack, rack size and full-rack size go into static fields that the search and valider_mot
        // read instead of parameters.
        tirage_str = tirage;
        tirage_max = tirage_max_recu;
        taille_scrabble = taille_scrabble_recu;
        // init_conseil must run before calcul_ancres: the anchors are computed from plateau, which
        // init_conseil fills from plateau_2D.
        DUPLI_CONSEIL.init_conseil(plateau_2D);

        calcul_ancres();

        // An 'X' means the centre cell is empty, which calcul_ancres treats as an empty board: it
        // marks no other cell, so only the centre is searched, and conseil_go tries horizontal
        // words there only.
        if (DUPLI_CONSEIL.ancres[ 15 * 7 + 7] == 'X') {
            // cas du premier coup
            conseil_go(7, 7, tirage_str);
        } else {
            // Anchors are visited along the border rows and columns first, then row 7 and column
            // 7, then every other interior cell. The four corners and the centre are each reached
            // by two loops; the repeated finds are dropped by valider_mot's memo or by its
            // contains test.
            for (int i = 0; i < 15; i++)
                if (DUPLI_CONSEIL.ancres[15 * 00 + i] != ' ')
                    conseil_go(00, i, tirage_str);
            for (int i = 0; i < 15; i++)
                if (DUPLI_CONSEIL.ancres[15 * 14 + i] != ' ')
                    conseil_go(14, i, tirage_str);
            for (int i = 0; i < 15; i++)
                if (DUPLI_CONSEIL.ancres[15 * i + 00] != ' ')
                    conseil_go(i, 00, tirage_str);
            for (int i = 0; i < 15; i++)
                if (DUPLI_CONSEIL.ancres[15 * i + 14] != ' ')
                    conseil_go(i, 14, tirage_str);

            for (int i = 1; i < 14; i++)
                if (DUPLI_CONSEIL.ancres[15 * 7 + i] != ' ')
                    conseil_go(7, i, tirage_str);
            for (int i = 1; i < 14; i++)
                if (DUPLI_CONSEIL.ancres[15 * i + 7] != ' ')
                    conseil_go(i, 7, tirage_str);
            for (int i = 1; i < 14; i++)
                if (i != 7)
                    for (int j = 1; j < 14; j++)
                        if (j != 7)
                            if (DUPLI_CONSEIL.ancres[15 * i + j] != ' ')
                                conseil_go(i, j, tirage_str);
        }


        StringBuilder sd=new StringBuilder();
        // Lines start with the score right-aligned in three chars, so sorting the strings and
        // reversing the list puts the highest scores first for scores up to 999; lines with equal
        // scores end in reverse order of the rest of the text.
        Collections.sort(liste_conseil);
        Collections.reverse(liste_conseil);
        // Only the first 60 lines are returned, each indented by two spaces and ended by a
        // newline, while the log also gets the total number of kept lines.
        for (int j = 0; j < liste_conseil.size() && j < 60; j++) {
            sd.append("  ").append(liste_conseil.get(j)).append("\n");
        }

        Log.i("DUPLI_CONSEIL", "nb mots:" + liste_conseil.size() + "\n" + sd);
        Log.i("DUPLI_CONSEIL d", " début à " + heure_debut.get(Calendar.HOUR_OF_DAY) + ":" + heure_debut.get(Calendar.MINUTE) + ":" + heure_debut.get(Calendar.SECOND) + "  tirage:" + tirage);
        heure_fin = Calendar.getInstance();
        Log.i("DUPLI_CONSEIL f", "  fin  à " + heure_fin.get(Calendar.HOUR_OF_DAY) + ":" + heure_fin.get(Calendar.MINUTE) + ":" + heure_fin.get(Calendar.SECOND) + "  tirage:" + tirage);
        return (sd.toString());
    }

    /**
     * Resets the result list and both trim thresholds, lays out the premium cells, then copies the
     * caller's board. The layout is rebuilt on every call because the previous call set facteur to
     * 1 under its tiles.
     */
    static void init_conseil(char[][] plateau_2D) {
        int i, j;
        liste_conseil.clear();
        point_minimum = 0;
        point_minimum_supprime = 0;

        // Every cell starts plain with factor 1 before the premium cells are written over it.
        for (i = 0; i < 15; i++)
            for (j = 0; j < 15; j++) {
                facteur[15 * i + j] = 1;
                typefacteur[15 * i + j] = ' ';
            }

        // Word ×3 on the corners and the middle of each edge. The centre is given 3 here and 2
        // further down; the later write wins, so it ends as a word ×2 cell.
        facteur[ 15 * 00 + 00] = 3;
        typefacteur[ 15 * 00 + 00] = 'M';
        facteur[ 15 * 00 + 07] = 3;
        typefacteur[ 15 * 00 + 07] = 'M';
        facteur[ 15 * 00 + 14] = 3;
        typefacteur[ 15 * 00 + 14] = 'M';
        facteur[ 15 * 07 + 00] = 3;
        typefacteur[ 15 * 07 + 00] = 'M';
        facteur[ 15 * 07 + 07] = 3;
        typefacteur[ 15 * 07 + 07] = 'M';
        facteur[ 15 * 07 + 14] = 3;
        typefacteur[ 15 * 07 + 14] = 'M';
        facteur[ 15 * 14 + 00] = 3;
        typefacteur[ 15 * 14 + 00] = 'M';
        facteur[ 15 * 14 + 07] = 3;
        typefacteur[ 15 * 14 + 07] = 'M';
        facteur[ 15 * 14 + 14] = 3;
        typefacteur[ 15 * 14 + 14] = 'M';

        // Word ×2 cells along both diagonals, in rows 1 to 4 and 10 to 13, plus the centre.
        facteur[ 15 * 01 + 01] = 2;
        typefacteur[ 15 * 01 + 01] = 'M';
        facteur[ 15 * 01 + 13] = 2;
        typefacteur[ 15 * 01 + 13] = 'M';
        facteur[ 15 * 02 + 02] = 2;
        typefacteur[ 15 * 02 + 02] = 'M';
        facteur[ 15 * 02 + 12] = 2;
        typefacteur[ 15 * 02 + 12] = 'M';
        facteur[ 15 * 03 + 03] = 2;
        typefacteur[ 15 * 03 + 03] = 'M';
        facteur[ 15 * 03 + 11] = 2;
        typefacteur[ 15 * 03 + 11] = 'M';
        facteur[ 15 * 04 + 04] = 2;
        typefacteur[ 15 * 04 + 04] = 'M';
        facteur[ 15 * 04 + 10] = 2;
        typefacteur[ 15 * 04 + 10] = 'M';

        facteur[ 15 * 07 + 07] = 2;
        typefacteur[ 15 * 07 + 07] = 'M';

        facteur[ 15 * 10 + 04] = 2;
        typefacteur[ 15 * 10 + 04] = 'M';
        facteur[ 15 * 10 + 10] = 2;
        typefacteur[ 15 * 10 + 10] = 'M';
        facteur[ 15 * 11 + 03] = 2;
        typefacteur[ 15 * 11 + 03] = 'M';
        facteur[ 15 * 11 + 11] = 2;
        typefacteur[ 15 * 11 + 11] = 'M';
        facteur[ 15 * 12 + 02] = 2;
        typefacteur[ 15 * 12 + 02] = 'M';
        facteur[ 15 * 12 + 12] = 2;
        typefacteur[ 15 * 12 + 12] = 'M';
        facteur[ 15 * 13 + 01] = 2;
        typefacteur[ 15 * 13 + 01] = 'M';
        facteur[ 15 * 13 + 13] = 2;
        typefacteur[ 15 * 13 + 13] = 'M';

        // Letter premiums: cells given 3 are letter ×3 and those given 2 are letter ×2;
        // typefacteur 'L' makes the factor apply only to the letter on that cell.
        facteur[ 15 * 00 + 03] = 2;
        typefacteur[ 15 * 00 + 03] = 'L';
        facteur[ 15 * 00 + 11] = 2;
        typefacteur[ 15 * 00 + 11] = 'L';
        facteur[ 15 * 01 + 05] = 3;
        typefacteur[ 15 * 01 + 05] = 'L';
        facteur[ 15 * 01 + 9] = 3;
        typefacteur[ 15 * 01 + 9] = 'L';
        facteur[ 15 * 02 + 06] = 2;
        typefacteur[ 15 * 02 + 06] = 'L';
        facteur[ 15 * 02 + 8] = 2;
        typefacteur[ 15 * 02 + 8] = 'L';

        facteur[ 15 * 03 + 00] = 2;
        typefacteur[ 15 * 03 + 00] = 'L';
        facteur[ 15 * 03 + 07] = 2;
        typefacteur[ 15 * 03 + 07] = 'L';
        facteur[ 15 * 03 + 14] = 2;
        typefacteur[ 15 * 03 + 14] = 'L';

        facteur[ 15 * 05 + 01] = 3;
        typefacteur[ 15 * 05 + 01] = 'L';
        facteur[ 15 * 05 + 05] = 3;
        typefacteur[ 15 * 05 + 05] = 'L';
        facteur[ 15 * 05 + 9] = 3;
        typefacteur[ 15 * 05 + 9] = 'L';
        facteur[ 15 * 05 + 13] = 3;
        typefacteur[ 15 * 05 + 13] = 'L';

        facteur[ 15 * 06 + 02] = 2;
        typefacteur[ 15 * 06 + 02] = 'L';
        facteur[ 15 * 06 + 06] = 2;
        typefacteur[ 15 * 06 + 06] = 'L';
        facteur[ 15 * 06 + 8] = 2;
        typefacteur[ 15 * 06 + 8] = 'L';
        facteur[ 15 * 06 + 12] = 2;
        typefacteur[ 15 * 06 + 12] = 'L';

        facteur[ 15 * 07 + 03] = 2;
        typefacteur[ 15 * 07 + 03] = 'L';
        facteur[ 15 * 07 + 11] = 2;
        typefacteur[ 15 * 07 + 11] = 'L';

        facteur[ 15 * 8 + 02] = 2;
        typefacteur[ 15 * 8 + 02] = 'L';
        facteur[ 15 * 8 + 06] = 2;
        typefacteur[ 15 * 8 + 06] = 'L';
        facteur[ 15 * 8 + 8] = 2;
        typefacteur[ 15 * 8 + 8] = 'L';
        facteur[ 15 * 8 + 12] = 2;
        typefacteur[ 15 * 8 + 12] = 'L';

        facteur[ 15 * 9 + 01] = 3;
        typefacteur[ 15 * 9 + 01] = 'L';
        facteur[ 15 * 9 + 05] = 3;
        typefacteur[ 15 * 9 + 05] = 'L';
        facteur[ 15 * 9 + 9] = 3;
        typefacteur[ 15 * 9 + 9] = 'L';
        facteur[ 15 * 9 + 13] = 3;
        typefacteur[ 15 * 9 + 13] = 'L';

        facteur[ 15 * 11 + 00] = 2;
        typefacteur[ 15 * 11 + 00] = 'L';
        facteur[ 15 * 11 + 07] = 2;
        typefacteur[ 15 * 11 + 07] = 'L';
        facteur[ 15 * 11 + 14] = 2;
        typefacteur[ 15 * 11 + 14] = 'L';

        facteur[ 15 * 12 + 06] = 2;
        typefacteur[ 15 * 12 + 06] = 'L';
        facteur[ 15 * 12 + 8] = 2;
        typefacteur[ 15 * 12 + 8] = 'L';

        facteur[ 15 * 13 + 05] = 3;
        typefacteur[ 15 * 13 + 05] = 'L';
        facteur[ 15 * 13 + 9] = 3;
        typefacteur[ 15 * 13 + 9] = 'L';

        facteur[ 15 * 14 + 03] = 2;
        typefacteur[ 15 * 14 + 03] = 'L';
        facteur[ 15 * 14 + 11] = 2;
        typefacteur[ 15 * 14 + 11] = 'L';

        // plateau_2D is read as [row][column]. Each occupied cell's factor drops to 1 so a premium
        // under an existing tile no longer counts; typefacteur keeps its mark, which changes
        // nothing since the factor is now 1.
        for (i = 0; i < 15; i++)
            for (j = 0; j < 15; j++) {
                plateau[15 * i + j] = plateau_2D[i][j];
                if (plateau[15 * i + j] != ' ') facteur[15 * i + j] = 1;
            }

    }

    /**
     * Rebuilds ancres from plateau. With an empty centre only the centre becomes 'X'. Otherwise
     * each empty cell gets a code from its on-board neighbours: 'H' for left and/or right only,
     * 'V' for above and/or below only, '2' for exactly one horizontal plus one vertical, '3' for
     * exactly three sides and '4' for all four; a cell with tiles to its left and below ends as
     * '2'.
     */
    static void calcul_ancres() {
        for (int i = 0; i < 15; i++)
            for (int j = 0; j < 15; j++)
                DUPLI_CONSEIL.ancres[15 * i + j] = ' ';

        if (DUPLI_CONSEIL.plateau[7 * 15 + 7] == ' ')
            DUPLI_CONSEIL.ancres[7 * 15 + 7] = 'X';
        else {
            for (int i = 0; i < 15; i++) {
                for (int j = 0; j < 15; j++) {
                    if (DUPLI_CONSEIL.plateau[15 * i + j] != ' ')
                        DUPLI_CONSEIL.ancres[15 * i + j] = '.';
                    else {
                        // A left neighbour gives 'H'; a right neighbour then turns it into the
                        // temporary 'h', which records that both horizontal sides hold tiles.
                        if (j > 00 && DUPLI_CONSEIL.plateau[15 * i + j - 1] != ' ')
                            DUPLI_CONSEIL.ancres[15 * i + j] = 'H';
                        if (j < 14 && DUPLI_CONSEIL.plateau[15 * i + j + 1] != ' ')
                            if (DUPLI_CONSEIL.ancres[15 * i + j] == ' ') DUPLI_CONSEIL.ancres[15 * i + j] = 'H';
                            else DUPLI_CONSEIL.ancres[15 * i + j] = 'h';
                        // A tile above upgrades the horizontal code: 'h' (two sides) becomes '3',
                        // 'H' (one side) becomes '2', and a blank code becomes 'V'.
                        if (i > 00 && DUPLI_CONSEIL.plateau[15 * (i - 1) + j] != ' ')
                            switch (DUPLI_CONSEIL.ancres[15 * i + j]) {
                                case 'h':
                                    DUPLI_CONSEIL.ancres[15 * i + j] = '3';
                                    break;
                                case 'H':
                                    DUPLI_CONSEIL.ancres[15 * i + j] = '2';
                                    break;
                                default:
                                    DUPLI_CONSEIL.ancres[15 * i + j] = 'V';
                                    break;
                            }
                        // A tile below adds one more side: 'h' to '3', 'H' to '2', '2' to '3', '3'
                        // to '4', while ' ' or 'V' ends as 'V'. Tiles on all four sides trace 'H',
                        // 'h', '3', '4'.
                        if (i < 14 && DUPLI_CONSEIL.plateau[15 * (i + 1) + j] != ' ')
                            switch (DUPLI_CONSEIL.ancres[15 * i + j]) {
                                case 'h':
                                    DUPLI_CONSEIL.ancres[15 * i + j] = '3';
                                    break;
                                case 'H':
                                    DUPLI_CONSEIL.ancres[15 * i + j] = '2';
                                    break;
                                case '2':
                                    DUPLI_CONSEIL.ancres[15 * i + j] = '3';
                                    break;
                                case '3':
                                    DUPLI_CONSEIL.ancres[15 * i + j] = '4';
                                    break;
                                default:
                                    DUPLI_CONSEIL.ancres[15 * i + j] = 'V';
                                    break;
                            }
                        // A remaining 'h' had both horizontal sides and no vertical one, so it is
                        // stored as the plain 'H' the search expects.
                        if (DUPLI_CONSEIL.ancres[15 * i + j] == 'h') DUPLI_CONSEIL.ancres[15 * i + j] = 'H';
                    }
                }
            }
        }
    }

    /**
     * Generates moves for the anchor cell (i, j) according to its code. Each branch picks a rack
     * tile, or for '?' each candidate lowercase letter, that makes the board word or words through
     * the anchor valid, then calls the complement methods to grow words through that tile. Every
     * move is checked again in full by compter_test inside valider_mot.
     */
    static void conseil_go(int i, int j, String tirage_str) {
        char caractere = ' ';
        String mot_en_place;

        // Tracing is forced off for each anchor, whatever value it had before.
        TRACE=false;

        // Empty board: each rack tile, or each of the 26 lowercase letters for a blank, is placed
        // at the centre and grown horizontally only.
        if (DUPLI_CONSEIL.ancres[15 * i + j] == 'X') {
            for (int count_tirage = 0; count_tirage < DUPLI_CONSEIL.tirage_str.length(); count_tirage++) {
                boolean joker = false;
                caractere = tirage_str.charAt(count_tirage);
                if (caractere == '?') joker = true;
                // y = 26 makes the loop run once for an ordinary tile; a blank starts at y = 1, so
                // caractere runs from AZ.charAt(27) to AZ.charAt(52), 'a' to 'z'.
                int y = 26;
                if (joker) {
                    y = 1;
                    caractere = AZ.charAt(26 + y);
                }
                for (; y <= 26; y++) {
                    String mot_ordre = caractere + "@";
                    String mot_ordre_court = mot_ordre.substring(0, 1);
                    // The tile is removed from the rack by its index, so with "AB?" and index 2
                    // the rest of the rack is "AB".
                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);

                    complement_a_gauche(mot_ordre, mot_ordre_court, nouveau_tirage, true, i, j, 0);
                    if (batch_STOP) return;
                    // Loads the next lowercase letter; after y = 26 this reads the trailing space
                    // of AZ, but the loop ends before it is used.
                    if (joker) caractere = AZ.charAt(26 + y + 1);
                }
            }
        } else {

            // 'H' anchor: only horizontal neighbours hold tiles, so the three cases below (tile on
            // the right, on the left, on both sides) exclude each other and exactly one of them
            // runs.
            if (DUPLI_CONSEIL.ancres[15 * i + j] == 'H') {
// ---------------------------------------------------------------------------------- à gauche

                if (!case_occupee(i, j - 1) && case_occupee(i, j + 1)) {
                    // Tiles sit on the right, read left to right from j + 1. The first call grows
                    // that board word leftward through the anchor; the loop then tries a single
                    // tile at the anchor as the start of a vertical word.
                    mot_en_place = mot_en_place(i, j + 1, 'D');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mot à compléter à gauche:" + mot_en_place + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    complement_a_gauche(inverse(mot_en_place), mot_en_place, tirage_str, true, i, j+1, 0);
                    if (batch_STOP) return;
                    // Blank pattern used in every branch: caractere_str is " " for an ordinary
                    // tile, so the loop runs once with the tile itself; for '?' it is the
                    // lowercased list of letters the GADDAG offers next to the board word, and an
                    // empty list sets y to 100 so the loop is skipped. Each pass then loads
                    // caractere_str.charAt(y + 1).
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_prefixe(mot_en_place, TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            // The tile must first complete the horizontal word it touches, the
                            // tile followed by the board word on the right; the vertical word
                            // grown from it is checked later as a cross word by compter_test.
                            if (GADDAG.gaddag_mot_admis(caractere + mot_en_place, TRACE)) {
                                // Horizontal is false: the tile at (i, j) starts a vertical word,
                                // grown upward here and downward by the complement_a_droite call
                                // that complement_a_gauche makes at its end.
                                complement_a_gauche(caractere + "@", caractere + "", epuration_du_tirage(tirage_str, count_tirage), false, i, j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length()) caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }

// ---------------------------------------------------------------------------------- à droite
                if (case_occupee(i, j - 1) && !case_occupee(i, j + 1)) {
                    // Tiles on the left: mot_en_place with 'G' reads them from j - 1 toward column
                    // 0, so it holds the word reversed; CHAT in columns 3 to 6 with the anchor in
                    // column 7 gives "TAHC".
                    mot_en_place = mot_en_place(i, j - 1, 'G');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mot à compléter à droite:" + mot_en_place + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    // "TAHC@" is the GADDAG path of CHAT with nothing yet on its right, and the
                    // word starts at j - 4, column 3, from where complement_a_droite adds tiles at
                    // column 7 and beyond.
                    complement_a_droite(mot_en_place + "@", inverse(mot_en_place), tirage_str, true, i, j - mot_en_place.length(), 0);
                    if (batch_STOP) return;
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place), TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            // The anchor tile must extend the left word, such as CHAT plus S,
                            // before a vertical word is grown through it.
                            if (GADDAG.gaddag_mot_admis(inverse(mot_en_place) + caractere, TRACE)) {
                                complement_a_gauche(caractere + "@", caractere + "", epuration_du_tirage(tirage_str, count_tirage), false, i, j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length()) caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }

// ---------------------------------------------------------------------------------- au centre
                if (case_occupee(i, j - 1) && case_occupee(i, j + 1)) {
                    // Board words on both sides: axc is the left run reversed and axd the right
                    // run in order, so a tile at the anchor joins them into one horizontal word.
                    String axc = mot_en_place(i, j - 1, 'G');
                    String axd = mot_en_place(i, j + 1, 'D');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mot à compléter au milieu H :" + inverse(axc) + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);

                        for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_strg = " ";
                        if (joker) caractere_strg = GADDAG.gaddag_lettres_suffixe(inverse(axc), TRACE).toLowerCase();
                        String caractere_strd = " ";
                        if (joker) caractere_strd = GADDAG.gaddag_lettres_prefixe(axd, TRACE).toLowerCase();
                            // For a blank only the shorter of the two candidate lists is walked,
                            // the left-side list on a tie; a letter that fits one side only still
                            // fails the gaddag_mot_admis test on the joined word.
                            String caractere_str = caractere_strd;
                            if (caractere_strg.length() <= caractere_strd.length()) caractere_str = caractere_strg;
                            int y = 0;
                            if (joker && caractere_str.isEmpty()) {
                                y = 100;
                                joker = false;
                            }
                            if (joker) caractere = caractere_str.charAt(y);
                            for (; y < caractere_str.length(); y++) {
                                // With POR on the left (axc is "ROP") and E on the right, tile T
                                // gives PORTE.
                                String mot_test = inverse(axc) + caractere + axd;
                                if (GADDAG.gaddag_mot_admis(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    // The joined word is scored from its first column, j minus the
                                    // left run's length, and vertical words are then grown up and
                                    // down from the tile.
                                    valider_mot(mot_test, true, i, j - axc.length(), nouveau_tirage.length());
                                    complement_a_gauche(caractere + "@", caractere + "", nouveau_tirage, false, i, j, 0);
                                    complement_a_droite(caractere + "@", caractere + "", nouveau_tirage, false, i, j, 0);

                                }
                                if (batch_STOP) return;
                                // inverse(axd) + tile + axc is the joined word reversed, "ETROP"
                                // in the PORTE case, the path from which complement_a_gauche adds
                                // tiles before the joined word, and after it through its closing
                                // call.
                                mot_test = inverse(axd) + caractere + axc;
                                mot_en_place = inverse(axc) + caractere + axd;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    complement_a_gauche(mot_test, mot_en_place, epuration_du_tirage(tirage_str, count_tirage), true, i, j - axc.length(), 0);
                                }
                                if (batch_STOP) return;

                                if (joker) if (y + 1 < caractere_str.length()) caractere = caractere_str.charAt(y + 1);
                        }
                    }

                }
            }

// ---------------------------------------------------------------------------------- VERTICAL
            if (DUPLI_CONSEIL.ancres[15 * i + j] == 'V') {
// ---------------------------------------------------------------------------------- au dessus
                if (!case_occupee(i - 1, j) && case_occupee(i + 1, j)) {
                    // 'V' anchor mirrors 'H' along columns; mot_en_place with 'B' reads the tiles
                    // below from top to bottom.
                    mot_en_place = mot_en_place(i + 1, j, 'B');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mot à compléter en haut:" + mot_en_place + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    // Grows the board word below upward through the anchor, starting from its top
                    // cell in row i + 1.
                    complement_a_gauche(inverse(mot_en_place), mot_en_place, tirage_str, false, i + 1, j, 0);
                    if (batch_STOP) return;
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_prefixe(mot_en_place, TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            // The tile followed by the word below must be a word; horizontal words
                            // are then grown left and right from the anchor, here with an explicit
                            // complement_a_droite call as well.
                            if (GADDAG.gaddag_mot_admis(caractere + mot_en_place, TRACE)) {
                                String mot_ordre = caractere + "@";
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                complement_a_gauche(mot_ordre, caractere + "", nouveau_tirage, true, i, j, 0);
                                complement_a_droite(caractere + "@", caractere + "", nouveau_tirage, true, i, j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length()) caractere = caractere_str.charAt(y + 1);
                        }
                    }

                }

// ---------------------------------------------------------------------------------- au dessous
                if (case_occupee(i - 1, j) && !case_occupee(i + 1, j)) {
                    // Tiles above: mot_en_place with 'H' reads them upward, so the string is
                    // reversed and the word starts mot_en_place.length() rows above the anchor.
                    mot_en_place = mot_en_place(i - 1, j, 'H');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mot à compléter en bas:" + inverse(mot_en_place) + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    complement_a_droite(mot_en_place + "@", inverse(mot_en_place), tirage_str, false, i - mot_en_place.length(), j, 0);
                    if (batch_STOP) return;
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place), TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            // The tile must extend the word above downward; only then are
                            // horizontal words grown from it.
                            if (GADDAG.gaddag_mot_admis(inverse(mot_en_place)+caractere, TRACE)) {
                                String mot_ordre = caractere + "";
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                complement_a_gauche(mot_ordre, caractere + "", nouveau_tirage, true, i, j, 0);
                                complement_a_droite(caractere + "@", caractere + "", nouveau_tirage, true, i, j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length()) caractere = caractere_str.charAt(y + 1);
                        }
                    }

                }

// ---------------------------------------------------------------------------------- au centre
                if (case_occupee(i - 1, j) && case_occupee(i + 1, j)) {
                    // axc is the run above read upward and axd the run below read downward; the
                    // tile joins them into the vertical word inverse(axc) + tile + axd, scored
                    // from row i - axc.length().
                    String axc = mot_en_place(i - 1, j, 'H');
                    String axd = mot_en_place(i + 1, j, 'B');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mots à compléter au milieu V :" + inverse(axc) + " " + axd + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);

                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_strg = " ";
                        // Blank candidates: the shorter of the letters offered before the lower
                        // run and after the upper run, the lower-run list on a tie.
                        if (joker) caractere_strg = GADDAG.gaddag_lettres_prefixe(axd, TRACE).toLowerCase();
                        String caractere_strd = " ";
                        if (joker) caractere_strd = GADDAG.gaddag_lettres_suffixe(inverse((axc)), TRACE).toLowerCase();
                        String caractere_str = caractere_strd;
                        if (caractere_strg.length() <= caractere_strd.length()) caractere_str = caractere_strg;
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            String mot_test = inverse(axc) + caractere + axd;
                            if (GADDAG.gaddag_mot_admis(mot_test, TRACE)) {
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                valider_mot(mot_test, false, i - axc.length(), j, nouveau_tirage.length());
                                complement_a_gauche(caractere + "@", caractere + "", nouveau_tirage, true, i, j, 0);
                                complement_a_droite(caractere + "@", caractere + "", nouveau_tirage, true, i, j, 0);
                            }
                            if (batch_STOP) return;

                            // The reversed joined word is the path used to grow it upward from its
                            // top row.
                            mot_test = inverse(axd) + caractere + axc;
                            mot_en_place = inverse(axc) + caractere + axd;
                            if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                complement_a_gauche(mot_test, mot_en_place, epuration_du_tirage(tirage_str, count_tirage), false, i - axc.length(), j, 0);
                            }
                            if (batch_STOP) return;

                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }

                }
            }

// ---------------------------------------------------------------------------------- ANGLE HAUT GAUCHE
            if (DUPLI_CONSEIL.ancres[15 * i + j] == '2') {
                // '2' anchor: exactly one horizontal and one vertical neighbour, so exactly one of
                // the four corner cases runs. Each case makes two passes: tiles that extend the
                // horizontal board word, growing a vertical word through them, then tiles that
                // extend the vertical board word, growing a horizontal word.
                if (case_occupee(i, j - 1) && case_occupee(i - 1, j)) {
                    // axgx is the left run read leftward and axhx the upper run read upward, both
                    // reversed.
                    String axgx = mot_en_place(i, j - 1, 'G');
                    String axhx = mot_en_place(i - 1, j, 'H');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mots à compléter à droite:" + inverse(axgx) + " et au dessous:" + inverse(axhx) + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_suffixe(inverse(axgx), TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            // Pass one: the tile must extend the left word. The vertical word
                            // mot_test2 is the upper run plus the tile, starting axhx.length()
                            // rows up; mot_test, the tile plus the reversed upper run, is that
                            // word fully reversed, the path complement_a_gauche extends.
                            if (GADDAG.gaddag_mot_admis(inverse(axgx)+caractere, TRACE)) {
                                String mot_test= caractere+axhx;
                                String mot_test2= inverse(axhx)+caractere;
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                // The vertical word is scored only when already a word, but
                                // complement_a_gauche is called either way since longer words may
                                // still grow from it.
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, false, i - axhx.length(), j, nouveau_tirage.length());
                                }
                                complement_a_gauche(mot_test, mot_test2, nouveau_tirage, false, i - axhx.length(), j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                            }
                        }
                    // Pass two: the tile extends the upper word; the horizontal word is the left
                    // run plus the tile, with path axgx + '@' + tile, grown rightward from column
                    // j - axgx.length().
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_suffixe(inverse(axhx), TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(inverse(axhx)+caractere, TRACE)) {
                                String mot_test= axgx+"@"+caractere;
                                String mot_test2= inverse(axgx)+caractere;
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, true, i , j- axgx.length(), nouveau_tirage.length());
                                }
                                complement_a_droite(mot_test, mot_test2, nouveau_tirage, true, i , j- axgx.length(), 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }

                }

// ---------------------------------------------------------------------------------- ANGLE BAS GAUCHE
                if (case_occupee(i, j - 1) && case_occupee(i + 1, j)) {
                    // Left and below: axbx is the run below read downward, so the vertical word
                    // tile + axbx starts at the anchor itself and its reversed path inverse(axbx)
                    // + tile is grown upward by complement_a_gauche.
                    String axgx = mot_en_place(i, j - 1, 'G');
                    String axbx = mot_en_place(i + 1, j, 'B');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mots à compléter à droite:" + inverse(axgx) + " et au dessus:" + axbx + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_suffixe(inverse(axgx), TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(inverse(axgx)+caractere, TRACE)) {
                                String mot_test= inverse(axbx)+caractere;
                                String mot_test2= caractere+axbx;
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, false, i, j, nouveau_tirage.length());
                                }
                                complement_a_gauche(mot_test, mot_test2, nouveau_tirage, false, i , j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                    // Pass two: the tile must start a word with the run below; the left run plus
                    // the tile is then grown rightward as in the case above.
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_prefixe(axbx, TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(caractere+axbx, TRACE)) {
                                String mot_test=axgx+"@"+caractere;
                                String mot_test2= inverse(axgx)+caractere;

                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, true, i , j - axgx.length(), nouveau_tirage.length());
                                }
                                complement_a_droite(mot_test, mot_test2, nouveau_tirage, true, i , j- axgx.length(), 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }

// ---------------------------------------------------------------------------------- ANGLE HAUT DROIT
                if (case_occupee(i, j + 1) && case_occupee(i - 1, j)) {
                    // Right and above: the horizontal word tile + axdx starts at the anchor, while
                    // the vertical word ends at the anchor and starts axhx.length() rows up.
                    String axdx = mot_en_place(i, j + 1, 'D');
                    String axhx = mot_en_place(i - 1, j , 'H');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mots à compléter à gauche:" + axdx + " et au dessous:" + inverse(axhx) + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        // Both passes of this case draw blank candidates from the letters offered
                        // after the word above, whichever word the pass tests first.
                        if (joker) caractere_str = GADDAG.gaddag_lettres_suffixe(inverse(axhx), TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(caractere+axdx, TRACE)) {
                                String mot_test = caractere + axhx;
                                String mot_test2 = inverse(axhx) + caractere;

                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, false, i - axhx.length(), j, nouveau_tirage.length());
                                }
                                complement_a_gauche(mot_test, mot_test2, nouveau_tirage,false, i - axhx.length(), j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_suffixe(inverse(axhx), TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(inverse(axhx) + caractere, TRACE)) {
                                String mot_test = inverse(axdx) + caractere;
                                String mot_test2 = caractere + axdx;

                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, true, i, j, nouveau_tirage.length());
                                }
                                // The horizontal word tile + axdx starts at the anchor; its
                                // reversed form is the path complement_a_gauche extends leftward,
                                // then rightward through its closing call.
                                complement_a_gauche(mot_test, mot_test2, nouveau_tirage, true, i, j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }

// ---------------------------------------------------------------------------------- ANGLE BAS DROIT
                if (case_occupee(i, j + 1) && case_occupee(i + 1, j)) {
                    // Right and below: both words start at the anchor, so every scoring and growth
                    // call here uses (i, j) and complement_a_gauche.
                    String axdx = mot_en_place(i, j + 1, 'D');
                    String axbx = mot_en_place(i + 1, j, 'B');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mots à compléter à gauche:" + axdx + " et au dessus:" + axbx + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_prefixe(axdx, TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(caractere + axdx, TRACE)) {
                                String mot_test = inverse(axbx) + caractere;
                                String mot_test2 = caractere + axbx;

                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, false, i, j, nouveau_tirage.length());
                                }
                                complement_a_gauche(mot_test, mot_test2, nouveau_tirage, false, i, j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_str = " ";
                        if (joker) caractere_str = GADDAG.gaddag_lettres_prefixe(axbx, TRACE).toLowerCase();
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(caractere + axbx, TRACE)) {
                                String mot_test = inverse(axdx) + caractere;
                                String mot_test2 = caractere + axdx;

                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                    valider_mot(mot_test2, true, i, j, nouveau_tirage.length());
                                }
                                complement_a_gauche(mot_test, mot_test2, nouveau_tirage, true, i, j, 0);
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }
            }

// ---------------------------------------------------------------------------------- TROIS CÔTÉS OCCUPÉS
            if (DUPLI_CONSEIL.ancres[15 * i + j] == '3') {
// ---------------------------------------------------------------------------------- libre à gauche
                if (!case_occupee(i, j - 1)) {
                    // '3' anchor: exactly three sides hold tiles, and case_occupee counts
                    // off-board cells as free, so exactly one of the four cases runs. With the
                    // left free, the tile joins the runs above and below into one vertical word
                    // and starts a horizontal word with the run on its right.
                    String axhx = mot_en_place(i - 1, j, 'H');
                    String axbx = mot_en_place(i + 1, j, 'B');
                    String axdx = mot_en_place(i, j + 1, 'D');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mots à compléter au milieu V :" + inverse(axhx) + " " + axbx + " et à gauche :" + axdx + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_strb = " ";
                        if (joker) caractere_strb = GADDAG.gaddag_lettres_prefixe(axbx, TRACE).toLowerCase();
                        String caractere_strd = " ";
                        if (joker) caractere_strd = GADDAG.gaddag_lettres_prefixe(axdx, TRACE).toLowerCase();
                        String caractere_str = caractere_strd;
                        // Blank candidates: the shorter of the letters offered before the lower
                        // run and before the right run, the lower-run list on a tie.
                        if (caractere_strb.length() <= caractere_strd.length()) caractere_str = caractere_strb;
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            // First the joined vertical word must be valid; the horizontal word
                            // tile + axdx is then scored at the anchor and grown leftward from its
                            // reversed path, provided gaddag_existe accepts that path.
                            if (GADDAG.gaddag_mot_admis(inverse(axhx) + caractere + axbx, TRACE)) {
                                String mot_test = inverse(axdx) + caractere;
                                String mot_test2 = caractere + axdx;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, true, i, j, nouveau_tirage.length());
                                    }
                                    complement_a_gauche(mot_test, mot_test2, nouveau_tirage, true, i, j, 0);
                                }
                            }
                            if (batch_STOP) return;
                            // Then the other way round: with a valid horizontal word, the joined
                            // vertical word is scored from row i - axhx.length() and grown upward
                            // from its reversed path inverse(axbx) + tile + axhx.
                            if (GADDAG.gaddag_mot_admis(caractere + axdx, TRACE)) {
                                String mot_test = inverse(axbx) + caractere + axhx;
                                String mot_test2 = inverse(axhx) + caractere + axbx;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, false, i - axhx.length(), j, nouveau_tirage.length());
                                    }
                                    complement_a_gauche(mot_test, mot_test2, nouveau_tirage, false, i - axhx.length(), j, 0);
                                }
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }

// ---------------------------------------------------------------------------------- libre à droite
                if (!case_occupee(i, j + 1)) {
                    // Right free: the horizontal word is the left run plus the tile, whose path
                    // axgx + '@' + tile is grown rightward from column j - axgx.length().
                    String axhx = mot_en_place(i - 1, j, 'H');
                    String axbx = mot_en_place(i + 1, j, 'B');
                    String axgx = mot_en_place(i, j - 1, 'G');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mots à compléter au milieu V :" + inverse(axhx) + " " + axbx + " et à droite :" + inverse(axgx) + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_strb = " ";
                        if (joker) caractere_strb = GADDAG.gaddag_lettres_prefixe(axbx, TRACE).toLowerCase();
                        String caractere_strg = " ";
                        if (joker) caractere_strg = GADDAG.gaddag_lettres_suffixe(inverse(axgx), TRACE).toLowerCase();
                        String caractere_str = caractere_strg;
                        if (caractere_strb.length() <= caractere_strg.length()) caractere_str = caractere_strb;
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(inverse(axhx) + caractere + axbx, TRACE)) {
                                String mot_test = axgx + "@" + caractere;
                                String mot_test2 = inverse(axgx) + caractere;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, true, i, j - axgx.length(), nouveau_tirage.length());
                                    }
                                    complement_a_droite(mot_test, mot_test2, nouveau_tirage, true, i, j - axgx.length(), 0);
                                }
                            }
                            if (batch_STOP) return;
                            if (GADDAG.gaddag_mot_admis(inverse(axgx) + caractere, TRACE)) {
                                String mot_test = inverse(axbx) + caractere + axhx;
                                String mot_test2 = inverse(axhx) + caractere + axbx;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, false, i - axhx.length(), j, nouveau_tirage.length());
                                    }
                                    complement_a_gauche(mot_test, mot_test2, nouveau_tirage, false, i - axhx.length(), j, 0);
                                }
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }

// ---------------------------------------------------------------------------------- libre au dessus
                if (!case_occupee(i - 1, j)) {
                    // Top free: the tile joins the left and right runs into one horizontal word
                    // and starts a vertical word with the run below.
                    String axgx = mot_en_place(i, j - 1, 'G');
                    String axdx = mot_en_place(i, j + 1, 'D');
                    String axbx = mot_en_place(i + 1, j, 'B');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mot à compléter au milieu H :" + inverse(axgx) + "." + axdx + " et par le haut :" + axbx + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_strd = " ";
                        if (joker) caractere_strd = GADDAG.gaddag_lettres_prefixe(axdx, TRACE).toLowerCase();
                        String caractere_strb = " ";
                        if (joker) caractere_strb = GADDAG.gaddag_lettres_prefixe(axbx, TRACE).toLowerCase();
                        String caractere_str = caractere_strb;
                        if (caractere_strd.length() <= caractere_strb.length()) caractere_str = caractere_strd;
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(inverse(axgx) + caractere + axdx, TRACE)) {
                                String mot_test = inverse(axbx) + caractere;
                                String mot_test2 = caractere + axbx;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, false, i, j, nouveau_tirage.length());
                                    }
                                    complement_a_gauche(mot_test, mot_test2, nouveau_tirage, false, i, j, 0);
                                }
                            }
                            if (batch_STOP) return;
                            if (GADDAG.gaddag_mot_admis(caractere + axbx, TRACE)) {
                                String mot_test = inverse(axdx) + caractere + axgx;
                                String mot_test2 = inverse(axgx) + caractere + axdx;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, true, i, j - axgx.length(), nouveau_tirage.length());
                                    }
                                    complement_a_gauche(mot_test, mot_test2, nouveau_tirage, true, i, j - axgx.length(), 0);
                                }
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }

// ---------------------------------------------------------------------------------- libre au dessous
                if (!case_occupee(i + 1, j)) {
                    // Bottom free: the vertical word is the run above plus the tile, with path
                    // axhx + '@' + tile, grown downward from row i - axhx.length().
                    String axgx = mot_en_place(i, j - 1, 'G');
                    String axdx = mot_en_place(i, j + 1, 'D');
                    String axhx = mot_en_place(i - 1, j, 'H');
                    if (TRACE)
                        Log.i("DUPLI_CONSEIL", "mot à compléter au milieu H :" + axgx + "." + axdx + " et par le bas :" + inverse(axhx) + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str);
                    for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                        boolean joker = false;
                        caractere = tirage_str.charAt(count_tirage);
                        if (caractere == '?') joker = true;
                        String caractere_strd = " ";
                        if (joker) caractere_strd = GADDAG.gaddag_lettres_prefixe(axdx, TRACE).toLowerCase();
                        String caractere_strh = " ";
                        if (joker) caractere_strh = GADDAG.gaddag_lettres_suffixe(inverse(axhx), TRACE).toLowerCase();
                        String caractere_str = caractere_strh;
                        if (caractere_strd.length() <= caractere_strh.length()) caractere_str = caractere_strd;
                        int y = 0;
                        if (joker && caractere_str.isEmpty()) {
                            y = 100;
                            joker = false;
                        }
                        if (joker) caractere = caractere_str.charAt(y);
                        for (; y < caractere_str.length(); y++) {
                            if (GADDAG.gaddag_mot_admis(inverse(axgx) + caractere + axdx, TRACE)) {
                                String mot_test = axhx + "@" + caractere;
                                String mot_test2 = inverse(axhx) + caractere;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, false, i - axhx.length(), j, nouveau_tirage.length());
                                    }
                                    complement_a_droite(mot_test, mot_test2, nouveau_tirage, false, i - axhx.length(), j, 0);
                                }
                            }
                            if (batch_STOP) return;
                            if (GADDAG.gaddag_mot_admis(inverse(axhx) + caractere, TRACE)) {
                                String mot_test = inverse(axdx) + caractere + axgx;
                                String mot_test2 = inverse(axgx) + caractere + axdx;
                                if (GADDAG.gaddag_existe(mot_test, TRACE)) {
                                    String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                    if (GADDAG.gaddag_mot_admis(mot_test2, TRACE)) {
                                        valider_mot(mot_test2, true, i, j - axgx.length(), nouveau_tirage.length());
                                    }
                                    complement_a_gauche(mot_test, mot_test2, nouveau_tirage, true, i, j - axgx.length(), 0);
                                }
                            }
                            if (batch_STOP) return;
                            if (joker)
                                if (y + 1 < caractere_str.length())
                                    caractere = caractere_str.charAt(y + 1);
                        }
                    }
                }
            }

// ---------------------------------------------------------------------------------- QUATRE CÔTÉS OCCUPÉS
            if (DUPLI_CONSEIL.ancres[15 * i + j] == '4') {
                // '4' anchor: the tile completes a horizontal and a vertical joined word at once.
                // As on the empty board, y = 26 runs the loop once for an ordinary tile and a
                // blank tries all 26 lowercase letters.
                String axhx = mot_en_place(i - 1, j, 'H');
                String axbx = mot_en_place(i + 1, j, 'B');
                String axgx = mot_en_place(i, j - 1, 'G');
                String axdx = mot_en_place(i, j + 1, 'D');
                if (TRACE)
                    Log.i("DUPLI_CONSEIL", "mots à compléter au milieu V :" + inverse(axhx) + " " + axbx + " ancre:" + DUPLI_CONSEIL.ancres[15 * i + j] + " " + i + " " + j + " " + tirage_str + " mot3:" + axgx + " mot4:" + axdx);
                for (int count_tirage = 0; count_tirage < tirage_str.length(); count_tirage++) {
                    boolean joker = false;
                    caractere = tirage_str.charAt(count_tirage);
                    if (caractere == '?') joker = true;
                    int y = 26;
                    if (joker) {
                        y = 1;
                        caractere = AZ.charAt(26 + y);
                    }
                    for (; y <= 26; y++) {
                        // The vertical joined word must be valid before the horizontal joined word
                        // is scored and grown from its reversed path; the second block does the
                        // reverse.
                        if (GADDAG.gaddag_mot_admis(inverse(axhx) + caractere + axbx, TRACE)) {
                            String mot_test = inverse(axgx) + caractere + axdx;
                            String mot_rech = inverse(axdx) + caractere + axgx;
                            if (GADDAG.gaddag_existe(mot_rech, TRACE)) {
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test, TRACE)) {
                                    valider_mot(mot_test, true, i, j - axgx.length(), nouveau_tirage.length());
                                }
                                complement_a_gauche(mot_rech, mot_test, nouveau_tirage, true, i, j - axgx.length(), 0);
                            }
                        }
                        if (batch_STOP) return;
                        if (GADDAG.gaddag_mot_admis(inverse(axgx) + caractere + axdx, TRACE)) {
                            String mot_test = inverse(axhx) + caractere + axbx;
                            String mot_rech = inverse(axbx) + caractere + axhx;
                            if (GADDAG.gaddag_existe(mot_rech, TRACE)) {
                                String nouveau_tirage = epuration_du_tirage(tirage_str, count_tirage);
                                if (GADDAG.gaddag_mot_admis(mot_test, TRACE)) {
                                    valider_mot(mot_test, false, i - axhx.length(), j, nouveau_tirage.length());
                                }
                                complement_a_gauche(mot_rech, mot_test, nouveau_tirage, false, i - axhx.length(), j, 0);
                            }
                        }
                        if (batch_STOP) return;
                        if (joker) caractere = AZ.charAt(26 + y + 1);
                    }
                }
            }
        }
    }

    /**
     * Grows mot_en_place, whose first letter sits at (ligne, colonne), by one cell to the left, or
     * upward when Horizontal is false. mot_recherche is only logged: the path is rebuilt as
     * inverse(mot_en_place) plus the new letter, the whole word reversed. A board tile in that
     * cell is absorbed, otherwise each rack tile is tried, and every call ends by growing the
     * current word rightward or downward through complement_a_droite.
     */
    static void complement_a_gauche(String mot_recherche, String mot_en_place, String nouveau_tirage, boolean Horizontal, int ligne, int colonne, int RECURSIVITE) {
        String mot_rech_prov, mot_rech_prov1, mot_en_place_prov1, mot_secours;

        if (batch_STOP) return;
        if (TRACE)
        Log.i("complement_a_gauche 0 " +RECURSIVITE , "APPEL avec param: " + mot_recherche + " " + mot_en_place + " " + nouveau_tirage + " " + Horizontal + " " + ligne + " " + colonne);
        // RECURSIVITE counts the call depth and appears only in the trace log tags.
        int RECURSIVITE2= RECURSIVITE+1;

        // A tile already on the board before the word is taken as is and costs no rack tile: board
        // 'R' before "AS" gives the path "SAR" and the word "RAS", starting one column left.
        if (Horizontal && colonne > 0 && DUPLI_CONSEIL.plateau[15 * ligne + colonne - 1] != ' ') {
            mot_rech_prov1 = inverse(mot_en_place) + DUPLI_CONSEIL.plateau[15 * ligne + colonne - 1];
            mot_en_place_prov1 = DUPLI_CONSEIL.plateau[15 * ligne + colonne - 1] + mot_en_place;

            if (GADDAG.gaddag_existe(mot_rech_prov1, TRACE)) {
                if (GADDAG.gaddag_mot_admis(mot_en_place_prov1, TRACE)) {
                    if (colonne > 00) {
                        int point = valider_mot(mot_en_place_prov1, Horizontal, ligne, colonne - 1, nouveau_tirage.length());
                        if (TRACE)
                            Log.i("complement_a_gauche 1", "trouvé: " + mot_en_place_prov1 + " (" + mot_rech_prov1 + ") = " + point + " " + Horizontal + " " + ligne + " " + (colonne - 1));
                    }
                }
                // After absorbing the board tile, the word is grown rightward from its new start.
                if (colonne > 00) complement_a_droite(mot_rech_prov1+"@", mot_en_place_prov1, nouveau_tirage, Horizontal, ligne, colonne - 1, RECURSIVITE2);

            }
        } else if (!Horizontal && ligne > 0 && DUPLI_CONSEIL.plateau[15 * (ligne - 1) + colonne] != ' ') {
            // Same absorption upward: the tile above the word's first cell joins it, and the
            // longer word starts one row higher.
            mot_rech_prov = inverse(mot_en_place) + DUPLI_CONSEIL.plateau[15 * (ligne - 1) + colonne];
            mot_secours = DUPLI_CONSEIL.plateau[15 * (ligne - 1) + colonne] + mot_en_place;

            if (GADDAG.gaddag_existe(mot_rech_prov, TRACE)) {
                if (GADDAG.gaddag_mot_admis(mot_secours, TRACE)) {
                    if (ligne > 00) {
                        int p = valider_mot(mot_secours, Horizontal, ligne - 1, colonne, nouveau_tirage.length());
                        if (TRACE)
                            Log.i("complement_a_gauche 2", "trouvé: " + mot_secours + " (" + mot_rech_prov + ") = " + p + " " + Horizontal + " " + (ligne - 1) + " " + colonne);
                    }
                }
                if (ligne > 00) complement_a_droite(mot_rech_prov+"@", mot_secours, nouveau_tirage, Horizontal, ligne - 1, colonne, RECURSIVITE2);
            }
        } else {
            // The next cell is empty or off the board, so each rack tile is tried there.
            for (int count_tirage = 0; count_tirage < nouveau_tirage.length(); count_tirage++) {
                boolean joker = false;
                char lettre = nouveau_tirage.charAt(count_tirage);
                if (nouveau_tirage.charAt(count_tirage) == '?') joker = true;

                String lettres = " ";
                // For a blank, candidates come from the cross word the new cell would form: when
                // that cell is a 'V' or '2' anchor (or 'H' or '2' when growing upward), letters
                // that fit before or after the run beside it; otherwise the letters
                // gaddag_lettres_prefixe offers before the word itself.
                if (joker) {
                    // pour optimisation
                    if (Horizontal && colonne > 0 && (DUPLI_CONSEIL.ancres[15 * ligne + colonne - 1] == 'V' || DUPLI_CONSEIL.ancres[15 * ligne + colonne - 1] == '2')) {
                        if (!case_occupee(ligne - 1, colonne - 1) && case_occupee(ligne + 1, colonne - 1)) {
                            lettres = GADDAG.gaddag_lettres_prefixe(mot_en_place(ligne + 1, colonne - 1, 'B'),TRACE).toLowerCase();
                        }

                        if (case_occupee(ligne - 1, colonne - 1) && !case_occupee(ligne + 1, colonne - 1)) {
                            lettres = GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place(ligne - 1, colonne - 1, 'H')),TRACE).toLowerCase();

                        }
                    } else if (!Horizontal && ligne > 0 && (DUPLI_CONSEIL.ancres[15 * (ligne - 1) + colonne] == 'H' || DUPLI_CONSEIL.ancres[15 * (ligne - 1) + colonne] == '2')) {
                        if (!case_occupee(ligne - 1, colonne - 1) && case_occupee(ligne - 1, colonne + 1)) {
                            lettres = GADDAG.gaddag_lettres_prefixe(mot_en_place(ligne - 1, colonne + 1, 'D'),TRACE).toLowerCase();

                        }
                        if (case_occupee(ligne - 1, colonne - 1) && !case_occupee(ligne - 1, colonne + 1)) {
                            lettres = GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place(ligne - 1, colonne - 1, 'G')),TRACE).toLowerCase();
                        }
                    } else {
                        if (Horizontal && colonne > 0) {
                            lettres = GADDAG.gaddag_lettres_prefixe(mot_en_place,TRACE).toLowerCase();
                        } else {
                            if (!Horizontal && ligne > 0) {
                                lettres = GADDAG.gaddag_lettres_prefixe(mot_en_place,TRACE).toLowerCase();
                            }
                        }
                    }
                }

                int y;
                y = 0;
                // An empty candidate list means no letter fits, so y is pushed past the end and
                // the blank is skipped.
                if (joker && lettres.isEmpty()) {
                    y = 100;
                    joker = false;
                }
                if (joker) lettre = lettres.charAt(y);
                for (; y < lettres.length(); y++) {
                    boolean ok = true;
                    // Early cross check of the new cell: when it is a 'V' or '2' anchor in
                    // horizontal growth, or an 'H' or '2' anchor in vertical growth, the word it
                    // forms across must be accepted, otherwise ok turns false and the letter is
                    // dropped. Other codes are left to compter_test.
                    if (Horizontal && colonne > 0) {
                        if (DUPLI_CONSEIL.ancres[15 * ligne + colonne - 1] != ' ') {
                            if (DUPLI_CONSEIL.ancres[15 * ligne + colonne - 1] == 'V' || DUPLI_CONSEIL.ancres[15 * ligne + colonne - 1] == '2') {
                                mot_rech_prov1 = "";
                                if (!case_occupee(ligne - 1, colonne - 1) && case_occupee(ligne + 1, colonne - 1))
                                    mot_rech_prov1 = lettre + mot_en_place(ligne + 1, colonne - 1, 'B');
                                if (case_occupee(ligne - 1, colonne - 1) && !case_occupee(ligne + 1, colonne - 1))
                                    mot_rech_prov1 = inverse(mot_en_place(ligne - 1, colonne - 1, 'H')) + lettre;
                                if (!GADDAG.gaddag_mot_admis(mot_rech_prov1, TRACE)) ok = false;
                            }
                        }
                    } else if (!Horizontal && ligne > 0) {
                        if (DUPLI_CONSEIL.ancres[15 * (ligne - 1) + colonne] != ' ') {
                            if (DUPLI_CONSEIL.ancres[15 * (ligne - 1) + colonne] == 'H' || DUPLI_CONSEIL.ancres[15 * (ligne - 1) + colonne] == '2') {
                                mot_rech_prov1 = "";
                                if (!case_occupee(ligne - 1, colonne - 1) && case_occupee(ligne - 1, colonne + 1)) {
                                    mot_rech_prov1 = lettre + mot_en_place(ligne - 1, colonne + 1, 'D');
                                }
                                if (case_occupee(ligne - 1, colonne - 1) && !case_occupee(ligne - 1, colonne + 1)) {
                                    mot_rech_prov1 = inverse(mot_en_place(ligne - 1, colonne - 1, 'G')) + lettre;
                                }
                                if (!GADDAG.gaddag_mot_admis(mot_rech_prov1, TRACE)) ok = false;
                            }
                        }
                    }

                    if (ok) {
                        // The new letter goes in front of the word and the reversed word plus the
                        // letter is its path: "AS" with 'R' gives the path "SAR" and the word
                        // "RAS".
                        mot_rech_prov1 = inverse(mot_en_place) + lettre;
                        mot_en_place_prov1 = lettre + mot_en_place;
                        if (GADDAG.gaddag_existe(mot_rech_prov1, TRACE)) {
                            // Only a path that still exists costs the tile; the remaining rack
                            // goes to the deeper calls and its length to valider_mot.
                            String nouveau_tirage2 = epuration_du_tirage(nouveau_tirage, count_tirage);
                            if (GADDAG.gaddag_mot_admis(mot_en_place_prov1, TRACE)) {
                                if (Horizontal) {
                                    // The word now starts one cell earlier, so it is scored from
                                    // colonne - 1 or ligne - 1.
                                    valider_mot(mot_en_place_prov1, Horizontal, ligne, colonne - 1, nouveau_tirage2.length());
                                } else {
                                    valider_mot(mot_en_place_prov1, Horizontal, ligne - 1, colonne, nouveau_tirage2.length());
                                }
                            }
                            // With tiles left, the new word is grown rightward first and then
                            // further leftward; an empty rack ends growth from this letter.
                            if (nouveau_tirage2.length() > 0) {
                                if (Horizontal && colonne > 0)
                                    complement_a_droite(mot_rech_prov1+"@", mot_en_place_prov1, nouveau_tirage2, true, ligne, colonne - 1, RECURSIVITE2);
                                if (!Horizontal && ligne > 0)
                                    complement_a_droite(mot_rech_prov1+"@", mot_en_place_prov1, nouveau_tirage2, false, ligne - 1, colonne, RECURSIVITE2);
                                if (Horizontal && colonne > 0)
                                    complement_a_gauche(mot_rech_prov1, mot_en_place_prov1, nouveau_tirage2, true, ligne, colonne - 1, RECURSIVITE2);
                                if (!Horizontal && ligne > 0)
                                    complement_a_gauche(mot_rech_prov1, mot_en_place_prov1, nouveau_tirage2, false, ligne - 1, colonne, RECURSIVITE2);

                            }
                        }
                    }
                    if (batch_STOP) return;
                    if (joker) {
                        if (y + 1 < lettres.length()) {
                            lettre = lettres.charAt(y + 1);
                        }
                    }
                }
            }
        }

        // Every call ends by growing the word rightward from its current start, so words running
        // past the starting tile are found whether or not left growth happened; the repeats this
        // causes are filtered by valider_mot.
        complement_a_droite(inverse(mot_en_place)+"@", mot_en_place, nouveau_tirage, Horizontal, ligne, colonne, RECURSIVITE2);

        if (TRACE)
            Log.i("complement_a_gauche 0 " +RECURSIVITE , "RETOUR avec param: " + mot_recherche + " " + mot_en_place + " " + nouveau_tirage + " " + Horizontal + " " + ligne + " " + colonne);
    }

    /**
     * Grows mot_en_place, which starts at (ligne, colonne), by one cell past its end, rightward or
     * downward. mot_recherche is the path so far (reversed left part, '@', letters added on the
     * right), and each new letter is appended to both strings. A board tile in the next cell is
     * absorbed for free; otherwise rack tiles are tried. The start never moves, so every
     * valider_mot call here uses (ligne, colonne).
     */
    static void complement_a_droite(String mot_recherche, String mot_en_place, String nouveau_tirage, boolean Horizontal, int ligne, int colonne, int RECURSIVITE) {
        String lettres;
        boolean joker;
        char lettre;
        String mot_rech_prov;
        String mot_rech_prov1;
        String mot_en_place_prov1;
        if (batch_STOP) return;
        if (TRACE) Log.i("complement_a_droite 0 " +RECURSIVITE, "APPEL avec param: " + mot_recherche + " " + mot_en_place + " " + nouveau_tirage + " " + Horizontal + " " + ligne + " " + colonne);
        int RECURSIVITE2 = RECURSIVITE + 1;
        // The cell right after the word, colonne + length, holds a tile and joins the word: path
        // "TAHC@" and word CHAT followed by board 'S' give "TAHC@S" and CHATS.
        if (Horizontal && mot_en_place.length() + colonne <= 14 && DUPLI_CONSEIL.plateau[15 * ligne + colonne + mot_en_place.length()] != ' ') {
            mot_rech_prov = mot_recherche + DUPLI_CONSEIL.plateau[15 * ligne + colonne + mot_en_place.length()];
            mot_rech_prov1 = mot_en_place + DUPLI_CONSEIL.plateau[15 * ligne + colonne + mot_en_place.length()];
            if (GADDAG.gaddag_existe(mot_rech_prov, TRACE)) {
                if (GADDAG.gaddag_mot_admis(mot_rech_prov1, TRACE)) {
                    // The word is scored only when it still fits on the row, and growth goes on
                    // only while one more cell is left.
                    if (Horizontal && mot_rech_prov1.length() + colonne <= 15) {
                        int point = valider_mot(mot_rech_prov1, Horizontal, ligne, colonne, nouveau_tirage.length());
                        if (TRACE)  Log.i("complement_a_droite 1", "trouvé: " + mot_rech_prov1 + " (" + mot_rech_prov + ") = " + point + " " + Horizontal + " " + ligne + " " + colonne);
                    }
                }
                if (Horizontal && mot_rech_prov1.length() + colonne < 15) complement_a_droite(mot_rech_prov, mot_rech_prov1, nouveau_tirage, Horizontal, ligne, colonne, RECURSIVITE2);
            }
        } else if (!Horizontal && mot_en_place.length() + ligne <= 14 && DUPLI_CONSEIL.plateau[15 * (mot_en_place.length() + ligne) + colonne] != ' ') {
            mot_rech_prov = mot_recherche + DUPLI_CONSEIL.plateau[15 * (mot_en_place.length() + ligne) + colonne];
            mot_rech_prov1 = mot_en_place + DUPLI_CONSEIL.plateau[15 * (mot_en_place.length() + ligne) + colonne];
            if (GADDAG.gaddag_existe(mot_rech_prov, TRACE)) {
                if (GADDAG.gaddag_mot_admis(mot_rech_prov1, TRACE)) {
                    if (!Horizontal && mot_rech_prov1.length() + ligne <= 15) {
                        int point = valider_mot(mot_rech_prov1, Horizontal, ligne, colonne, nouveau_tirage.length());
                        if (TRACE) Log.i("complement_a_droite 2", "trouvé: " + mot_rech_prov1 + " (" + mot_rech_prov + ") = " + point + " " + Horizontal + " " + ligne + " " + colonne);
                    }
                }
                if (!Horizontal && mot_rech_prov1.length() + ligne < 15)
                    complement_a_droite(mot_rech_prov, mot_rech_prov1, nouveau_tirage, Horizontal, ligne, colonne, RECURSIVITE2);
            }
        } else {
                // The next cell is empty or off the board, so each rack tile is tried there.
                for (int count_tirage = 0; count_tirage < nouveau_tirage.length(); count_tirage++) {
                joker = false;
                lettre = nouveau_tirage.charAt(count_tirage);
                if (nouveau_tirage.charAt(count_tirage) == '?') joker = true;
                lettres = " ";
                // pour optimisation
                if (joker) {
                    // Blank candidates for the next cell come from its cross word when it is a 'V'
                    // or '2' anchor (horizontal growth) or 'H' or '2' (vertical growth); with
                    // tiles on both sides of that cross word only the upper or left run is asked.
                    // Otherwise the letters gaddag_lettres_suffixe gives for the word itself are
                    // used.
                    if (Horizontal && colonne + mot_en_place.length() <= 14 && (DUPLI_CONSEIL.ancres[15 * ligne + colonne + mot_en_place.length()] == 'V' || DUPLI_CONSEIL.ancres[15 * ligne + colonne + mot_en_place.length()] == '2')) {
                        if (!case_occupee(ligne - 1, colonne + mot_en_place.length()) && case_occupee(ligne + 1, colonne + mot_en_place.length())) {
                            lettres = (GADDAG.gaddag_lettres_prefixe(mot_en_place(ligne + 1, colonne + mot_en_place.length(), 'B'),TRACE).toLowerCase());
                        }
                        if (case_occupee(ligne - 1, colonne + mot_en_place.length()) && !case_occupee(ligne + 1, colonne + mot_en_place.length())) {
                            lettres = (GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place(ligne - 1, colonne + mot_en_place.length(), 'H')),TRACE).toLowerCase());
                        }
                        if (case_occupee(ligne - 1, colonne + mot_en_place.length()) && case_occupee(ligne + 1, colonne + mot_en_place.length())) {
                            lettres = (GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place(ligne - 1, colonne + mot_en_place.length(), 'H')),TRACE).toLowerCase());
                        }
                    } else if (!Horizontal && ligne + mot_en_place.length() <= 14 && ((DUPLI_CONSEIL.ancres[15 * (ligne + mot_en_place.length()) + colonne] == 'H') || (DUPLI_CONSEIL.ancres[15 * (ligne + mot_en_place.length()) + colonne] == '2'))) {
                        if (!case_occupee(ligne + mot_en_place.length(), colonne - 1) && case_occupee(ligne + mot_en_place.length(), colonne + 1)) {
                            lettres = (GADDAG.gaddag_lettres_prefixe(mot_en_place(ligne + mot_en_place.length(), colonne + 1, 'D'),TRACE).toLowerCase());
                        }
                        if (case_occupee(ligne + mot_en_place.length(), colonne - 1) && !case_occupee(ligne + mot_en_place.length(), colonne + 1)) {
                            lettres = (GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place(ligne + mot_en_place.length(), colonne - 1, 'G')),TRACE).toLowerCase());
                        }
                        if (case_occupee(ligne + mot_en_place.length(), colonne - 1) && case_occupee(ligne + mot_en_place.length(), colonne + 1)) {
                            lettres = (GADDAG.gaddag_lettres_suffixe(inverse(mot_en_place(ligne + mot_en_place.length(), colonne - 1, 'G')),TRACE).toLowerCase());
                        }
                    } else {
                        if (Horizontal && colonne + mot_en_place.length() <= 14) {
                            lettres = (GADDAG.gaddag_lettres_suffixe(mot_en_place,TRACE).toLowerCase());
                        } else {
                            if (!Horizontal && ligne + mot_en_place.length() <= 14) {
                                lettres = (GADDAG.gaddag_lettres_suffixe(mot_en_place,TRACE).toLowerCase());
                            }
                        }
                    }
                }

                int y;
                y = 0;
                if (joker && lettres.isEmpty()) {
                    y = 100;
                    joker = false;
                }
                if (joker) lettre = lettres.charAt(0);
                for (; y < lettres.length(); y++) {
                    boolean ok = true;
                    // Default extension: the letter appended to both the path and the word.
                    mot_rech_prov = mot_recherche + lettre;
                    mot_en_place_prov1 = mot_en_place + lettre;
                    // Cross check of the next cell: its across word, built from the run above or
                    // left, the letter and the run below or right, must be accepted; upper run LE,
                    // letter S and lower run T give LEST.
                    if (lettre != '?' && Horizontal && colonne + mot_en_place.length() <= 14 && DUPLI_CONSEIL.ancres[15 * ligne + colonne + mot_en_place.length()] != ' ') {
                        if (DUPLI_CONSEIL.ancres[15 * ligne + colonne + mot_en_place.length()] == 'V' || DUPLI_CONSEIL.ancres[15 * ligne + colonne + mot_en_place.length()] == '2') {
                            mot_rech_prov1 = "";
                            if (!case_occupee(ligne - 1, colonne + mot_en_place.length()) && case_occupee(ligne + 1, colonne + mot_en_place.length()))
                                mot_rech_prov1 = lettre + mot_en_place(ligne + 1, colonne + mot_en_place.length(), 'B');
                            if (case_occupee(ligne - 1, colonne + mot_en_place.length()) && !case_occupee(ligne + 1, colonne + mot_en_place.length()))
                                mot_rech_prov1 = inverse(mot_en_place(ligne - 1, colonne + mot_en_place.length(), 'H')) + lettre;
                            if (case_occupee(ligne - 1, colonne + mot_en_place.length()) && case_occupee(ligne + 1, colonne + mot_en_place.length()))
                                mot_rech_prov1 = inverse(mot_en_place(ligne - 1, colonne + mot_en_place.length(), 'H')) + lettre + mot_en_place(ligne + 1, colonne + mot_en_place.length(), 'B');
                            if (!GADDAG.gaddag_mot_admis(mot_rech_prov1, TRACE)) ok = false;
                        }
                        // When the next cell is an 'H' anchor with a tile just after it, the
                        // letter bridges to that board word: the whole run is appended to path and
                        // word at once, so CHA plus T plus the board run EAU gives CHATEAU, and
                        // the longer path must exist.
                        if (DUPLI_CONSEIL.ancres[15 * ligne + colonne + mot_en_place.length()] == 'H' && case_occupee(ligne, colonne + mot_en_place.length() + 1)) {
                            mot_rech_prov1 = mot_en_place(ligne, colonne + mot_en_place.length() + 1, 'D');
                            mot_rech_prov = mot_recherche + lettre + mot_rech_prov1;
                            mot_en_place_prov1 = mot_en_place + lettre + mot_rech_prov1;
                            if (!GADDAG.gaddag_existe(mot_rech_prov, TRACE)) ok = false;
                        }
                    } else if (lettre != '?' && !Horizontal && ligne + mot_en_place.length() <= 14 && DUPLI_CONSEIL.ancres[15 * (ligne + mot_en_place.length()) + colonne] != ' ') {
                        if (DUPLI_CONSEIL.ancres[15 * (ligne + mot_en_place.length()) + colonne] == 'H' || DUPLI_CONSEIL.ancres[15 * (ligne + mot_en_place.length()) + colonne] == '2') {
                            mot_rech_prov1 = "";
                            if (!case_occupee(ligne + mot_en_place.length(), colonne - 1) && case_occupee(ligne + mot_en_place.length(), colonne + 1)) {
                                mot_rech_prov1 = lettre + mot_en_place(ligne + mot_en_place.length(), colonne + 1, 'D');
                            }
                            if (case_occupee(ligne + mot_en_place.length(), colonne - 1) && !case_occupee(ligne + mot_en_place.length(), colonne + 1)) {
                                mot_rech_prov1 = inverse(mot_en_place(ligne + mot_en_place.length(), colonne - 1, 'G')) + lettre;
                            }
                            if (case_occupee(ligne + mot_en_place.length(), colonne - 1) && case_occupee(ligne + mot_en_place.length(), colonne + 1)) {
                                mot_rech_prov1 = inverse(mot_en_place(ligne + mot_en_place.length(), colonne - 1, 'G')) + lettre + mot_en_place(ligne + mot_en_place.length(), colonne + 1, 'D');
                            }
                            if (!GADDAG.gaddag_mot_admis(mot_rech_prov1, TRACE)) ok = false;

                        }
                        if (DUPLI_CONSEIL.ancres[15 * (ligne + mot_en_place.length()) + colonne] == 'V' && case_occupee(ligne + mot_en_place.length() + 1, colonne)) {
                            mot_rech_prov1 = mot_en_place(ligne + mot_en_place.length() + 1, colonne, 'B');
                            mot_rech_prov = mot_recherche + lettre + mot_rech_prov1;
                            mot_en_place_prov1 = mot_en_place + lettre + mot_rech_prov1;
                            if (!GADDAG.gaddag_existe(mot_rech_prov, TRACE)) ok = false;

                        }
                    }

                    // Only an accepted path costs the rack tile.
                    if (ok && GADDAG.gaddag_existe(mot_rech_prov, TRACE)) {
                        String nouveau_tirage2 = epuration_du_tirage(nouveau_tirage, count_tirage);
                        // The word is scored when accepted and within the board, from the
                        // unchanged start (ligne, colonne).
                        if (GADDAG.gaddag_mot_admis(mot_en_place_prov1, TRACE)
                                && (Horizontal && mot_en_place_prov1.length() + colonne <= 15 || !Horizontal && mot_en_place_prov1.length() + ligne <= 15)) {
                            int p = valider_mot(mot_en_place_prov1, Horizontal, ligne, colonne, nouveau_tirage2.length());
                            if (TRACE)
                                Log.i("complement_a_droite 3", "trouvé: " + mot_en_place_prov1 + " (" + mot_rech_prov + ") = " + p + " " + Horizontal + " " + ligne + " " + colonne);
                        }

                        // mot_en_place is still the word before the new letter, so colonne +
                        // length + 1 is the cell just past the letter placed.
                        if (nouveau_tirage2.length() <= 0 && (!Horizontal || !case_occupee(ligne, colonne + mot_en_place.length() + 1)) && (Horizontal || !case_occupee(ligne + mot_en_place.length() + 1, colonne))) {
                            // tirage épuisé et aucune lettre déjà posée à la suite
                        } else if (Horizontal && mot_en_place_prov1.length() + colonne < 15) {
                            complement_a_droite(mot_rech_prov, mot_en_place_prov1, nouveau_tirage2, Horizontal, ligne, colonne, RECURSIVITE2);
                        } else if (!Horizontal && mot_en_place_prov1.length() + ligne < 15) {
                            complement_a_droite(mot_rech_prov, mot_en_place_prov1, nouveau_tirage2, Horizontal, ligne, colonne, RECURSIVITE2);
                        }
                    }
                    if (batch_STOP) return;
                    if (joker)
                        if (y + 1 < lettres.length())
                            lettre = lettres.charAt(y + 1);
                }
            }
        }
        if (TRACE)
            Log.i("complement_a_droite 0 " +RECURSIVITE , "RETOUR avec param: " + mot_recherche + " " + mot_en_place + " " + nouveau_tirage + " " + Horizontal + " " + ligne + " " + colonne);

    }

    /**
     * Returns the rack without the char at position_a_suppr, so ("ABC?E", 3) gives "ABCE"; callers
     * pass an index below the length, and position 0 or a middle index both drop exactly one char.
     */
    static String epuration_du_tirage(String tirage, int position_a_suppr) {
        if (position_a_suppr == 0) return (tirage.substring(position_a_suppr + 1));
        else if (position_a_suppr < tirage.length()) return (tirage.substring(0, position_a_suppr) + tirage.substring(position_a_suppr + 1));
        else return (tirage.substring(0, position_a_suppr));
    }

    /**
     * Scores mot placed from (ligne_depart, colonne_depart), or returns -1 when it is not a legal
     * play: out of the board, touching a tile just before or after, clashing with a different
     * board letter, forming a cross word cherche rejects, or laying 8 tiles when taille_scrabble
     * is 7. The score is the main word with its premiums, plus each cross word formed by a new
     * tile, plus 50 for 7 tiles or 75 for 8.
     */
    static int compter_test(String mot, boolean Horizontal, int ligne_depart, int colonne_depart) {
        int i;
        int somme_des_points = 0;
        int points_autres_mots = 0;
        int lettres_posees = 0;
        int bonus_scrabble;
        char[] lettre = new char[15];
        char[] word = new char[15];

        int longueur_mot = mot.length();

        if (ligne_depart < 0 || ligne_depart > 14) return (-1);
        if (colonne_depart < 0 || colonne_depart > 14) return (-1);

        // The whole word must fit: a 5-letter horizontal word may start at column 10 at most,
        // since 11 + 5 exceeds 15.
        if (Horizontal && (colonne_depart + longueur_mot > 15)) return (-1);
        if (!Horizontal && (ligne_depart + longueur_mot > 15)) return (-1);

        // A tile right before or right after the word would make it part of a longer word, so such
        // a placement does not stand for this word.
        if (Horizontal) {
            if (colonne_depart > 00) if (DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart - 1] != ' ') return (-1);
            if (colonne_depart + longueur_mot < 15)
                if (DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart + longueur_mot] != ' ') return (-1);
        } else {
            if (ligne_depart > 00) if (DUPLI_CONSEIL.plateau[15 * (ligne_depart - 1) + colonne_depart] != ' ') return (-1);
            if (ligne_depart + longueur_mot < 15)
                if (DUPLI_CONSEIL.plateau[15 * (ligne_depart + longueur_mot) + colonne_depart] != ' ') return (-1);
        }

        // Board letters must match the word exactly; a blank on the board is lowercase, so the
        // word must carry the same lowercase letter there.
        for (i = 0; i < mot.length(); i++) {
            if (Horizontal)
                if ((DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart + i] != mot.charAt(i)) && (DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart + i] != ' ')) return (-1);
            if (!Horizontal)
                if ((DUPLI_CONSEIL.plateau[15 * (ligne_depart + i) + colonne_depart] != mot.charAt(i)) && (DUPLI_CONSEIL.plateau[15 * (ligne_depart + i) + colonne_depart] != ' ')) return (-1);
        }

        // lettre is the word padded with spaces to 15 chars.
        for (i = 0; i < longueur_mot && i < 15; i++) {
            lettre[i] = mot.charAt(i);
        }
        for (i = longueur_mot; i < 15; i++) {
            lettre[i] = ' ';
        }
        int colLig;
        if (TRACE) Log.i("compter_test", "compter:" + mot + " " + mot.length() + " H=" + Horizontal + " lig=" + ligne_depart + " col=" + colonne_depart);
        // multiplicateur collects the word premiums of newly covered cells only; cells already
        // holding a tile add their plain letter value.
        int multiplicateur = 1;
        if (Horizontal) {
            for (int i2 = 0; i2 < longueur_mot; i2++) {
                // test pour savoir si on place une lettre sur une case vide
                if (DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart] == ' ') {
                    // lettres_posees counts tiles taken from the rack, which decides the bonus.
                    lettres_posees++;
                    if (typefacteur[15 * ligne_depart + colonne_depart] == 'M') multiplicateur = multiplicateur * facteur[15 * ligne_depart + colonne_depart];
                    // 'J' on a letter ×2 cell adds 8 * 2 = 16; on a word ×2 cell it adds 8 and
                    // doubles multiplicateur.
                    if (typefacteur[15 * ligne_depart + colonne_depart] == 'L')
                        somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[i2])] * (facteur[15 * ligne_depart + colonne_depart]);
                    else somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[i2])];

                    // A new tile with a tile above or below forms a vertical cross word, which
                    // must be accepted and is scored.
                    if (ligne_depart > 00 && DUPLI_CONSEIL.plateau[15 * (ligne_depart - 1) + colonne_depart] != ' '
                            || ligne_depart < 14
                            && DUPLI_CONSEIL.plateau[15 * (ligne_depart + 1) + colonne_depart] != ' ') {
                        // Walks up from the row above while cells hold tiles; colLig stops on the
                        // first empty row or at -1, and the increment moves it back onto the top
                        // tile, or onto ligne_depart when the cell above is empty.
                        colLig = ligne_depart - 1;
                        for (; colLig >= 0; colLig--) {
                            if (DUPLI_CONSEIL.plateau[15 * colLig + colonne_depart] == ' ') {
                                break;
                            }
                        }
                        if (colLig != ligne_depart) colLig++;
                        int debut_mot2 = colLig;
                        int m2 = 0;
                        // Reads down from that top row, putting the new letter at ligne_depart,
                        // until the first empty cell.
                        for (; colLig < 15; colLig++) {
                            if (DUPLI_CONSEIL.plateau[15 * colLig + colonne_depart] != ' ' || colLig == ligne_depart) {
                                if (colLig == ligne_depart) word[m2] = lettre[i2];
                                else word[m2] = DUPLI_CONSEIL.plateau[15 * colLig + colonne_depart];
                                m2++;
                            } else {
                                break;
                            }
                        }
                        String mot2 = String.copyValueOf(word, 0, m2);
                        // A cross word cherche rejects voids the whole play, unless it contains
                        // '?'.
                        if (mot2.isEmpty() || !cherche(mot2)) {
                            if (mot2.contains("?")) {
                            } else {
                                return (-1);
                            }
                        }
                        // compter_mot scores the cross word with the board's factors; as occupied
                        // cells have factor 1, only the new tile's premium counts, so 'E' on a
                        // letter ×3 cell above board 'N' gives 1 * 3 + 1 = 4.
                        points_autres_mots = points_autres_mots + compter_mot(mot2, false, debut_mot2, colonne_depart);
                        if (TRACE)
                            Log.i("compter_test", "Autre mot:" + mot2 + " en " + ligne_depart + "," + debut_mot2 + " point:" + points_autres_mots);
                    }
                } else {
                    // A letter already on the board counts its plain value.
                    somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[i2])];
                }
                // colonne_depart serves as the cursor, so after the loop it no longer holds the
                // start column.
                colonne_depart++;
            }

        } else {
            // mot vertical
            for (int i2 = 0; i2 < longueur_mot; i2++) {
                // test pour savoir si on place une lettre sur une case vide
                if (DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart] == ' ') {
                    lettres_posees++;
                    if (typefacteur[15 * ligne_depart + colonne_depart] == 'M') multiplicateur = multiplicateur * facteur[15 * ligne_depart + colonne_depart];
                    if (typefacteur[15 * ligne_depart + colonne_depart] == 'L')
                        somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[i2])] * (facteur[15 * ligne_depart + colonne_depart]);
                    else somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[i2])];

                    // Vertical word: the same cross-word steps as above, with a horizontal cross
                    // word read leftward, then rightward.
                    if (colonne_depart > 00 && DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart - 1] != ' ' || colonne_depart < 14 && DUPLI_CONSEIL.plateau[15 * ligne_depart + colonne_depart + 1] != ' ') {
                        colLig = colonne_depart - 1;
                        for (; colLig >= 0; colLig--) {
                            if (DUPLI_CONSEIL.plateau[15 * ligne_depart + colLig] == ' ') {
                                break;
                            }
                        }
                        if (colLig != colonne_depart) colLig++;
                        int debut_mot2 = colLig;
                        int m2 = 0;
                        for (; colLig < 15; colLig++) {
                            if (DUPLI_CONSEIL.plateau[15 * ligne_depart + colLig] != ' ' || colLig == colonne_depart) {
                                if (colLig == colonne_depart) word[m2] = lettre[i2];
                                else word[m2] = DUPLI_CONSEIL.plateau[15 * ligne_depart + colLig];
                                m2++;
                            } else {
                                break;
                            }
                        }
                        String mot2 = String.copyValueOf(word, 0, m2);
                        if (mot2.isEmpty() || !cherche(mot2)) {
                            if (mot2.contains("?")) {
                            } else {
                                return (-1);
                            }
                        }
                        points_autres_mots = points_autres_mots + compter_mot(mot2, true, ligne_depart, debut_mot2);
                        if (TRACE) {
                            Log.i("compter_test", "Autre mot:" + mot2 + " en " + ligne_depart + "," + debut_mot2 + " point:" + points_autres_mots);
                        }
                    }
                } else {
                    somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[i2])];
                }
                ligne_depart++;
            }
        }

        // Word premiums apply to the main word only, not to cross words or the bonus. J and E
        // placed at (7,6) and on the centre word ×2 cell give (8 + 1) * 2 = 18.
        somme_des_points = somme_des_points * multiplicateur;

        // Bonus by tiles laid: 50 for 7, 75 for 8, nothing otherwise.
        bonus_scrabble = 0;
        if (lettres_posees == 7) bonus_scrabble = 50;
        if (lettres_posees == 8) bonus_scrabble = 75;

        // When the full rack has 7 tiles, laying 8 is not accepted as a play.
        if (lettres_posees == 8 && taille_scrabble == 7) return (-1);

        int total = somme_des_points + bonus_scrabble + points_autres_mots;
        if (TRACE) Log.i("compter_test", "total mot:" + mot + " " + total);
        return (total);
    }

    /**
     * Scores one cross word from its first cell with the board's factors: letter factors per
     * letter, word factors multiplied together. Since init_conseil sets factor 1 under existing
     * tiles, only the newly placed tile's cell can raise the score. Reading stops at the word's
     * length or at a space.
     */
    static int compter_mot(String mot, boolean Horizontal, final int ligne_depart, final int colonne_depart) {
        int i;
        int somme_des_points = 0;
        int multiplicateur = 1;
        char[] lettre = new char[15];

        int longueur_mot = mot.length();

        for (i = 0; i < longueur_mot && i < 15; i++) {
            lettre[i] = mot.charAt(i);
        }
        for (i = longueur_mot; i < 15; i++) {
            lettre[i] = ' ';
        }
        int colLig = ligne_depart;
        int colCol = colonne_depart;
        int iAr = 0;

        // Horizontal reading moves colCol; vertical reading moves colLig.
        if (Horizontal) {
            while (iAr < longueur_mot && lettre[iAr] != ' ') {
                if (typefacteur[15 * colLig + colCol] == 'M') multiplicateur = multiplicateur * facteur[15 * colLig + colCol];
                if (typefacteur[15 * colLig + colCol] == 'L')
                    somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[iAr])] * (facteur[15 * colLig + colCol]);
                else somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[iAr])];
                iAr++;
                colCol++;
            }
        } else {
            while (iAr < longueur_mot && lettre[iAr] != ' ') {
                if (typefacteur[15 * colLig + colCol] == 'M') multiplicateur = multiplicateur * facteur[15 * colLig + colCol];
                if (typefacteur[15 * colLig + colCol] == 'L')
                    somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[iAr])] * (facteur[15 * colLig + colCol]);
                else somme_des_points = somme_des_points + point1[AZ.indexOf(lettre[iAr])];
                iAr++;
                colLig++;
            }
        }

        return (somme_des_points * multiplicateur);
    }


    /**
     * Dictionary test used by compter_test for cross words, delegated to gaddag_mot_admis.
     */
    static boolean cherche(String mot_recherche) {

        return GADDAG.gaddag_mot_admis(mot_recherche,TRACE);

    }

    /**
     * Cells outside rows and columns 0 to 14 count as empty, so neighbour tests at the board edges
     * need no bounds checks of their own.
     */
    static boolean case_occupee(int i, int j) {
        if (i < 0 || i > 14 || j < 0 || j > 14) return (false);
        return plateau[15 * i + j] != ' ';
    }

    /**
     * Returns the run of tiles from (colLig, colCol) going down ('B'), right ('D'), left ('G') or
     * up ('H'), stopping at the first empty cell or the edge. 'G' and 'H' read away from the
     * start, so their result is reversed: CHAT in columns 3 to 6 read from column 6 with 'G' gives
     * "TAHC", which callers turn back with inverse. The start cell is included whatever it holds.
     */
    static String mot_en_place(int colLig, int colCol, char direction) {
        // An off-board start gives "xxx".
        if (colLig < 0 || colLig > 14 || colCol < 0 || colCol > 14) return ("xxx");
        String pat1 = "" + DUPLI_CONSEIL.plateau[15 * colLig + colCol];
        StringBuilder mot = new StringBuilder(pat1);
        if (direction == 'B') {
            int i2 = colLig;
            while (i2 < 14) {
                i2++;
                if (DUPLI_CONSEIL.plateau[15 * i2 + colCol] == ' ') break;
                mot.append(DUPLI_CONSEIL.plateau[15 * i2 + colCol]);
            }
        } else if (direction == 'D') {
            int i2 = colCol;
            while (i2 < 14) {
                i2++;
                if (DUPLI_CONSEIL.plateau[15 * colLig + i2] == ' ') break;
                mot.append(DUPLI_CONSEIL.plateau[15 * colLig + i2]);
            }
        } else if (direction == 'G') {
            int i2 = colCol;
            while (i2 > 0) {
                i2--;
                if (DUPLI_CONSEIL.plateau[15 * colLig + i2] == ' ') break;
                mot.append(DUPLI_CONSEIL.plateau[15 * colLig + i2]);
            }
        } else if (direction == 'H') {
            int i2 = colLig;
            while (i2 > 0) {
                i2--;
                if (DUPLI_CONSEIL.plateau[15 * i2 + colCol] == ' ') break;
                mot.append(DUPLI_CONSEIL.plateau[15 * i2 + colCol]);
            }
        }
        return (mot.toString());
    }

    /**
     * Reverses a string; a single char is returned as is and an empty string gives an empty
     * string.
     */
    static String inverse(String invert) {
        if (invert.length() == 1) return (invert);
        StringBuilder invert2 = new StringBuilder();
        for (int i = invert.length() - 1; i >= 0; i--) {
            invert2.append(invert.charAt(i));
        }
        return (invert2.toString());
    }

    /**
     * Records a found move: skips an exact repeat of the previous call, scores the move with
     * compter_test, formats a line and adds it to liste_conseil under the score thresholds,
     * trimming the list when it passes max_liste_conseil. nouveau_tirage is the number of rack
     * tiles left after the move. Returns the score, 0 for a repeat, or -1 for an illegal play.
     */
    static int valider_mot(String mot, boolean Horizontal, int ligne, int colonne, int nouveau_tirage) {
        int point;

        // Only the last move is remembered, so consecutive repeats, which the recursive search
        // produces often, are skipped here, and other duplicates are caught by the contains test
        // below.
        if (!DUPLI_CONSEIL.p_mot_ok.equals(mot) || DUPLI_CONSEIL.p_H != Horizontal || DUPLI_CONSEIL.p_lig != ligne || DUPLI_CONSEIL.p_col != colonne) {
            DUPLI_CONSEIL.p_mot_ok = mot;
            DUPLI_CONSEIL.p_H = Horizontal;
            DUPLI_CONSEIL.p_lig = ligne;
            DUPLI_CONSEIL.p_col = colonne;
        } else {
            return (0);
        }
        point = compter_test(mot, Horizontal, ligne, colonne);

        // Only positive scores are listed, so illegal plays (-1) and zero-point plays are dropped.
        if (point > 0) {
            // Line format: score padded to three chars, word, position. Horizontal gives the row
            // letter then the column, so row 7 column 3 is "H4"; vertical gives the column first,
            // "4H". Lowercase letters in the word are blanks.
            if (Horizontal)
                TMP = String.format("%3d",point) + " " + mot + " " + AZ.charAt(ligne) + (colonne + 1);
            else
                TMP = String.format("%3d",point) + " " + mot + " " + (colonne + 1) + AZ.charAt(ligne);
            // " *" is appended when DAWG.dawg_mot_admis accepts the word.
            if (DAWG.dawg_mot_admis(mot)) TMP = TMP + " *";
            // Labels by tiles used: a 7-tile rack emptied, an 8-tile rack with one tile left
            // (marked 50 when taille_scrabble is 8), or an 8-tile rack emptied (marked 75).
            if (DUPLI_CONSEIL.tirage_str.length() == 7 && nouveau_tirage == 0)
                    TMP = TMP + " (scrabble)";
            if (DUPLI_CONSEIL.tirage_str.length() == 8 && nouveau_tirage == 1 && tirage_max==8) {
                if (taille_scrabble == 8)
                    TMP = TMP + " (scrabble 50)";
                else
                    TMP = TMP + " (scrabble)";
            }
            if (DUPLI_CONSEIL.tirage_str.length() == 8 && nouveau_tirage == 0)
                TMP = TMP + " (scrabble 75)";

            // Admission: above point_minimum, or above point_minimum_supprime while the list has
            // room, and not already listed. Both thresholds start at 0 in init_conseil, so until
            // the first trim every positive score is admitted.
            if ((point > point_minimum
                    ||  point > point_minimum_supprime && liste_conseil.size()<max_liste_conseil) && !liste_conseil.contains(DUPLI_CONSEIL.TMP)) {



                liste_conseil.add(TMP);

                // Trim once the list passes max_liste_conseil: find the smallest line, which has
                // the lowest score because lines begin with the padded score, remove every line
                // with that score, and record it as point_minimum_supprime.
                if(liste_conseil.size()>max_liste_conseil){
                    for (int i=0;i<liste_conseil.size();i++) {
                        TMP2=liste_conseil.get(i);
                        if (TMP.compareTo(TMP2)>0) TMP=TMP2;
                    }
                    // The removal loop steps back one index after each remove, so the line that
                    // slides into the freed slot is checked too.
                    for (int i=0;i<liste_conseil.size();i++) {
                        TMP2=liste_conseil.get(i);
                        if (TMP.substring(0,3).compareTo(TMP2.substring(0,3))==0) {
                            liste_conseil.remove(i--);
                        }
                    }
                    // The padding spaces become zeros before parsing, so " 12" becomes "012",
                    // which parses as 12.
                    point_minimum_supprime=Integer.parseInt(TMP.substring(0,3).replace(' ','0'));

                    // The lowest score still listed then becomes point_minimum. With 501 lines
                    // whose lowest score 12 appears three times and next lowest 13, three lines
                    // go, point_minimum_supprime is 12 and point_minimum 13; afterwards a 13
                    // enters only while fewer than 500 lines are held, and a 14 whenever it is
                    // new.
                    TMP=liste_conseil.get(0);

                    for (int i = 1; i < liste_conseil.size(); i++) {
                        TMP2 = liste_conseil.get(i);
                        if (TMP2.substring(0,3).compareTo(TMP.substring(0,3))<=0) TMP = TMP2;
                    }
                    DUPLI_CONSEIL.point_minimum = Integer.parseInt(TMP.substring(0, 3).replace(' ', '0'));

                }
            }
        }
        return (point);
    }

}
