package elo13579.lettres7duplicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TabHost;
import java.util.ArrayList;

/*
 * Back key handling, quit dialog and options menu actions (about, help, download,
 * anagram finder, advice, history reset).
 */
public class MainActivity extends Activity{
	public int num_partie;
	public int num_partie_suiv;
	public int num_partie_en_cours;
	public boolean abandon_partie=false;
	String versionName;
	
	static int numero_coup=0;
	static String anagrammeur_str;
	static String reflexion_str2;

	static boolean reflexion_interrompue;
    static String batch_encours;
    static boolean batch_stop;
	
	public int totaltop;



    public String MESSAGE;
    public CountDownTimer TEMPS;



	private TabHost monTabHost;
	
	public int tabhostInt;
	
	
	
	/**
	 * 0 means the game is not finished.
	 */
	public int partie_finie=0;
	
	
    private boolean back_answer=false;
    /**
     * 0 means no time limit, and TEMPS is cancelled only when this is not 0.
     */
    public long tempsmax=0L;



	int max_histo=500;
	
	/**
	 * Fixed capacity of max_histo entries, 500 by default.
	 */
	public String [] historique=new String[max_histo];
	public ArrayList<String> histoPO=new ArrayList<String>();

	
	
	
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
	    		StringBuilder TT=new StringBuilder();
	    		TT.append("Meilleurs mots du coup n°: "+numero_coup+"\n");
	    		// keep at most 50 lines
	    		int nbrL=0;
	    		// Copies reflexion_str2 up to, but not including, its 50th newline. For example,
	    		// 60 lines give the first 50, the last one without its newline. Fewer than 50
	    		// newlines copy the whole string.
	    		for(int j=0;j<reflexion_str2.length();j++){
	    			if(reflexion_str2.charAt(j)=='\n'){
	    				nbrL++;
	    				if(nbrL==50)j=reflexion_str2.length();else	    			
	    				TT.append(reflexion_str2.charAt(j));
	    			}else{
	    				TT.append(reflexion_str2.charAt(j));
	    			}
	    		}
	    		builder.setMessage(TT.toString())
	    		.setPositiveButton("OK",null)
	    		;
	    		AlertDialog alert = builder.create();
	    		alert.show();
	    	}	    		
	    	return true;
	    case R.id.anagrammeur:
	    	// The anagram list is shown only without a time limit (tempsmax 0). Otherwise the
	    	// refusal message is shown.
	    	if((anagrammeur_str.length()>0)&&(tempsmax==0)){
	    		if(!anagrammeur_str.isEmpty()){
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
	    		}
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
					    	 	sauvegarder_options(true);
								// The search batches are stopped before init_partie so no search
								// keeps running against the previous game.
								if(DUPLI_CONSEIL.batch_encours)reflexion_interrompue=true;
								DUPLI_CONSEIL.batch_STOP=true;
								GADDAG.batch_STOP=true;								
								num_partie_suiv=-1;
                        // num_partie_suiv is set to -1 before the game is initialised.
                        init_partie(true);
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
	    	
	    	AlertDialog alge = builderB.create();
	    	alge.show();

	    	
	    	return true;
	    }
	    return true;
	}


  
}
