package elo13579.lettres7duplicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The game's only activity. It has four tabs (menu, board, scores, remainder and history) around a
 * 15x15 board and a rack of up to 8 letters. Static fields outlive a re-created activity within
 * the same process, so the board, the draw and the dictionary-loading flags survive a
 * configuration change. Instance fields hold the drawable ids chosen for the screen size and the
 * options read from preferences.
 */
public class MainActivity extends Activity {

    static TirageAleatoire TirageAlea;
    static boolean bODS8;
    static String batch_encours;
    static boolean batch_stop;
    public static Chronometer chrono;
    public static int statusBarHeight;
    public static String taillecran;
    static boolean test_partie_libre;
    static boolean test_reflexion;
    static String tirage_str;
    public static int titleBarHeight;
    /**
     * These two flags make the background dictionary task start at most once per process.
     * "encours" is set as soon as a start has been attempted. "termine" is checked by every button
     * that begins, resumes or continues a game, and those buttons refuse with a toast until it is
     * true.
     */
    static boolean lecture_dico_termine=false;
    static boolean lecture_dico_encours=false;
    /**
     * The character order here fixes the index layout used by the drawable tables. 0..25 are the
     * upper-case letters, 26 is '?', and 27..52 are lower-case letters. An index above 26 is read
     * as a joker already given a value. For example, 'c' sits at 29, and lettre[29] is the joker
     * drawn as C.
     */
    public static String AZ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
    /**
     * Count of moves played so far. topEtSousTop does nothing while it is 0, and the move-number
     * buttons never go above it.
     */
    static int numero_coup=0;
    /**
     * Room for 8 letters, but only the first tirage_nb entries are meaningful. A joker in the rack
     * is stored as '?'.
     */
    static char[] tirage=new char[8];
    static int tirage_nb=0;
    public static String orientation="Portrait";
    public static int currentapiVersion=Build.VERSION.SDK_INT;
    /**
     * Indexed [row][column] over 15x15. An empty cell holds ' ', which the recall buttons write
     * back when they lift a letter off the board.
     */
    static char[][] plateau;
    /**
     * Board as it was before the current move. When stepping the entry arrow backwards, cells that
     * are not ' ' here are skipped, because they belonged to earlier moves.
     */
    static char[][] plateau_avant;
    static boolean reflexion_interrompue;
    static boolean LANCER_TACHE;

    private CheckBox ChoixAuHasard;
    public String MESSAGE;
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
    public int decalage_vertical;
    private CheckBox ecran_colore;
    public int fleche_a_droite;
    public int fleche_en_bas;
    public int lettre_blanche;
    public int lettre_blancheRELIQ;
    private TabHost monTabHost;
    public int num_partie;
    public int num_partie_en_cours;
    public int num_partie_suiv;
    private boolean optionChoixAuHasard;
    private boolean optionafficher_top;
    public int optionchrono;
    public int optiondico;
    private boolean optionecran_colore;
    private boolean optionpause_tirage;
    private boolean optionprevenir_top;
    public int optionsstop;
    private CheckBox pause_tirage;
    public int pointtop;
    private CheckBox prevenir_top;
    float screenDensity;
    int screenHeight;
    int screenWidth;
    public int tabhostInt;
    public String tabhostStr;
    int tirage_nb_place;
    Toast toast;
    Button topEtSousTop;
    public int totaltop;
    String versionName;

    public int partie_finie=0;
    public boolean abandon_partie=false;
    /**
     * Game numbers run from 1 to max_partie. historique is indexed by number minus one, so game
     * 500 uses the last of its 500 slots, and any number outside 1..500 cannot be looked up there.
     */
    int max_partie=500;
    int max_histo=500;
    public String[] historique=new String[max_histo];
    public int numero_serie=0;
    /**
     * One entry per move, indexed by the move number shown minus one. The first line of an entry
     * is treated as the top and the rest as the sub-tops when they are displayed.
     */
    public String[] SousTop=new String[30];

    /**
     * Per rack slot. tirage_lig is -1 while the letter is still in the rack, otherwise it is the
     * board row. tirage_col is the board column, or the rack slot itself once the letter is
     * recalled. tirage_rang is the order in which the letter was laid, so the letter whose rank
     * equals tirage_nb_place is the last one placed.
     */
    int[] tirage_lig={-1,-1,-1,-1,-1,-1,-1,-1};
    int[] tirage_col= new int[8];
    int[] tirage_rang= new int[8];
    /**
     * Draw size and a second game-size setting, both defaulting to 7. They are reloaded from
     * preferences when resuming or continuing, and forced back to 7 whenever a numbered game is
     * started.
     */
    public int tirage_max=8;
    public int taille_scrabble=7;
    /**
     * nbJokerUtilise is only read from preferences while bPOjoker is on. Otherwise it keeps
     * whatever value it already had.
     */
    boolean bPOjoker=true;
    int nbJokerUtilise=0;
    String TypePartie="";
    boolean bPartieJoker=false;
    public String top="";
    /**
     * The validate and recall buttons call fct_zoom only while this is false, on the screens where
     * zoom applies.
     */
    public boolean PETIT=false;

    public SimpleDateFormat format_heure=new SimpleDateFormat("HH:mm:ss");
    /**
     * 53 entries in the same order as AZ: 26 letters, the blank joker at 26, then jokers shown as
     * A..Z from 27. lettre50 and lettreRELIQ stop at 27 entries (letters plus blank joker), so
     * they must never be indexed with a valued-joker position.
     */
    public int[] lettre=new int[53];
    public int[] lettre50=new int[53];
    public int[] lettreRELIQ=new int[27];
    /**
     * While true, switching back to the board tab does not restart the chrono. Only the TIRAGE
     * button clears it.
     */
    private boolean Tirage_en_pause=false;
    /**
     * 0 means no countdown is running. TEMPS is only cancelled when this is non-zero.
     */
    public long tempsmax=0L;
    private boolean Preference_Paysage=false;
    /**
     * State of the tap-to-enter cursor. touchSens is "H" or "V", touchNb counts letters entered
     * that way, and touchLig/touchCol is where the arrow stands. Almost every button resets the
     * count and direction so that a stale arrow never carries over into the next action.
     */
    int touchLig=0;
    int touchCol=0;
    int touchNb=0;
    String touchSens="";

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
                int idCase = 2131034291 + col + lig * 15;
                findViewById(idCase).setOnTouchListener(new MyTouchListener());
                findViewById(idCase).setOnDragListener(new MyDragListener());
            }
        }
        // les 8 cases du tirage
        for (int ti = 0; ti < 8; ti++) {
            // The 8 rack ids end at base + 7, which is one below the first board id, so rack and
            // board together form a single run of 233 consecutive ids.
            int idTirage = 2131034283 + ti;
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
        containerMaster.getBottom();
        containerMaster.getTop();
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
                if(getResources().getConfiguration().orientation==getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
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
                    xzoom1=(float)((double)screenWidth/(double)365);
                    if(xzoom1>1.0){
                        xzoom1=1;
                    }
                    yzoom1=(float)((double)screenHeight/(double)650);
                    if(yzoom1>1.0){
                        yzoom1=1;
                    }
                    xzoom2=(float)((double)screenWidth/(double)365);
                    if(xzoom2>1.0){
                        xzoom2=1;
                    }
                    yzoom2=(float)((double)screenHeight/(double)640);
                    if(yzoom2>1.0){
                        yzoom2=1;
                    }

                    xzoom4=(float)((double)screenWidth/(double)365);
                    if(xzoom4>1.0){
                        xzoom4=1;
                    }
                    yzoom4=(float)((double)screenHeight/(double)640);
                    if(yzoom4>1.0){
                        yzoom4=1;
                    }

                }

                if(taillecran=="LARGE") {


                    xzoom1=(float)((double)screenWidth/(double)610);
                    yzoom1=(float)((double)screenHeight/(double)1024);
                    // In landscape, LARGE screens measure against the height left after the bars,
                    // while XLARGE uses the full screen height.
                    if(orientation=="Paysage") {
                        xzoom1=(float)((double)screenWidth/(double)1090);
                        yzoom1=(float)((double)layoutHeight/(double)660);
                    }

                    if(xzoom1>1.0){
                        xzoom1=1;
                    }
                    // A zero or negative ratio, which happens when the measured size is still 0 or
                    // the bars exceed the screen, falls back to 0.95 instead of collapsing the
                    // view.
                    if(xzoom1<=0) {
                        xzoom1=(float)0.95;
                    }
                    if(yzoom1>1.0){
                        yzoom1=1 ;
                    }
                    if(yzoom1<=0) {
                        yzoom1=(float)0.95;
                    }
                    xzoom2=(float)((double)screenWidth/(double)600);
                    yzoom2=(float)((double)screenHeight/(double)900);
                    if(orientation=="Paysage") {
                        xzoom2 = (float) ((double) screenWidth / (double) 900);
                        yzoom2 = (float) ((double) layoutHeight / (double) 500);
                    }
                    if(xzoom2>1.0){
                        xzoom2=1;
                    }
                    if(xzoom2<=0) {
                        xzoom2=(float)0.95;
                    }
                    if(yzoom2>1.0){
                        yzoom2=1 ;
                    }
                    if(yzoom2<=0) {
                        yzoom2=(float)0.95;
                    }

                    xzoom4=(float)((double)screenWidth/(double)550);
                    yzoom4=(float)((double)screenHeight/(double)900);
                    if(orientation=="Paysage") {
                        xzoom4 = (float) ((double) screenWidth / (double) 850);
                        yzoom4 = (float) ((double) layoutHeight / (double) 450);
                    }
                    if(xzoom4>1.0){
                        xzoom4=1;
                    }
                    if(xzoom4<=0) {
                        xzoom4=(float)0.95;
                    }
                    if(yzoom4>1.0){
                        yzoom4=1 ;
                    }
                    if(yzoom4<=0) {
                        yzoom4=(float)0.95;
                    }

                }

                if(taillecran=="XLARGE") {
                    xzoom1=(float)((double)screenWidth/(double)710);
                    yzoom1=(float)((double)screenHeight/(double)1100);
                    if(orientation=="Paysage") {
                        xzoom1=(float)((double)screenWidth/(double)1200);
                        yzoom1=(float)((double)screenHeight/(double)800);
                    }
                    if(xzoom1>1.0){
                        xzoom1=1;
                    }
                    if(xzoom1<=0) {
                        xzoom1=(float)0.95;
                    }
                    if(yzoom1>1.0){
                        yzoom1=1 ;
                    }
                    if(yzoom1<=0) {
                        yzoom1=(float)0.95;
                    }

                    xzoom2=(float)((double)screenWidth/(double)710);
                    yzoom2=(float)((double)screenHeight/(double)1100);
                    if(orientation=="Paysage") {
                        xzoom2=(float)((double)screenWidth/(double)1200);
                        yzoom2=(float)((double)screenHeight/(double)800);
                    }
                    if(xzoom2>1.0){
                        xzoom2=1;
                    }
                    if(xzoom2<=0) {
                        xzoom2=(float)0.95;
                    }
                    if(yzoom2>1.0){
                        yzoom2=1 ;
                    }
                    if(yzoom2<=0) {
                        yzoom2=(float)0.95;
                    }

                    xzoom4=(float)((double)screenWidth/(double)710);
                    yzoom4=(float)((double)screenHeight/(double)1100);
                    if(orientation=="Paysage") {
                        xzoom4=(float)((double)screenWidth/(double)1200);
                        yzoom4=(float)((double)screenHeight/(double)800);
                    }
                    if(xzoom4>1.0){
                        xzoom4=1;
                    }
                    if(xzoom4<=0) {
                        xzoom4=(float)0.95;
                    }
                    if(yzoom4>1.0){
                        yzoom4=1 ;
                    }
                    if(yzoom4<=0) {
                        yzoom4=(float)0.95;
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
        if(getResources().getConfiguration().orientation==getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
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
        if(optionchrono<2131034684 || optionchrono>2131034689) {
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
        // Unlike the two keys above, 0 means off here.
        if(Lire_preference("DUPLI_CHOIX_AU_HASARD",0)==0){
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
        }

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
            new AlertDialog.Builder(MainActivity.this);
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
        tirage_max=Lire_preference("TIRAGE_MAX", 7);
        taille_scrabble=Lire_preference("TAILLE_SCRABBLE",7);
        if(Lire_preference("POJOKER",0)==0){
            bPOjoker=false;
        }
        else{
            bPOjoker=true;
        }
        if(bPOjoker) {
            nbJokerUtilise=Lire_preference("PO_NB_JOKER",0);
        }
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
        }
        lecture_dico_encours=true;
        if(getResources().getConfiguration().orientation==getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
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
                            ImageView helement = (ImageView) findViewById(2131034291 +touchLig*15+touchCol);
                            helement.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                        }
                        if(touchSens=="V"){
                            touchLig--;
                            while(plateau_avant[touchLig][touchCol]!=' '){touchLig--;}
                            ImageView velement = (ImageView) findViewById(2131034291 +touchLig*15+touchCol);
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
                                                    valeur_joker = (char) input.getText().charAt(0);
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
                                                        valeur_joker = (char) input.getText().toString().toLowerCase().charAt(0);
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
                                       valeur_joker = (char) input.getText().charAt(0);
                                       if (valeur_joker < 'a' || valeur_joker > 'z') {
                                           if (valeur_joker < 'A' || valeur_joker > 'Z') {
                                            valeur_joker = '?';
                                            Toast.makeText(MainActivity.this, getString(R.string.minuscule1), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                            return;
                                           } else {
                                               valeur_joker = (char) input.getText().toString().toLowerCase().charAt(0);
                                           }
                                        }
                                       // The buffer was filled from the word field when the click
                                       // began, so the first value lands at the first '?' position
                                       // of that word.
                                       motjoker[place_joker]=valeur_joker;
                                       mot.setText(String.valueOf(motjoker));
                                       String st5 = mot.getText().toString();
                                       valeur_joker2 = (char) input2.getText().charAt(0);
                                       if (valeur_joker2 < 'a' || valeur_joker2 > 'z') {
                                           if (valeur_joker2 < 'A' || valeur_joker2 > 'Z') {
                                               valeur_joker2 = '?';
                                               Toast.makeText(MainActivity.this, getString(R.string.minuscule2), Toast.LENGTH_SHORT).show();
                                               dialog.dismiss();
                                               imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                               return;
                                           } else {
                                               valeur_joker2 = (char) input2.getText().toString().toLowerCase().charAt(0);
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
                                                    valeur_joker = (char) input.getText().charAt(0);
                                                }
                                                if (valeur_joker < 'a' || valeur_joker > 'z') {
                                                    if (valeur_joker < 'A' || valeur_joker > 'Z') {
                                                        valeur_joker = '?';
                                                        Toast.makeText(MainActivity.this, getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                        dialog.dismiss();
                                                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                        return;
                                                    } else {
                                                        valeur_joker = (char) input.getText().toString().toLowerCase().charAt(0);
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
                                        mot.getText().toString();
                                        if (!input.getText().toString().equals("")&&!input2.getText().toString().equals("")) {
                                            String st5 = mot.getText().toString();
                                            valeur_joker = (char) input.getText().charAt(0);
                                            if (valeur_joker < 'a' || valeur_joker > 'z') {
                                                if (valeur_joker < 'A' || valeur_joker > 'Z') {
                                                    valeur_joker = '?';
                                                    Toast.makeText(MainActivity.this, getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                    return;
                                                } else {
                                                    valeur_joker = (char) input.getText().toString().toLowerCase().charAt(0);
                                                }
                                            }
                                            for (int i = 0; i < st5.length() && i < 15; i++) motjoker[i] = st5.charAt(i);
                                            for (int i = st5.length(); i < 15; i++) motjoker[i] = ' ';
                                            motjoker[place_joker]=valeur_joker;
                                            mot.setText(String.valueOf(motjoker));
                                            Log.i("dupli btnTEST","mot apres 1er joker:"+mot.getText());
                                            String st6 = mot.getText().toString();
                                            valeur_joker2 = (char) input2.getText().charAt(0);
                                            if (valeur_joker2 < 'a' || valeur_joker2 > 'z') {
                                                if (valeur_joker2 < 'A' || valeur_joker2 > 'Z') {
                                                    valeur_joker2 = '?';
                                                    Toast.makeText(MainActivity.this, getString(R.string.minuscule), Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT|InputMethodManager.SHOW_FORCED, 0);
                                                    return;
                                                } else {
                                                    valeur_joker2 = (char) input2.getText().toString().toLowerCase().charAt(0);
                                                }
                                            }
                                            motcomplet = st6.replace('?', valeur_joker2);
                                            mot.setText(motcomplet);
                                            mot.getText().toString();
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



        RadioGroup profilTirage = (RadioGroup) findViewById(R.id.radioButtonHisto);
        profilTirage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                tirage_max = Lire_preference("ETIRAGE_MAX", 7);
                taille_scrabble = Lire_preference("ETAILLE_SCRABBLE", 7);

                if(Lire_preference("EPOJOKER",0)==0){
                    bPOjoker=false;
                }
                else{
                    bPOjoker=true;
                }
                if(bPOjoker) {
                    nbJokerUtilise=Lire_preference("EPO_NB_JOKER",0);
                }
                TypePartie= determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
                final TextView TxTypePartie = (TextView)findViewById(R.id.typePartie);
                TxTypePartie.setText(TypePartie);
                test_partie_libre=false;
                if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                DUPLI_CONSEIL.batch_STOP=true;
                GADDAG.batch_STOP=true;
                lire_sauvegarde(true);
                Sauve_preference("DUPLI_PARTIE_ENCOURS", 0);
                btnReprendre.setVisibility(View.INVISIBLE);
                btnSauverPartie.setVisibility(View.INVISIBLE);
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
                    tirage_max = Lire_preference("TIRAGE_MAX", 7);
                    taille_scrabble = Lire_preference("TAILLE_SCRABBLE", 7);

                    if(Lire_preference("POJOKER",0)==0){
                        bPOjoker=false;
                    }
                    else{
                        bPOjoker=true;
                    }
                    if(bPOjoker) {
                        nbJokerUtilise=Lire_preference("PO_NB_JOKER",0);
                    }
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
                                                        sauvegarder_options(true);
                                                        if(DUPLI_CONSEIL.batch_encours) {reflexion_interrompue=true;}
                                                        DUPLI_CONSEIL.batch_STOP=true;
                                                        GADDAG.batch_STOP=true;
                                                        num_partie_suiv=-1;
                                                        init_partie(true);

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
        // 1..500, because it indexes historique.
        final Button btnCommencer = (Button) findViewById(R.id.buttonCommencer);
        btnCommencer.setOnClickListener(new View.OnClickListener() {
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
        // Starts a free game of the type chosen in the popup menu. The abandon paths set the
        // number to -1, which marks a free game.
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
                if(Lire_preference("DUPLI_CHOIX_A_HASARD",0)==0){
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
                if(optionchrono<2131034684 || optionchrono>2131034689) {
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

    if(!taillecran.equals("LARGE")){
        taillecran.equals("XLARGE");
    }
    }
}
