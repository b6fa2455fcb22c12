package elo13579.lettres7duplicate;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class MainActivity extends  Activity {

    public int partie_finie = 0;

    public static String  taillecran,    orientation ="Portrait";

    private  TabHost monTabHost;
    public  int tabhostInt;

    static int numero_coup = 0;
    static char tirage[] = new char[8];
    static int tirage_nb = 0;

    public  int num_partie;
    public  int num_partie_en_cours;
    int max_partie=500;
    public String[] historique = new String[max_partie];
    public ArrayList<String> histoPO = new ArrayList<String>(); // historique Partie Officielle
    public String[] SousTop = new String[30];
    public String[] Sac = new String[30];
    static String    batch_encours;

    static String tirage_str, sac_reste;

//Emplacements du tirage aléatoire dans le tableau plateau[lig][col]
    int tirage_lig[] = { -1, -1, -1, -1, -1, -1, -1, -1 };
    int tirage_col[] = new int[8];
    int tirage_rang[] = new int[8]; // numéro d'ordre dans le tirage
    public int pointtop, deplacement_de, deplacement_a, col_a, lig_a;
   public int tirage_max = 8, taille_scrabble = 7;

    boolean  bPOjoker = true;
    int      nbJokerUtilise = 0;
    boolean  bPartieJoker  = false; // à  mettre à  vrai lors d'une vraie partie et si l'on charge l'historique incluant des jokers
    int tirage_nb_place;
    public long tempsmax =0L;
    static public Chronometer chrono;
    public int optionchrono;
    public String top = "", postop1= "", postop2= "";
    public boolean PETIT = false, chronoEnPause = false;

    static char plateau[][];
    static boolean test_partie_libre;
    static TirageAleatoire TirageAlea;

    float screenDensity;

    public void sauvegarder(boolean enCours) {
        final String methodName = "sauvegarder";
        String indice="";
        getSharedPreferences("DUPLI",0);

        // A free game is stored as game number -1. The saved number and the RESTE test at the end
        // of this method both rely on this value.
        if (test_partie_libre)  num_partie = -1;
        if (enCours)  {
            Sauve_preference("DUPLI_PARTIE_ENCOURS",num_partie);
            Sauve_preference("DUPLI_COUP_ENCOURS",numero_coup);
            // The "E" prefix keeps the keys of a game in progress apart from those of a finished
            // game. The file name follows the same split, DUPLI_ENCOURS.data against DUPLI.data.
            indice="E";
        }
        else {
            Sauve_preference("DUPLI_PARTIE",num_partie);
            Sauve_preference("DUPLI_COUP",numero_coup);
        }
        // When bPOjoker is false, the joker count is saved as 0 whatever nbJokerUtilise holds.
        if (bPOjoker)  Sauve_preference(indice+"PO_NB_JOKER",nbJokerUtilise); else Sauve_preference(indice+"PO_NB_JOKER",0);

        Log.i(methodName, "ENCOURS+:"+indice+" DUPLI_PARTIE(ENCOURS):"+num_partie+"  DUPLI_COUP:"+numero_coup);

        sauvegarder_options(enCours);
        sauvegarder_typepartie(enCours);

        //écriture du fichier des scores du plateau.
        try {
            OutputStreamWriter osw;
            if (enCours) osw =  new OutputStreamWriter(openFileOutput("DUPLI_ENCOURS.data", 0));
            else osw =  new OutputStreamWriter(openFileOutput("DUPLI.data", 0));

            // Each move writes its index and then five view texts, one line each. A free game adds
            // Sac[i] and the offset 9 text, so a move is 6 lines, or 8 in a free game. Any reader
            // of these files has to follow the same layout.
            for (int i = 0; i < numero_coup; i++) {
                osw.write(String.format("%d\n", i));

                // identifiants des TextView du coup i
                int n= 2131034714+i*10;
                TextView txtTmp = (TextView) findViewById(n+1);
                osw.write(String.format("%s\n",  txtTmp.getText()));
                txtTmp = (TextView) findViewById(n+2);
                osw.write(String.format("%s\n",  txtTmp.getText()));

                txtTmp = (TextView) findViewById(n+4);
                osw.write(String.format("%s\n",  txtTmp.getText()));
                Sauve_preferenceStr(indice+"MOTTOP"+i, txtTmp.getText().toString());

                txtTmp = (TextView) findViewById(n+5);
                osw.write(String.format("%s\n",  txtTmp.getText()));
                Sauve_preferenceStr(indice+"PLACETOP"+i, txtTmp.getText().toString());

                txtTmp = (TextView) findViewById(n+6);
                Sauve_preferenceStr(indice+"POINTTOP"+i, txtTmp.getText().toString());
                osw.write(String.format("%s\n",  txtTmp.getText()));
                if (test_partie_libre) {
                    osw.write(String.format("%s\n",  Sac[i]));
                    txtTmp = (TextView) findViewById(n+9);
                    osw.write(String.format("%s\n",  txtTmp.getText()));
                    }
                // SousTop has 30 slots, so numero_coup must not go past 30 here.
                Sauve_preferenceStr(indice+"SOUSTOP"+i, SousTop[i]);

                n= 2131034714+9+i*10;
                txtTmp = (TextView) findViewById(n);
                Sauve_preferenceStr(indice+"TIRAGE"+i, txtTmp.getText().toString());

            }
            if (test_partie_libre) {
                Sauve_preferenceStr(indice+"TIRAGE",  tirage_str);
                Sauve_preferenceStr(indice+"SAC",  sac_reste);
            }
                osw.close();
        } catch (Throwable t) {
            Log.i(methodName, "Exception : " + t.toString());
            Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_SHORT).show();
        }
        // Clears the per-move keys from the last played move up to 29, so that a longer game saved
        // earlier under the same prefix leaves no extra moves behind.
        for(int i=numero_coup;i<30;i++) {
            Efface_preference(indice+"SOUSTOP"+i);
            Efface_preference(indice+"TIRAGE"+i);
            Efface_preference(indice+"MOTTOP"+i);
            Efface_preference(indice+"PLACETOP"+i);
            Efface_preference(indice+"POINTTOP"+i);
        }
        sauvegarder_historique();
        // Only a free game saves the rest of the random bag. A numbered game saves an empty RESTE.
        if (num_partie == -1)   Sauve_preferenceStr(indice+"RESTE", TirageAlea.Recup_reste());
        else  Sauve_preferenceStr(indice+"RESTE", "");
    }

    public void sauvegarder_historique() {
        final String methodName = "sauvegarder_historique";
        //écriture du fichier historique
        try {
            OutputStreamWriter osw = new OutputStreamWriter(openFileOutput("HISTORIQUE.data", 0));
            // All max_partie (500) entries are written, one per line. An entry that was never set
            // comes out as the text "null", because null is appended to a string.
            for (int i = 0; i < max_partie; i++) {
                    osw.write(historique[i] + "\n");
                }
            osw.close();
        } catch (Throwable t) {
            Log.i(methodName, "Exception : " + t.toString());
            Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_SHORT).show();
        }
        //écriture du fichier historique des Parties Officielles
        try {
            OutputStreamWriter osw = new OutputStreamWriter(openFileOutput("HISTO_PO.data", 0));
            // One line per entry, so the file has exactly histoPO.size() lines.
            for (int i = 0; i < histoPO.size(); i++) {
                osw.write((String) histoPO.get(i) + "\n");
            }
            osw.close();
        } catch (Throwable t) {
            Log.i("sauvegarder_histo_po", "Exception : " + t.toString());
            Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void sauvegarder_SousTop() {
        final String methodName = "sauvegarder_SousTop";
        //écriture du fichier Top et SousTop
        try {
            OutputStreamWriter osw = new OutputStreamWriter(openFileOutput("TOP_SOUSTOP.data", 0));
            for (int i = 1; i <=  max_partie; i++) {
                Sauve_preferenceStr("SOUSTOP"+i , SousTop[i]);
            }
            osw.close();
        } catch (Throwable t) {
            Log.i(methodName, "Exception : " + t.toString());
            Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The whole game state is nested under the single key "Duplicate".
        savedInstanceState.putBundle("Duplicate", sauveEtat());
    }

    /**
     * Builds the Bundle that restoreEtat_choix reads back. Both methods have to use the same keys.
     */
    public Bundle sauveEtat() {
        Bundle etat = new Bundle();
        etat.putInt("deplacement_de", deplacement_de);
        etat.putInt("deplacement_a", deplacement_a);
        etat.putInt("partie_finie", partie_finie);
        etat.putInt("tirage_nb", tirage_nb);
        etat.putInt("num_partie", num_partie);
        etat.putInt("num_partie_en_cours", num_partie_en_cours);
        etat.putIntArray("tirage_lig", tirage_lig);
        etat.putIntArray("tirage_col", tirage_col);
        etat.putIntArray("tirage_rang", tirage_rang);
        etat.putInt("tirage_nb_place", tirage_nb_place);

        // The current tab is read from the TabHost at save time, so tabhostInt is refreshed by
        // this call.
        tabhostInt = monTabHost.getCurrentTab();
        etat.putInt("tabhost", tabhostInt);

        etat.putInt("pointtop", pointtop);

        etat.putStringArray("soustop", SousTop);
        etat.putStringArray("sac", Sac);
        etat.putString("top", top);
        etat.putString("postop1", postop1);
        etat.putString("postop2", postop2);

        etat.putInt("tirage_max", tirage_max);
        etat.putInt("taille_scrabble", taille_scrabble);
        etat.putBoolean("bPOjoker", bPOjoker);
        etat.putBoolean("bPartieJoker", bPartieJoker);
        etat.putInt("nbJokerUtilise", nbJokerUtilise);
        etat.putString("batch_encours",batch_encours);
        etat.putLong("tempsmax", tempsmax);

        etat.putCharArray("tirage",tirage);

        // Bundle has no two-dimensional char array, so the board is stored as 15 separate rows,
        // "plateau0" to "plateau14". plateau must have at least 15 rows here.
        etat.putCharArray("plateau"+0,plateau[0]);
        etat.putCharArray("plateau"+1,plateau[1]);
        etat.putCharArray("plateau"+2,plateau[2]);
        etat.putCharArray("plateau"+3,plateau[3]);
        etat.putCharArray("plateau"+4,plateau[4]);
        etat.putCharArray("plateau"+5,plateau[5]);
        etat.putCharArray("plateau"+6,plateau[6]);
        etat.putCharArray("plateau"+7,plateau[7]);
        etat.putCharArray("plateau"+8,plateau[8]);
        etat.putCharArray("plateau"+9,plateau[9]);
        etat.putCharArray("plateau"+10,plateau[10]);
        etat.putCharArray("plateau"+11,plateau[11]);
        etat.putCharArray("plateau"+12,plateau[12]);
        etat.putCharArray("plateau"+13,plateau[13]);
        etat.putCharArray("plateau"+14,plateau[14]);

        EditText edittmp;
        edittmp = (EditText) this.findViewById(R.id.editText1);
        etat.putString("editText1",edittmp.getText().toString());
        edittmp = (EditText) this.findViewById(R.id.editText2);
        etat.putString("editText2",edittmp.getText().toString());
        edittmp = (EditText) this.findViewById(R.id.editText3);
        etat.putString("editText3",edittmp.getText().toString());
        edittmp = (EditText) this.findViewById(R.id.points);
        etat.putString("points",edittmp.getText().toString());

        edittmp = (EditText) this.findViewById(R.id.editTEST1);
        etat.putString("editTEST1",edittmp.getText().toString());
        edittmp = (EditText) this.findViewById(R.id.editTEST2);
        etat.putString("editTEST2",edittmp.getText().toString());
        edittmp = (EditText) this.findViewById(R.id.editTEST3);
        etat.putString("editTEST3",edittmp.getText().toString());
        edittmp = (EditText) this.findViewById(R.id.pointsTEST);
        etat.putString("pointsTEST",edittmp.getText().toString());

        etat.putInt("optionchrono", optionchrono);

        //*** Chronomètre ****
        if (tempsmax > 0) etat.putLong("chrono", chrono.getBase() - SystemClock.elapsedRealtime());
        else etat.putLong("chrono", SystemClock.elapsedRealtime());
        Log.i("Dupli", "sauveEtat partie_finie=" + partie_finie);

        return etat;
    }

    public void restoreEtat_choix(Bundle etat) {


        deplacement_de = etat.getInt("deplacement_de");
        deplacement_a = etat.getInt("deplacement_a");
        partie_finie = etat.getInt("partie_finie");
        tirage_nb = etat.getInt("tirage_nb");
        // The arrays are replaced by the ones taken from the Bundle rather than copied into the
        // existing arrays.
        tirage = etat.getCharArray("tirage");

        num_partie = etat.getInt("num_partie");
        num_partie_en_cours = etat.getInt("num_partie_en_cours");
        tirage_lig = etat.getIntArray("tirage_lig");
        tirage_col = etat.getIntArray("tirage_col");
        tirage_rang = etat.getIntArray("tirage_rang");
        tirage_nb_place = etat.getInt("tirage_nb_place");

        tabhostInt = etat.getInt("tabhost");

        pointtop = etat.getInt("pointtop");
        SousTop = etat.getStringArray("soustop");
        Sac = etat.getStringArray("sac");
        top = etat.getString("top");
        postop1 = etat.getString("postop1");
        postop2 = etat.getString("postop2");

        tirage_max = etat.getInt("tirage_max");
        taille_scrabble = etat.getInt("taille_scrabble");
        bPOjoker = etat.getBoolean("bPOjoker");
        bPartieJoker = etat.getBoolean("bPartieJoker");
        nbJokerUtilise = etat.getInt("nbJokerUtilise");
        batch_encours =  etat.getString("batch_encours");
        tempsmax = etat.getLong("tempsmax");


        // plateau must already be allocated before restore, since only its rows are replaced.
        plateau[0]=etat.getCharArray("plateau"+0);
        plateau[1]=etat.getCharArray("plateau"+1);
        plateau[2]=etat.getCharArray("plateau"+2);
        plateau[3]=etat.getCharArray("plateau"+3);
        plateau[4]=etat.getCharArray("plateau"+4);
        plateau[5]=etat.getCharArray("plateau"+5);
        plateau[6]=etat.getCharArray("plateau"+6);
        plateau[7]=etat.getCharArray("plateau"+7);
        plateau[8]=etat.getCharArray("plateau"+8);
        plateau[9]=etat.getCharArray("plateau"+9);
        plateau[10]=etat.getCharArray("plateau"+10);
        plateau[11]=etat.getCharArray("plateau"+11);
        plateau[12]=etat.getCharArray("plateau"+12);
        plateau[13]=etat.getCharArray("plateau"+13);
        plateau[14]=etat.getCharArray("plateau"+14);

        EditText edittmp;
        edittmp = (EditText) this.findViewById(R.id.editText1);
        edittmp.setText(etat.getString("editText1"));
        edittmp = (EditText) this.findViewById(R.id.editText2);
        edittmp.setText(etat.getString("editText2"));
        edittmp = (EditText) this.findViewById(R.id.editText3);
        edittmp.setText(etat.getString("editText3"));
        edittmp = (EditText) this.findViewById(R.id.points);
        edittmp.setText(etat.getString("points"));

        edittmp = (EditText) this.findViewById(R.id.editTEST1);
        edittmp.setText(etat.getString("editTEST1"));
        edittmp = (EditText) this.findViewById(R.id.editTEST2);
        edittmp.setText(etat.getString("editTEST2"));
        edittmp = (EditText) this.findViewById(R.id.editTEST3);
        edittmp.setText(etat.getString("editTEST3"));
        edittmp = (EditText) this.findViewById(R.id.pointsTEST);
        edittmp.setText(etat.getString("pointsTEST"));

        //*** Chronomètre ****

        if (tempsmax > 0) chrono.setBase(SystemClock.elapsedRealtime() + etat.getLong("chrono"));
        else chrono.setBase(SystemClock.elapsedRealtime());
        // The chronometer is always stopped first and is restarted only when a time limit is set.
        // With no limit it stays stopped and chronoEnPause keeps its previous value.
        chrono.stop();
        if (tempsmax > 0) {
            chrono.start();
            chronoEnPause = false;
        }
        optionchrono = etat.getInt("optionchrono");
        Log.i("Dupli", "restoreEtat_choix partie_finie=" + partie_finie);


    }



/**
 * Toggles on PETIT between a shrunken, non-scrolling view of the whole board and a full-size
 * scrollable one. The sizes depend on taillecran, which must be non-null. A value other than
 * "LARGE" or "NORMAL" changes nothing except screenDensity.
 */
void fct_zoom(){ // dans Activity
    View vv= findViewById(R.id.container);
    HorizontalScrollView plateauH = (HorizontalScrollView) findViewById(R.id.plateauH);
    ScrollView plateauV = (ScrollView) findViewById(R.id.plateauV);

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenDensity = metrics.density;

    if (taillecran.equals("LARGE")) {
        lockableHorizontalScrollView plateauH2 = (lockableHorizontalScrollView) findViewById(R.id.plateauH);
        lockableScrollView plateauV2 = (lockableScrollView) findViewById(R.id.plateauV);

        if (!PETIT) {
            if (orientation == "Portrait") {
                vv.setPivotX(0.0f);
                vv.setPivotY(0.0f);
                vv.setScaleX(0.64f);
                vv.setScaleY(0.64f);
            }
            else{
                vv.setPivotX(1);
                vv.setPivotY(1);
                vv.setScaleX(0.60f);
                vv.setScaleY(0.60f);
            }
            PETIT = true;
            // Sizes are in dp times the density. Example: at density 2 the board box is 1200 by
            // 1200 px.
            plateauH.setLayoutParams(new LinearLayout.LayoutParams((int) (600 * screenDensity), (int) (600 * screenDensity)));
            plateauV.setLayoutParams(new FrameLayout.LayoutParams((int) (600 * screenDensity), (int) (600 * screenDensity)));
            plateauH.setScrollContainer(false);
            plateauV.setScrollContainer(false);
            plateauH.scrollTo(0, 0);
            plateauV.scrollTo(0, 0);
            // While the board is shrunk, scrolling is locked through the lockable subclasses of
            // the same two views.
            plateauH2.setScrollingEnabled(false);
            plateauV2.setScrollingEnabled(false);

        } else {
            vv.setScaleX(1f);
            vv.setScaleY(1f);
            if (orientation == "Portrait") {
                vv.setPivotX(0.0f);
                vv.setPivotY(0.0f);
                plateauH.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (600 * screenDensity)));
                plateauV.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (600 * screenDensity)));
            }
            else {
                vv.setPivotX(1);
                vv.setPivotY(1);
                plateauH.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (650 * screenDensity)));
                plateauV.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (650 * screenDensity)));
            }
            PETIT = false;
            plateauH.setScrollContainer(true);
            plateauV.setScrollContainer(true);
            // On return to full size, the board scrolls toward the last target square lig_a and
            // col_a. Rows or columns up to 5 give 0, 6 to 9 give the middle offset, and above 9
            // the far one. The density is cast to int before multiplying: at 1.5 the middle offset
            // is 300 px, not 450.
            int sc = (lig_a <= 5) ? 0 : (lig_a <= 9) ? (300*(int)screenDensity) : (450*(int)screenDensity);
            int sc2 = (col_a <= 5) ? 0 : (col_a <= 9) ? (300*(int)screenDensity) : (450*(int)screenDensity);
            plateauH.scrollTo(sc2, 0);
            plateauV.scrollTo(0, sc);
            plateauH2.setScrollingEnabled(true);
            plateauV2.setScrollingEnabled(true);
        }
    }
    if (taillecran.equals("NORMAL")){
        lockableHorizontalScrollView plateauH2 = (lockableHorizontalScrollView) findViewById(R.id.plateauH);
        lockableScrollView plateauV2 = (lockableScrollView) findViewById(R.id.plateauV);
        if (!PETIT) {
            PETIT = true;
            vv.setPivotX(0.0f);
            vv.setPivotY(0.0f);
            plateauH.setLayoutParams(new LinearLayout.LayoutParams((int) (335 * screenDensity), (int) (335 * screenDensity)));
            plateauV.setLayoutParams(new FrameLayout.LayoutParams((int) (335 * screenDensity), (int) (335 * screenDensity)));
            vv.setScaleX(0.65f);
            vv.setScaleY(0.65f);
            plateauH.setScrollContainer(false);
            plateauV.setScrollContainer(false);
            plateauH.scrollTo(0, 0);
            plateauV.scrollTo(0, 0);
            plateauH2.setScrollingEnabled(false);
            plateauV2.setScrollingEnabled(false);
        }
        else {
            vv.setPivotX(0.0f);
            vv.setPivotY(0.0f);
            vv.setScaleX(1f);
            vv.setScaleY(1f);
            PETIT = false;
            plateauH.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (335 * screenDensity)));
            plateauH.setFillViewport(true);
            plateauV.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (335 * screenDensity)));
            plateauH.setScrollContainer(true);
            plateauV.setScrollContainer(true);
            // Same banding as in the LARGE case with the smaller offsets. Example: at density 3
            // with lig_a = 7 the view scrolls down 450 px.
            int sc = (lig_a <= 5) ? 0 : (lig_a <= 9) ? (150*(int)screenDensity)  : (335*(int)screenDensity);
            int sc2 = (col_a <= 5) ? 0 : (col_a <= 9) ? (150*(int)screenDensity)  : (335*(int)screenDensity);
            plateauH.scrollTo(sc2, 0);
            plateauV.scrollTo(0, sc);
            plateauH2.setScrollingEnabled(true);
            plateauV2.setScrollingEnabled(true);

        }
    }
}

    /**
     * Asks for the letter or letters that replace '?' jokers in the word. place_joker is the index
     * of the first joker.
     */
    void remplace_joker(final EditText mottmp, final int place_joker) {
        final EditText input = new EditText(this);
        final EditText input2 = new EditText(this);
        final TextView TextTmp = new TextView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        input.setGravity(1);
        input2.setGravity(1);

        final String mot = mottmp.getText().toString();
        final String mot2 = mottmp.getText().toString();

        int place_joker2 = place_joker + 1;
        Log.i("remplace_joker", "place_joker=" + place_joker + " place_joker2=" +  mot2.indexOf( "?" , place_joker2 ));

        // Chooses between the one-joker and two-joker dialogs by searching for another '?' after
        // place_joker.
        if (mottmp.getText().toString().indexOf("?", place_joker + 1 ) < 0) {
            for(int n=0; n<mot.length(); n++) {
                if (mot.charAt(n) == '?') {
                    builder.setTitle(mot).setMessage("Saisir la lettre joker\n pour compléter le mot\n" + mot)
                            .setView(input)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    {
                                        // Empty input closes the dialog without touching the word
                                        // and without checking it.
                                        if (!input.getText().toString().equals("")) {
                                            char complet_joker = '?';
                                            complet_joker = input.getText().charAt(0);
                                            // Lowercase letters are kept and uppercase ones are
                                            // lowered. Anything else shows a toast and leaves '?',
                                            // so the word stays unchanged but is still checked.
                                            if (complet_joker < 'a' || complet_joker > 'z') {
                                                    if (complet_joker >= 'A' && complet_joker <= 'Z') {
                                                        complet_joker = (input.getText().toString().toLowerCase()).charAt(0);
                                                    } else {
                                                        Toast.makeText(MainActivity.this,  getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                        complet_joker = '?';
                                                    }
                                            }
                                            // Every '?' in the word gets the same letter.
                                            mottmp.setText(mot.replace('?', complet_joker));
                                            verif_mot(true);
                                        }
                                    }
                                }
                            }).create().show();
                }
            }
        }
        else{
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(input);
            TextTmp.setText("Saisir la valeur du 2eme Joker\n");
            ll.addView(TextTmp);
            ll.addView(input2);

            builder.setView(ll);
            builder.setTitle(mot).setMessage("Saisir la valeur du 1er joker\n" + "pour compléter le mot\n" + mot)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            EditText mottmp2 = (EditText) findViewById(R.id.editText1);
                            // Both fields must be filled. Otherwise the word is left as it was,
                            // yet it is still copied into editText1 and checked.
                            if (!input.getText().toString().equals("") && !input2.getText().toString().equals("")) {
                                char complet_joker = '?';
                                complet_joker = input.getText().charAt(0);
                                char[] tmp = mottmp.getText().toString().toCharArray();
                                // The first letter goes exactly at place_joker, and the second
                                // then replaces any '?' still left. Unlike the one-joker case, no
                                // case conversion is done here.
                                tmp[place_joker] = (char) complet_joker;
                                mottmp.setText(String.valueOf(tmp));
                                complet_joker = '?';
                                complet_joker = input2.getText().charAt(0);
                                String mot = mottmp.getText().toString();
                                mottmp.setText(mot.replace('?', complet_joker));
                                }
                            // editText1 always gets the edited word, even when mottmp is another
                            // field.
                            mottmp2.setText(mottmp.getText().toString());
                            verif_mot(true);
                            }
                    });
            builder.create();
            builder.show();
        }
    }
}
