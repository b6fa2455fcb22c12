package elo13579.lettres7duplicate;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class MainActivity extends Activity {
	static TirageAleatoire TirageAlea;
	public static Chronometer chrono;
	public static BufferedReader reader;
	// On decompose tirage aléatoire en 2 : tirage en cours + sac resultant
	static String sac_reste;
	static boolean test_partie_libre;
	static boolean test_saisie_tirage;
	static String tirage_str;
	public static String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
	static int numero_coup = 0;
	static char tirage[] = new char[8];
	static int tirage_nb = 0;
	static char plateau[][];
	static String anagrammeur_str2;
	static String reflexion_str2;
	static boolean reflexion_interrompue;
	static boolean SANS_LANCER_TACHE;
	Button btnOK;
	Button btnRAPPEL;
	Button btnRAPPEL1;
	Button btnTEST;
	Button btnTIRAGE;
	Button btnTOP;
	public int lettre_blancheRELIQ;
	private TabHost monTabHost;
	public String nomfichier;
	public int num_partie;
	public int num_partie_en_cours;
	public int point_total;
	public int pointtop;
	public int totaltop;
	public int partie_finie = 0;
	public boolean abandon_partie = false;
	public int numero_serie = 0;
	public String SousTop[] = new String[30];
	public String Sac[] = new String[30];
	// Position sur le plateau des tuiles du tirage (-1 : tuile non posée)
	int tirage_lig[] = {-1, -1, -1, -1, -1, -1, -1, -1};
	int tirage_col[] = new int[8];
	public int tirage_max=8;
	public int taille_scrabble = 7;
	// Case Joker
	boolean bPOjoker = true;
	// On utilise un joker
	int nbJokerUtilise =0;
	// Partie avec un joker
	boolean bPartieJoker = false;
	public int lettreRELIQ[] = new int[27];
	public boolean chronoEnPause = false;
	private boolean Tirage_en_pause = false;
	// Nombre de tuiles de chaque lettre (A..Z puis joker)
	int nb_lettre[] = {9, 2, 2, 3, 15, 2, 2, 2, 8, 1, 1, 5, 3, 6, 6, 2, 1, 6, 6, 6, 6, 2, 1, 1, 1, 1, 2};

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
						tirage = (MainActivity.tirage_str.toCharArray());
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
		// 0 is View.VISIBLE and 4 is View.INVISIBLE. The play buttons are shown and the draw and
		// top buttons hidden, even before a typed draw is confirmed.
		btnOK.setVisibility(0);btnRAPPEL.setVisibility(0);btnRAPPEL1.setVisibility(0);
		btnTEST.setVisibility(0);
		btnTIRAGE.setVisibility(4);
		btnTOP.setVisibility(4);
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
			reflexion.execute();
			new ProgressTask().execute();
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
		Log.i("controle_saisie","a controler :"+mot_saisi.toString()+" "+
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
		Log.i("controle_saisie",mot_saisi.toString()+" "+position_saisie+" "+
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
							utilise_lettre_tirage[indice_tirage]==false
							) {
						utilise_lettre_tirage[indice_tirage]=true;
						trouve = true;
					}
					if ((mot[j]=='?'||(mot[j]>='a'&&mot[j]<='z'))
							&&tirage[indice_tirage]=='?'&&utilise_lettre_tirage[indice_tirage]==false) {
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
		return true;
	}
	/*
	 *  Affiche le top de la partie (250 parties par série)
	 *  */
	void affiche_top_partie(int i1,int p_num_partie,int view_type) {
		// Each series holds 250 games. Series 2, game 17 gives index 517 and the name
		// top_partie_517.
		int indice_liste =i1*250+p_num_partie;
		nomfichier = String.format("top_partie_%d", indice_liste);
		InputStream inputStream;
		String str1 = "";
		try {
		 // 2131362312 : ressource brute du top de la partie 1
		 if (indice_liste<999) inputStream  = getResources().openRawResource(2131362312-1+indice_liste);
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
					if (str1!=null&&str1.length()>20&&str1.substring(20, 25).equals("joker"))
						bPartieJoker = true;
					else bPartieJoker = false;
				}
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "FileNotFoundException "+nomfichier, Toast.LENGTH_LONG).show();
		} catch (Throwable t) {
			Toast.makeText(this, "Exception : " + t.toString(), Toast.LENGTH_LONG).show();
			Log.i("affiche_top_partie","Exception : "+t.toString());
		}
		// str1 stays "" when opening failed before the read, and is null for an empty file.
		if (str1!=null&&str1.length()>20)
			Log.i("affiche_top_partie",
					"partie "+(indice_liste)+" "+str1+" -> "+
					str1.substring(20, 25)+" "+bPartieJoker);
		else Log.i("affiche_top_partie",
				"partie "+(indice_liste)+" "+str1+" -> "+bPartieJoker);
	}
}
