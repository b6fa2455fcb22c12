package elo13579.lettres7duplicate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends Activity {
    public static BufferedReader reader;
    public static BufferedReader reader2;
    public static InputStreamReader tmp_stream;

    /**
     * Upper-case letters, '?' and lower-case letters. Used to tell whether a position starts with
     * a letter.
     */
    public static String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";

    static boolean bODS8;

    boolean bPartieJoker = false;
    static boolean test_partie_libre;

    public int partie_finie = 0;

    public CountDownTimer TEMPS;
    static int numero_coup=0;

    static char[] tirage = new char[8];
    static int tirage_nb=0;
    static String tirage_str;

    static char[][] plateau;
    static char[][] plateau_avant;

    int max_histo=500;
    public String[] historique = new String[max_histo];
    public ArrayList<String> histoPO = new ArrayList<String>();
    public int numero_serie=0;
    public String[] SousTop = new String[30];
    static String Top_lettre_tirage;

    public String[] Sac = new String[30];
    static String sac_reste;

    public int num_partie;
    public int num_partie_en_cours;
    public String nomfichier;

    int[] tirage_lig = {-1,-1,-1,-1,-1,-1,-1,-1};
    int[] tirage_col = new int[8];

    public int tirage_max = 8;
    public int taille_scrabble = 7;
    boolean bPOjoker = true;

    public int point_total;
    public int point_mot;

    public String top="";
    char[] topchar = new char[15];
    public String postop1="";
    public String postop2="";
    public int pointtop;
    boolean[] top_joker = new boolean[15];
    public long tempsmax = 0;
    public int totaltop;
    private int ecart;
    private float pourcent;

    static boolean LANCER_TACHE;
    static boolean SANS_LANCER_TACHE;

    private RadioGroup plagehisto;
    private int optionhisto;
    private boolean optionafficher_top;
    private boolean optionprevenir_top;

    private boolean optionChoixAuHasard;

    private boolean optionecran_colore;

    private boolean optionpause_tirage;

    public int optionchrono ;
    public int optionsstop;
    public int optiondico;

    static TirageAleatoire TirageAlea;

    void premiere_lecture_fichier(boolean lancer_tache)  {
        if (num_partie<999) {
            // With bODS8 the name is shifted by 1000, so game 12 becomes "partie_1012". Below 999
            // the name is only logged, and the resource is opened by id.
            if (bODS8) nomfichier = String.format("partie_%d", 1000+num_partie);
            else nomfichier = String.format("partie_%d", num_partie);
        } else {
            nomfichier = "Partie_999.txt";
        }
        num_partie_en_cours = num_partie;
        totaltop=0;
        point_total=0;
        try {
            InputStream raw;
            if (num_partie_en_cours<999) {
                // Game numbers below 999 are mapped to raw resources by offset from partie_1, so
                // the generated ids for partie_1, partie_2, … must be consecutive. Game 5 opens
                // R.raw.partie_1 + 4.
                raw = getResources().openRawResource(R.raw.partie_1 + num_partie - 1);
            } else {
                raw = this.openFileInput(nomfichier);
            }
            if (raw != null ) {
                tmp_stream = new InputStreamReader(raw);
                // reader2 is kept in a static field and is not closed here, so the remaining lines
                // of the game file can still be read from it.
                reader2 = new BufferedReader(tmp_stream);

                String line = reader2.readLine();
                if (line != null) {
                    Log.i("premiere_lecture_fichi", nomfichier + " : " + line + " tirage_max="+tirage_max);
                    // The draw is cut to tirage_max and padded with spaces. "ABC" with tirage_max
                    // 8 gives A,B,C followed by five blanks and tirage_nb 3. tirage_str keeps the
                    // full line. tirage_max must not exceed 8, the length of tirage, tirage_lig
                    // and tirage_col.
                    for (int i=0; (i<line.length()) && (i<tirage_max);i++){
                        tirage[i]=line.charAt(i);
                    }
                    for (int i=line.length();i<tirage_max;i++){
                        tirage[i]=' ';
                    }
                    tirage_str = line;
                    tirage_nb = line.length();
                    if (tirage_nb>tirage_max) tirage_nb=tirage_max;
                    for (int i=0;i<tirage_max;i++){
                        tirage_lig[i] = -1;
                        tirage_col[i] = i;
                    }

                    line = reader2.readLine();
                    int index=0;
                    for (int i=0;i<15;i++) { top_joker[i] = false; topchar[i] =' ' ; }
                    // In the top line a joker letter is written as "(x)". "MA(i)SON" gives topchar
                    // M,A,i,S,O,N with top_joker[2] true. The rest of the 15 slots stay blank.
                    for (int i=0; i<line.length(); i++) {
                        if (line.charAt(i) == '(') {
                            top_joker[index] = true;
                            topchar[index] = line.charAt(i + 1);
                            // Skips the letter just stored. The closing ')' is then ignored by the
                            // next branch.
                            i += 1;
                        } else if (line.charAt(i) == ')') {
                            continue; // pas de traitement
                        } else {
                            top_joker[index] = false;
                            topchar[index] = line.charAt(i);
                        }
                        index += 1;
                    }
                    // top always has 15 characters, padded with trailing spaces.
                    top = String.valueOf(topchar);
                    postop1=reader2.readLine();
                    postop2=reader2.readLine();
                    line=reader2.readLine();
                    // A non-numeric score line is caught by the Throwable branch and only shows a
                    // toast.
                    pointtop=Integer.parseInt(line);
                    TextView topEncours = (TextView)findViewById(R.id.TopEncours);
                    if (optionafficher_top) {
                        topEncours.setText(String.format("top à atteindre : %d  ", pointtop));
                    }else{
                        topEncours.setText("");
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(this,"FileNotFoundException",Toast.LENGTH_LONG).show();
        } catch (Throwable t) {
            Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_LONG).show();
            Log.i("premiere_lecture_fichi", "Exception : " + t.toString());
        }
        // The tasks are started even if reading failed. The progress task runs only when no
        // countdown is set (tempsmax 0).
        if (lancer_tache) {
            REFLEXION lecture1 = new REFLEXION();
            lecture1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            if (tempsmax == 0) {
                ProgressTask monTask = new ProgressTask();
                monTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
    boolean lecture_AIDE(){
        StringBuilder textAide = new StringBuilder();
        try {
            InputStream raw;
            raw = getResources().openRawResource(R.raw.aide);
            if (raw != null) {
                InputStreamReader tmp_stream = new InputStreamReader(raw);
                BufferedReader reader = new BufferedReader(tmp_stream);
                String line;
                line = reader.readLine();
                while ((line != null)) {
                    textAide.append(line);
                    textAide.append("\r\n");
                    line = reader.readLine();
                }
            }
        }catch (FileNotFoundException e){
            Toast.makeText(this,"AIDE FileNotFoundException",Toast.LENGTH_LONG).show();
            return false;
        } catch (Throwable t) {
            Toast.makeText(this, "AIDE Exception : " + t.toString(), Toast.LENGTH_LONG).show();
            Log.i("lecture_AIDE", "Exception : " + t.toString());
            return false;
        }
        TextView textViewAide = (TextView)findViewById(R.id.textView1);
        textViewAide.setText(textAide.toString());
        return true;
    }

    boolean lecture_HISTORIQUE(){
        int debut;
        int fin;
        plagehisto =(RadioGroup) findViewById(R.id.radioButtonHisto);
        optionhisto = plagehisto.getCheckedRadioButtonId();
        switch (optionhisto){
            // debut and fin are 0-based indexes with fin excluded. radioButton101 shows entries 99
            // to 198. radioButton000 shows nothing, and an unknown button shows only the header.
            case R.id.radioButton000: debut=-1; fin=0; break;
            case R.id.radioButton001: debut=0; fin=99; break;
            case R.id.radioButton101: debut=99; fin=199; break;
            case R.id.radioButton201: debut=199; fin=299; break;
            case R.id.radioButton301: debut=299; fin=399; break;
            case R.id.radioButton401: debut=399; fin=500; break;
            default: fin=0; debut=0;
        }
        // Every slot is reset to "" so the length test below never meets a stale or null entry.
        for (int i=0 ; i< max_histo;i++){   historique[i]="";   }

        try {
            InputStream raw;
            raw = openFileInput("HISTORIQUE.data");
            if (raw != null) {
                InputStreamReader tmp_stream = new InputStreamReader(raw);
                BufferedReader reader = new BufferedReader(tmp_stream);
                String line;
                int i = 0;
                line = reader.readLine();
                // A history file longer than max_histo lines ends in the Throwable branch, and the
                // method returns false.
                while ((line != null)) {
                    historique[i] = line;
                    i++;
                    line = reader.readLine();
                }
            }
        }catch (FileNotFoundException e){
            Toast.makeText(this,"HISTO FileNotFoundException",Toast.LENGTH_LONG).show();
            return false;
        } catch (Throwable t) {
            Toast.makeText(this, "HISTO Exception : " + t.toString(), Toast.LENGTH_LONG).show();
            Log.i("lecture_HISTO", "Exception : " + t.toString());
            return false;
        }

        StringBuilder text;
        if (debut<0) {
            text = new StringBuilder();
        } else {
            text = new StringBuilder("Historique :\n");
            for (int i=debut;i<fin;i++){
                if (historique[i].length()!=0){
                    text.append(historique[i]);
                    text.append("\n");
                }
            }
        }
        TextView textViewAide = (TextView)findViewById(R.id.textViewHisto);
        textViewAide.setText(text.toString());
        histoPO.clear();
        try {
            InputStream raw;
            raw = openFileInput("HISTO_PO.data");
            if (raw != null) {
                InputStreamReader tmp_stream = new InputStreamReader(raw);
                BufferedReader reader = new BufferedReader(tmp_stream);
                String line;
                line = reader.readLine();
                while ((line != null)) {
                    histoPO.add(line);
                    line = reader.readLine();
                }
            }
        }catch (FileNotFoundException e){
            Toast.makeText(this,"HISTO_PO FileNotFoundException",Toast.LENGTH_LONG).show();
            return false;
        } catch (Throwable t) {
            Toast.makeText(this, "HISTO_PO Exception : " + t.toString(), Toast.LENGTH_LONG).show();
            Log.i("lecture_HISTO_PO", "Exception : " + t.toString());
            return false;
        }
        return true;
    }
    public void Sauve_preferenceStr(String DUPLI_CLE, String DUPLI_Valeur){
        // All settings share the "DUPLI" preference file. commit() writes synchronously before
        // returning.
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        SharedPreferences.Editor editeurDUPLI = preferenceDUPLI.edit();
        editeurDUPLI.putString(DUPLI_CLE, DUPLI_Valeur);
        editeurDUPLI.commit();
    }

    public void Sauve_preference(String DUPLI_CLE, int DUPLI_Valeur){
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        SharedPreferences.Editor editeurDUPLI = preferenceDUPLI.edit();
        editeurDUPLI.putInt(DUPLI_CLE, DUPLI_Valeur);
        editeurDUPLI.commit();
    }

    public void Sauve_preferenceLong(String DUPLI_CLE, long DUPLI_Valeur){
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        SharedPreferences.Editor editeurDUPLI = preferenceDUPLI.edit();
        editeurDUPLI.putLong(DUPLI_CLE, DUPLI_Valeur);
        editeurDUPLI.commit();
    }

    public void Efface_preference(String DUPLI_CLE){
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        SharedPreferences.Editor editeurDUPLI = preferenceDUPLI.edit();
        editeurDUPLI.remove(DUPLI_CLE);
        editeurDUPLI.commit();
    }
    
    public int Lire_preference(String DUPLI_CLE, int defaut){
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        int D_val =preferenceDUPLI.getInt(DUPLI_CLE, defaut);
        Log.i("Lire_preference", "Lire_preference " + DUPLI_CLE + "=" + D_val);
        return D_val;
    }

    public String Lire_preferenceStr(String DUPLI_CLE, String defaut){
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        String D_val =preferenceDUPLI.getString(DUPLI_CLE, defaut);
        Log.i("Lire_preferenceStr", "Lire_preference " + DUPLI_CLE + "=" + D_val);
        return D_val;
    }

    public long Lire_preferenceLong(String DUPLI_CLE, long defaut){
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        long D_val =preferenceDUPLI.getLong(DUPLI_CLE, defaut);
        Log.i("Lire_preferenceLong", "Lire_preference " + DUPLI_CLE + "=" + D_val);
        return D_val;
    }
    public  void lire_sauvegarde(boolean encours){
        SharedPreferences preferenceDUPLI = getSharedPreferences("DUPLI", MODE_PRIVATE);
        int pnum = preferenceDUPLI.getInt("DUPLI_PARTIE",0);
        int pcoup = preferenceDUPLI.getInt("DUPLI_COUP",0);
        String fichier = "DUPLI.data" ;
        String E = "";
        Log.i("lire_sauvegarde", "début, encours=" + encours);
        // An in-progress game reads the "E"-prefixed keys and its own data file instead of the
        // finished-game ones.
        if (encours){
             pnum = preferenceDUPLI.getInt("DUPLI_PARTIE_ENCOURS", 0);
             pcoup = preferenceDUPLI.getInt("DUPLI_COUP_ENCOURS", 0);
             fichier = "DUPLI_ENCOURS.data";
             E = "E";
        }
        // 0 means nothing was saved. -1 marks a free game.
        if (pnum == 0) return;
        if (pnum == -1) {
            test_partie_libre = true;
        }
        num_partie = pnum;
        affiche_top_partie(numero_serie, num_partie, R.id.textTopPartie);
        init_partie(SANS_LANCER_TACHE); // sans lancer la lecture REFLEXION
        partie_finie = 1;
        // Replays the saved moves by placing each recorded top and reading the next draw. This
        // rebuilds the board before the score lines are loaded. partie_finie stays 1 during the
        // replay.
        if (!test_partie_libre) {
            int i = 0;
            while (i < pcoup - 1) {
                placer_top(top, postop1, postop2);
                lecture_fichier(SANS_LANCER_TACHE);
                afficher_lettre_tirage();
                i += 1;
            }
            placer_top(top, postop1, postop2);
        }
        // Stops the countdown before the saved scores are shown.
        if (tempsmax!=0) TEMPS.cancel();
        partie_finie = 0;
        try {
            InputStream raw;
            raw = this.openFileInput(fichier);
            if (raw != null) {
                InputStreamReader tmp_stream = new InputStreamReader(raw);
                BufferedReader reader = new BufferedReader(tmp_stream);
                String line;
                numero_coup=0;
                point_total=0;
                totaltop=0;
                // Each record has six lines: move number, word, points, top, position and top
                // points. A free game adds two more: the remaining bag and the draw.
                while (((line = reader.readLine()) != null)) {
                    int N = Integer.parseInt(line);
                    String mot;
                    String str_point;
                    String str_topnb;

                    mot = reader.readLine();
                    str_point = reader.readLine();
                    point_mot = Integer.parseInt(str_point);
                    point_total+=point_mot;
                    top = reader.readLine();
                    postop1 = reader.readLine();
                    str_topnb = reader.readLine();
                    pointtop=Integer.parseInt(str_topnb);
                    totaltop += pointtop;
                    Log.i("lire_sauvegarde", "lire_sauvegarde " + N + " " + mot + " " + point_mot + " " + top + " " + postop1 + " " + pointtop);
                    if (pnum == -1) {
                        sac_reste = reader.readLine();
                        Sac[numero_coup] = sac_reste;
                        tirage_str = reader.readLine();
                        Log.i("lire_sauvegarde", " tirage:" + tirage_str + " sac_reste:"+sac_reste+":"+top+" "+postop1);
                        String str_sous_top;
                        // Splits the position into a first part and a rest. With a leading letter,
                        // "H8" gives "H" and "8". With a short one-digit row, "8H" gives "8" and
                        // "H". Otherwise the first part has two digits, so "12C" gives "12" and
                        // "C".
                        if (AZ.indexOf(postop1.substring(0,1)) >= 0) {
                            postop2 = postop1.substring(1);
                            str_sous_top = postop1.substring(0,1);
                        } else if (postop1.length() < 3) {
                            postop2 = postop1.substring(1);
                            str_sous_top = postop1.substring(0,1);
                        } else {
                            postop2 = postop1.substring(2);
                            str_sous_top = postop1.substring(0,2);
                        }
                        partie_finie = 1;
                        placer_top(top, str_sous_top, postop2);
                    }
                    // The score grid takes its ids from textView2 plus ten per move, plus a column
                    // index from 0 to 9. Move 2, column 3 is R.id.textView2 + 23, so the ids must
                    // be declared in that order.
                    TextView mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 0);
                    if (point_mot == pointtop) {
                        // A star marks a move that scored the top.
                        mtv.setText(String.format("%d *", numero_coup + 1));
                    } else {
                        mtv.setText(String.format("%d", numero_coup + 1));
                    }
                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 1);
                    mtv.setText(mot);
                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 2);
                    mtv.setText(String.format("%d", point_mot));
                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 3);
                    mtv.setText(String.format("%d", point_total));
                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 4);
                    mtv.setText(top);
                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 5);
                    mtv.setText(String.format("%s", postop1));
                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 6);
                    mtv.setText(String.format("%d", pointtop));
                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 7);
                    mtv.setText(String.format("%d", totaltop));
                    mtv = (TextView) findViewById(R.id.textView2 + (numero_coup ) * 10 + 8);
                    ecart = point_total-totaltop;
                    mtv.setText(String.format("%d", ecart));

                    mtv = (TextView) findViewById(R.id.textView2 + numero_coup * 10 + 9);
                    mtv.setText(Lire_preferenceStr( E + "TIRAGE"+numero_coup,""));

                    // The running percentage goes into column 8 of the next row, which the next
                    // move then overwrites with its own gap.
                    mtv = (TextView) findViewById(R.id.textView2 + (numero_coup+1) * 10 + 8);
                    // This is float division, so a totaltop of 0 does not throw. It shows "NaN%",
                    // or "Infinity%" if point_total is above 0.
                    pourcent = point_total*100/(float)totaltop;
                    mtv.setText(String.format("%.1f%%", pourcent));

                    mtv = (TextView) findViewById(R.id.textNumeroCoup);
                    mtv.setText("" + numero_coup);

                    SousTop[numero_coup] = Lire_preferenceStr( E + "SOUSTOP"+numero_coup,"");

                    numero_coup += 1;
                }
                if (pnum == -1) {
                    tirage_str = Lire_preferenceStr(E+"TIRAGE","");
                    // The default bag contains the two '?' tiles only when bPOjoker is false.
                    if ( bPOjoker ) {
                        sac_reste = Lire_preferenceStr(E+"SAC", "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ");
                    }else {
                        sac_reste = Lire_preferenceStr(E+"SAC", "AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ??");
                    }
                    String reste = Lire_preferenceStr(E+"RESTE", "vide");
                    // A mismatch between the saved bag and the stored rest is only logged.
                    if ((!"vide".equals(reste)) && (!reste.equals(sac_reste))) {
                        Log.i("lire_sauvegarde", "pb de reste dans le sac " + sac_reste + " <> " + reste);
                    }
                }
                raw.close();
            }
        } catch (FileNotFoundException e) {
            Log.i("lire_sauvegarde", fichier+" inexistant");
        } catch (Throwable t) {
            Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_SHORT).show();
            Log.i("lire_sauvegarde", "DUPLI.data Exception : " + t.toString());
        }
        partie_finie = 0;
        // In a free game the bag is recomputed from the board and handed to TirageAlea before the
        // next draw.
        if (test_partie_libre) {
            sac_reste = calcul_sac_reste(true);
            Sac[numero_coup] = sac_reste;
            TirageAlea.Init_reste(sac_reste);
            Top_lettre_tirage="";
        }
        lecture_fichier(LANCER_TACHE);
        afficher_lettre_tirage();
        affiche_plateau();

        if ((bPartieJoker==false) || (test_partie_libre)) affiche_reste();

        affiche_histo();

        // plateau_avant gets a copy of the 15×15 board as it stands after the reload.
        for (int i=0; i < 15 ; i++){
            for (int j=0; j < 15 ; j++)  {
                plateau_avant[i][j]=plateau[i][j];    }
        }
    }

    public void  sauvegarder_options(boolean encours){
        Sauve_preference("DUPLI_CHRONO",optionchrono);
        // These three options are stored inverted, with 0 meaning true. DUPLI_PAUSE_TIRAGE uses 1
        // for true.
        if (optionafficher_top){Sauve_preference("DUPLI_AFFICHER_TOP",0);} else {Sauve_preference("DUPLI_AFFICHER_TOP",1);}
        if (optionprevenir_top){Sauve_preference("DUPLI_PREVENIR_TOP",0);} else {Sauve_preference("DUPLI_PREVENIR_TOP",1);}
        if (optionChoixAuHasard){Sauve_preference("DUPLI_CHOIX_AU_HASARD",0);} else {Sauve_preference("DUPLI_CHOIX_AU_HASARD",1);}
        if (optionpause_tirage) {
            Sauve_preference("DUPLI_PAUSE_TIRAGE",1);
        } else {
            Sauve_preference("DUPLI_PAUSE_TIRAGE",0);
        }
        // Choosing the coloured screen clears FOND_BLANC. Otherwise only FOND_COLORE is removed
        // and FOND_BLANC keeps its value.
        if (optionecran_colore){
            Efface_preference("FOND_BLANC");
            Sauve_preference("FOND_COLORE",1);
        } else {Efface_preference("FOND_COLORE");}
        Sauve_preference("DUPLI_SSTOP", optionsstop);
        Sauve_preference("DUPLI_DICO", optiondico);
    }

    public void  sauvegarder_typepartie(boolean encours){
        String E = "" ;
        // The "E" prefix must match the one lire_sauvegarde adds for an in-progress game.
        if (encours) {E = "E";}
        Sauve_preference(E+"TIRAGE_MAX",tirage_max);
        Sauve_preference(E+"TAILLE_SCRABBLE",taille_scrabble);
        if (bPOjoker) Sauve_preference(E+"POJOKER",1);  else Sauve_preference(E+"POJOKER",0);
        TextView typePartie = (TextView) findViewById(R.id.typePartie) ;
        Sauve_preferenceStr(E+"TYPEPARTIE", typePartie.getText().toString());
    }
}
