/*
 * Draws random letter racks for a word game from a bag kept in RESTE. Init or Init_reste must set
 * the bag before TirageSuivant is called, since TirageSuivant reads RESTE.length() right away.
 * TirageSuivant completes the previous rack's leftover letters from the bag and retries up to 200
 * times when the vowel/consonant balance is rejected. It then commits the shrunken bag to RESTE
 * and returns "rack-bag", or a status sentence instead. Recup_reste lets callers save the bag
 * between calls, and Init_reste restores it.
 */
package elo13579.lettres7duplicate;

import android.util.Log;

import java.util.Random;

public class TirageAleatoire {
    /**
     * Full starting bag, one character per tile, with two '?' jokers at the end; Init copies it
     * into RESTE.
     */
    private String TOUT = "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ??";
    private String SANSJ =  "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ";
    private String SANSK =  "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ";
    private String SANSQ =  "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ";
    private String SANSW =  "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVXYZ";
    private String SANSX =  "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWYZ";
    private String SANSY =  "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXZ";
    private String SANSZ =  "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXY";
    /**
     * Y counts only as a vowel, and '?' is in neither list, so jokers add to neither total.
     */
    private String Voyelles = "AEIOUY";
    private String Consonnes = "BCDFGHJKLMNPQRSTVWXZ" ;

    /**
     * Current bag, changed by Init, Init_reste and TirageSuivant, including when a rejected rack's
     * leftover is put back.
     */
    private String RESTE;
    /**
     * Rack under construction; it starts as the leftover letters and grows by one character per
     * draw.
     */
    private String TIRAGE;


    public void Init(){
        RESTE = TOUT;
    }

    public void Init_reste(String reste){
        RESTE = reste;
        Log.i("TirageAleatoire","Init_reste:"+reste);
    }

    public String Recup_reste(){
        Log.i("TirageAleatoire","Recup_reste:"+RESTE);
        return RESTE;
    }

    public String TirageSuivant(String reste, String regles, int Nombre_Lettres, int coup) {
        String a_reintegrer = reste;
        Random rand = new Random();
        Log.i("TirageAleatoire","appel avec <"+reste+"> "+regles+" nb:"+Nombre_Lettres+" coup:"+coup+"   RESTE:"+RESTE);

        // Starting the rack from the leftover makes the counts below include those letters.
        TIRAGE = reste;

        boolean part_joker = false;
        boolean Recommencer = true;
        boolean rejet = false;

        int i;
        int nb_letterasup;
        int letterasup_index;
        int count;
        int joker_garde = 0;
        int jokercount =0;
        int nb_voyelles = 0;
        int nb_consonnes = 0;
        int nb_voyelles_reste = 0;
        int nb_consonnes_reste = 0;

        // In joker mode, a '?' kept from the previous rack is remembered in joker_garde so that a
        // rebuilt rack can start with it again.
        if (regles.contains("JOKER:")) {
            part_joker = true;
            if (reste.contains("?")){
                joker_garde = 1;
            }
        }else{
            part_joker = false;}

        // voyelles et consonnes encore disponibles (reliquat + sac)
        for (i = 0; i < TIRAGE.length(); i++) {
            if (Voyelles.indexOf(TIRAGE.substring(i, i + 1)) >= 0) {
                nb_voyelles_reste++;
            }
            if (Consonnes.indexOf(TIRAGE.substring(i, i + 1)) >= 0) {
                nb_consonnes_reste++;
            }
        }
        // jokercount ends at 0, 1 or 2: one for a '?' in the leftover and one for a '?' in the
        // bag, however many each holds.
        if (TIRAGE.contains("?")){
            jokercount = 1;
        }

            for (i = 0; i < RESTE.length(); i++) {
            if (Voyelles.indexOf(RESTE.substring(i, i + 1)) >= 0) {
                nb_voyelles_reste++;
            }
            if (Consonnes.indexOf(RESTE.substring(i, i + 1)) >= 0) {
                nb_consonnes_reste++;
            }
        }
        if (RESTE.contains("?")){
            jokercount ++;
        }

        // With no joker, the game ends as soon as leftover plus bag lacks either vowels or
        // consonants; with a joker, it ends only when both are gone.
        if ((nb_voyelles_reste == 0 || nb_consonnes_reste == 0) && jokercount ==0) {
            return "partie finie";
        }
        if (nb_voyelles_reste == 0 && nb_consonnes_reste == 0) {
            return "partie finie";
        }
        // When everything left fits in the rack, it is all dealt: with 7 letters, leftover "AB"
        // and bag "XYZ" give "ABXYZ-" and an empty bag.
        if (RESTE.length()+ reste.length()<=Nombre_Lettres){
            TIRAGE = reste + RESTE + "-";
            RESTE = "" ;
            return TIRAGE;
        }


        count = 0;
        String sac = RESTE;
        // NB is how many letters to draw; with 7 letters and leftover "AE", NB is 5.
        int NB = Nombre_Lettres-reste.length();

        while (Recommencer && count < 200) {
            count++;

            nb_letterasup = RESTE.length()-1;
            // Each attempt draws from a fresh copy of RESTE, so a rejected attempt leaves the bag
            // untouched; only the final sac is committed.
            sac= RESTE;
            nb_voyelles=0;
            nb_consonnes=0;
            for (i = 0; i < TIRAGE.length(); i++) {
                if (Voyelles.indexOf(TIRAGE.substring(i, i + 1)) >= 0) {
                    nb_voyelles++;
                }
                if (Consonnes.indexOf(TIRAGE.substring(i, i + 1)) >= 0) {
                    nb_consonnes++;
                }
            }
            Log.i("TirageAleatoire","restant à tirer :"+NB+"  nb_voyelles:"+nb_voyelles+"  nb_consonnes:"+nb_consonnes+" joker:"+jokercount);

            for (i = 0; i < NB; i = i + 1) {
                // nb_letterasup is the last valid index of sac, so draws happen only while sac
                // holds more than one letter.
                if (nb_letterasup > 0) {
                    // With 30 letters in sac, nb_letterasup is 29 and nextInt(30) picks any index
                    // from 0 to 29.
                    letterasup_index = rand.nextInt(nb_letterasup + 1);
                    // In joker mode, a '?' from the bag is never drawn: i-- repeats the step until
                    // another letter comes up.
                    if (part_joker){
                        if (sac.substring(letterasup_index, letterasup_index+1).equals("?")) {
                            i--;
                            Log.i("tirageAleatoire", "tirage d'un 2eme '?' : retour arriere");
                            continue;
                        }
                    }
                    if (Voyelles.indexOf(sac.substring(letterasup_index, letterasup_index+1)) >= 0) {nb_voyelles++;}
                    if (Consonnes.indexOf(sac.substring(letterasup_index, letterasup_index+1)) >= 0) {nb_consonnes++;}
                    if(sac.substring(letterasup_index, letterasup_index+1).equals("?")){joker_garde=1;}
                    TIRAGE = TIRAGE + sac.substring(letterasup_index,letterasup_index+1);
                    // Removes the drawn character from sac; the three branches cover the first,
                    // last and middle positions, and the index bound shrinks with it.
                    if (letterasup_index == 0) {
                        sac = sac.substring(1);
                    } else if (letterasup_index == nb_letterasup) {
                        sac = sac.substring(0, nb_letterasup);
                    } else {
                        sac = sac.substring(0, letterasup_index) + sac.substring(letterasup_index + 1);
                    }
                    nb_letterasup--;
                }
            }
            Log.i("TirageAleatoire",TIRAGE + " nb_voyelles:"+nb_voyelles+"  nb_consonnes:"+nb_consonnes+" nb_voyelles_reste:"+nb_voyelles_reste+" nb_consonnes_reste:"+nb_consonnes_reste);

            // jusqu'au coup 14, un tirage déséquilibré est rejeté si le sac permet de mieux faire
            if (coup <= 14
                    && (nb_voyelles < 2 || nb_voyelles > 5 || nb_consonnes < 2 || nb_consonnes > 5)
                    && ((nb_voyelles_reste > nb_voyelles && nb_voyelles < 2)
                      || (nb_consonnes_reste > 1 && nb_voyelles > 5)
                      || (nb_consonnes_reste > nb_consonnes && nb_consonnes < 2))) {
                TIRAGE = "";
                Recommencer = true;
                rejet = true;
            } else {
                Recommencer = false;
            }
            // en fin de partie, un tirage sans voyelle ou sans consonne est encore rejeté
            // tant que le sac contient les deux, ou qu'un joker peut compléter le tirage
            if (coup > 14
                    && (nb_voyelles < 1 || nb_voyelles >= Nombre_Lettres || nb_consonnes < 1 || nb_consonnes >= Nombre_Lettres)
                    && ((nb_voyelles_reste != 0 && nb_consonnes_reste != 0)
                      || (nb_voyelles == 0 && nb_consonnes >= Nombre_Lettres && jokercount > 0)
                      || (nb_voyelles >= Nombre_Lettres && nb_consonnes == 0 && jokercount > 0))) {
                TIRAGE = "";
                Recommencer = true;
                rejet = true;
            }

            if (Recommencer) {
                Log.i("TirageAleatoire", "REJET : reintegrer le tirage dans le sac");
                // The leftover goes back into the bag only once, because a_reintegrer is emptied
                // afterwards; later retries draw full racks.
                RESTE = RESTE + a_reintegrer;
                TIRAGE = "";
                if (part_joker) {
                    // In joker mode, one '?' is taken out of the bag and, if one had been kept,
                    // placed at the start of the rack, so one fewer letter is drawn.
                    RESTE = RESTE.replaceFirst("\\?", "");
                    if (joker_garde==1) {
                        TIRAGE = "?";
                    }
                    NB=Nombre_Lettres - 1;
                    Log.i("TirageAleatoire","bpartiejoker avec rejet, TIRAGE="+TIRAGE+" NB="+NB+" "+RESTE);
                    a_reintegrer = "";
                } else {
                    NB = Nombre_Lettres;
                    a_reintegrer = "";
                }
            }
        }     //tant que ne sont pas sortis d'un bon tirage

        if (TIRAGE.length()>Nombre_Lettres ){Log.i("TirageAleatoire","PROBLEME ! "+TIRAGE+" lg "+TIRAGE.length()+" > "+Nombre_Lettres);}

        // After 200 rejected attempts, a status text is returned instead of a rack, and RESTE
        // keeps any leftover that was put back.
        if (Recommencer) {
            return "200 tentatives de tirage";
        }

        // The result is the rack, a dash, then the new bag, for example "AEBRSTU-" followed by the
        // remaining letters.
        TIRAGE = TIRAGE + "-" + sac;
        RESTE = sac;

        // A note is added only when a rejection discarded a real leftover rather than just a lone
        // kept '?', and only when coup is above 0.
        if (rejet && ((reste.length() > 0 && !part_joker) || (part_joker && (reste.length()>1 || !reste.equals("?"))))) {
            Log.i("TirageAleatoire","Rejet du reliquat et nouveau tirage");
            if (coup > 0) {TIRAGE = TIRAGE + "+Rejet du reliquat " + reste + " et nouveau tirage";}
        }
        return TIRAGE;
    }
}
