package elo13579.lettres7duplicate;
import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TabWidget;
import android.widget.TextView;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;
import android.os.SystemClock;
import java.io.FileNotFoundException;
import java.util.Arrays;
import android.text.Html;
import android.view.Menu;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import java.util.Collections;
import android.os.AsyncTask;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import android.database.Cursor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import android.view.DragEvent;
import android.content.ClipData;
import android.view.MotionEvent;

/**
 * The game's only activity. It has four tabs (menu, board, scores, remainder and history) around a
 * 15x15 board and a rack of up to 8 letters. Static fields outlive a re-created activity within
 * the same process, so the board, the draw and the dictionary-loading flags survive a
 * configuration change. Instance fields hold the drawable ids chosen for the screen size and the
 * options read from preferences.
 *
 * Most state is static, so it is shared by every instance and survives the activity being
 * recreated while the process lives.
 */
public class MainActivity extends Activity {
	
	
    /**
     * Static
     */
	public static final int MAX_SIZE= 100;
	
    // NORMAL OU LARGE
    /**
     * This is compared with "NORMAL" and "LARGE" to decide whether a tap on an empty cell zooms.
     */
    public static String taillecran;
	public static int statusBarHeight,titleBarHeight;
	
	public static Chronometer chrono;  
	public static int nb2=0;
	public static int nb3=0;
	public static int nb4=0;
	public static int nb5=0;
	public static int nb6=0;
	public static int nb7=0;
	public static int nb8=0; 
	
	static ArrayList<String> iso_top=new ArrayList<String>();
	
	static String [] term_verbe_ER = {"E","ES","ONS","EZ","ENT","AIS","AIT","IONS","IEZ","AIENT","ERAI","ERAS","ERA","ERONS","EREZ","ERONT","AI","AS","A","AMES","ATES","ERENT","ASSE","ASSES","AT","ASSIONS","ASSIEZ","ASSENT","ERAIS","ERAIT","ERIONS","ERIEZ","ERAIENT","ANT","ANTE","EES","EE"};
	static String [] term_verbe_IR = {"I","IS","IT","ISSONS","ISSEZ","ISSENT","ISSAIS","ISSAIT","ISSAIENT","IRAI","IRAS","IRA","IRONS","IREZ","IRONT","IMES","ITES","IRENT","ISSE","ISSES","ISSIONS","ISSIEZ","ISSENT","IRAIS","IRAIT","IRIONS","IRIEZ","IRAIENT","ISSANT","ISSANTE","IE","IES"};
	// Lecture dico terminée complètement
	/**
	 * These two flags make the background dictionary task start at most once per process.
	 * "encours" is set as soon as a start has been attempted. "termine" is checked by every button
	 * that begins, resumes or continues a game, and those buttons refuse with a toast until it is
	 * true.
	 */
	static boolean lecture_dico_termine=false;
	// Lecture dico en cours
	static boolean lecture_dico_encours=false;
	/**
	 * Points per character, indexed like AZ: the first 26 entries score the uppercase letters, and
	 * every entry from index 26 ('?') to 52 (lowercase) scores 0. For example, 'C' is at index 2
	 * and scores 3, while 'c' is at index 29 and scores 0. This array must keep AZ's length of 53.
	 */
	static int [] point1={1,3,3,2,1,4,2,4,1,8,10,1,2,1,1,3,8,1,1,1,1,4,10,10,10,10,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	public static BufferedReader reader=null;
	// lecteur fichier de partie téléchargée à jouer
	/**
	 * Must be open before lire_partie_telechargee, which reads it to the end and closes it.
	 */
	public static BufferedReader reader2=null;
	// WindowsCP-1252
	public static InputStreamReader tmp_stream;
	//'?' joker non attribué, joker attribué = minuscule (indice de la majuscule +27)
	//case sensitive
	/**
	 * The 53 characters are the 26 uppercase letters, then '?' at index 26, then the 26 lowercase
	 * letters. point1, lettre and lettre50 are all sized to this order.
	 *
	 * The character order here fixes the index layout used by the drawable tables. 0..25 are the
	 * upper-case letters, 26 is '?', and 27..52 are lower-case letters. An index above 26 is read
	 * as a joker already given a value. For example, 'c' sits at 29, and lettre[29] is the joker
	 * drawn as C.
	 *
	 * Uppercase letters sit at 0 to 25, '?' at 26 and lowercase letters after it. Only the first
	 * 15 letters are used as column letters.
	 *
	 * Index 0-25 is an uppercase letter, 26 is '?' and 27-52 is a lowercase letter. Every array
	 * indexed through AZ needs 53 entries.
	 *
	 * Index 0–25 is A–Z, 26 is the unassigned joker '?', and 27–52 are assigned jokers as
	 * lowercase letters. For example 'a' is 27, which is 'A' (0) plus 27.
	 *
	 * Upper-case letters, '?' and lower-case letters. Used to tell whether a position starts with
	 * a letter.
	 *
	 * Index 26 is '?', the joker; indexes below 26 are the uppercase letters.
	 *
	 * Indices 0-25 are A-Z, index 26 is '?', and the lowercase letters after it mark jokers, so
	 * index > 25 means a joker.
	 *
	 * A character's position here indexes the lettre images: uppercase letters at 0 to 25, '?' at
	 * 26 and lowercase letters at 27 to 52, which gives the 53 entries of lettre. Every draw
	 * letter must appear here, or indexOf returns -1.
	 */
	public static String AZ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
	// chaque coup est compte de 0 à nn;
	//  plateau[x][y] de 0 à 14
	/**
	 * Count of moves played so far. topEtSousTop does nothing while it is 0, and the move-number
	 * buttons never go above it.
	 */
	static int numero_coup=0;
    // la lettre du tirage (ou ? si joker)
    //lettres piochées
    // tableau des 8 lettres du tirage, ' ' pour une case vide
    /**
     * A draw holds at most 8 characters, matching tirage_max and the 8 slots of tirage_lig,
     * tirage_col and tirage_rang.
     *
     * Room for 8 letters, but only the first tirage_nb entries are meaningful. A joker in the rack
     * is stored as '?'.
     *
     * The draw holds at most 8 letters. A tirage_lig value of -1 marks a letter not on the board.
     *
     * Up to 8 tiles. tirage_lig at -1 marks a tile still in the rack; otherwise tirage_lig and
     * tirage_col give its board square.
     */
    static char [] tirage=new char[8];
	//tirage des jetons
	//nombre de lettres du tirage
	// tirage_au_sort
	// nombre de lettres du tirage
	/**
	 * This bounds every loop that looks for placed draw letters.
	 */
	static int tirage_nb=0;
	//valeur possible Portrait ou Paysage vaut portrait par defaut
	public static String orientation = "Portrait";
	/**
	 * Read once, when the class is loaded.
	 */
	public static int currentapiVersion = Build.VERSION.SDK_INT;
	
	// Nombre de tuiles de chaque lettre (A..Z puis joker)
	//tableau contenant le nombre de lettre normalement attendu
	/**
	 * There are 27 counts, one per uppercase letter plus a final entry at index 26 that matches
	 * '?' in AZ. They total 102 tiles, and nb_lettre_place and lettreRELIQ use the same 27 slots.
	 *
	 * 27 counts: A–Z, then jokers at index 26. They add up to 102 tiles.
	 */
	int [] nb_lettre={9,2,2,3,15,2,2,2,8,1,1,5,3,6,6,2,1,6,6,6,6,2,1,1,1,1,2};
	int [] nb_lettre_place=new int[27];
	int [] place_reste={R.id.lettreA01,R.id.lettreA11,R.id.lettreA14,R.id.lettreC01,R.id.lettreB01,R.id.lettreC05,R.id.lettreC08,R.id.lettreC11,R.id.lettreD01,R.id.lettreC14,R.id.lettreC15,R.id.lettreD11,R.id.lettreE01,R.id.lettreE05,R.id.lettreF01,R.id.lettreE12,R.id.lettreE15,R.id.lettreF08,R.id.lettreG01,R.id.lettreG08,R.id.lettreH01,R.id.lettreH08,R.id.lettreH11,R.id.lettreH12,R.id.lettreH14,R.id.lettreH15,R.id.lettreF15,R.id.lettreG15};
	
	static TirageAleatoire TirageAlea;
    
	//Les facteurs (1 partout sauf sur les cases spéciales)
	/**
	 * All board grids are 15 by 15, so any row or column index must be in 0 to 14.
	 */
	static int[][] facteur = new int[15][15];
	//Les typefacteurs (L ou M)
	//'L' ou 'M' (lettre ou mot)
	static char[][] typefacteur = new char[15][15];
	// contient les lettres placees sur le jeu
	//Lettres posées sur le plateau
	// les cases du plateau
	// tableau 15x15, ' ' pour une case vide
	/**
	 * Indexed [row][column] over 15x15. An empty cell holds ' ', which the recall buttons write
	 * back when they lift a letter off the board.
	 */
	static char[][] plateau = new char[15][15];
	// plateau avant le coup pour retrouver les lettres utilisees du tirage.
	/**
	 * Board as it was before the current move. When stepping the entry arrow backwards, cells that
	 * are not ' ' here are skipped, because they belonged to earlier moves.
	 */
	static char[][] plateau_avant = new char[15][15];
	static char[][] batch_plateau = new char[15][15];
	static boolean[] batch_lig_vide = new boolean[15];
    static boolean[] batch_col_vide = new boolean[15];
	static char batch_joker_MAJ;
	static char batch_joker_min;
	static String[] batch_liste = new String[MAX_SIZE];
	/**
	 * Capacity is 1009, which is 9 more than iTmax.
	 */
	static String[] T = new String[1009];
	static int iT;
	static int iTmax = 1000;
	static int batch_liste_i = 0;
	//arret fichier
	static boolean batch_stop = false;
	static boolean batch_tout_vide = false;
	static int batch_pointmax = 0;
	
	//lettres du mot top
	static String Top_lettre_tirage;
	static String anagrammeur_str="",anagrammeur_str2="";
	static String anagrammeur_tirage;
	
	static String reflexion_str="",reflexion_str2="";
	static String reflexion_tirage;
	public static String Display_name="";
	static boolean avecTrace = true;
	static boolean sansTrace = false;
	// interrompt la reflexion
	static boolean reflexion_interrompue=false;
	
	static String chercheD_str;
	static String chercheD_RESULTAT;
	static String tirage_str;
	// On decompose tirage aléatoire en 2 : tirage en cours + sac resultant
	static String sac_reste;
	// batch en cours
	static String batch_encours;
	static boolean test_saisie_tirage=false,test_reflexion=false;
	static boolean test_partie_libre=false ,bODS8 =false;
	/**
	 * Named booleans for the direction arguments.
	 */
	static boolean HORIZONTAL = true;
	static boolean VERTICAL = false;
	/**
	 * Named booleans for whether a task is launched.
	 */
	static boolean LANCER_TACHE = true;
	static boolean SANS_LANCER_TACHE = false;

	static ArrayList<String> dawgliste_prefixe1 = new ArrayList<>();
	static ArrayList<String> dawgliste_prefixe2 = new ArrayList<>();
	static ArrayList<String> dawgliste_prefixe3 = new ArrayList<>();
	static ArrayList<String> dawgliste_suffixe1 = new ArrayList<>();
	static ArrayList<String> dawgliste_suffixe2 = new ArrayList<>();
	static ArrayList<String> dawgliste_suffixe3 = new ArrayList<>();
	
	private CheckBox ChoixAuHasard;
	private MenuItem ItemFond;
	public String MESSAGE;
	public String MOT;
	private RadioGroup SERIE;
	public CountDownTimer TEMPS;
	public String TRACE;
	private CheckBox afficher_top;
	//bouton de validation
	Button btnOK;
	Button btnRAPPEL;
	Button btnRAPPEL1;
	Button btnSauverPartie;
	Button btnTEST;
	Button btnTIRAGE;
	Button btnTOP;
	Button btnZOOM;
	Button buttonMOINS;
	Button buttonPLUS;
	public int case_lettre_double;
	public int case_lettre_triple;
	public int case_mot_double;
	public int case_mot_triple;
	// fond noir
	public int case_noire;
	public int case_normale;
	public int case_normaleRELIQ;
	private RadioGroup chronometrage;
	public int col_a;
	public int col_de;
	public int decalage_vertical;
	// destination : 0 à 7 si surface tirage, 10000 + lig*100 + col si plateau, -1 sinon
	public int deplacement_a;
	// origine : 0 à 7 si surface tirage, 10000 + lig*100 + col si plateau, -1 sinon
	// -1, ou zone tirage, ou zone plateau (10000 + ligne * 100 + colonne)
	/**
	 * déplacement de lettres tirées au sort
	 *
	 * The encoding is unambiguous because a column is always below 100. For example, row 3, column
	 * 7 gives 10307, while values 0 to 7 are draw slots.
	 */
	public int deplacement_de;
	private int ecart;
	private CheckBox ecran_colore;
	//image du fond des cases
	// fleche horizontal
	public int fleche_a_droite;
	// fleche vertical
	public int fleche_en_bas;
	public ViewGroup.LayoutParams imageParams;
	public int lettre_blanche;
	public int lettre_blancheRELIQ;
	// case du plateau, ligne et colonne
	// ligne et colone 0-14 zoomé
	public int lig_a;
	// ligne et colone 0-14
	public int lig_de;
	public int max_motdef;
	private TabHost monTabHost;
	public String nomfichier;
	// variables num partie
	public int num_partie;
	public int num_partie_en_cours;
	public int num_partie_suiv;
	private boolean optionChoixAuHasard;
	//true afficher top, false pas afficher
	private boolean optionafficher_top;
	//compte à rebours
	public int optionchrono;
	// 0 a 2
	/**
	 * The value 0 turns definitions off, 1 shows definitions, and 2 also lists prefixes and
	 * suffixes.
	 */
	public int optiondico;
	private boolean optionecran_colore;
	private int optionhisto;
	private boolean optionpause_tirage;
	private boolean optionprevenir_top;
	private int optionserie;
	public int optionsstop;
	private CheckBox pause_tirage;
	private RadioGroup plagehisto;
	public int point_mot;
	// total de cette partie comprenant tous les mots
	//total des points du joueur
	public int point_total;
	//points du top à atteindre
	public int pointtop;
	private float pourcent;
	private CheckBox prevenir_top;
	public int r;
	float screenDensity;
	int screenHeight;
	int screenWidth;
	public int tabhostInt;
	public String tabhostStr;
	//temps restant à partir duquel on signale le temps restant
	public long temps2;
	//nombre de lettres placees du tirage
	//nb lettres tirage placées sur plateau
	// nombre de lettres placées sur le plateau
	int tirage_nb_place;
	Toast toast;
	public String top2;
	Button topEtSousTop;
	// total top comprenant tous les mots de cette partie.
	public int totaltop;
	// true si la lettre posee est retrouvee dans le tirage.
	// la lettre touchée sur le plateau vient du tirage
	private boolean trouve;
	String versionName;
	/**
	 * definition and motdefini have the same length, so one index can be used for both.
	 */
	public String[] definition = new String[68400];
	public String[] motdefini = new String[68400];
	/**
	 * "0" sits at index 0, so an indexOf test above 0 rejects it as a coordinate.
	 */
	public String CHIFFRE = "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15";
	/**
	 * 0 means the game is not finished.
	 */
	public int partie_finie = 0;
	//abandon batch
	public boolean abandon_partie = false;
	/**
	 * Game numbers run from 1 to max_partie. historique is indexed by number minus one, so game
	 * 500 uses the last of its 500 slots, and any number outside 1..500 cannot be looked up there.
	 */
	int max_partie = 500;
	//var pour historique
	// max du tableau des historiques
	int max_histo = 500;
	//pour stocker les coups pour historique
	/**
	 * The length must stay equal to max_histo.
	 *
	 * Fixed capacity of max_histo entries, 500 by default.
	 */
	public String[] historique = new String[max_histo];
	// historique Partie Officielle
	public ArrayList<String> histoPO = new ArrayList<>();
	public int numero_serie = 0;
	public int numero_histo = 0;
	/**
	 * One entry per move, indexed by the move number shown minus one. The first line of an entry
	 * is treated as the top and the rest as the sub-tops when they are displayed.
	 */
	public String[] SousTop = new String[30];
	//SAC restant après tirage [numero coup]
	public String[] Sac = new String[30];
	// Position sur le plateau des tuiles du tirage (-1 : tuile non posée)
	// ligne de la lettre a placer sur le tirage -1 si deja placee
	//ligne plateau de chaque lettre du tirage (-1 : lettre restée dans le tirage)
	//ligne d'une tuile par rapport au plateau de 15 x 15 (centre=7)
	//Emplacements du tirage aléatoire dans le tableau plateau[lig][col]
	// coordonnées de tirage_au_sort sur plateau
	// position des lettres du tirage
	/**
	 * Each slot starts at -1, outside the board rows 0 to 14, so no row is set until one is
	 * stored.
	 *
	 * Per rack slot. tirage_lig is -1 while the letter is still in the rack, otherwise it is the
	 * board row. tirage_col is the board column, or the rack slot itself once the letter is
	 * recalled. tirage_rang is the order in which the letter was laid, so the letter whose rank
	 * equals tirage_nb_place is the last one placed.
	 *
	 * Row -1 marks a draw letter not yet placed on the grid. These arrays hold 8 slots, so
	 * tirage_max must stay at most 8.
	 *
	 * A lig of -1 means the letter is still in the rack, not on the board.
	 *
	 * A row of -1 means the letter is still in the draw. Otherwise the row and column give its
	 * cell on the board.
	 */
	int[] tirage_lig = {-1,-1,-1,-1,-1,-1,-1,-1};
	// colonne de la lettre a placer dans le tirage
	//colonne dans le plateau de chaque lettre du tirage
	//colonne "
	// position des lettres du tirage
	int[] tirage_col = new int[8];
	//rang d'une tuile du tirage
	// numéro d'ordre dans le tirage
	// ordre de pose sur le plateau
	// classement des lettres du tirage
	/**
	 * This is the order in which draw letters were laid on the board, starting at 1.
	 */
	int[] tirage_rang = new int[8];
	// nombre de lettres max. du tirage
	//Max de jetons actuels
	//8 lettres maxi
	// variables options
	/**
	 * Draw size and a second game-size setting, both defaulting to 7. They are reloaded from
	 * preferences when resuming or continuing, and forced back to 7 whenever a numbered game is
	 * started.
	 *
	 * This is the upper bound for draw slot indices in deplacement_de.
	 */
	public int tirage_max = 8;
	// nb de lettres maxi a recuperer au tirage
	// constantes = nb lettres pour gagner la
	public int taille_scrabble = 7;
	// Case Joker
	//ajout d'un joker au tirage en partie libre
	// prime_scrabble
	/**
	 * nbJokerUtilise is only read from preferences while bPOjoker is on. Otherwise it keeps
	 * whatever value it already had.
	 */
	boolean bPOjoker = true;
	// On utilise un joker
	// nb de jokers dont la lettre n'est plus dans le reste
	int nbJokerUtilise = 0;
	String TypePartie = "";
	// Partie avec un joker
	// si true le reste n'est affiche qu'en partie libre
	// à  mettre à  vrai lors d'une vraie partie et si l'on charge l'historique incluant des jokers
	boolean bPartieJoker = false;
	public String top = "";
	/**
	 * Sized to the board width so that one character and one joker flag fit each square. top_joker
	 * uses the same index.
	 */
	char[] topchar = new char[15];
	//position du top (1ere ligne)
	public String postop1 = "";
	//                (2eme ligne)
	public String postop2 = "";
	boolean[] top_joker = new boolean[15];
	// mode zoom petit ou grand
	/**
	 * The validate and recall buttons call fct_zoom only while this is false, on the screens where
	 * zoom applies.
	 */
	public boolean PETIT = false;
	public SimpleDateFormat format_date = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	public SimpleDateFormat format_heure = new SimpleDateFormat("HH:mm:ss");
	//pour les images des lettres
	//images des lettres
	/**
	 * Sized to AZ's 53 characters.
	 *
	 * 53 entries in the same order as AZ: 26 letters, the blank joker at 26, then jokers shown as
	 * A..Z from 27. lettre50 and lettreRELIQ stop at 27 entries (letters plus blank joker), so
	 * they must never be indexed with a valued-joker position.
	 *
	 * One drawable id per AZ position: lettre for board squares and lettre50 for rack slots.
	 *
	 * 53 entries, one per character of AZ, so lettre[AZ.indexOf(c)] covers every tile, jokers
	 * included.
	 */
	public int[] lettre = new int[53];
	public int[] lettre50 = new int[53];
	public int[] joker = new int[26];
	//pour les images des reliquat
	public int[] lettreRELIQ = new int[27];
	public String FONT = "<font face=serif-monospace><small>";
	public StringBuffer buf = new StringBuffer();
	private View selected_item = null;
	private ImageView selected_view = null;
	private boolean back_answer = false;
	public boolean chronoEnPause = false;
	//  Tirage en pause
	/**
	 * While true, switching back to the board tab does not restart the chrono. Only the TIRAGE
	 * button clears it.
	 */
	private boolean Tirage_en_pause = false;
	private long compteArebours_reste = 0L;
	// duree de la reflexion (0 : pas de minuterie)
	//pour compte à rebours
	/**
	 * 0 means no countdown is running. TEMPS is only cancelled when this is non-zero.
	 *
	 * 0 means no time limit, and TEMPS is cancelled only when this is not 0.
	 */
	public long tempsmax = 0L;
	public boolean tempsRestantSignale = false;
	private boolean Preference_Paysage = false;
	private String FichierCree = "";
	private int CREATE_FILE = 1;
	// case touchée sur le plateau: ligne, colonne, nombre de touches et sens d'écriture
	/**
	 * State of the tap-to-enter cursor. touchSens is "H" or "V", touchNb counts letters entered
	 * that way, and touchLig/touchCol is where the arrow stands. Almost every button resets the
	 * count and direction so that a stale arrow never carries over into the next action.
	 */
	int touchLig = 0;
	int touchCol = 0;
	int touchNb = 0;
	String touchSens = "";
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.i("duplicate", "version app: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("duplicate", e.getMessage());
        }
        Log.i("duplicate", "version ANDROID: " + currentapiVersion);

        // cases du plateau 15x15 : identifiants consécutifs, ligne par ligne
        for (int lig = 0; lig < 15; lig++) {
            for (int col = 0; col < 15; col++) {
                // Ids run row by row from the base. For example, row 1, column 0 is base + 15, and
                // row 14, column 14 is base + 224, so the whole board covers 225 consecutive ids.
                // The arrow redraw when recalling one letter relies on the same formula.
                int idCase = R.id.i0 + col + lig * 15;
                findViewById(idCase).setOnTouchListener(new MyTouchListener());
                findViewById(idCase).setOnDragListener(new MyDragListener());
            }
        }
        // les 8 cases du tirage
        for (int ti = 0; ti < 8; ti++) {
            // The 8 rack ids end at base + 7, which is one below the first board id, so rack and
            // board together form a single run of 233 consecutive ids.
            int idTirage = R.id.l0 + ti;
            findViewById(idTirage).setOnTouchListener(new MyTouchListener());
            findViewById(idTirage).setOnDragListener(new MyDragListener());
        }
        // The surrounding containers also get a drag listener, so every surface a tile can be
        // dropped on has one, not only the cells.
        findViewById(R.id.container).setOnDragListener(new MyDragListener());
        findViewById(R.id.containerBAS).setOnDragListener(new MyDragListener());
        findViewById(R.id.containerMaster).setOnDragListener(new MyDragListener());

        TabHost.TabSpec spec;

        // The tabs are added in this order, so their indices are fixed: 0 menu, 1 board, 2 scores,
        // 3 remainder and history. The board spec is built first but added second. The tab
        // listener, the "retour Jeu" button and restoration all rely on these numbers.
        this.monTabHost = (TabHost) findViewById(R.id.TabHost01);
        this.monTabHost.setup();

        spec = this.monTabHost.newTabSpec("onglet_plateau");

        spec.setIndicator("Plateau Jeu ", getResources().getDrawable(R.drawable.scrabble_lettre_triple_40));  //icone onglet2
        spec.setContent(R.id.OngletPlateau);

        this.monTabHost.addTab(this.monTabHost.newTabSpec("onglet_menu").setIndicator("Menu ").setContent(R.id.OngletMenu));
        this.monTabHost.addTab(spec);
        this.monTabHost.addTab(this.monTabHost.newTabSpec("onglet_scores").setIndicator("Score\nTops + ssTops").setContent(R.id.OngletScores));
        this.monTabHost.addTab(this.monTabHost.newTabSpec("onglet_reste").setIndicator("Reliquat\nHistorique").setContent(R.id.OngletReste));

        Log.i("duplicate","TabHost:"+this.monTabHost.getBottom()+" "+this.monTabHost.getTop()+" "+this.monTabHost.getHeight()+" "+this.monTabHost.getLeft()+" "+this.monTabHost.getRight());

        // Options are written on every tab switch. Any tab other than the board suspends the
        // chrono. The board tab restarts it only when a game is running and the draw is not
        // paused.
        monTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                sauvegarder_options(true);
                tabhostStr=tabId;
                tabhostInt=monTabHost.getCurrentTab();
                Log.i("setOnTabChangedListener","tabhost:"+tabhostInt+" "+tabhostStr);
                // Once a game has ended, opening the scores tab proposes the next game number. It
                // is sequential in reflection test mode and random otherwise.
                if(partie_finie==1&&tabhostInt==2){
                    suspendre_chrono();
                    Random rand=new Random();
                    if(test_reflexion){
                        num_partie++;
                    }
                    else{
                        // nextInt(500) yields 0..499, and 0 is mapped to 1, so a random pick stays
                        // within 1..499. 500 can only be reached through the plus buttons.
                        num_partie=rand.nextInt(max_partie);
                    }
                    if(num_partie==0){
                        num_partie=1;
                    }
                    final EditText tir = (EditText)findViewById(R.id.numpartie);
                    tir.setText(String.format("%d",num_partie));
                    affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);
                }

                if(tabhostInt==3){
                    suspendre_chrono();
                    affiche_histo();
                }
                if(tabhostInt==0||tabhostInt==2){
                    suspendre_chrono();
                }
                if(tabhostInt==1){
                    // The hint about touching the board is shown only from the second move on.
                    if(numero_coup>1){
                        Toast.makeText(MainActivity.this, getString(R.string.toucher) ,Toast.LENGTH_SHORT).show();
                    }
                    if(partie_finie==0&&!Tirage_en_pause) {
                        relancer_chrono();
                    }
                }


            }
        });

        // A single shared instance, created again each time the activity is created.
        TirageAlea=new TirageAleatoire();

        final LinearLayout containerMaster = (LinearLayout) findViewById(R.id.containerMaster);
        // The landscape preference is read now and read again once the layout pass has run below.
        if(Lire_preference("PAYSAGE",0)==1){
            Preference_Paysage=true;
            Log.i("Duplicate", "préférence PAYSAGE");
        }
        // Posted so that it runs after onCreate has returned and the first layout is done. Before
        // that, the visible frame and the content view's top are still 0. By then taillecran has
        // been set further down in onCreate, and an unrecognised size has already been turned into
        // LARGE.
        containerMaster.post(new Runnable() {
            @Override
            public void run()
            {

                Rect rectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // The top of the visible frame is the status bar height in pixels. Whatever lies
                // between it and the content view is counted as the title bar. For example, a
                // frame top of 72 and a content top of 72 give a title bar of 0.
                statusBarHeight = rectangle.top;
                int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                titleBarHeight = contentViewTop - statusBarHeight;

                if(Lire_preference("PAYSAGE",0)==1) {
                    orientation="Paysage";
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    final TextView message = (TextView)findViewById(R.id.ModePaysage);
                    message.setText("Pour revenir au mode PORTRAIT, Menu -> Abandonner Mode Paysage");
                    Preference_Paysage=true;
                    Log.i("Duplicate", "post : préférence PAYSAGE");
                }

                // Whatever the preference asked for, the requested orientation ends up locked to
                // the one the configuration currently reports.
                if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                    orientation="Paysage";
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else{
                    orientation="Portrait";
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                Log.i("duplicate run", "Orientation:"+orientation+" Hauteur Barre Titre = "+titleBarHeight+" Barre Status = "+statusBarHeight+" Hauteur barres = "+contentViewTop);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screenDensity = metrics.density;
                // Sizes are converted to dp, because the design sizes below are in dp. For
                // example, 1920 px at density 3.0 gives 640.
                screenHeight = (int)(metrics.heightPixels / screenDensity);

                screenWidth = (int)(metrics.widthPixels / screenDensity);

                Log.i("duplicate run", "Taille écran Hauteur = "+metrics.heightPixels+" Largeur = "+metrics.widthPixels+
                        " density:"+metrics.density+" denstyDpi:"+metrics.densityDpi+" xdpi:"+metrics.xdpi+" ydpi:"+metrics.ydpi);
                // The bars are converted to dp before being subtracted. For example, 640 - (72 +
                // 0) / 3 gives 616.
                int layoutHeight = screenHeight-(int)((titleBarHeight+statusBarHeight)/screenDensity);
                int layoutWidth= screenWidth;

                Log.i("duplicate run", "Layout Hauteur = "+layoutHeight+" Largeur = "+layoutWidth+" écran:"+taillecran);
                // This offset stays in pixels, unlike screenHeight: the bar heights plus 50.
                decalage_vertical=titleBarHeight+statusBarHeight+50;
                float xzoom1=0,yzoom1=0;
                float xzoom2=0,yzoom2=0;

                float xzoom4=0,yzoom4=0;
                // Each tab's scale is the screen size divided by the size its layout was designed
                // for, capped at 1 so a layout is only ever shrunk. zoom1 applies to the board,
                // zoom2 to the menu and zoom4 to the remainder tab. The scores tab is never
                // scaled. For example, 360 dp / 365 gives about 0.986 horizontally.
                if(taillecran=="NORMAL"){
                    xzoom1=(float)((double)screenWidth/365);
                    if(xzoom1>1.0){
                        xzoom1=1;
                    }
                    yzoom1=(float)((double)screenHeight/650);
                    if(yzoom1>1.0){
                        yzoom1=1;
                    }
                    xzoom2=(float)((double)screenWidth/365);
                    if(xzoom2>1.0){
                        xzoom2=1;
                    }
                    yzoom2=(float)((double)screenHeight/640);
                    if(yzoom2>1.0){
                        yzoom2=1;
                    }

                    xzoom4=(float)((double)screenWidth/365);
                    if(xzoom4>1.0){
                        xzoom4=1;
                    }
                    yzoom4=(float)((double)screenHeight/640);
                    if(yzoom4>1.0){
                        yzoom4=1;
                    }

                }

                if(taillecran=="LARGE") {


                    xzoom1=(float)((double)screenWidth/610);
                    yzoom1=(float)((double)screenHeight/1024);
                    // In landscape, LARGE screens measure against the height left after the bars,
                    // while XLARGE uses the full screen height.
                    if(orientation=="Paysage") {
                        xzoom1=(float)((double)screenWidth/1090);
                        yzoom1=(float)((double)layoutHeight/660);
                    }

                    if(xzoom1>1.0){
                        xzoom1=1;
                    }
                    // A zero or negative ratio, which happens when the measured size is still 0 or
                    // the bars exceed the screen, falls back to 0.95 instead of collapsing the
                    // view.
                    if(xzoom1<=0) {
                        xzoom1=0.95f;
                    }
                    if(yzoom1>1.0){
                        yzoom1=1 ;
                    }
                    if(yzoom1<=0) {
                        yzoom1=0.95f;
                    }
                    xzoom2=(float)((double)screenWidth/600);
                    yzoom2=(float)((double)screenHeight/900);
                    if(orientation=="Paysage") {
                        xzoom2 = (float) ((double) screenWidth / (double) 900);
                        yzoom2 = (float) ((double) layoutHeight / (double) 500);
                    }
                    if(xzoom2>1.0){
                        xzoom2=1;
                    }
                    if(xzoom2<=0) {
                        xzoom2=0.95f;
                    }
                    if(yzoom2>1.0){
                        yzoom2=1 ;
                    }
                    if(yzoom2<=0) {
                        yzoom2=0.95f;
                    }

                    xzoom4=(float)((double)screenWidth/550);
                    yzoom4=(float)((double)screenHeight/900);
                    if(orientation=="Paysage") {
                        xzoom4 = (float) ((double) screenWidth / (double) 850);
                        yzoom4 = (float) ((double) layoutHeight / (double) 450);
                    }
                    if(xzoom4>1.0){
                        xzoom4=1;
                    }
                    if(xzoom4<=0) {
                        xzoom4=0.95f;
                    }
                    if(yzoom4>1.0){
                        yzoom4=1 ;
                    }
                    if(yzoom4<=0) {
                        yzoom4=0.95f;
                    }

                }

                if(taillecran=="XLARGE") {
                    xzoom1=(float)((double)screenWidth/710);
                    yzoom1=(float)((double)screenHeight/1100);
                    if(orientation=="Paysage") {
                        xzoom1=(float)((double)screenWidth/1200);
                        yzoom1=(float)((double)screenHeight/800);
                    }
                    if(xzoom1>1.0){
                        xzoom1=1;
                    }
                    if(xzoom1<=0) {
                        xzoom1=0.95f;
                    }
                    if(yzoom1>1.0){
                        yzoom1=1 ;
                    }
                    if(yzoom1<=0) {
                        yzoom1=0.95f;
                    }

                    xzoom2=(float)((double)screenWidth/710);
                    yzoom2=(float)((double)screenHeight/1100);
                    if(orientation=="Paysage") {
                        xzoom2=(float)((double)screenWidth/1200);
                        yzoom2=(float)((double)screenHeight/800);
                    }
                    if(xzoom2>1.0){
                        xzoom2=1;
                    }
                    if(xzoom2<=0) {
                        xzoom2=0.95f;
                    }
                    if(yzoom2>1.0){
                        yzoom2=1 ;
                    }
                    if(yzoom2<=0) {
                        yzoom2=0.95f;
                    }

                    xzoom4=(float)((double)screenWidth/710);
                    yzoom4=(float)((double)screenHeight/1100);
                    if(orientation=="Paysage") {
                        xzoom4=(float)((double)screenWidth/1200);
                        yzoom4=(float)((double)screenHeight/800);
                    }
                    if(xzoom4>1.0){
                        xzoom4=1;
                    }
                    if(xzoom4<=0) {
                        xzoom4=0.95f;
                    }
                    if(yzoom4>1.0){
                        yzoom4=1 ;
                    }
                    if(yzoom4<=0) {
                        yzoom4=0.95f;
                    }

                }
                Log.i("duplicate run","ORIENTATION:"+orientation+" Taille "+taillecran+" Hauteur = "+screenHeight+" Largeur = "+screenWidth);
                Log.i("duplicate run"," xzoom1 = "+xzoom1+" yzoom1 = "+yzoom1);
                Log.i("duplicate run"," xzoom2 = "+xzoom2+" yzoom2 = "+yzoom2);
                Log.i("duplicate run"," xzoom4 = "+xzoom4+" yzoom4 = "+yzoom4);

                // Scaling happens only when at least one axis must shrink. A pivot at 0,0 keeps
                // the top-left corner fixed, so the tab shrinks towards it. X and Y are scaled
                // independently, so the aspect ratio can change.
                if(taillecran!="autre"&&(xzoom1<1.0 || yzoom1<1.0)) {
                    View oneView = findViewById(R.id.OngletPlateau);
                    oneView.setPivotX(0f);
                    oneView.setPivotY(0f);
                    oneView.setScaleX(xzoom1);
                    oneView.setScaleY(yzoom1);
                }
                if(taillecran!="autre"&&(xzoom2<1.0 || yzoom2<1.0)) {
                    View oneView = findViewById(R.id.OngletMenu);
                    oneView.setPivotX(0f);
                    oneView.setPivotY(0f);
                    oneView.setScaleX(xzoom2);
                    oneView.setScaleY(yzoom2);
                }
                if(taillecran!="autre"&&(xzoom4<1.0 || yzoom4<1.0)) {
                    View oneView = findViewById(R.id.OngletReste);
                    oneView.setPivotX(0f);
                    oneView.setPivotY(0f);
                    oneView.setScaleX(xzoom4);
                    oneView.setScaleY(yzoom4);
                }


            }
        });


        // The low four bits of screenLayout are Android's screen size class: 2 normal, 3 large, 4
        // xlarge. Small screens and an undefined class stay "autre" until they are turned into
        // LARGE further down.
        taillecran="autre";
        if(((getResources().getConfiguration().screenLayout & 0xf) == 3)) {
            taillecran="LARGE";
        }
        if(((getResources().getConfiguration().screenLayout & 0xf) == 4)) {
            taillecran="XLARGE";
        }

        if(((getResources().getConfiguration().screenLayout & 0xf) == 2)) {
            taillecran="NORMAL";
        }
        // On normal-size screens, the tab titles are reduced to 10 sp so the four labels fit.
        if(taillecran=="NORMAL"){
            TabWidget tabWidget = (TabWidget) monTabHost.findViewById(android.R.id.tabs);
            for (int i = 0; i < tabWidget.getChildCount(); i++) {
                TextView title = (TextView) tabWidget.getChildTabViewAt(i).findViewById(android.R.id.title);
                title.setTextSize(10);
            }
        }
        // The drawable sets chosen below depend on orientation, so the requested orientation is
        // pinned to the current one.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            orientation="Paysage";
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else{
            orientation="Portrait";
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.i("duplicate", "Taille "+taillecran );
        // These are the defaults. The blocks below overwrite them by screen class, and later
        // blocks win. A screen still marked "autre" here keeps these defaults, because it only
        // becomes LARGE after the drawables have been chosen.
        case_normale=R.drawable.scrabble_case_normale_50;
        case_lettre_double=R.drawable.scrabble_lettre_double_50;
        case_lettre_triple=R.drawable.scrabble_lettre_triple_50;
        case_mot_double= R.drawable.scrabble_mot_double_50;
        case_mot_triple=R.drawable.scrabble_mot_triple_50;
        case_noire= R.drawable.scrabble_case_normale_noire_50;
        lettre_blanche=R.drawable.scrabble_lettre_blanche_50;
        // Index layout as in AZ: 0..25 letters, 26 blank joker, 27..52 joker drawn as A..Z.
        lettre[ 0] =R.drawable.scrabble_lettre_a_50;
        lettre[ 1] =R.drawable.scrabble_lettre_b_50;
        lettre[ 2] =R.drawable.scrabble_lettre_c_50;
        lettre[ 3] =R.drawable.scrabble_lettre_d_50;
        lettre[ 4] =R.drawable.scrabble_lettre_e_50;
        lettre[ 5] =R.drawable.scrabble_lettre_f_50;
        lettre[ 6] =R.drawable.scrabble_lettre_g_50;
        lettre[ 7] =R.drawable.scrabble_lettre_h_50;
        lettre[ 8] =R.drawable.scrabble_lettre_i_50;
        lettre[ 9] =R.drawable.scrabble_lettre_j_50;
        lettre[10] =R.drawable.scrabble_lettre_k_50;
        lettre[11] =R.drawable.scrabble_lettre_l_50;
        lettre[12] =R.drawable.scrabble_lettre_m_50;
        lettre[13] =R.drawable.scrabble_lettre_n_50;
        lettre[14] =R.drawable.scrabble_lettre_o_50;
        lettre[15] =R.drawable.scrabble_lettre_p_50;
        lettre[16] =R.drawable.scrabble_lettre_q_50;
        lettre[17] =R.drawable.scrabble_lettre_r_50;
        lettre[18] =R.drawable.scrabble_lettre_s_50;
        lettre[19] =R.drawable.scrabble_lettre_t_50;
        lettre[20] =R.drawable.scrabble_lettre_u_50;
        lettre[21] =R.drawable.scrabble_lettre_v_50;
        lettre[22] =R.drawable.scrabble_lettre_w_50;
        lettre[23] =R.drawable.scrabble_lettre_x_50;
        lettre[24] =R.drawable.scrabble_lettre_y_50;
        lettre[25] =R.drawable.scrabble_lettre_z_50;
        lettre[26] =R.drawable.scrabble_joker_50;
        lettre[27] =R.drawable.scrabble_joker_a_50;
        lettre[28] =R.drawable.scrabble_joker_b_50;
        lettre[29] =R.drawable.scrabble_joker_c_50;
        lettre[30] =R.drawable.scrabble_joker_d_50;
        lettre[31] =R.drawable.scrabble_joker_e_50;
        lettre[32] =R.drawable.scrabble_joker_f_50;
        lettre[33] =R.drawable.scrabble_joker_g_50;
        lettre[34] =R.drawable.scrabble_joker_h_50;
        lettre[35] =R.drawable.scrabble_joker_i_50;
        lettre[36] =R.drawable.scrabble_joker_j_50;
        lettre[37] =R.drawable.scrabble_joker_k_50;
        lettre[38] =R.drawable.scrabble_joker_l_50;
        lettre[39] =R.drawable.scrabble_joker_m_50;
        lettre[40] =R.drawable.scrabble_joker_n_50;
        lettre[41] =R.drawable.scrabble_joker_o_50;
        lettre[42] =R.drawable.scrabble_joker_p_50;
        lettre[43] =R.drawable.scrabble_joker_q_50;
        lettre[44] =R.drawable.scrabble_joker_r_50;
        lettre[45] =R.drawable.scrabble_joker_s_50;
        lettre[46] =R.drawable.scrabble_joker_t_50;
        lettre[47] =R.drawable.scrabble_joker_u_50;
        lettre[48] =R.drawable.scrabble_joker_v_50;
        lettre[49] =R.drawable.scrabble_joker_w_50;
        lettre[50] =R.drawable.scrabble_joker_x_50;
        lettre[51] =R.drawable.scrabble_joker_y_50;
        lettre[52] =R.drawable.scrabble_joker_z_50;
        // 27 entries: 26 letters and the blank joker at 26. The unsuffixed set is the default,
        // replaced by the 50 set on LARGE and XLARGE and by the unsuffixed set again on NORMAL.
        lettre50[ 0] =R.drawable.scrabble_lettre_a;
        lettre50[ 1] =R.drawable.scrabble_lettre_b;
        lettre50[ 2] =R.drawable.scrabble_lettre_c;
        lettre50[ 3] =R.drawable.scrabble_lettre_d;
        lettre50[ 4] =R.drawable.scrabble_lettre_e;
        lettre50[ 5] =R.drawable.scrabble_lettre_f;
        lettre50[ 6] =R.drawable.scrabble_lettre_g;
        lettre50[ 7] =R.drawable.scrabble_lettre_h;
        lettre50[ 8] =R.drawable.scrabble_lettre_i;
        lettre50[ 9] =R.drawable.scrabble_lettre_j;
        lettre50[10] =R.drawable.scrabble_lettre_k;
        lettre50[11] =R.drawable.scrabble_lettre_l;
        lettre50[12] =R.drawable.scrabble_lettre_m;
        lettre50[13] =R.drawable.scrabble_lettre_n;
        lettre50[14] =R.drawable.scrabble_lettre_o;
        lettre50[15] =R.drawable.scrabble_lettre_p;
        lettre50[16] =R.drawable.scrabble_lettre_q;
        lettre50[17] =R.drawable.scrabble_lettre_r;
        lettre50[18] =R.drawable.scrabble_lettre_s;
        lettre50[19] =R.drawable.scrabble_lettre_t;
        lettre50[20] =R.drawable.scrabble_lettre_u;
        lettre50[21] =R.drawable.scrabble_lettre_v;
        lettre50[22] =R.drawable.scrabble_lettre_w;
        lettre50[23] =R.drawable.scrabble_lettre_x;
        lettre50[24] =R.drawable.scrabble_lettre_y;
        lettre50[25] =R.drawable.scrabble_lettre_z;
        lettre50[26] =R.drawable.scrabble_joker;

        // Images for the remainder tab, with the same 27-entry layout as lettre50.
        case_normaleRELIQ =R.drawable.scrabble_case_normale;
        lettre_blancheRELIQ =R.drawable.scrabble_lettre_blanche;
        lettreRELIQ[ 0] =R.drawable.scrabble_lettre_a;
        lettreRELIQ[ 1] =R.drawable.scrabble_lettre_b;
        lettreRELIQ[ 2] =R.drawable.scrabble_lettre_c;
        lettreRELIQ[ 3] =R.drawable.scrabble_lettre_d;
        lettreRELIQ[ 4] =R.drawable.scrabble_lettre_e;
        lettreRELIQ[ 5] =R.drawable.scrabble_lettre_f;
        lettreRELIQ[ 6] =R.drawable.scrabble_lettre_g;
        lettreRELIQ[ 7] =R.drawable.scrabble_lettre_h;
        lettreRELIQ[ 8] =R.drawable.scrabble_lettre_i;
        lettreRELIQ[ 9] =R.drawable.scrabble_lettre_j;
        lettreRELIQ[10] =R.drawable.scrabble_lettre_k;
        lettreRELIQ[11] =R.drawable.scrabble_lettre_l;
        lettreRELIQ[12] =R.drawable.scrabble_lettre_m;
        lettreRELIQ[13] =R.drawable.scrabble_lettre_n;
        lettreRELIQ[14] =R.drawable.scrabble_lettre_o;
        lettreRELIQ[15] =R.drawable.scrabble_lettre_p;
        lettreRELIQ[16] =R.drawable.scrabble_lettre_q;
        lettreRELIQ[17] =R.drawable.scrabble_lettre_r;
        lettreRELIQ[18] =R.drawable.scrabble_lettre_s;
        lettreRELIQ[19] =R.drawable.scrabble_lettre_t;
        lettreRELIQ[20] =R.drawable.scrabble_lettre_u;
        lettreRELIQ[21] =R.drawable.scrabble_lettre_v;
        lettreRELIQ[22] =R.drawable.scrabble_lettre_w;
        lettreRELIQ[23] =R.drawable.scrabble_lettre_x;
        lettreRELIQ[24] =R.drawable.scrabble_lettre_y;
        lettreRELIQ[25] =R.drawable.scrabble_lettre_z;
        lettreRELIQ[26] =R.drawable.scrabble_joker;
        fleche_a_droite=R.drawable.fleche_a_droite_35;
        fleche_en_bas=R.drawable.fleche_en_bas_35;
        // This block also settles case_noire for LARGE and XLARGE before their own blocks run. On
        // XLARGE that value is overwritten again by the 40 set.
        if(taillecran=="LARGE"||taillecran=="XLARGE"){
            lettre50[ 0] =R.drawable.scrabble_lettre_a_50;
            lettre50[ 1] =R.drawable.scrabble_lettre_b_50;
            lettre50[ 2] =R.drawable.scrabble_lettre_c_50;
            lettre50[ 3] =R.drawable.scrabble_lettre_d_50;
            lettre50[ 4] =R.drawable.scrabble_lettre_e_50;
            lettre50[ 5] =R.drawable.scrabble_lettre_f_50;
            lettre50[ 6] =R.drawable.scrabble_lettre_g_50;
            lettre50[ 7] =R.drawable.scrabble_lettre_h_50;
            lettre50[ 8] =R.drawable.scrabble_lettre_i_50;
            lettre50[ 9] =R.drawable.scrabble_lettre_j_50;
            lettre50[10] =R.drawable.scrabble_lettre_k_50;
            lettre50[11] =R.drawable.scrabble_lettre_l_50;
            lettre50[12] =R.drawable.scrabble_lettre_m_50;
            lettre50[13] =R.drawable.scrabble_lettre_n_50;
            lettre50[14] =R.drawable.scrabble_lettre_o_50;
            lettre50[15] =R.drawable.scrabble_lettre_p_50;
            lettre50[16] =R.drawable.scrabble_lettre_q_50;
            lettre50[17] =R.drawable.scrabble_lettre_r_50;
            lettre50[18] =R.drawable.scrabble_lettre_s_50;
            lettre50[19] =R.drawable.scrabble_lettre_t_50;
            lettre50[20] =R.drawable.scrabble_lettre_u_50;
            lettre50[21] =R.drawable.scrabble_lettre_v_50;
            lettre50[22] =R.drawable.scrabble_lettre_w_50;
            lettre50[23] =R.drawable.scrabble_lettre_x_50;
            lettre50[24] =R.drawable.scrabble_lettre_y_50;
            lettre50[25] =R.drawable.scrabble_lettre_z_50;
            lettre50[26] =R.drawable.scrabble_joker_50;
            case_noire= R.drawable.scrabble_case_normale_noire_50;
        }

        // LARGE portrait uses the 50 set on the board and the unsuffixed set in the remainder tab.
        if(taillecran=="LARGE"&&orientation=="Portrait"){
            case_normale=R.drawable.scrabble_case_normale_50;
            case_lettre_double=R.drawable.scrabble_lettre_double_50;
            case_lettre_triple=R.drawable.scrabble_lettre_triple_50;
            case_mot_double= R.drawable.scrabble_mot_double_50;
            case_mot_triple=R.drawable.scrabble_mot_triple_50;
            case_noire= R.drawable.scrabble_case_normale_noire_50;
            lettre_blanche=R.drawable.scrabble_lettre_blanche_50;
            lettre[ 0] =R.drawable.scrabble_lettre_a_50;
            lettre[ 1] =R.drawable.scrabble_lettre_b_50;
            lettre[ 2] =R.drawable.scrabble_lettre_c_50;
            lettre[ 3] =R.drawable.scrabble_lettre_d_50;
            lettre[ 4] =R.drawable.scrabble_lettre_e_50;
            lettre[ 5] =R.drawable.scrabble_lettre_f_50;
            lettre[ 6] =R.drawable.scrabble_lettre_g_50;
            lettre[ 7] =R.drawable.scrabble_lettre_h_50;
            lettre[ 8] =R.drawable.scrabble_lettre_i_50;
            lettre[ 9] =R.drawable.scrabble_lettre_j_50;
            lettre[10] =R.drawable.scrabble_lettre_k_50;
            lettre[11] =R.drawable.scrabble_lettre_l_50;
            lettre[12] =R.drawable.scrabble_lettre_m_50;
            lettre[13] =R.drawable.scrabble_lettre_n_50;
            lettre[14] =R.drawable.scrabble_lettre_o_50;
            lettre[15] =R.drawable.scrabble_lettre_p_50;
            lettre[16] =R.drawable.scrabble_lettre_q_50;
            lettre[17] =R.drawable.scrabble_lettre_r_50;
            lettre[18] =R.drawable.scrabble_lettre_s_50;
            lettre[19] =R.drawable.scrabble_lettre_t_50;
            lettre[20] =R.drawable.scrabble_lettre_u_50;
            lettre[21] =R.drawable.scrabble_lettre_v_50;
            lettre[22] =R.drawable.scrabble_lettre_w_50;
            lettre[23] =R.drawable.scrabble_lettre_x_50;
            lettre[24] =R.drawable.scrabble_lettre_y_50;
            lettre[25] =R.drawable.scrabble_lettre_z_50;
            lettre[26] =R.drawable.scrabble_joker_50;
            lettre[27] =R.drawable.scrabble_joker_a_50;
            lettre[28] =R.drawable.scrabble_joker_b_50;
            lettre[29] =R.drawable.scrabble_joker_c_50;
            lettre[30] =R.drawable.scrabble_joker_d_50;
            lettre[31] =R.drawable.scrabble_joker_e_50;
            lettre[32] =R.drawable.scrabble_joker_f_50;
            lettre[33] =R.drawable.scrabble_joker_g_50;
            lettre[34] =R.drawable.scrabble_joker_h_50;
            lettre[35] =R.drawable.scrabble_joker_i_50;
            lettre[36] =R.drawable.scrabble_joker_j_50;
            lettre[37] =R.drawable.scrabble_joker_k_50;
            lettre[38] =R.drawable.scrabble_joker_l_50;
            lettre[39] =R.drawable.scrabble_joker_m_50;
            lettre[40] =R.drawable.scrabble_joker_n_50;
            lettre[41] =R.drawable.scrabble_joker_o_50;
            lettre[42] =R.drawable.scrabble_joker_p_50;
            lettre[43] =R.drawable.scrabble_joker_q_50;
            lettre[44] =R.drawable.scrabble_joker_r_50;
            lettre[45] =R.drawable.scrabble_joker_s_50;
            lettre[46] =R.drawable.scrabble_joker_t_50;
            lettre[47] =R.drawable.scrabble_joker_u_50;
            lettre[48] =R.drawable.scrabble_joker_v_50;
            lettre[49] =R.drawable.scrabble_joker_w_50;
            lettre[50] =R.drawable.scrabble_joker_x_50;
            lettre[51] =R.drawable.scrabble_joker_y_50;
            lettre[52] =R.drawable.scrabble_joker_z_50;
            case_normaleRELIQ =R.drawable.scrabble_case_normale;
            lettre_blancheRELIQ =R.drawable.scrabble_lettre_blanche;
            lettreRELIQ[ 0] =R.drawable.scrabble_lettre_a;
            lettreRELIQ[ 1] =R.drawable.scrabble_lettre_b;
            lettreRELIQ[ 2] =R.drawable.scrabble_lettre_c;
            lettreRELIQ[ 3] =R.drawable.scrabble_lettre_d;
            lettreRELIQ[ 4] =R.drawable.scrabble_lettre_e;
            lettreRELIQ[ 5] =R.drawable.scrabble_lettre_f;
            lettreRELIQ[ 6] =R.drawable.scrabble_lettre_g;
            lettreRELIQ[ 7] =R.drawable.scrabble_lettre_h;
            lettreRELIQ[ 8] =R.drawable.scrabble_lettre_i;
            lettreRELIQ[ 9] =R.drawable.scrabble_lettre_j;
            lettreRELIQ[10] =R.drawable.scrabble_lettre_k;
            lettreRELIQ[11] =R.drawable.scrabble_lettre_l;
            lettreRELIQ[12] =R.drawable.scrabble_lettre_m;
            lettreRELIQ[13] =R.drawable.scrabble_lettre_n;
            lettreRELIQ[14] =R.drawable.scrabble_lettre_o;
            lettreRELIQ[15] =R.drawable.scrabble_lettre_p;
            lettreRELIQ[16] =R.drawable.scrabble_lettre_q;
            lettreRELIQ[17] =R.drawable.scrabble_lettre_r;
            lettreRELIQ[18] =R.drawable.scrabble_lettre_s;
            lettreRELIQ[19] =R.drawable.scrabble_lettre_t;
            lettreRELIQ[20] =R.drawable.scrabble_lettre_u;
            lettreRELIQ[21] =R.drawable.scrabble_lettre_v;
            lettreRELIQ[22] =R.drawable.scrabble_lettre_w;
            lettreRELIQ[23] =R.drawable.scrabble_lettre_x;
            lettreRELIQ[24] =R.drawable.scrabble_lettre_y;
            lettreRELIQ[25] =R.drawable.scrabble_lettre_z;
            lettreRELIQ[26] =R.drawable.scrabble_joker;

        }

        // LARGE landscape swaps the sizes the other way round: unsuffixed tiles on the board and
        // the 30 set in the remainder tab, with 30 arrows. case_noire keeps its 50 value.
        if(taillecran=="LARGE"&&orientation=="Paysage"){
            case_normale=R.drawable.scrabble_case_normale;
            case_lettre_double=R.drawable.scrabble_lettre_double;
            case_lettre_triple=R.drawable.scrabble_lettre_triple;
            case_mot_double= R.drawable.scrabble_mot_double;
            case_mot_triple=R.drawable.scrabble_mot_triple;
            lettre_blanche=R.drawable.scrabble_lettre_blanche;
            lettre[ 0] =R.drawable.scrabble_lettre_a;
            lettre[ 1] =R.drawable.scrabble_lettre_b;
            lettre[ 2] =R.drawable.scrabble_lettre_c;
            lettre[ 3] =R.drawable.scrabble_lettre_d;
            lettre[ 4] =R.drawable.scrabble_lettre_e;
            lettre[ 5] =R.drawable.scrabble_lettre_f;
            lettre[ 6] =R.drawable.scrabble_lettre_g;
            lettre[ 7] =R.drawable.scrabble_lettre_h;
            lettre[ 8] =R.drawable.scrabble_lettre_i;
            lettre[ 9] =R.drawable.scrabble_lettre_j;
            lettre[10] =R.drawable.scrabble_lettre_k;
            lettre[11] =R.drawable.scrabble_lettre_l;
            lettre[12] =R.drawable.scrabble_lettre_m;
            lettre[13] =R.drawable.scrabble_lettre_n;
            lettre[14] =R.drawable.scrabble_lettre_o;
            lettre[15] =R.drawable.scrabble_lettre_p;
            lettre[16] =R.drawable.scrabble_lettre_q;
            lettre[17] =R.drawable.scrabble_lettre_r;
            lettre[18] =R.drawable.scrabble_lettre_s;
            lettre[19] =R.drawable.scrabble_lettre_t;
            lettre[20] =R.drawable.scrabble_lettre_u;
            lettre[21] =R.drawable.scrabble_lettre_v;
            lettre[22] =R.drawable.scrabble_lettre_w;
            lettre[23] =R.drawable.scrabble_lettre_x;
            lettre[24] =R.drawable.scrabble_lettre_y;
            lettre[25] =R.drawable.scrabble_lettre_z;
            lettre[26] =R.drawable.scrabble_joker;
            lettre[27] =R.drawable.scrabble_joker_a;
            lettre[28] =R.drawable.scrabble_joker_b;
            lettre[29] =R.drawable.scrabble_joker_c;
            lettre[30] =R.drawable.scrabble_joker_d;
            lettre[31] =R.drawable.scrabble_joker_e;
            lettre[32] =R.drawable.scrabble_joker_f;
            lettre[33] =R.drawable.scrabble_joker_g;
            lettre[34] =R.drawable.scrabble_joker_h;
            lettre[35] =R.drawable.scrabble_joker_i;
            lettre[36] =R.drawable.scrabble_joker_j;
            lettre[37] =R.drawable.scrabble_joker_k;
            lettre[38] =R.drawable.scrabble_joker_l;
            lettre[39] =R.drawable.scrabble_joker_m;
            lettre[40] =R.drawable.scrabble_joker_n;
            lettre[41] =R.drawable.scrabble_joker_o;
            lettre[42] =R.drawable.scrabble_joker_p;
            lettre[43] =R.drawable.scrabble_joker_q;
            lettre[44] =R.drawable.scrabble_joker_r;
            lettre[45] =R.drawable.scrabble_joker_s;
            lettre[46] =R.drawable.scrabble_joker_t;
            lettre[47] =R.drawable.scrabble_joker_u;
            lettre[48] =R.drawable.scrabble_joker_v;
            lettre[49] =R.drawable.scrabble_joker_w;
            lettre[50] =R.drawable.scrabble_joker_x;
            lettre[51] =R.drawable.scrabble_joker_y;
            lettre[52] =R.drawable.scrabble_joker_z;
            case_normaleRELIQ =R.drawable.scrabble_case_normale_30;
            lettre_blancheRELIQ =R.drawable.scrabble_lettre_blanche_30;
            lettreRELIQ[ 0] =R.drawable.scrabble_lettre_a_30;
            lettreRELIQ[ 1] =R.drawable.scrabble_lettre_b_30;
            lettreRELIQ[ 2] =R.drawable.scrabble_lettre_c_30;
            lettreRELIQ[ 3] =R.drawable.scrabble_lettre_d_30;
            lettreRELIQ[ 4] =R.drawable.scrabble_lettre_e_30;
            lettreRELIQ[ 5] =R.drawable.scrabble_lettre_f_30;
            lettreRELIQ[ 6] =R.drawable.scrabble_lettre_g_30;
            lettreRELIQ[ 7] =R.drawable.scrabble_lettre_h_30;
            lettreRELIQ[ 8] =R.drawable.scrabble_lettre_i_30;
            lettreRELIQ[ 9] =R.drawable.scrabble_lettre_j_30;
            lettreRELIQ[10] =R.drawable.scrabble_lettre_k_30;
            lettreRELIQ[11] =R.drawable.scrabble_lettre_l_30;
            lettreRELIQ[12] =R.drawable.scrabble_lettre_m_30;
            lettreRELIQ[13] =R.drawable.scrabble_lettre_n_30;
            lettreRELIQ[14] =R.drawable.scrabble_lettre_o_30;
            lettreRELIQ[15] =R.drawable.scrabble_lettre_p_30;
            lettreRELIQ[16] =R.drawable.scrabble_lettre_q_30;
            lettreRELIQ[17] =R.drawable.scrabble_lettre_r_30;
            lettreRELIQ[18] =R.drawable.scrabble_lettre_s_30;
            lettreRELIQ[19] =R.drawable.scrabble_lettre_t_30;
            lettreRELIQ[20] =R.drawable.scrabble_lettre_u_30;
            lettreRELIQ[21] =R.drawable.scrabble_lettre_v_30;
            lettreRELIQ[22] =R.drawable.scrabble_lettre_w_30;
            lettreRELIQ[23] =R.drawable.scrabble_lettre_x_30;
            lettreRELIQ[24] =R.drawable.scrabble_lettre_y_30;
            lettreRELIQ[25] =R.drawable.scrabble_lettre_z_30;
            lettreRELIQ[26] =R.drawable.scrabble_joker_30;
            fleche_a_droite=R.drawable.fleche_a_droite_30;
            fleche_en_bas=R.drawable.fleche_en_bas_30;

        }

        // XLARGE uses the 40 set for the board, the remainder tab, the black cell and the arrows.
        // lettre50 keeps the 50 set assigned above.
        if(taillecran=="XLARGE"){
            lettre[ 0] =R.drawable.scrabble_lettre_a_40;
            lettre[ 1] =R.drawable.scrabble_lettre_b_40;
            lettre[ 2] =R.drawable.scrabble_lettre_c_40;
            lettre[ 3] =R.drawable.scrabble_lettre_d_40;
            lettre[ 4] =R.drawable.scrabble_lettre_e_40;
            lettre[ 5] =R.drawable.scrabble_lettre_f_40;
            lettre[ 6] =R.drawable.scrabble_lettre_g_40;
            lettre[ 7] =R.drawable.scrabble_lettre_h_40;
            lettre[ 8] =R.drawable.scrabble_lettre_i_40;
            lettre[ 9] =R.drawable.scrabble_lettre_j_40;
            lettre[10] =R.drawable.scrabble_lettre_k_40;
            lettre[11] =R.drawable.scrabble_lettre_l_40;
            lettre[12] =R.drawable.scrabble_lettre_m_40;
            lettre[13] =R.drawable.scrabble_lettre_n_40;
            lettre[14] =R.drawable.scrabble_lettre_o_40;
            lettre[15] =R.drawable.scrabble_lettre_p_40;
            lettre[16] =R.drawable.scrabble_lettre_q_40;
            lettre[17] =R.drawable.scrabble_lettre_r_40;
            lettre[18] =R.drawable.scrabble_lettre_s_40;
            lettre[19] =R.drawable.scrabble_lettre_t_40;
            lettre[20] =R.drawable.scrabble_lettre_u_40;
            lettre[21] =R.drawable.scrabble_lettre_v_40;
            lettre[22] =R.drawable.scrabble_lettre_w_40;
            lettre[23] =R.drawable.scrabble_lettre_x_40;
            lettre[24] =R.drawable.scrabble_lettre_y_40;
            lettre[25] =R.drawable.scrabble_lettre_z_40;
            lettre[26] =R.drawable.scrabble_joker_40;
            lettre[27] =R.drawable.scrabble_joker_a_40;
            lettre[28] =R.drawable.scrabble_joker_b_40;
            lettre[29] =R.drawable.scrabble_joker_c_40;
            lettre[30] =R.drawable.scrabble_joker_d_40;
            lettre[31] =R.drawable.scrabble_joker_e_40;
            lettre[32] =R.drawable.scrabble_joker_f_40;
            lettre[33] =R.drawable.scrabble_joker_g_40;
            lettre[34] =R.drawable.scrabble_joker_h_40;
            lettre[35] =R.drawable.scrabble_joker_i_40;
            lettre[36] =R.drawable.scrabble_joker_j_40;
            lettre[37] =R.drawable.scrabble_joker_k_40;
            lettre[38] =R.drawable.scrabble_joker_l_40;
            lettre[39] =R.drawable.scrabble_joker_m_40;
            lettre[40] =R.drawable.scrabble_joker_n_40;
            lettre[41] =R.drawable.scrabble_joker_o_40;
            lettre[42] =R.drawable.scrabble_joker_p_40;
            lettre[43] =R.drawable.scrabble_joker_q_40;
            lettre[44] =R.drawable.scrabble_joker_r_40;
            lettre[45] =R.drawable.scrabble_joker_s_40;
            lettre[46] =R.drawable.scrabble_joker_t_40;
            lettre[47] =R.drawable.scrabble_joker_u_40;
            lettre[48] =R.drawable.scrabble_joker_v_40;
            lettre[49] =R.drawable.scrabble_joker_w_40;
            lettre[50] =R.drawable.scrabble_joker_x_40;
            lettre[51] =R.drawable.scrabble_joker_y_40;
            lettre[52] =R.drawable.scrabble_joker_z_40;
            case_normale=R.drawable.scrabble_case_normale_40;
            case_lettre_double=R.drawable.scrabble_lettre_double_40;
            case_lettre_triple=R.drawable.scrabble_lettre_triple_40;
            case_mot_double= R.drawable.scrabble_mot_double_40;
            case_mot_triple=R.drawable.scrabble_mot_triple_40;
            case_noire= R.drawable.scrabble_case_normale_noire_40;
            lettre_blanche=R.drawable.scrabble_lettre_blanche_40;
            case_normaleRELIQ =R.drawable.scrabble_case_normale_40;
            lettre_blancheRELIQ =R.drawable.scrabble_lettre_blanche_40;
            lettreRELIQ[ 0] =R.drawable.scrabble_lettre_a_40;
            lettreRELIQ[ 1] =R.drawable.scrabble_lettre_b_40;
            lettreRELIQ[ 2] =R.drawable.scrabble_lettre_c_40;
            lettreRELIQ[ 3] =R.drawable.scrabble_lettre_d_40;
            lettreRELIQ[ 4] =R.drawable.scrabble_lettre_e_40;
            lettreRELIQ[ 5] =R.drawable.scrabble_lettre_f_40;
            lettreRELIQ[ 6] =R.drawable.scrabble_lettre_g_40;
            lettreRELIQ[ 7] =R.drawable.scrabble_lettre_h_40;
            lettreRELIQ[ 8] =R.drawable.scrabble_lettre_i_40;
            lettreRELIQ[ 9] =R.drawable.scrabble_lettre_j_40;
            lettreRELIQ[10] =R.drawable.scrabble_lettre_k_40;
            lettreRELIQ[11] =R.drawable.scrabble_lettre_l_40;
            lettreRELIQ[12] =R.drawable.scrabble_lettre_m_40;
            lettreRELIQ[13] =R.drawable.scrabble_lettre_n_40;
            lettreRELIQ[14] =R.drawable.scrabble_lettre_o_40;
            lettreRELIQ[15] =R.drawable.scrabble_lettre_p_40;
            lettreRELIQ[16] =R.drawable.scrabble_lettre_q_40;
            lettreRELIQ[17] =R.drawable.scrabble_lettre_r_40;
            lettreRELIQ[18] =R.drawable.scrabble_lettre_s_40;
            lettreRELIQ[19] =R.drawable.scrabble_lettre_t_40;
            lettreRELIQ[20] =R.drawable.scrabble_lettre_u_40;
            lettreRELIQ[21] =R.drawable.scrabble_lettre_v_40;
            lettreRELIQ[22] =R.drawable.scrabble_lettre_w_40;
            lettreRELIQ[23] =R.drawable.scrabble_lettre_x_40;
            lettreRELIQ[24] =R.drawable.scrabble_lettre_y_40;
            lettreRELIQ[25] =R.drawable.scrabble_lettre_z_40;
            lettreRELIQ[26] =R.drawable.scrabble_joker_40;
            fleche_a_droite=R.drawable.fleche_a_droite_40;
            fleche_en_bas=R.drawable.fleche_en_bas_40;
        }
        // NORMAL uses the 30 set on the board, 35 for the black cell, 20 in the remainder tab and
        // unsuffixed images in lettre50.
        if(taillecran=="NORMAL"){
            case_normale=R.drawable.scrabble_case_normale_30;
            case_lettre_double=R.drawable.scrabble_lettre_double_30;
            case_lettre_triple=R.drawable.scrabble_lettre_triple_30;
            case_mot_double= R.drawable.scrabble_mot_double_30;
            case_mot_triple=R.drawable.scrabble_mot_triple_30;
            lettre_blanche=R.drawable.scrabble_lettre_blanche_30;
            lettre[ 0] =R.drawable.scrabble_lettre_a_30;
            lettre[ 1] =R.drawable.scrabble_lettre_b_30;
            lettre[ 2] =R.drawable.scrabble_lettre_c_30;
            lettre[ 3] =R.drawable.scrabble_lettre_d_30;
            lettre[ 4] =R.drawable.scrabble_lettre_e_30;
            lettre[ 5] =R.drawable.scrabble_lettre_f_30;
            lettre[ 6] =R.drawable.scrabble_lettre_g_30;
            lettre[ 7] =R.drawable.scrabble_lettre_h_30;
            lettre[ 8] =R.drawable.scrabble_lettre_i_30;
            lettre[ 9] =R.drawable.scrabble_lettre_j_30;
            lettre[10] =R.drawable.scrabble_lettre_k_30;
            lettre[11] =R.drawable.scrabble_lettre_l_30;
            lettre[12] =R.drawable.scrabble_lettre_m_30;
            lettre[13] =R.drawable.scrabble_lettre_n_30;
            lettre[14] =R.drawable.scrabble_lettre_o_30;
            lettre[15] =R.drawable.scrabble_lettre_p_30;
            lettre[16] =R.drawable.scrabble_lettre_q_30;
            lettre[17] =R.drawable.scrabble_lettre_r_30;
            lettre[18] =R.drawable.scrabble_lettre_s_30;
            lettre[19] =R.drawable.scrabble_lettre_t_30;
            lettre[20] =R.drawable.scrabble_lettre_u_30;
            lettre[21] =R.drawable.scrabble_lettre_v_30;
            lettre[22] =R.drawable.scrabble_lettre_w_30;
            lettre[23] =R.drawable.scrabble_lettre_x_30;
            lettre[24] =R.drawable.scrabble_lettre_y_30;
            lettre[25] =R.drawable.scrabble_lettre_z_30;
            lettre[26] =R.drawable.scrabble_joker_30;
            lettre[27] =R.drawable.scrabble_joker_a_30;
            lettre[28] =R.drawable.scrabble_joker_b_30;
            lettre[29] =R.drawable.scrabble_joker_c_30;
            lettre[30] =R.drawable.scrabble_joker_d_30;
            lettre[31] =R.drawable.scrabble_joker_e_30;
            lettre[32] =R.drawable.scrabble_joker_f_30;
            lettre[33] =R.drawable.scrabble_joker_g_30;
            lettre[34] =R.drawable.scrabble_joker_h_30;
            lettre[35] =R.drawable.scrabble_joker_i_30;
            lettre[36] =R.drawable.scrabble_joker_j_30;
            lettre[37] =R.drawable.scrabble_joker_k_30;
            lettre[38] =R.drawable.scrabble_joker_l_30;
            lettre[39] =R.drawable.scrabble_joker_m_30;
            lettre[40] =R.drawable.scrabble_joker_n_30;
            lettre[41] =R.drawable.scrabble_joker_o_30;
            lettre[42] =R.drawable.scrabble_joker_p_30;
            lettre[43] =R.drawable.scrabble_joker_q_30;
            lettre[44] =R.drawable.scrabble_joker_r_30;
            lettre[45] =R.drawable.scrabble_joker_s_30;
            lettre[46] =R.drawable.scrabble_joker_t_30;
            lettre[47] =R.drawable.scrabble_joker_u_30;
            lettre[48] =R.drawable.scrabble_joker_v_30;
            lettre[49] =R.drawable.scrabble_joker_w_30;
            lettre[50] =R.drawable.scrabble_joker_x_30;
            lettre[51] =R.drawable.scrabble_joker_y_30;
            lettre[52] =R.drawable.scrabble_joker_z_30;
            lettre50[ 0] =R.drawable.scrabble_lettre_a;
            lettre50[ 1] =R.drawable.scrabble_lettre_b;
            lettre50[ 2] =R.drawable.scrabble_lettre_c;
            lettre50[ 3] =R.drawable.scrabble_lettre_d;
            lettre50[ 4] =R.drawable.scrabble_lettre_e;
            lettre50[ 5] =R.drawable.scrabble_lettre_f;
            lettre50[ 6] =R.drawable.scrabble_lettre_g;
            lettre50[ 7] =R.drawable.scrabble_lettre_h;
            lettre50[ 8] =R.drawable.scrabble_lettre_i;
            lettre50[ 9] =R.drawable.scrabble_lettre_j;
            lettre50[10] =R.drawable.scrabble_lettre_k;
            lettre50[11] =R.drawable.scrabble_lettre_l;
            lettre50[12] =R.drawable.scrabble_lettre_m;
            lettre50[13] =R.drawable.scrabble_lettre_n;
            lettre50[14] =R.drawable.scrabble_lettre_o;
            lettre50[15] =R.drawable.scrabble_lettre_p;
            lettre50[16] =R.drawable.scrabble_lettre_q;
            lettre50[17] =R.drawable.scrabble_lettre_r;
            lettre50[18] =R.drawable.scrabble_lettre_s;
            lettre50[19] =R.drawable.scrabble_lettre_t;
            lettre50[20] =R.drawable.scrabble_lettre_u;
            lettre50[21] =R.drawable.scrabble_lettre_v;
            lettre50[22] =R.drawable.scrabble_lettre_w;
            lettre50[23] =R.drawable.scrabble_lettre_x;
            lettre50[24] =R.drawable.scrabble_lettre_y;
            lettre50[25] =R.drawable.scrabble_lettre_z;
            lettre50[26] =R.drawable.scrabble_joker;
            case_noire= R.drawable.scrabble_case_normale_noire_35;
            case_normaleRELIQ =R.drawable.scrabble_case_normale_20;
            lettre_blancheRELIQ =R.drawable.scrabble_lettre_blanche_20;
            lettreRELIQ[ 0] =R.drawable.scrabble_lettre_a_20;
            lettreRELIQ[ 1] =R.drawable.scrabble_lettre_b_20;
            lettreRELIQ[ 2] =R.drawable.scrabble_lettre_c_20;
            lettreRELIQ[ 3] =R.drawable.scrabble_lettre_d_20;
            lettreRELIQ[ 4] =R.drawable.scrabble_lettre_e_20;
            lettreRELIQ[ 5] =R.drawable.scrabble_lettre_f_20;
            lettreRELIQ[ 6] =R.drawable.scrabble_lettre_g_20;
            lettreRELIQ[ 7] =R.drawable.scrabble_lettre_h_20;
            lettreRELIQ[ 8] =R.drawable.scrabble_lettre_i_20;
            lettreRELIQ[ 9] =R.drawable.scrabble_lettre_j_20;
            lettreRELIQ[10] =R.drawable.scrabble_lettre_k_20;
            lettreRELIQ[11] =R.drawable.scrabble_lettre_l_20;
            lettreRELIQ[12] =R.drawable.scrabble_lettre_m_20;
            lettreRELIQ[13] =R.drawable.scrabble_lettre_n_20;
            lettreRELIQ[14] =R.drawable.scrabble_lettre_o_20;
            lettreRELIQ[15] =R.drawable.scrabble_lettre_p_20;
            lettreRELIQ[16] =R.drawable.scrabble_lettre_q_20;
            lettreRELIQ[17] =R.drawable.scrabble_lettre_r_20;
            lettreRELIQ[18] =R.drawable.scrabble_lettre_s_20;
            lettreRELIQ[19] =R.drawable.scrabble_lettre_t_20;
            lettreRELIQ[20] =R.drawable.scrabble_lettre_u_20;
            lettreRELIQ[21] =R.drawable.scrabble_lettre_v_20;
            lettreRELIQ[22] =R.drawable.scrabble_lettre_w_20;
            lettreRELIQ[23] =R.drawable.scrabble_lettre_x_20;
            lettreRELIQ[24] =R.drawable.scrabble_lettre_y_20;
            lettreRELIQ[25] =R.drawable.scrabble_lettre_z_20;
            lettreRELIQ[26] =R.drawable.scrabble_joker_20;
            fleche_a_droite=R.drawable.fleche_a_droite_30;
            fleche_en_bas=R.drawable.fleche_en_bas_30;
        }

        chrono = (Chronometer) findViewById(R.id.chronometer1);
        // The preference stores the view id of the checked chrono radio button, not an index.
        optionchrono=Lire_preference("DUPLI_CHRONO", R.id.radioButtonTemps0);
        // identifiants des boutons radio de chronométrage
        if(optionchrono<R.id.radioButtonTemps0 || optionchrono>R.id.radioButtonTemps90) {
            // Any stored id outside the range of the chrono buttons falls back to the first one.
            // The options dialog later looks this id up in its own view and checks it, so the id
            // must belong to that group.
            optionchrono=R.id.radioButtonTemps0;
        }

        // The stored value is inverted: 0, which is also the default when the key is absent, means
        // the option is on. The same holds for DUPLI_PREVENIR_TOP just below.
        if(Lire_preference("DUPLI_AFFICHER_TOP",0)==0){
            optionafficher_top=true;
        }
        else{
            optionafficher_top=false;
        }
        if(Lire_preference("DUPLI_PREVENIR_TOP",0)==0){
            optionprevenir_top=true;
        }
        else{
            optionprevenir_top=false;
        }
        // As for the two keys above, 0 means on, but a missing key means off.
        if(Lire_preference("DUPLI_CHOIX_AU_HASARD",1)!=0){
            optionChoixAuHasard=false;
        }
        else{
            optionChoixAuHasard=true;
        }
        // Both options hold 0..2, following the order of their radio buttons in the options
        // dialog. optionsstop defaults to 1 and optiondico to 2.
        optionsstop=Lire_preference("DUPLI_SSTOP", 1);
        optiondico=Lire_preference("DUPLI_DICO", 2);
        if(Lire_preference("DUPLI_PAUSE_TIRAGE",0)==0){
            optionpause_tirage=false;
        }
        else{
            optionpause_tirage=true;
        }

        // Three states: -1 means never set, as on a first install, and is stored as 1 without
        // showing any dialog. 1 means the current dictionary. 0 triggers the dialog below. Any
        // other value leaves bODS8 as it was.
        int ods8 = Lire_preference("ODS8",-1);
        if(ods8==-1) {
            Sauve_preference("ODS8",1);
            bODS8=true;
        }
        if(ods8==1) {
            bODS8=true;
        }
        if(ods8==0) {
            bODS8=false;
        }

        // Shown only on a fresh start, not when the activity is re-created from saved state.
        // Dismissing it without pressing OK leaves ODS8 at 0, so the dialog comes back on the next
        // start.
        if(!bODS8&&(savedInstanceState==null)) {
            new AlertDialog.Builder(this)
                    .setMessage("Les parties ODS7 ne sont plus accessibles.\nL'historique est effacé")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bODS8=true;
                            // All history slots are emptied and both saved-game numbers are set to
                            // 0. On the next start, the Continue and Resume buttons are then
                            // hidden.
                            for (int nph = 0; nph < max_histo; nph++) historique[nph] = "";
                            sauvegarder_historique();
                            Sauve_preference("ODS8",1);
                            Sauve_preference("DUPLI_PARTIE", 0);
                            Sauve_preference("DUPLI_PARTIE_ENCOURS", 0);
                        }
                    })
                    .create().show();

        }
        // The light background is used unless FOND_COLORE is 1 and FOND_BLANC is not 1.
        // layoutOption is only coloured in portrait on LARGE and XLARGE screens.
        if (Lire_preference("FOND_BLANC", 0) == 1||Lire_preference("FOND_COLORE",0)==0) {
            findViewById(R.id.container).setBackgroundColor(0x99AAAAAA);
            findViewById(R.id.OngletMenu).setBackgroundColor(0x99FFFFFF);
            findViewById(R.id.ScrollAide).setBackgroundColor(0x99FFFFFF);
            if(orientation=="Portrait"&&(taillecran=="LARGE"||taillecran=="XLARGE")) {
                findViewById(R.id.layoutOption).setBackgroundColor(0x99FFFFFF);
            }
            findViewById(R.id.OngletReste).setBackgroundColor(0x99FFFFFF);
            findViewById(R.id.containerLettres).setBackgroundColor(0x99AAAAAA);
            findViewById(R.id.OngletScores).setBackgroundColor(0x99FFFFFF);
            findViewById(R.id.Onglet3Scroll).setBackgroundColor(0x99FFFFFF);
        } else {optionecran_colore=true;}

        // From this point on an unrecognised screen is handled as LARGE, including the zoom checks
        // in the queued layout pass. The drawables were already chosen with the defaults.
        if(taillecran=="autre") {
            AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
            r.setMessage(getString(R.string.ecranInconnu))
                    .setPositiveButton("OK", null)
                    .create()
                    .show();
            taillecran="LARGE";
        }
        if((taillecran=="XLARGE")||(taillecran=="LARGE")) {
            if(orientation=="Paysage") {
                toast = Toast.makeText(MainActivity.this, getString(R.string.changerPourPortrait), Toast.LENGTH_LONG);
                toast.show();
            }
            else{
                toast = Toast.makeText(MainActivity.this, getString(R.string.changerPourPaysage), Toast.LENGTH_LONG);
                toast.show();
            }
        }
        // The unprefixed keys describe the saved game used by Continue. The keys prefixed with E
        // describe the game in progress used by Resume.
        lire_typepartie(false);
        // An empty label means a standard game. A non-empty label must have at least 6 characters,
        // since the Resume button text drops its first 6.
        TypePartie= determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
        final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
        TxTypePartie.setText("");
        // On screens that zoom, the board starts in the zoomed state.
        if(taillecran=="NORMAL"||(taillecran=="LARGE"&&orientation=="Portrait")) {
            fct_zoom();
        }
        init_plateau();
        toast = Toast.makeText(MainActivity.this, getString(R.string.lectureDico), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
        Log.i("duplicate","Lecture dictionnaire des nouveautés");
        // The gaddag stream is opened on every start, but only the background task reads it. The
        // dawg and the definitions are read right here on the main thread before that task is
        // started.
        InputStream is=getResources().openRawResource(R.raw.gaddag_ods8);
        Log.i("duplicate","Lecture dictionnaire, patience");
        DAWG.dawg_lecture_dictionnaire(getResources().openRawResource(R.raw.dawg_ods8)) ;
        lecture_definitions(R.raw.definitions);
        // A re-created activity finds the flags already set and does not start a second read.
        if(!lecture_dico_encours&&!lecture_dico_termine) {
            final LECTdicoTask lectureDico = new LECTdicoTask(is, this);
            lectureDico.execute();
        } else {
            try { is.close(); } catch (IOException e) { }
        }
        lecture_dico_encours=true;
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            orientation="Paysage";
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else{
            orientation="Portrait";
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        lecture_AIDE();
        lecture_HISTORIQUE();


        // Starting state: no draw, and partie_finie = 1 so that nothing counts as a running game.
        // The Start and Continue buttons therefore skip the abandon question, and the scores tab
        // proposes a new number.
        tirage_nb = 0;
        partie_finie=1;
        Random rand=new Random();
        num_partie=rand.nextInt(max_partie);
        if(num_partie==0){
            num_partie=1;
        }
        final EditText tir = (EditText)findViewById(R.id.numpartie);
        tir.setText(String.format("%d",num_partie));
        affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);

        btnTIRAGE = (Button) findViewById(R.id.buttonTIRAGE);
        btnTOP = (Button) findViewById(R.id.buttonTOP);
        // Both buttons stay hidden until a draw is paused.
        btnTIRAGE.setVisibility(View.INVISIBLE);
        btnTOP.setVisibility(View.INVISIBLE);
        // Resumes after a paused draw. It shows the letters and history, brings back the move
        // buttons, hides itself and TOP, clears the pause and restarts the chrono.
        btnTIRAGE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                afficher_lettre_tirage();
                // The remainder is shown for games without jokers, and for free games in any case.
                if(!bPartieJoker || test_partie_libre) {affiche_reste();}
                affiche_histo();
                btnOK.setVisibility(View.VISIBLE);
                btnRAPPEL.setVisibility(View.VISIBLE);
                btnRAPPEL1.setVisibility(View.VISIBLE);
                btnTEST.setVisibility(View.VISIBLE);
                btnTIRAGE.setVisibility(View.INVISIBLE);
                btnTOP.setVisibility(View.INVISIBLE);
                Tirage_en_pause=false;
                relancer_chrono();
                TextView TopEncours = (TextView) findViewById(R.id.TopEncours);
                // The target top is shown only when that option is on and a non-zero top is known.
                if(optionafficher_top&&pointtop!=0) {
                    TopEncours.setText(String.format("top à atteindre : %d ",pointtop));
                }
                else{
                    TopEncours.setText("");
                }
                touchNb=0;
                touchSens="";
            }
        });
        btnTOP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // TOP does nothing of its own. It runs the same handler as the top and sub-tops
                // button.
                findViewById(R.id.topEtSousTop).callOnClick();
                touchNb=0;
                touchSens="";
            }
        });


        btnSauverPartie=(Button)findViewById(R.id.SauverPartie);
        btnSauverPartie.setVisibility(View.INVISIBLE);
        // Asks the system for a new text document; onActivityResult writes the game into it.
        btnSauverPartie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/plain");
                startActivityForResult(intent, CREATE_FILE);
            }
        });

        buttonPLUS = (Button) findViewById(R.id.buttonPLUS);
        buttonPLUS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView wnumcoup = (TextView) findViewById(R.id.textNumeroCoup);
                // The text must parse as an integer. The result is kept within 1..numero_coup, and
                // with no move played it becomes 1.
                int wcoup=Integer.parseInt(wnumcoup.getText().toString());
                wcoup++;
                if(wcoup>numero_coup){
                    wcoup=numero_coup;
                }
                if(wcoup<=0){
                    wcoup=1;
                }
                wnumcoup.setText(String.valueOf(wcoup));

            }
        });

        buttonMOINS = (Button) findViewById(R.id.buttonMOINS);
        buttonMOINS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView wnumcoup = (TextView) findViewById(R.id.textNumeroCoup);
                // Only the lower bound of 1 applies when going down.
                int wcoup=Integer.parseInt(wnumcoup.getText().toString());
                wcoup--;
                if(wcoup<=0){
                    wcoup=1;
                }
                wnumcoup.setText(String.valueOf(wcoup));

            }
        });

        topEtSousTop=(Button)findViewById(R.id.topEtSousTop);
        // Shows the top and sub-tops for the move selected in the move counter. It does nothing
        // before the first move and pauses the chrono while open.
        topEtSousTop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SousTop == null) return;
                if (numero_coup == 0) return;
                AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
                suspendre_chrono();
                TextView wnumcoup = (TextView) findViewById(R.id.textNumeroCoup);
                int wcoup = Integer.parseInt(wnumcoup.getText().toString());
                Log.i("button topEtSousTop", "wcoup=" + wcoup + " numero_coup=" + numero_coup);
                // The counter is 1-based, while SousTop and the stored EMOTTOP/EPLACETOP/EPOINTTOP
                // keys are 0-based. For example, showing move 3 reads SousTop[2] and EMOTTOP2.
                wcoup--;
                if (wcoup > numero_coup) {
                    wcoup = numero_coup;
                }
                if (wcoup < 0) {
                    wcoup = 0;
                }
                String word = Lire_preferenceStr("EMOTTOP" + wcoup, "");
                String place = Lire_preferenceStr("EPLACETOP" + wcoup, "");
                String pts = Lire_preferenceStr("EPOINTTOP" + wcoup, "");
                // fin de la première ligne (le top) dans la liste des sous-tops
                int i;
                for (i = 0; i < SousTop[wcoup].length(); i++) {
                    if (SousTop[wcoup].substring(i, i + 1).equals("\n")) break;
                }
                // The top's word, position and points are inserted after the first line. For
                // example, "TOP 30\nA 20" becomes "TOP 30\n-> word en H8, 30 points\nA 20".
                r.setMessage(SousTop[wcoup].substring(0, i + 1) + "-> " + word + " en " + place + ", " + pts + " points\n" + SousTop[wcoup].substring(i + 1))
                        .setPositiveButton("OK", null)
                        .setNegativeButton("retour Jeu", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Returns to the board tab, index 1.
                                monTabHost.setCurrentTab(1);

                            }
                        })
                        .create()
                        .show();
                touchNb=0;
                touchSens="";
                affiche_plateau();
            }
        });

        btnRAPPEL = (Button) findViewById(R.id.buttonRAPPEL);
        btnRAPPEL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Recalling letters also leaves the zoomed-in view on the screens that zoom.
                if((taillecran=="NORMAL"||(taillecran=="LARGE"&&orientation=="Portrait"))&&!PETIT) {
                    fct_zoom(); }

                // Every placed letter comes back, so the placement counter starts again from 0.
                tirage_nb_place=0;
                for (int ti = 0; ti < tirage_nb; ti++) {

                    if (tirage_lig[ti] > -1) {
                        tirage[ti] = plateau[tirage_lig[ti]][tirage_col[ti]];
                        // A lower-case letter on the board is a joker that was given a value, so
                        // it returns to the rack as a blank '?'.
                        if(AZ.indexOf(tirage[ti])>26){
                            tirage[ti]='?';
                        }

                        plateau[tirage_lig[ti]][tirage_col[ti]] = ' ';
                        tirage_lig[ti] = -1;
                        // A recalled letter goes back to its own rack slot, which is why the
                        // column becomes the slot index.
                        tirage_col[ti] = ti;
                        tirage_rang[ti] = 0;
                    }
                    tirage_rang[ti] = 0;
                }
                affiche_plateau();
                afficher_lettre_tirage();
                touchNb=0;
                touchSens="";
                affiche_plateau();

            }
        });

        // In landscape on LARGE and XLARGE screens the zoom button gets no listener. Its handler
        // also checks again that zoom applies.
        if(orientation=="Portrait"||taillecran=="NORMAL"){
        btnZOOM = (Button) findViewById(R.id.buttonZOOM);
        btnZOOM.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(taillecran=="NORMAL"||(taillecran=="LARGE"&&orientation=="Portrait")) {fct_zoom();}
            }
        });}
        btnRAPPEL1 = (Button) findViewById(R.id.buttonRAPPEL1);
        btnRAPPEL1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With the rack complete, this button shuffles it. Otherwise it takes back only
                // the last letter placed.
                boolean detiragevide=true;
                for (int ti = 0; ti < tirage_max; ti++) {
                    if(tirage_lig[ti]!=-1){detiragevide=false;}
                }
                if (detiragevide){
                melange_tirage();
                afficher_lettre_tirage();
                touchNb=0;
                touchSens="";
                   }
                else {
                    for (int ti = 0; ti < tirage_nb; ti++) {
                        // Only the letter whose rank equals the current count is lifted. The count
                        // then drops by one, so pressing again lifts the previous letter.
                        if((tirage_lig[ti]>=0)&&(tirage_rang[ti] == tirage_nb_place)&&(tirage_nb_place>0) ) {
                            tirage[ti] = plateau[tirage_lig[ti]][tirage_col[ti]];
                            if(AZ.indexOf(tirage[ti])>26){
                                tirage[ti]='?';
                            }
                            plateau[tirage_lig[ti]][tirage_col[ti]] = ' ';
                            tirage_lig[ti] = -1;
                            tirage_col[ti] = ti;
                            tirage_rang[ti] = 0;

                        }
                    }
                    if(tirage_nb_place>0){tirage_nb_place--;}
                    affiche_plateau();
                    afficher_lettre_tirage();

                    // After tap entry, the arrow steps back by one free cell. Cells filled before
                    // this move are skipped. For example, going across from column 9 with column 8
                    // already taken before the move, the arrow lands on column 7.
                    if(touchNb>1){
                        if(touchSens=="H"){
                            touchCol--;
                            while(plateau_avant[touchLig][touchCol]!=' '){touchCol--;}
                            ImageView helement = (ImageView) findViewById(R.id.i0 +touchLig*15+touchCol);
                            helement.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                        }
                        if(touchSens=="V"){
                            touchLig--;
                            while(plateau_avant[touchLig][touchCol]!=' '){touchLig--;}
                            ImageView velement = (ImageView) findViewById(R.id.i0 +touchLig*15+touchCol);
                            velement.setImageDrawable(getResources().getDrawable(fleche_en_bas));
                        }
                    }
                }
            }
        });


        // Plays the move. The fields and the dialog builder are looked up once, when the listener
        // is created, and reused on every click.
        btnOK = (Button)  findViewById(R.id.buttonOK);
        btnOK.setOnClickListener(new View.OnClickListener() {

            EditText mot = (EditText) findViewById(R.id.editText1);
            EditText place1 = (EditText)findViewById(R.id.editText2);
            EditText place2 = (EditText)findViewById(R.id.editText3);
            AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
            char valeur_joker,valeur_joker2;
            char[] motjoker =new char[15];

            public void onClick(View v) {
                MESSAGE="";
                TRACE="";
                touchNb=0;
                touchSens="";

                final String mots = mot.getText().toString();
                // The word is copied into a 15-character buffer, one cell per board column. It is
                // cut at 15 and padded with spaces.
                for (int i = 0; i < mots.length() && i < 15; i++) motjoker[i] = mots.charAt(i);
                for (int i = mots.length(); i < 15; i++) motjoker[i] = ' ';

                Log.i("duplicate", "2131034241 " + mot.getText().toString() + " " + place1.getText().toString() + " " + place2.getText().toString() + " " + "test1:2131034238" );
                // With an empty word field, the word and position are copied from the test fields,
                // where tapping or testing left them, and checked first. If that check fails, the
                // fields are cleared and nothing is played.
                if (mot.getText().length()==0) {
                    final EditText motTEST = (EditText) findViewById(R.id.editTEST1);
                    mot.setText(motTEST.getText());
                    final String motj = motTEST.getText().toString();
                    for (int i = 0; i < motj.length() && i < 15; i++) {
                        motjoker[i] = motj.charAt(i);
                    }
                    for (int i = motj.length(); i < 15; i++) {
                        motjoker[i] = ' ';
                    }
                    final EditText place1TEST = (EditText) findViewById(R.id.editTEST2);
                    place1.setText(place1TEST.getText());
                    final EditText place2TEST = (EditText) findViewById(R.id.editTEST3);
                    place2.setText(place2TEST.getText());
                    if (!dupli_determine_mot(false, true, "","btnOK")) {
                        mot.setText("");
                        place1.setText("");
                        place2.setText("");
                        return;
                    }
                }
                if((taillecran=="NORMAL"||(taillecran=="LARGE"&&orientation=="Portrait"))&&!PETIT) {
                    fct_zoom(); }
                // While the reflection search runs for a free game, the move is refused rather
                // than interrupting it.
                if(DUPLI_CONSEIL.batch_encours&&test_partie_libre) {
                    Toast.makeText(MainActivity.this, getString(R.string.reflexion), Toast.LENGTH_LONG).show();
                    return;
                }
                // Setting these flags asks any background search to stop before the move is
                // validated.
                batch_stop=true;
                 if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                 DUPLI_CONSEIL.batch_STOP=true;
                 GADDAG.batch_STOP=true;
                // A '?' in the word means a joker whose value must be asked for. One '?' gets a
                // single input, two '?' get two inputs in one dialog.
                int place_joker=mot.getText().toString().indexOf("?");
                if(place_joker>=0){
                    final EditText input = new EditText(MainActivity.this);
                    final EditText input2 = new EditText(MainActivity.this);
                    TextView txt=new TextView(MainActivity.this);
                    final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                    input.setGravity(Gravity.CENTER_HORIZONTAL);
                    input.setFocusable(true);
                    input2.setGravity(Gravity.CENTER_HORIZONTAL);

                    valeur_joker= '?';
                    final String st3=mot.getText().toString();
                    String st4=mot.getText().toString();
                    Log.i("duplicate","place_joker="+place_joker+" place_joker2="+st4.indexOf("?",place_joker+1));
                    // Only one '?' exists in this branch, so the loop opens the dialog once.
                    if(mot.getText().toString().indexOf("?",place_joker+1)<0 ) {
                        for (int i = 0; i < st3.length(); i++) {
                            if (st3.charAt(i) == '?') {
                                r.setMessage("Saisir la lettre joker\n pour compléter le mot\n " + st3)
                                        .setView(input)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                if (!input.getText().toString().equals("")) {
                                                    valeur_joker = input.getText().charAt(0);
                                                }
                                                // Only a..z is accepted. A..Z is turned into lower
                                                // case, and anything else, including an empty input
                                                // that leaves '?', shows a toast and cancels. Lower
                                                // case is what marks a joker letter on the board.
                                                if (valeur_joker < 'a' || valeur_joker > 'z') {
                                                    if (valeur_joker < 'A' || valeur_joker > 'Z') {
                                                        valeur_joker = '?';
                                                        Toast.makeText(MainActivity.this, getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                        dialog.dismiss();
                                                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                        return;
                                                    } else {
                                                        valeur_joker = input.getText().toString().toLowerCase().charAt(0);
                                                    }
                                                }
                                                // Every '?' is replaced, which here means the single
                                                // joker.
                                                String motjoker = st3.replace('?', valeur_joker);
                                                mot.setText(motjoker);
                                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                verif_mot(false);
                                                // The move is saved only when dupli_determine_mot
                                                // accepts the word.
                                                if (dupli_determine_mot(false, true, mot.getText().toString(),"btnOK avec 1 joker")) {
                                                    sauvegarder(true);
                                                }
                                            }
                                        })
                                        .create()
                                        .show();
                                input.requestFocus();
                            }
                        }
                    }
                    else{
                        final LinearLayout layout = new LinearLayout(MainActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.addView(input);
                        txt.setText("Saisir la valeur du 2eme Joker");
                        layout.addView(txt);
                        layout.addView(input2);
                        r.setView(layout);
                        r.setMessage("Saisir la valeur du 1er joker\n pour compléter le mot\n"+st3)
                               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {

                                   // When both inputs are filled, the first value goes at the
                                   // first '?' position and the second replaces whatever '?'
                                   // remains. If either input is empty, the word is checked with
                                   // its '?' left in.
                                   if (!input.getText().toString().equals("")&&!input2.getText().toString().equals("")) {
                                       valeur_joker = input.getText().charAt(0);
                                       if (valeur_joker < 'a' || valeur_joker > 'z') {
                                           if (valeur_joker < 'A' || valeur_joker > 'Z') {
                                            valeur_joker = '?';
                                            Toast.makeText(MainActivity.this, getString(R.string.minuscule1), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                            return;
                                           } else {
                                               valeur_joker = input.getText().toString().toLowerCase().charAt(0);
                                           }
                                        }
                                       // The buffer was filled from the word field when the click
                                       // began, so the first value lands at the first '?' position
                                       // of that word.
                                       motjoker[place_joker]=valeur_joker;
                                       mot.setText(String.valueOf(motjoker));
                                       String st5 = mot.getText().toString();
                                       valeur_joker2 = input2.getText().charAt(0);
                                       if (valeur_joker2 < 'a' || valeur_joker2 > 'z') {
                                           if (valeur_joker2 < 'A' || valeur_joker2 > 'Z') {
                                               valeur_joker2 = '?';
                                               Toast.makeText(MainActivity.this, getString(R.string.minuscule2), Toast.LENGTH_SHORT).show();
                                               dialog.dismiss();
                                               imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                               return;
                                           } else {
                                               valeur_joker2 = input2.getText().toString().toLowerCase().charAt(0);
                                           }
                                       }
                                       String motjoker2 = st5.replace('?', valeur_joker2);
                                       mot.setText(motjoker2);
                                       imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                   }
                                   verif_mot(false);
                                   if (dupli_determine_mot(false, true, mot.getText().toString(),"btnOK avec 2 jokers")) {
                                       sauvegarder(true);
                                   }
                               }
                               });
                        r.create();
                        r.show();
                        input.requestFocus();
                    }
                }
                else {
                    // A missing word or position blocks the move only without a countdown. With a
                    // timer running, the empty entry is still passed on to verif_mot.
                    if (mot.getText().toString().isEmpty() || place1.getText().toString().equals("") || place2.getText().toString().equals("")) {
                        if (tempsmax == 0) {
                            Toast toast = Toast.makeText(MainActivity.this, getString(R.string.placerMot), Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        }
                    }
                    verif_mot(false);
                        if (dupli_determine_mot(false,true,"","btnOK")) {
                            sauvegarder(true);
                        }
                }
            }
        });



        //bouton TEST
        btnTEST = (Button) findViewById(R.id.buttonTEST);
        btnTEST.setOnClickListener(new View.OnClickListener() {

            EditText mot = (EditText) findViewById(R.id.editTEST1);
            EditText place1 = (EditText)findViewById(R.id.editTEST2);
            EditText place2 = (EditText)findViewById(R.id.editTEST3);
            EditText PTS = (EditText)findViewById(R.id.pointsTEST);
            EditText PTSOK = (EditText)findViewById(R.id.points);
            AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
            EditText editMOT, editPOS1;
            LinearLayout saisieMOT;
            char valeur_joker,valeur_joker2;
            char[] motjoker =new char[15];

            // Checks a word without playing it. The joker handling and value rules are the same as
            // for OK, and test mode is passed as true.
            public void onClick(View v) {
                MESSAGE="";
                boolean lettretiree=false;
                for(int t=0;t<tirage_nb;t++){
                    if(tirage_lig[t]>=0){
                        lettretiree=true;
                    }
                }
                touchNb=0;
                touchSens="";
                affiche_plateau();
                // With no letter on the board, the word and position are typed into a dialog.
                // show() does not wait for an answer, so the code below runs straight away, before
                // the dialog is filled.
                if(!lettretiree) {
                    final AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
                    editMOT = new EditText(MainActivity.this);
                    editPOS1 = new EditText(MainActivity.this);
                    saisieMOT = (LinearLayout) findViewById(R.id.saisie);
                    LayoutInflater inflateur = getLayoutInflater();
                    r.setMessage(getString(R.string.saisir) + "\n2131427349" + tirage_str + "\n" + getString(R.string.modeSaisie))
                            .setView(inflateur.inflate(R.layout.saisie, null))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDialog dialogS = (AlertDialog) dialog;
                                    editMOT = (EditText) dialogS.findViewById(R.id.saisiMOT);
                                    editPOS1 = (EditText) dialogS.findViewById(R.id.saisiPOS1);
                                    Log.i("dupli btnTEST", "editMOT=" + editMOT.getText() + " : " + editPOS1.getText());
                                    // The typed entry is checked with verif_mot only when
                                    // controle_saisie accepts it.
                                    if (controle_saisie(editMOT.getText().toString(), editPOS1.getText().toString())) {
                                        verif_mot(true);
                                    }
                                }
                            })
                            .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
                // On failure, every test field is cleared, including the points.
                if (!dupli_determine_mot(true,true,"", "btnTEST")) {
                    mot.setText("");
                    place1.setText("");
                    place2.setText("");
                    PTS.setText("");
                    return;
                }
                int place_joker=mot.getText().toString().indexOf("?");
                if(place_joker>=0){
                    final EditText input = new EditText(MainActivity.this);
                    final EditText input2 = new EditText(MainActivity.this);
                    TextView txt=new TextView(MainActivity.this);
                    final EditText motTEST = (EditText) findViewById(R.id.editTEST1);
                    final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                    input.setGravity(Gravity.CENTER_HORIZONTAL);
                    input.setFocusable(true);
                    input2.setGravity(Gravity.CENTER_HORIZONTAL);
                    Log.i("dupli btnTEST", "place_joker=" + place_joker);
                    valeur_joker='?';
                    final String st3 = mot.getText().toString();
                    String st4=mot.getText().toString();
                    if(st4.indexOf("?",place_joker+1)<0 ) {
                        Log.i("dupli btnTEST", "place_joker2=" + mot.getText().toString().indexOf("?", place_joker + 1));
                        for (int i = 0; i < st3.length(); i++) {
                            if (st3.charAt(i) == '?') {
                                r.setMessage("Saisir la lettre joker \n pour compléter le mot\n " + st3)
                                        .setView(input)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                if (!input.getText().toString().equals("")) {
                                                    valeur_joker = input.getText().charAt(0);
                                                }
                                                if (valeur_joker < 'a' || valeur_joker > 'z') {
                                                    if (valeur_joker < 'A' || valeur_joker > 'Z') {
                                                        valeur_joker = '?';
                                                        Toast.makeText(MainActivity.this, getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                        dialog.dismiss();
                                                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                        return;
                                                    } else {
                                                        valeur_joker = input.getText().toString().toLowerCase().charAt(0);
                                                    }
                                                }
                                                String motjoker = st3.replace('?', valeur_joker);
                                                mot.setText(motjoker);
                                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                // The completed word is copied into the test word
                                                // field, which OK uses when its own word field is
                                                // empty.
                                                motTEST.setText(motjoker);
                                                Log.i("dupli btnTEST", "Mot apres remplacement joker : " + motTEST.getText() + " " + mot.getText());
                                                if (dupli_determine_mot(true, true, motjoker,"btnTEST avec 1 joker")) {
                                                    verif_mot(true);
                                                }
                                            }
                                        })
                                        .create()
                                        .show();
                               input.requestFocus();
                            }
                        }
                    }
                    else{
                        final LinearLayout layout = new LinearLayout(MainActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.addView(input);
                        txt.setText("Saisir la valeur du 2eme Joker");
                        layout.addView(txt);
                        layout.addView(input2);
                        r.setView(layout);
                        r.setMessage("Saisir la valeur du 1er joker\n pour compléter le mot\n "+st3)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        String motcomplet = mot.getText().toString();
                                        if (!input.getText().toString().equals("")&&!input2.getText().toString().equals("")) {
                                            String st5 = mot.getText().toString();
                                            valeur_joker = input.getText().charAt(0);
                                            if (valeur_joker < 'a' || valeur_joker > 'z') {
                                                if (valeur_joker < 'A' || valeur_joker > 'Z') {
                                                    valeur_joker = '?';
                                                    Toast.makeText(MainActivity.this, getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                    return;
                                                } else {
                                                    valeur_joker = input.getText().toString().toLowerCase().charAt(0);
                                                }
                                            }
                                            for (int i = 0; i < st5.length() && i < 15; i++) motjoker[i] = st5.charAt(i);
                                            for (int i = st5.length(); i < 15; i++) motjoker[i] = ' ';
                                            motjoker[place_joker]=valeur_joker;
                                            mot.setText(String.valueOf(motjoker));
                                            Log.i("dupli btnTEST","mot apres 1er joker:"+mot.getText());
                                            String st6 = mot.getText().toString();
                                            valeur_joker2 = input2.getText().charAt(0);
                                            if (valeur_joker2 < 'a' || valeur_joker2 > 'z') {
                                                if (valeur_joker2 < 'A' || valeur_joker2 > 'Z') {
                                                    valeur_joker2 = '?';
                                                    Toast.makeText(MainActivity.this, getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                    return;
                                                } else {
                                                    valeur_joker2 = input2.getText().toString().toLowerCase().charAt(0);
                                                }
                                            }
                                            motcomplet = st6.replace('?', valeur_joker2);
                                            mot.setText(motcomplet);
                                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                        }
                                        // If either joker input was empty, the word is checked
                                        // with its '?' left in, as in OK.
                                        motTEST.setText(motcomplet);
                                        if (dupli_determine_mot(true, true, motcomplet,"btnTEST avec 2 jokers")) {
                                            verif_mot(true);
                                        }
                                    }
                                });
                        r.create();
                        r.show();
                        input.requestFocus();
                    }
                }
                else {

                    // Without a word and both position fields, nothing is tested.
                    if (mot.getText().toString().isEmpty() || place1.getText().toString().equals("")|| place2.getText().toString().equals("")) {
                        Toast toast = Toast.makeText(MainActivity.this, getString(R.string.placerMot), Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    verif_mot(true);
                }
            }
        });



        RadioGroup plage_histo = (RadioGroup) findViewById(R.id.radioButtonHisto);
        plage_histo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (RadioGroup group,int checkedId){
                affiche_histo();

            }
        });

        // Resumes the interrupted game from the E-prefixed settings. Afterwards
        // DUPLI_PARTIE_ENCOURS is set to 0, so the button is not offered again on the next start.
        final Button btnReprendre = (Button) findViewById(R.id.buttonReprendre);
        btnReprendre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i("duplicate","---------- Reprendre ----------");
                if(!lecture_dico_termine){
                    Log.i("onPostExecute dico", "Lecture dictionnaire en cours. Encore un peu de patience");
                    Toast.makeText(MainActivity.this, getString(R.string.lectureDico2), Toast.LENGTH_LONG).show();
                    return;
                }
                touchNb=0;
                touchSens="";
                lire_typepartie(true);
                TypePartie= determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
                final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                TxTypePartie.setText(TypePartie);
                test_partie_libre=false;
                if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                DUPLI_CONSEIL.batch_STOP=true;
                GADDAG.batch_STOP=true;
                btnSauverPartie.setVisibility(View.INVISIBLE);
                lire_sauvegarde(true);
                Sauve_preference("DUPLI_PARTIE_ENCOURS", 0);
                btnReprendre.setVisibility(View.INVISIBLE);
            }
        });

        // Continues the saved game. A running game that has already scored must be abandoned
        // first, after confirmation.
        final Button btnContinuer = (Button) findViewById(R.id.buttonContinuer);
        btnContinuer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i("duplicate","---------- Continuer ----------");
                if(!lecture_dico_termine){
                    Log.i("onPostExecute dico", "Lecture dictionnaire en cours. Encore un peu de patience");
                    Toast.makeText(MainActivity.this, getString(R.string.lectureDico2), Toast.LENGTH_LONG).show();
                    return;
                }

                touchNb=0;
                touchSens="";
                btnReprendre.setVisibility(View.INVISIBLE);
                btnSauverPartie.setVisibility(View.INVISIBLE);
                if(totaltop>0 && partie_finie==0) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage("Abandon partie en cours, etes-vous sur ?")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    test_partie_libre=false;
                                    if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                                    DUPLI_CONSEIL.batch_STOP=true;
                                    GADDAG.batch_STOP=true;
                                    // Type settings of the saved game, as in the branch below.
                                    lire_typepartie(false);
                                    TypePartie= determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
                                    ((TextView)findViewById(R.id.typePartie)).setText(TypePartie);
                                    lire_sauvegarde(false);

                                }
                            })
                            .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();

                                }
                            })
                            .create()
                            .show();
                }
                else {
                    test_partie_libre=false;
                    if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                    DUPLI_CONSEIL.batch_STOP=true;
                    GADDAG.batch_STOP=true;

                    // Type settings come from the unprefixed keys, which belong to the saved game.
                    lire_typepartie(false);
                    TypePartie= determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
                    final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                    TxTypePartie.setText(TypePartie);

                    lire_sauvegarde(false);
                }
            }
        });
        // Shows the help text for downloaded games, then opens a picker for a text file. If a file
        // was already chosen, it offers to replace it, replay it or cancel.
        final Button btnTelech= (Button) findViewById(R.id.buttonTelecharge);
        btnTelech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
                touchNb=0;
                touchSens="";
                btnReprendre.setVisibility(View.INVISIBLE);
                btnSauverPartie.setVisibility(View.INVISIBLE);
                    r.setMessage(affiche_fichier(R.raw.aide_telecharger,false))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String telecharge=Lire_preferenceStr("DUPLI_TELECHARGE","");
                                    Log.i("DUPLI_TELECHARGE",telecharge);
                                    AlertDialog.Builder r2 = new AlertDialog.Builder(MainActivity.this);
                                    if(!telecharge.isEmpty()) {
                                        r2.setMessage("Vous avez déjà choisie une partie téléchargée\n" + telecharge + "\nConfirmez-vous son remplacement ?")
                                                .setPositiveButton("Remplacer", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        Intent intent = new Intent();
                                                        intent.setType(Intent.normalizeMimeType("text/plain"));
                                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                                        intent.addCategory("android.intent.category.OPENABLE");
                                                        // Request code 999 is also the game number given to
                                                        // a downloaded game. The menu tab is shown while the
                                                        // picker is open.
                                                        startActivityForResult(Intent.createChooser(intent, "Choisir le fichier"), 999);
                                                        monTabHost.setCurrentTab(0);
                                                    }
                                                })
                                                .setNeutralButton("re Jouer", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Replaying a downloaded game uses number 999.
                                                        // num_partie_suiv is set to -1 before the game is
                                                        // initialised.
                                                        num_partie = 999;
                                                        num_partie_en_cours=num_partie;
                                                        test_partie_libre=false;
                                                        sauvegarder_options(true);
                                                        if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                                                        DUPLI_CONSEIL.batch_STOP=true;
                                                        GADDAG.batch_STOP=true;
                                                        num_partie_suiv=-1;
                                                        init_partie(LANCER_TACHE);

                                                    }
                                                })
                                                .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        dialog.dismiss();

                                                    }
                                                })
                                                .create()
                                                .show();
                                    }
                                    else{
                                        Intent intent = new Intent();
                                        intent.setType(Intent.normalizeMimeType("text/plain"));
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                        intent.addCategory("android.intent.category.OPENABLE");
                                        startActivityForResult(Intent.createChooser(intent, "Choisir le fichier"), 999);
                                        monTabHost.setCurrentTab(0);
                                    }
                                }
                            })
                            .create()
                            .show();

            }
        });

        // Saved-game numbers: 0 none, 999 downloaded, above 0 a numbered game, below 0 a free game
        // labelled by its type.
        SharedPreferences sp = getSharedPreferences("DUPLI", MODE_PRIVATE);
        int wnumpart_sauv = sp.getInt("DUPLI_PARTIE", 0);
        int wnumpart_encours = sp.getInt("DUPLI_PARTIE_ENCOURS", 0);

            if (wnumpart_sauv==0) {
                btnContinuer.setVisibility(View.INVISIBLE);
            }
            else{
                btnContinuer.setVisibility(View.VISIBLE);
            if(wnumpart_sauv>0) {
                if(wnumpart_sauv==999) {
                    btnContinuer.setText(String.format("Continuer partie téléchargée\n%s", Lire_preferenceStr("DUPLI_TELECHARGE","")));

                }
                else{
                    btnContinuer.setText(String.format("Continuer partie %d ", wnumpart_sauv));
                }
            } else {
                TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
                if(TypePartie=="") {btnContinuer.setText("Continuer partie (libre)");}
                else {btnContinuer.setText("Continuer "+TypePartie);}
            }
            }
            // Resume is only offered on a fresh start. After re-creation, the game in progress is
            // restored directly below.
            if (wnumpart_encours != 0&&savedInstanceState==null) {
                String wtypepartie_encours=determine_type_partie(Lire_preference("ETIRAGE_MAX", 7), Lire_preference("ETAILLE_SCRABBLE", 7),Lire_preference("EPOJOKER",0)!=0);
                btnReprendre.setVisibility(View.VISIBLE);
                if(wnumpart_encours > 0) {
                    if(wnumpart_encours==999) {btnReprendre.setText("Reprendre partie téléchargée");}
                    else {
                        btnReprendre.setText(String.format("Reprendre partie %d ", wnumpart_encours));}
                } else {
                    if(wtypepartie_encours=="") {btnReprendre.setText("Reprendre partie libre");}
                    else {btnReprendre.setText("Reprendre p."+wtypepartie_encours.substring(6));}
                }
            }
            else{
                btnReprendre.setVisibility(View.INVISIBLE);
            }
        // After re-creation with a game in progress, the board is reloaded from the save and the
        // bundle before it is redrawn.
        if (savedInstanceState != null && wnumpart_encours != 0) {
            Bundle etatEnregistre = savedInstanceState.getBundle("Duplicate");
            Log.i("savedInstanceState", "REPRISE DU PROGRAMME. " + format_heure.format(new Date()));

            if (etatEnregistre != null) {
                if (!lecture_dico_termine && GADDAG.Lecture_en_cours) {
                    Log.i("savedInstanceState", "REPRISE DU PROGRAMME. Lecture dictionnaire en cours." + format_heure.format(new Date()));
                    Toast.makeText(MainActivity.this, "REPRISE DU PROGRAMME\nLecture dictionnaire en cours.", Toast.LENGTH_SHORT).show();
                    // Waits in 2-second steps, on this thread, until the dictionary is loaded or
                    // its reader stops, because the save can only be read against a loaded
                    // dictionary.
                    while (!lecture_dico_termine && GADDAG.Lecture_en_cours) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.i("savedInstanceState", "REPRISE DU PROGRAMME. Lecture dictionnaire en cours." + format_heure.format(new Date()));
                    }
                    Toast.makeText(MainActivity.this, "Lecture dictionnaire terminée.", Toast.LENGTH_SHORT).show();
                }
                // Type settings of the game in progress, as Resume reads them: the ones read above
                // belong to the saved game.
                lire_typepartie(true);
                lire_sauvegarde(true);
                restoreEtat_choix(etatEnregistre);
                monTabHost.setCurrentTab(tabhostInt);
                affiche_plateau();

                // The rack is redrawn only when a draw exists.
                if (tirage_nb != 0) {
                    afficher_lettre_tirage();
                }
            }
        }


        // Starts the game whose number is in the field. The number must parse and lie within
        // 1..500, because it indexes historique; any other entry is ignored.
        final Button btnCommencer = (Button) findViewById(R.id.buttonCommencer);
        btnCommencer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!lecture_dico_termine){
                    Log.i("onPostExecute dico", "Lecture dictionnaire en cours. Encore un peu de patience");
                    Toast.makeText(MainActivity.this, getString(R.string.lectureDico2), Toast.LENGTH_LONG).show();
                    return;
                }
                String saisie = ((EditText) findViewById(R.id.numpartie)).getText().toString();
                if (!saisie.matches("[0-9]{1,3}") || Integer.parseInt(saisie) < 1 || Integer.parseInt(saisie) > max_partie) return;

                touchNb=0;
                touchSens="";
                btnReprendre.setVisibility(View.INVISIBLE);
                btnSauverPartie.setVisibility(View.INVISIBLE);
                decalage_vertical=titleBarHeight+statusBarHeight+50;
                Log.i("duplicate","taille ecran="+taillecran+" run decalage_vertical="+decalage_vertical);

                final EditText tir = (EditText) findViewById(R.id.numpartie);
                sauvegarder_options(true);
                AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
                // A game that has scored and is not over must be abandoned or saved first.
                // Replaying a game already played is announced with its earlier result.
                if (totaltop > 0 && partie_finie == 0) {
                   num_partie_suiv=Integer.parseInt(tir.getText().toString());
                    String messabandon="Abandon partie en cours, etes-vous sur ?";
                    if(historique[num_partie_suiv-1].length()!=0) messabandon=messabandon+"\nEt rejouer la partie "+num_partie_suiv+" déjà jouée\n"+historique[num_partie_suiv-1];
                    r.setMessage(messabandon)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After starting, the type settings fall back to a standard
                                    // game: 7, 7, no joker, empty label.
                                    num_partie=num_partie_suiv;
                                    TextView textPartie = (TextView)findViewById(R.id.textPartie);
                                    affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
                                    textPartie.setText(String.format("Partie n° %d ",num_partie));
                                    num_partie_en_cours=num_partie;
                                    if(tempsmax!=0){TEMPS.cancel();}
                                    batch_stop=true;
                                    if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                                    DUPLI_CONSEIL.batch_STOP=true;
                                    GADDAG.batch_STOP=true;
                                    abandon_partie=true;
                                    test_partie_libre=false;
                                    init_partie(LANCER_TACHE);
                                    final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                                    TxTypePartie.setText(String.format("Partie n° %d ",num_partie));
                                    tirage_max = 7;
                                    taille_scrabble = 7;
                                    bPOjoker = false;
                                    TypePartie = "";
                                }
                            })
                            .setNeutralButton("sauver partie encours", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    final Button btnContinuer = (Button) findViewById(R.id.buttonContinuer);
                                    if(num_partie_en_cours> 0) {
                                        btnContinuer.setText(String.format("Continuer partie %d ", num_partie_en_cours ));
                                    } else {
                                        TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
                                        if(TypePartie=="") {btnContinuer.setText("Continuer partie (libre)");}
                                        else {btnContinuer.setText("Continuer "+TypePartie);}
                                    }
                                    btnContinuer.setVisibility(View.VISIBLE);
                                    Log.i("Neutral-Commencer","sauvegarde partie "+num_partie_en_cours+" ("+num_partie+")");
                                    // The current number is restored just before saving, so the
                                    // save is filed under the game being left. Only then does it
                                    // switch to the new number.
                                    num_partie=num_partie_en_cours;
                                    sauvegarder(false);
                                    num_partie=num_partie_suiv;
                                    TextView textPartie = (TextView)findViewById(R.id.textPartie);
                                    affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
                                    textPartie.setText(String.format("Partie n° %d ",num_partie));
                                    num_partie_en_cours=num_partie;
                                    if(tempsmax!=0){TEMPS.cancel();}
                                    batch_stop=true;
                                    if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                                    DUPLI_CONSEIL.batch_STOP=true;
                                    GADDAG.batch_STOP=true;
                                    abandon_partie=true;
                                    test_partie_libre=false;
                                    init_partie(LANCER_TACHE);
                                    final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                                    TxTypePartie.setText(String.format("Partie n° %d ",num_partie));
                                    tirage_max = 7;
                                    taille_scrabble = 7;
                                    bPOjoker = false;
                                    TypePartie = "";
                                }})
                            .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    test_partie_libre=false;
                    if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                    DUPLI_CONSEIL.batch_STOP=true;
                    GADDAG.batch_STOP=true;
                    sauvegarder_options(true);
                    num_partie_suiv=Integer.parseInt(tir.getText().toString());
                    TextView textPartie = (TextView) findViewById(R.id.textPartie);
                    // A game already in history asks before replaying. A new number starts at
                    // once.
                    if(historique[num_partie_suiv-1].length()!=0){
                        r.setMessage("Partie déjà jouée\n"+historique[num_partie_suiv-1]+"\nRejouer la partie ?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                num_partie=num_partie_suiv;
                                TextView textPartie = (TextView)findViewById(R.id.textPartie);
                                affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
                                textPartie.setText(String.format("Partie n° %d ",num_partie));
                                num_partie_en_cours=num_partie;
                                if(tempsmax!=0){TEMPS.cancel();}
                                init_partie(LANCER_TACHE);
                                tirage_max = 7;
                                taille_scrabble = 7;
                                bPOjoker = false;
                                TypePartie = "";
                                final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                                TxTypePartie.setText(String.format("Partie n° %d ",num_partie));

                            }
                        })
                        .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();}
                    else {
                        num_partie = num_partie_suiv;
                        affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
                        textPartie.setText(String.format("Partie n° %d ", num_partie));
                        num_partie_en_cours = num_partie;
                        init_partie(LANCER_TACHE);
                        final TextView TxTypePartie = (TextView) findViewById(R.id.typePartie);
                        TxTypePartie.setText(String.format("Partie n° %d ", num_partie));
                        tirage_max = 7;
                        taille_scrabble = 7;
                        bPOjoker = false;
                        TypePartie = "";
                    }
                }
            }
        });
        // Starts a free game of the type chosen in the popup menu. Every path sets the number to
        // -1, which marks a free game.
        final Button btnLibre = (Button) findViewById(R.id.buttonLibre);
        btnLibre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!lecture_dico_termine){
                    Log.i("onPostExecute dico", "Lecture dictionnaire en cours. Encore un peu de patience");
                    Toast.makeText(MainActivity.this, getString(R.string.lectureDico2), Toast.LENGTH_LONG).show();
                    return;
                }
                touchNb=0;
                touchSens="";
                btnReprendre.setVisibility(View.INVISIBLE);
                btnSauverPartie.setVisibility(View.INVISIBLE);
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, btnLibre);
                popupMenu.getMenuInflater().inflate(R.menu.menu_po, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        AlertDialog.Builder r = new AlertDialog.Builder(MainActivity.this);
                        if(totaltop>0 && partie_finie==0) {
                            num_partie_suiv=-1;
                            r.setMessage("Abandon partie en cours, etes-vous sur ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            test_partie_libre=true;
                                            type_partie(item);
                                            sauvegarder_options(true);
                                            num_partie=num_partie_suiv;
                                            TextView textPartie = (TextView)findViewById(R.id.textPartie);
                                            affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
                                            textPartie.setText(String.format("Partie n° %d ",num_partie));
                                            final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                                            TxTypePartie.setText(String.format("Partie n° %d ",num_partie));
                                            test_partie_libre=true;
                                            num_partie_en_cours=num_partie;
                                            if(tempsmax!=0){TEMPS.cancel();}
                                            batch_stop=true;
                                            if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                                            DUPLI_CONSEIL.batch_STOP=true;
                                            GADDAG.batch_STOP=true;
                                            abandon_partie=true;
                                            // The chosen type is persisted before init_partie
                                            // builds the game.
                                            sauvegarder_typepartie(true);
                                            init_partie(LANCER_TACHE);
                                        }
                                    })
                                    .setNeutralButton("sauver partie encours", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final Button btnContinuer = (Button) findViewById(R.id.buttonContinuer);
                                            if (num_partie_en_cours > 0) {
                                                btnContinuer.setText(String.format("Continuer partie %d ", num_partie_en_cours));
                                            } else {
                                                TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
                                                if (TypePartie == "") {
                                                    btnContinuer.setText("Continuer partie (libre)");
                                                } else {
                                                    btnContinuer.setText("Continuer " + TypePartie);
                                                }
                                            }
                                            btnContinuer.setVisibility(View.VISIBLE);
                                            Log.i("Neutral-btnLibre", "sauvegarde partie " + num_partie_en_cours + " (" + num_partie + ")");
                                            // As with Start, the game being left is saved under
                                            // its own number before the free game replaces it.
                                            num_partie = num_partie_en_cours;
                                            sauvegarder(false);
                                            test_partie_libre=true;
                                            type_partie(item);
                                            sauvegarder_options(true);
                                            num_partie=num_partie_suiv;
                                            TextView textPartie = (TextView)findViewById(R.id.textPartie);
                                            affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
                                            textPartie.setText(String.format("Partie n° %d ",num_partie));
                                            final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                                            TxTypePartie.setText(String.format("Partie n° %d ",num_partie));
                                            num_partie_en_cours=num_partie;
                                            if(tempsmax!=0){TEMPS.cancel();}
                                            batch_stop=true;
                                            if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                                            DUPLI_CONSEIL.batch_STOP=true;
                                            GADDAG.batch_STOP=true;
                                            abandon_partie=true;
                                            sauvegarder_typepartie(true);
                                            init_partie(LANCER_TACHE);
                                        }
                                    })
                                    .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();

                        }
                        else{
                            test_partie_libre=true;
                            type_partie(item);
                            sauvegarder_options(true);
                            if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                            DUPLI_CONSEIL.batch_STOP=true;
                            GADDAG.batch_STOP=true;
                            num_partie_suiv=-1;
                            num_partie=num_partie_suiv;
                            TextView textPartie = (TextView)findViewById(R.id.textPartie);
                            affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
                            textPartie.setText(String.format("Partie n° %d ",num_partie));
                            final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                            TxTypePartie.setText(String.format("Partie n° %d ",num_partie));
                            num_partie_en_cours=num_partie;
                            sauvegarder_typepartie(true);
                            init_partie(LANCER_TACHE);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // The plus and minus buttons move the game number by 100, 10 or 1 within 1..500. An empty
        // field gives 100, 10 or 1 going up and 1 going down. For example, 450 + 100 gives 500,
        // and 40 - 100 gives 1. Each button writes the options first.
        final Button buttonPLUS100 = (Button) findViewById(R.id.bouton_plus100);
        buttonPLUS100.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText tir = (EditText) findViewById(R.id.numpartie);
                sauvegarder_options(true);
                if (tir.getText().toString().equals("")) {
                    num_partie = 100;
                } else {
                    num_partie = Integer.parseInt(tir.getText().toString()) + 100;
                    if (num_partie > max_partie) num_partie = max_partie;
                }
                tir.setText(String.format("%d",num_partie));
                affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);
            }
        });

        final Button buttonPLUS10 = (Button) findViewById(R.id.bouton_plus10);
        buttonPLUS10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText tir = (EditText) findViewById(R.id.numpartie);
                sauvegarder_options(true);
                if (tir.getText().toString().equals("")) {
                    num_partie = 10;
                } else {
                    num_partie = Integer.parseInt(tir.getText().toString()) + 10;
                    if (num_partie > max_partie) num_partie = max_partie;
                }
                tir.setText(String.format("%d",num_partie));
                affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);
            }
        });

        final Button buttonPLUS = (Button) findViewById(R.id.bouton_plus);
        buttonPLUS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText tir = (EditText) findViewById(R.id.numpartie);
                sauvegarder_options(true);
                if (tir.getText().toString().equals("")) {
                    num_partie = 1;
                } else {
                    num_partie = Integer.parseInt(tir.getText().toString()) + 1;
                    if (num_partie > max_partie) num_partie = max_partie;
                }
                tir.setText(String.format("%d",num_partie));
                affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);
            }
        });


        final Button buttonMoins100 = (Button) findViewById(R.id.bouton_moins100);
        buttonMoins100.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText tir = (EditText) findViewById(R.id.numpartie);
                sauvegarder_options(true);
                if (tir.getText().toString().equals("")) {
                    num_partie = 1;
                } else {

                    num_partie = Integer.parseInt(tir.getText().toString()) - 100;
                    if (num_partie < 1) num_partie = 1;
                }
                tir.setText(String.format("%d",num_partie));
                affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);
            }
        });

        final Button buttonMoins10 = (Button) findViewById(R.id.bouton_moins10);
        buttonMoins10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText tir = (EditText) findViewById(R.id.numpartie);
                sauvegarder_options(true);
                if (tir.getText().toString().equals("")) {
                    num_partie = 1;
                } else {
                    num_partie = Integer.parseInt(tir.getText().toString()) - 10;
                    if (num_partie <1) num_partie = 1;
                }
                tir.setText(String.format("%d",num_partie));
                affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);
            }
        });

        final Button buttonMoins = (Button) findViewById(R.id.bouton_moins);
        buttonMoins.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText tir = (EditText) findViewById(R.id.numpartie);
                sauvegarder_options(true);
                if (tir.getText().toString().equals("")) {
                    num_partie = 1;
                } else {
                    num_partie = Integer.parseInt(tir.getText().toString()) - 1;
                    if (num_partie <1) num_partie = 1;
                }
                tir.setText(String.format("%d",num_partie));
                affiche_top_partie(numero_serie,num_partie,R.id.TopAtrouver);
            }
        });

        // Loads the current options into the dialog. OK writes them back and re-colours the views
        // at once.
        final Button buttonOptions = (Button) findViewById(R.id.buttonOptions);
        buttonOptions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder r=new AlertDialog.Builder(MainActivity.this);
                View view2 = getLayoutInflater().inflate(R.layout.options, null);

                afficher_top=(CheckBox)view2.findViewById(R.id.checkBoxAfficheTop);
                if(Lire_preference("DUPLI_AFFICHER_TOP",0)==0){
                    afficher_top.setChecked(true);
                    optionafficher_top=true;
                }
                else{
                    afficher_top.setChecked(false);
                    optionafficher_top=false;
                }

                prevenir_top=(CheckBox)view2.findViewById(R.id.checkBoxPrevenirTop);
                if(Lire_preference("DUPLI_PREVENIR_TOP",0)==0){
                    prevenir_top.setChecked(true);
                    optionprevenir_top=true;
                }
                else{
                    prevenir_top.setChecked(false);
                    optionprevenir_top=false;
                }

                ChoixAuHasard=(CheckBox)view2.findViewById(R.id.checkBoxChoixAuHasard);
                if(Lire_preference("DUPLI_CHOIX_AU_HASARD",1)!=0){
                    ChoixAuHasard.setChecked(false);
                    optionChoixAuHasard=false;
                }
                else{
                    ChoixAuHasard.setChecked(true);
                    optionChoixAuHasard=true;
                }

                pause_tirage=(CheckBox)view2.findViewById(R.id.checkBoxTirage);
                if(Lire_preference("DUPLI_PAUSE_TIRAGE",0)==0){
                    pause_tirage.setChecked(false);
                    optionpause_tirage=false;
                }
                else{
                    pause_tirage.setChecked(true);
                    optionpause_tirage=true;
                }

                // As at startup, an id outside the chrono buttons falls back to the first one,
                // because it is looked up in this dialog's view and checked.
                optionchrono=Lire_preference("DUPLI_CHRONO", R.id.radioButtonTemps0);
                if(optionchrono<R.id.radioButtonTemps0 || optionchrono>R.id.radioButtonTemps90) {
                    optionchrono=R.id.radioButtonTemps0;
                }


                final RadioButton radioMenuChrono = (RadioButton) view2.findViewById(optionchrono);
                radioMenuChrono.setChecked(true);

                optionsstop=Lire_preference("DUPLI_SSTOP", 1);
                switch(optionsstop){
                    case 0:
                        final RadioButton radioMenuSStops0 = (RadioButton) view2.findViewById(R.id.radioButtonPasTop);
                        radioMenuSStops0.setChecked(true);
                        break;
                    case 1:
                        final RadioButton radioMenuSStops1 = (RadioButton) view2.findViewById(R.id.radioButtonTopsRapides);
                        radioMenuSStops1.setChecked(true);
                        break;
                    case 2:
                        final RadioButton radioMenuSStops2 = (RadioButton) view2.findViewById(R.id.radioButtonTousTops);
                        radioMenuSStops2.setChecked(true);
                        break;
                }

                ecran_colore=(CheckBox)view2.findViewById(R.id.CheckBoxEcranCouleur);
                if(Lire_preference("FOND_BLANC", 0)!=1&&Lire_preference("FOND_COLORE",0)!=0){
                    ecran_colore.setChecked(true);
                    optionecran_colore=true;
                }
                else{
                    ecran_colore.setChecked(false);
                    optionecran_colore=false;
                }
                // Only the last assignment counts, so the colour box ends up checked exactly when
                // FOND_COLORE is 1.
                if(Lire_preference("FOND_BLANC", 0)==0) {
                    ecran_colore.setChecked(false);
                }
                else{
                    ecran_colore.setChecked(true);
                }
                if(Lire_preference("FOND_COLORE",0)==1){
                    ecran_colore.setChecked(true);
                }
                else{
                    ecran_colore.setChecked(false);
                }
                optiondico=Lire_preference("DUPLI_DICO", 2);
                switch(optiondico){
                    case 0:
                        final RadioButton radioMenuDico0 = (RadioButton) view2.findViewById(R.id.radioButtonPasDef);
                        radioMenuDico0.setChecked(true);
                        break;
                    case 1:
                        final RadioButton radioMenuDico1 = (RadioButton) view2.findViewById(R.id.radioButtonDef);
                        radioMenuDico1.setChecked(true);
                        break;
                    case 2:
                        final RadioButton radioMenuDico2 = (RadioButton) view2.findViewById(R.id.radioButtonDefPrefSuf);
                        radioMenuDico2.setChecked(true);
                        break;
                }
                r.setView(view2);
                r.setMessage("   OPTIONS  ")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                AlertDialog dialogO = (AlertDialog) dialog;
                                final CheckBox afficher_top=(CheckBox)dialogO.findViewById(R.id.checkBoxAfficheTop);
                                if(afficher_top.isChecked()){
                                    optionafficher_top=true;
                                }
                                else{
                                    optionafficher_top=false;
                                }
                                final CheckBox prevenir_top=(CheckBox)dialogO.findViewById(R.id.checkBoxPrevenirTop);
                                if(prevenir_top.isChecked()){
                                    optionprevenir_top=true;
                                }
                                else{
                                    optionprevenir_top=false;
                                }
                                final CheckBox ChoixAuHasard=(CheckBox)dialogO.findViewById(R.id.checkBoxChoixAuHasard);
                                if(ChoixAuHasard.isChecked()){
                                    optionChoixAuHasard=true;
                                }
                                else{
                                    optionChoixAuHasard=false;
                                }
                                final CheckBox pause_tirage=(CheckBox)dialogO.findViewById(R.id.checkBoxTirage);
                                if(pause_tirage.isChecked()){
                                    optionpause_tirage=true;
                                }
                                else{
                                    optionpause_tirage=false;
                                }
                                final CheckBox ecran_colore=(CheckBox)dialogO.findViewById(R.id.CheckBoxEcranCouleur);
                                if(ecran_colore.isChecked()){
                                    optionecran_colore=true;
                                }
                                else{
                                    optionecran_colore=false;
                                }
                                // Choosing colour removes FOND_BLANC, which would otherwise force
                                // the light background on the next start.
                                if(optionecran_colore){
                                    Efface_preference("FOND_BLANC");
                                    Sauve_preference("FOND_COLORE", 1);
                                    findViewById(R.id.container).setBackgroundColor(0x991919FF);
                                    findViewById(R.id.OngletMenu).setBackgroundColor(0x3300AAFF);
                                    findViewById(R.id.ScrollAide).setBackgroundColor(0x3300AAFF);
                                    if(orientation=="Portrait"&&(taillecran=="LARGE"||taillecran=="XLARGE")) {
                                        findViewById(R.id.layoutOption).setBackgroundColor(0x3300AAFF);
                                    }
                                    findViewById(R.id.OngletScores).setBackgroundColor(0x3300AAFF);
                                    findViewById(R.id.Onglet3Scroll).setBackgroundColor(0x3300AAFF);
                                    findViewById(R.id.OngletReste).setBackgroundColor(0x3300AAFF);
                                    findViewById(R.id.containerLettres).setBackgroundColor(0x991919FF);
                                }
                                else{
                                    Efface_preference("FOND_COLORE");
                                    findViewById(R.id.container).setBackgroundColor(0x99AAAAAA);
                                    findViewById(R.id.OngletMenu).setBackgroundColor(0x99FFFFFF);
                                    findViewById(R.id.ScrollAide).setBackgroundColor(0x99FFFFFF);
                                    if(orientation=="Portrait"&&(taillecran=="LARGE"||taillecran=="XLARGE")) {
                                        findViewById(R.id.layoutOption).setBackgroundColor(0x99FFFFFF);
                                    }
                                    findViewById(R.id.OngletScores).setBackgroundColor(0x99FFFFFF);
                                    findViewById(R.id.Onglet3Scroll).setBackgroundColor(0x99FFFFFF);
                                    findViewById(R.id.OngletReste).setBackgroundColor(0x99FFFFFF);
                                    findViewById(R.id.containerLettres).setBackgroundColor(0x99AAAAAA);
                                }
                                chronometrage = (RadioGroup) dialogO.findViewById(R.id.radioButtonTemps);
                                optionchrono=chronometrage.getCheckedRadioButtonId();
                                Log.i("duplicate","compteArebours "+optionchrono);
                                // Any running countdown is cancelled when the dialog is confirmed,
                                // whether or not the chrono choice changed.
                                if(tempsmax!=0){
                                    if(TEMPS!=null) {
                                        TEMPS.cancel();
                                    }
                                }

                                RadioGroup typetops = (RadioGroup) dialogO.findViewById(R.id.radioButtonTop);
                                optionsstop = typetops.getCheckedRadioButtonId();
                                // The checked radio id is turned into 0..2. With nothing checked,
                                // the value stays -1.
                                switch (optionsstop) {
                                    case R.id.radioButtonPasTop:
                                        optionsstop = 0;
                                        break;
                                    case R.id.radioButtonTopsRapides:
                                        optionsstop = 1;
                                        break;
                                    case R.id.radioButtonTousTops:
                                        optionsstop = 2;
                                        break;
                                }

                                RadioGroup typedico = (RadioGroup) dialogO.findViewById(R.id.radioButtonDefinition);
                                optiondico = typedico.getCheckedRadioButtonId();
                                switch (optiondico) {
                                    case R.id.radioButtonPasDef:
                                        optiondico = 0;
                                        break;
                                    case R.id.radioButtonDef:
                                        optiondico = 1;
                                        break;
                                    case R.id.radioButtonDefPrefSuf:
                                        optiondico = 2;
                                        break;
                                }
                                sauvegarder_options(true);
                            }
                        })
                        .create();
                r.show();

            }
        });

    }

	/*
	 * Appelé aussi par boutonTIRAGE (saisie du tirage) */
	void init_partie(boolean local_lancer_tache) {
		int i,j;
		Log.i("init_partie","d\u00e9but avec lancer_tache:"+local_lancer_tache);
		// remettre le reste à son état :  pour les lettres
		for (j=0;j<26;j++) {
			for (i=0;i<nb_lettre[j];i++) {
				((ImageView) findViewById(place_reste[j]+i))
				.setImageDrawable(getResources().
						getDrawable(lettreRELIQ[j]));
			}}
		// Pour les 2 jokers
		((ImageView) findViewById(place_reste[26])).setImageDrawable(getResources().
				getDrawable(lettre_blancheRELIQ));
		((ImageView) findViewById(place_reste[27])).setImageDrawable(getResources().
				getDrawable(lettre_blancheRELIQ));
		numero_coup = 0;
		SousTop[0]="";
		Sac[0]="";
		((TextView)findViewById(R.id.textNumeroCoup)).setText("1");
		partie_finie = 0;
		abandon_partie = false;
		init_plateau();
		if (!test_partie_libre) {
			premiere_lecture_fichier(SANS_LANCER_TACHE);
		}
		else {
			pointtop=0;
			num_partie_en_cours=num_partie;
			totaltop=0;point_total=0;
			// Saisie du tirage par l'utilisateur
			if (test_saisie_tirage&&test_partie_libre) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
				LayoutInflater inflater = this.getLayoutInflater();
				AlertDialog alertDialog2=alertDialog.setMessage("Saisir le tirage ")
				.setView(inflater.inflate(R.layout.saisie_tirage, null))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String saisieTirage = ((EditText) ((AlertDialog)dialog).findViewById(R.id.saisi_Tirage)).getText().toString();
						Log.i("saisieTirage","saisieTirage:"+saisieTirage+".");
						MainActivity.tirage_str	= saisieTirage;
						MainActivity.tirage_nb = MainActivity.tirage_str.length();
						if (MainActivity.tirage_nb>tirage_max) MainActivity.tirage_nb = tirage_max;
						// Every tile slot is marked as off the board, each at its own column.
						for (int i=0;i<tirage_max;i++) {
							tirage_lig[i]=-1;
							tirage_col[i]=i;
						}
						tirage = MainActivity.tirage_str.toCharArray();
						init_partie_suite(local_lancer_tache);
					}
				})
				.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{dialog.dismiss();}})
					.create();
					alertDialog2.show();
			}
			else {
				TirageAlea.Init();
				String resultat ;
				if (bPOjoker&&test_partie_libre) {
					// In joker mode the bag set here holds no '?' tile.
					TirageAlea.Init_reste("AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ");
					 resultat = TirageAlea.TirageSuivant("?","JOKER:",tirage_max, 0);
					nbJokerUtilise = 1;
				}
				else resultat = TirageAlea.TirageSuivant("","",tirage_max, 0);
				// Le résultat est de la forme "tirage-sac"
				for (i=0;i<resultat.length()&&i<tirage_max&&resultat.charAt(i)!='-';i++) {
					tirage[i] = resultat.charAt(i);
				}
				for (i=resultat.length();i<tirage_max;i++) {
					tirage[i] = ' ';
				}
				// The result must contain '-'. For example "ABCDEFGH-IJK" gives 8 tiles and the
				// bag "IJK".
				tirage_nb = resultat.indexOf('-');
				tirage_str = resultat.substring(0, tirage_nb);
				Log.i("TirageAlea", "1er tirage:"+tirage_str+" nb"+tirage_nb+" lg:"
						+tirage_str.length()+"   indexof(?)"+resultat.indexOf('-'));
				sac_reste = resultat.substring(tirage_nb+1);
				Sac[0]=sac_reste;
				tirage_nb=tirage_str.length();
				if (tirage_nb>tirage_max) tirage_nb = tirage_max;
				for (i=0;i<tirage_max;i++) {
					tirage_lig[i]=-1;
					tirage_col[i]=i;
				}
				Log.i("TirageAlea", "1er tirage:"+tirage_str+" nb"+tirage_nb+" lg:"
						+tirage_str.length()+" sac_reste:"+sac_reste+" : "+sac_reste.length());
			}
		}
		// Avec saisie du tirage, la suite est lancée par le dialogue
		if (!test_partie_libre||!test_saisie_tirage) init_partie_suite(local_lancer_tache);
		// The play buttons are shown and the draw and top buttons hidden, even before a typed
		// draw is confirmed.
		btnOK.setVisibility(View.VISIBLE);btnRAPPEL.setVisibility(View.VISIBLE);btnRAPPEL1.setVisibility(View.VISIBLE);
		btnTEST.setVisibility(View.VISIBLE);
		btnTIRAGE.setVisibility(View.INVISIBLE);
		btnTOP.setVisibility(View.INVISIBLE);
		Tirage_en_pause = false;
	}
	/*
	 * On peut lancer partie suite via la saisie du tirage
	 *  */
	void init_partie_suite(boolean local_lancer_tache) {
		// Background tasks start only when asked. reflexion_interrompue is cleared after they are
		// launched.
		if (local_lancer_tache) {
			REFLEXION reflexion = new REFLEXION();
			reflexion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new ProgressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			reflexion_interrompue = false;
		}
		monTabHost.setCurrentTab(1);
		affiche_plateau();
		afficher_lettre_tirage();
		// Pas d'affichage si Joker et si on joue
		if (!bPartieJoker||test_partie_libre) affiche_reste();
		affiche_histo();
		((EditText)findViewById(R.id.editText1)).setText("");
		((EditText)findViewById(R.id.editText2)).setText("");
		((EditText)findViewById(R.id.editText3)).setText("");
		((EditText)findViewById(R.id.points)).setText("");
		((EditText)findViewById(R.id.editTEST1)).setText("");
		((EditText)findViewById(R.id.editTEST2)).setText("");
		((EditText)findViewById(R.id.editTEST3)).setText("");
		((EditText)findViewById(R.id.pointsTEST)).setText("");
		// Moving the base to now restarts the count at zero.
		chrono.setBase(SystemClock.elapsedRealtime());
		chrono.stop();
		chrono.start();
		chronoEnPause=false;
		TextView textPartie = (TextView) findViewById(R.id.textPartie);
		String str1;
		if (!test_partie_libre&&!test_saisie_tirage) {
			affiche_top_partie(numero_serie,num_partie,R.id.textTopPartie);
			// Game 999 gets a type label instead of a number, as free games do.
			if (num_partie==999) 
				str1 = String.format("Partie  %s",determine_type_partie(tirage_max,taille_scrabble,bPOjoker));
			else str1 = String.format("Partie n\u00b0 %d", num_partie);
			textPartie.setText(str1);
			((TextView)findViewById(R.id.typePartie)).setText(str1);
		 }
		else {
			str1 = determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
			textPartie.setText(str1);
			((TextView)findViewById(R.id.textTopPartie)).setText("");
			((TextView)findViewById(R.id.typePartie)).setText(str1);
		}
		num_partie_en_cours = num_partie;
		compteArebours();
		anagrammeur_str2 = "";
		reflexion_str2 = "";
	}
	/*
	 * Controle un mot dans le contexte des tuiles du tirage
	 *  */
	boolean controle_saisie(String mot_saisi, String position_saisie) {
		EditText texte_mot = (EditText)findViewById(R.id.editTEST1);
		EditText position9 = (EditText)findViewById(R.id.editTEST2);
		EditText position10 = (EditText)findViewById(R.id.editTEST3);
		char mot[] = new char[15];
		int ordre ,position_mot, position_premier, i, indice_tirage;
		boolean lettre_en_premier;
		boolean utilise_lettre_tirage[] = new boolean[8];
		char position_str[] =new char[15];
		// When both fields are empty the word is refused silently, without a toast.
		if (mot_saisi.length()==0&&position_saisie.length()==0) return false;
		//
		for (i=0;i<tirage_max;i++) {
			utilise_lettre_tirage[i] = false;
		}
		// Une lettre entre parenthèses est un joker
		mot_saisi = mot_saisi.replace("(A)", "a");
		mot_saisi = mot_saisi.replace("(B)", "b");
		mot_saisi = mot_saisi.replace("(C)", "c");
		mot_saisi = mot_saisi.replace("(D)", "d");
		mot_saisi = mot_saisi.replace("(E)", "e");
		mot_saisi = mot_saisi.replace("(F)", "f");
		mot_saisi = mot_saisi.replace("(G)", "g");
		mot_saisi = mot_saisi.replace("(H)", "h");
		mot_saisi = mot_saisi.replace("(I)", "i");
		mot_saisi = mot_saisi.replace("(J)", "j");
		mot_saisi = mot_saisi.replace("(K)", "k");
		mot_saisi = mot_saisi.replace("(L)", "l");
		mot_saisi = mot_saisi.replace("(M)", "m");
		mot_saisi = mot_saisi.replace("(N)", "n");
		mot_saisi = mot_saisi.replace("(O)", "o");
		mot_saisi = mot_saisi.replace("(P)", "p");
		mot_saisi = mot_saisi.replace("(Q)", "q");
		mot_saisi = mot_saisi.replace("(R)", "r");
		mot_saisi = mot_saisi.replace("(S)", "s");
		mot_saisi = mot_saisi.replace("(T)", "t");
		mot_saisi = mot_saisi.replace("(U)", "u");
		mot_saisi = mot_saisi.replace("(V)", "v");
		mot_saisi = mot_saisi.replace("(W)", "w");
		mot_saisi = mot_saisi.replace("(X)", "x");
		mot_saisi = mot_saisi.replace("(Y)", "y");
		mot_saisi = mot_saisi.replace("(Z)", "z");
		Log.i("controle_saisie","a controler :"+mot_saisi+" "+
				position_saisie.toString());
		if (mot_saisi.length()<2) {
			Toast.makeText(this, getString(R.string.mini2),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (mot_saisi.length()>15) {
			Toast.makeText(this,getString(R.string.maxi15),
					Toast.LENGTH_SHORT).show();
			return false;
		}	
		// The position has 2 or 3 characters, for example "H8" or "H12".
		if (position_saisie.length()>3) {
			Toast.makeText(this, getString(R.string.positionIncorrecte)+position_saisie.length()+")",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (position_saisie.length()<2) {
			Toast.makeText(this, getString(R.string.positionIncorrecte)+position_saisie.length()+")",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		for (i=0;i<mot_saisi.length()&&i<15;i++) {
			mot[i]=mot_saisi.charAt(i);
		}
		for (i=mot_saisi.length();i<15;i++) mot[i]=' ';
		// Controle les lettres
		for (i=0;i<mot_saisi.length();i++) {
			if (
					( mot[i]<'A'
							||
							mot[i]>'Z'
					)
					&&
					(mot[i]<'a'
							||
							mot[i]>'z'
							)
							&&
							(
									mot[i]!='.'&&mot[i]!='?'&&mot[i]!=',')
					) {
				Toast.makeText(this,getString(R.string.lettresAZ),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// '.', ',' and '?' all become '?', a joker whose letter is asked for after placement.
			if (mot[i]=='.'||mot[i]=='?'||mot[i]==',') mot[i]='?';
		}	
		for (i=0;i<position_saisie.length()&&i<15;i++) position_str[i]=
			position_saisie.toUpperCase().charAt(i);
		for (i=position_saisie.length();i<15;i++) position_str[i]=' ';
		// Position lettre puis chiffre (ex : A1) : mot horizontal
		if (position_str[0]>='A'&&position_str[0]<='O') {
			if (position_str[1]<'1'||position_str[1]>'9') {
				Toast.makeText(this,getString(R.string.positionIncorrecte2),
						Toast.LENGTH_SHORT).show();
				return false;
			} else {
				// A two-digit column must lie between 10 and 15.
				if (position_saisie.length()>2&&(position_str[1]!='1'||
						position_str[2]<'0'||position_str[2]>'5')) {
					Toast.makeText(this,getString(R.string.positionIncorrecte3),
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			position_premier = AZ.indexOf(position_str[0]);// position en A=0
			// A single digit becomes a zero-based column: '1' gives 0, '9' gives 8.
			position_mot = (position_str[1]-48-1);
			// With two digits the first is known to be '1', so the column is 10 plus the second
			// digit, minus one. Example "A12": '2'+10-48-1 = 11.
			if (position_saisie.length()>2) position_mot = (position_str[2]+10-48-1);
				// The word must end on the 15th square at most. A 7-letter word starting at index
				// 9 gives 16 and is refused.
				if (mot_saisi.length()+position_mot>15) {
					Log.i("controle_saisie","Position incorrecte : position + longueur du mot >15 :"
							+position_mot+" "+mot_saisi.length());
					Toast.makeText(this,getString(R.string.positionIncorrecte4), Toast.LENGTH_SHORT).show();
					return false;
				}
			lettre_en_premier = true;
		}
		else {
			// Position chiffre puis lettre (ex : 1A) : mot vertical
			if (position_str[0]<'1'||position_str[0]>'9') {
				Toast.makeText(this,getString(R.string.positionIncorrecte5),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			else {
				// Vertical form: the number (1 to 15) is the column and the letter that follows (A
				// to O) is the row.
				if (position_saisie.length()>2
						&&(position_str[0]!='1'||position_str[1]<'0'||position_str[1]>'5')) {
					Toast.makeText(this,getString(R.string.positionIncorrecte5),
							Toast.LENGTH_SHORT).show();
					return false;
				}
				if (position_saisie.length()==2) if (position_str[1]<'A'||position_str[1]>'O') {
					Toast.makeText(this,getString(R.string.positionIncorrecte6),
							Toast.LENGTH_SHORT).show();
					return false;
				}
				if (position_saisie.length()==3) if (position_str[2]<'A'||position_str[2]>'O') {
					Toast.makeText(this,getString(R.string.positionIncorrecte6),
							Toast.LENGTH_SHORT).show();
					return false;
				}
				if (position_saisie.length()==2) {
					position_mot = AZ.indexOf(position_str[1]);// position en A=0
					position_premier = (position_str[0]-48-1);
				}
				else {
					// Placeholders, replaced just below when the position has 3 characters.
					position_premier = -1;
					position_mot = -1;
				}
				if (position_saisie.length()==3) {
					position_mot = AZ.indexOf(position_str[2]);// position en A=0
					position_premier = (position_str[1]+10-48-1);
				}
				if (mot_saisi.length()+position_mot>15) {
					Log.i("controle_saisie","Position incorrecte :  position + longueur du mot >15 :"
							+position_mot+" "+mot_saisi.length());
					Toast.makeText(this,getString(R.string.positionIncorrecte4),
							Toast.LENGTH_SHORT).show();					return false;
				}
				lettre_en_premier = false;
			}
		}
		Log.i("controle_saisie",mot_saisi+" "+position_saisie+" "+
				lettre_en_premier+" "+position_premier+" "+position_mot);
		// La lettre donne la ligne, le chiffre la colonne
		if (lettre_en_premier) {
			i = position_premier;
			ordre = position_mot;
		}
		else {
			ordre = position_premier;
			i = position_mot;
		}
		// First pass only checks. The board and the tile positions stay untouched, so a rejected
		// word leaves no partial placement behind. The second pass below does the placing.
		for (int j = 0; j < mot_saisi.length(); j++) {
			// Une case occupée doit porter la même lettre
			if (plateau[i][ordre]!=' ' &&
					mot[j]!= plateau[i][ordre]  &&
					Character.toUpperCase(mot[j])!=
					Character.toUpperCase(plateau[i][ordre])) {
				Toast.makeText(this,getString(R.string.motIncorrect),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (plateau[i][ordre]==' ') {
				// Une case vide doit être couverte par une tuile libre du tirage
				// (une minuscule ou un ? utilise un joker)
				boolean trouve = false;
				// An uppercase letter needs the same tile, while a lowercase letter or '?' takes a
				// '?' tile. The local flags keep one tile from covering two squares of this word.
				for (indice_tirage=0;indice_tirage<tirage_nb&&!trouve;indice_tirage++) {
					if (
							mot[j]==tirage[indice_tirage]
							&&
							!utilise_lettre_tirage[indice_tirage]
							) {
						utilise_lettre_tirage[indice_tirage]=true;
						trouve = true;
					}
					if ((mot[j]=='?'||(mot[j]>='a'&&mot[j]<='z'))
							&&tirage[indice_tirage]=='?'&&!utilise_lettre_tirage[indice_tirage]) {
						utilise_lettre_tirage[indice_tirage]=true;
						trouve = true;
					}
				}
				if (!trouve) {
					Toast.makeText(this,getString(R.string.motIncorrect2),
							Toast.LENGTH_SHORT).show();
					return false;
				}}
			if (lettre_en_premier) ordre++;
			else i++;
		}
		// Acceptation du mot => on pose les lettres sur le plateau
		if (lettre_en_premier) {
			i = position_premier;
			ordre = position_mot;
		}
		else {
			ordre = position_premier;
			i = position_mot;
		}
		// Second pass: free tiles are those whose tirage_lig is -1. Each placed tile records its
		// row and column there.
		for (int j = 0; j < mot_saisi.length(); j++) {
			if (plateau[i][ordre]==' ') {
				for (indice_tirage=0;indice_tirage<tirage_nb;indice_tirage++) {
					// Lettre trouvée dans le tirage
					if (
							mot[j]==tirage[indice_tirage]
							&&
							(tirage_lig[indice_tirage]==-1)
							) {
						plateau[i][ordre]=tirage[indice_tirage];
						tirage_lig[indice_tirage]=i;
						tirage_col[indice_tirage]=ordre;
						break;
					}
					// Minuscule : on pose un joker
					if (mot[j]>='a'&&mot[j]<='z'
							&&tirage[indice_tirage]=='?'
							&&
							(tirage_lig[indice_tirage]==-1)
							) {
						// A joker is placed as the lowercase letter it stands for. The
						// case-insensitive test of the first pass then accepts it for later words.
						plateau[i][ordre]=mot[j];
						tirage_lig[indice_tirage]=i;
						tirage_col[indice_tirage]=ordre;
						break;
					}
				}// for tirage_nb
			}
			if (lettre_en_premier) ordre++;
			else i++;
		}
		affiche_plateau();
		afficher_lettre_tirage();
		// Gere les position	
		if (lettre_en_premier) {
			position9.setText(String.valueOf(AZ.charAt(position_premier)));
			position10.setText(String.valueOf(position_mot+1));
		}
		else {
			position10.setText(String.valueOf(AZ.charAt(position_mot)));
			position9.setText(String.valueOf(position_premier+1));
		}
		texte_mot.setText(String.valueOf(mot));
		Log.i("controle_saisie",texte_mot.getText()+" "+position9.getText()+" "+
				position10.getText());
		// Arrays.toString gives the bracketed text, so this only tells whether a '?' exists (-1 if
		// not). The loop below turns it into the index within mot.
		int place_joker = Arrays.toString(mot).indexOf("?");
		// Message demandant de saisir quelle est la lettre du joker
		for (i=0;i<mot_saisi.length();i++) if (mot[i]=='?') {place_joker=i;break;}
		if (place_joker>=0) {
			remplace_joker(texte_mot,place_joker);
		}
		if (!dupli_determine_mot(true
				,true, "","controle_saisie")) {
			Log.i("controle_saisie","retour dupli_determine_mot FALSE");
			return false;}
		// Avec un joker, le mot est vérifié une fois sa lettre saisie (remplace_joker)
		return place_joker<0;
	}
	/*
	 *  Affiche le top de la partie (250 parties par série)
	 *  */
	void affiche_top_partie(int i1,int p_num_partie,int view_type) {
		// Each series holds 250 games. Series 2, game 17 gives index 517 and the name
		// top_partie_517.
		int indice_liste =i1*250+p_num_partie;
		nomfichier = String.format("top_partie_%d", indice_liste);
		InputStream inputStream = null;
		String str1 = "";
		try {
		 // ressource brute du top de la partie indice_liste
		 if (indice_liste<999) inputStream  = getResources().openRawResource(R.raw.top_partie_1-1+indice_liste);
		 else
			 inputStream = openFileInput("top_partie_999.txt");
			if ( inputStream!= null ) {
				InputStreamReader inputreader = new InputStreamReader(inputStream);
				str1 = new BufferedReader(inputreader).readLine();
				if (str1!=null) {
					Log.i("affiche_top_partie","lecture1 "+nomfichier+" "+str1);
					((TextView)findViewById(view_type)).setText(str1);
				}
				// Only the top display sets the joker flag. It is true when characters 20 to 24 of
				// the first line read "joker".
				if (view_type==R.id.textTopPartie) {
					if (str1!=null&&str1.length()>=25&&str1.substring(20, 25).equals("joker"))
						bPartieJoker = true;
					else bPartieJoker = false;
				}
			}
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "FileNotFoundException "+nomfichier, Toast.LENGTH_LONG).show();
		} catch (Throwable t) {
			Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_LONG).show();
			Log.i("affiche_top_partie","Exception : "+t.toString());
		} finally {
			if (inputStream != null) try { inputStream.close(); } catch (IOException e) { }
		}
		// str1 stays "" when opening failed before the read, and is null for an empty file.
		if (str1!=null&&str1.length()>=25)
			Log.i("affiche_top_partie",
					"partie "+(indice_liste)+" "+str1+" -> "+
					str1.substring(20, 25)+" "+bPartieJoker);
		else Log.i("affiche_top_partie",
				"partie "+(indice_liste)+" "+str1+" -> "+bPartieJoker);
	}
// affiche un fichier d'aide dans une alertdialog ; si le fichier se termine par <pause>,
// le bouton "Suite" affiche le fichier d'aide suivant
	 void affiche_aide(final int fich_aide, final boolean TIRAGE2) {
		final int fich_aide2=fich_aide+1; 
		buf.setLength(0);
		// taillecran must be set before any help is shown. A null here is caught by the Throwable
		// handler and shown as a toast.
		int taille_ligne=16;// petit ecran
			if (taillecran.equals("LARGE"))taille_ligne=22;// grand ecran
			if (taillecran.equals("XLARGE"))taille_ligne=32;// tres grand ecran
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
			try {	
					InputStream ins = getResources().openRawResource(fich_aide);
					if ( ins != null ) {
						final InputStreamReader inputreader = new InputStreamReader( ins );
						final BufferedReader buffreader = new BufferedReader( inputreader );
						String line, str_fin="",tirage_ods;
						String motif="";
						int tailleligne=0, taille_mot=0,valtirage=0;
						buf.append(this.FONT);
						if (tirage_nb >0 && !String.valueOf(tirage).equals("")){
							buf.append("tirage : <b>").append(String.valueOf(tirage)).append("</b><br><br>");
							// For a draw of "ABC" the pattern becomes ".*[ABC]*.*". The tirage_nb
							// > 0 guard keeps tirage[tirage_nb-1] in range, and tirage_nb must not
							// exceed the 8 slots.
							motif=".*[";
							for(int i=0;i<tirage_nb-1;i++)motif+=String.valueOf(tirage[i]);
							motif+=(String.valueOf(tirage[tirage_nb-1])+"]*.*");
						} 
						buf.append("   * = ods8<br>");					
						while (( line = buffreader.readLine()) != null )     {  					
									// str_fin keeps the last line that is neither empty nor a
									// single space. This lets a trailing blank line still end in
									// "<pause>".
									if (!line.isEmpty() && !(line.equals( " ")) )str_fin=line;
							if (line.matches("^[1-9].*")){
								// Only the first digit is read, so category headings go from 1 to
								// 9.
								valtirage = Integer.parseInt(line.substring(0,1));
								// With a draw, reading stops at the first category heading
								// numbered 7 or more. Without a draw, every category is listed.
								if (tirage_nb <=0 || valtirage <7) {
									// A heading after a partly filled line needs two breaks, one
									// to close that line and one to separate. After a fresh line
									// one break is enough.
									if( tailleligne==0 )buf.append("<br>").append(line).append("<br>");
									else                buf.append("<br><br>").append(line).append("<br>");
									tailleligne = 0;
								} else {
									// avec un tirage, la lecture s'arrête à la première catégorie >= 7
									break;
								}
							}else
							if(line.equals("<br>")){
							    buf.append("<br>"); 
								tailleligne = 0;
							} else
							if( tirage_nb == 0 || line.matches(motif) ){    	// descente dans les mots des catégories
								// The width is counted on the raw word, before underline and
								// &nbsp; markup, so wrapping follows the visible characters.
								taille_mot=line.length();    	 
								tirage_ods=line.replace(" ","&nbsp;"); 
							if (tirage_nb>0){
								for(int i=0;i<tirage_nb;i++){ 
									tirage_ods=tirage_ods.replace(String.valueOf(tirage[i]),"<u>"+String.valueOf(tirage[i])+"</u>"); 
								}
							}
									buf.append(tirage_ods); 
									buf.append("&nbsp;");
									tailleligne+=taille_mot;
									// Wrapping happens only after a word reaches the limit (16, 22
									// or 32 by screen size), so a row can run past it.
									if(tailleligne >=taille_ligne){
										tailleligne = 0;
										buf.append("<br>");    				    							
									}
							}
					}
					ins.close();
					buf.append("</font>");
						Log.i("affiche_aide","str_fin:"+str_fin+"!");
						// A help file that ends with "<pause>" gets a Suite button. That button
						// opens the resource whose id is fich_aide + 1, so chained files need
						// consecutive ids.
						if (str_fin.equals("<pause>") || str_fin.equals("<pause> ")){
						AlertDialog.Builder builderjvsl = new AlertDialog.Builder(this);	
						builderjvsl.setMessage(Html.fromHtml(buf.toString()))
						.setCancelable(false)
						.setPositiveButton("Suite", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer=true;
								buf.append(FONT);
								affiche_aide_suite(fich_aide2,TIRAGE2);
							}
						})
						.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer=false;
							}
						});
						AlertDialog alert_ = builderjvsl.create();
						alert_.show();
					}else{
				//	i.e. fin du fichier .html 
						builder.setMessage(Html.fromHtml(buf.toString())) 
							.setPositiveButton("OK", null)
							.create()
							.show();
					}
				} 
			}catch ( FileNotFoundException e )	{	 	
				Log.i("affiche_aide","FileNotFoundException : "+fich_aide);
				Toast.makeText(this, "FileNotFoundException", Toast.LENGTH_LONG).show();	
			} catch ( Throwable t ) {	
				Log.i("affiche_aide","Exception : "+t.toString());
				Toast.makeText(this,"Exception : "+ t.toString(),Toast.LENGTH_LONG).show();	 	    }
			}
	 void affiche_aide_suite(final int fich_aide, final boolean TIRAGE2) {
		final int fich_aide2=fich_aide+1;
		buf.setLength(0);
		int taille_ligne=16;// petit ecran
			if (taillecran.equals("LARGE"))taille_ligne=22;// grand ecran
			if (taillecran.equals("XLARGE"))taille_ligne=32;// tres grand ecran
			try {	
				InputStream ins = getResources().openRawResource(fich_aide);
					if ( ins != null ) {
							final InputStreamReader inputreader = new InputStreamReader( ins );
							final BufferedReader buffreader = new BufferedReader( inputreader );
							String line,str_fin="";
							int  taille_mot=0,valtirage=0;	
							String tirage_ods;
							String motif="";
							if (tirage_nb >0 && !String.valueOf(tirage).equals("")){
								buf.append("tirage : <b>").append(String.valueOf(tirage)).append("</b><br><br>");
								Log.i("affiche_aide_suite","tirage : <b>"+String.valueOf(tirage)+"</b><br><br>"+fich_aide+" "+TIRAGE2);
								motif=".*[";
								for(int i=0;i<tirage_nb-1;i++)motif+=String.valueOf(tirage[i]);
								motif+=(String.valueOf(tirage[tirage_nb-1])+"]*.*");
							}
							buf.append("   * = ods8<br>");
							buf.append(FONT);
							int tailleligne=0;
						while (( line = buffreader.readLine()) != null ){   					
							if (!line.isEmpty() && !(line.equals( " ")) )str_fin=line;
							// Unlike affiche_aide, this continuation shows every category whatever
							// the draw.
							if (line.matches("^[1-9].*")){
								valtirage = Integer.parseInt(line.substring(0,1));
								if( tailleligne==0 )buf.append("<br>").append(line).append("<br>");
								else                buf.append("<br><br>").append(line).append("<br>");
								tailleligne = 0;
							}else
							if(line.equals("<br>")){
								buf.append("<br>");
								tailleligne = 0;
							} else
							if( tirage_nb == 0 || line.matches(motif) ){    	// descente dans les mots des catégories
								taille_mot=line.length();    	 
								if (tirage_nb>0){
									// Underlining before the spaces become &nbsp; keeps the
									// inserted tags apart from the entities.
									for(int i=0;i<tirage_nb;i++){ 
									line=line.replace(String.valueOf(tirage[i]),"<u>"+String.valueOf(tirage[i])+"</u>"); 
									}
								}
								tirage_ods=line.replace(" ","&nbsp;"); 
								buf.append(tirage_ods); 
								buf.append("&nbsp;");
								tailleligne+=taille_mot;
								if(tailleligne >=taille_ligne){
									tailleligne = 0;
									buf.append("<br>");
								}
							}
						}
					ins.close();
					buf.append("</font>");
					if (str_fin.equals("<pause>") || str_fin.equals("<pause> ")){
						AlertDialog.Builder builderS0 = new AlertDialog.Builder(this);	
						builderS0.setMessage(Html.fromHtml(buf.toString()))
						.setPositiveButton("Suite", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							back_answer=true;	
							buf.append(FONT);
							affiche_aide_suite(fich_aide2,TIRAGE2);
							}
						})
						.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer=false;
							}
						});
						AlertDialog alert_S0 = builderS0.create();
						alert_S0.show();
					}else
					{
						AlertDialog.Builder builderS1 = new AlertDialog.Builder(this);	
						builderS1.setMessage(Html.fromHtml(buf.toString()))
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer=false;
							}
						})
						.create()
						.show();
					}
				}
			}catch ( FileNotFoundException e )	{
				Toast.makeText(this, "FileNotFoundException", Toast.LENGTH_LONG).show();	
			}catch ( Throwable t )	{
				Log.i("affiche_aide_suite","Exception : "+t.toString());	
				Toast.makeText( this, "Exception : "+ t.toString(), Toast.LENGTH_LONG ).show();		 
			}
	}
	void affiche_aide_jeu(final int fich_aide) {
		AlertDialog.Builder builderJ = new AlertDialog.Builder(this);	
		try {	
					InputStream ins = getResources().openRawResource(fich_aide);
					if ( ins != null ) {
						final InputStreamReader inputreader = new InputStreamReader( ins );
						final BufferedReader buffreader = new BufferedReader( inputreader );
						String line;
						// This local builder hides the field buf, so this plain-text help leaves
						// the shared HTML buffer untouched.
						StringBuilder buf = new StringBuilder();
						while (( line = buffreader.readLine()) != null )
						{
							buf.append(line).append("\n");
						}	
						ins.close();
							builderJ.setMessage(buf.toString())
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								back_answer=false;
								}
							})
							.create()
							.show();
				  }
		}catch ( FileNotFoundException e )	{	
			Toast.makeText(this, "FileNotFoundException", Toast.LENGTH_LONG).show();	
		}catch ( Throwable t )	{						
			Toast.makeText( this, "Exception : "+ t.toString(), Toast.LENGTH_LONG ).show();			 
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Checks the entered word. With TIRAGE2 the TEST fields are tried and kept only if they beat
	 * the current word. Otherwise the main word is validated, placed on the board and, outside
	 * timed mode, confirmed by the player.
	 */
	public void verif_mot(boolean TIRAGE2) {
		EditText motOBJ= (EditText) findViewById(R.id.editText1);
		EditText pLtr1 = (EditText) findViewById(R.id.editText2);
		EditText pLtr2 = (EditText) findViewById(R.id.editText3);
		EditText pointsOBJ = (EditText) findViewById(R.id.points);	
		EditText motTST= (EditText) findViewById(R.id.editTEST1);
		EditText pLtrTST1 = (EditText) findViewById(R.id.editTEST2);
		EditText pLtrTST2 = (EditText) findViewById(R.id.editTEST3);
		EditText pointsTST = (EditText) findViewById(R.id.pointsTEST);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	 
		this.point_mot =0;
		Log.i("verif_mot",""+TIRAGE2+" motTEST :"+motTST.getText().toString()+" "+pLtrTST1.getText().toString()+" "+pLtrTST2.getText().toString()+" pts:"+pointsTST.getText().toString());
		Log.i("verif_mot",""+TIRAGE2+"    mot  :"+motOBJ.getText().toString()+" "+pLtr1.getText().toString()+" "+pLtr2.getText().toString()+" pts:"+pointsOBJ.getText().toString());
		if (TIRAGE2 ) {   // cherche motTST
			Log.i("verif_mot","mot à tester :"+motTST.getText().toString().trim()+". "+TIRAGE2);
// on ajuste les valeurs internes  pour conserver le meilleur score
			int ptsTST=0;
			if (cherche(motTST.getText().toString().trim())){
				// The points fields must hold an integer, or parseInt throws.
				if (pointsTST.getText().length() > 0)ptsTST=Integer.parseInt(pointsTST.getText().toString());
				int ptsOBJ=0;
				// A stored score counts only when a word is also stored. Otherwise any tested word
				// that scores above 0 replaces it.
				if (motOBJ.getText().length() > 0 && (pointsOBJ.getText().length() > 0)) ptsOBJ=Integer.parseInt(pointsOBJ.getText().toString());
				// A tie keeps the word already stored.
				if (ptsTST > ptsOBJ ){
					pointsOBJ.setText(pointsTST.getText().toString());
					motOBJ.setText(motTST.getText().toString());
					pLtr1.setText(pLtrTST1.getText().toString());
					pLtr2.setText(pLtrTST2.getText().toString());
					motTST.setText("");
					pLtrTST1.setText("");
					pLtrTST2.setText("");
					pointsTST.setText("");
					Log.i("verif_mot","motTEST :"+motTST.getText().toString()+" "+pLtrTST1.getText().toString()+" "+pLtrTST2.getText().toString()+" pts:"+pointsTST.getText().toString());
					Log.i("verif_mot","   mot  :"+motOBJ.getText().toString()+" "+pLtr1.getText().toString()+" "+pLtr2.getText().toString()+" pts:"+pointsOBJ.getText().toString());
				}
			}else {
				Toast.makeText(getApplicationContext(),getString( R.string.absent)+":"+ motTST.getText().toString()+".  ",Toast.LENGTH_LONG).show();				
				Log.i("verif_mot","ABSENT :"+motTST.getText().toString()+".  ");	
				pointsTST.setText("");
				motTST.setText("");
				pLtrTST1.setText("");
				pLtrTST2.setText("");
				ptsTST=0;
			}
			// This compares the score of the tested word, not the one kept.
			if (this.optionprevenir_top && ptsTST==this.pointtop){
				Toast.makeText(getApplicationContext(),"Top atteint",Toast.LENGTH_LONG).show();				
			}
		}
		else {
			Log.i("verif_mot","mot à valider :"+motOBJ.getText().toString().trim()+". "+TIRAGE2);
			if (motOBJ.getText().length() > 0 && cherche(motOBJ.getText().toString().trim())){  
				String coord1=pLtr1.getText().toString(),coord2=pLtr2.getText().toString();
				// With no first coordinate, both coordinates come from the TEST fields, in the
				// variables and on screen.
				if (coord1.length() == 0 ) {
					coord1 =pLtrTST1.getText().toString();
					coord2 =pLtrTST2.getText().toString();
					pLtr1.setText(pLtrTST1.getText().toString());
					pLtr2.setText(pLtrTST2.getText().toString());
				}

				// coordonnées : lettre puis chiffre, ou chiffre puis lettre
				if ( coord1.length()==1 &&  AZ.indexOf(coord1)>=0 &&  AZ.indexOf(coord1)<15 &&  CHIFFRE.indexOf(coord2)>0 && !coord2.contains(" ") && Integer.parseInt(coord2)>0 && Integer.parseInt(coord2)<=15
				  || coord2.length()==1 &&  AZ.indexOf(coord2)>=0 &&  AZ.indexOf(coord2)<15 &&  CHIFFRE.indexOf(coord1)>0 && !coord1.contains(" ") && Integer.parseInt(coord1)>0 && Integer.parseInt(coord1)<=15 ) {
				affiche_plateau();
				// placer reads the coordinates from the fields, which match coord1 and coord2 at
				// this point.
				point_mot =placer(motOBJ.getText().toString().trim(),pLtr1.getText().toString(),pLtr2.getText().toString());
				// Confirmation is asked only for a scoring word outside timed mode (tempsmax ==
				// 0).
				if (point_mot > 0  && tempsmax == 0){    // si mot compte des points et pas mode top
					MESSAGE=MESSAGE+motOBJ.getText()+" "+point_mot+" points";
					builder.setCancelable(false)
					.setMessage(String.format("%s en %s%s %d points,\n\nConfirmez-vous ?",motOBJ.getText(),pLtr1.getText(),pLtr2.getText(),point_mot))
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {

							jeu_top();
						}

					})
					.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							point_mot  = -1;
							// Undo every draw letter placed on the board. The letter is marked
							// unplaced (row -1), put back in its own column, and its rank and the
							// placed count are reset.
							for (int itir=0 ;itir<tirage_nb ;itir++)   
							if (tirage_lig[itir] >-1){    // une lettre a été placée	   	 
								Log.i("verif_mot","Annuler: tirage["+itir+"]="+MainActivity.tirage[itir]+" plateau="+MainActivity.plateau[tirage_lig[itir]][tirage_col[itir]]);
								tirage_lig[itir] = -1;
								tirage_col[itir] = itir;
								tirage_rang[itir] = 0;
								tirage_nb_place = 0;
							}
							pointsOBJ.setText("");
							motOBJ.setText("");
							pLtr1.setText("");
							pLtr2.setText("");
							affiche_plateau();
							afficher_lettre_tirage();
							dialog.dismiss();

						}
					}).show();		    	
				} 
				else
				{
						// In timed mode any rejected word triggers the recall button and then the
						// next round. btnRAPPEL must be bound before this runs.
						if (tempsmax !=0 ){
						btnRAPPEL.performClick();
						jeu_top();
						}else{
						builder.setMessage(MESSAGE)
						.setPositiveButton("KO", null)
						.create()
						.show();			
						}
						affiche_plateau();
				} 
				}else
				if (tempsmax !=0 ){
					btnRAPPEL.performClick();
					jeu_top();
				}else{
					Log.i("verif_mot","coordonnées erronées :"+pLtr1.getText().toString()+"."+pLtr2.getText().toString()+".");
					Toast.makeText(this, getString( R.string.coordonnees) + pLtr1.getText().toString() +" "+pLtr2.getText().toString() ,Toast.LENGTH_LONG).show();
				}
			}else{  // cherche erronée
				if (tempsmax !=0 ){
					btnRAPPEL.performClick();
					jeu_top();
				}else{
					Toast.makeText(this, getString( R.string.absent)+":"+ motOBJ.getText().toString()+".  ",Toast.LENGTH_LONG).show();
				}
				Log.i("verif_mot",getString( R.string.absent)+":"+ motOBJ.getText().toString()+".  ");
				// An absent word clears the main fields in both modes.
				pointsOBJ.setText("");
				motOBJ.setText("");
				pLtr1.setText("");
				pLtr2.setText("");
			}
		}
	}
		
		void jeu_top() {
			EditText propose,txt1,txt2,result;
			
			propose=(EditText) findViewById(R.id.editText1);
			txt1=(EditText) findViewById(R.id.editText2);
			txt2=(EditText) findViewById(R.id.editText3);
			result=(EditText) findViewById(R.id.points);
			
			EditText proposeTEST=(EditText) findViewById(R.id.editTEST1);
			EditText txt1TEST=(EditText) findViewById(R.id.editTEST2);
			EditText txt2TEST=(EditText) findViewById(R.id.editTEST3);
			EditText resultTEST=(EditText) findViewById(R.id.pointsTEST);

			int i;
			char[] prop=new char[15];
			// Padding with spaces lets the joker loop stop at the end of the word.
			for (i=0;i<top.length() && i<15;i++) prop[i]=top.charAt(i);
			for (i=top.length();i<15;i++) prop[i]=' ';
			// en partie libre PO, un joker (minuscule) retire sa lettre du reste
			if (bPOjoker && test_partie_libre) {
				for (i=0;i<top.length() && prop[i]!=' ' ;i++) {
					int x=AZ.indexOf(prop[i]);
					// AZ holds 26 capitals, then '?' at index 26, then lowercase letters from 27.
					// An index above 26 therefore means a lowercase letter, which marks a joker.
					if (x>26) { // <=== Il y  un joker dans le mot.
						if (sac_reste.contains ( AZ.substring(x, x+1).toUpperCase())) {
							sac_reste=sac_reste.replaceFirst(AZ.substring(x,x+1).toUpperCase(),"");
							Sac[numero_coup]=sac_reste; // mise a jour du sac
							Log.i("jeu_top","POjoker enleve "+AZ.substring(x,x+1).toUpperCase()+" dans le reste. ->"+sac_reste);
							// Only the first lowercase copy in top becomes a capital. prop keeps
							// the original case, so the loop still sees every joker in the word.
							top=top.replaceFirst(AZ.substring(x,x+1),AZ.substring(x,x+1).toUpperCase());
						}
						else nbJokerUtilise++;
					}
				}
			}
			StringBuilder prop2 = new StringBuilder("");
			if (optionsstop==1) {    //AffcherSousTop
				prop2.append("\ntops et sous-tops : \n");
				// The counter only goes up on a newline because of short-circuit evaluation, so
				// the loop stops just before the tenth newline. At most ten lines are copied, and
				// the last one has no line break.
				int nb_lignes=0;
				// recopie des 10 premieres lignes de la reflexion
				for (int k=0;k<reflexion_str.length() && (reflexion_str.charAt(k)!='\n' || ++nb_lignes!=10);k++) {
					prop2.append(reflexion_str.charAt(k));
				}
			}
			Log.i("jeu_top"," TMP_jeu_top:"+prop2);
			toast=Toast.makeText(this, String.format(getString(R.string.top),top,pointtop,postop1,postop2)+prop2+"\n...", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			if (!test_reflexion || tempsmax==0) toast.show();
			// insertion du top dans le jeu
			placer_top(top,postop1,postop2);
			affiche_plateau();
			result.setText("");
			// Both totals must be updated before the gap and the percentage below are computed
			// from them.
			point_total+=point_mot;
			totaltop+=pointtop;
      
			TextView tv;
			// Score rows are found by id arithmetic. Ids from textview00 must be consecutive, ten
			// per turn, with the column as the offset 0 to 9.
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+0);
			if (point_mot==pointtop) tv.setText(String.format("%d *" ,numero_coup+1));
			else tv.setText(String.format("%d", numero_coup+1));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+1);
			tv.setText(propose.getText());
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+2);
			tv.setText(String.format("%d", point_mot));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+3);
			tv.setText(String.format("%d", point_total));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+4);
			tv.setText(top);
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+5);
			tv.setText(String.format("%s%s", postop1,postop2));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+6);
			tv.setText(String.format("%d", pointtop));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+7);
			tv.setText(String.format("%d", totaltop));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+8);
			ecart=point_total-totaltop;
			tv.setText(String.format("%d", ecart));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+9);
			tv.setText(tirage_str);
			// The running percentage goes in column 8 of the next row, where the next turn's gap
			// later overwrites it.
			tv=(TextView) findViewById(R.id.textview00+(numero_coup+1)*10+8); // le pourcentage sur la ligne suivante
			// This is float division, so a totaltop of 0 gives NaN or Infinity instead of
			// throwing.
			pourcent=point_total*100f/totaltop;
			tv.setText(String.format("%.1f%%" ,pourcent));
			// Only games numbered 1 to 998 are recorded. The entry is rewritten after every turn
			// with the running score.
			if (!test_partie_libre && num_partie_en_cours>0 && num_partie_en_cours <999) { //pas partie libre :UPDATE de l'historique.
				historique[num_partie_en_cours-1]=String.format("%3d  %s  en %2d coups %d / %d soit %.1f%%",num_partie_en_cours,format_date.format(new Date()),numero_coup+1, point_total,totaltop,pourcent);
			}
			propose.setText("");
			txt1.setText("");
			txt2.setText(""); // fin du coup
			proposeTEST.setText("");
			txt1TEST.setText("");
			txt2TEST.setText(""); // fin du coup
			resultTEST.setText(""); // fin du coup
			point_mot=0;
			int j;
			for (i=0;i<15;i++)  { // controle des changements de plateau
				for (j=0;j<15;j++)  {
					// A square that differs from plateau_avant was filled this turn. Its letter is
					// cleared from the first tirage slot holding the same character.
					if (plateau_avant[i][j]!=plateau[i][j]) { // le plateau a change donc recherche de la lettre utilisee dans le tirage
						trouve=false;
						for (int k=0;k<tirage_max;k++) {
							if (tirage[k]==plateau[i][j]) {
								Log.i("jeu_top","effacement du tirage : "+tirage[k]);
								tirage[k]=' '; tirage_lig[k]=-1; tirage_col[k]=-1; trouve=true;
								break;
							}
						}
						// si Joker :
						if (!trouve) {
							// When no slot holds the same character, the letter is taken as a
							// joker and the first '?' is cleared instead.
							for (int k=0;k<tirage_max;k++) {
								if (tirage[k]=='?') {
									Log.i("jeu_top","effacement du tirage : "+tirage[k]);
									tirage[k]=' '; tirage_lig[k]=-1; tirage_col[k]=-1; trouve=true;
									break;
								}
							}
						}
					}
					// Syncing here, after the check, means the next turn sees only its own new
					// letters.
					plateau_avant[i][j]=plateau[i][j];
				}
			}
			for (int k=0;k<tirage_nb;k++) {
				tirage_lig[k]=-1; tirage_col[k]=-1; // disparition du tirage
			}
			afficher_lettre_tirage();
			// lecture_fichier may set partie_finie to 1 while preparing the next turn. The end of
			// game is then handled right away.
			if (partie_finie==0) {
				tv=(TextView) findViewById(R.id.textNumeroCoup); 
				numero_coup++;
				tv.setText(""+ numero_coup); 
				pointtop=0;
				lecture_fichier(LANCER_TACHE);
				if (partie_finie==1)  partie_finie(); // affichage des resultats.
			}
			sauvegarder(true);
			pourcent=point_total*100f/totaltop;
			toast=Toast.makeText(this, String.format(getString(R.string.coup),numero_coup,point_total,totaltop,pourcent) , Toast.LENGTH_LONG);
			StringBuilder coup= new StringBuilder(String.format("coup N° %d  Vous : %d    Top %d  soit %.1f%%" ,numero_coup,point_total,totaltop,pourcent));
			tv=(TextView) findViewById(R.id.TextEncours);
			tv.setText(coup);
			Log.i("jeu_top",coup.toString());
			toast.setGravity(Gravity.BOTTOM|Gravity.RIGHT, 0, 0); 
			// This second toast is shown only below API 28, and not during a timed reflexion.
			if (currentapiVersion < 28 && (!test_reflexion || tempsmax ==0)) toast.show();

			// In pause mode the play buttons are hidden, TIRAGE and TOP are shown, and the chrono
			// is suspended.
			if (optionpause_tirage && partie_finie!=1 ) {
				btnOK.setVisibility(View.INVISIBLE);	btnRAPPEL.setVisibility(View.INVISIBLE);
				btnRAPPEL1.setVisibility(View.INVISIBLE); 
				btnTEST.setVisibility(View.INVISIBLE);
				btnTIRAGE.setVisibility(View.VISIBLE);  
				btnTOP.setVisibility(View.VISIBLE);  
				Tirage_en_pause=true;
				suspendre_chrono();
				tv=(TextView) findViewById(R.id.TopEncours);
				tv.setText(""); 
			} else {
				afficher_lettre_tirage();
				if (!bPartieJoker || test_partie_libre) affiche_reste();
				affiche_histo();
			}
			// With optionsstop at 2, the tops and sub-tops are shown after every turn by clicking
			// the button in code.
			if (optionsstop==2) findViewById(R.id.topEtSousTop).callOnClick(); // Simulation SOUS TOP
		}
		
	
		void partie_finie() {
			int j;
			chrono.stop(); //CHRONO
			monTabHost.setCurrentTab(2);
			pourcent=point_total*100f/totaltop;
			Toast.makeText(this, String.format(getString(R.string.termine),numero_coup,point_total,totaltop,pourcent), Toast.LENGTH_LONG).show();
			if (!test_partie_libre && num_partie_en_cours>0 && num_partie_en_cours <999) { //pas partie libre :UPDATE de l'historique.
				historique[num_partie_en_cours-1]=String.format("%3d  %s  en %2d coups %d / %d soit %.1f%% TERMINEE",num_partie_en_cours,format_date.format(new Date()),numero_coup,point_total,totaltop,pourcent);
			}
			if (test_partie_libre) { // partie libre : historique PO
				String proposite=determine_type_partie_abrege(tirage_max,taille_scrabble,bPOjoker);
				histoPO.add(String.format("%s  %s  en %2d coups %d / %d soit %.1f%% TERMINEE",proposite,format_date.format(new Date()),numero_coup,point_total,totaltop,pourcent));
			}
			sauvegarder_historique();
			
			tirage_nb=0; // SUPPRESSION DU TIRAGE
			// jeu_top has already moved numero_coup one past the last turn. The row at that index
			// is blanked and shows only the final percentage, in column 3.
			Log.i("partie_finie","partie_finie, tirage_str="+ tirage_str + " que l'on efface");
			tirage_str=""; 

			for (j=0;j<tirage_max;j++) { // efface tout
				tirage_lig[j]=-1;
				tirage_col[j]=-1;
				tirage[j]=' ';
			} // pour la prochaine partie efface le tirage
			TextView tv=(TextView) findViewById(R.id.textview00+numero_coup*10+0);
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+1);
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+2); 
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+3); 
			tv.setText(String.format("%.1f%%" ,pourcent));
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+4);
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+5); 
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+6);
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+7);
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+8);
			tv.setText("");
			tv=(TextView) findViewById(R.id.textview00+numero_coup*10+9);
			tv.setText("");
			// TEMPS is cancelled only when a timer is in use, that is when tempsmax is not 0.
			if (tempsmax != 0) TEMPS.cancel();
			btnOK.setVisibility(View.INVISIBLE);
			btnTEST.setVisibility(View.INVISIBLE);
			btnSauverPartie.setVisibility(View.VISIBLE);
		}
    
		static Boolean cherche(String word) { // verifie si le mot est admis
			return GADDAG.gaddag_mot_admis(word,false);
		} 

		// position du mot : lettre de ligne puis numero de colonne si horizontal, l'inverse si vertical
		int placer(String top,String s1,String s2) {
			// If s1 starts with a letter, the word is horizontal: s1 is the row letter and s2 the
			// column number. Otherwise s1 is the column and s2 the row letter.
			boolean horizontal=true;
			int position,col;
			position = AZ.indexOf(s1.substring(0, 1));
			if (position<0) {
				horizontal = false;
				position = AZ.indexOf(s2.substring(0, 1));
				col = s1.charAt(0) - '0' - 1;
				if (s1.length()>1) col = 10 + s1.charAt(1) - '0' - 1;
			}
			else {
				// Column numbers are 1-based with at most two digits: "8" gives 7, and "12" gives
				// 10+2-1 = 11.
				col = s2.charAt(0) - '0' - 1;
				if (s2.length()>1) col = 10 + s2.charAt(1) - '0' - 1;
			}
			Log.i("placer","placer():"+ top + " H/V:"+horizontal + " " + position + " " + col);
			int x =compter(top, horizontal, position, col);// points du mot
			Log.i("placer","placer():"+ top + " points:"+x);
			return x;
		}

		/**
		 * Draws the top on the board. Only empty squares are written into plateau, and those
		 * letters, played from the rack, end up in Top_lettre_tirage.
		 */
		void placer_top(String top,String s1,String s2) {
			char[] tmp = new char[15];
			boolean horizontal;
			int position,col;
			int i, Y, X, phon;
			reflexion_tirage=tirage_str;
	
			// place le dernier mot dans le jeu
			horizontal = true;
			position = AZ.indexOf(s1.substring(0, 1));
			if (position<0) {
				horizontal = false;
				position = AZ.indexOf(s2.substring(0, 1));
				col = s1.charAt(0) - '0' - 1;
				if (s1.length()>1) col = 10 + s1.charAt(1) - '0' - 1;
			}
			else {
				col = s2.charAt(0) - '0' - 1;
				if (s2.length()>1) col = 10 + s2.charAt(1) - '0' - 1;
			}
			// Padding with spaces lets a space end the word. Anything past 15 characters is
			// dropped.
			for (i=0;i<top.length() && i<15;i++) tmp[i]=top.charAt(i);
			for (i=top.length();i<15;i++) tmp[i]=' ';

			i = 0; phon = 0;
			StringBuilder curTop=new StringBuilder(); // lettres posees depuis le tirage
			if (horizontal) {
				// This loop also stops right after a character not in AZ. The vertical loop below
				// only skips such a character.
				for (X = col; i < top.length() && tmp[i] != ' ' && phon >= 0; X++, i++) {
					// Board cells use consecutive ids from textview01, 15 per row, at row*15 +
					// column.
					ImageView Img_temp = (ImageView) findViewById(R.id.i0 + position * 15 + X);
					phon = AZ.indexOf(tmp[i]);
					if (phon >= 0) {
						Img_temp.setImageDrawable(getResources().getDrawable(lettre[phon]));
						// Letters already on the board are redrawn but not counted as coming from
						// the rack.
						if (plateau[position][X]==' ') {
							plateau[position][X]=tmp[i]; curTop.append(tmp[i]);
						}
						if (partie_finie==0 && !test_reflexion) { // clignotement du top
							// Alpha runs 1,0,1,0,1,0,1 over 3000 ms, which gives three blinks and
							// ends fully visible.
							ObjectAnimator	motion = ObjectAnimator.ofFloat(Img_temp, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f);
							motion.setDuration(3000);
							motion.start();
						}
					}
				}
			} else { // vertical
				for (Y = position; i < top.length() && tmp[i] != ' '; Y++, i++) {
					ImageView Img_temp = (ImageView) findViewById(R.id.i0 + Y * 15 + col);
					phon = AZ.indexOf(tmp[i]);
					Log.i("placer_top","lettre "+i + "="+tmp[i]+" x="+phon);
					if (phon >= 0)  {
						Img_temp.setImageDrawable(getResources().getDrawable(lettre[phon]));
						if (plateau[Y][col]==' ') {
							plateau[Y][col]=tmp[i]; curTop.append(tmp[i]);
						}
						if (partie_finie==0 && !test_reflexion) { // clignotement du top
							ObjectAnimator	motion = ObjectAnimator.ofFloat(Img_temp, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f);
							motion.setDuration(3000);
							motion.start();
						}
					}
				}
			}
			Top_lettre_tirage=curTop.toString();
	
			// efface les facteurs des cases occupees par le mot
			if (horizontal) {
				// Multipliers are cleared on every square of the word, old ones included, so a
				// bonus counts only once. position and col are moved past the word here.
				for (i = 0; i < top.length() && tmp[i] != ' '; i++) {
					typefacteur[position][col++] = ' ';
				}
			} else { // vertical
				for (i = 0; i < top.length() && tmp[i] != ' '; i++) {
					typefacteur[position++][col] = ' ';
				}
			}
		}

		//compter un mot
		int compter(String mot,Boolean lance_horizontal,int ligne,int colonne)
        {
			// Scores mot laid from (ligne, colonne), across when lance_horizontal is true and down
			// otherwise, and returns -1 when a cross word is not found or too many tiles are laid.
			// Only the -1 paths put the lifted tiles back on plateau; a successful count returns
			// with them still off plateau and held in tirage.
			char[] m=new char[15];
			char[] vrai_mot=new char[15];
            int k,nb_new;
            //retirer du plateau les lettres posées depuis le tirage
			for ( k=0; k<tirage_nb; k++) {
				if (tirage_lig[k] > -1) {
                    // The letter is read back from the board rather than kept from the rack. A
                    // lowercase letter (AZ index above 26, a joker given a value) therefore
                    // returns to the rack as '?'.
                    tirage[k]=plateau[tirage_lig[k]][tirage_col[k]];
                    if (AZ.indexOf(tirage[k])>26)
                        tirage[k]='?';
				    // The lifting must come before the scan. The scan treats only empty squares as
				    // new tiles, so the new-tile count, the premium squares and the cross-word
				    // checks all depend on it.
				    plateau[tirage_lig[k]][tirage_col[k]] = ' ';
                }
			}
			for ( k=0; k<mot.length() && k<15; k++)
				m[k]=mot.charAt(k);
			for ( k=mot.length(); k<15; k++)
					m[k]=' ';
			//il va falloir comparer avec la grille

			nb_new=0;
			int points_lettre_total=0;
            int points_mot_total=0;
            int multiplicateur_mot=1;
            int points_mot;
			if (lance_horizontal) {
				for ( k=0; k<mot.length(); k++) {
                    // Board cell views are looked up at the base plus ligne*15+colonne, so the 225
                    // cell views need consecutive ids in row-major order. Example: row 2, column 3
                    // is the base plus 33.
                    ImageView monImageView = (ImageView) findViewById(ligne*15+R.id.i0+colonne+k);
                    monImageView.setImageDrawable(
                            getResources().getDrawable(lettre[AZ.indexOf(m[k])]));
                    //COMPTER comme nouveau jeton si la case est vide
					if (plateau[ligne][colonne+k] == ' ' ) {
                        nb_new++;
                        // Word factors multiply, so new tiles on an M×2 square and an M×3 square
                        // give ×6.
                        if (typefacteur[ligne][colonne+k]=='M')
                            multiplicateur_mot*=facteur[ligne][colonne+k];
                        //COMPTER les points
                        if (typefacteur[ligne][colonne+k]=='L')
                            points_lettre_total+=point1[AZ.indexOf(m[k])]*facteur[ligne][colonne + k];
                        else
                            points_lettre_total+=point1[AZ.indexOf(m[k])];
                        //TESTER l'autre mot
						if ((ligne>0 && plateau[ligne-1][colonne+k]!=' ') || ( ligne<14 && plateau[ligne+1][colonne+k]!=' ')) {
                            int first;
                            // Walks up to the top of the filled run above the new square. Example:
                            // ligne 5 with rows 3 and 4 filled and row 2 empty stops at 2, and
                            // first becomes 3; with row 4 empty, first becomes ligne.
                            for ( first=ligne-1; first>=0 &&  plateau[first][colonne+k]!=' '; first--);
                            if (first!=ligne) first++;
                            int longueur=0;
                            // Row ligne is empty on plateau because its tile was lifted, so
                            // l==ligne keeps the run going there and takes m[k]. Example: rows 3-4
                            // and 6 filled, ligne 5, row 7 empty gives a four-letter word from row
                            // 3.
                            for (int l=first; ((l<15 && plateau[l][colonne+k]!=' ') || l==ligne); l++,longueur++) {
                                if (l==ligne)
                                    vrai_mot[longueur]=m[k];
                                else
                                    vrai_mot[longueur]=plateau[l][colonne+k];
                            }
                            String autre_mot = String.copyValueOf(vrai_mot,0,longueur);
                            if (autre_mot.isEmpty() || !cherche(autre_mot)) {
                                        //retirer les lettres
                                MESSAGE=MESSAGE+" ABSENT:"+autre_mot+"\n";
                                        // Every tile lifted at entry must go back before returning
                                        // -1, or those tiles would stay off plateau.
                                        for (int j=0; j<tirage_nb; j++) {
											if (tirage_lig[j]>-1)
                                                plateau[tirage_lig[j]][tirage_col[j]]=tirage[j];
                                		}
                                        return -1;
                                    }
                            MESSAGE=MESSAGE+autre_mot+" trouv\u00e9 \n";
                            // The cross word is scored down from (first, colonne+k). compter_mot
                            // applies the factor of every square it covers.
                            points_mot=compter_mot(autre_mot,false,first,colonne+k); // l'autre mot
                            points_mot_total+=points_mot;
                            }
                    }
                    else
                    { //La case est occupée, on la comptabilise et on continue à compter
                        points_lettre_total+=point1[AZ.indexOf(m[k])];
                    }
                }
			} else {
                for ( k=0; k<mot.length(); k++) {
                        ImageView monImageView = (ImageView) findViewById((ligne+k)*15+R.id.i0+colonne);
                        monImageView.setImageDrawable(
                                getResources().getDrawable(lettre[AZ.indexOf(m[k])]));
                        //COMPTER comme nouveau jeton si la case est vide
                        if (plateau[ligne + k][colonne] == ' ' ) {
                            nb_new++;
                            if (typefacteur[ligne+k][colonne]=='M')
                                multiplicateur_mot*=facteur[ligne+k][colonne];
                            //COMPTER les points
                            if (typefacteur[ligne+k][colonne]=='L')
                                points_lettre_total+=point1[AZ.indexOf(m[k])]*facteur[ligne+k][colonne];
                            else
                                points_lettre_total+=point1[AZ.indexOf(m[k])];
                            //TESTER l'autre mot
                            if ((colonne>0 && plateau[ligne+k][colonne-1]!=' ') || ( colonne<14 && plateau[ligne+k][colonne+1]!=' ')) {
                                int first;
                                for ( first=colonne-1; first>=0 &&  plateau[ligne+k][first]!=' '; first--);
                                // Same as the across case, turned a quarter: the scan goes left to
                                // the start of the filled run in row ligne+k.
                                if (first!=colonne) first++;
                                int longueur=0;
                                for (int c=first; ((c<15 && plateau[ligne+k][c]!=' ') || c==colonne); c++,longueur++) {
                                    if (c==colonne)
                                        vrai_mot[longueur]=m[k];
                                    else
                                        vrai_mot[longueur]=plateau[ligne+k][c];
                                }
                                String autre_mot = String.copyValueOf(vrai_mot,0,longueur);
                                if (autre_mot.isEmpty() || !cherche(autre_mot)) {
                                    //retirer les lettres
                                    MESSAGE=MESSAGE+" ABSENT:"+autre_mot+"\n";
                                    for (int j=0; j<tirage_nb; j++) {
                                        if (tirage_lig[j]>-1)
                                            plateau[tirage_lig[j]][tirage_col[j]]=tirage[j];
                                    }
                                    return -1;
                                }
                                MESSAGE=MESSAGE+autre_mot+" trouv\u00e9 \n";
                                points_mot=compter_mot(autre_mot,true,ligne+k,first); // l'autre mot
                                points_mot_total+=points_mot;
                            }
                        }
                        else
                        {
                            points_lettre_total+=point1[AZ.indexOf(m[k])];
                        }
                }
			}//fin du mot vertical

            //COMPTER +50 ou 75 si 7 ou 8 lettres
            int Bonus=0;
            if (nb_new==7) Bonus=50;
            if (nb_new==8) Bonus=75;
            // With taille_scrabble at 7, laying 8 new tiles is refused. The 75 bonus applies only
            // when 8 tiles are allowed.
            if (nb_new==8 && taille_scrabble==7) {
                //retirer les lettres
                for ( k=0; k<tirage_nb; k++) {
                    if (tirage_lig[k] > -1)
                        plateau[tirage_lig[k]][tirage_col[k]] = tirage[k];
                }
                MESSAGE=MESSAGE+" Ne placer que 7 lettres";
                return -1;
            }

            // Example with letter values 1, 2 and 3, all new, the second on L×2 and the third on
            // M×3: (1+4+3)×3 = 24, plus the cross words and the bonus.
            return(points_lettre_total*multiplicateur_mot+points_mot_total+Bonus);
        }

/** FONCTION DE CALCUL DE SCORE SUR TEST **/
        int compter_test(String mot,Boolean lance_horizontal,int ligne,int colonne)
        {
            // Same count as compter, but a rejection is shown in a Toast instead of MESSAGE. A
            // cross word holding '?' skips the dictionary check.
            char[] m=new char[15];
            char[] vrai_mot=new char[15];
            int k,nb_new;
            //retirer du plateau les lettres posées depuis le tirage
            for ( k=0; k<tirage_nb; k++) {
                if (tirage_lig[k] > -1) {
                    tirage[k]=plateau[tirage_lig[k]][tirage_col[k]];
                    if (AZ.indexOf(tirage[k])>26)
                        tirage[k]='?';
                    plateau[tirage_lig[k]][tirage_col[k]] = ' ';
                }
            }
            for ( k=0; k<mot.length() && k<15; k++)
                m[k]=mot.charAt(k);
            for ( k=mot.length(); k<15; k++)
                m[k]=' ';
            //il va falloir comparer avec la grille
            Log.i("compter_test", "compter:" +mot+" "+mot.length()+" H="+lance_horizontal+" lig="+ligne+" col="+colonne);
            nb_new=0;
            int points_lettre_total=0;
            int points_mot_total=0;
            int multiplicateur_mot=1;
            int points_mot;
            if (lance_horizontal) {
                for ( k=0; k<mot.length(); k++) {
                    ImageView monImageView = (ImageView) findViewById(ligne*15+R.id.i0+colonne+k);
                    monImageView.setImageDrawable(
                            getResources().getDrawable(lettre[AZ.indexOf(m[k])]));
                    //COMPTER points placement
                    if (plateau[ligne ][colonne+k] == ' ' ) {
                        nb_new++;
                        if (typefacteur[ligne][colonne+k]=='M')
                            multiplicateur_mot*=facteur[ligne][colonne+k];
                        //COMPTER les points
                        if (typefacteur[ligne][colonne+k]=='L')
                            points_lettre_total+=point1[AZ.indexOf(m[k])]*facteur[ligne][colonne + k];
                        else
                            points_lettre_total+=point1[AZ.indexOf(m[k])];
                        //TESTER l'autre mot
                        if ((ligne>0 && plateau[ligne-1][colonne+k]!=' ') || ( ligne<14 && plateau[ligne+1][colonne+k]!=' ')) {
                            int first;
                            for ( first=ligne-1; first>=0 &&  plateau[first][colonne+k]!=' '; first--);
                            if (first!=ligne) first++;
                            int longueur=0;
                            for (int l=first; ((l<15 && plateau[l][colonne+k]!=' ') || l==ligne); l++,longueur++) {
                                if (l==ligne)
                                    vrai_mot[longueur]=m[k];
                                else
                                    vrai_mot[longueur]=plateau[l][colonne+k];
                            }
                            String autre_mot = String.copyValueOf(vrai_mot,0,longueur);
                            Log.i("compter_test", "Autre mot:" +autre_mot+" en "+ligne+","+first);
                            // A cross word containing '?' is accepted without cherche. Empty or
                            // unfound words without '?' are rejected.
                            if ((autre_mot.isEmpty() || !cherche(autre_mot)) && !autre_mot.contains("?")) {
                                //retirer les lettres
                                for (int j=0; j<tirage_nb; j++) {
                                    if (tirage_lig[j]>-1)
                                        plateau[tirage_lig[j]][tirage_col[j]]=tirage[j];
                                }
                                Toast.makeText(this, getString(R.string.absent)+":"+autre_mot+".  ", Toast.LENGTH_SHORT).show();
                                return -1;
                            }
                            points_mot=compter_mot(autre_mot,false,first,colonne+k); // l'autre mot
                            points_mot_total+=points_mot;
                        }
                    }
                    else
                    { //La case est occupée, on la comptabilise et on continue à compter
                        points_lettre_total+=point1[AZ.indexOf(m[k])];
                    }
                }
            } else {
                for ( k=0; k<mot.length(); k++) {
                    ImageView monImageView = (ImageView) findViewById((ligne+k)*15+R.id.i0+colonne);
                    monImageView.setImageDrawable(
                            getResources().getDrawable(lettre[AZ.indexOf(m[k])]));
                    //COMPTER points pose
                    if (plateau[ligne + k][colonne] == ' ' ) {
                        nb_new++;
                        if (typefacteur[ligne+k][colonne]=='M')
                            multiplicateur_mot*=facteur[ligne+k][colonne];
                        //COMPTER les points
                        if (typefacteur[ligne+k][colonne]=='L')
                            points_lettre_total+=point1[AZ.indexOf(m[k])]*facteur[ligne+k][colonne];
                        else
                            points_lettre_total+=point1[AZ.indexOf(m[k])];
                        //TESTER l'autre mot
                        if ((colonne>0 && plateau[ligne+k][colonne-1]!=' ') || ( colonne<14 && plateau[ligne+k][colonne+1]!=' ')) {
                            int first;
                            for ( first=colonne-1; first>=0 &&  plateau[ligne+k][first]!=' '; first--);
                            if (first!=colonne) first++;
                            int longueur=0;
                            for (int c=first; ((c<15 && plateau[ligne+k][c]!=' ') || c==colonne); c++,longueur++) {
                                if (c==colonne)
                                    vrai_mot[longueur]=m[k];
                                else
                                    vrai_mot[longueur]=plateau[ligne+k][c];
                            }
                            String autre_mot = String.copyValueOf(vrai_mot,0,longueur);
                            if ((autre_mot.isEmpty() || !cherche(autre_mot)) && !autre_mot.contains("?")) {
                                //retirer les lettres
                                for (int j=0; j<tirage_nb; j++) {
                                    if (tirage_lig[j]>-1)
                                        plateau[tirage_lig[j]][tirage_col[j]]=tirage[j];
                                }
                                Toast.makeText(this, getString(R.string.absent)+":"+autre_mot+".  ", Toast.LENGTH_SHORT).show();
                                return -1;
                            }
                            points_mot=compter_mot(autre_mot,true,ligne+k,first);
                            points_mot_total+=points_mot;
                        }
                    }
                    else
                    { //La case est occupée, on la comptabilise et on continue à compter
                        points_lettre_total+=point1[AZ.indexOf(m[k])];
                    }
                }
            }//fin du mot vertical

            //COMPTER +50 ou 75 si 7 ou 8 lettres
            int Bonus=0;
            if (nb_new==7) Bonus=50;
            if (nb_new==8) Bonus=75;
            // Here 8 new tiles with taille_scrabble at 7 give -1 with no message.
            if (nb_new==8 && taille_scrabble==7) {
                return -1;
            }

            return(points_lettre_total*multiplicateur_mot+points_mot_total+Bonus);
        }

/**
 * Sums the letter values of mot from (ligne, colonne) with the L and M factors of every square it
 * covers. There is no new-tile test, no cross word and no bonus. Example: two letters worth 2 and
 * 3 on an L×3 square then an M×2 square give (6+3)×2 = 18.
 */
static int compter_mot(String mot,Boolean lance_horizontal,int ligne,int colonne)
        {
            char[] m=new char[15];
            int k;
            for ( k=0; k<mot.length() && k<15; k++)
                m[k]=mot.charAt(k);
            for ( k=mot.length(); k<15; k++)
                m[k]=' ';
			int points_lettre_total=0;
            int multiplicateur_mot=1;
			if (lance_horizontal) {
				// The space padding in m ends the loop at the end of mot even when mot is shorter
				// than 15.
				for ( k=0; k<mot.length() && m[k]!= ' '; k++) {
                    if (typefacteur[ligne][colonne + k]=='M')
                        multiplicateur_mot*=facteur[ligne][colonne + k];
					//COMPTER les points
                    if (typefacteur[ligne][colonne + k]=='L')
                        points_lettre_total+=point1[AZ.indexOf(m[k])]*facteur[ligne][colonne + k];
                    else
                        points_lettre_total+=point1[AZ.indexOf(m[k])];
                }
			} else {
                for ( k=0; k<mot.length() && m[k]!= ' '; k++) {
                    if (typefacteur[ligne+k][colonne]=='M')
                        multiplicateur_mot*=facteur[ligne+k][colonne];
                    //COMPTER les points
                    if (typefacteur[ligne+k][colonne]=='L')
                        points_lettre_total+=point1[AZ.indexOf(m[k])]*facteur[ligne+k][colonne];
                    else
                        points_lettre_total+=point1[AZ.indexOf(m[k])];
                }
			}//fin du mot vertical

	        return(points_lettre_total*multiplicateur_mot);}

    /**
     * Resets the 15×15 board: factor 1 and no type everywhere, then the premium squares, then the
     * cell images. facteur, typefacteur, plateau and plateau_avant must already be allocated as
     * 15×15 arrays.
     */
    void init_plateau()
	{
		int ligne,colonne;

		for (ligne=0; ligne<15; ligne++)
        {
			for (colonne=0; colonne<15; colonne++)
			{
                facteur[ligne][colonne]=1;
                typefacteur[ligne][colonne]=' ';
                plateau[ligne][colonne]=' ';
                plateau_avant[ligne][colonne]=' ';
			}
        }
		// Clears all 27 counters of nb_lettre_place.
		for (int k=0; k<27; k++)nb_lettre_place[k]=0;
		// The premium layout is symmetric about both axes and both diagonals. 'M' multiplies the
		// whole word, and 'L' multiplies only the letter on that square.
		facteur[0][0]=3;
		typefacteur[0][0]='M';
		facteur[0][7]=3;
		typefacteur[0][7]='M';
		facteur[0][14]=3;
		typefacteur[0][14]='M';
		facteur[7][0]=3;
		typefacteur[7][0]='M';
		facteur[7][14]=3;
		typefacteur[7][14]='M';
		facteur[14][0]=3;
		typefacteur[14][0]='M';
		facteur[14][7]=3;
		typefacteur[14][7]='M';
		facteur[14][14]=3;
		typefacteur[14][14]='M';
		facteur[1][1]=2;
		typefacteur[1][1]='M';
		facteur[1][13]=2;
		typefacteur[1][13]='M';
		facteur[2][2]=2;
		typefacteur[2][2]='M';
		facteur[2][12]=2;
		typefacteur[2][12]='M';
		facteur[3][3]=2;
		typefacteur[3][3]='M';
		facteur[3][11]=2;
		typefacteur[3][11]='M';
		facteur[4][4]=2;
		typefacteur[4][4]='M';
		facteur[4][10]=2;
		typefacteur[4][10]='M';
		facteur[7][7]=2;
		typefacteur[7][7]='M';
		facteur[10][4]=2;
		typefacteur[10][4]='M';
		facteur[10][10]=2;
		typefacteur[10][10]='M';
		facteur[11][3]=2;
		typefacteur[11][3]='M';
		facteur[11][11]=2;
		typefacteur[11][11]='M';
		facteur[12][2]=2;
		typefacteur[12][2]='M';
		facteur[12][12]=2;
		typefacteur[12][12]='M';
		facteur[13][1]=2;
		typefacteur[13][1]='M';
		facteur[13][13]=2;
		typefacteur[13][13]='M';
		facteur[0][3]=2;
		typefacteur[0][3]='L';
		facteur[0][11]=2;
		typefacteur[0][11]='L';
		facteur[1][5]=3;
		typefacteur[1][5]='L';
		facteur[1][9]=3;
		typefacteur[1][9]='L';
		facteur[2][6]=2;
		typefacteur[2][6]='L';
		facteur[2][8]=2;
		typefacteur[2][8]='L';
		facteur[3][0]=2;
		typefacteur[3][0]='L';
		facteur[3][7]=2;
		typefacteur[3][7]='L';
		facteur[3][14]=2;
		typefacteur[3][14]='L';
		facteur[5][1]=3;
		typefacteur[5][1]='L';
		facteur[5][5]=3;
		typefacteur[5][5]='L';
		facteur[5][9]=3;
		typefacteur[5][9]='L';
		facteur[5][13]=3;
		typefacteur[5][13]='L';
		facteur[6][2]=2;
		typefacteur[6][2]='L';
		facteur[6][6]=2;
		typefacteur[6][6]='L';
		facteur[6][8]=2;
		typefacteur[6][8]='L';
		facteur[6][12]=2;
		typefacteur[6][12]='L';
		facteur[7][3]=2;
		typefacteur[7][3]='L';
		facteur[7][11]=2;
		typefacteur[7][11]='L';
		facteur[8][2]=2;
		typefacteur[8][2]='L';
		facteur[8][6]=2;
		typefacteur[8][6]='L';
		facteur[8][8]=2;
		typefacteur[8][8]='L';
		facteur[8][12]=2;
		typefacteur[8][12]='L';
		facteur[9][1]=3;
		typefacteur[9][1]='L';
		facteur[9][5]=3;
		typefacteur[9][5]='L';
		facteur[9][9]=3;
		typefacteur[9][9]='L';
		facteur[9][13]=3;
		typefacteur[9][13]='L';
		facteur[11][0]=2;
		typefacteur[11][0]='L';
		facteur[11][7]=2;
		typefacteur[11][7]='L';
		facteur[11][14]=2;
		typefacteur[11][14]='L';
		facteur[12][6]=2;
		typefacteur[12][6]='L';
		facteur[12][8]=2;
		typefacteur[12][8]='L';
		facteur[13][5]=3;
		typefacteur[13][5]='L';
		facteur[13][9]=3;
		typefacteur[13][9]='L';
		facteur[14][3]=2;
		typefacteur[14][3]='L';
		facteur[14][11]=2;
		typefacteur[14][11]='L';

		// Each square gets exactly one image, because every square with a factor of 2 or 3 has
		// type 'L' or 'M'.
		for (ligne=0; ligne<15; ligne++) {
			for (colonne=0; colonne<15; colonne++) {
                ImageView monImageView=(ImageView) findViewById(ligne*15+R.id.i0+colonne);
                if (facteur[ligne][colonne]==1)
                    monImageView.setImageDrawable(
                            getResources().getDrawable(case_normale));
                if (facteur[ligne][colonne]==2)
                {
                    if (typefacteur[ligne][colonne]=='L')
                        monImageView.setImageDrawable(
                                getResources().getDrawable(case_lettre_double));
                    if (typefacteur[ligne][colonne]=='M')
                        monImageView.setImageDrawable(
                                getResources().getDrawable(case_mot_double));
                }
                if (facteur[ligne][colonne]==3)
                {
                    if (typefacteur[ligne][colonne]=='L')
                        monImageView.setImageDrawable(
                                getResources().getDrawable(case_lettre_triple));
                    if (typefacteur[ligne][colonne]=='M')
                        monImageView.setImageDrawable(
                                getResources().getDrawable(case_mot_triple));
                }
			}
		}
        // Clears a 32×10 block of score TextViews with consecutive ids. Ids in that range with no
        // view return null and are skipped.
        for (ligne=0; ligne<32; ligne++) {
            for (colonne=0; colonne<10; colonne++) {
                TextView tv=(TextView)findViewById(R.id.textview00+ligne*10+colonne);
                if (tv !=null) tv.setText("");
            }
        }
        // Resetting numero_coup here starts the move count again with the new board.
        numero_coup=0;
        TextView TE=(TextView)findViewById(R.id.TextEncours);
        TE.setText("");
    }

    /**
     * Redraws each rack slot up to tirage_max. A slot still in the rack shows its letter;
     * otherwise the slot is black and a tile placed on the board is redrawn on its square.
     */
    private void afficher_lettre_tirage()
    {
        int k,lig,col;
        TextView tv01=(TextView)findViewById(R.id.PositionDrag);
        tv01.setText("");
        for (k=0; k<tirage_max; k++) {

            // The rack slot views need consecutive ids starting at imageView1.
            ImageView monImageView = (ImageView) findViewById(R.id.l0 + k);
            monImageView.setVisibility(View.VISIBLE);
            // tirage_lig -1 means the tile is still in the rack. Slots at or past tirage_nb, or
            // holding a char that is not in AZ, show black.
            if (k<tirage_nb && tirage_lig[k]==-1 && AZ.indexOf(tirage[k])>=0) {
                monImageView.setImageDrawable(
                        getResources().getDrawable(lettre50[AZ.indexOf(tirage[k])]));
            }
            else
            {
                monImageView.setImageDrawable(
                        getResources().getDrawable(case_noire));
                // The letter drawn comes from plateau, so a joker given a value shows that
                // lowercase letter on its square.
                if ((tirage_lig[k]!=-1) && (tirage_col[k]!=-1))
                {
                    lig=tirage_lig[k];
                    col=tirage_col[k];
                    ImageView monImageViewPlateau=(ImageView) findViewById(lig*15+R.id.i0+col);
                    monImageViewPlateau.setImageDrawable(
                            getResources().getDrawable(lettre[AZ.indexOf(plateau[lig][col])]));
                }
            }
        }

        // With fewer than 8 slots, the eighth rack view is hidden.
        if (tirage_max<8) {
            ImageView monImageView = (ImageView) findViewById(R.id.l7);
            monImageView.setVisibility(View.INVISIBLE);
        }
    }
	void compteArebours() {
		Log.i("duplicate", "compteArebours "+optionchrono );
		// Cancels the running timer before any restart, so two countdowns never call btnOK at
		// once.
		if (tempsmax!=0) if (TEMPS!=null) TEMPS.cancel();
		switch (optionchrono){
			case R.id.radioButtonTemps2 : //2min
				tempsmax=2*60000; //temps maxi pour le compte à rebours
				// Every choice above one minute warns at 30000 ms left. The 90 s and 60 s choices
				// warn at 20000 ms.
				temps2=4*7500; //alarme (temps restant signalé)
				break;	
			case R.id.radioButtonTemps3 : //3min
				tempsmax=3*60000; //temps maxi pour le compte à rebours
				temps2=6*5000; //alarme (temps restant signalé)
				break;	
			case R.id.radioButtonTemps5 ://5min
				tempsmax=5*60000; //temps maxi pour le compte à rebours
				temps2=10*3000; //alarme (temps restant signalé)
				break;
			case R.id.radioButtonTemps90 ://90sec
				tempsmax=90000; //temps maxi pour le compte à rebours
				temps2=20000;//alarme (temps restant signalé)
				break;	
			case R.id.radioButtonTemps60 ://60sec
				tempsmax=60000; //temps maxi pour le compte à rebours
				temps2=20000;//alarme (temps restant signalé)
				break;	
			case R.id.radioButtonTemps0 ://Sans contrainte
				if (tempsmax!=0) TEMPS.cancel();//on arrête le timer
				tempsmax=0; //temps maxi pour le compte à rebours
				break;	
		}
		if (optionchrono!=R.id.radioButtonTemps0) Log.i("duplicate", "compteArebours tempsMax="+tempsmax+" temps2="+temps2 );
		if (tempsmax!=0) timerStart(tempsmax); 

	}
	void timerStart(long tempsMax2){
	    //on lance le timer
		Log.i("timerStart","compteArebours lancé :"+tempsMax2);
		tempsRestantSignale=false;
		compteArebours_reste=tempsMax2;
		
		TEMPS = new CountDownTimer(tempsMax2, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				compteArebours_reste=millisUntilFinished;
				// Warns once, on the first tick between temps2 and temps2-10000 ms. With
				// temps2=30000, that is the first tick with 30 s to 20 s left.
				if (millisUntilFinished<=MainActivity.this.temps2 && millisUntilFinished>MainActivity.this.temps2-10000 && !tempsRestantSignale) {
					Toast.makeText(MainActivity.this ,"Reste "+millisUntilFinished/1000+" secondes",Toast.LENGTH_LONG).show();
					tempsRestantSignale=true;
				    }		
				  }
			@Override
			public void onFinish() {
				
				// While a batch computation runs in free play, time-out restarts the full
				// countdown instead of validating the move.
				if (DUPLI_CONSEIL.batch_encours && test_partie_libre) {
					Toast.makeText(MainActivity.this ,getString(R.string.attenteReflexion),Toast.LENGTH_LONG).show();		
					TEMPS.cancel();
					compteArebours();
					return;
				}
				// At time-out the move is validated as if the player had pressed OK.
				btnOK.performClick();
			}
		}.start();	
		
		return;
	}
	
	/**
	 * compteArebours_reste keeps the last onTick value, so a resume can lose up to one second.
	 */
	public void compteAreboursPause() {
		if (TEMPS!=null)  TEMPS.cancel();
		// on mémorise le compte à rebours
		Log.i("compteAreboursPause", "compteArebours_reste="+compteArebours_reste );
	}
	private  void compteAreboursRelance() {
		// Starts a new timer, which resets tempsRestantSignale. The warning can show again if the
		// time left is still inside its window.
		timerStart(compteArebours_reste); //on relance le compte à  rebours
		Log.i("compteAreboursRelance", "compteArebours_reste="+compteArebours_reste );
	}
	void relancer_chrono() {
		long temps1=Lire_preferenceLong("CHRONO",0);
		// CHRONO holds the elapsed time, so the base is set to now minus elapsed. With 90000
		// saved, the display resumes at 1:30.
		chrono.setBase(SystemClock.elapsedRealtime() - temps1);
		Log.i("relancer_chrono", "relancer_chrono "+(SystemClock.elapsedRealtime() - temps1));
		chrono.start();
		if (tempsmax!=0) compteAreboursRelance();
		chronoEnPause=false;
	}
	void suspendre_chrono() {
		// Saves only once. A second call while stopped would measure against the stale base and
		// store an elapsed time that keeps growing.
		if (!chronoEnPause) {
			Sauve_preferenceLong("CHRONO",SystemClock.elapsedRealtime() - chrono.getBase());
			Log.i("suspendre_chrono", "suspendre_chrono "+(SystemClock.elapsedRealtime() - chrono.getBase()));
			if (tempsmax!=0) compteAreboursPause();
			chrono.stop();
			chronoEnPause=true;
		}
	}
	
	void affiche_plateau(){
		Log.i("duplicate","début affiche_plateau()");
		ImageView image_plateau;
		//raz compteur lettres
		for (int i=0;i<27;i++) nb_lettre_place[i]=0;
			for (int x=0;x<15;x++)
			for (int y=0;y<15;y++)
			{   batch_plateau[x][y]=plateau[x][y];
		    	// The 225 cell views must have consecutive ids in row order. Cell x=2, y=3 is
		    	// A1+33.
		    	image_plateau= (ImageView) findViewById(R.id.i0+(x*15)+y);
		    	// ' ' is an empty cell. Its image comes from facteur (1, 2 or 3) and typefacteur
		    	// ('L' or 'M').
		    	if (plateau[x][y]==' ') {
		    		if (facteur[x][y]==1) image_plateau.setImageDrawable(getResources().getDrawable(case_normale));
		    		if (facteur[x][y]==2) {
		    			if (typefacteur[x][y]=='L') image_plateau.setImageDrawable(getResources().getDrawable(case_lettre_double));
		    			if (typefacteur[x][y]=='M') image_plateau.setImageDrawable(getResources().getDrawable(case_mot_double));
		    		}
		    		if (facteur[x][y]==3) {
		    			if (typefacteur[x][y]=='L') image_plateau.setImageDrawable(getResources().getDrawable(case_lettre_triple));
		    			if (typefacteur[x][y]=='M') image_plateau.setImageDrawable(getResources().getDrawable(case_mot_triple));
		    		}
		    	}
		    	else image_plateau.setImageDrawable(getResources().getDrawable(lettre[AZ.indexOf(plateau[x][y])]));
			}
			TextView zonetop= (TextView) findViewById(R.id.TopEncours);
			if (optionafficher_top && pointtop!=0 && !Tirage_en_pause)	zonetop.setText(String.format("top à atteindre : %d ",pointtop)); else zonetop.setText("");
			TextView affiche_coup= (TextView) findViewById(R.id.TextEncours);
			// The score line appears only from the second move on.
			if (numero_coup>1) {
				// The zero check avoids dividing by zero before any top is known. 450 against a
				// top of 600 shows 75.0%.
				if (totaltop>0) pourcent=(point_total*100.0f)/totaltop; else pourcent=0;
				affiche_coup.setText(new StringBuilder(String.format("coup N° %d "+" Vous : %d "+"   Top %d "+" soit %.1f%%",numero_coup,(point_total),totaltop,pourcent)));
			}
			else 
			affiche_coup.setText("");
			Log.i("duplicate","fin affiche_plateau()");

		
	}
	void affiche_reste(){
		Log.i("duplicate","début affiche_reste()");
		//afficher les lettres manquantes dans le zone reliquat
		ImageView image_reliquat;
		//raz compteur lettres
		for (int i=0;i<27;i++) nb_lettre_place[i]=0;
		
		for (int a=0;a<26;a++) //test pour chaque lettre à partir de a
			for (int i=0;i<nb_lettre[a];i++){
				// Each letter's remainder slots use consecutive ids starting at place_reste[a],
				// one slot per tile in nb_lettre.
				image_reliquat=  (ImageView) findViewById(place_reste[a]+i);
				image_reliquat.setImageDrawable(getResources().getDrawable(lettreRELIQ[a]));
			}
		//eliminer les lettres du plateau dans reliquat
			for (int x=0;x<15;x++)
			for (int y=0;y<15;y++)
						
			{	
				if (plateau[x][y]!=' ') 
				{ 
					// Index above 25 means '?' or a lowercase letter, so a joker.
					if (AZ.indexOf(plateau[x][y])>25) {//Joker
						nb_lettre_place[26]++;
						// There are only two joker slots. The first joker greys place_reste[26]
						// and every later one place_reste[27].
						if (nb_lettre_place[26]==1) image_reliquat= (ImageView) findViewById(place_reste[26]); else image_reliquat= (ImageView) findViewById(place_reste[27]);
						image_reliquat.setImageDrawable(getResources().getDrawable(case_normaleRELIQ));
					}
				else		
					{
						int z =AZ.indexOf(plateau[x][y]);
						if (z>=0) {
							// nb_lettre_place counts the tiles already greyed for each letter, so
							// the next one greys the following slot.
							image_reliquat= (ImageView) findViewById(place_reste[z]+nb_lettre_place[z]);
							image_reliquat.setImageDrawable(getResources().getDrawable(case_normaleRELIQ));
							nb_lettre_place[z]++;
						}
						else Log.i("duplicate","pb affiche_reste():"+plateau[x][y]+" "+z);
						
					}
				}
			}
			//afficher les lettres du tirage 
			for (int i=0;i<tirage_nb;i++){
				// tirage_lig of -1 means the letter is still in the rack and not on the board.
				if (tirage_lig[i]==-1 && tirage_col[i]!=-1) //on traite le tirage
					{
						if (tirage[i]=='?')  //si le joker est --> 26
						{
							nb_lettre_place[26]++;
							if (nb_lettre_place[26]==1) image_reliquat= (ImageView) findViewById(place_reste[26]); else image_reliquat= (ImageView) findViewById(place_reste[27]);
							image_reliquat.setImageDrawable(getResources().getDrawable(case_normaleRELIQ));
						} 
						else 
						{
							int z =AZ.indexOf(tirage[i]);
							if (z>26) z-=26;//minuscule (joker)
							if (z>=0 && z<26) {
								image_reliquat= (ImageView) findViewById(place_reste[z]+nb_lettre_place[z]);
								image_reliquat.setImageDrawable(getResources().getDrawable(case_normaleRELIQ));
								nb_lettre_place[z]++;
							}//fin lettres AB
						}// fin sinon joker
					}//fin tirage 
			}//fin for
	}
	void affiche_histo(){
		plagehisto=(RadioGroup)findViewById(R.id.radioButtonHisto);
		// Each range is indices min to max-1. For example the 401 button shows
		// historique[399..499]. The i!=500 test keeps the loop inside the 500-slot array.
		int min=0; int max=500; int tous=0;
		optionhisto=plagehisto.getCheckedRadioButtonId();
		boolean ok=false;
		switch (optionhisto){
		case R.id.radioButtonTout : //tous
	      tous=1;
		break;	
		case R.id.radioButton401 ://[400,500]
	      min=399;
	      max=500;
	      ok=true;
		break;	
		case R.id.radioButton301 ://[300,400]
	      min=299;
	      max=399;
	      ok=true;
		break;	
		case R.id.radioButton201 ://[200,300] 
	      min=199;
	      max=299;
	      ok=true;
		break;	
		case R.id.radioButton101 ://[100,200]
	      min=99;
	      max=199;
	      ok=true;
		break;	
		case R.id.radioButton001 ://[0,100]
	      min=0;
	      max=99;
	      ok=true;
		break;
		case R.id.radioButton000 ://pas d'historique
			// min=-1 fails the min>=0 test below, so nothing is shown, not even the title.
			min=-1;
			max=0;
			ok=true;
		break;	
		default ://titre seul
			min=0;
			max=0;
			ok=true;
		break;	
		}
		StringBuilder s=new StringBuilder("");
		if (tous!=0) {
			ArrayList<String> listPO= new ArrayList<String>();
			listPO.clear();
			
			for (int i=0; (i<max_histo) ;i++) {
				// Every slot must be non-null. Empty strings are skipped.
				if (historique[i].length() == 0) continue;
				// Each entry needs at least 21 characters. Characters 11–15, 8–10, 5–7 and 16–21
				// are moved into a 17-character prefix, so a plain string sort orders by those
				// fields.
				listPO.add((String.format("%s/%s/%s %s %s", historique[i].substring(11,15), historique[i].substring(8,10), historique[i].substring(5,7), historique[i].substring(16,21), historique[i])));
			}
			for (int i=0; i < histoPO.size() ;  i++) {
				String h=histoPO.get(i);
				listPO.add((String.format("%s/%s/%s %s %s", h.substring(11,15), h.substring(8,10), h.substring(5,7), h.substring(16,21), h)));
			}
			Collections.sort(listPO);
			// After the reverse, the largest prefix comes first.
			Collections.reverse(listPO);
			int maxh = 60;
			for (int i=0; i< listPO.size() && i < maxh;  i++) {
				// Removes the first 16 characters of the sort prefix; its final space stays in
				// front of the entry.
				s.append(listPO.get(i).substring(16));
				s.append("\n");
			}
		}
		else 
		 if (ok && min>=0)
		 {
		   s.append("Historique :\n");
		   for (int i=min; (i<max) && i!=500;  i++) {
			  if (historique[i].length() == 0) continue;
			  s.append(historique[i]);
			  s.append("\n");
		   }
		 }
       
       ((TextView)findViewById(R.id.textViewHisto)).setText(s.toString());
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	    int orientation = newConfig.orientation;
	    // Whatever the device reports, the screen is locked to MainActivity.orientation.
	    switch(orientation){
		
	        case Configuration.ORIENTATION_PORTRAIT:
	        	if (MainActivity.orientation=="Portrait") lockScreenRotation(Configuration.ORIENTATION_PORTRAIT);
	        	else lockScreenRotation(Configuration.ORIENTATION_LANDSCAPE);
	            break;
	        case Configuration.ORIENTATION_LANDSCAPE:
	        	if (MainActivity.orientation=="Portrait") lockScreenRotation(Configuration.ORIENTATION_PORTRAIT);
	        	else lockScreenRotation(Configuration.ORIENTATION_LANDSCAPE);
	            break;
	        default:
	            break;
	    }

	}
	private void lockScreenRotation(int orientation) {
	    switch (orientation) {
	    case Configuration.ORIENTATION_PORTRAIT:
	    	Log.i("lockScreenRotation", "PORTRAIT" );
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	break;
	    case Configuration.ORIENTATION_LANDSCAPE:
	    	Log.i("lockScreenRotation", "LANDSCAPE" );
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    
            break;
	    default:
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            break;
	    }
	}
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
                            new REFLEXION().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// il fait reflechir le BATCH
                            if(tempsmax == 0) new ProgressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//si batch progress=% de mots analyses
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
                // string; a game also ends after its 30th move, the size of Sac. partie_finie then
                // stays 1 and the chrono is reset and stopped.
                if ((tirage_alea.contains("partie finie")) || (tirage_alea.equals("200 tentatives de tirage")) || numero_coup >= Sac.length) {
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
                // tirage_nb counts the letters before '-', capped at tirage_max. The bag
                // remainder is cut from position tirage_nb+1 onward.
                tirage_nb=indexlettretest;

                if (tirage_nb > tirage_max) tirage_nb = tirage_max;

                for (int n = 0; n < tirage_max; n++) {
                    tirage_lig[n]=-1;//tuile non placee
                    tirage_col[n]=n;
                }

                if (tirage_alea.length() > tirage_nb) {
                    if (tirage_alea.contains("+")) {
                        int n=tirage_alea.indexOf("+");
                        sac_reste=tirage_alea.substring(tirage_nb+1,n);//si + qui succèdent au tirage
                        String comment=tirage_alea.substring(n + 1);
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

        EditText champ_mot = (EditText) findViewById(R.id.editText1);
        EditText champ_pos1 = (EditText) findViewById(R.id.editText2);
        EditText champ_pos2 = (EditText) findViewById(R.id.editText3);
        EditText champ_points = (EditText) findViewById(R.id.pointsTEST);

        for (j = 0; j < 15; j++)  (mot[j]) = 0;//init

        if (test) {
            champ_mot = (EditText) findViewById(R.id.editTEST1);
            champ_pos1 = (EditText) findViewById(R.id.editTEST2);
            champ_pos2 = (EditText) findViewById(R.id.editTEST3);
        }

        // 100 and -1 are sentinels; they stay in place only when no tile of the draw has been
        // placed.
        int debutlig=100;
        int finlig=-1;
        int debutcol=100;
        int fincol=-1;
        Log.i("dupli_determine_mot", DebutTrace + " test:" + test + " controle:" + controle + " motavecjoker:" + motavecjoker + " mot:" + champ_mot.getText().toString());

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
            if (controle && (debutlig == finlig) && (debutlig == 7) && (fincol <7)) res =false;
            if (controle && (debutlig == finlig) && (debutlig == 7) && (debutcol >7)) res =false;

            if ((debutcol == fincol) && (debutlig != finlig) && (debutcol != 7)) res = false;// tuile centrale sur la colonne du centre
            if (controle && (debutcol == fincol) && (debutcol == 7) && (finlig <7)) res =false;
            if (controle && (debutcol == fincol) && (debutcol == 7) && (debutlig >7)) res =false;
        }

        if (!res) {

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

        if (horizontal) {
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
        if (horizontal) {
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

        if (controle && !res) {
            if (debutlig != 100) Toast.makeText(this, getString(R.string.mauvais), Toast.LENGTH_SHORT).show();
            return (false);
        }

        String debutmot = String.valueOf(mot);
        String smot;
        if (horizontal)  i=fincol-debutcol+1;
        else i=finlig-debutlig+1;

        // A word given with its jokers replaces the one read off the board.
        if (motavecjoker.length() != 0) {
            champ_mot.setText(motavecjoker);
        } else {
            champ_mot.setText(debutmot.substring(0, i));
        }

        // Unused slots of mot hold '\0', which trim() drops along with spaces.
        smot = String.valueOf(champ_mot.getText()).trim();

// position du mot : lettre de la ligne et numero de la colonne
        if (horizontal) {
            // Rows print as letters, so row 0 is "A" and row 14 is "O". A horizontal word is
            // written letter then number, a vertical one number then letter.
            champ_pos1.setText(AZ.substring(debutlig, debutlig + 1));
            // Columns print 1-based. Single digits sit every 2 characters of CHIFFRE, and "10" to
            // "15" sit every 3 characters from index 20. debutcol 0 gives substring(2,3) = "1", 8
            // gives (18,19) = "9", 9 gives (20,22) = "10", and 14 gives (35,37) = "15".
            if (debutcol < 9) champ_pos2.setText(CHIFFRE.substring((debutcol * 2) + 2, (debutcol * 2) + 3));
            else champ_pos2.setText(CHIFFRE.substring(18 + ((debutcol - 9) * 3) + 2, 19 + ((debutcol - 9) * 3) + 3));
        } else {
            champ_pos2.setText(AZ.substring(debutlig, debutlig + 1));
            if (debutcol < 9) champ_pos1.setText(CHIFFRE.substring((debutcol * 2) + 2, (debutcol * 2) + 3));
            else champ_pos1.setText(CHIFFRE.substring(18 + ((debutcol - 9) * 3) + 2, 19 + ((debutcol - 9) * 3) + 3));
        }
        Log.i("dupli_determine_mot","determine_mot :" + smot + " en " + champ_pos1.getText() + champ_pos2.getText() + "  mot avec joker:" + motavecjoker);

// cherche et affiche le nombre de points du mot

        if (test) {
            // Scoring runs before the placed tiles are copied back onto plateau. A negative score
            // makes the placement fail.
            point_mot = compter_test(smot, horizontal, debutlig, debutcol);
            for (int n = 0; n < tirage_nb; n++) {
                if (tirage_lig[n] > -1) plateau[tirage_lig[n]][tirage_col[n]] = tirage[n];
            }
            champ_points.setText(String.format("%d", point_mot));
            if (point_mot < 0) return (false);
            else return (true);
         }

        return (true);

   }//dupli_determine_mot


	/*
	 * Back key handling, quit dialog and options menu actions (about, help, download,
	 * anagram finder, advice, history reset).
	 */

	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(tabhostInt==1){
				Log.i("onKeyDown","TabhostInt:"+tabhostInt+" -> 0");
				monTabHost.setCurrentTab(0);	
			}else if(tabhostInt==2){
				Log.i("onKeyDown","TabhostInt:"+tabhostInt+" -> 1");
				monTabHost.setCurrentTab(1);	
			}else if(tabhostInt>=3){
				// From tab 3 or higher, Back returns to tab 1 once a move has been played
				// (numero_coup above 0), otherwise to tab 0.
				if(numero_coup>0){
					Log.i("onKeyDown","TabhostInt:"+tabhostInt+" -> 1");
					monTabHost.setCurrentTab(1);
				}else{
					Log.i("onKeyDown","TabhostInt:"+tabhostInt+" -> 0");
					monTabHost.setCurrentTab(0);
				}
			}else{	
				// A started game (totaltop above 0) that is not finished (partie_finie 0) gets the
				// abandon dialog with a save choice. Any other state gets a plain quit dialog.
				if(totaltop>0 && partie_finie==0){
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setMessage("Abandon partie en cours ?\nEtes vous sûr ?")
							.setCancelable(false)
							.setPositiveButton("Sauvegarder", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									back_answer = true;
							        // The timer is cancelled only when a time limit is set
							        // (tempsmax not 0). Every quit path also raises the stop flags
							        // of both search batches before finish(), so background
							        // searches end with the activity.
							        if (tempsmax!=0) TEMPS.cancel();
									batch_stop=true;
									abandon_partie=true;
									// reflexion_interrompue is raised only if a DUPLI_CONSEIL
									// batch was actually running, so an idle advice search is not
									// marked as interrupted.
									if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
									DUPLI_CONSEIL.batch_STOP=true;
									GADDAG.batch_STOP=true;
									// The save path stores the game, options and game type, then
									// clears DUPLI_PARTIE_ENCOURS. It does not save the history,
									// unlike the Quitter path.
									sauvegarder(false);
									sauvegarder_options(false);
									sauvegarder_typepartie(false);
									Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
									finish();
								}
							})
						.setNeutralButton("Quitter", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer = true;
						        if (tempsmax!=0) TEMPS.cancel();
								batch_stop=true;
								abandon_partie=true;
								if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
								DUPLI_CONSEIL.batch_STOP=true;
								GADDAG.batch_STOP=true;
								Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
								sauvegarder_options(false);
								sauvegarder_historique();		
								finish();
							}
							})							
						.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer = false;
							}
						});
					AlertDialog alert = builder.create();
					alert.show();	
				}else{
					SharedPreferences dupli_prefs= getSharedPreferences("DUPLI",MODE_PRIVATE);
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					int mem_partie_en_cours=dupli_prefs.getInt("DUPLI_PARTIE",0);
					
					// DUPLI_PARTIE holds the number of the stored game, and 0 means none. The
					// erase choice is offered only when it matches a current game number that is
					// not 0.
					if((mem_partie_en_cours==num_partie_en_cours)&&(num_partie_en_cours!=0)){
						builder.setMessage("Quitter avec effacement partie mémorisée ?\nEtes vous sûr ?")
							.setCancelable(false)
							.setPositiveButton("Quitter et Effacer", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									back_answer = true;
							        if (tempsmax!=0) TEMPS.cancel();
									batch_stop=true;
									if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
									DUPLI_CONSEIL.batch_STOP=true;
									GADDAG.batch_STOP=true;
									sauvegarder_historique();
									Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
									// Resetting DUPLI_PARTIE to 0 erases the stored game. The
									// Quitter choice below keeps it.
									Sauve_preference("DUPLI_PARTIE",0);
									sauvegarder_options(false);
									finish();
								}
							})
						.setNeutralButton("Quitter", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer = true;
						        if (tempsmax!=0) TEMPS.cancel();
								batch_stop=true;
								if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
								DUPLI_CONSEIL.batch_STOP=true;
								GADDAG.batch_STOP=true;
								sauvegarder_historique();
								Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
								sauvegarder_options(false);
								finish();
							}
							})
							.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer = false;
							}
						});
					AlertDialog alert = builder.create();
					alert.show();
				
					}else{
						builder.setMessage("Etes vous sûr de vouloir quitter ?")
						.setCancelable(false)
						.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer = true;
						        if (tempsmax!=0) TEMPS.cancel();
								batch_stop=true;
								if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
								DUPLI_CONSEIL.batch_STOP=true;
								GADDAG.batch_STOP=true;
								sauvegarder_historique();
								Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
								sauvegarder_options(false);
								finish();
							}
							})
						.setNegativeButton("Non", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								back_answer = false;
							}
						});
				
					AlertDialog alert = builder.create();
					alert.show();
					}
				}
			}	
		}
	    // Tab switches leave back_answer unchanged. Quit choices set it to true and Annuler or Non
	    // set it to false.
	    return back_answer;
	}
	
	/**
	 * Same dialogs as the top-level Back key branch. The menu Quitter entry calls it after showing
	 * tab 0.
	 */
	void Dialogue_Quitter(){
		if(totaltop>0 && partie_finie==0){
				
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage("Abandon partie en cours ?\nEtes vous sûr ?")
				.setCancelable(false)
				.setPositiveButton("Sauvegarder", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					back_answer = true;
					if (tempsmax!=0) TEMPS.cancel();
					batch_stop=true;
					abandon_partie=true;
					if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
					DUPLI_CONSEIL.batch_STOP=true;
					GADDAG.batch_STOP=true;
						sauvegarder(false);
						sauvegarder_options(false);
						sauvegarder_typepartie(false);
						Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
						finish();
					}
				})
				.setNeutralButton("Quitter", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					back_answer = true;
					if (tempsmax!=0) TEMPS.cancel();
					batch_stop=true;
					abandon_partie=true;
					if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
					DUPLI_CONSEIL.batch_STOP=true;
					GADDAG.batch_STOP=true;
						Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
						sauvegarder_options(false);
						sauvegarder_historique();		
						finish();
					}
					})							
					.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					back_answer = false;
					}
					});
			AlertDialog alert = builder.create();
			alert.show();	
		}else{
			SharedPreferences dupli_prefs= getSharedPreferences("DUPLI",MODE_PRIVATE);
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			int mem_partie_en_cours=dupli_prefs.getInt("DUPLI_PARTIE",0);					
			if((mem_partie_en_cours==num_partie_en_cours)&&(num_partie_en_cours!=0)){
				builder.setMessage("Quitter avec effacement partie mémorisée ?\nEtes vous sûr ?")
					.setCancelable(false)
					.setPositiveButton("Quitter et Effacer", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						back_answer = true;
						if (tempsmax!=0) TEMPS.cancel();
						batch_stop=true;
						if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
						DUPLI_CONSEIL.batch_STOP=true;
						GADDAG.batch_STOP=true;
						sauvegarder_historique();
						Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
						Sauve_preference("DUPLI_PARTIE",0);
						sauvegarder_options(false);
							finish();
						}
					})
					.setNeutralButton("Quitter", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						back_answer = true;
						if (tempsmax!=0) TEMPS.cancel();
						batch_stop=true;
						if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
						DUPLI_CONSEIL.batch_STOP=true;
						GADDAG.batch_STOP=true;
						sauvegarder_historique();
						Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
						sauvegarder_options(false);
						finish();
						}
					})
					.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					back_answer = false;
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				
			}else{
				builder.setMessage("Etes vous sûr de vouloir quitter ?")
				.setCancelable(false)
				.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					back_answer = true;
					if (tempsmax!=0) TEMPS.cancel();
					batch_stop=true;
					if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
					DUPLI_CONSEIL.batch_STOP=true;
					GADDAG.batch_STOP=true;
					sauvegarder_historique();
					Sauve_preference("DUPLI_PARTIE_ENCOURS",0);
					sauvegarder_options(false);
					finish();
					}
				})
				.setNegativeButton("Non", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					back_answer = false;
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}	
	}		
	

	
	
	//////////////////////////////// MENU OPTIONS
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog.Builder builderB = new AlertDialog.Builder(this); 

		int id = item.getItemId();
		switch (id){
	    case R.id.aidejeu:
	    	// The help shown depends on the tab. Tab 1 gets the board help.
	    	if(tabhostInt==1)affiche_aide_jeu(R.raw.aideplateau);else affiche_aide_jeu(R.raw.aide);
			return true;
	    case R.id.aide2:
	    	affiche_aide(R.raw.lettres2,true);
			return true;
	    case R.id.aide3:
	    	affiche_aide(R.raw.lettres3,true);
			return true;
	    case R.id.aideJ:
	    	affiche_aide(R.raw.j,true);
			return true;
	    case R.id.aideK:
	    	affiche_aide(R.raw.k,true);
			return true;
	    case R.id.aideQ:
	    	affiche_aide(R.raw.q,true);
			return true;
	    case R.id.aideW:
	    	affiche_aide(R.raw.w,true);
			return true;
	    case R.id.aideX:
	    	affiche_aide(R.raw.x,true);
			return true;
	    case R.id.aideY:
	    	affiche_aide(R.raw.y,true);
			return true;
	    case R.id.aideZ:
	    	affiche_aide(R.raw.z,true);
			return true;
	    case R.id.action_settings:
	    	// The settings entry reuses the options button's click handler through callOnClick.
	    	Button bb=(Button)findViewById(R.id.buttonOptions);
	    	bb.callOnClick();
	    	return true;
	    case R.id.Quitter :
	    	monTabHost.setCurrentTab(0);
			Dialogue_Quitter();
	    	return true;
	    case R.id.conseil:
	    	// reflexion_str2 must not be null here. When it is empty, no dialog is shown.
	    	if(reflexion_str2.length()!=0){
	    		StringBuilder texte_conseil=new StringBuilder();
	    		texte_conseil.append("Meilleurs mots du coup n°: "+numero_coup+"\n");
	    		// keep at most 50 lines
	    		int nb_lignes=0;
	    		// Copies reflexion_str2 up to, but not including, its 50th newline. For example,
	    		// 60 lines give the first 50, the last one without its newline. Fewer than 50
	    		// newlines copy the whole string.
	    		for(int j=0;j<reflexion_str2.length();j++){
	    			if(reflexion_str2.charAt(j)=='\n'){
	    				nb_lignes++;
	    				if(nb_lignes==50)j=reflexion_str2.length();else	    			
	    				texte_conseil.append(reflexion_str2.charAt(j));
	    			}else{
	    				texte_conseil.append(reflexion_str2.charAt(j));
	    			}
	    		}
	    		builder.setMessage(texte_conseil.toString())
	    		.setPositiveButton("OK",null)
	    		;
	    		AlertDialog alert = builder.create();
	    		alert.show();
	    	}	    		
	    	return true;
	    case R.id.anagrammeur:
	    	// The anagram list is shown only without a time limit (tempsmax 0). Otherwise the
	    	// refusal message is shown.
	    	if(tempsmax==0){
	    			if(anagrammeur_str.length()>0){
	    				builder.setMessage(anagrammeur_str)
	        			.setPositiveButton("OK",null)
	        			;    			
	    			}else{
	    				builder.setMessage("Encore un peu de patience ...")
	        			.setPositiveButton("OK",null)
	        			;	
	    			}
	    			AlertDialog alert = builder.create();
	    			alert.show();
	    	}else{
	    		builder.setMessage("Pas d'anagrammeur avec une limite de temps. Désolé.")
	    		   .setPositiveButton("OK",null)
	    		   ;
	    		AlertDialog alert = builder.create();
	    		alert.show();
	    	}
	    	return true;
	    case R.id.raz:
	    	AlertDialog.Builder builderZ = new AlertDialog.Builder(MainActivity.this);
			builderZ.setMessage("Effacer l'historique ?")
				.setCancelable(false)
				.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					// Every one of the max_histo slots is reset to an empty string rather than
					// null, and histoPO is emptied before the history is saved.
					for(int i=0;i<max_histo;i++){
							historique[i]="";	
						}
					histoPO.clear();
						sauvegarder_historique();
					}
					})
				.setNegativeButton("Non", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					back_answer = false;
					}
				});

			AlertDialog alertZ = builderZ.create();
			alertZ.show();
	    	return true;
	    case R.id.Apropos:
	    	MESSAGE="Lettres 7 duplicate v "+versionName+"\nDéveloppeur Paul Durand\ndev@mail.example";
	    	AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
	    	builder2.setMessage(MESSAGE)
	    	
	    	.setPositiveButton("Me contacter par mail", new DialogInterface.OnClickListener() {

		        public void onClick(DialogInterface dialog, int id) {
		            /* Create the Intent */
		        	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:dev@mail.example"));
		            /* Fill it with Data */
		            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Lettres 7 duplicate v "+versionName);
		            startActivity(emailIntent);
		            
		        }

		    })	    	
	    	.setNegativeButton("OK",null)
	    	;
	    	
	    	AlertDialog alert2 = builder2.create();
    		alert2.show();
	    	return true;	    	
	    case R.id.Telecharge:
	    	
	    	builderB.setMessage(affiche_fichier(R.raw.aide_telecharger,false))
	    	.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int id) {
					// A non-empty DUPLI_TELECHARGE means a downloaded game was already chosen, so
					// the user confirms before replacing it. When it is empty, the file chooser
					// opens directly.
					String tmp_telecharge=Lire_preferenceStr("DUPLI_TELECHARGE","");
					Log.i("DUPLI_TELECHARGE",tmp_telecharge);
					
					AlertDialog.Builder builderC = new AlertDialog.Builder(MainActivity.this);
					
					if(!tmp_telecharge.isEmpty()){
						builderC.setMessage("Vous avez déjà choisie une partie téléchargée\n"+tmp_telecharge+"\nConfirmez-vous son remplacement ?")
						.setPositiveButton("Remplacer",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
						    	 Intent intent = new Intent();
						    	 // The plain text MIME type with CATEGORY_OPENABLE limits the
						    	 // chooser to openable text files. The request code is 999.
						    	 intent.setType(Intent.normalizeMimeType("text/plain"));
						    	 intent.setAction(Intent.ACTION_GET_CONTENT);

						    	 intent.addCategory(Intent.CATEGORY_OPENABLE);
						    	 Intent i = Intent.createChooser(intent, "Choisir le fichier");
						    	 startActivityForResult(i, 999);
						    	 monTabHost.setCurrentTab(0);
							}
							
						})
						.setNeutralButton("re Jouer",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Replays the downloaded game under game number 999, the same
								// value used as the chooser request code. The options are saved
								// before the game is restarted.
								num_partie=999;
					    	 	num_partie_en_cours=num_partie;
					    	 	test_partie_libre=false;
					    	 	sauvegarder_options(true);
								// The search batches are stopped before init_partie so no search
								// keeps running against the previous game.
								if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
								DUPLI_CONSEIL.batch_STOP=true;
								GADDAG.batch_STOP=true;								
								num_partie_suiv=-1;
                        // num_partie_suiv is set to -1 before the game is initialised.
                        init_partie(LANCER_TACHE);
							}
						})
						.setNegativeButton("Annuler",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
						;
						AlertDialog alert = builderC.create();
						alert.show(); 
					}else{
						Intent intent = new Intent();
				    	 intent.setType(Intent.normalizeMimeType("text/plain"));
						 intent.setAction(Intent.ACTION_GET_CONTENT);
				    	 intent.addCategory(Intent.CATEGORY_OPENABLE);
				    	 Intent i = Intent.createChooser(intent, "Choisir le fichier");
				    	 startActivityForResult(i, 999);
				    	 monTabHost.setCurrentTab(0);
					}	 
				}
			})	    	
	    	;
	    	
	    	AlertDialog alerteTelecharge = builderB.create();
	    	alerteTelecharge.show();

	    	
	    	return true;
	    }
	    return true;
	}


  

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
                reader.close();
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
                reader.close();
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
                reader.close();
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
        InputStream raw = null;
        try {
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
                    // The score grid takes its ids from textview00 plus ten per move, plus a column
                    // index from 0 to 9. Move 2, column 3 is R.id.textview00 + 23, so the ids must
                    // be declared in that order.
                    TextView mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 0);
                    if (point_mot == pointtop) {
                        // A star marks a move that scored the top.
                        mtv.setText(String.format("%d *", numero_coup + 1));
                    } else {
                        mtv.setText(String.format("%d", numero_coup + 1));
                    }
                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 1);
                    mtv.setText(mot);
                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 2);
                    mtv.setText(String.format("%d", point_mot));
                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 3);
                    mtv.setText(String.format("%d", point_total));
                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 4);
                    mtv.setText(top);
                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 5);
                    mtv.setText(String.format("%s", postop1));
                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 6);
                    mtv.setText(String.format("%d", pointtop));
                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 7);
                    mtv.setText(String.format("%d", totaltop));
                    mtv = (TextView) findViewById(R.id.textview00 + (numero_coup ) * 10 + 8);
                    ecart = point_total-totaltop;
                    mtv.setText(String.format("%d", ecart));

                    mtv = (TextView) findViewById(R.id.textview00 + numero_coup * 10 + 9);
                    mtv.setText(Lire_preferenceStr( E + "TIRAGE"+numero_coup,""));

                    // The running percentage goes into column 8 of the next row, which the next
                    // move then overwrites with its own gap.
                    mtv = (TextView) findViewById(R.id.textview00 + (numero_coup+1) * 10 + 8);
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
            }
        } catch (FileNotFoundException e) {
            Log.i("lire_sauvegarde", fichier+" inexistant");
        } catch (Throwable t) {
            Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_SHORT).show();
            Log.i("lire_sauvegarde", "DUPLI.data Exception : " + t.toString());
        } finally {
            if (raw != null) try { raw.close(); } catch (IOException e) { }
        }
        partie_finie = 0;
        // In a free game the bag is recomputed from the board and handed to TirageAlea before the
        // next draw.
        if (test_partie_libre && numero_coup < Sac.length) {
            sac_reste = calcul_sac_reste(true);
            Sac[numero_coup] = sac_reste;
            TirageAlea.Init_reste(sac_reste);
            Top_lettre_tirage="";
        }
        lecture_fichier(LANCER_TACHE);
        // A finished game comes back as partie_finie() leaves it: no rack, OK and TEST hidden,
        // Sauver partie shown.
        if (partie_finie == 1) {
            tirage_nb = 0;
            btnOK.setVisibility(View.INVISIBLE);
            btnTEST.setVisibility(View.INVISIBLE);
            btnSauverPartie.setVisibility(View.VISIBLE);
        }
        afficher_lettre_tirage();
        affiche_plateau();

        if (!bPartieJoker || test_partie_libre) affiche_reste();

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

    // Reads back the type settings stored by sauvegarder_typepartie and sauvegarder (PO_NB_JOKER).
    public void lire_typepartie(boolean encours){
        String E = encours ? "E" : "";
        tirage_max = Lire_preference(E+"TIRAGE_MAX", 7);
        taille_scrabble = Lire_preference(E+"TAILLE_SCRABBLE", 7);
        bPOjoker = Lire_preference(E+"POJOKER",0)!=0;
        if(bPOjoker) nbJokerUtilise=Lire_preference(E+"PO_NB_JOKER",0);
    }

    public void sauvegarder(boolean enCours) {
        final String methodName = "sauvegarder";
        String indice="";
        getSharedPreferences("DUPLI",0);

        // A free game is stored as game number -1. The saved number and the RESTE test at the end
        // of this method both rely on this value.
        if (test_partie_libre)  num_partie = -1;
        if (enCours)  {
            // A numbered game is filed under num_partie_en_cours: once it has ended, the scores
            // tab has already put the next proposed number in num_partie.
            Sauve_preference("DUPLI_PARTIE_ENCOURS",test_partie_libre ? num_partie : num_partie_en_cours);
            Sauve_preference("DUPLI_COUP_ENCOURS",numero_coup);
            // The "E" prefix keeps the keys of a game in progress apart from those of a finished
            // game. The file name follows the same split, DUPLI_ENCOURS.data against DUPLI.data.
            indice="E";
        }
        else {
            // The same for a game saved on quitting: the ± buttons of the Menu tab change num_partie.
            Sauve_preference("DUPLI_PARTIE",test_partie_libre ? num_partie : num_partie_en_cours);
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
                int n= R.id.textview00+i*10;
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

                n= R.id.textview00+9+i*10;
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
                osw.write(histoPO.get(i) + "\n");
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
            for (int i = 1; i < SousTop.length; i++) {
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

        // The static arrays are stored as copies: on re-creation lire_sauvegarde rewrites them
        // before restoreEtat_choix reads the Bundle back.
        etat.putCharArray("tirage",tirage.clone());

        // Bundle has no two-dimensional char array, so the board is stored as 15 separate rows,
        // "plateau0" to "plateau14". plateau must have at least 15 rows here.
        etat.putCharArray("plateau"+0,plateau[0].clone());
        etat.putCharArray("plateau"+1,plateau[1].clone());
        etat.putCharArray("plateau"+2,plateau[2].clone());
        etat.putCharArray("plateau"+3,plateau[3].clone());
        etat.putCharArray("plateau"+4,plateau[4].clone());
        etat.putCharArray("plateau"+5,plateau[5].clone());
        etat.putCharArray("plateau"+6,plateau[6].clone());
        etat.putCharArray("plateau"+7,plateau[7].clone());
        etat.putCharArray("plateau"+8,plateau[8].clone());
        etat.putCharArray("plateau"+9,plateau[9].clone());
        etat.putCharArray("plateau"+10,plateau[10].clone());
        etat.putCharArray("plateau"+11,plateau[11].clone());
        etat.putCharArray("plateau"+12,plateau[12].clone());
        etat.putCharArray("plateau"+13,plateau[13].clone());
        etat.putCharArray("plateau"+14,plateau[14].clone());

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
                                            if (dupli_determine_mot(true, true, mottmp.getText().toString().trim(), "remplace_joker")) verif_mot(true);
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
                            // Both fields must be filled. Otherwise the word is left as it was,
                            // yet it is still checked.
                            if (!input.getText().toString().equals("") && !input2.getText().toString().equals("")) {
                                char complet_joker = '?';
                                complet_joker = input.getText().toString().toLowerCase().charAt(0);
                                char[] tmp = mottmp.getText().toString().toCharArray();
                                // The first letter goes exactly at place_joker, and the second
                                // then replaces any '?' still left. Both are lowered, as in the
                                // one-joker case.
                                tmp[place_joker] = complet_joker;
                                mottmp.setText(String.valueOf(tmp));
                                complet_joker = '?';
                                complet_joker = input2.getText().toString().toLowerCase().charAt(0);
                                String mot = mottmp.getText().toString();
                                mottmp.setText(mot.replace('?', complet_joker));
                                }
                            if (dupli_determine_mot(true, true, mottmp.getText().toString().trim(), "remplace_joker")) verif_mot(true);
                            }
                    });
            builder.create();
            builder.show();
        }
    }
	
		
		
		static String RECHERCHE(String tirageM,boolean T_mode, char lettreExclue, String[] dico,int nbMin2,int nbMin3,int nbMin4,int nbMin5,int nbMin6,int nbMin7,int nbMin8,boolean batch) {
			
			StringBuilder R = new StringBuilder();
					
			// R= texte du resultat
			
			// 0/ mots de 8 lettres : le tirage plus une lettre
			// 1/ mots de 7 lettres
			// 2/ mots de 6 lettres : une lettre retiree du tirage
			// 3/ mots de 5 lettres : deux lettres retirees
			// 4/ mots de 4 lettres : trois lettres retirees
			// 5/ mots de 3 lettres : quatre lettres retirees
			// 6/ mots de 2 lettres : cinq lettres retirees
			String mot;
			
			String tirageMaj= tirageM.toUpperCase();
			// -> tout le tirage en majuscule
			
			if (batch) Log.i("RECHERCHE",   tirageMaj  +" "+tirageMaj.length());		
			
			R.append(" "+ tirageMaj +" -> ");
			
			if (batch) Log.i("RECHERCHE",   "X avant tri :"+tirageMaj +" "+tirageMaj.length());		
			mot=trier(tirageMaj);
			if (batch) Log.i("RECHERCHE",   "X apres tri :"+mot +" "+ mot.length());
			R.append( mot+"\n" );
			// iT starts at -1 so the first header lands in T[0]; each header and each kept word
			// advance it.
			iT=-1;
			nb8=0;nb7=0;nb6=0;nb5=0;nb4=0;nb3=0;nb2=0;
			String FINF;
			
			//0/ mots de 8 lettres : le tirage plus une lettre ----------------------------------
			if ( !batch_stop && nbMin8 != 0 && tirageM.length()== 7) {iT++; T[iT]= "        mot(s) de 8 lettres";
				for (int p = 0; p < 26;p++) {
					// Only the 26 uppercase letters of AZ are tried, never '?' or lowercase; the
					// added letter is re-sorted into the key before the lookup.
					FINF=chercheDichotomique(trier(mot + AZ.substring(p, p+1)), dico, 10,nbMin7+1,nbMin8,batch);
					if (!FINF.substring(0, 9).equals("Rien avec")) {
						String[] RLI = FINF.split("\n");
						for (int i = 0; i < RLI.length; i++) {
							R.append(" "+RLI[i].substring(9)+" avec " + AZ.substring(p, p+1)+"\n");
							iT++;nb8++;
							if (iT < 200) {
								T[iT] = RLI[i].substring(9) + " avec " + AZ.substring(p, p+1);
							}
							if (iT < 200)
								Log.i("RECHERCHE", "T[" + iT + "]=" + T[iT]);
						}
					}
				}
			}
			
			//1/ mots de 7 lettres ----------------------------------
			if ( !batch_stop && tirageM.length()>=7) {iT++;if (iT < iTmax) {T[iT] = "        mot(s) de 7 lettres";}
				// Each length has its own section of dico: 7-letter keys are searched from
				// nbMin6+1 up to nbMin7 excluded; the 2-letter section starts at 0.
				FINF=chercheDichotomique(mot, dico, 10,nbMin6+1,nbMin7,batch);
				if (!FINF.substring(0, 9).equals("Rien avec")) {
					String[] RLI = FINF.split("\n");
					for (int i = 0; i < RLI.length; i++) {
						// The offset skips the sorted key and the space after it, so it is the
						// word length plus one.
						R.append(" "+RLI[i].substring(8)+"\n");
						iT++;nb7++;
						if (iT < iTmax)	 T[iT] = RLI[i].substring(8);
						if ( iT < iTmax && batch)
							Log.i("RECHERCHE", "T[" + iT + "]=" + T[iT]);
					}
				}
			}
	        
			//2/ mots de 6 lettres : une lettre retiree -------------------------------------------------------
			String OLD="";
			String NEW="";
			if ( !batch_stop && tirageM.length()>=6) {iT++;if (iT < iTmax) {T[iT] = "        mot(s) de 6 lettres";}
			   for (int p1 = 0; p1 < mot.length();p1++) {
					// lettreExclue is never removed, so every shorter word found keeps it; the
					// count report names it for that reason.
					if ( mot.charAt(p1)!=lettreExclue ){
						if (p1> 0)
							NEW=mot.substring(0, p1)  +  mot.substring(p1+1);	 
						else
							NEW=mot.substring(1);
			                   
						// mot is sorted, so equal letters are adjacent and removing either gives
						// the same string; comparing with the previous candidate skips the
						// repeated lookup. Example: "AABCDEF" without index 0 or 1 is "ABCDEF"
						// both times.
						if ( !NEW.equals(OLD) ) {
							OLD=NEW;
							FINF=chercheDichotomique(OLD, dico, 10,nbMin5+1,nbMin6,batch);
							if (!FINF.substring(0, 9).equals("Rien avec")) {
							String[] RLI = FINF.split("\n");
   							for (int i = 0; i < RLI.length; i++) {
	   								R.append(" "+RLI[i].substring(7)+"\n");
	
									boolean t = false;
									for (int d= 0; d <=iTmax && d <= iT; d++) {
										if (!T[d].substring(0, 2).equals("  ")) {
											if (T[d].equals((RLI[i].substring(7)))) {
												t = true;
												break;
											}
										}
									}
										if (!t) {
											// The counters grow only for words not already in T,
											// so the report counts distinct words.
											iT++;nb6++;
											if (iT < iTmax)
											T[iT] = RLI[i].substring(7);
											if (iT < iTmax && batch)
												Log.i("RECHERCHE", "T[" + iT + "]=" + T[iT]);
									}
							}
							}
						}
					}
			    }
			}
	        
	        //3/ mots de 5 lettres : deux lettres retirees -------------------------------------------------------
	    	
	        if ( !batch_stop && tirageM.length()>=5) {
				iT++;if (iT < iTmax) {T[iT] = "        mot(s) de 5 lettres";}
				//pour la comparaison des tirages partiels pour ne pas refaire
				int iT2=iT;
				OLD="";NEW="";
				for (int p1 = 0; p1 < mot.length()  - 1; p1++) {
					for (int p2 = p1 + 1; p2 < mot.length(); p2++) {
							if (mot.charAt(p1)!=lettreExclue ) {
								if (mot.charAt(p2)!=lettreExclue ) {
									if (p1 != p2 ) {
										   	if (p1> 0)
									    		NEW=mot.substring(0, p1)+mot.substring( p1 + 1 );	 
									    	else
									    		NEW=mot.substring(1);
										   	// Removing p1 shifted every later letter left by one,
										   	// hence p2-1; each further removal subtracts one more.
										   	// Example: "ABCDEFG" with p1=1, p2=3 gives "ACDEFG",
										   	// then "ACEFG".
										   	NEW=NEW.substring(0, p2-1)+NEW.substring( p2  );
											
											if ( !NEW.equals(OLD) ) {
												OLD=NEW;
												FINF=chercheDichotomique(OLD, dico, 10,nbMin4+1,nbMin5,batch);
												if (!FINF.substring(0, 9).equals("Rien avec")) {
													String[] RLI = FINF.split("\n");
													for (int i = 0; i < RLI.length; i++) {
														R.append(" "+RLI[i].substring(6)+"\n");
														boolean t = false;
														// Repeats can only come from the same length, so the
														// scan starts at this section's header; headers
														// begin with spaces and are never compared.
														for (int d =iT2; d <= iTmax && d <= iT; d++) {
															if (!T[d].substring(0, 2).equals("  ")) {
																if (T[d].equals((RLI[i].substring(6)))) {
																	t = true;
																	break;}
															}
														}
														if (!t) {
															iT++;nb5++;
															if (iT < iTmax)
															T[iT] = RLI[i].substring(6);
															if (iT < iTmax && batch)
																Log.i("RECHERCHE", "T[" + iT + "]=" + T[iT]);
														}
													}
												}
											}
									}
								}
							}
					}
				}
	        }
	        
			// 4/ mots de 4 lettres : trois lettres retirees -------------------------------------------------------
			if ( !batch_stop && tirageM.length()>=4) {
				iT++;if (iT < iTmax) {T[iT] = "        mot(s) de 4 lettres";}
				//pour la comparaison des tirages partiels pour ne pas refaire
				int iT2=iT;
				OLD="";NEW="";
				for (int p1 = 0; p1 < mot.length()  - 2; p1++) {
					for (int p2 = p1 + 1; p2 < mot.length() - 1; p2++) {
						for (int p3 = p2 + 1; p3 < mot.length(); p3++) {
							if (mot.charAt(p1)!=lettreExclue ) {
								if (mot.charAt(p2)!=lettreExclue ) {
									if (mot.charAt(p3)!=lettreExclue ) {
											   	if (p1> 0)
										    		NEW=mot.substring(0, p1)+mot.substring( p1 + 1 );	 
										    	else
										    		NEW=mot.substring(1);
											   	NEW=NEW.substring(0, p2-1)+NEW.substring( p2  );
											   	NEW=NEW.substring(0, p3-2)+NEW.substring( p3-1  );
												
												if ( !NEW.equals(OLD) ) {
													OLD=NEW;
													FINF=chercheDichotomique(OLD, dico, 10,nbMin3+1,nbMin4,batch);
													if (!FINF.substring(0, 9).equals("Rien avec")) {
														String[] RLI = FINF.split("\n");
														for (int i = 0; i < RLI.length; i++) {
															R.append(" "+RLI[i].substring(5)+"\n");
															boolean t = false;
															for (int d =iT2; d <= iTmax && d <= iT; d++) {
																if (!T[d].substring(0, 2).equals("  ")) {
																	if (T[d].equals((RLI[i].substring(5)))) {
																		t = true;
																		break;}
																}
															}
															if (!t) {
																iT++;nb4++;
																if (iT < iTmax)
																T[iT] = RLI[i].substring(5);
																if (iT < iTmax && batch)
																	Log.i("RECHERCHE", "T[" + iT + "]=" + T[iT]);
															}
														}
													}
												}		
										}
									}
								}
							}
						}
					}
				}

			// 5/ mots de 3 lettres : quatre lettres retirees -------------------------------------------------------
			if ( !batch_stop && tirageM.length()>=3) {
				iT++;if (iT < iTmax) {T[iT] = "        mot(s) de 3 lettres";}
				//pour la comparaison des tirages partiels pour ne pas refaire
				int iT2=iT;
				OLD="";NEW="";
				for (int p1 = 0; p1 < mot.length()  - 3; p1++) {
					for (int p2 = p1 + 1; p2 < mot.length() - 2; p2++) {
						for (int p3 = p2 + 1; p3 < mot.length() - 1; p3++) {
							for (int p4 = p3 + 1; p4 < mot.length(); p4++) {
								if (mot.charAt(p1)!=lettreExclue ) {
									if (mot.charAt(p2)!=lettreExclue ) {
										if (mot.charAt(p3)!=lettreExclue ) {
											if (mot.charAt(p4)!=lettreExclue ) {
												if (p1> 0)
										    		NEW=mot.substring(0, p1)+mot.substring( p1 + 1 );	 
										    	else
										    		NEW=mot.substring(1);
											   	NEW=NEW.substring(0, p2-1)+NEW.substring( p2  );
											   	NEW=NEW.substring(0, p3-2)+NEW.substring( p3-1  );
												NEW=NEW.substring(0, p4-3)+NEW.substring( p4-2  );
												if ( !NEW.equals(OLD) ) {
													OLD=NEW;
													FINF=chercheDichotomique(OLD, dico, 10,nbMin2+1,nbMin3,batch);
													// Only "Rien" is compared here: a single short
													// result line can be under 9 characters, and
													// substring(0, 9) would throw.
													if (!FINF.substring(0, 4).equals("Rien")) {
														String[] RLI = FINF.split("\n");
														for (int i = 0; i < RLI.length; i++) {
															R.append(" "+RLI[i].substring(4)+"\n");
															boolean t = false;
															for (int d =iT2; d <= iTmax && d <= iT; d++) {
																if (!T[d].substring(0, 2).equals("  ")) {
																	if (T[d].equals((RLI[i].substring(4)))) {
																		t = true;
																		break;}
																}
															}
															if (!t) {
																iT++;nb3++;
																if (iT < iTmax)
																T[iT] = RLI[i].substring(4);
																if (iT < iTmax && batch)
																	Log.i("RECHERCHE", "T[" + iT + "]=" + T[iT]);
															}
														}
													}
												}		
										}
									}
								}
							}
						}
				    }
				}
				}
			}
			// 6/ mots de 2 lettres : cinq lettres retirees -------------------------------------------------------
			if ( !batch_stop && tirageM.length()>=2) {
				iT++;if (iT < iTmax) {T[iT] = "        mot(s) de 2 lettres";}
				//pour la comparaison des tirages partiels pour ne pas refaire
				int iT2=iT;
				OLD="";NEW="";
				for (int p1 = 0; p1 < mot.length()  - 4; p1++) {
					for (int p2 = p1 + 1; p2 < mot.length() - 3; p2++) {
						for (int p3 = p2 + 1; p3 < mot.length() - 2; p3++) {
							for (int p4 = p3 + 1; p4 < mot.length() - 1; p4++) {
								for (int p5 = p4 + 1; p5 < mot.length(); p5++) {
									if (mot.charAt(p1)!=lettreExclue ) {
										if (mot.charAt(p2)!=lettreExclue ) {
											if (mot.charAt(p3)!=lettreExclue ) {
												if (mot.charAt(p4)!=lettreExclue ) {
													if (mot.charAt(p5)!=lettreExclue ) {
														if (p1> 0)
												    		NEW=mot.substring(0, p1)+mot.substring( p1 + 1 );	 
												    	else
												    		NEW=mot.substring(1);
													   	NEW=NEW.substring(0, p2-1)+NEW.substring( p2  );
													   	NEW=NEW.substring(0, p3-2)+NEW.substring( p3-1  );
														NEW=NEW.substring(0, p4-3)+NEW.substring( p4-2  );
														NEW=NEW.substring(0, p5-4)+NEW.substring( p5-3  );
														if ( !NEW.equals(OLD) ) {
															OLD=NEW;
															FINF=chercheDichotomique(OLD,dico, 10,0,nbMin2,batch);
															if (!FINF.substring(0, 4).equals("Rien")) {
																String[] RLI = FINF.split("\n");
																for (int i = 0; i < RLI.length; i++) {
																	R.append(" "+RLI[i].substring(3)+"\n");
																	boolean t = false;
																	for (int d =iT2; d <= iTmax && d <= iT; d++) {
																		if (!T[d].substring(0, 2).equals("  ")) {
																			if (T[d].equals((RLI[i].substring(3)))) {
																				t = true;
																				break;}
																		}
																	}
																	if (!t) {
																		if (iT < iTmax) iT++;nb2++;
																		if (iT < iTmax)
																		T[iT] = RLI[i].substring(3);
																		if (iT < iTmax && batch)
																				Log.i("RECHERCHE", "T[" + iT + "]=" + T[iT]);
																	}
																}
															}
														}		
													}
												}
											}
										}
									}
								}
							}
						}
				    }
					}
				}
			if (!T_mode) {  // => le résultat est le nombre de mots trouves par longueur
				// A positive nbMin8 gives the full report; otherwise 8-letter words are left out
				// and the report says the words contain lettreExclue.
				if (nbMin8>0)
					R=new StringBuilder (" avec "+mot+" nombre de mot(s) :\n" + nb8+" de 8 lettres\n" + nb7+" de 7 lettres\n" + nb6+" de 6 lettres\n" + nb5+
					" de 5 lettres\n" + nb4+" de 4 lettres\n" + nb3+" de 3 lettres\n" + nb2+" de 2 lettres\n");

				else
					R=new StringBuilder (" avec "+mot+" nombre de mot(s) contenant "+lettreExclue+" :\n" + nb7+" de 7 lettres\n" + nb6+" de 6 lettres\n" + nb5+
					" de 5 lettres\n" + nb4+" de 4 lettres\n" + nb3+" de 3 lettres\n" + nb2+" de 2 lettres\n");
			}
			if (T_mode) {// => le résultat est la liste des solutions
				R=new StringBuilder (" "+tirageM+" -> solutions :\n");
				// Lists T[0..iT], section headers included.
				for (int ii=0;ii<=iT;ii++) {
				   R.append( T[ii]+"\n");	
				}
				R.append( " -----------");
			}
		return R.toString() ;
		}
		
		
// chercheDichotomique()-----------------------------------------------------------------------------------------------------
		
		static String chercheDichotomique(String chaine, String[] dico, int NbMax,int ND,int NF,boolean batch) {
			// recherche dans dico[ND..NF[ les entrees commencant par chaine (au plus NbMax)
			// constitue le retour par ligne
			MainActivity.chercheD_str=chaine.toUpperCase();

			int B = ND;
			int E = NF;
			int M;
			int dt = 0;
	
			chercheD_RESULTAT="";
			int nbVal=0;		
			// lg is the length of the key before any joker rewrite.
			int lg=chercheD_str.length();
			
			

			if (!chercheD_str.contains("?")) { //dichotomique
				M=(E-B)/2+B;
			    // Narrowing runs only while more than 50 entries separate B and M; a key greater
			    // than or equal to the same-length prefix of dico[M] moves B up, otherwise E moves
			    // down, and the rest is scanned linearly.
			    while (M-B > 50) {
		            lg = chercheD_str.length();
				    if (chercheD_str.substring(0, lg).compareTo(dico[M].substring(0, lg)) >= 0) {
			    	    dt=1;
			        } else {dt=-1;}
				    if ( dt==1 ) {
				         B=M;
				         M=B+(E-B)/2;						         
				    } else {
				         E=M;
				         M=B+(M-B)/2;
				    }
			    }
			    nbVal=0;
			    // balayage lineaire de la zone restante
			    for (int i=B; i<E; i++){
		        	// Every entry in the range must have at least lg characters, or substring
		        	// throws.
		        	if (dico[i].substring(0,chercheD_str.length()).equals(chercheD_str) && !chercheD_RESULTAT.contains("\n"+dico[i].substring(0,lg )+"\n") ) {	
                        chercheD_RESULTAT=chercheD_RESULTAT +dico[i]+"\n";
                        nbVal++;
                	    // NbMax caps the matches per lookup, so each sub-draw adds at most NbMax
                	    // words.
                	    if (nbVal >= NbMax) break;
		        	} 
			    }
			} else { //presence de ?   balayage au lieu de dicho
				// The sorted draw puts '?' first because '?' sorts before 'A', so the first
				// character is dropped and every remaining letter may be preceded or followed by
				// one extra letter. Example: "?AB" gives "^.?A.?B.? ", which matches a key such as
				// "ABE " in its first four characters.
				chercheD_str = "^.?" ;
				for (int z = 1; z < chaine.length(); z++) {
						 chercheD_str += chaine.substring(z, z+1) + ".?" ;
				}
				chercheD_str=chercheD_str+" ";// l'espace marque la fin du mot
				// lg grows by one so that the compared prefix includes the space ending the key;
				// only keys as long as chaine, with the joker standing for one letter, can match.
				lg=lg+1;
				nbVal=0;		
				for (int i=B; i<E; i++){
		        	if (dico[i].substring(0,lg).matches(chercheD_str) && !chercheD_RESULTAT.contains("\n"+dico[i].substring(0,lg )+"\n") ) {
                        chercheD_RESULTAT=chercheD_RESULTAT +dico[i]+"\n";
                        nbVal++;
                	    if (nbVal >= NbMax) break;
		        	}
			    }
			}

		    // No match returns "Rien avec " plus the key, which callers test by prefix; matches
		    // are full dico lines, each ending with a newline.
		    if (nbVal==0) {
		    	chercheD_RESULTAT= "Rien avec "+chaine;
		    } 

		    return chercheD_RESULTAT;
		}



//--------------------------------------------------		
static String trier (String S) {
    	// triage par ordre croissant des caracteres (20 premiers au plus)
		char c;
	    char D[] = S.toCharArray();
	    // Only the first 20 characters are sorted; later ones stay in place. Order is by char
	    // code, so '?' precedes uppercase, which precedes lowercase; an empty string comes back
	    // empty.
	    for (int j = 0; j < S.length() && j < 20; j++) {
	    	for (int jj = j + 1; jj < S.length() && jj < 20; jj++) {
		         if (D[j] > D[jj]) {
			         c = D[jj];
			         D[jj] = D[j];
			         D[j] = c;
		         }
	    	}
	    }
   	    return String.valueOf(D);
	}

//--------------------------------------------------		
		private void saisieTirage()  {
		       // 1. Instancie un AlertDialog.Builder
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	     	    // 2. Chaîne la méthode setMessage avec la chaîne à afficher
		        // 3. Récupère le layout de saisie_tirage.xml
		        LayoutInflater inflater = getLayoutInflater();
		        // show() does not wait: tirage_str is set only when OK is pressed, after this
		        // method has returned; Annuler leaves it unchanged.
		        builder.setMessage("Saisir le tirage ")
		        .setView(inflater.inflate(R.layout.saisie_tirage, null))
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int id) {
		        	   final EditText generationText = ((AlertDialog) dialog).findViewById(R.id.saisi_Tirage); 
					   String tirage = generationText.getText().toString();
					   Log.i("saisieTirage","saisieTirage:"+tirage+".");
					   tirage_str=tirage;
		            }
		        })
		        .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int id) {
		            	dialog.dismiss();
		            }
		        })
		        .create()
		        .show(); 
		}

	
	
//--------------------------------------------------		
	
   static String mise_en_forme(String colign,int ieme,int j) {
	   //donne A1 ou 1A suivant ligne ou col
		//ieme = indice de la lettre dans AZ, j = numero a partir de 0
		String coordonnee; 
		// Example: ieme 2 and j 4 give "C 5" for "H" and "5 C" otherwise; ieme must be below the
		// 53 characters of AZ.
		if ( colign.equals("H") ) {
			coordonnee = AZ.substring(ieme, ieme+1) + " " + (j + 1);
		} else {
			coordonnee =  (j + 1) + " " + AZ.substring(ieme, ieme+1);
		}
		return coordonnee;
	}
	

//-----------------------------------------------------------------------------
//simulation publish progress pour les chaines retour en provenance de la recherche
	  static void batch_publishProgress(String RES) {
		  if (!RES.equals(""))  {
			  // Comparing with the last stored string keeps consecutive repeats out; storing stops
			  // once index 99 is filled, after which results are only logged.
			  if ( batch_liste_i < 0 || (batch_liste_i>=0 && batch_liste_i<99 && !RES.equals(batch_liste[batch_liste_i]))  ) {
				  batch_liste_i++;
				  batch_liste[batch_liste_i]=RES;
			  }  
			  Log.i("batch_publishProgress", RES );
		  }
	  }

    /**
     * Maps a menu choice to draw size, counted word length and joker mode. Any other item returns
     * false and leaves the settings unchanged.
     */
    boolean type_partie(MenuItem menu_item){
        TextView typePartie=(TextView)findViewById(R.id.typePartie);
        switch (menu_item.getItemId()) {
            case R.id.normale:tirage_max=7;taille_scrabble=7; bPOjoker=false; break;
            case R.id.po7et8:tirage_max=8;taille_scrabble=8; bPOjoker=false; break;
            case R.id.po7sur8:tirage_max=8;taille_scrabble=7; bPOjoker=false; break;
            case R.id.pojoker:tirage_max=7;taille_scrabble=7; bPOjoker=true; break;
            case R.id.po7et8joker:tirage_max=8;taille_scrabble=8; bPOjoker=true; break;
            case R.id.po7sur8joker:tirage_max=8;taille_scrabble=7; bPOjoker=true; break;
            default:return false;
        }
        TypePartie=determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
        typePartie.setText(TypePartie);
        num_partie_en_cours=num_partie;

        return true;
    }
    /**
     * num_partie 999 adds "téléchargée" to the label. A plain 7-letter game without joker gets an
     * empty label, as does any combination not listed.
     */
    String determine_type_partie(int tirage_max,int taille_scrabble,boolean bPOjoker) {
        String TypePartie="";
        if ((tirage_max==7)&&(taille_scrabble==7)&&(!bPOjoker)) {
            if (num_partie==999) TypePartie="téléchargée";
            else TypePartie=""; }
        if ((tirage_max==8)&&(taille_scrabble==7)&&(!bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 sur 8 téléchargée";
            else TypePartie="Partie 7 sur 8"; }
        if ((tirage_max==8)&&(taille_scrabble==8)&&(!bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 ET 8 téléchargée";
            else TypePartie="Partie 7 ET 8"; }
        if ((tirage_max==7)&&(taille_scrabble==7)&&(bPOjoker)) {
            if (num_partie==999) TypePartie="Partie joker téléchargée";
            else TypePartie="Partie joker"; }
        if ((tirage_max==8)&&(taille_scrabble==7)&&(bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 sur 8 joker téléchargée";
            else TypePartie="Partie 7 sur 8 joker"; }
        if ((tirage_max==8)&&(taille_scrabble==8)&&(bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 ET 8 joker téléchargée";
            else TypePartie="Partie 7 ET 8 joker"; }
        return TypePartie;
    }
    String calcul_sac_reste(boolean avecJoker) {
        //retourne les lettres restant dans le sac et compte les jokers déjà posés sur la grille
        String sac;
        // The joker-mode bag holds no '?', while the other bag holds two.
        if (bPOjoker) {
            sac="AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ"; }
        else     {sac="AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ??"; }
        // With avecJoker set, the count starts at 1 and grows by one per joker tile on the grid in
        // joker mode.
        if (avecJoker) nbJokerUtilise=1;

        // A grid tile with AZ index above 25 is a joker. With avecJoker set, joker mode counts it;
        // otherwise it takes one '?' out of the bag.
        for (int r=0;r<15;r++)
            for (int c=0;c<15;c++) if (plateau[r][c]!=' ')
                if (AZ.indexOf(plateau[r][c])>25) {
                    if (avecJoker) {
                        if (bPOjoker) nbJokerUtilise++;
                        else sac=sac.replaceFirst("\\?","");
                    }  }
                else { sac=sac.replaceFirst(""+plateau[r][c],"");  }

        // Only rack slots not yet on the grid (row -1) are removed here. Placed tiles were already
        // removed by the grid loop.
        for (int n=0;n<tirage_max;n++) if (((tirage_lig[n]==-1))&&(tirage_col[n]!=-1))
            if (tirage_str.length()<=n) {
                //les cadres de lettres n'ont pas encore été remplis
            }
            else if (tirage_str.substring(n,n+1).equals("?")) {
                // replaceFirst takes a regex, so '?' must be escaped.
                if (!bPOjoker) sac=sac.replaceFirst("\\?","");
            }
            else sac=sac.replaceFirst(tirage_str.substring(n,n+1),"");
        return sac;
    }
    int recherche_iso_top() { //enregistrement des lignes de REFLEXION de même en-tête que la première
        iso_top.clear();
        String x="";
        // Lines are grouped by their first 5 characters, the score field. The scan stops at the
        // first different header, so only the leading block of equal scores is kept. Every line
        // needs at least 5 characters.
        x=reflexion_str.substring(0,5);
        String[] lignes=reflexion_str.split("\n");
        for (int n=0;n<lignes.length;n++) {
            if (lignes[n].substring(0,5).equals(x)) iso_top.add(lignes[n]);
            else break; }
        Log.i("REFLEXION","iso_top "+iso_top.size()+" "+iso_top.toString());

        return iso_top.size();
    }
    /**
     * Sets pointtop, top, postop1 and postop2 from the chosen line. It needs iso_top filled by
     * recherche_iso_top and sac_reste up to date.
     */
    void choix_du_top() { //choix parmi iso_top (s'il y en a plusieurs) selon plusieurs critères
        String x;
        ArrayList<String> iso_top2=new ArrayList<>();
        ArrayList<Integer> nbPrefSuff=new ArrayList<Integer>();
        ArrayList<String> listeTops2 = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        iso_top2.clear();nbPrefSuff.clear(); listeTops2.clear();
        if ((iso_top.size()>10)||(optionChoixAuHasard))  {  //On ne traite pas les plus de 10 mots (lourd!)
            Random rand = new Random();
            int n = rand.nextInt(iso_top.size()); //choix au hasard
            x=iso_top.get(n);
        } else if (iso_top.size()==1) x=reflexion_str;
        else {
            //un top avec joker n'est retenu que si la lettre du joker est encore dans le sac
            for (int n=0;n<iso_top.size();n++) {
                String s=iso_top.get(n);
                int m=6; while ((m<20)&&(s.charAt(m)!=' ')) m++;
                String mot=s.substring(6,m);
                boolean retenu=false, avecJoker=false;
                // AZ index 26 is '?', and the lowercase letters follow it, so this loop only sees
                // joker letters, which appear lowercase in the word.
                for (int j=26;j<AZ.length();j++) {
                    String lettre=AZ.substring(j,j+1);
                    if (mot.contains(lettre)) {
                        // A joker top is kept only while the letter the joker stands for is still
                        // in the bag. sac_reste holds uppercase letters, hence the conversion.
                        if (sac_reste.contains(lettre.toUpperCase())) {
                            iso_top2.add(s);
                            retenu=true;
                        }
                        avecJoker=true;
                    }
                }
                if ((!retenu)&&(!avecJoker)) iso_top2.add(s);
            }
            // If the filter rejected every top, all of them are used instead of choosing from
            // nothing.
            if (iso_top2.size()==0)
                for (int n=0;n<iso_top.size();n++) iso_top2.add(iso_top.get(n));
            Log.i("choix_du_top","iso_top (2) "+iso_top2.size()+" "+iso_top2.toString());
            if (iso_top2.size()>1) {
                //tri des tops en fonction du nombre de préfixes et suffixes possibles
                int topprefmax=0;
                for (int n=0;n<iso_top2.size();n++) {
                    String s=iso_top2.get(n);
                    int m=6; while ((m<s.length())&&(s.charAt(m)!=' ')) m++;
                    String mot=s.substring(6,m);
                    while (s.charAt(m)==' ') m++;
                    int m2=m; while ((m2<s.length())&&(s.charAt(m2)!=' ')&&(s.charAt(m2)!=',')) m2++;
                    // ep is the position token after the word, ended by a space or a comma.
                    String ep=s.substring(m,m2);
                    int nb=compter_prefixes(mot,ep)+compter_suffixes(mot,ep);
                    nbPrefSuff.add(nb);
                    if (nb>topprefmax) topprefmax=nb;
                    Log.i("choix_du_top",s+" -> iso_top2: "+mot+" nb pref/suff: "+nb+" / x1max:"+topprefmax);
                }
                for (int n=0;n<iso_top2.size();n++) {
                    // Only the tops with the highest prefix-plus-suffix count are kept; the random
                    // pick below breaks ties.
                    if (nbPrefSuff.get(n)==topprefmax) listeTops2.add(iso_top2.get(n));
                }
                Random rand = new Random();
                if (listeTops2.size()>0) x=listeTops2.get(rand.nextInt(listeTops2.size()));
                else x=iso_top.get(rand.nextInt(iso_top.size()));
            } else if (iso_top2.size()==1) x=iso_top2.get(0);
            else {
                nbPrefSuff.clear();
                int topprefmax=0;
                for (int n=0;n<iso_top.size();n++) {
                    String s=iso_top.get(n);
                    int m=6; while ((m<20)&&(s.charAt(m)!=' ')) m++;
                    String mot=s.substring(6,m);
                    while (s.charAt(m)==' ') m++;
                    int m2=m; while ((m2<25)&&(s.charAt(m2)!=' ')) m2++;
                    String ep=s.substring(m,m2);
                    int nb=compter_prefixes(mot,ep)+compter_suffixes(mot,ep);
                    nbPrefSuff.add(nb);
                    Log.i("choix_du_top","iso_top:"+s+" nb pref/suff :"+nb);
                    if (nb>topprefmax) topprefmax=nb;
                }
                for (int n=0;n<iso_top.size();n++) {
                    if (nbPrefSuff.get(n)==topprefmax) listeTops2.add(iso_top.get(n));
                }
                x=listeTops2.get(new Random().nextInt(listeTops2.size()));
            }
        }
        // x may be the whole REFLEXION text when there is only one top. Everything below reads
        // fixed columns of its first line and stops at a space or a newline.
        int m;
        // The score is right-aligned in columns 0-4. "    7" gives m=4 and 7, "   12" gives m=3
        // and 12, and "  105" gives m=2 and 105.
        if (x.charAt(3)==' ') m=4; else if (x.charAt(2)==' ') m=3; else m=2;
        pointtop=Integer.parseInt(x.substring(m,5));
        // The word starts at column 6 and ends at the next space. The bound at 20 limits it to 14
        // characters.
        m=6; while ((m<20)&&(x.charAt(m)!=' ')) m++; top=x.substring(6,m);
        String postop1,postop2;
        // Skips one separator, so the position must follow the word after exactly one space.
        m++;
        // A-O covers the 15 rows or columns of the 15x15 grid. In this form postop1 is the letter
        // and postop2 the number.
        if ((x.charAt(m)>='A')&&(x.charAt(m)<='O')) {  //la position commence par une lettre A-O
            postop1=""+x.charAt(m);
            m++; int m2=m;
            while ((m2<26)&&(m2<x.length())&&(x.charAt(m2)!=' ')&&(x.charAt(m2)!='\n')) m2++;
            postop2=x.substring(m,m2);
        } else {  //la lettre A-O suit le nombre
            // In this form postop1 is the number and postop2 the single letter after it.
            int m2=m+1;
            while ((m2<26)&&(m2<x.length())&&((x.charAt(m2)<'A')||(x.charAt(m2)>'O'))) m2++;
            postop1=x.substring(m,m2);
            postop2=x.substring(m2,m2+1);
        }
        this.postop1=postop1;
        this.postop2 = postop2;
        // The start time was taken on entry, so these two logs bracket the time spent choosing, to
        // the second.
        Log.i("choix_du_top d", " début à " + hours+":"+minutes+":"+seconds);
        calendar = Calendar.getInstance();
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        Log.i("choix_du_top f", "  fin  à " + hours+":"+minutes+":"+seconds);
    }
    void melange_tirage() {
        /* mélange de tirage
         */
        Random rand = new Random();
        int alea, n;
        Log.i("melange_tirage","melange_tirage");
        // Ten random swaps among the tirage_nb letters of the rack, not a full shuffle. The three
        // arrays are swapped together so each letter keeps its row and column. Drawing the same
        // index twice changes nothing.
        for (n=0;n<10&&tirage_nb>0;n++) {
            alea = rand.nextInt(tirage_nb);
            int m=rand.nextInt(tirage_nb);
            int tliga=tirage_lig[alea];
            int tcola=tirage_col[alea];
            char t=tirage[alea];
            tirage_lig[alea]=tirage_lig[m];
            tirage_col[alea]=tirage_col[m];
            tirage[alea]=tirage[m];
            tirage_lig[m]=tliga;
            tirage_col[m]=tcola;
            tirage[m]=t;
        }
    }

    public void lecture_definitions(int id_def) {
        try {
            //Lecture de l'ensemble des définitions dans la ressource brute
            InputStream tmp = this.getResources().openRawResource(id_def);
            if (tmp != null) {
                tmp_stream = new InputStreamReader(tmp);
                reader = new BufferedReader(tmp_stream);
                String line; max_motdef = 0;
                int n;

                //Remplissage des tableaux motdefini et definitions à partir du fichier de définitions
                while ((line = reader.readLine()) != null) {
                    // Each line is a word, a space, then its definition. A line with no space, or
                    // more than 68400 lines, throws. Loading then stops with a toast, and
                    // max_motdef keeps the count read so far.
                    n = line.indexOf(" ");
                    motdefini[max_motdef] = line.substring(0, n);
                    definition[max_motdef] = line.substring(n+1);
                    max_motdef++;
                }
                tmp.close();
            }
        } catch ( FileNotFoundException e) {
            Toast.makeText(this,"FileNotFoundException",Toast.LENGTH_LONG).show();
        } catch (Throwable t) {
            Toast.makeText(this,"Exception : " + t.toString(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns "" when the word is absent, and joins several definitions of one word with "/". The
     * word is passed to matches() as a regex, so it should hold only letters.
     */
    String chercheDichotomiqueDef(String mot){
        //Recherche dichotomique pour sortir la définition de l'ensemble des définitions
        int valI,valS,valmot;
        valI=0;  //indice dans la liste du début de recherche
        valS=max_motdef; //indice dans la liste de la fin de recherche
        String def="";
        String tmp=mot.toUpperCase();
        valmot=(valS+valI)/2;
        valS=valS+valI;
        // Binary narrowing stops once 50 entries or fewer remain, and the linear scan below
        // finishes the search. motdefini must be sorted by String.compareTo. Example with 1000
        // entries: valmot starts at 500; if the word sorts at or after entry 500, valI becomes 500
        // and valmot 750.
        while ((valmot-valI)>50) {
            if (tmp.compareTo(motdefini[valmot])>=0)
            {      valI=valmot;
                valmot=(valS-valmot)/2+valmot;}
            else {
                valS=valmot;
                valmot=(valmot-valI)/2+valI;
            }
        }
        valmot=0;  def="";
        while (valI<valS) {
            // This test must stay ahead of the first-match test below. That test raises valmot to
            // 1, so if it ran first, this one would fire again and repeat the same definition.
            if (motdefini[valI].matches(tmp)&&(valmot>0)) {
                valmot++;
                def=def+"/"+definition[valI];
            }
            if (motdefini[valI].matches(tmp)&&(valmot==0)) {
                valmot++;
                def=definition[valI];
                if (!def.contains(mot)) def=mot+" "+definition[valI];
            }
            // After a match, the first entry that no longer matches ends the scan, so all
            // definitions of one word must be adjacent.
            if (((motdefini[valI].length()<mot.length())||
                    (!motdefini[valI].matches(tmp)))&&
                    (valmot>0)) break;
            valI++;
        }
        return def;
    }

    /**
     * Strips known endings in order and looks up the base form. The first definition found without
     * " inv. " wins and is returned as "BASE definition". Order matters: S is tried before ES, and
     * X before AUX.
     */
    String ChercheDefAutresTerminaison(String mot){
        String defAutreTerminaison="";  //permet de récupérer le verbe à l'infinitif
        mot=mot.toUpperCase();
        int longueur=mot.length();

        if ((mot.length()>1)&&mot.substring(longueur-1,longueur).equals("S"))
        {  //Reconnaissance des pluriels

            String mot2=mot.substring(0,longueur-1);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>1)&&mot.substring(longueur-1,longueur).equals("X"))
        {  //Reconnaissance des pluriels

            String mot2=mot.substring(0,longueur-1);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>1)&&mot.substring(longueur-1,longueur).equals("E"))
        {  //Reconnaissance des féminins

            String mot2=mot.substring(0,longueur-1);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>2)&&mot.substring(longueur-2,longueur).equals("ES"))
        {  //Reconnaissance des féminins pluriels

            String mot2=mot.substring(0,longueur-2);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>3)&&mot.substring(longueur-3,longueur).equals("AUX"))
        {  //Reconnaissance des pluriels en -AUX

            // CHEVAUX drops "UX" and gains L: CHEVAL.
            String mot2=mot.substring(0,longueur-2)+"L";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>4)&&mot.substring(longueur-4,longueur).equals("EUSE"))
        {  //Reconnaissance des féminins en -EUSE

            // DANSEUSE drops "SE" and gains R: DANSEUR.
            String mot2=mot.substring(0,longueur-2)+"R";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>5)&&mot.substring(longueur-5,longueur).equals("EUSES"))
        {  //Reconnaissance des féminins pluriels en -EUSES

            String mot2=mot.substring(0,longueur-3)+"R";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>5)&&mot.substring(longueur-5,longueur).equals("TRICE"))
        {  //Reconnaissance des féminins en -TRICE

            // ACTRICE keeps "ACT" and gains EUR: ACTEUR.
            String mot2=mot.substring(0,longueur-4)+"EUR";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>6)&&mot.substring(longueur-6,longueur).equals("TRICES"))
        {  //Reconnaissance des féminins pluriels en -TRICES

            String mot2=mot.substring(0,longueur-5)+"EUR";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        //Reconnaissance des noms d'habitants
        if ((mot.length()>5)&&mot.substring(longueur-5,longueur).equals("IENNE")) {
            // PARISIENNE drops "NE": PARISIEN.
            String mot2=mot.substring(0,longueur-2);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        //Reconnaissance des noms d'habitants
        if ((mot.length()>6)&&mot.substring(longueur-6,longueur).equals("IENNES")) {
            String mot2=mot.substring(0,longueur-3);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        //Reconnaissance des verbes conjugués du premier groupe
        for (int n = 0;n<term_verbe_ER.length;n++) {
            if (mot.length()>(term_verbe_ER[n].length())
                    &&mot.substring(longueur-term_verbe_ER[n].length(),longueur).equals(term_verbe_ER[n])
                    &&(longueur-term_verbe_ER[n].length()>1)) {
                        String mot2=mot.substring(0,longueur-term_verbe_ER[n].length())+"ER";
                        defAutreTerminaison=chercheDichotomiqueDef(mot2);
                        if ((defAutreTerminaison.length()>0)&&
                                (defAutreTerminaison.contains(" v. "))) {
                            mot=mot+" "+mot2+" "+defAutreTerminaison;
                            return mot; }
                    }
        }
        //Reconnaissance des verbes conjugués en -IR
        for (int n = 0;n<term_verbe_IR.length;n++) {
            if (mot.length()>(term_verbe_IR[n].length())
                    &&mot.substring(longueur-term_verbe_IR[n].length(),longueur).equals(term_verbe_IR[n])
                    &&(longueur-term_verbe_IR[n].length()>1)) {
                String mot2=mot.substring(0,longueur-term_verbe_IR[n].length())+"IR";
                defAutreTerminaison=chercheDichotomiqueDef(mot2);
                if ((defAutreTerminaison.length()>0)&&
                        (defAutreTerminaison.contains(" v. "))) {
                    mot=mot+" "+mot2+" "+defAutreTerminaison;
                    return mot; }
            }
        }
        return "";
    }


    static int compter_prefixes(String iso_top, String ep) {
        //compte les mots admis formés en ajoutant un, deux ou trois lettres devant iso_top
        int r, l;  //r : préfixes de deux lettres permis, l : préfixes de trois lettres permis
        // Finds the coordinate along the word. If the position starts with a letter A-O, it is the
        // number after that letter; otherwise it is the letter after the number. At 1 or A nothing
        // fits before the word, so the count is 0. At 2 or B only one-letter prefixes fit, and at
        // 3 or C at most two letters fit. ep must not be empty.
        if (AZ.indexOf(ep.substring(0, 1)) >= 0 && AZ.indexOf(ep.substring(0, 1)) <= 14) {
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("1"))) return 0;
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("2"))) { r = 0; l = 0; }
            else { r = 1; l = 1; }
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("3"))) { l = 0; }
        }
        else {
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("A"))) return 0;
            if ((ep.length() == 3) && (ep.substring(2, 3).equals("A"))) return 0;
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("B"))) { r = 0; l = 0; }
            else { r = 1; l = 1; }
            if ((ep.length() == 3) && (ep.substring(2, 3).equals("B"))) { r = 0; l = 0; }
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("C"))) { l = 0; }
            if ((ep.length() == 3) && (ep.substring(2, 3).equals("C"))) { l = 0; }
        }
        int m = 0;
        // Tries every one-, two- and three-letter prefix from A to Z. That is up to 26 + 676 +
        // 17576 = 18278 dictionary lookups per word, which is why choix_du_top picks at random
        // above 10 candidates.
        for (int o = 0; o < 26; o++) {
            String str1 = AZ.substring(o, o + 1) + iso_top;
            if (GADDAG.gaddag_mot_admis(str1, false)) m++;
            if (r != 0) {
                for (int i = 0; i < 26; i++) {
                    String str2 = AZ.substring(i, i + 1) + str1;
                    if (GADDAG.gaddag_mot_admis(str2, false)) m++;
                    if (l != 0) {
                        for (int w = 0; w < 26; w++) {
                            if (GADDAG.gaddag_mot_admis(AZ.substring(w, w + 1) + str2, false)) m++;
                        }
                    }
                }
            }
        }
        return m;
    }


 // ************************************************************
 static int compter_suffixes(String src, String cde_mot) {
	 // Counts the dictionary words formed by adding one, two or three letters after src, capped by
	 // how far the word can still extend from cde_mot.
	 int nb = 0;
	 int nb_lettres = 0;
	 int nb_suffixes = 0;
	 boolean suff2okay = true;
	 boolean suff3okay = true;
	 
	 nb_lettres = src.length();
	 // A code starting with a letter A to O carries its number after the letter. Otherwise that
	 // number comes first and the last character is looked up in AZ, so "10C" gives 3 and "8H"
	 // gives 8.
	 if ((cde_mot.charAt(0) >= 'A') && (cde_mot.charAt(0) <= 'O'))
		 nb_suffixes = Integer.parseInt(cde_mot.substring(1));
	 else {
		 if (cde_mot.length() == 2)
			 nb_suffixes = AZ.indexOf(cde_mot.charAt(1)) + 1;
		 if (cde_mot.length() == 3)
			 nb_suffixes = AZ.indexOf(cde_mot.charAt(2)) + 1;
	 }
	 // With a 7-letter src and a code giving 8, the sum is 15, so only one-letter extensions are
	 // tried. At 16 or more nothing is tried and 0 is returned.
	 if (nb_lettres + nb_suffixes >= 16)
		 return (0);
  	 // affiner le nombre de radicaux à vérifier
	 if (nb_lettres + nb_suffixes >= 15)
		 suff2okay = false;
	 if (nb_lettres + nb_suffixes >= 14)
		 suff3okay = false;
	 
	 // Only the first 26 characters of AZ, the capitals, are tried. With both deeper levels
	 // enabled that is 26 + 676 + 17576 dictionary lookups.
	 for (int i = 0; i < 26; i++) {
		 String radical = src + AZ.substring(i, i + 1);
		 if (GADDAG.gaddag_mot_admis(radical, false)) {
			 nb++;
		 }
		 if (suff2okay) {
			 for (int j = 0; j < 26; j++) {
				 radical = src + AZ.substring(i, i + 1) + AZ.substring(j, j + 1);
				 if (GADDAG.gaddag_mot_admis(radical, false)) {
					 nb++;
				 }
				 if (suff3okay) {
					 for (int k = 0; k < 26; k++) {
						 radical = src + AZ.substring(i, i + 1) + AZ.substring(j, j + 1) + AZ.substring(k, k + 1);
						 if (GADDAG.gaddag_mot_admis(radical, false)) {
							 nb++;
						 }
					 }
				 }
			 }
		 }
	 }
	 
	 return (nb);
 }
 // ************************************************************
 static String dawg_prefixes(String src) {
  // Returns the first letter of every admitted one-letter prefix of src, sorted and comma
  // separated after two leading spaces. If "BANE" and "CANE" are admitted for "ANE", it returns "
  // B, C". It returns "" when none is admitted.
  StringBuilder aligne2 = new StringBuilder();
  
  // The static lists must already exist before this call. Only the first list is filled here; the
  // other two are just emptied.
  dawgliste_prefixe1.clear();
  dawgliste_prefixe2.clear();
  dawgliste_prefixe3.clear();
  for (int i = 0; i < 26; i++) {
   String radical = AZ.substring(i, i + 1) + src;
   if (GADDAG.gaddag_mot_admis(radical, false))
    dawgliste_prefixe1.add(radical); // ajout du mot trouvé à la liste dawgliste
  }
  if (dawgliste_prefixe1.size() > 0) {
   Collections.sort(dawgliste_prefixe1); // tri des mots par ordre alphabétique
   aligne2.append("  ");
   for (int ii = 0; ii < dawgliste_prefixe1.size(); ii++) {
    String mot = dawgliste_prefixe1.get(ii);
    if (ii != 0)
     aligne2.append(", ");
    aligne2.append(mot.substring(0, 1));
   }
  }
  return (aligne2.toString());
 } // dawg_prefixes
 // ************************************************************
 String dawg_suffixes(String src) {
  // Same output as dawg_prefixes, but lists the letters that can follow src.
  StringBuilder aligne2 = new StringBuilder();
  
  dawgliste_suffixe1.clear();
  dawgliste_suffixe2.clear();
  dawgliste_suffixe3.clear();
  for (int i = 0; i < 26; i++) {
   String radical = src + AZ.substring(i, i + 1);
   if (GADDAG.gaddag_mot_admis(radical, false))
    dawgliste_suffixe1.add(radical); // ajout du mot trouvé à la liste dawgliste
  }
  if (dawgliste_suffixe1.size() > 0) {
   Collections.sort(dawgliste_suffixe1); // tri des mots par ordre alphabétique
   aligne2.append("  ");
   for (int ii = 0; ii < dawgliste_suffixe1.size(); ii++) {
	int lng;
    String mot = dawgliste_suffixe1.get(ii);
    lng = mot.length();
    if (ii != 0)
     aligne2.append(", ");
    aligne2.append(mot.substring(lng - 1, lng));
   }
  }
  return (aligne2.toString());
 } // dawg_suffixes
 // *************************************************************************************************
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  String chemin_fichier; // chemin du fichier téléchargé
  AlertDialog.Builder dial_err = new AlertDialog.Builder(this);
  String laLigne;
  
  // Request 999 loads a game file chosen by the user. Its type is read from the header lines
  // before the game itself is parsed.
  if (resultCode == RESULT_OK && requestCode == 999) {
   Uri uri = data.getData();
   Log.i("onActivityResult", "pickedUri:" + uri.toString());
   String[] colonnes = { "_data", "_display_name", "parent" };
   Log.i("onActivityResult", "colonnes:_display_name");
   Cursor cursor = managedQuery(uri, colonnes, null, null, null);
   if (cursor != null) {
    int column_index = cursor.getColumnIndexOrThrow("_data");
    cursor.moveToFirst();
    chemin_fichier = cursor.getString(column_index);
    Log.i("onActivityResult", "DATA:" + cursor.getString(cursor.getColumnIndexOrThrow("_data")));
    Log.i("onActivityResult", "DISPLAY_NAME:"
     + cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
    Log.i("onActivityResult", "PARENT:"
     + cursor.getString(cursor.getColumnIndexOrThrow("parent")));
    Display_name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
   }
   else {
    chemin_fichier = uri.getPath();
    Display_name = uri.getLastPathSegment();
    Log.i("onActivityResult else", "chemin_fichier:" + chemin_fichier);
   }
   Log.i("onActivityResult", "chemin_fichier:" + chemin_fichier);
   if (uri != null) {
    String word = "";
    BufferedReader reader2_en_cours = reader2;
    InputStream stream = null;
    try {
     stream = getContentResolver().openInputStream(uri);
     if (stream != null) {
      // Windows-1252 matches the encoding used when saving below, so saved files can be read back
      // with their accented headers intact.
      tmp_stream = new InputStreamReader(stream, "Windows-1252");
      Log.i("téléchargement", tmp_stream.getEncoding());
      reader2 = new BufferedReader(tmp_stream);
      word = reader2.readLine();
      if (word == null) word = "";
     }
    }
    catch (IOException e) {
     e.printStackTrace();
     Toast.makeText(this, "Fichier incorrect, non reconnu", Toast.LENGTH_SHORT).show();
     reader2 = reader2_en_cours;
     return;
    }
    finally {
     if (stream != null) try { stream.close(); } catch (IOException e) { }
    }
    Log.i("Partie Téléchargée", "1ere ligne " + word);
    // Logs each character code of the first line so the decoding can be checked.
    String hexa = "";
    for (int i = 0; i < word.length(); i++)
     hexa += String.format("%X ", (int) word.charAt(i));
    Log.i("onActivityResult", "hexa:" + hexa);
    // tirage_max 0 means the type is not yet recognised, and that drives the fallbacks below. A
    // file that is not a game gives the game under way back its tirage_max, bPOjoker and reader2.
    int tirage_max_en_cours = tirage_max;
    boolean bPOjoker_en_cours = bPOjoker;
    tirage_max = 0;
    bPOjoker = false;
    if (word.contains("Partie Originale")) {
     // These markers match the headers written by the CREATE_FILE branch. The trailing ";" keeps "
     // 8/ 8;" from matching the Joker header.
     if (word.contains(" 7/ 8;")) {
      tirage_max = 8;
      taille_scrabble = 7;
      bPOjoker = false;
     }
     if (word.contains(" 8/ 8;")) {
      tirage_max = 8;
      taille_scrabble = 8;
      bPOjoker = false;
     }
     if (word.contains(" 8/ 8 Joker;")) {
      tirage_max = 8;
      taille_scrabble = 8;
      bPOjoker = true;
     }
     if (word.contains(" 7/ 8 Joker;")) {
      tirage_max = 8;
      taille_scrabble = 7;
      bPOjoker = true;
     }
     TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
   	 TextView tv = (TextView) findViewById(R.id.typePartie);
  	 tv.setText(TypePartie);
    }
    if (word.contains("Partie normale")) {
     tirage_max = 7;
     taille_scrabble = 7;
     bPOjoker = false;
     TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
    }
    if (word.contains("Partie joker")) {
     tirage_max = 7;
     taille_scrabble = 7;
     bPOjoker = true;
     TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
   	 TextView tv = (TextView) findViewById(R.id.typePartie);
  	 tv.setText(TypePartie);
    }
    // When the first line names no known type, the second line is tried with a different set of
    // markers.
    if (tirage_max == 0) {
     try {
      laLigne = reader2.readLine();
      if (laLigne.contains("7 sur 8/Normal")) {
       tirage_max = 8;
       taille_scrabble = 7;
       bPOjoker = false;
      }
      if (laLigne.contains("7 et 8/Normal")) {
       tirage_max = 8;
       taille_scrabble = 8;
       bPOjoker = false;
      }
      if (laLigne.contains("7 sur 8/Joker")) {
       tirage_max = 8;
       taille_scrabble = 7;
       bPOjoker = true;
      }
      if (laLigne.contains("7 et 8/Joker")) {
       tirage_max = 8;
       taille_scrabble = 8;
       bPOjoker = true;
      }
      if (laLigne.contains("Normal/Normal")) {
       tirage_max = 7;
       taille_scrabble = 7;
       bPOjoker = false;
      }
      if (laLigne.contains("Normal/Joker")) {
       tirage_max = 7;
       taille_scrabble = 7;
       bPOjoker = true;
      }
      TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
    	 TextView tv = (TextView) findViewById(R.id.typePartie);
   	 tv.setText(TypePartie);
     }
     catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(this, "Fichier incorrect, non reconnu", Toast.LENGTH_SHORT).show();
      tirage_max = tirage_max_en_cours; bPOjoker = bPOjoker_en_cours; reader2 = reader2_en_cours;
      return;
     }
    }
    if (tirage_max == 0) {
     Toast.makeText(this, "Type de partie inconnue. Désolé.", Toast.LENGTH_SHORT).show();
     tirage_max = tirage_max_en_cours; bPOjoker = bPOjoker_en_cours; reader2 = reader2_en_cours;
     return;
    }
    Toast.makeText(this, TypePartie, Toast.LENGTH_SHORT).show();
    lire_partie_telechargee();
    // 999 is the game number given to a loaded game.
    num_partie = 999;
    num_partie_en_cours = num_partie;
    test_partie_libre = false;
        // Save user preferences
        sauvegarder_options(true);

    // Running background searches are told to stop before init_partie rebuilds the game.
    if (DUPLI_CONSEIL.batch_encours) reflexion_interrompue = true;
    DUPLI_CONSEIL.batch_STOP = true;
    GADDAG.batch_STOP = true;
    num_partie_suiv = -1; 
    init_partie(LANCER_TACHE);
    
   }
  }
  if (resultCode == RESULT_OK && requestCode == CREATE_FILE) {
      FileOutputStream mFileOutputStream = null;
      OutputStreamWriter mOutputStreamWriter = null;
      try {
       mFileOutputStream = (FileOutputStream) getContentResolver().openOutputStream(data.getData());
       mOutputStreamWriter = new OutputStreamWriter(mFileOutputStream, "Windows-1252");
       // FichierCree keeps the URI returned by the document picker.
       FichierCree = data.getData().toString();
       Log.i("onActivityResult", "FichierCree:" + FichierCree);
       // Preferences that were never saved fall back to 7, 7 and 0, which produce the "Partie
       // normale" header.
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 7 && Lire_preference("EPOJOKER", 0) == 0)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie normale.\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 7 && Lire_preference("EPOJOKER", 0) == 1)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie joker.\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 0)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 7/ 8; Prime à 7 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 8 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 0)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 8/ 8; Primes à 7 et 8 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 1)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 7/ 8 Joker; Prime à 7 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 8 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 1)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 8/ 8 Joker; Primes à 7 et 8 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7)
        mOutputStreamWriter.write("Valeur de la prime de Scrabble : 50\r\n");
       else
        mOutputStreamWriter.write("Valeurs des primes de Scrabble : 50, 75\r\n");
       mOutputStreamWriter.write("\r\n");
       mOutputStreamWriter.write(String.format(" 1.\t%s\r\n", Lire_preferenceStr("ETIRAGE0", "")));
       mOutputStreamWriter.flush();
       Log.i("onActivityResult", String.format("%2d.\t%s\r\n", 1, Lire_preferenceStr("ETIRAGE0", "")));
       int points, total_points = 0;
       String mot, motligne, place, str;
       int i = 0;
       while (!Lire_preferenceStr("ETIRAGE" + Integer.toString(i+1), "").isEmpty()) {
        // Line i+2 pairs draw i+1 with the top move i, given by EMOTTOP, EPLACETOP and EPOINTTOP.
        // The loop stops at the first empty draw. Places are aligned on two digits, so "H8"
        // becomes "H 8" and "8H" becomes " 8H", while "10C" is unchanged.
        place = Lire_preferenceStr("EPLACETOP" + Integer.toString(i), "");
        Log.i("onActivityResult", (i+2) + " " + Lire_preferenceStr("ETIRAGE" + Integer.toString(i+1), "") + " "
        			+ Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "") + " "  + place + " " + Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
        // format des places
        if (place.substring(0,1).compareTo("A") >= 0 && place.substring(0,1).compareTo("O") <= 0)
         str = String.format("%s%2d", place.substring(0,1), Integer.parseInt(place.substring(1)));
        else
        	if (place.substring(1,2).compareTo("A") >= 0 && place.substring(1,2).compareTo("O") <= 0) {
        		str = String.format("%2d%s", Integer.parseInt(place.substring(0,1)), place.substring(1,2));
        	} else {
        		str = String.format("%2d%s", Integer.parseInt(place.substring(0,2)), place.substring(2));
        	}
        place = str;
        mot = Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "").replaceAll(" ", "");
        // Lowercase letters in the word are blanks and are written as "(X)".
        motligne = "";
        for (int lettre = 0; lettre < mot.length(); lettre++) 
         if (mot.substring(lettre, lettre+1).compareTo("a") >= 0 && mot.substring(lettre, lettre+1).compareTo("z") <= 0)
          motligne = motligne + "(" + mot.substring(lettre, lettre+1).toUpperCase() + ")";
         else
          motligne = motligne + mot.substring(lettre, lettre+1);
        mOutputStreamWriter.write(String.format("%2d.\t%s\t%s \t%s\t%4s\r\n", i+2, Lire_preferenceStr("ETIRAGE" + Integer.toString(i+1), ""), motligne,
                                                 place, Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), "")));
        mOutputStreamWriter.flush();
        points = Integer.parseInt(Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
        total_points = total_points + points;
        i++;
       }
       // The last move has no following draw, so it is written without a draw column.
       place = Lire_preferenceStr("EPLACETOP" + Integer.toString(i), "");
       Log.i("onActivityResult", Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "") + " "  + place + " " + Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
       // format des places
       if (place.substring(0,1).compareTo("A") >= 0 && place.substring(0,1).compareTo("O") <= 0)
        str = String.format("%s%2d", place.substring(0,1), Integer.parseInt(place.substring(1)));
       else
       	if (place.substring(1,2).compareTo("A") >= 0 && place.substring(1,2).compareTo("O") <= 0) {
       		str = String.format("%2d%s", Integer.parseInt(place.substring(0,1)), place.substring(1,2));
       	} else {
       		str = String.format("%2d%s", Integer.parseInt(place.substring(0,2)), place.substring(2));
       	}
       place = str;
       mOutputStreamWriter.write(String.format("\t\t%s \t%s\t%4s\r\n", Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "").replaceAll(" ", ""), place, Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), "")));
       mOutputStreamWriter.flush();
       // The total covers every move, including this last one. Each EPOINTTOP value must parse as
       // an integer.
       total_points = total_points + Integer.parseInt(Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
       mOutputStreamWriter.write(String.format("\t\t\t\t%4d\r\n", total_points));
       mOutputStreamWriter.close();
       return;
      }
      catch (Exception e) {
       // The catch covers I/O errors as well as unparsable points or places, so one malformed
       // preference stops the export part way.
       Toast.makeText(this, "Problème création fichier: " + e.getMessage(), Toast.LENGTH_SHORT).show();
       e.printStackTrace();
       Log.i("OnActivityResult", "Problème création fichier: " + e.getMessage());
      }
      finally {
       try {
        if (mOutputStreamWriter != null) mOutputStreamWriter.close();
        else if (mFileOutputStream != null) mFileOutputStream.close();
       } catch (IOException e) { }
      }
  }

  return;
 }
 

    //------------------------------------
    // Lecture de la partie téléchargée
    //------------------------------------
    void lire_partie_telechargee() {
        OutputStreamWriter Partie_999 = null; // écriture fichier
        // signe, Place, points and parenthese keep their values from one line to the next, so a
        // three-field line writes the signe of the previous line.
        String signe = "";
        String Place ="";
        String points ="";
        // Grows for every line of two or more fields read before the closing line. The first of
        // them holds only the first draw, so starting at -1 leaves the number of moves.
        int nombre_plis = -1;  // Le nombre de plis
        int VPP = 0; // La valeur de la partie

        try {

            FileOutputStream Id_999 = openFileOutput("Partie_999.txt",Context.MODE_PRIVATE);
            Partie_999 = new OutputStreamWriter(Id_999);

            // Saved before the file is read, so it is stored even if reading fails.
            Sauve_preferenceStr ( "DUPLI_TELECHARGE", Display_name );

            String line;
            StringBuilder nettoie = new StringBuilder();

            String[] tcarteXpli;
            boolean parenthese = false;

            while((line = reader2.readLine()) != null)
            {

                tcarteXpli = line.split("\t");
                int inti  = 0;
                Log.i("onActivityResult", "lu:" + line);
                // This ':'-joined copy and the hex dump below only feed the log. The buffer is
                // emptied before its real use.
                nettoie.append(tcarteXpli[0]) ;
                for(inti=1; inti  < tcarteXpli.length; inti=inti+1) {
                    nettoie.append(":" + tcarteXpli[inti]);

                }
                Log.i("onActivityResult =", nettoie.toString() );
                nettoie.setLength(0);

                String out = "";
                for (int i = 0; i < line.length(); i++) {
                    out += String.format("%X ", (int) line.charAt(i));
                }
                Log.i("onActivityResult", "hexa:" + out);

                // seul le score est présent
                if (tcarteXpli.length >= 5  &&       // il y a 5 champs
                    tcarteXpli[0].isEmpty()   &&       // aucun avant le premier onglet
                    tcarteXpli[1].isEmpty()   &&       // aucun entre les deux onglets
                    tcarteXpli[2].isEmpty()   &&       // aucun entre les deux onglets
                    tcarteXpli[3].isEmpty()   &&       // aucun entre les deux onglets
                    !tcarteXpli[4].isEmpty()             // il y a un score

                   ) {

                     // The announced total replaces the sum of points. The buffer is not cleared
                     // because the test below always ends the loop when this one holds.
                     nettoie.append(tcarteXpli[4].replaceAll(" ","")) ;
                     VPP = Integer.parseInt(nettoie.toString());

                } //end seul le score

                // ligne sans signe ni place : fin de la lecture
                if (tcarteXpli.length >= 5  &&
                    tcarteXpli[0].isEmpty()   &&
                    tcarteXpli[1].isEmpty()   &&
                    tcarteXpli[2].isEmpty()   &&
                    tcarteXpli[3].isEmpty()
                   ) {
                    // String.split drops trailing empty fields, so four empty leading fields mark
                    // the closing line. A fifth field, if present, was already taken as the score.
                    break;
                }

                if ( tcarteXpli.length >= 2              )
                    nombre_plis++;

                // le signe et la place sont décalés d'un champ quand seuls les deux derniers champs sont remplis
                int champ_signe = 2;
                int champ_place = 3;
                // This applies only when exactly five fields arrive with the first three empty.
                // The closing test did not stop the loop because field 3 is filled.
                if( tcarteXpli.length==5                 &&
                    tcarteXpli[0].isEmpty() &&
                    tcarteXpli[1].isEmpty() &&
                    tcarteXpli[2].isEmpty() &&
                   !tcarteXpli[3].isEmpty() &&
                   !tcarteXpli[4].isEmpty() ) {
                    champ_signe = 3;
                    champ_place = 4;
                }

                // The first three characters of the place field are the place and the rest are the
                // points. Example: "H1245" gives place "H12" and points "45". With three
                // characters or fewer, the points come from field 4, so the line needs five
                // fields.
                if( tcarteXpli.length >= 4) {
                    signe = tcarteXpli[champ_signe];
                    if (tcarteXpli[champ_place].length() > 3) {
                        // les 3 premiers caractères sont la place, le reste les points
                        Place = tcarteXpli[champ_place].substring(0, 3);
                        points = tcarteXpli[champ_place].substring(3);
                    } else {
                        Place = tcarteXpli[champ_place];
                        points = tcarteXpli[4];
                    }
                }

                // Parentheses mark letters to write in lower case. An accented letter inside must
                // stand alone, and a plain one may be followed by a second before ")". Example:
                // "MA(IS)ON" gives "MAisON", "(É)" gives "e". "*" is dropped.
                if( tcarteXpli.length >= 3) // Il y a au moins 3 champs (au moins un signe)
                {
                    // Traitons le signe : accents retirés, lettres entre parenthèses en minuscules
                    for (int x = 0; x < signe.length(); x++) {
                        int x1 = x + 1;
                        String mot = signe.substring(x, x1);
                        if ( mot.equals("(") ){
                            parenthese = true; // signe minuscules entre parenthèses
                        }
                        else if ( signe.substring(x,x1).equals("Œ") ) {
                            nettoie.append("OE");
                        }
                        else if ( signe.substring(x,x1).equals("Æ") ) {
                            nettoie.append("AE");
                        }
                        else
                        {
                            // Both strings must keep the same order and length (14 characters), so
                            // each accented capital maps to the plain letter at the same index.
                            int place = "ÉÊÈËÀÂÛÜÙÇÔÖÎÏ".indexOf(signe.substring(x,x1));
                            if (place >= 0 ) { // lettre avec accent
                                if (!parenthese) {
                                    nettoie.append("EEEEAAUUUCOOII".substring(place,place+1));
                                    continue; // on passe à la lettre suivante
                                }
                                nettoie.append("EEEEAAUUUCOOII".substring(place,place+1).toLowerCase());
                                x = x1; // écartons la parenthèse fermée
                            }
                            else
                            {
                                if ( signe.substring(x,x1).equals("*") )
                                    continue;
                                if (!parenthese) {
                                    nettoie.append(signe.substring(x,x1));
                                    continue;
                                }
                                nettoie.append(signe.substring(x,x1).toLowerCase());
                                // This lands past the next character, so with the loop increment
                                // the closing parenthesis is skipped after one or two letters.
                                x = x1 + 1;
                                if ( !signe.substring(x1,x).equals(")") )
                                    nettoie.append(signe.substring(x1,x).toLowerCase());
                                else
                                    x = x1; // écartons la parenthèse fermée
                            }
                            parenthese = false;
                        }
                    }
                    Log.i("onActivityResult" , " Champs 2:" + nettoie);
                    Partie_999.write(nettoie + "\n");
                    nettoie.setLength(0);
                }

                // The place is split into two lines. Examples: " 8H" gives "8" and "H", "H 8"
                // gives "H" and "8", "H12" gives "H" and "12", "12H" gives "12" and "H". A place
                // matching none of these writes nothing. Place must hold at least two characters.
                if ( tcarteXpli.length >= 4) {
                    if( Place.substring(0,1).equals(" ") ){
                        nettoie.append(Place.substring(1,2));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(2));
                        Log.i("onActivityResult", " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }
                    else if( Place.substring(1,2).equals(" ") ){
                        nettoie.append(Place.substring(0,1));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(2));
                        Log.i("onActivityResult", " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        }
                    else if( Place.substring(0,1).matches("[A-O]") ){
                        nettoie.append(Place.substring(0,1));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(1));
                        Log.i("onActivityResult", " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }
                    else if( Place.substring(2).matches("[A-O]") ){
                        nettoie.append(Place.substring(0,2));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(2));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }

                }
                if( tcarteXpli.length >= 4) {

                    // The points must be an integer once spaces are removed, e.g. "1 024" gives
                    // 1024. A NumberFormatException is not caught in this method.
                    nettoie.append(points.replaceAll(" ", ""));
                    Log.i("onActivityResult", " Champs 4:" + nettoie);
                    Partie_999.write(nettoie + "\n");
                    VPP = VPP + Integer.parseInt(nettoie.toString());
                    nettoie.setLength(0);

                }

                // Field 1 is written last with its + and - removed. Each pli therefore yields up
                // to five lines in this order: word, place in two lines, points, field 1.
                if( tcarteXpli.length >= 2 ) {
                    if(!tcarteXpli[1].isEmpty()) {

                        nettoie.append(tcarteXpli[1].replaceAll("[+-]", ""));
                        Log.i("onActivityResult", " Champs 1:" + nettoie); // N° de main
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }
                }


            }

            Partie_999.close();
            reader2.close();

        }
        catch (IOException e) {
            //Error writing file
            e.printStackTrace();
            Log.i("onActivityResult", "Exception " + e.toString());
        }
        finally {
            try {
                Partie_999.close();
                reader2.close();
            }
            catch (IOException e) {
                //Error closing file
                Log.i("onActivityResult", "Finally Exception " + e.toString());
            }
        }


        // Partie_999.txt has just been rewritten. If the stored game number is 999, it is reset to
        // 0 along with the in-progress value, and the continue button is hidden.
        if( Lire_preference("DUPLI_PARTIE",0) == 999   )
        {
            Sauve_preference("DUPLI_PARTIE",0);
            Sauve_preference("DUPLI_PARTIE_ENCOURS",0);

            Button continuer = (Button)findViewById(R.id.buttonContinuer);
            continuer.setVisibility(View.INVISIBLE);
        }
        // storage du top
        try {

            FileOutputStream Top_999 = openFileOutput("top_partie_999.txt", Context.MODE_PRIVATE);
            OutputStreamWriter topWriter = new OutputStreamWriter(Top_999);
            // Example: VPP 857 and nombre_plis 9 give "TOP=857  09 coups". %-4d pads the total to
            // four characters on the right.
            topWriter.write(String.format("TOP=%-4d %02d coups" ,VPP,nombre_plis ));
            topWriter.close();

        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    String affiche_fichier(int NumeroFichier, boolean HTML)
    {
        InputStream instream;
        String line; 
        // buf is shared by every call and is cleared here. After an exception, the text read so
        // far is returned.
        buf.setLength(0);
        try {
        	// A missing id raises Resources.NotFoundException, which falls into the Throwable
        	// branch, not the FileNotFoundException one.
        	instream = getResources().openRawResource(NumeroFichier);
        	if (instream != null) {
        		InputStreamReader inputreader = new InputStreamReader(instream);
        		BufferedReader buffreader = new BufferedReader(inputreader);
        		
        		if ( HTML) buf.append(FONT);
        		
        		  while (( line = buffreader.readLine()) != null) 
        		  {
                      //remplacer " " par "&nbsp;"
        			  if ( HTML) line=line.replace(" ", "&nbsp;");

        			  // A line that is exactly "<br>" is kept without a line break. The test runs
        			  // after the space replacement, which leaves that tag unchanged.
        			  if ( HTML && line.equals("<br>")) buf.append("<br>"); else buf.append(line + "\r\n");
        		  }
        		//Makes sure you close the file at the end.
                instream.close();

                if ( HTML) buf.append("</font>");

          	}
        }
        catch (FileNotFoundException e1) 
        {
        	Log.i("affiche_fichier", "FileNotFoundException : " + e1.toString() +" R.id." + NumeroFichier);
        	Toast.makeText(MainActivity.this,"FileNotFoundException", Toast.LENGTH_LONG).show();
        }
        catch (Throwable t1) 
        {
        	Log.i("affiche_fichier", "Exception : " + t1.toString());
        	Toast.makeText(MainActivity.this,"Exception : " + t1.toString(), Toast.LENGTH_LONG).show();
        }
        
        return buf.toString();
    } 

    // Type de partie abrégé
    String determine_type_partie_abrege(int carte1, int carte2, boolean PartieJoker ) 
    {
    	// Only 7 and 8 are recognised, with carte1 not smaller than carte2. Any other combination,
    	// including 7 then 8, gives "".
    	if ( carte1 == 7 && carte2 == 7 && PartieJoker == false) return "..." ; else 
    	if ( carte1 == 8 && carte2 == 7 && PartieJoker == false) return "7/8" ; else 
    	if ( carte1 == 8 && carte2 == 8 && PartieJoker == false) return "7&8" ; else 
    	if ( carte1 == 7 && carte2 == 7 && PartieJoker == true ) return "jok" ; else 
    	if ( carte1 == 8 && carte2 == 7 && PartieJoker == true ) return "7&j" ;
    	else
    	if ( carte1 == 8 && carte2 == 8 && PartieJoker == true ) return "8&j" ; else 
    	return ""; 
    }

    //-------------------------------------------------------------------------------------------------------
    // Lecture du dictionnaire en tâche de fond
    //-------------------------------------------------------------------------------------------------------
    static class LECTdicoTask extends AsyncTask<Void, String, String> {
    	/**
    	 * Held weakly. Callbacks check get() for null before showing a toast.
    	 */
    	private    WeakReference<MainActivity>  mActivity = null;
        private int mProgression = 0;

        private InputStream in ; // flux du fichier dictionnaire
        @SuppressWarnings("unused")
		private final WeakReference<InputStream> inReference ;

        //constructeur
        public LECTdicoTask( InputStream i,  MainActivity activity )
        {
        	inReference =new  WeakReference<InputStream>(i);
            in =  i;

            link(activity);
        }

        
        @Override
        protected void onPreExecute() {}
        
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. The static flags outlive the activity instance, so a
            // recreated activity sees the reading as finished.
            lecture_dico_termine = true;
            lecture_dico_encours = false;
            Log.i("onPostExecute dico", "Lecture dictionnaire terminée "+ result);
            if (mActivity.get() != null) {
                Toast toast=Toast.makeText(mActivity.get(),mActivity.get().getString(R.string.lectureTerminee),Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
            if (!result.equals("Ok") && mActivity.get() != null ) {
                Toast toast=Toast.makeText(mActivity.get(),mActivity.get().getString(R.string.lectureTerminee2) + result ,Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values)
        {

        }

        //--------------------------------------------------------------------------------------
        // La lecture du fichier dictionnaire prend du temps, en tâche de fond
        //--------------------------------------------------------------------------------------
        @Override
        protected String doInBackground(Void... params) {
        	// Runs on a worker thread. The returned string becomes result in onPostExecute.
        	return GADDAG.gaddag_lecture_dictionnaire(in);
        }

        @Override
        protected  void onCancelled() {
            if (mActivity.get() != null) {
                Toast.makeText(mActivity.get(),"Annulation du traitement", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * May be called again to send the toasts to another activity instance.
         */
        public void link(MainActivity act) {
            this.mActivity = new WeakReference<MainActivity>(act);
        }
    }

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
                // Draw put back in the bag: counted as played, so that lecture_fichier draws anew.
                // With the bag empty, lecture_fichier finds the game over.
                if (résultat.contains("autre tentative") || résultat.contains("partie finie")) { Top_lettre_tirage = tirage_str; lecture_fichier(LANCER_TACHE); if (partie_finie==1) { partie_finie(); afficher_lettre_tirage(); } }
                return;
            }

            if (reflexion_interrompue) SousTop[numero_coup] = "Avec le tirage " + tirage_str + "\nMeilleurs mots du coup n°: " + (numero_coup + 1) + "\n(Reflexion interrompue)\n" + reflexion_str;
            else SousTop[numero_coup] = "Avec le tirage " + tirage_str + "\nMeilleurs mots du coup n°: " + (numero_coup + 1) + "\n" + reflexion_str;

            recherche_iso_top();

            if (test_reflexion && !test_partie_libre) {
                {
                    // The score is right-aligned and ends at index 4. For "   7 ..." index 3 is a
                    // space, so only "7" is read. For "  25 ..." it reads "25", for "  105 ..." "105".
                    if (reflexion_str.charAt(3) == ' ') st1 = reflexion_str.substring(4, 5); // un seul chiffre à lire
                    else if (reflexion_str.charAt(2) == ' ') st1 = reflexion_str.substring(3, 5); // deux chiffres
                    else st1 = reflexion_str.substring(2, 5); // trois chiffres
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
                        while (j < 26 && (reflexion_str.charAt(j) < 'A' || reflexion_str.charAt(j) > 'O')) j++;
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
                if (!sac_reste.isEmpty()) {
                    Log.i("REFLEXION","!!! aucun mot trouvé : rejet du tirage et autre tentative");
                    // Puts the draw's letters back into the remaining bag and rebuilds TirageAlea
                    // from it, so these letters can come out again in a later draw. A joker game's
                    // bag holds no '?': its joker comes back with the next draw.
                    sac_reste += bPOjoker ? tirage_str.replace("?", "") : tirage_str;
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
                            while (j < 26 && (reflexion_str.charAt(j) < 'A' || reflexion_str.charAt(j) > 'O')) j++;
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
            TEMPS_REFLEXION.cancel();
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
            boolean afficher_trace=false;
            // Reset before each search so that a stop request left over from an earlier run does
            // not end this one.
            GADDAG.batch_STOP=false ;

            if (tirage_str.isEmpty()) return anagrammeur_str;

            anagrammeur_tirage = tirage_str;

            // A "?" in the draw is a joker. Both branches make the same call, and the placeholder
            // text is replaced by its result.
            if (tirage_str.contains("?")) {
                anagrammeur_str = "En cours de réflexion ... avec un joker c'est plus long";
                anagrammeur_str = GADDAG.gaddag_RECHERCHE(tirage_str, "",true,afficher_trace);
            } else {
                anagrammeur_str = "En cours de réflexion ...";
                anagrammeur_str = GADDAG.gaddag_RECHERCHE(tirage_str, "",true,afficher_trace);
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




    /** drag using this listener. **/
    class MyDragListener implements View.OnDragListener  {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            View view = (View) event.getLocalState();

            switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // Leaving the main container shows the source again and refuses the event.
                if (v.getId() == R.id.containerMaster) {
                    if (view == null) {
                        return false ;
                    }
                    view.setVisibility(View.VISIBLE);
                    v.setVisibility(View.VISIBLE);
                    return false ;
                }
                    break;
            case DragEvent.ACTION_DROP:
                // A drop without a recorded origin, reset at drag end, is refused.
                if (deplacement_de <0) {
                	return false ;
				 }
                v.setVisibility(View.VISIBLE);
                if (view == null) {
                    return false ;
                }
                // The source may have been hidden when the drag began, so it is shown again before
                // the drop is handled.
                view.setVisibility(View.VISIBLE); //redevient visible, source potentiellement masquée
                deplacement_a = -1 ;
                lig_a     = -1 ;
                col_a     = -1 ;

                if (v.getId() >= R.id.i0 &&  v.getId() <= R.id.i224 ) { // case du plateau
                	// Board cell ids are read as one run of 15 per row, so an offset of 47 gives
                	// row 3, column 2.
                	lig_a = (v.getId() - R.id.i0)/15;
                	col_a = (v.getId() - R.id.i0)%15;
                	deplacement_a = 10000 + lig_a * 100 + col_a ;
                } 
                if (v.getId() >= R.id.l0 &&  v.getId() <= R.id.l7 ) { // case du tirage
                	lig_a = -1 ;
                	col_a = (v.getId() - R.id.l0) ;
                	deplacement_a = col_a ;
                } 
                // col_a keeps -1 only when the target is neither a board cell nor a draw slot.
                if ( col_a < 0 ) {
                	return false ; // ni plateau, ni tirage
                }
                if ( deplacement_de <0) {
                	deplacement_de = deplacement_a ;
					lig_de = lig_a ;
					col_de = col_a ;
                }

                if (deplacement_a >= 10000) { // vers le plateau
                	if ((taillecran == "NORMAL" || (taillecran == "LARGE" && orientation == "Portrait")) && PETIT ) {
                		fct_zoom();
                	}
                	// Decodes the board code: 10703 gives lig (703)/100 = 7 and col 703 - 700 = 3.
                	lig_a = (deplacement_a - 10000) / 100 ;
                	col_a = (deplacement_a - 10000 - lig_a*100) ;
                	// Set when the target cell holds a letter of the current draw; both exchange
                	// branches below require it, so other letters on the board cannot be swapped.
                	trouve = false ;
                	for (int i=0; i < tirage_nb; ++i ){
                		if (tirage_lig[i] == lig_a && tirage_col[i] == col_a) {
                			trouve = true ;
                		}
                	}
                }
                // Moving within the draw rotates the slots by adjacent swaps, keeping tirage,
                // tirage_lig, tirage_col and tirage_rang aligned by index. For example, from 5 to
                // 2: the letter in 5 lands in 2, and 2..4 shift to 3..5.
                if (deplacement_a != deplacement_de && deplacement_a >=0 && deplacement_a < tirage_nb  && deplacement_de < tirage_nb) {//cas déplacement dans le tirage
                	if (deplacement_a <= deplacement_de) {// déplacement vers l'avant
                		for (int i = deplacement_de; i> deplacement_a; --i) {
                    		char tiragetmp       = tirage[i] ;
                    		tirage[i]            = tirage[i-1] ;
                    		tirage[i-1]          = tiragetmp ;
                    		int tirage_ligtmp    = tirage_lig[i] ; tirage_lig[i] = tirage_lig[i-1] ;tirage_lig[i-1] = tirage_ligtmp ;
                    		int tirage_coltmp    = tirage_col[i] ; tirage_col[i] = tirage_col[i-1] ;tirage_col[i-1] = tirage_coltmp ;
                    		int tirage_rangtmp   = tirage_rang[i] ; tirage_rang[i] = tirage_rang[i-1] ;tirage_rang[i-1] = tirage_rangtmp ;
                		}
                	}
                	else { // déplacement vers l'arrière
                		for (int i = deplacement_de; i< deplacement_a; ++i) {
                    		char tiragetmp     = tirage[i] ;
                    		tirage[i]          = tirage[i+1] ;
                    		tirage[i+1]          = tiragetmp ;
                    		int tirage_ligtmp    = tirage_lig[i] ; tirage_lig[i] = tirage_lig[i+1] ;tirage_lig[i+1] = tirage_ligtmp ;
                    		int tirage_coltmp    = tirage_col[i] ; tirage_col[i] = tirage_col[i+1] ;tirage_col[i+1] = tirage_coltmp ;
                    		int tirage_rangtmp    = tirage_rang[i] ; tirage_rang[i] = tirage_rang[i+1] ;tirage_rang[i+1] = tirage_rangtmp ;
                		}
                	}
                    afficher_lettre_tirage() ;
                }
                if (deplacement_de >= 10000 && deplacement_a < tirage_nb ) {//retour d'une lettre du plateau vers le tirage
                	int lig_de0 = (deplacement_de - 10000) / 100 ;
                	int col_de0 = (deplacement_de - 10000 - lig_de0*100) ;
                	for (int i=0; i < tirage_nb; ++i ){
                		if (tirage_lig[i] == lig_de0 && tirage_col[i] == col_de0) {
                			plateau[lig_de0][col_de0]     = ' ' ;
                    		tirage_lig[i]                 = -1 ;
                    		tirage_col[i]                 = i ;
                    		for (int k = 0 ; k < tirage_nb ; ++k) { // repositionner les rangs
                    			// Keeps placement ranks contiguous from 1: with ranks 1, 2, 3,
                    			// removing rank 2 turns 3 into 2.
                    			if (tirage_rang[k] > tirage_rang[i]) --tirage_rang[k] ;
                    		}
                        	tirage_rang[i]=0 ; 
                        	--tirage_nb_place ;
                		}
                	}
                    affiche_plateau() ;
                    afficher_lettre_tirage() ;
                 }
                if (deplacement_a != deplacement_de && deplacement_a >= 10000 ) {
                	if ( plateau[lig_a][col_a] == ' ' && deplacement_de < tirage_max ) {	  // pose d'une lettre du tirage
                        ImageView imageV = (ImageView) (findViewById(R.id.i0 + (lig_a) * 15 + col_a));
                        // AZ has 53 characters, uppercase, '?', then lowercase, matching the 53
                        // entries of lettre, so a letter's position in AZ is its drawable index.
                        imageV.setImageDrawable(getResources().getDrawable(lettre[AZ.indexOf(tirage[deplacement_de])]));
                    	tirage_lig[deplacement_de] = lig_a ;
                    	tirage_col[deplacement_de] = col_a ;
                    	++tirage_nb_place ;
                    	// The rank is the placement count after this pose, so the first letter
                    	// placed gets rank 1.
                    	tirage_rang[deplacement_de] = tirage_nb_place ;
                    	plateau[lig_a][col_a] = tirage[deplacement_de] ;
                        ImageView imageVtirage = (ImageView) (findViewById(R.id.l0 + deplacement_de)); //image vide
                        imageVtirage.setImageDrawable(getResources().getDrawable(case_noire));
                	}
                	else if ( plateau[lig_a][col_a] == ' ' && deplacement_de >= 10000 ) {// déplacement plateau
                        ImageView imageV_le = (ImageView) (findViewById(R.id.i0 + (lig_a) * 15 + col_a));
                        imageV_le.setImageDrawable(getResources().getDrawable(lettre[AZ.indexOf(plateau[lig_de][col_de])]));
                        plateau[lig_a][col_a]   = plateau[lig_de][col_de] ;
                        plateau[lig_de][col_de] = ' ' ;
                        // The draw entry that tracked the origin cell follows its letter to the
                        // new cell.
                        for (int i=0; i < tirage_nb; ++i ){
                        	if (tirage_lig[i] == lig_de && tirage_col[i] == col_de ) {
                        		tirage_lig[i] = lig_a ;
                        		tirage_col[i] = col_a ;
                        	}
                        }
                        affiche_plateau() ;
                        afficher_lettre_tirage() ;
					}//deplacement plateau
                	else if ( plateau[lig_a][col_a] != ' ' && deplacement_de < tirage_max && trouve ) { // echanger lettre plateau avec tirage
                		Log.i("MyDragListener", String.format("avant A plateau:%d:%d=%c DE tirage:%d,%d=%d:%c",
                				lig_a,col_a,plateau[lig_a][col_a],lig_de,col_de, deplacement_de,tirage[deplacement_de]));
                		tirage_lig[deplacement_de]          = lig_a ;
                		tirage_col[deplacement_de]          = col_a ;
                		plateau[lig_a][col_a]               = tirage[deplacement_de] ;
                    	// Sends the draw letter that sat on the target cell back to the rack: lig
                    	// -1 and col set to its own slot index. Its placement rank goes to the
                    	// dragged letter (swapping an entry with itself changes nothing).
                    	for (int i = 0 ; i < tirage_nb ; ++i ) {
                    		if ( tirage_lig[i]==lig_a && tirage_col[i] == col_a )  {
                    			tirage_lig[i] = -1 ;
                    			tirage_col[i] = i ;
                    			int tirage_rangtmp = tirage_rang[i] ; tirage_rang[i] = tirage_rang[deplacement_de] ; tirage_rang[deplacement_de] = tirage_rangtmp ;
                    		}
                    	}
                		// Reapplied because the loop just above also matches the dragged entry,
                		// which was given these coordinates before it ran, and sends it back to
                		// the rack.
                		tirage_lig[deplacement_de]     = lig_a ;
                		tirage_col[deplacement_de]     = col_a ;
                		affiche_plateau() ;
                		afficher_lettre_tirage() ;
                		Log.i("MyDragListener", String.format("apres A plateau:%d:%d=%c DE tirage:%d,%d=%d:%c",
                				lig_a,col_a,plateau[lig_a][col_a],lig_de,col_de, deplacement_de,tirage[deplacement_de]));
	        		}
        			else if ( plateau[lig_a][col_a] != ' ' && deplacement_de >= 10000  && trouve ) { // echanger lettre plateau avec plateau
		        		Log.i("MyDragListener", String.format("avant A plateau:%d:%d=%c DE plateau:%d:%d=%c",
		        				lig_a,col_a,plateau[lig_a][col_a],lig_de,col_de,plateau[lig_de][col_de]));
	
		        		char temp                     = plateau[lig_a][col_a];
		        		plateau[lig_a][col_a]         = plateau[lig_de][col_de];
		        		plateau[lig_de][col_de] = temp;
	
		                int lig_atmp         = lig_de ;
		                int col_atmp         = col_de ;
		                int i_de ;
		                for (i_de=0; i_de < tirage_nb; ++i_de ){
		                	if (tirage_lig[i_de] == lig_de && tirage_col[i_de] == col_de ) {
		                		tirage_lig[i_de] = lig_a ;
		                		tirage_col[i_de] = col_a ;
		                		break ;
		                	}
		                }
		                for (int i = 0 ; i < tirage_nb ; ++i ) {
		                	if ( tirage_lig[i]==lig_a && tirage_col[i] == col_a )  {
		                		tirage_lig[i] = lig_atmp ;
		                		tirage_col[i] = col_atmp ;
		                	}
		                }
		                // Reapplied because the loop above sends every entry at the target cell to
		                // the origin, including entry i_de, which had just been moved there.
		                tirage_lig[i_de]  = lig_a ;
		                tirage_col[i_de]  = col_a ;
		                affiche_plateau() ;
		                afficher_lettre_tirage() ;
	        			Log.i("MyDragListener", String.format("apres A plateau:%d:%d=%c DE plateau:%d:%d=%c",
	        					lig_a,col_a,plateau[lig_a][col_a], lig_de,col_de,plateau[lig_de][col_de]));
	        		}
                	// Words are evaluated after every drop onto the board with a different origin
                	// and target.
                	dupli_determine_mot(true,false,"","MyDragListener");
        		}

                break;
            	case DragEvent.ACTION_DRAG_STARTED:
            		break;
              case DragEvent.ACTION_DRAG_ENDED:
                v.setVisibility(View.VISIBLE);
                if (view == null) {
                    return false ;
                }
                // Deferred with post so the source is shown again after the current drag event has
                // been handled.
                view.post(new Runnable() { // mettre view (source) visible differé
                    @Override
                    public void run() {
                    view.setVisibility(View.VISIBLE);
                    }
                    });
                // Clears the origin so a drop arriving without a new drag start is refused.
                deplacement_de = -1 ;
				lig_de         = -1 ; 
				col_de         = -1 ;
               break;
              default:
                break;
            }
            // Returning true keeps this view receiving the events that follow the drag start.
            return true;
          }

        } //MyDragListener


    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // tirage en pause: les lettres du tirage ne réagissent pas
            if (Tirage_en_pause) {
                // This relies on the ids l0 to l7 being consecutive. While the draw is paused,
                // only draw letters ignore touches, and board cells still respond.
                if (view.getId() >= R.id.l0) {
                    if (view.getId() <= R.id.l7) {
                        return false;
                    }
                }
            }
            switch (motionEvent.getAction()) {
                // lors de l'appui sur une case du plateau ou une lettre du tirage
                case MotionEvent.ACTION_DOWN:
                    // The state is reset on every press so that a press handled below never leaves
                    // a stale source from the previous drag.
                    deplacement_de = -1;
                    lig_de = -1;
                    col_de = -1;
                    // reset
                    if (view.getId() == R.id.container) {
                        return false;
                    }
                    if (view.getId() == R.id.containerMaster) {
                        return false;
                    }
                    if (view.getId() == R.layout.activity_main) {
                        return false;
                    }
                    String stringDef = "";
                    // crée le support du glisser
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // repère la case_touchée du plateau
                    if (view.getId() >= R.id.i0 && view.getId() <= R.id.i224) {
                        lig_de = (view.getId() - R.id.i0) / 15;
                        col_de = (view.getId() - R.id.i0) % 15;
                        deplacement_de = 10000 + lig_de * 100 + col_de;
                        //contrôle des anciennes cases_touchees
                        if (touchLig != lig_de || touchCol != col_de || Tirage_en_pause) {
                            touchNb = 0;
                            touchSens = "";
                            affiche_plateau(); // reset des cases_touchées
                        }
                        // etape2: nouvelle touche sur la même case vide => sens
                        if (touchNb >= 1) {
                            if (touchLig == lig_de) {
                                if (touchCol == col_de) {
                                    if (plateau[lig_de][col_de] == ' ') {
                                        if (!Tirage_en_pause) {
                                            ImageView marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                            if (touchNb == 1) {
                                                touchNb = 2;
                                                touchSens = "H";
                                                marche_mot.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                                            } else if (touchNb == 2) {
                                                touchNb = 3;
                                                touchSens = "V";
                                                marche_mot.setImageDrawable(getResources().getDrawable(fleche_en_bas));

                                            } else {
                                                touchNb = 2;
                                                touchSens = "H";
                                                marche_mot.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // etape1: premiere touche
                        if (touchNb == 0) {
                            // A touch while paused never arms a cell.
                            if (plateau[lig_de][col_de] == ' ') {
                                if (!Tirage_en_pause) {
                                    touchNb = 1;
                                    touchLig = lig_de;
                                    touchCol = col_de;
                                    touchSens = "";
                                }
                            }
                        }
                        Log.i("ACTION_DOWN", "nbTouch:" + touchNb + " sens:" + touchSens + " lig:" + touchLig + " col:" + touchCol);
                    } else {
                        // repère la lettre touchée du tirage
                        if (view.getId() < R.id.l0 || view.getId() > R.id.l7) {
                            return false;
                        }
                        lig_de = -1;
                        // This is the draw slot index, 0 to 7. The row stays -1 to mark the source
                        // as the draw.
                        col_de = view.getId() - R.id.l0;
                        deplacement_de = col_de; // défini la lettre choisie du tirage actuel
                        // une flèche est posée: la lettre du tirage va sur la case fléchée
                        if (touchNb > 1) {
                            if (tirage_col[col_de] != -1) {
                                // Only a letter still in the draw (row -1) can be laid this way.
                                if (tirage_lig[col_de] == -1) {
                                    // remplace la flèche par la lettre placée sur le plateau
                                    ImageView marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                    marche_mot.setImageDrawable(getResources().getDrawable(lettre[AZ.indexOf(tirage[deplacement_de])]));
                                    // marque la lettre du tirage comme placée et rajoute l'ordre d'utilisation
                                    tirage_lig[deplacement_de] = touchLig;
                                    tirage_col[deplacement_de] = touchCol;
                                    // The counter is incremented before it is stored, so placement
                                    // ranks start at 1 and follow the order in which letters were
                                    // laid.
                                    tirage_nb_place++;
                                    tirage_rang[deplacement_de] = tirage_nb_place;
                                    // sauve le déplacement dans le plateau
                                    plateau[touchLig][touchCol] = tirage[deplacement_de];
                                    // plus de lettre sur la case du tirage
                                    marche_mot = findViewById(R.id.l0 + deplacement_de);
                                    marche_mot.setImageDrawable(getResources().getDrawable(case_noire));
                                    // rajoute une flèche à droite si possible
                                    if (touchSens == "H") {
                                        if (touchCol <= 14) {
                                            touchCol++;
                                            while (touchCol <= 14) {
                                                if (plateau[touchLig][touchCol] != ' ') {
                                                    touchCol++;
                                                } else {
                                                    break;
                                                }
                                            }
                                            if (touchCol > 14) {
                                                touchNb = 0;
                                                touchSens = "";
                                            }
                                        } else {
                                            touchNb = 0;
                                            touchSens = "";
                                        }
                                        if (touchSens != "") {
                                            marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                            marche_mot.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                                        }
                                    }
                                    // rajoute une flèche en bas si possible
                                    if (touchSens == "V") {
                                        if (touchLig <= 14) {
                                            touchLig++;
                                            while (touchLig <= 14) {
                                                if (plateau[touchLig][touchCol] != ' ') {
                                                    touchLig++;
                                                } else {
                                                    break;
                                                }
                                            }
                                            if (touchLig > 14) {
                                                touchNb = 0;
                                                touchSens = "";
                                            }
                                        } else {
                                            touchNb = 0;
                                            touchSens = "";
                                        }
                                        if (touchSens != "") {
                                            marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                            marche_mot.setImageDrawable(getResources().getDrawable(fleche_en_bas));
                                        }
                                    }

                                    // affiche les mots formés
                                    dupli_determine_mot(true, false, "", "ACTION_DOWN");
                                }
                            }
                        }
                    }

                    // case vide du plateau: pas de déplacement
                    if (deplacement_de >= 10000) {
                        if (plateau[lig_de][col_de] == ' ') {
                            deplacement_de = -1;

                            if (PETIT) {
                                lig_a = lig_de;
                                col_a = col_de;
                                if ((taillecran == "NORMAL") || ((taillecran == "LARGE") && (orientation == "Portrait"))) {
                                    fct_zoom();
                                }
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }

                    // case occupée du plateau: affiche les définitions
                    if (deplacement_de >= 10000) {
                        if (plateau[lig_de][col_de] != ' ') {
                            int posDepart, posFin, longueur;
                            String sens;
                            boolean selection = true;
                            // une lettre posée depuis le tirage n'affiche pas de définition
                            for (int i = 0; i < tirage_nb; i++) {
                                if (tirage_lig[i] == lig_de) {
                                    if (tirage_col[i] == col_de) {
                                        selection = false; // elle s'y trouve
                                    }
                                }
                            }
                            if (selection) {
                                if (optiondico != 0) {
                                    // etape1 horizontal recherche la case vide à gauche
                                    posDepart = col_de;
                                    // The scan stops on the first empty cell or at -1, and the
                                    // increment below then points at the word's first letter. For
                                    // example, with C at column 2 and H at column 3, a tap on
                                    // column 3 stops at column 1, so the word starts at column 2.
                                    while (posDepart >= 0) {
                                        if (plateau[lig_de][posDepart] != ' ') {
                                            posDepart--;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 2 horizontal construit le mot
                                    sens = "";
                                    posDepart++;
                                    posFin = posDepart;
                                    // The word ends at the first empty cell or at the board edge
                                    // (column 15).
                                    while (posFin < 15) {
                                        if (plateau[lig_de][posFin] != ' ') {
                                            sens = sens + plateau[lig_de][posFin];
                                            posFin++;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 3 horizontal recherche la définition
                                    longueur = sens.length();
                                    String stringDef2 = "";
                                    // Single letters are never looked up. This also keeps the
                                    // substrings in the log below within range.
                                    if (longueur > 1) {
                                        stringDef2 = chercheDichotomiqueDef(sens);
                                    }
                                    if (longueur > 1) {
                                        Log.i("chercheDichotomiqueDef", "" + longueur + ":" + sens + ":" + sens.substring(longueur - 1, longueur) + ":" + sens.substring(0, longueur - 1) + ":" + stringDef2 + ":");
                                    }
                                    // essai des autres terminaisons possibles
                                    if (longueur > 1) {
                                        if (stringDef2.isEmpty()) {
                                            stringDef2 = ChercheDefAutresTerminaison(sens);
                                        }
                                    }
                                    // etape 4 horizontal le mot (ou la définition), préfixes et suffixes
                                    if (longueur > 1) {
                                        if (stringDef2.isEmpty()) {
                                            stringDef2 = sens + " pas de définition";
                                        }
                                        // Option 2 adds the prefix and suffix lists. Option 0
                                        // skips definitions entirely.
                                        if (optiondico == 2) {
                                            stringDef2 = stringDef2 +
                                                    "\nPrefixes" + dawg_prefixes(sens);
                                            stringDef2 = stringDef2 +
                                                    "\nSuffixes" + dawg_suffixes(sens);
                                        }
                                    }

                                    // etape1 vertical recherche la case vide en haut
                                    posDepart = lig_de;
                                    while (posDepart >= 0) {
                                        if (plateau[posDepart][col_de] != ' ') {
                                            posDepart--;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 2 vertical construit le mot aprés la case vide
                                    sens = "";
                                    posDepart++;
                                    posFin = posDepart;
                                    while (posFin < 15) {
                                        if (plateau[posFin][col_de] != ' ') {
                                            sens = sens + plateau[posFin][col_de];
                                            posFin++;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 3 vertical recherche la définition
                                    longueur = sens.length();
                                    if (longueur > 1) {
                                        stringDef = chercheDichotomiqueDef(sens);
                                    }
                                    if (longueur > 1) {
                                        Log.i("chercheDichotomiqueDef", "" + longueur + ":" + sens + ":" + sens.substring(longueur - 1, longueur) + ":" + sens.substring(0, longueur - 1) + ":" + stringDef + ":");
                                    }
                                    // essai des autres terminaisons possibles
                                    if (longueur > 1) {
                                        if (stringDef.isEmpty()) {
                                            stringDef = ChercheDefAutresTerminaison(sens);
                                        }
                                    }
                                    // etape 4 vertical le mot (ou la définition), préfixes et suffixes
                                    if (longueur > 1) {
                                        if (stringDef.isEmpty()) {
                                            stringDef = sens + " pas de définition";
                                        }
                                        if (optiondico == 2) {
                                            stringDef = stringDef + "\nPrefixes"
                                                    + dawg_prefixes(sens);
                                            stringDef = stringDef + "\nSuffixes"
                                                    + dawg_suffixes(sens);
                                        }
                                    }
                                    // The horizontal result comes first and the vertical one is
                                    // appended on a new line. The result is empty only when both
                                    // words are single letters.
                                    if (stringDef.length() > 0) {
                                        if (stringDef2.length() > 0) {
                                            stringDef2 = stringDef2 + "\n" + stringDef;
                                        } else {
                                            stringDef2 = stringDef;
                                        }
                                    }
                                    // etape 5 affiche le message
                                    if (stringDef2.length() > 0) {
                                        Toast mon_toast1 = Toast.makeText(MainActivity.this, stringDef2, Toast.LENGTH_LONG);
                                        mon_toast1.show();
                                    } else {
                                        Toast mon_toast1 = Toast.makeText(MainActivity.this, getString(R.string.pasdeDef), Toast.LENGTH_SHORT);
                                        mon_toast1.show();
                                    }
                                }
                            }
                        }
                    }

                    // la case du tirage est vide
                    if (deplacement_de >= 0) {
                        if (deplacement_de < tirage_max) {
                            if (tirage[deplacement_de] == ' ') {
                                deplacement_de = -1;
                                return false;
                            }
                        }
                    }

                    // la lettre du tirage est déjà placée sur le plateau
                    if (deplacement_de >= 0) {
                        if (deplacement_de < tirage_max) {
                            // For a draw slot, col_de equals deplacement_de. A letter already on
                            // the board (its row is not -1) cannot be dragged again from the draw.
                            if (tirage_lig[col_de] >= 0) {
                                deplacement_de = -1;
                                return false;
                            }
                        }
                    }

                    // seule une lettre du plateau venant du tirage se déplace
                    if (deplacement_de != -1) {
                        if (deplacement_de >= 10000) {
                            if (plateau[lig_de][col_de] != ' ') {
                                trouve = false;
                                for (int i = 0; i < tirage_nb; i++) {
                                    if (tirage_lig[i] == lig_de) {
                                        if (tirage_col[i] == col_de) {
                                            trouve = true; // elle s'y trouve
                                        }
                                    }
                                }
                                if (!trouve) {
                                    deplacement_de = -1;
                                    return false;
                                }
                            }
                        }
                    }

                    // commence le glisser
                    if (deplacement_de != -1) {
                        // The view is hidden for the duration of the drag, and ACTION_UP makes it
                        // visible again.
                        view.startDrag(data, shadowBuilder, view, 0);
                        view.setVisibility(View.INVISIBLE);
                        return true;
                    } else {
                        return false;
                    }

                case MotionEvent.ACTION_UP:
                    view.setVisibility(View.VISIBLE);
                    return true;
            } // fin du switch
            return false;
        }
    }
}
