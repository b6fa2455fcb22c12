package elo13579.lettres7duplicate;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends Activity {
		public int num_partie_en_cours;
		public int partie_finie=0;
		public String [] historique=new String[500];
		public ArrayList<String> histoPO=new ArrayList<String>();
		public String [] Sac=new String[30];

		public static String AZ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";

		public static Chronometer chrono;
		static String tirage_str,sac_reste,reflexion_str,reflexion_tirage,Top_lettre_tirage;
		static int numero_coup=0; // chaque coup est compte de 0 à nn;
		public int optionsstop;
		static char[] tirage=new char[8]; // la lettre du tirage (ou ? si joker)
		static int tirage_nb=0;
		int[] tirage_lig= {-1, -1, -1, -1, -1, -1, -1, -1}; // ligne de la lettre a placer sur le tirage -1 si deja placee
		int[] tirage_col=new int[8];   // colonne de la lettre a placer dans le tirage
		public int tirage_max=8; // nombre de lettres max. du tirage
		public int taille_scrabble=7; // nb de lettres maxi a recuperer au tirage
		boolean bPOjoker=true;
		int nbJokerUtilise=0; // nb de jokers dont la lettre n'est plus dans le reste
		boolean bPartieJoker=false; // si true le reste n'est affiche qu'en partie libre
		static char[][] typefacteur;
		static char[][] plateau; // contient les lettres placees sur le jeu
		static char[][] plateau_avant; // plateau avant le coup pour retrouver les lettres utilisees du tirage.
		public String top="",postop1="",postop2="";
		public int pointtop,point_mot;
		public int point_total=0; // total de cette partie comprenant tous les mots
		public int totaltop=0; // total top comprenant tous les mots de cette partie.
		public SimpleDateFormat format_date = new SimpleDateFormat ("dd/MM/yyyy HH:mm");
		public int lettre[]=new int[53];
		Button btnOK,btnSauverPartie,btnRAPPEL,btnRAPPEL1,btnTOP,btnTIRAGE,btnTEST,topEtSousTop;
		static boolean test_partie_libre;
		static boolean test_reflexion;
		private boolean Tirage_en_pause=false;
		private boolean optionpause_tirage;
		private TabHost monTabHost;
		private int ecart;
		private float pourcent;
		public CountDownTimer TEMPS;
		public long tempsmax=0;   // duree de la reflexion (0 : pas de minuterie)
		static boolean LANCER_TACHE;
		Toast toast;
		private boolean trouve; // true si la lettre posee est retrouvee dans le tirage.
		public static int currentapiVersion = Build.VERSION.SDK_INT;
		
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
			// numero_coup moves one past the last turn. The row at that index is blanked and shows
			// only the final percentage, in column 3.
			numero_coup++;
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
			if (horizontal == true) {
				// This loop also stops right after a character not in AZ. The vertical loop below
				// only skips such a character.
				for (X = col; i < top.length() && tmp[i] != ' ' && phon >= 0; X++, i++) {
					// Board cells use consecutive ids from textview01, 15 per row, at row*15 +
					// column.
					ImageView Img_temp = (ImageView) findViewById(R.id.textview01 + position * 15 + X);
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
					ImageView Img_temp = (ImageView) findViewById(R.id.textview01 + Y * 15 + col);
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
			if (horizontal == true) {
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
}
