/*
 * Loads a letter graph from a text stream into one shared static table and searches it for the
 * words a rack of letters can spell. Each table column is a node and each row a character of aAZ,
 * holding the node reached by that character or 0 when there is none; the row of '?' doubles as
 * the end-of-word flag. Paths are read from node 1 as the first letter, then '@', then the
 * following letters, which is how gaddag_mot_admis checks a word and the rack searches start from
 * 'X@'. gaddag_lecture_dictionnaire must fill the table before any lookup. gaddag_RECHERCHE then
 * drives the recursive extenders, which file found words into class-wide lists by length through
 * MotValide.
 */
package elo13579.lettres7duplicate;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Everything is static except gaddag_liste, so one loaded table and one set of result lists are
 * shared by every caller.
 */
public class GADDAG {


    /**
     * Set true when a load starts and back to false only after the whole stream has been read
     * without error.
     */
    public static boolean Lecture_en_cours = false;
    static InputStreamReader tmp_stream;
    static BufferedReader reader;

    /**
     * Rows follow the 29 characters of aAZ; columns are node numbers, up to 436000. Column 0 is
     * never written by the loader, so a 0 in any cell reads as no edge, and a walk that reaches
     * node 0 finds nothing further.
     */
    static int gaddag_dico[][] = new int[29][436000];
    /**
     * Row 28 is the position of '?' in aAZ; the loader puts the end-of-word flag there, and
     * lookups read it instead of following it as an edge.
     */
    static int gaddag_terminal = 28;
    /**
     * Node number at which gaddag_liste stops descending and backtracks instead.
     */
    static int gaddag_racine = 13 ;

    static Calendar cal;
    static int heure, minute, seconde;
    static String str ;
    /**
     * Eight-letter words found with one letter added to a seven-letter rack, each tagged ' avec '
     * plus that letter.
     */
    static ArrayList<String> gaddaglist= new ArrayList<String>();
    /**
     * Eight-letter words found with one letter added to an eight-letter rack, tagged the same way.
     */
    static ArrayList<String> gaddaglistX= new ArrayList<String>();
    /**
     * Nine-letter words found with one letter added to an eight-letter rack, tagged the same way.
     */
    static ArrayList<String> gaddaglistXX= new ArrayList<String>();
    /**
     * gaddaglist2 to gaddaglist9 collect, through MotValide, the words of that many characters for
     * the current search.
     */
    static ArrayList<String> gaddaglist2= new ArrayList<String>();
    static ArrayList<String> gaddaglist3= new ArrayList<String>();
    static ArrayList<String> gaddaglist4= new ArrayList<String>();
    static ArrayList<String> gaddaglist5= new ArrayList<String>();
    static ArrayList<String> gaddaglist6= new ArrayList<String>();
    static ArrayList<String> gaddaglist7= new ArrayList<String>();
    static ArrayList<String> gaddaglist8= new ArrayList<String>();
    static ArrayList<String> gaddaglist9= new ArrayList<String>();

    /**
     * Checked after each recursive step and each output line; when true, searches unwind at once
     * and gaddag_RECHERCHE returns 'Réflexion interrompue'.
     */
    static boolean batch_STOP = false;

    static boolean TRACE_epuration_du_tirage = false;
    static boolean TRACE_gaddag_complement_a_gauche = false;
    static boolean TRACE_gaddag_complement_a_droite = false;

    /**
     * Character codes: the index of a character in this string is its table row, so ' ' is 0, '@'
     * is 1, 'A' to 'Z' are 2 to 27 and '?' is 28. Any other character gives -1, which throws when
     * used as a row.
     */
    static String aAZ = " @ABCDEFGHIJKLMNOPQRSTUVWXYZ?";
    /**
     * The searches only read indices 0 to 25, the uppercase letters, and lowercase the chosen one
     * themselves when a joker stands for it.
     */
    static String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
    static String CHIFFRE = "0123456789";


    /**
     * Reads the stream line by line into gaddag_dico, one node per line, and returns 'Ok' or the
     * text of the first error. A null stream returns 'Ok' with the table untouched.
     */
    public static String gaddag_lecture_dictionnaire (InputStream inputStream) {


        Lecture_en_cours = true;


        int LIGNE;
        int codeC=0;  // valeur du code alphabétique, ou d'un pointeur

        if (inputStream != null) {

            cal = Calendar.getInstance();
            heure = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            seconde = cal.get(Calendar.SECOND);

            Log.i("gaddag_dico"," début lecture à " + heure + ":" + minute + ":" + seconde);

            try{


                tmp_stream = new InputStreamReader(inputStream);
                reader = new BufferedReader(tmp_stream);
                // The two header lines carry no node; the third line of the stream becomes node 1,
                // the root every lookup starts from.
                reader.readLine(); //première ligne ignorée
                reader.readLine(); //deuxième ligne ignorée

                LIGNE = 1;
                while ((str = reader.readLine()) != null) {
                    // Every row of this node is zeroed first, so codes absent from the line read
                    // as no edge even if the table was loaded before.
                    for(int i=0;i<(gaddag_terminal+1);i++) { gaddag_dico[i][LIGNE]=0; }

                    if((LIGNE) % 100000 == 1 ) {System.out.println(" " + LIGNE + " " + str);  }

                    // Each dash-separated code is one character followed by a target node number;
                    // a line 'A5-B9' sets row 2 to 5 and row 3 to 9 for this node.
                    String[] codes = str.split("-");
                    for(int i=0;i<codes.length;i++) {
                        codeC = aAZ.indexOf(codes[i].charAt(0));
                        // A code whose first character is in aAZ gets its number parsed into that
                        // character's row; a code starting with any other character only sets the
                        // end-of-word flag. An empty code or a non-numeric tail throws and ends
                        // the load through the Throwable handler.
                        if(codeC>=0) { codeC = Integer.parseInt(codes[i].substring(1)); gaddag_dico[aAZ.indexOf(codes[i].charAt(0))][LIGNE]=codeC; }
                        else { gaddag_dico[gaddag_terminal][LIGNE]=1; }
                    }
                    LIGNE ++;
                }

                inputStream.close();
                cal = Calendar.getInstance();
                heure = cal.get(Calendar.HOUR_OF_DAY);
                minute = cal.get(Calendar.MINUTE);
                seconde = cal.get(Calendar.SECOND);
                // LIGNE is logged one past the last node written.
                Log.i("gaddag_dico", " " + (LIGNE) + " terminé à " + heure + ":" + minute + ":" + seconde);

                Lecture_en_cours = false;
            }

            catch(FileNotFoundException e)
            {
                System.out.println("FileNotFoundException gaddag_dico : " + e.toString());
                // Errors become a returned message rather than being rethrown, so the caller must
                // check for a result other than 'Ok'.
                return "FileNotFoundException gaddag_dico : " + e.toString();
            }

            catch(Throwable t)
            {
                System.out.println("Exception gaddag_dico : " +t.toString());
                // Catches every Throwable, including running past node 435999, and reports it the
                // same way.
                return "Exception gaddag_dico : " +t.toString();
            }

        }

        return "Ok";


    }



    /**
     * Tells whether a whole word is in the dictionary: the path is walked from node 1 and must
     * both exist and end on a node whose end-of-word flag is set. Case and surrounding spaces are
     * ignored; an empty word is rejected.
     */
    static boolean gaddag_mot_admis(String mot, boolean fTRACE) {

        int C, resultat ;
        String mot_majuscule = mot.toUpperCase().trim();
        if( mot_majuscule.length() == 0 ) {
            return false;
        }

        // The stored form puts the first letter, then '@', then the rest: 'chat' becomes 'C@HAT'.
        String mot_inverse = mot_majuscule.substring(0,1) + "@" + mot_majuscule.substring(1);

        resultat = 1 ;
        for( int i = 0; i < mot_inverse.length(); i++)
        {
            C = aAZ.indexOf(mot_inverse.charAt(i));
            // Each step follows one edge; reaching 0 means no word starts this way, so the walk
            // stops early.
            resultat = gaddag_dico[C][resultat];

            if(resultat == 0) {
                if(fTRACE) {Log.i("gaddag_mot_admis", mot+" ->ko L="+C); }
                return false;
            }
        }


        if( gaddag_dico[gaddag_terminal][resultat] == 0 ) {
            if(fTRACE) {Log.i("gaddag_mot_admis", mot+" ->ko"); }
            return false;
        } else {

            if(fTRACE) { Log.i("gaddag_mot_admis", mot+" ->OK"); }
            return true;
        }
    }



    /**
     * Like gaddag_mot_admis but on a raw path, with no '@' added and no end-of-word test: it only
     * says whether some word continues along this path, which lets the extenders prune dead
     * branches. An empty path returns true.
     */
    static boolean gaddag_existe(String suite, boolean fTRACE) {

        String suite_majuscule = suite.toUpperCase();
        int C, resultat ;

        resultat = 1 ;
        for( int i = 0; i < suite_majuscule.length(); i++)
        {
            C = aAZ.indexOf(suite_majuscule.charAt(i));
            resultat = gaddag_dico[C][resultat];

            if(resultat == 0) {
                if(fTRACE) { Log.i("gaddag_existe", suite+" ->ko L="+C); }
                return false;
            }
        }

        if(fTRACE) { Log.i("gaddag_existe", suite+" ->OK"); }
        return true;
    }


    /**
     * Lists the characters that can come right after suite in a word, in aAZ order, or returns an
     * empty string when suite appears in no word.
     */
    static String gaddag_lettres_suffixe(String suite, boolean fTRACE) {

        String suffixes="";
        int C, resultat ;

        // Walking the reversed letters then '@' reaches the node past the whole of suite: 'CH'
        // becomes 'HC@'.
        String chemin = inverse(suite.toUpperCase()) + "@";

        resultat = 1 ;
        for( int i = 0; i < chemin.length(); i++)
        {
            C = aAZ.indexOf(chemin.charAt(i));
            resultat = gaddag_dico[C][resultat];

            if(resultat == 0) {
                if(fTRACE) {
                    Log.i("gaddag_lettres_suffixe", suite+" ->ko L="+C);
                }
                return "";
            }
        }

        // Rows 1 to 27 are scanned, so '@' itself is reported if the node carries that edge; the
        // flag row 28 is left out.
        for(int i=1;i<gaddag_terminal;i++)
        {
            if (gaddag_dico[i][resultat]>0) { suffixes = suffixes + aAZ.substring(i,i+1); }
        }

        if(fTRACE) {
            Log.i("gaddag_lettres_suffixe", suite+" -> "+suffixes+" " + suffixes.length());
        }
        return suffixes;
    }


    /**
     * Lists the letters A to Z that can come right before suite, by walking its reversed letters
     * with no '@': for 'AT' the path 'TA' ends on the node whose edges extend the word to the
     * left.
     */
    static String gaddag_lettres_prefixe(String suite, boolean fTRACE) {

        String prefixes="";
        int C, resultat ;

        String chemin = inverse(suite.toUpperCase());

        resultat = 1 ;
        for( int i = 0; i < chemin.length(); i++)
        {
            C = aAZ.indexOf(chemin.charAt(i));
            resultat = gaddag_dico[C][resultat];

            if(resultat == 0) {
                if(fTRACE) {
                    Log.i("gaddag_lettres_prefixe", suite + " ->ko L=" + C);
                }
                return "";
            }
        }

        // Rows 2 to 27 only, the letters; '@' and the end flag are skipped.
        for(int i=2;i<gaddag_terminal;i++)
        {
            if (gaddag_dico[i][resultat]>0) { prefixes = prefixes + aAZ.substring(i,i+1); }
        }

        if(fTRACE) {
            Log.i("gaddag_lettres_prefixe", suite + " -> "+prefixes+" " + prefixes.length());
        }
        return prefixes;

    }



    /**
     * Returns mot reversed; a one-letter string is returned as is and an empty one yields an empty
     * string.
     */
    static String inverse(String mot) {

        String inverse = "";

        if(mot.length() == 1) { return mot; }


        for(int i=mot.length()-1;i>=0;i--) inverse = inverse + mot.charAt(i);

        return inverse;
    }


    // parcourt le gaddag à partir de la suite mot et liste les suites qui la prolongent, jusqu'à nb_mots_max mots

    String gaddag_liste(String mot, int nb_mots_max, boolean fTRACE_gaddag_liste)
    {

        // Depth-first enumeration from the node reached by mot: lettre, ref and code hold, per
        // depth, the row last taken, the node it left and the node it reached, so backtracking can
        // resume at the next row. mot plus any extension explored must fit in the 16 slots.
        int RACINE=1;
        int nb_mots;
        int[] lettre = new int[16];
        int[] ref = new int[16];
        int[] code = new int[16];


        String[] menu = new String[16];

        StringBuilder output = new StringBuilder();


        //efface les variables
        for (int i=0;i<16;i++) {
            // -1 in lettre means no row tried yet at this depth, so the next search there starts
            // at row 0.
            ref[i]=-1;
            code[i]=-1;
            lettre[i] = -1 ;
            menu[i]="<>";
        }

        int noeud = RACINE;
        int profondeur = 0;
        for (int i=0;i<mot.length();i++) {

            // mot is followed edge by edge as a raw path with no '@' added; a missing edge leaves
            // node 0, from which nothing is listed.
            lettre[i] = aAZ.indexOf(mot.charAt(i));
            int suivant = gaddag_dico[lettre[i]][noeud];

            ref[i] = noeud;       // noeud de départ de cette lettre
            code[i] = suivant;    // noeud atteint par cette lettre

            StringBuilder tmp2=new StringBuilder();
            tmp2.append("<");
            for (int x=lettre[i];x<=gaddag_terminal;x++)
            {
                if(gaddag_dico[x][noeud]!=0)
                {
                    tmp2.append(" ");
                    tmp2.append(aAZ.charAt(x));
                    tmp2.append(gaddag_dico[x][noeud]);
                }
            }

            tmp2.append(">");
            menu[i]=tmp2.toString();

            noeud = suivant;
            profondeur = i;
        }

        // mot itself counts as the first result when its node carries the end-of-word flag; with
        // nb_mots_max of 1 it becomes the whole output.
        if( gaddag_dico[gaddag_terminal][noeud] == 1) {

            if(nb_mots_max > 1) {output.append(mot+"\n"); } else { output = new StringBuilder(mot); }
            nb_mots = 1; }
        else {
            nb_mots = 0;
        }


        // The extension starts one slot past mot's last letter: for a three-letter mot, depth 3.
        profondeur = profondeur + 1;
        StringBuilder suffixe = new StringBuilder();
        int noeud_courant = noeud;
        boolean fin = false;

        // Stops once nb_mots_max words are listed or backtracking climbs back into mot.
        while (!fin && nb_mots < nb_mots_max)
        {
            StringBuilder tmp2=new StringBuilder();
            tmp2.append("<");

            //commence à x=0 s'il n'y a pas encore eu de recherche à cette profondeur
            int x = lettre[profondeur];
            if(x<0) { x=x+1; }


            for (;x<=gaddag_terminal;x++)
            {
                if(gaddag_dico[x][noeud_courant]!=0)
                {
                    tmp2.append(" ");
                    tmp2.append(aAZ.charAt(x));
                    tmp2.append(" ");
                    tmp2.append(gaddag_dico[x][noeud_courant]);
                }
            }
            tmp2.append( ">");


            //cherche la lettre suivante dans ce noeud
            int i;
            // Looks for the first edge after the row last tried at this depth, rows 0 to 27, so
            // the search order follows aAZ and the flag row is never taken as an edge.
            for (i = lettre[profondeur]+1; i<gaddag_terminal; i++)
            {
                if(gaddag_dico[i][noeud_courant]!=0) {
                    lettre[profondeur] = i;
                    noeud = gaddag_dico[i][noeud_courant];
                    break;
                }
            }


            // Backtrack when this node has no untried edge left or is the gaddag_racine node.
            if(i==gaddag_terminal || noeud_courant==gaddag_racine)
            {
                //remonte jusqu'à une branche encore inexplorée
                while(i==gaddag_terminal || noeud_courant==gaddag_racine)
                {
                    lettre[profondeur] = -1;

                    profondeur = profondeur-1;
                    // Climbing below mot's length means every branch under mot has been seen, so
                    // the listing ends.
                    if(profondeur<mot.length()) { fin = true; break; }

                    noeud_courant = ref[profondeur];
                    noeud = code[profondeur];

                    // Trims the suffix to the letters of shallower depths: at depth mot.length()+2
                    // it keeps the two letters chosen at the two depths above, dropping the one
                    // about to be replaced.
                    suffixe = new StringBuilder(suffixe.substring(0, profondeur-mot.length()));

                    tmp2 = new StringBuilder("<");
                    for (x=lettre[profondeur]+1;x<=gaddag_terminal;x++)
                    {
                        if(gaddag_dico[x][noeud_courant]!=0)
                        {
                            tmp2.append(" ");
                            tmp2.append(aAZ.charAt(x));
                            tmp2.append(gaddag_dico[x][noeud_courant]);
                        }
                    }
                    menu[profondeur]=tmp2.append(">").toString();


                    // Finds the next sibling edge at this depth and records it, then steps lettre
                    // back by one so the outer loop's search from lettre+1 lands on this same row
                    // and advances through it normally. If none is found, i reaches 28 and the
                    // climb goes on.
                    i = lettre[profondeur]+1;
                    while(i<gaddag_terminal)
                    {
                        if(gaddag_dico[i][noeud_courant]==0) { i=i+1; continue; }

                        lettre[profondeur] = i;
                        ref[profondeur] = noeud_courant;
                        code[profondeur] = gaddag_dico[i][noeud_courant];
                        noeud = gaddag_dico[i][noeud_courant];

                        tmp2=new StringBuilder("<");
                        for (x=lettre[profondeur];x<=gaddag_terminal;x++)
                        {
                            if(gaddag_dico[x][noeud_courant]!=0)
                            {
                                tmp2.append(" ");
                                tmp2.append(aAZ.charAt(x));
                                tmp2.append(gaddag_dico[x][noeud_courant]);
                            }
                        }
                        tmp2.append(">");

                        //la lettre sera reprise au tour suivant
                        lettre[profondeur]--;
                        break;
                    }
                }
            } else {

                ///////// avance  dans cette branche
                lettre[profondeur]=i;
                // Advance: records the edge taken at this depth, extends the suffix and reports
                // mot plus suffix when the reached node ends a word.
                ref[profondeur] = noeud_courant;
                code[profondeur] = noeud;

                tmp2=new StringBuilder("<");
                for (x=lettre[profondeur];x<=gaddag_terminal;x++)
                {
                    if(gaddag_dico[x][noeud_courant]!=0)
                    {
                        tmp2.append(" ");
                        tmp2.append(aAZ.charAt(x));
                        tmp2.append(gaddag_dico[x][noeud_courant]);
                    }
                }
                menu[profondeur]=tmp2.append(">").toString();

                suffixe.append(aAZ.charAt(i));


                if(gaddag_dico[gaddag_terminal][noeud] == 1 ) //si fin de mot... alors  imprime
                {
                    if(nb_mots_max != 1) {
                        output.append("\n"+mot+suffixe);
                    } else {
                        output = new StringBuilder(mot + suffixe);
                    }

                    nb_mots = nb_mots+1;
                }

                // Depth grows only when the edge leads somewhere other than node 0 or
                // gaddag_racine; at those nodes the next pass finds nothing to take and
                // backtracks.
                if(noeud>0 && noeud != gaddag_racine) profondeur = profondeur+1;

                noeud_courant = noeud;
            }
        }


        // With no word found, an empty string is returned.
        if(nb_mots == 0) { output = new StringBuilder(); }

        return output.toString();
    }




    /**
     * Results go to class-wide lists, cleared at entry, so each call replaces the previous
     * results, one call at a time: a new rack's search waits for the one still running. Rack
     * characters must be letters or '?'.
     */
    static synchronized String gaddag_RECHERCHE (String tirage, String word_filter, boolean bRANG_TRIE, boolean fSHOW_gaddag_recherche) {

        StringBuilder solutions = new StringBuilder();

        Calendar debut = Calendar.getInstance();
        Log.i("GADDAG_recherche"," début gaddag_RECHERCHE à " + debut.get(Calendar.HOUR_OF_DAY) + ":" + debut.get(Calendar.MINUTE) + ":" + debut.get(Calendar.SECOND) + " avec " + tirage);

        gaddaglist.clear();
        gaddaglistX.clear();
        gaddaglistXX.clear();
        gaddaglist2.clear();
        gaddaglist3.clear();
        gaddaglist4.clear();
        gaddaglist5.clear();
        gaddaglist6.clear();
        gaddaglist7.clear();
        gaddaglist8.clear();
        gaddaglist9.clear();


        String guess = null;

        // Extra-letter pass, run only with no word_filter and at least seven rack letters: it
        // looks for words that need one letter beyond the rack. Its finds go to gaddaglist,
        // gaddaglistX or gaddaglistXX, and the per-length lists are cleared after each try so none
        // of them leak into the rack-only results.
        if(word_filter.length()==0 && tirage.length() >= 7) {
            for (int t = 0; t < tirage.length(); t++) {

                guess = tirage.charAt(t) + "@";

                for (int c = 0; c < 26; c++) // remplace la lettre t du tirage par une lettre de A à Z
                {

                    // The rack loses its letter t, which becomes the first letter, and gains
                    // letter c: for a seven-letter rack that is 6 + 1 = 7 letters to extend with,
                    // so a full use gives 1 + 7 = 8 letters.
                    String tirage_tmp = gaddag_epuration_du_tirage(tirage, t) + AZ.charAt(c) ;

                    // A joker in first position is tried as each letter A to Z, shown lowercase in
                    // the found word.
                    if (tirage.charAt(t) == '?') for (int n1 = 0; n1 < 26; n1++) gaddag_complement_a_droite(AZ.charAt(n1) + "@", AZ.substring(n1, n1 + 1).toLowerCase(), tirage_tmp);
                    else gaddag_complement_a_droite(guess, guess.substring(0, 1), tirage_tmp);
                    if(batch_STOP) {return "Réflexion interrompue"; }

                    //si tirage de 7 lettres, les mots de 8 lettres sont mémorisés avec la lettre ajoutée
                    if (gaddaglist8.size() > 0 && tirage.length() == 7) {
                        // With seven rack letters, eight is the most this pass can build, so each
                        // eight-letter find is kept with the added letter.
                        for (int x = 0; x < gaddaglist8.size(); x++) {
                            String mot = gaddaglist8.get(x);
                            if (mot != null && mot.length() == 8) {
                                gaddaglist.add(mot + " avec " + AZ.charAt(c));
                            }
                        }
                    }

                    // With eight rack letters the pass can reach nine; eight- and nine-letter
                    // finds are kept in gaddaglistX and gaddaglistXX.
                    if(gaddaglist8.size()  > 0 &&  tirage.length()==8  ) {
                        for (int x = 0; x < gaddaglist8.size(); x++) { String mot = gaddaglist8.get(x); if (mot != null) { gaddaglistX.add(mot + " avec " + AZ.charAt(c)); } }
                    }

                    if(gaddaglist9.size()  > 0 &&  tirage.length()==8 ) {
                        for (int x = 0; x < gaddaglist9.size(); x++) { String mot = gaddaglist9.get(x); if (mot != null) { gaddaglistXX.add(mot + " avec " + AZ.charAt(c)); } }
                    }

                    gaddaglist9.clear();
                    gaddaglist8.clear();
                    gaddaglist2.clear();
                    gaddaglist3.clear();
                    gaddaglist4.clear();
                    gaddaglist5.clear();
                    gaddaglist6.clear();
                    gaddaglist7.clear();


                }
            }


            // Second part of the extra-letter pass: the added letter is the first letter and the
            // full rack extends it, covering words whose first letter is not in the rack.
            for (int n = 0; n < 26; n++) // première lettre de A à Z
            {

                guess = AZ.charAt(n) + "@";

                gaddag_complement_a_droite(guess, guess.substring(0, 1), tirage);
                if(batch_STOP) {return "Réflexion interrompue"; }

                if (gaddaglist8.size() > 0 && tirage.length() == 7)
                {
                    for (int o = 0; o < gaddaglist8.size(); o++)
                    {
                        String mot = gaddaglist8.get(o);
                        if (mot != null && mot.length() == 8) {
                            gaddaglist.add(mot + " avec " + AZ.charAt(n));
                        }
                    }
                }

                if(gaddaglist8.size() > 0  &&  tirage.length()==8  ) {
                    for (int o = 0; o < gaddaglist8.size(); o++) {
                        String mot = gaddaglist8.get(o);
                        if (mot != null) {
                            gaddaglistX.add(mot + " avec " + AZ.charAt(n));
                        }
                    }
                }

                if(gaddaglist9.size() > 0  &&  tirage.length()==8  ) {
                    for (int o = 0; o < gaddaglist9.size(); o++) {
                        String mot = gaddaglist9.get(o);
                        if (mot != null) { gaddaglistXX.add(mot + " avec " + AZ.charAt(n)); }
                    }
                }


                gaddaglist9.clear();
                gaddaglist8.clear();
                gaddaglist2.clear();
                gaddaglist3.clear();
                gaddaglist4.clear();
                gaddaglist5.clear();
                gaddaglist6.clear();
                gaddaglist7.clear();
            }



        }



        //chaque lettre du tirage sert tour à tour de première lettre

        for (int t = 0; t<tirage.length(); t++)
        {
            // Rack-only pass: each rack letter in turn is the first letter and the rest of the
            // rack extends it rightward; finds stay in gaddaglist2 to gaddaglist9.
            guess = tirage.charAt(t) + "@";

            String tirage_tmp = gaddag_epuration_du_tirage(tirage, t);

            if (tirage.charAt(t) == '?') for (int n1 = 0; n1 < 26; n1++) gaddag_complement_a_droite(AZ.charAt(n1) + "@", AZ.substring(n1, n1 + 1).toLowerCase(), tirage_tmp);
            else gaddag_complement_a_droite(guess, tirage.substring(t, t + 1), tirage_tmp);

            // An interruption returns at once, leaving whatever the lists hold until the next call
            // clears them.
            if(batch_STOP) {return "Réflexion interrompue";}
        }



        if(bRANG_TRIE) {

            // Natural String order puts uppercase before lowercase, so 'CHAT' sorts before 'CHAt',
            // whose last letter came from a joker.
            Collections.sort(gaddaglistXX);
            Collections.sort(gaddaglistX);

            Collections.sort(gaddaglist);

            Collections.sort(gaddaglist9);
            Collections.sort(gaddaglist8);
            Collections.sort(gaddaglist7);
            Collections.sort(gaddaglist6);
            Collections.sort(gaddaglist5);
            Collections.sort(gaddaglist4);
            Collections.sort(gaddaglist3);

            Collections.sort(gaddaglist2);

            solutions.append(" avec ").append(tirage).append(" --> solutions :\n");



            // Listing order: nine letters with an added letter, eight letters from the rack alone,
            // eight letters with an added letter for eight- then seven-letter racks, then
            // rack-only lengths nine down to two; empty groups are left out.
            if (gaddaglistXX.size() > 0) {
                solutions.append(gaddaglistXX.size()).append(" mot(s) de 9 lettres :\n");
                for(int x=0;x<gaddaglistXX.size();x++) { solutions.append("  ").append(gaddaglistXX.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }
            if (gaddaglist8.size() > 0 ) {
                solutions.append(gaddaglist8.size()).append(" mot(s) de 8 lettres :\n");
                for(int x=0;x<gaddaglist8.size();x++) { solutions.append("  ").append(gaddaglist8.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglistX.size() > 0) {
                solutions.append(gaddaglistX.size()).append(" mot(s) de 8 lettres :\n");
                for(int x=0;x<gaddaglistX.size();x++) { solutions.append("  ").append(gaddaglistX.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist.size() > 0 ) {
                solutions.append(gaddaglist.size()).append(" mot(s) de 8 lettres :\n");
                for(int x=0;x<gaddaglist.size();x++) { solutions.append("  ").append(gaddaglist.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist9.size() > 0) {
                solutions.append(gaddaglist9.size()).append(" mot(s) de 9 lettres :\n");
                for(int x=0;x<gaddaglist9.size();x++) { solutions.append("  ").append(gaddaglist9.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist7.size() > 0) {
                solutions.append(gaddaglist7.size()).append(" mot(s) de 7 lettres :\n");
                for(int x=0;x<gaddaglist7.size();x++) { solutions.append("  ").append(gaddaglist7.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist6.size() > 0) {
                solutions.append(gaddaglist6.size()).append(" mot(s) de 6 lettres :\n");
                for(int x=0;x<gaddaglist6.size();x++) { solutions.append("  ").append(gaddaglist6.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist5.size() > 0) {
                solutions.append(gaddaglist5.size()).append(" mot(s) de 5 lettres :\n");
                for(int x=0;x<gaddaglist5.size();x++) { solutions.append("  ").append(gaddaglist5.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist4.size() > 0) {
                solutions.append(gaddaglist4.size()).append(" mot(s) de 4 lettres :\n");
                for(int x=0;x<gaddaglist4.size();x++) { solutions.append("  ").append(gaddaglist4.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist3.size() > 0) {
                solutions.append(gaddaglist3.size()).append(" mot(s) de 3 lettres :\n");
                for(int x=0;x<gaddaglist3.size();x++) { solutions.append("  ").append(gaddaglist3.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }

            if (gaddaglist2.size() > 0) {
                solutions.append(gaddaglist2.size()).append(" mot(s) de 2 lettres :\n");
                for(int x=0;x<gaddaglist2.size();x++) { solutions.append("  ").append(gaddaglist2.get(x)).append("\n"); if(batch_STOP) {return "Réflexion interrompue"; }}
            }


            solutions.append("-----------");

        } else {

            // Count-only report: the lists of words with an added letter do not appear in this
            // form.
            solutions = new StringBuilder("avec " + tirage + " \nnombre de mot(s) \n");
            if (!word_filter.isEmpty()) {
                solutions.append("contenant ").append(word_filter).append(" :\n");
            }

            // The eight-letter count is printed only when non-zero, the counts for seven down to
            // two letters always, even when 0.
            if (gaddaglist8.size() > 0) { solutions.append("8 lettres : ").append(gaddaglist8.size()).append(" mot(s)\n"); }
            solutions.append(gaddaglist7.size()).append(" de 7 lettres\n");
            solutions.append(gaddaglist6.size()).append(" de 6 lettres\n");
            solutions.append(gaddaglist5.size()).append(" de 5 lettres\n");
            solutions.append(gaddaglist4.size()).append(" de 4 lettres\n");
            solutions.append(gaddaglist3.size()).append(" de 3 lettres\n");
            solutions.append(gaddaglist2.size()).append(" de 2 lettres\n");

        }

        if(fSHOW_gaddag_recherche) Log.i("GADDAG_recherche", solutions.toString());

        Calendar fin = Calendar.getInstance();
        Log.i("GADDAG_recherche","  fin  gaddag_RECHERCHE à " + fin.get(Calendar.HOUR_OF_DAY) + ":" + fin.get(Calendar.MINUTE) + ":" + fin.get(Calendar.SECOND) + " avec " + tirage);

        return solutions.toString();
    }




    /**
     * Extends a stored path leftward: each rack letter is put in front of radical for the branch
     * test, while radical_tmp, the displayed word, gets it at its end. When the displayed word is
     * admitted it is recorded and then extended rightward with the remaining rack; either way, if
     * letters remain, the leftward search goes on.
     */
    static void gaddag_complement_a_gauche(String radical, String radical_tmp,String tirage){

        String radical_complet = "";
        String radical_complet_immediat = "";

        String tirage_sans_cette_lettre = "";


        for (int i = 0; i < tirage.length(); i++) {

            radical_complet = tirage.charAt(i) + radical;
            radical_complet_immediat = radical_tmp + tirage.charAt(i);

            // A joker is removed from the rack and each letter A to Z is appended to radical,
            // uppercase in the path and lowercase in the displayed word, before recursing.
            if(tirage.charAt(i)=='?') {

                //le joker est essayé avec chaque lettre de A à Z
                tirage_sans_cette_lettre = gaddag_epuration_du_tirage(tirage, i);
                for (int n1 = 0; n1 < 26; n1++) {
                    gaddag_complement_a_gauche(radical + AZ.charAt(n1), radical_tmp + AZ.substring(n1, n1 + 1).toLowerCase(), tirage_sans_cette_lettre);
                    if(batch_STOP) {return; }
                }

            }

            else if (gaddag_existe(radical_complet,false))  //si la branche existe
            {
                // gaddag_existe prunes: a branch that no word follows is not explored further.
                tirage_sans_cette_lettre = gaddag_epuration_du_tirage(tirage, i);

                if (gaddag_mot_admis(radical_complet_immediat,false)) //si mot admis, l'enregistre
                {
                    MotValide(radical_complet_immediat);
                    gaddag_complement_a_droite(radical_complet,radical_complet_immediat,tirage_sans_cette_lettre);

                    if(batch_STOP) {return; }
                }

                if (tirage_sans_cette_lettre.length() > 0)  //et regarde une autre lettre
                {
                    gaddag_complement_a_gauche(radical_complet,radical_complet_immediat,tirage_sans_cette_lettre);
                }


            }

            if(batch_STOP) {return; }

        }

    }





    /**
     * Builds every word that starts with radical and uses rack letters after it, depth first: each
     * rack letter is appended, the branch test prunes dead paths, admitted words go to MotValide,
     * and the rest of the rack recurses. radical is the stored path, such as 'C@', while
     * radical_tmp is the displayed word, such as 'C'; with rack 'HAT' the path reaches 'C@HAT' and
     * records 'CHAT'.
     */
    static void gaddag_complement_a_droite(String radical, String radical_tmp,String tirage){

        String radical_complet = "";
        String radical_complet_immediat = "";
        String tirage_sans_cette_lettre = "";


        //boucle sur les lettres du tirage à ajouter à droite du radical
        for (int i = 0; i < tirage.length(); i++) {
            radical_complet = radical + tirage.charAt(i);
            radical_complet_immediat = radical_tmp + tirage.charAt(i);

            if(TRACE_gaddag_complement_a_droite) Log.i("gaddag_a_droite","test de "+radical_complet);


            // A joker is taken out of the rack once and tried as each letter A to Z: the word one
            // letter longer is tested right here, then the recursion extends it, the path getting
            // the uppercase letter and the displayed word the lowercase one so joker letters stay
            // marked in results.
            if(tirage.charAt(i)=='?') {
                //le joker est essayé avec chaque lettre de A à Z
                tirage_sans_cette_lettre = gaddag_epuration_du_tirage(tirage, i);
                for (int n1 = 0; n1 < 26; n1++) {
                    if (gaddag_mot_admis(radical_tmp + AZ.substring(n1, n1 + 1).toLowerCase(),false)) MotValide(radical_tmp + AZ.substring(n1, n1 + 1).toLowerCase());
                    gaddag_complement_a_droite(radical + AZ.charAt(n1), radical_tmp + AZ.substring(n1, n1 + 1).toLowerCase(), tirage_sans_cette_lettre);
                    if(batch_STOP) {return; }
                }
            }


            else if (gaddag_existe(radical_complet,false))  //si la branche existe
            {
                tirage_sans_cette_lettre = gaddag_epuration_du_tirage(tirage, i);

                // Each admitted word is recorded before going deeper, so a word and its longer
                // extensions are all kept; repeats from duplicate rack letters are dropped by
                // MotValide.
                if (gaddag_mot_admis(radical_complet_immediat,false)) //si mot admis, l'enregistre
                {
                    if(TRACE_gaddag_complement_a_droite) Log.i("gaddag_a_droite","trouvé: "+radical_complet_immediat+" ("+radical_complet+")");
                    MotValide(radical_complet_immediat);
                }

                // An empty remaining rack ends this branch.
                if (tirage_sans_cette_lettre.length() > 0)  //et regarde une autre lettre
                {
                    gaddag_complement_a_droite(radical_complet,radical_complet_immediat,tirage_sans_cette_lettre);
                }

            }

            // Checked after each rack letter so a stop request unwinds the whole recursion.
            if(batch_STOP) {return; }
        }

    }



    /**
     * Returns tirage without the character at position_a_suppr: ('ABC', 1) gives 'AC' and ('ABC',
     * 0) gives 'BC'. A position equal to the length returns the string whole; a larger one, or
     * position 0 on an empty string, throws StringIndexOutOfBoundsException.
     */
    static String gaddag_epuration_du_tirage(String tirage, int position_a_suppr) {


        String tirage_sans_cette_lettre = "";
        if(position_a_suppr==0) {
            tirage_sans_cette_lettre = tirage.substring(position_a_suppr+1);
        } else {
            if(position_a_suppr < tirage.length())
            {
                tirage_sans_cette_lettre = tirage.substring(0,position_a_suppr)+tirage.substring(position_a_suppr+1);
            } else {
                tirage_sans_cette_lettre = tirage.substring(0,position_a_suppr);
            }
        }

        return tirage_sans_cette_lettre;

    }



    /**
     * Files a found word by its length, joker letters included, into gaddaglist2 to gaddaglist9
     * unless an equal string is already there; other lengths are dropped. The contains test is a
     * linear scan, and 'CHAT' and 'CHAt' count as different words.
     */
    static void MotValide(String cemot) {
        switch (cemot.length()) {
            case 2:
                if(!gaddaglist2.contains(cemot)) gaddaglist2.add(cemot);
                break;
            case 3:
                if(!gaddaglist3.contains(cemot)) gaddaglist3.add(cemot);
                break;
            case 4:
                if(!gaddaglist4.contains(cemot)) gaddaglist4.add(cemot);
                break;
            case 5:
                if(!gaddaglist5.contains(cemot)) gaddaglist5.add(cemot);
                break;
            case 6:
                if(!gaddaglist6.contains(cemot)) gaddaglist6.add(cemot);
                break;
            case 7:
                if(!gaddaglist7.contains(cemot)) gaddaglist7.add(cemot);
                break;
            case 8:
                if(!gaddaglist8.contains(cemot)) gaddaglist8.add(cemot);
                break;
            case 9:
                if(!gaddaglist9.contains(cemot)) gaddaglist9.add(cemot);
                break;
        }

    }


}
