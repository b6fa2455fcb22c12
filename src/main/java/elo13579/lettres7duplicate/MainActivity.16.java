package elo13579.lettres7duplicate;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class MainActivity extends Activity {

    public String[] SousTop = new String[30];

    private boolean optionafficher_top;
    public int tirage_max=8;
    public int taille_scrabble=7;

    public int pointtop;
    public boolean abandon_partie=false;
    public String top="";
    public String postop1="";
    public String postop2="";

    public long tempsmax = 0L;

    private boolean Tirage_en_pause = false;

    static String sac_reste;

    static String tirage_str;
    static String anagrammeur_tirage;
    static String reflexion_tirage;
    static String anagrammeur_str;
    static String anagrammeur_str2;
    static String reflexion_str;
    static String reflexion_str2;
    static int numero_coup = 0;
    static boolean reflexion_interrompue;
    static boolean test_reflexion;
    static boolean test_partie_libre;

    static ArrayList<String> iso_top = new ArrayList<String>();

    static char batch_joker_MAJ;
    static char batch_joker_min;
    static int batch_liste_i;
    static String batch_encours;
    static boolean batch_tout_vide;
    static String[] batch_liste;
    static char[][] batch_plateau;
    static boolean[] batch_lig_vide;
    static boolean[] batch_col_vide;
    static boolean batch_stop;
    static int batch_pointmax;

    static TirageAleatoire TirageAlea;

    static char[][] plateau;

    // tâche asynchrone pour la réflexion -----------------------------------------------------------------------------------------------
    public class REFLEXION extends AsyncTask<Void, String, String> {
        public CountDownTimer TEMPS_REFLEXION;
        private WeakReference<MainActivity> mActivity = null;
        private int mProgression = 0;

        @Override
        protected void onPreExecute() {

            // Keeps the previous result in reflexion_str2 before this search clears reflexion_str.
            reflexion_str2 = reflexion_str;
            reflexion_str = "";
            reflexion_tirage = "";
            // Ticks every 10 s for at most 600000 ms (10 minutes). Each tick publishes the
            // remaining milliseconds, which makes onProgressUpdate refresh the partial list, so
            // the display updates about every 10 s while the search runs.
            TEMPS_REFLEXION = new CountDownTimer(600000L, 10000L) {

            public void onTick(long millisUntilFinished) {
                REFLEXION.this.publishProgress(String.format("%d",millisUntilFinished));
                Calendar mcurrentTime = Calendar.getInstance();
                Log.i("REFLEXION onPreExecute","onTick "+mcurrentTime.get(Calendar.HOUR_OF_DAY)+":"+mcurrentTime.get(Calendar.MINUTE)+":"+mcurrentTime.get(Calendar.SECOND));
            }

            public void onFinish() {
                Log.i("REFLEXION onPreExecute","onFinish");
            }
        };
            TEMPS_REFLEXION.start();
        }

        @Override
        protected void onPostExecute(String résultat) {

            EditText fld1 = (EditText) MainActivity.this.findViewById(R.id.editText1);
            EditText fld2 = (EditText) MainActivity.this.findViewById(R.id.editText2);
            EditText fld3 = (EditText) MainActivity.this.findViewById(R.id.editText3);
            EditText fld4 = (EditText) MainActivity.this.findViewById(R.id.points);

            // Cleared before any early return, so an abandoned or empty search leaves iso_top
            // empty.
            iso_top.clear();

            // Stopped here so no tick updates the display after the result is in.
            TEMPS_REFLEXION.cancel();
            if (abandon_partie) return;  // c'est un peu violent
            int i, j;
            String st1 = "", st2 = "", st3 = "", st4 = "";

            if (reflexion_str.length() == 0) {
                // SousTop has 30 slots, so numero_coup must stay below 30.
                SousTop[numero_coup] = "Réflexion interrompue\n";
                return;
            }

            if (reflexion_interrompue) SousTop[numero_coup] = "Avec le tirage " + tirage_str + "\nMeilleurs mots du coup n°: " + (numero_coup + 1) + "\n(Reflexion interrompue)\n" + reflexion_str;
            else SousTop[numero_coup] = "Avec le tirage " + tirage_str + "\nMeilleurs mots du coup n°: " + (numero_coup + 1) + "\n" + reflexion_str;

            recherche_iso_top();

            if (test_reflexion && !test_partie_libre) {
                {
                    // The score is right-aligned and ends at index 4. For "   7 ..." index 3 is a
                    // space, so only "7" is read. For "  25 ..." it reads "25".
                    if (reflexion_str.charAt(3) == ' ') st1 = reflexion_str.substring(4, 5); // un seul chiffre à lire
                    else st1 = reflexion_str.substring(3, 5);
                    fld4.setText(st1);
                }

                // attraper l' AAAAAAH
                {
                    // The word runs from index 6 to the next space, and the scan stops at index
                    // 20.
                    i = 6;
                    while (i < 20 && reflexion_str.charAt(i) != ' ') i++;
                    st2 = reflexion_str.substring(6, i);
                    fld1.setText(st2);
                    i++;
                }

                // attraper ajout1 et ajout2
                {
                    // A leading letter A to O means the position is written letter first, then
                    // digits up to a space or newline, with the scan stopping at index 26.
                    // Otherwise the digits come first.
                    if (reflexion_str.charAt(i) >= 'A' && reflexion_str.charAt(i) <= 'O')      // c' est la lettre collée au début
                    {
                        st3 = "" + reflexion_str.charAt(i);// dans mon idée il faut accepter la 15ème lettre
                        i++;
                        j = i;
                        while (j < 26 && reflexion_str.charAt(j) != ' ' && reflexion_str.charAt(j) != '\n') j++;
                        st4 = reflexion_str.substring(i, j);
                    } else {
                        j = i + 1;
                        while (j < 26 && (reflexion_str.charAt(j) < 'A' || reflexion_str.charAt(i) > 'O')) j++;
                        st3 = reflexion_str.substring(i, j);
                        st4 = reflexion_str.substring(j, j + 1);
                    }
                    fld2.setText(st3);
                    fld3.setText(st4);

                }

                if (reflexion_str.length() >= 20) Log.i("REFLEXION","onPosteExecute <"+reflexion_str.substring(0, 20) + "> st1:" + st1 + " st2:" + st2 + " st3:" + st3 + " st4:" + st4 + ":");
                else Log.i("REFLEXION", "onPosteExecute <"+reflexion_str + "> st1:" + st1 + " st2:" + st2 + " st3:" + st3 + " st4:" + st4 + ":");
                // The word is checked only when a time limit is set. This branch returns before
                // the free-game handling below.
                if (tempsmax != 0) verif_mot(false);
                return;
            }

            if (test_partie_libre) {
                choix_du_top();
            }

            if (test_partie_libre) {
                if (reflexion_str.charAt(3) == ' ') st1 = reflexion_str.substring(4, 5); // un seul chiffre à lire
                else if (reflexion_str.charAt(2) == ' ') st1 = reflexion_str.substring(3, 5); // deux chiffres
                else st1 = reflexion_str.substring(2, 5); // trois chiffres

                // Reads up to three digits: charAt(2) being a space means two digits, otherwise
                // the score starts at index 2.
                pointtop = Integer.parseInt(st1);
                final TextView affiche_top_encours = (TextView) findViewById(R.id.TopEncours);
                if (optionafficher_top && !Tirage_en_pause) affiche_top_encours.setText(String.format("top à atteindre : %d ",pointtop));
                else affiche_top_encours.setText("");
            }
                // Reached only when none of the returns above fired. Those returns leave
                // DUPLI_CONSEIL.batch_encours as it was.
                DUPLI_CONSEIL.batch_encours = false;
        }

        @Override
        protected String doInBackground(Void... params) {

            // reflexion_str was just set to "" in onPreExecute, so an empty draw returns "" and
            // onPostExecute records "Réflexion interrompue".
            if (tirage_str.isEmpty()) return reflexion_str;

            reflexion_str = DUPLI_CONSEIL.conseil(tirage_str, plateau, tirage_max, taille_scrabble);

            // The message returned below is not stored in reflexion_str, so onPostExecute still
            // sees an empty result for this draw.
            if (reflexion_str.length() == 0) {
                if (sac_reste != "") {
                    Log.i("REFLEXION","!!! aucun mot trouvé : rejet du tirage et autre tentative");
                    // Puts the draw's letters back into the remaining bag and rebuilds TirageAlea
                    // from it, so these letters can come out again in a later draw.
                    sac_reste += tirage_str;
                    TirageAlea.Init_reste(sac_reste); // on reinitialise le tirage car plus moyen de jouer avec ce tirage : on reportera pour plus tard
                    return "!!! aucun mot trouvé : rejet du tirage et autre tentative";
                } else {
                    Log.i("REFLEXION","!!! aucun mot trouvé : partie finie");

                    return "!!! aucun mot trouvé : partie finie";
                }
            }

        return reflexion_str;
        }

        @Override
        protected void onProgressUpdate(String... s) {
            try {
            // Runs on the UI thread while the search fills liste_conseil. The entries are copied
            // into ln before sorting, so the shared list keeps its own order.
            if (DUPLI_CONSEIL.liste_conseil != null && DUPLI_CONSEIL.batch_encours && DUPLI_CONSEIL.liste_conseil.size() > 0)
            {
                int i, j;
                String st1, st2="", st3, st4;
                ArrayList<String> ln = new ArrayList<String>();
                reflexion_str = "Recherche en cours\n";

                ln.clear();

                                Log.i("REFLEXION","onProgressUpdate "+s);
                StringBuilder array_reflexion = new StringBuilder();

                for (i = 0; i < DUPLI_CONSEIL.liste_conseil.size(); i++) {
                    ln.add(DUPLI_CONSEIL.liste_conseil.get(i));
                }

                // A reverse string sort puts the best line first only if every entry starts with a
                // score of fixed width. The column parsing below assumes the same layout.
                Collections.sort(ln);
                Collections.reverse(ln);

                for (i = 0; i < ln.size(); i++) {
                    // The two leading spaces put the score at indexes 2 to 4 and the word from
                    // index 6, which is what the parsing relies on.
                    array_reflexion.append("  ").append(ln.get(i)).append("\n");
                }
                reflexion_str=array_reflexion.toString();


                if (test_partie_libre && reflexion_str.length() > 0) {

                    if (reflexion_str.charAt(3) == ' ') st1 = reflexion_str.substring(4, 5); // un seul chiffre à lire
                    else if (reflexion_str.charAt(2) == ' ') st1 = reflexion_str.substring(3, 5); // deux chiffres
                    else st1 = reflexion_str.substring(2, 5); // trois chiffres

                    pointtop = Integer.parseInt(st1);

                    i = 6;
                    while (i < 20 && reflexion_str.charAt(i) != ' ') i++;
                    st2 = reflexion_str.substring(6, i);
                    top=st2;

                    i++;

                    // attraper ajout1 et  ajout2
                    {
                        if (reflexion_str.charAt(i) >= 'A' && reflexion_str.charAt(i) <= 'O')      // c' est la lettre collée au début
                        {
                            st3 = "" + reflexion_str.charAt(i);// dans mon idée il faut accepter la 15ème lettre
                            i++;
                            j = i;
                            while (j < 26 && reflexion_str.charAt(j) != ' ' && reflexion_str.charAt(j) != '\n') j++;
                            st4 = reflexion_str.substring(i, j);
                        } else {
                            j = i + 1;
                            while (j < 26 && (reflexion_str.charAt(j) < 'A' || reflexion_str.charAt(i) > 'O')) j++;
                            st3 = reflexion_str.substring(i, j);
                            st4 = reflexion_str.substring(j, j + 1);
                        }
                        postop1=st3;
                        postop2=st4;
                    }

                    // reflexion_str2 gets the partial list with a "Recherche en cours" header,
                    // while reflexion_str keeps the bare sorted lines.
                    reflexion_str=""+array_reflexion;
                    reflexion_str2 = "Recherche en cours\n" + reflexion_str;

                    if (reflexion_str.charAt(3) == ' ') st1 = reflexion_str.substring(4, 5); // un seul chiffre à lire
                    else if (reflexion_str.charAt(2) == ' ') st1 = reflexion_str.substring(3, 5); // deux chiffres
                    else st1 = reflexion_str.substring(2, 5); // trois chiffres
                    final TextView affiche_top_encours = (TextView) findViewById(R.id.TopEncours);
                    if (optionafficher_top && !Tirage_en_pause) affiche_top_encours.setText(String.format("top à atteindre : %d (en cours)", Integer.parseInt(st1)));
                    else affiche_top_encours.setText("");
                }
            }
            }
            catch (Throwable t)
            {
                // Any exception while copying or parsing a partial line, such as a line that is
                // too short or a score that is not a number, ends here and shows a message instead
                // of ending the UI thread.
                TextView affiche_top_encours = (TextView) findViewById(R.id.TopEncours);
                affiche_top_encours.setText("Anomalie lors de la recherche.");
            }
        }

        @Override
        protected void onCancelled() {
            // link() must be called before cancelling, since mActivity starts as null.
            if (mActivity.get() != null) {
                Toast.makeText(mActivity.get(), "Annulation du traitement", Toast.LENGTH_SHORT).show();
            }
        }

        public void link(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }
    }

    public class ProgressTask extends AsyncTask<Void, String, String>
    {

        private WeakReference<MainActivity> mActivity = null;
        private int mProgression = 0;

        @Override
        protected void onPreExecute() {

            batch_tout_vide = true;

            // The board is 15 by 15, so batch_lig_vide, batch_col_vide and batch_plateau must be
            // allocated with at least 15 entries per dimension.
            for (int i = 0; i < 15; i++) {
                batch_lig_vide[i] = true;
                batch_col_vide[i] = true;
            }

            // Copies the board into batch_plateau, where a space marks an empty cell.
            // batch_tout_vide stays true only when every cell is empty.
            for (int i = 0; i < 15; i++)
                for (int j = 0; j < 15; j++) {

                    batch_plateau[i][j] = plateau[i][j];
                    if (batch_plateau[i][j] != ' ') {
                        batch_lig_vide[i] = false;
                        batch_col_vide[j] = false;
                        batch_tout_vide = false;
                    }
                }

            // Starts at -1 so that the first increment gives index 0.
            batch_liste_i = -1;
            batch_encours = "";
            reflexion_interrompue = false;
            batch_joker_MAJ = ' ';
            batch_joker_min = ' ';
            batch_pointmax = 0;
            batch_stop = false;
            anagrammeur_str2 = anagrammeur_str;
            anagrammeur_str = "";
            anagrammeur_tirage = "";
        }

        @Override
        protected void onPostExecute(String résultat) {

            batch_liste_i++;
            // Writes "!" after the last filled entry as an end marker, so batch_liste needs one
            // spare slot.
            batch_liste[batch_liste_i] = "!";

        }

        @Override
        protected String doInBackground(Void... params) {
            anagrammeur_str = "Tirage ?";
            boolean onsavaussiIREcool=false;
            // Reset before each search so that a stop request left over from an earlier run does
            // not end this one.
            GADDAG.batch_STOP=false ;

            if (tirage_str.isEmpty()) return anagrammeur_str;

            anagrammeur_tirage = tirage_str;

            // A "?" in the draw is a joker. Both branches make the same call, and the placeholder
            // text is replaced by its result.
            if (tirage_str.contains("?")) {
                anagrammeur_str = "En cours de réflexion ... avec un joker c'est plus long";
                anagrammeur_str = GADDAG.gaddag_RECHERCHE(tirage_str, "",true,onsavaussiIREcool);
            } else {
                anagrammeur_str = "En cours de réflexion ...";
                anagrammeur_str = GADDAG.gaddag_RECHERCHE(tirage_str, "",true,onsavaussiIREcool);
            }
            return anagrammeur_str;
        }

        @Override
        protected void onCancelled() {
            if (mActivity.get() != null) {
                Toast.makeText(mActivity.get(), "Annulation du traitement Anagrammeur", Toast.LENGTH_SHORT).show();
            }
        }

        public void link(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        protected void onProgressUpdate(String... s) {
        }
    }

}
