package elo13579.lettres7duplicate;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;

public class MainActivity extends Activity {

	/**
	 * Index 26 is '?', the joker; indexes below 26 are the uppercase letters.
	 */
	public static String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz"; //case sensitive

	    public static int nb2,nb3,nb4,nb5,nb6,nb7,nb8;
	    static int iT;
		static String chercheD_RESULTAT,chercheD_str,tirage_str;
		static int iTmax;
		
		//-----------------------------------------------------------------------------
		static boolean batch_stop;
		static String[] T;
		static String[] batch_liste;
		static int batch_liste_i;
	
		
		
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
								T[iT] = RLI[i].substring(8) + " avec " + AZ.substring(p, p+1);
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
		String XXX; 
		// Example: ieme 2 and j 4 give "C 5" for "H" and "5 C" otherwise; ieme must be below the
		// 53 characters of AZ.
		if ( colign.equals("H") ) {
			XXX = AZ.substring(ieme, ieme+1) + " " + (j + 1);
		} else {
			XXX =  (j + 1) + " " + AZ.substring(ieme, ieme+1);
		}
		return XXX;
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
}
