package elo13579.lettres7duplicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;

public class MainActivity extends Activity {

    public static Chronometer chrono;
    public static String AZ= "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";

    static int numero_coup=0;
    static char tirage[]=new char[8];
    static int tirage_nb=0;
    static TirageAleatoire TirageAlea;
    static boolean test_partie_libre = false;
    static String tirage_str;
    static boolean test_saisie_tirage = false;
    static String batch_encours;  // batch en cours
    static boolean reflexion_interrompue = false;// interrompt la reflexion
    static boolean batch_stop=false;//arret fichier
    static String Top_lettre_tirage;//lettres du mot top
    static String sac_reste;
    static char plateau[][];  // les cases du plateau

    public static BufferedReader reader2 = null;

    public String CHIFFRE ="0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15";
    public int partie_finie = 0;
    public boolean abandon_partie = false;//abandon batch

    public String nomfichier;
    public String Sac[] = new String[30];//SAC restant après tirage [numero coup]
    int tirage_lig[]={-1,-1,-1,-1,-1,-1,-1,-1};//ligne d'une tuile par rapport au plateau de 15 x 15 (centre=7)
    int tirage_col[]=new int [8];//colonne "
    int tirage_rang[]=new int [8];//rang d'une tuile du tirage
    int tirage_nb_place;//nombre de lettres placees du tirage
    public int tirage_max=8;//8 lettres maxi
    boolean bPOjoker = true; //ajout d'un joker au tirage en partie libre
    int nbJokerUtilise=0;

    public String top = "";
    char topchar[] = new char[15];
    public int point_mot;
    public int pointtop; //points du top à atteindre
    private boolean optionafficher_top;
    public String postop1 = "";//position du top (1ere ligne)
    public String postop2 = "";//                (2eme ligne)
    boolean top_joker[]=new boolean [15];
    public boolean chronoEnPause = false;
    private boolean Tirage_en_pause = false;
    public long tempsmax = 0;
    /**
     * Prepare le tirage suivant (saisie, tirage aleatoire ou lecture du fichier) et lance la reflexion.
     */
     private boolean lecture_fichier(boolean local_lancer_tache) {

        // The dialog does not block: this branch returns false at once. The draw, the chrono and
        // the tasks are set up later in the OK handler.
        if ((test_saisie_tirage) && (test_partie_libre)) {
            //---------------------------------------
            //saisie manuelle du tirage
            //---------------------------------------

            AlertDialog.Builder alertDialogBuilders = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();

            alertDialogBuilders.setMessage("Saisir le tirage ");
            alertDialogBuilders.setView(inflater.inflate(R.layout.saisie_tirage, null));
            alertDialogBuilders.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    AlertDialog dlg = (AlertDialog) dialog;
                    EditText txtView = (EditText) dlg.findViewById(R.id.saisi_Tirage);
                    String Texte = txtView.getText().toString();
                    Log.i("saisieTirage","saisieTirage:" + Texte + ".");
                    tirage_str=Texte;

                    tirage_nb=tirage_str.length();
                    if (tirage_nb>7) {
                        tirage_nb=7 ;
                    }
                    for (int n=0;n<7;n++) {
                        tirage_lig[n]=-1;//tuile non placee
                        tirage_col[n]=n;
                    }
                    // tirage takes the length of the typed text, while only the first 7 slots of
                    // tirage_lig and tirage_col are reset.
                    tirage=tirage_str.toCharArray();

                    chrono.setBase(SystemClock.elapsedRealtime());
                    chrono.stop();
                    chrono.start();
                    chronoEnPause = false;
                    compteArebours();

                    if (local_lancer_tache) {
                            new REFLEXION().execute();// il fait reflechir le BATCH
                            if(tempsmax == 0) new ProgressTask().execute();//si batch progress=% de mots analyses
                    }

                }//onclick
            });//alertDialog

            //si le bouton négatif est pressé:
            alertDialogBuilders.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    //quand l'utilisateur clique sur le bouton 'annuler', annuler l'action et quitter
                    dialog.dismiss();
                }
            });

            //création et affichage de boite de dialogue
            AlertDialog alertDialog = alertDialogBuilders.create();
            alertDialog.show();
            return (false);//retour sans rien faire

        } else {

            int i;

            if (test_partie_libre) {
                pointtop = 0;
                if (bPOjoker) {
                    if (sac_reste.length() > 0) TirageAlea.Init_reste(sac_reste);//reste dans le SAC
                    else TirageAlea.Init_reste("");//SAC de lettres
                }

                // Lowercase letters in the top are jokers; turning them into '?' lets them match
                // the '?' tiles of the draw.
                Top_lettre_tirage = Top_lettre_tirage.replaceAll("[a-z]","?"); //jokers remplacés par ?
                String tirage_str = MainActivity.tirage_str;
                Log.i("lecture_fichier", "partie_libre : tirage_str:" + tirage_str + "  Top_lettre_tirage:" + Top_lettre_tirage + " sac_reste:" +sac_reste );


                //chaque lettre du tirage présente dans le Top est retirée
                int length=tirage_str.length();
                // Each draw letter found in the top is consumed one-for-one: it becomes '!' in the
                // draw and '+' in the top. A repeated letter is therefore matched only as often as
                // the top holds it. Draw "AEERST?" against top "REST" ends as "A!E!!!?" and
                // "++++", leaving "AE?".
                for (i=0; i < length; i++) {
                    if (Top_lettre_tirage.contains(tirage_str.substring(i, i + 1))) {
                        if (tirage_str.substring(i,i+1).contains("?")) {
                            Top_lettre_tirage  = Top_lettre_tirage.replaceFirst("\\?", "+");
                            tirage_str = tirage_str.replaceFirst("\\?", "!");
                        }
                        else {
                            Top_lettre_tirage=Top_lettre_tirage.replaceFirst(tirage_str.substring(i, i + 1), "+");
                            tirage_str=tirage_str.replaceFirst(tirage_str.substring(i, i + 1), "!");
                        }
                        Log.i("lecture_fichier " + i, " partie_libre : " + tirage_str.substring(i, i + 1) + "  tirage_reliquat:" + tirage_str + "  Top_lettre_tirage:" + Top_lettre_tirage);
                    }//if
                }//for
                tirage_str=trier(tirage_str.replaceAll("!",""));//reliquat : le tirage de depart sans les lettres du top
                String joker ="";
                if (bPOjoker) {
                    // When the leftover holds no '?', one is added, and "JOKER:" is passed on,
                    // only while nbJokerUtilise is at most 2.
                    if (!tirage_str.contains("?")) {
                        if (nbJokerUtilise<=2) {
                            tirage_str = tirage_str + "?";
                            if (nbJokerUtilise==2) Log.i("bPOJOKER", "utilisation du 2eme joker");}
                    }
                    if (nbJokerUtilise<=2) joker = "JOKER:";
                    else Log.i("bPOJOKER", "plus de joker");

                }
                String tirage_alea=TirageAlea.TirageSuivant(tirage_str,joker,tirage_max,numero_coup);
                Log.i("lecture_fichier", "TirageAlea.tiragesuivant : " + tirage_alea + ":" + tirage_alea.length()  + " nbJokerUtilise:" +  nbJokerUtilise);


                // TirageSuivant signals the end of the game through its text rather than a letter
                // string. partie_finie then stays 1 and the chrono is reset and stopped.
                if ((tirage_alea.contains("partie finie")) || (tirage_alea.equals("200 tentatives de tirage"))) {
                    partie_finie = 1;
                    chrono.setBase(SystemClock.elapsedRealtime());
                    chrono.stop();
                    if (tirage_alea.equals("200 tentatives de tirage")) Toast.makeText(this, "200 tentatives de tirage", Toast.LENGTH_SHORT).show();

                    return (false);
                }


                // The draw is the part of tirage_alea before '-'. The bag remainder follows it,
                // and any text after '+' is shown as a toast.
                int indexlettretest=tirage_alea.indexOf("-");
                for (int n = 0; (n < indexlettretest) && n < tirage_max; n++) {
                    tirage[n] = tirage_alea.charAt(n);
                }//for
                for (int n = indexlettretest; n < tirage_max; n++) {
                    tirage[n] = ' ';
                }//for
                MainActivity.tirage_str = tirage_alea.substring(0,indexlettretest);  //tirage encours
                // tirage_nb counts the whole returned text, capped at tirage_max. The bag
                // remainder is cut from position tirage_nb+1 onward.
                tirage_nb=tirage_alea.length();

                if (tirage_nb > tirage_max) tirage_nb = tirage_max;

                for (int n = 0; n < tirage_max; n++) {
                    tirage_lig[n]=-1;//tuile non placee
                    tirage_col[n]=n;
                }

                if (tirage_alea.length() > tirage_nb) {
                    if (tirage_alea.contains("+")) {
                        int n=tirage_alea.indexOf("+");
                        sac_reste=tirage_alea.substring(tirage_nb+1,n);//si + qui succèdent au tirage
                        String comment=tirage_alea.substring(n - tirage_nb + 1);
                        Toast.makeText(this, comment, Toast.LENGTH_SHORT).show();
                    }
                    else sac_reste=tirage_alea.substring(tirage_nb+1); // sac avec joker
                } else {sac_reste=""    ;   }
                // Sac keeps the bag remainder for each move, indexed by numero_coup over its 30
                // entries.
                Sac[numero_coup]=sac_reste;
                ((TextView) this.findViewById(R.id.TopEncours)).setText("");
                Log.i("TirageAlea", "autre tirage:" + MainActivity.tirage_str);
            }
            else {
//-------------------------------------------------------------
//lecture du tirage, du top, de ses positions et de ses points dans le fichier
//-------------------------------------------------------------
                String line="";
                try {
                    line=reader2.readLine();
                    // A missing or empty draw line ends the file. The stop flags of DUPLI_CONSEIL,
                    // GADDAG and this class are all raised so a running batch halts. The reflexion
                    // is interrupted only if a batch is running.
                    if ((line==null) || (line.isEmpty())) {
                        Log.i("lecture_fichier", "partie finie");
                        partie_finie = 1;
                        chrono.setBase(SystemClock.elapsedRealtime());
                        chrono.stop();
                        if (DUPLI_CONSEIL.batch_encours) {  reflexion_interrompue = true;}//interromp la reflexion
                        DUPLI_CONSEIL.batch_STOP=true;
                        GADDAG.batch_STOP=true;
                        batch_stop=true;//stop imm
                        abandon_partie = true;
                         return(false);
                    }
                    Log.i("lecture_fichier " + nomfichier, line);
                    // Each move takes five lines in this order: draw, top, two position lines,
                    // then the points. Reading them out of order shifts every later move.
                    for (i = 0; (i < line.length()) && (i < tirage_max); i++) {
                        tirage[i] = line.charAt(i);
                    }//for
                    for (i = line.length(); i < tirage_max; i++) {
                        tirage[i] = ' ';
                    }//for
                    tirage_str = line;  //tirage encours
                    tirage_nb=line.length();

                    if (tirage_nb > tirage_max) tirage_nb = tirage_max;
                    for (int n = 0; n < tirage_max; n++) {
                        tirage_lig[n] = -1;//tuile non placee
                        tirage_col[n] = n;
                        tirage_rang[n]=0;
                    }

                    tirage_nb_place = 0;

                    line = reader2.readLine();
                    // top is always built from all 15 slots, so a shorter top ends with spaces.
                    for (int idxtop = 0; idxtop < 15; idxtop++) {
                        top_joker[idxtop]=false;
                        topchar[idxtop]=' ';
                        }
                    // une lettre entre parentheses est un joker
                    for (int n=0,idxtop=0; n<line.length(); n++) {
                        // "(x)" marks the joker letter x. The parenthesis is skipped and the
                        // letter is stored with top_joker set. ')' is passed over without taking a
                        // slot. "MA(i)SON" gives top "MAiSON" and top_joker[2] true.
                        if (line.charAt(n)=='(') { top_joker[idxtop]=true; n++; topchar[idxtop]=line.charAt(n); }
                        else if (line.charAt(n)==')') { continue; }
                        else { top_joker[idxtop]=false; topchar[idxtop]=line.charAt(n); }
                        idxtop++;
                    }
                    top = String.valueOf(topchar);
                    Log.i("lecture_fichier " + nomfichier, line + " top="+top);

                    line = reader2.readLine();
                    Log.i("lecture_fichier " + nomfichier, line);
                    postop1 = line;

                    line = reader2.readLine();
                    Log.i("lecture_fichier " + nomfichier, line);
                    postop2 = line;

                    //------------------------------------------------
                    // point du top
                    //------------------------------------------------
                    line = reader2.readLine();
                    Log.i("lecture_fichier " + nomfichier, line);
                    pointtop = Integer.parseInt(line);
                    TextView tv_top = (TextView) findViewById(R.id.TopEncours);

                    // The points target is shown only when the option is on and the draw is not
                    // paused.
                    if (optionafficher_top && !Tirage_en_pause) tv_top.setText(String.format("top à atteindre : %d  ", pointtop));
                    else tv_top.setText("");
                }//try
                catch (Throwable e) {
                    // A null line or a points line that is not an integer lands here. The method
                    // returns false before the chrono restarts or any task starts.
                    Toast.makeText(this, "Exception : " + e.toString(), Toast.LENGTH_LONG).show();
                    Log.i("lecture_fichier", "Exception : " + e.toString());
                    return (false);
                }//catch
            }//else

            // stop() before start() resets the chrono to zero for every new draw, whether random
            // or read from the file.
            chrono.setBase(SystemClock.elapsedRealtime());
            chrono.stop();
            chrono.start();
            chronoEnPause = false;
            compteArebours();

        }//else
        // Tasks start only when the caller asks and partie_finie is still 0, so an ended game
        // returns true without starting them.
        if (local_lancer_tache && partie_finie==0) {
            // The thread pool executor lets REFLEXION and ProgressTask run side by side; plain
            // execute() would queue them one after the other.
            new REFLEXION().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// il fait reflechir le BATCHO
            if(tempsmax == 0) new ProgressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//si batch progress=% de mots analyses
        }//if
        return (true);

    }//lecture_fichier

    //*******************************************************************
    //**************** determine le mot complet FORME, sa position en AB
    // par rapport au plateau affiche le mots dans EDIT1 et
    // sa position dans EDIT2 et EDIT3
    //*******************************************************************
    public boolean dupli_determine_mot(boolean test,boolean controle, String motavecjoker, String DebutTrace) {
        // les lettres du mot sont dans plateau[][] par rapport aux tuiles posees maxi 15
        // les lettres du mot sont placees dans mot
        //test=true : affichage dans les champs pTEST et calcul des points

        char[] mot = new char[15];
        // Returns false when the tiles are not in one line, leave a gap, or, with controle, do not
        // connect to the board. With test true, it also scores the word.
        int i, j;
        boolean res = true;

        EditText toto2 = (EditText) findViewById(R.id.editText1);
        EditText toto3 = (EditText) findViewById(R.id.editText2);
        EditText toto4 = (EditText) findViewById(R.id.editText3);
        EditText toto5 = (EditText) findViewById(R.id.pointsTEST);

        for (j = 0; j < 15; j++)  (mot[j]) = 0;//init

        if (test == true) {
            toto2 = (EditText) findViewById(R.id.editTEST1);
            toto3 = (EditText) findViewById(R.id.editTEST2);
            toto4 = (EditText) findViewById(R.id.editTEST3);
        }

        // 100 and -1 are sentinels; they stay in place only when no tile of the draw has been
        // placed.
        int debutlig=100;
        int finlig=-1;
        int debutcol=100;
        int fincol=-1;
        Log.i("dupli_determine_mot", DebutTrace + " test:" + test + " controle:" + controle + " motavecjoker:" + motavecjoker + " mot:" + toto2.getText().toString());

        // Only tiles with tirage_lig above -1 are on the board and set the bounds.
        for (int n=0;n<tirage_nb; n++) {
            if (tirage_lig[n] > -1) {
                if ((tirage_lig[n] < debutlig) && (tirage_lig[n] >= 0)) debutlig = tirage_lig[n];
                if (tirage_lig[n] > finlig) finlig = tirage_lig[n];
                if ((tirage_col[n] < debutcol) && (tirage_col[n] >= 0)) debutcol = tirage_col[n];
                if (tirage_col[n] > fincol) fincol = tirage_col[n];
            }
        }

        //-----------------------------------------------------------------
        //  controle que les lettres en cours soit alignees (ou une lettre)
        //-----------------------------------------------------------------

        if (debutlig == finlig || debutcol == fincol) res = true;
        else res = false;

        if (numero_coup == 0) {
            // On the first move, a horizontal word must lie on row 7 and, with controle, cover
            // column 7 (debutcol <= 7 <= fincol). The next checks apply the same rule to a
            // vertical word and column 7.
            if ((debutlig == finlig) && (debutcol != fincol) && (debutlig != 7)) res = false;// tuile centrale sur la ligne du centre
            if ((controle == true) && (debutlig == finlig) && (debutlig == 7) && (fincol <7)) res =false;
            if ((controle == true) && (debutlig == finlig) && (debutlig == 7) && (debutcol >7)) res =false;

            if ((debutcol == fincol) && (debutlig != finlig) && (debutcol != 7)) res = false;// tuile centrale sur la colonne du centre
            if ((controle == true) && (debutcol == fincol) && (debutcol == 7) && (finlig <7)) res =false;
            if ((controle == true) && (debutcol == fincol) && (debutcol == 7) && (debutlig >7)) res =false;
        }

        if (res == false) {

            Log.i("dupli_determine_mot", "determine_mot Mauvais placement des lettres " +  tirage_str + " " + debutlig + " " + finlig + " " + debutcol + " " + fincol);
            if (debutlig != 100) Toast.makeText(this, getString(R.string.mauvais), Toast.LENGTH_SHORT).show();
            // With no tile placed, every bound keeps its sentinel, so the call returns true
            // without a toast. Any other bad placement shows a toast and returns false.
            return (debutlig == 100);

        }

//-----------------------------------------------------------------
// determiner si une tuile est isolee placer en debut la ligne ou la col et sinon parcourir le plateau[][]
//-----------------------------------------------------------------
        boolean horizontal=true;
        if (debutlig != finlig) horizontal = false;
        // A single tile takes its direction from its neighbours. The left and right checks come
        // last, so a horizontal neighbour wins over a vertical one.
        if ((debutlig == finlig) && (debutcol == fincol))// une tuile oui mais peut etre placee horizontal ou vertical
        {

// cherche une tuile au dessus ou en dessous ou à droite ou gauche
                if (debutlig > 0)  if (plateau[debutlig-1][debutcol] != ' ') horizontal = false;
                if (debutlig < 14) if (plateau[debutlig + 1][debutcol] != ' ') horizontal = false;
                if (debutcol > 0)  if (plateau[debutlig][debutcol-1] != ' ') horizontal = true;
                if (debutcol < 14) if (plateau[debutlig][debutcol+1] != ' ') horizontal = true;
            }

//----------------------------------------------------------------------
// lettres posees du mot
//----------------------------------------------------------------------

        if (horizontal == true) {
            j = 0;
            for (int col=debutcol;col<=fincol;col++) {
                for (int n=0; n<tirage_nb; n++){
                    if (tirage_col[n]==col) { if (tirage_lig[n] > -1) mot[j]=plateau[tirage_lig[n]][col]; }
                }
                j++;
            }//for
        }//if
        else {
            j = 0;
            for (int lig=debutlig;lig<=finlig;lig++) {
                for (int n=0; n<tirage_nb; n++) {
                    if (tirage_lig[n]==lig) { mot[j]=plateau[lig][tirage_col[n]]; }
                }
                j++;
            }//for
        }//else
//valider une 1er tuile ou un mot pas seulement formé sur un plateau

        if (numero_coup > 0) res = false;
        if (horizontal == true) {
            j = finlig;//marche avant
            i = debutlig;//ram.arriere
            for (int col = debutcol - 1; col >= 0; col--)
                if (plateau[i][col] != ' ') {
                    res = true;
                    debutcol = col;
                } else break;//pour chaque piece à gauche
            for (int col = fincol + 1; col <= 14; col++)
                if (plateau[j][col] != ' ') {
                    res = true;
                    fincol = col;
                } else break;//pour chaque piece à droite

            int idx=0;
            for (int col = debutcol; col <= fincol; col++) {
                if ((debutlig > 0) && (plateau[debutlig - 1][col] != ' ')) res = true;
                else if ((debutlig < 14) && (plateau[debutlig + 1][col] != ' ')) res = true;
                boolean blettre = false;
                if (plateau[i][col] != ' ') {
                    for (int k = 0; k < tirage_nb; k++) {
                        if ((tirage_col[k] == col) && (tirage_lig[k] == i)) blettre = true;
                    }
                } else blettre = false;

                if (!blettre) res = true;
                // mot is rewritten with the whole word, board letters included, starting from the
                // first column of the extended span.
                mot[idx] = plateau[i][col];
                if (plateau[i][col] != ' ') {
                } else {
                    // An empty square inside the span means the placed tiles are not contiguous,
                    // so the word is rejected even without controle.
                    return (false);
                }
                idx++;
            }//for
        } //if horizon
        else { /* de haut succ en bas */
            i = debutcol;
            j = fincol;
            for (int lig = debutlig - 1; lig >= 0; lig--)
                if (plateau[lig][i] != ' ') {
                    res = true;
                    debutlig = lig;
                } else break;//pour chaque piece
            for (int lig = finlig + 1; lig <= 14; lig++)
                if (plateau[lig][j] != ' ') {
                    res = true;
                    finlig = lig;
                } else break;//pour chaque piece

            int idx=0;
            for (int lig = debutlig; lig <= finlig; lig++) {
                if ((debutcol > 0) && (plateau[lig][debutcol - 1] != ' ')) res = true;
                else if ((debutcol < 14) && (plateau[lig][debutcol + 1] != ' ')) res = true;//toucher une piece du plateau
                boolean blettre = false;
                if (plateau[lig][i] != ' ') {
                    for (int k = 0; k < tirage_nb; k++)
                        if ((tirage_col[k] == i) && (tirage_lig[k] == lig)) blettre = true;
                } else blettre = false;//une case vide
                if (plateau[lig][i] != ' ') {
                } else {
                    return (false);
                }

                if (!blettre) res = true;
                mot[idx] = plateau[lig][i];
                idx++;
            }//for
        }//else vertical

        if ((controle == true) && (res == false)) {
            if (debutlig != 100) Toast.makeText(this, getString(R.string.mauvais), Toast.LENGTH_SHORT).show();
            return (false);
        }

        String debutmot = String.valueOf(mot);
        String smot;
        if (horizontal)  i=fincol-debutcol+1;
        else i=finlig-debutlig+1;

        // A word given with its jokers replaces the one read off the board.
        if (motavecjoker.length() != 0) {
            toto2.setText(motavecjoker);
        } else {
            toto2.setText(debutmot.substring(0, i));
        }

        // Unused slots of mot hold '\0', which trim() drops along with spaces.
        smot = String.valueOf(toto2.getText()).trim();

// position du mot : lettre de la ligne et numero de la colonne
        if (horizontal == true) {
            // Rows print as letters, so row 0 is "A" and row 14 is "O". A horizontal word is
            // written letter then number, a vertical one number then letter.
            toto3.setText(AZ.substring(debutlig, debutlig + 1));
            // Columns print 1-based. Single digits sit every 2 characters of CHIFFRE, and "10" to
            // "15" sit every 3 characters from index 20. debutcol 0 gives substring(2,3) = "1", 8
            // gives (18,19) = "9", 9 gives (20,22) = "10", and 14 gives (35,37) = "15".
            if (debutcol < 9) toto4.setText(CHIFFRE.substring((debutcol * 2) + 2, (debutcol * 2) + 3));
            else toto4.setText(CHIFFRE.substring(18 + ((debutcol - 9) * 3) + 2, 19 + ((debutcol - 9) * 3) + 3));
        } else {
            toto4.setText(AZ.substring(debutlig, debutlig + 1));
            if (debutcol < 9) toto3.setText(CHIFFRE.substring((debutcol * 2) + 2, (debutcol * 2) + 3));
            else toto3.setText(CHIFFRE.substring(18 + ((debutcol - 9) * 3) + 2, 19 + ((debutcol - 9) * 3) + 3));
        }
        Log.i("dupli_determine_mot","determine_mot :" + smot + " en " + toto3.getText() + toto4.getText() + "  mot avec joker:" + motavecjoker);

// cherche et affiche le nombre de points du mot

        if (test == true) {
            // Scoring runs before the placed tiles are copied back onto plateau. A negative score
            // makes the placement fail.
            point_mot = compter_test(smot, horizontal, debutlig, debutcol);
            for (int n = 0; n < tirage_nb; n++) {
                if (tirage_lig[n] > -1) plateau[tirage_lig[n]][tirage_col[n]] = tirage[n];
            }
            toto5.setText(String.format("%d", point_mot));
            if (point_mot < 0) return (false);
            else return (true);
         }

        return (true);

   }//dupli_determine_mot

}//MainActivity
