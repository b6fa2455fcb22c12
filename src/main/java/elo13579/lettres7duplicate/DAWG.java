package elo13579.lettres7duplicate;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class DAWG {


    /**
     * One column per aAZ character. Row 0 is never filled because a stored 0 means "no
     * transition", so at most 4999 rows fit and a larger file ends the load through the catch.
     */
    static int[][] dawg_dico = new int[29][5000];
    static int dawg_terminal = 28;     //dawg_terminal, dernière place, est le booléen qui marque une fin de mot dans .DAWG d'après le .DIC
    static int dawg_racine = 14;       // dawg_racine est la ligne du .DAWG d'après le .DIC quand le mot est le caractère #
    /**
     * In AZ the letters A to Z are at indexes 1 to 26 and '?' at 27; the searches take their
     * letters from this string.
     */
    static String AZ = " ABCDEFGHIJKLMNOPQRSTUVWXYZ?";
    /**
     * In aAZ '@' is 1, A to Z are 2 to 27 and '?' is 28, the same column as dawg_terminal, so a
     * '?' looked up with aAZ reads the end-of-word flag.
     */
    static String aAZ = " @ABCDEFGHIJKLMNOPQRSTUVWXYZ?";

    static ArrayList<String> dawglist = new ArrayList<String>();
    static boolean TRACE_epuration_du_tirage = false;
    static boolean TRACE_dawg_complement_a_gauche = false;
    static boolean TRACE_dawg_complement_a_droite = false;

    public DAWG() {

    }

    public static int dawg_lecture_dictionnaire(InputStream entree) {
        BufferedReader buffreader=null;
        String ligne = "";
        int num = -1;
        try {
            InputStreamReader flux = new InputStreamReader(entree);
            buffreader = new BufferedReader(flux);
            num = 1;
            buffreader.readLine(); //colonne0
            buffreader.readLine(); //colonne1
            while ((ligne = buffreader.readLine()) != null) { //quand on lit fin de fichier
                // The array is static, so clearing the row erases transitions left by an earlier
                // load.
                for (int c = 0; c < (dawg_terminal + 1); c++) {
                    dawg_dico[c][num] = 0;
                }                                               // on vide la ligne avant d'y lire un .DAWG

                if (num % 100000 == 1) {
                    System.out.println(" "+num+" "+ligne);
                }
                String[] mot_code = ligne.split("-");
                // The "#" line is still split below; '#' is not in aAZ, so this row also gets its
                // terminal flag. Without a "#" line dawg_racine keeps its default.
                if (ligne.equals("#")) dawg_racine = num; //dawgracine
                for (int k = 0; k < mot_code.length; k++) {
                    // A token whose first character is not in aAZ only marks the row as terminal,
                    // and the rest of it is ignored. An empty token makes substring throw and ends
                    // the load.
                    int place = aAZ.indexOf(mot_code[k].substring(0, 1));  //head
                    if (place >= 0) {
                        // A non-numeric target throws NumberFormatException, caught below; rows
                        // read before it stay in place.
                        int ligne_suivante = Integer.parseInt(mot_code[k].substring(1));
                        dawg_dico[place][num] = ligne_suivante;
                    } else {
                        dawg_dico[dawg_terminal][num] = 1;
                    } //le caractère 'terminal' seul est isolé du jeu de caractère avec @
                }

                num++;

            }

            entree.close();
            System.out.println(" " + num + " terminé. racine:" + dawg_racine);
        } catch (FileNotFoundException e) {
            System.out.println("FileNotFoundException dawg_dico : " + e.toString());
        } catch (Throwable t) {
            System.out.println("Exception dawg_dico : " + t.toString());
        }
        // After a full read this is one more than the last row filled; after an error it is the
        // row that failed.
        return num;
    }

    /**
     * Walks from row 1 and accepts only if the final row has its terminal flag. An empty word
     * throws on substring, and a character missing from aAZ gives index -1 and throws.
     */
    static boolean dawg_mot_admis(String mot) {
        //mot_admis ne reçoit jamais de ? pour jokers puisqu'alors, si trop de ?, plantage des capacités du terminal, il faut les explorer TOUS

        String mot_code = mot.substring(0, 1) + "@" + mot.substring(1);     //2° On ajoute le @ après le premier caractère
        mot = mot.toUpperCase();
        int etat_du_lecteur = 1;    //3° Initialisation de l'Etat_du_lecteur à la ligne 1
        for (int k = 0; k < mot.length(); k++) {
            int place = aAZ.indexOf(mot.charAt(k));           //4° Calcul de place dans le .DAWG pour la lettre en position 'k'
            etat_du_lecteur = dawg_dico[place][etat_du_lecteur];    //5° Accès à l'Etat_du_lecteur (case dans le .DAWG = une case/une ligne) après avoir lu la lettre 'k'
            if (etat_du_lecteur == 0) return false;               //6° ECHEC En conséquence, si la case vaut 0, mot inexistant
        }
        return (dawg_dico[dawg_terminal][etat_du_lecteur] != 0);    //7° Le mot est admis si et seulement si on termine avec un 1 en dawg_terminal
    } //dawg_mot_admis

    /**
     * Prefix test only: true once every letter has a transition, without checking the terminal
     * flag; true for an empty string.
     */
    static boolean dawg_existe(String mot) {
        int etat_du_lecteur = 1;
        mot = mot.toUpperCase();            //plus grande souplesse et copie
        for (int k = 0; k < mot.length(); k++) {
            int place = aAZ.indexOf(mot.charAt(k));              //k est une lettre de la ligne numéro 'etat_du_lecteur'

            etat_du_lecteur = dawg_dico[place][etat_du_lecteur];
            //si 1ère dawg_dico.place vaut 0, 1ère lettre du mot n'existe pas et stop
            if (etat_du_lecteur == 0) return false;
        }
        return true;
    } //dawg_existe

    /**
     * Clears and refills the static dawglist, so results of a previous search are lost. Without
     * mandatory letters an extra 8-letter pass runs first.
     */
    static String dawg_RECHERCHE(String tirage, String lettres_obligatoires, boolean detail, boolean TRACE) {
        ArrayList<String> dawglist2 = new ArrayList<String>();
        ArrayList<String> dawglist3 = new ArrayList<String>();
        ArrayList<String> dawglist4 = new ArrayList<String>();
        ArrayList<String> dawglist5 = new ArrayList<String>();
        ArrayList<String> dawglist6 = new ArrayList<String>();
        ArrayList<String> dawglist7 = new ArrayList<String>();
        ArrayList<String> dawglist8 = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        Log.i("dawg_recherche", " début dawg_RECHERCHE à " +c.get(Calendar.HOUR_OF_DAY) + ":" +c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND));
        dawglist.clear();
        dawglist2.clear();
        dawglist3.clear();
        dawglist4.clear();
        dawglist5.clear();
        dawglist6.clear();
        dawglist7.clear();
        dawglist8.clear();

        if (lettres_obligatoires.length() == 0) {   //sans lettres obligatoires : recherche des mots de 8 lettres
            for (int i = 0; i < tirage.length(); i++) {
                String un_pivot = tirage.substring(i, i + 1);
                for (int c1 = 1; c1 <= 26; c1++) { // ajout de chaque lettre au tirage restant
                    // The draw minus tile i plus the character at AZ index c1 keeps the draw size,
                    // so with the pivot a word can reach one letter more; only exactly 8 letters
                    // are kept.
                    String le_tirage = dawg_epuration_du_tirage(tirage, i) + AZ.charAt(c1);
                    if (un_pivot.equals("?")) for (int c2 = 1; c2 <= 26; c2++) dawg_complement_a_droite(AZ.substring(c2, c2 + 1), AZ.substring(c2, c2 + 1).toLowerCase(), le_tirage);
                    else dawg_complement_a_droite(un_pivot, un_pivot.substring(0, 1), le_tirage);
                    for (int i1 = 0; i1 < dawglist.size(); i1++) {
                        String un_mot = dawglist.get(i1);
                        if (un_mot.length() == 8) dawglist8.add(un_mot + " avec " + AZ.charAt(c1));
                    }
                    // Clearing after each pass keeps these 8-letter candidates out of dawglist
                    // when the main search below buckets it.
                    dawglist.clear();
                }//ajout de chaque lettre
            }

            // chaque lettre comme pivot de départ avec tout le tirage
            for (int c1 = 1; c1 <= 26; c1++) {
                String une_lettre = AZ.substring(c1, c1 + 1);
                dawg_complement_a_droite(une_lettre, une_lettre.substring(0, 1), tirage);
                for (int i1 = 0; i1 < dawglist.size(); i1++) {
                    String un_mot = dawglist.get(i1);
                    if (un_mot.length() == 8) dawglist8.add(un_mot + " avec " + AZ.charAt(c1));
                }
                dawglist.clear();
            }//ajout
        }


        // Runs in both modes: each tile in turn is the pivot and the other tiles form the draw.
        for (int i = 0; i < tirage.length(); i++) {
            String un_pivot = tirage.substring(i, i + 1);
            String le_tirage = dawg_epuration_du_tirage(tirage, i);
            if (un_pivot.equals("?")) for (int c1 = 1; c1 <= 26; c1++) dawg_complement_a_droite(AZ.substring(c1, c1 + 1), AZ.substring(c1, c1 + 1).toLowerCase(), le_tirage);
            else dawg_complement_a_droite(un_pivot, tirage.substring(i, i + 1), le_tirage);
        } // i = PIVOT dans mot en dawg

        if (lettres_obligatoires.length() != 0) {
            for (int i1 = 0; i1 < dawglist.size(); i1++) {
                String un_mot = dawglist.get(i1);
                // contains tests a contiguous, case-sensitive substring: with "ES", RESTE is kept
                // but SERE is not, and a lowercase joker letter does not match an uppercase one.
                // Words of 8 or more letters are dropped in this branch.
                boolean trouve = un_mot.contains(lettres_obligatoires);
                if (trouve) {
                    if (un_mot.length() == 2) dawglist2.add(un_mot);
                    if (un_mot.length() == 3) dawglist3.add(un_mot);
                    if (un_mot.length() == 4) dawglist4.add(un_mot);
                    if (un_mot.length() == 5) dawglist5.add(un_mot);
                    if (un_mot.length() == 6) dawglist6.add(un_mot);
                    if (un_mot.length() == 7) dawglist7.add(un_mot);
                }
            }
        } else {
            // Anything longer than 7 letters joins the results of the 8-letter pass in dawglist8.
            for (int i1 = 0; i1 < dawglist.size(); i1++) {
                String un_mot = dawglist.get(i1);
                if (un_mot.length() == 2) dawglist2.add(un_mot);
                else if (un_mot.length() == 3) dawglist3.add(un_mot);
                else if (un_mot.length() == 4) dawglist4.add(un_mot);
                else if (un_mot.length() == 5) dawglist5.add(un_mot);
                else if (un_mot.length() == 6) dawglist6.add(un_mot);
                else if (un_mot.length() == 7) dawglist7.add(un_mot);
                else dawglist8.add(un_mot);
            }
        }
        String mots = "";
        if (detail) {
            // dawglist8 is not sorted and keeps discovery order.
            Collections.sort(dawglist7);
            Collections.sort(dawglist6);
            Collections.sort(dawglist5);
            Collections.sort(dawglist4);
            Collections.sort(dawglist3);
            Collections.sort(dawglist2);

            mots = " avec " + tirage + " --> solutions :\n";
            if (dawglist8.size() > 0) {
                mots = mots + dawglist8.size() + " mot(s) de 8 lettres :\n";
                for (int i = 0; i < dawglist8.size(); i++) mots = mots + "  " + dawglist8.get(i) + "\n";
            }
            if (dawglist7.size() > 0) {
                mots = mots + dawglist7.size() + " mot(s) de 7 lettres :\n";
                for (int i = 0; i < dawglist7.size(); i++) mots = mots + "  " + dawglist7.get(i) + "\n";
            }
            if (dawglist6.size() > 0) {
                mots = mots + dawglist6.size() + " mot(s) de 6 lettres :\n";
                for (int i = 0; i < dawglist6.size(); i++) mots = mots + "  " + dawglist6.get(i) + "\n";
            }
            if (dawglist5.size() > 0) {
                mots = mots + dawglist5.size() + " mot(s) de 5 lettres :\n";
                for (int i = 0; i < dawglist5.size(); i++) mots = mots + "  " + dawglist5.get(i) + "\n";
            }
            if (dawglist4.size() > 0) {
                mots = mots + dawglist4.size() + " mot(s) de 4 lettres :\n";
                for (int i = 0; i < dawglist4.size(); i++) mots = mots + "  " + dawglist4.get(i) + "\n";
            }
            if (dawglist3.size() > 0) {
                mots = mots + dawglist3.size() + " mot(s) de 3 lettres :\n";
                for (int i = 0; i < dawglist3.size(); i++) mots = mots + "  " + dawglist3.get(i) + "\n";
            }
            if (dawglist2.size() > 0) {
                mots = mots + dawglist2.size() + " mot(s) de 2 lettres :\n";
                for (int i = 0; i < dawglist2.size(); i++) mots = mots + "  " + dawglist2.get(i) + "\n";
            }
            mots = mots + "-----------";
        } else {
            mots = "avec " + tirage + " \nnombre de mot(s) \n";
            if (!lettres_obligatoires.isEmpty()) mots = mots + "contenant " + lettres_obligatoires + " :\n";
            if (dawglist8.size() > 0) mots = mots + "8 lettres : " + dawglist8.size() + " mot(s)\n";
            // Counts for 7 down to 2 letters are always written, even when zero; the 8-letter
            // count only when nonzero.
            mots = mots + dawglist7.size() + " de 7 lettres\n" + dawglist6.size() + " de 6 lettres\n" + dawglist5.size() + " de 5 lettres\n" + dawglist4.size() + " de 4 lettres\n" + dawglist3.size() + " de 3 lettres\n" + dawglist2.size() + " de 2 lettres\n";
        }
        if (TRACE) Log.i("dawg_recherche", mots);
        c = Calendar.getInstance();
        Log.i("dawg_recherche", "  fin  dawg_RECHERCHE à " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND));
        return mots;
    } //dawg_RECHERCHE

    /**
     * Each step prepends a tile to the DAWG key and appends it to the word; recursion stops when
     * the key is no longer a DAWG prefix or tiles run out. Each admitted word is also extended to
     * the right.
     */
    static void dawg_complement_a_gauche(String motsansplace, String mot, String tirage) {
        for (int kk = 0; kk < tirage.length(); kk++) {
            String le_tirage = tirage.charAt(kk) + motsansplace;
            String le_mot = mot + tirage.charAt(kk);
            if (dawg_existe(le_tirage)) {
                String le_tirage1 = dawg_epuration_du_tirage(tirage, kk);
                if (dawg_mot_admis(le_mot)) {
                    if (!dawglist.contains(le_mot)) {
                        dawglist.add(le_mot);
                    }
                    dawg_complement_a_droite(le_tirage, le_mot, le_tirage1);
                }
                if (le_tirage1.length() > 0)
                    dawg_complement_a_gauche(le_tirage, le_mot, le_tirage1);
            }    //avec un mot plus petit + une lettre au temps
        }
    }
    // complement_a_gauche

    static void dawg_complement_a_droite(String motsansplace, String mot, String tirage) {
        for (int kk = 0; kk < tirage.length(); kk++) { //a droite du motsansplace
            String le_tirage = motsansplace + tirage.charAt(kk);
            String le_mot = mot + tirage.charAt(kk);
            // Joker letters are written lowercase in the word, so the same word built with a real
            // tile and with the joker are kept as two separate entries.
            if (tirage.charAt(kk) == '?') {
                // le joker est essayé avec chaque lettre, notée en minuscule dans le mot
                for (int c1 = 1; c1 <= 26; c1++) {
                    String le_tirage1 = motsansplace + AZ.charAt(c1);
                    String le_mot1 = mot + AZ.substring(c1, c1 + 1).toLowerCase();
                    if (dawg_mot_admis(le_mot1) && !dawglist.contains(le_mot1)) dawglist.add(le_mot1);
                    dawg_complement_a_droite(le_tirage1, le_mot1, dawg_epuration_du_tirage(tirage, kk));
                }
            } else {
                if (dawg_existe(le_tirage)) {
                    String le_tirage1 = dawg_epuration_du_tirage(tirage, kk);
                    if (dawg_mot_admis(le_mot)) {
                        if (!dawglist.contains(le_mot)) {
                            dawglist.add(le_mot);
                        }
                    }
                    // Every call removes one tile, so recursion depth is at most the draw length.
                    if (le_tirage1.length() > 0) dawg_complement_a_droite(le_tirage, le_mot, le_tirage1);
                }
            }
        }

    }
    // complement_a_droite

    static String dawg_epuration_du_tirage(String tirage, int position_a_suppr) {
        // Removes the character at position_a_suppr: ("ABCDE", 2) gives "ABDE". A position equal
        // to the length returns the draw unchanged; a larger or negative one throws.
        String le_tirage = "";
        if (position_a_suppr == 0) {
            le_tirage = tirage.substring(position_a_suppr + 1);
        } else {
            if (position_a_suppr < tirage.length()) {
                le_tirage = tirage.substring(0, position_a_suppr) + tirage.substring(position_a_suppr + 1);
            } else {
                le_tirage = tirage.substring(0, position_a_suppr);
            }
        }
        return le_tirage;
    } // epuration_du_tirage

}
