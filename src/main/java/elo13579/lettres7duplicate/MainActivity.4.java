package elo13579.lettres7duplicate;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
	public static BufferedReader reader ;
	public static String taillecran ;
	/**
	 * Uppercase letters sit at 0 to 25, '?' at 26 and lowercase letters after it. Only the first
	 * 15 letters are used as column letters.
	 */
	public static String AZ ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
	/**
	 * "0" sits at index 0, so an indexOf test above 0 rejects it as a coordinate.
	 */
	public String CHIFFRE  ="0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15";
	/**
	 * The draw holds at most 8 letters. A tirage_lig value of -1 marks a letter not on the board.
	 */
	static char[] tirage= new char[8];
	static int tirage_nb=0;
	int[] tirage_lig = {-1,-1,-1,-1,-1,-1,-1,-1};
	int[] tirage_col = new int[8];
	int[] tirage_rang = new int[8];
	int tirage_nb_place;
	static char[][] plateau;
	public String FONT="<font face=serif-monospace><small>";
	public String MESSAGE;
	public int point_mot,pointtop ;
	public StringBuffer buf = new StringBuffer();
	private boolean back_answer = false; 
	public long tempsmax =0;
	Button btnRAPPEL;
	private boolean optionprevenir_top;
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
		AlertDialog.Builder builderS = new AlertDialog.Builder(this);	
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
					buf.append("</div>");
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
		AlertDialog.Builder builderTOP = new AlertDialog.Builder(this);	 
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
				String plss1=pLtr1.getText().toString(),plss2=pLtr2.getText().toString();
				// With no first coordinate, both coordinates come from the TEST fields, in the
				// variables and on screen.
				if (plss1.length() == 0 ) {
					plss1 =pLtrTST1.getText().toString();
					plss2 =pLtrTST2.getText().toString();
					pLtr1.setText(pLtrTST1.getText().toString());
					pLtr2.setText(pLtrTST2.getText().toString());
				}

				// coordonnées : lettre puis chiffre, ou chiffre puis lettre
				if ( plss1.length()==1 &&  AZ.indexOf(plss1)>=0 &&  AZ.indexOf(plss1)<15 &&  CHIFFRE.indexOf(plss2)>0 && Integer.parseInt(plss2)>0 && Integer.parseInt(plss2)<=15
				  || plss2.length()==1 &&  AZ.indexOf(plss2)>=0 &&  AZ.indexOf(plss2)<15 &&  CHIFFRE.indexOf(plss1)>0 && Integer.parseInt(plss1)>0 && Integer.parseInt(plss1)<=15 ) {
				affiche_plateau();
				// placer reads the coordinates from the fields, which match plss1 and plss2 at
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
}
