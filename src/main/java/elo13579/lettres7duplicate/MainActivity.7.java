package elo13579.lettres7duplicate;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity {

	/**
	 * Index 0–25 is A–Z, 26 is the unassigned joker '?', and 27–52 are assigned jokers as
	 * lowercase letters. For example 'a' is 27, which is 'A' (0) plus 27.
	 */
	public static String AZ ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz"; //'?' joker non attribué, joker attribué = minuscule (indice de la majuscule +27)
	//  plateau[x][y] de 0 à 14
	static int numero_coup=0;
	static char[] tirage=new char[8]; //lettres piochées
	static int tirage_nb=0; //nombre de lettres du tirage
	private boolean optionafficher_top; //true afficher top, false pas afficher
	public int point_total; //total des points du joueur
	//var pour historique
	private int optionhisto;int max_histo=500; // max du tableau des historiques
	public String [] historique = new String[max_histo]; //pour stocker les coups pour historique
	public ArrayList<String> histoPO= new ArrayList<String>();
	
	
	private RadioGroup plagehisto;
	//compte à rebours
	public int optionchrono;
	public long temps2; //temps restant à partir duquel on signale le temps restant
	
	//bouton de validation
	Button btnOK;
	
	int []tirage_lig={-1,-1,-1,-1,-1,-1,-1,-1};//ligne plateau de chaque lettre du tirage (-1 : lettre restée dans le tirage)
	int []tirage_col=new int[8];//colonne dans le plateau de chaque lettre du tirage
	/**
	 * 53 entries, one per character of AZ, so lettre[AZ.indexOf(c)] covers every tile, jokers
	 * included.
	 */
	public int[] lettre=new int[53]; //pour les images des lettres
	public int[] lettreRELIQ=new int[27]; //pour les images des reliquat
	public boolean chronoEnPause=false;
	private boolean Tirage_en_pause=false;

	private long compteArebours_reste=0;
	/**
	 * 27 counts: A–Z, then jokers at index 26. They add up to 102 tiles.
	 */
	int[] nb_lettre = {9,2,2,3,15,2,2,2,8,1,1,5,3,6,6,2,1,6,6,6,6,2,1,1,1,1,2}; //tableau contenant le nombre de lettre normalement attendu
	int[] nb_lettre_place =new int[27]; 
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
	

	//pour compte à rebours
	public long tempsmax=0;
	public boolean tempsRestantSignale=false;
	public CountDownTimer TEMPS;

	static char[][] plateau;
	static char[][] batch_plateau;
	static int[][] facteur;
	static char[][] typefacteur; //'L' ou 'M' (lettre ou mot)
	public int pointtop=0;
	public int totaltop=0;
	
	public int case_normale;
	public int case_normaleRELIQ;
	public int case_lettre_double;
	public int case_lettre_triple;
	public int case_mot_double;
	public int case_mot_triple;
	
	private float pourcent=0;
	
	static boolean test_partie_libre;
	static public String orientation="Portrait"; //valeur possible Portrait ou Paysage vaut portrait par defaut
	
	static public Chronometer chrono;
	

	static String batch_encours;
	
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
		    	image_plateau= (ImageView) findViewById(R.id.A1+(x*15)+y);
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
}
