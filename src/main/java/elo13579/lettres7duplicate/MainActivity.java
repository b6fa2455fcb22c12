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

/**
 * Most state is static, so it is shared by every instance and survives the activity being
 * recreated while the process lives.
 */
public class MainActivity extends Activity {
	
	
    /**
     * Static
     */
	public static final int MAX_SIZE= 100;
	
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
	static String [] term_verbe_IR = {"I","IS","IT","ISSONS","ISSEZ","ISSENT","ISSAIS","ISSEZ","ISSAIENT","IRAI","IRAS","IRA","IRONS","IREZ","IRONT","IMES","ITES","IRENT","ISSE","ISSES","ISSIONS","ISSIEZ","ISSENT","IRAIS","IRAIT","IRIONS","IRIEZ","IRAIENT","ISSANT","ISSANTE","IE","IES"};
	static boolean lecture_dico_termine=false;
	static boolean lecture_dico_encours=false;
	/**
	 * Points per character, indexed like AZ: the first 26 entries score the uppercase letters, and
	 * every entry from index 26 ('?') to 52 (lowercase) scores 0. For example, 'C' is at index 2
	 * and scores 3, while 'c' is at index 29 and scores 0. This array must keep AZ's length of 53.
	 */
	static int [] point1={1,3,3,2,1,4,2,4,1,8,10,1,2,1,1,3,8,1,1,1,1,4,10,10,10,10,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	public static BufferedReader reader=null;
	public static BufferedReader reader2=null;
	public static InputStreamReader tmp_stream;
	/**
	 * The 53 characters are the 26 uppercase letters, then '?' at index 26, then the 26 lowercase
	 * letters. point1, lettre and lettre50 are all sized to this order.
	 */
	public static String AZ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
	static int numero_coup=0;
    /**
     * A draw holds at most 8 characters, matching tirage_max and the 8 slots of tirage_lig,
     * tirage_col and tirage_rang.
     */
    static char [] tirage=new char[8];
	static int tirage_nb=0;
	public static String orientation = "Portrait";
	/**
	 * Read once, when the class is loaded.
	 */
	public static int currentapiVersion = Build.VERSION.SDK_INT;
	
	/**
	 * There are 27 counts, one per uppercase letter plus a final entry at index 26 that matches
	 * '?' in AZ. They total 102 tiles, and nb_lettre_place and lettreRELIQ use the same 27 slots.
	 */
	int [] nb_lettre={9,2,2,3,15,2,2,2,8,1,1,5,3,6,6,2,1,6,6,6,6,2,1,1,1,1,2};
	int [] nb_lettre_place=new int[27];
	int [] place_reste={R.id.lettreA01,R.id.lettreA11,R.id.lettreA14,R.id.lettreC01,R.id.lettreB01,R.id.lettreC05,R.id.lettreC08,R.id.lettreC11,R.id.lettreD01,R.id.lettreC14,R.id.lettreC15,R.id.lettreD11,R.id.lettreE01,R.id.lettreE05,R.id.lettreF01,R.id.lettreE12,R.id.lettreE15,R.id.lettreF08,R.id.lettreG01,R.id.lettreG08,R.id.lettreH01,R.id.lettreH08,R.id.lettreH11,R.id.lettreH12,R.id.lettreH14,R.id.lettreH15,R.id.lettreF15,R.id.lettreG15};
	
	static TirageAleatoire TirageAlea;
    
	/**
	 * All board grids are 15 by 15, so any row or column index must be in 0 to 14.
	 */
	static int[][] facteur = new int[15][15];
	static char[][] typefacteur = new char[15][15];
	static char[][] plateau = new char[15][15];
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
	static boolean batch_stop = false;
	static boolean batch_tout_vide = false;
	static int batch_pointmax = 0;
	
	static String Top_lettre_tirage;
	static String anagrammeur_str="",anagrammeur_str2="";
	static String anagrammeur_tirage;
	
	static String reflexion_str="",reflexion_str2="";
	static String reflexion_tirage;
	public static String Display_name="";
	static boolean avecTrace = true;
	static boolean sansTrace = false;
	static boolean reflexion_interrompue=false;
	
	static String chercheD_str;
	static String chercheD_RESULTAT;
	static String tirage_str;
	static String sac_reste;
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
	public int case_noire;
	public int case_normale;
	public int case_normaleRELIQ;
	private RadioGroup chronometrage;
	public int col_a;
	public int col_de;
	public int decalage_vertical;
	public int deplacement_a;
	public int deplacement_de;
	private int ecart;
	private CheckBox ecran_colore;
	public int fleche_a_droite;
	public int fleche_en_bas;
	public ViewGroup.LayoutParams imageParams;
	public int lettre_blanche;
	public int lettre_blancheRELIQ;
	public int lig_a;
	public int lig_de;
	public int max_motdef;
	private TabHost monTabHost;
	public String nomfichier;
	public int num_partie;
	public int num_partie_en_cours;
	public int num_partie_suiv;
	private boolean optionChoixAuHasard;
	private boolean optionafficher_top;
	public int optionchrono;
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
	public int point_total;
	public int pointtop;
	private float pourcent;
	private CheckBox prevenir_top;
	public int r;
	float screenDensity;
	int screenHeight;
	int screenWidth;
	public int tabhostInt;
	public String tabhostStr;
	public long temps2;
	int tirage_nb_place;
	Toast toast;
	public String top2;
	Button topEtSousTop;
	public int totaltop;
	private boolean trouve;
	String versionName;
	/**
	 * definition and motdefini have the same length, so one index can be used for both.
	 */
	public String[] definition = new String[68400];
	public String[] motdefini = new String[68400];
	public String CHIFFRE = "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15";
	public int partie_finie = 0;
	public boolean abandon_partie = false;
	int max_partie = 500;
	int max_histo = 500;
	/**
	 * The length must stay equal to max_histo.
	 */
	public String[] historique = new String[500];
	public ArrayList<String> histoPO = new ArrayList<>();
	public int numero_serie = 0;
	public int numero_histo = 0;
	public String[] SousTop = new String[30];
	public String[] Sac = new String[30];
	/**
	 * Each slot starts at -1, outside the board rows 0 to 14, so no row is set until one is
	 * stored.
	 */
	int[] tirage_lig = {-1,-1,-1,-1,-1,-1,-1,-1};
	int[] tirage_col = new int[8];
	int[] tirage_rang = new int[8];
	public int tirage_max = 8;
	public int taille_scrabble = 7;
	boolean bPOjoker = true;
	int nbJokerUtilise = 0;
	String TypePartie = "";
	boolean bPartieJoker = false;
	public String top = "";
	/**
	 * Sized to the board width so that one character and one joker flag fit each square. top_joker
	 * uses the same index.
	 */
	char[] topchar = new char[15];
	public String postop1 = "";
	public String postop2 = "";
	boolean[] top_joker = new boolean[15];
	public boolean PETIT = false;
	public SimpleDateFormat format_date = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	public SimpleDateFormat format_heure = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Sized to AZ's 53 characters.
	 */
	public int[] lettre = new int[53];
	public int[] lettre50 = new int[53];
	public int[] joker = new int[26];
	public int[] lettreRELIQ = new int[27];
	public String FONT = "<font face=serif-monospace><small>";
	public StringBuffer buf = new StringBuffer();
	private View selected_item = null;
	private ImageView selected_view = null;
	private boolean back_answer = false;
	public boolean chronoEnPause = false;
	private boolean Tirage_en_pause = false;
	private long compteArebours_reste = 0L;
	public long tempsmax = 0L;
	public boolean tempsRestantSignale = false;
	private boolean Preference_Paysage = false;
	private String FichierCree = "";
	private int CREATE_FILE = 1;
	int touchLig = 0;
	int touchCol = 0;
	int touchNb = 0;
	String touchSens = "";
	
}
