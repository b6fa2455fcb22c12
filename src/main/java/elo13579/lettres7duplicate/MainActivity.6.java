package elo13579.lettres7duplicate;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {

	/**
	 * Index 0-25 is an uppercase letter, 26 is '?' and 27-52 is a lowercase letter. Every array
	 * indexed through AZ needs 53 entries.
	 */
	public static String AZ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";

	public String MESSAGE;

    public int case_normale;
    public int case_noire;
    public int case_lettre_double;
    public int case_lettre_triple;
    public int case_mot_double;
    public int case_mot_triple;

    static int numero_coup=0;

	//tirage des jetons
    static int tirage_nb=0;
    /**
     * Up to 8 tiles. tirage_lig at -1 marks a tile still in the rack; otherwise tirage_lig and
     * tirage_col give its board square.
     */
    static char[] tirage=new char[8];
    int[] tirage_lig={-1,-1,-1,-1,-1,-1,-1,-1};
    int[] tirage_col=new int[8];
    public int tirage_max=8; //Max de jetons actuels
    public int taille_scrabble=7;

    /**
     * One drawable id per AZ position: lettre for board squares and lettre50 for rack slots.
     */
    public int[] lettre=new int[53];
    public int[] lettre50=new int[53];

	//Les facteurs (1 partout sauf sur les cases spéciales)
	static int[][] facteur;
	//Les typefacteurs (L ou M)
	static char[][] typefacteur;

	//Lettres posées sur le plateau
	static char[][] plateau;
	static char[][] plateau_avant;
 	int[] nb_lettre_place=new int[27];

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
                    ImageView monImageView = (ImageView) findViewById(ligne*15+2131034291+colonne+k);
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
                        ImageView monImageView = (ImageView) findViewById((ligne+k)*15+2131034291+colonne);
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
                    ImageView monImageView = (ImageView) findViewById(ligne*15+2131034291+colonne+k);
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
                    ImageView monImageView = (ImageView) findViewById((ligne+k)*15+2131034291+colonne);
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
                ImageView monImageView=(ImageView) findViewById(ligne*15+2131034291+colonne);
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
                TextView tv=(TextView)findViewById(2131034714+ligne*10+colonne);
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
            ImageView monImageView = (ImageView) findViewById(R.id.imageView1 + k);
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
                    ImageView monImageViewPlateau=(ImageView) findViewById(lig*15+2131034291+col);
                    monImageViewPlateau.setImageDrawable(
                            getResources().getDrawable(lettre[AZ.indexOf(plateau[lig][col])]));
                }
            }
        }

        // With fewer than 8 slots, the eighth rack view is hidden.
        if (tirage_max<8) {
            ImageView monImageView = (ImageView) findViewById(R.id.imageView8);
            monImageView.setVisibility(View.INVISIBLE);
        }
    }
}
