package elo13579.lettres7duplicate;
import android.app.Activity;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

public class MainActivity extends Activity {

    public static String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz" ;
    public static String taillecran ;
    public static String orientation = "Portrait" ;

    /** déplacement de lettres tirées au sort */
    public int deplacement_de       ;// origine : 0 à 7 si surface tirage, 10000 + lig*100 + col si plateau, -1 sinon
    public int lig_de               ;
    public int col_de               ;
    public int deplacement_a       ;// destination : 0 à 7 si surface tirage, 10000 + lig*100 + col si plateau, -1 sinon
    public int lig_a ;
    public int col_a ;
    int tirage_nb_place ; //nb lettres tirage placées sur plateau
    private boolean trouve ;
    public int case_noire ;

    static char[] tirage = new char[8] ;
    static char[][]plateau ;
    static int tirage_nb = 0 ; // tirage_au_sort
    /**
     * A lig of -1 means the letter is still in the rack, not on the board.
     */
    int[] tirage_lig     = { -1,-1,-1,-1,-1,-1,-1,-1}; // coordonnées de tirage_au_sort sur plateau
    int[] tirage_col     = new int[8] ;
    int[] tirage_rang     = new int[8] ; // ordre de pose sur le plateau
    public int tirage_max = 8 ;
    public boolean PETIT = false ;
    public int[] lettre       = new int[53] ;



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

                if (v.getId() >= R.id.c000 &&  v.getId() <= R.id.c0EE ) { // case du plateau
                	// Board cell ids are read as one run of 15 per row, so an offset of 47 gives
                	// row 3, column 2.
                	lig_a = (v.getId() - R.id.c000)/15;
                	col_a = (v.getId() - R.id.c000)%15;
                	deplacement_a = 10000 + lig_a * 100 + col_a ;
                } 
                if (v.getId() >= R.id.t01 &&  v.getId() <= R.id.t08 ) { // case du tirage
                	lig_a = -1 ;
                	col_a = (v.getId() - R.id.t01) ;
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
                    		tirage_col[i]                 = -1 ;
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
                        ImageView imageV = (ImageView) (findViewById(R.id.c000 + (lig_a) * 15 + col_a));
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
                        ImageView imageVtirage = (ImageView) (findViewById(R.id.t01 + deplacement_de)); //image vide
                        imageVtirage.setImageDrawable(getResources().getDrawable(case_noire));
                	}
                	else if ( plateau[lig_a][col_a] == ' ' && deplacement_de >= 10000 ) {// déplacement plateau
                        ImageView imageV_le = (ImageView) (findViewById(R.id.c000 + (lig_a) * 15 + col_a));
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
                    	// -1 and col set to its own slot index.
                    	for (int i = 0 ; i < tirage_nb ; ++i ) {
                    		if ( tirage_lig[i]==lig_a && tirage_col[i] == col_a )  {
                    			tirage_lig[i] = -1 ;
                    			tirage_col[i] = i ;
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

}
