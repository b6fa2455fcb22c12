package elo13579.lettres7duplicate;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;

public class MainActivity extends Activity {

    public static    String Display_name;

    static  boolean lecture_dico_termine   = false; // Lecture dico terminée complètement
    static  boolean lecture_dico_encours   = false; // Lecture dico en cours

    Toast toast;

    static String[] T;

    static public BufferedReader reader;
    /**
     * Must be open before lire_partie_telechargee, which reads it to the end and closes it.
     */
    static public BufferedReader reader2;  // lecteur fichier de partie téléchargée à jouer

    //------------------------------------
    // Lecture de la partie téléchargée
    //------------------------------------
    void lire_partie_telechargee() {
        OutputStreamWriter Partie_999 = null; // écriture fichier
        // signe, Place, lettres and parenthese keep their values from one line to the next, so a
        // three-field line writes the signe of the previous line.
        String signe = "";
        String Place ="";
        String lettres ="";
        // Starts at 1 and grows for every line of two or more fields read before the closing line.
        int nombre_plis = 1;  // Le nombre de plis
        int VPP = 0; // La valeur de la partie

        try {

            FileOutputStream Id_999 = openFileOutput("Partie_999.txt",Context.MODE_PRIVATE);
            Partie_999 = new OutputStreamWriter(Id_999);

            // Saved before the file is read, so it is stored even if reading fails.
            Sauve_preferenceStr ( "DUPLI_TELECHARGE", Display_name );

            String line;
            StringBuilder nettoie = new StringBuilder();

            String[] tcarteXpli;
            boolean parenthese = false;

            while((line = reader2.readLine()) != null)
            {

                tcarteXpli = line.split("\t");
                int inti  = 0;
                Log.i("onActivityResult", "lu:" + line);
                // This ':'-joined copy and the hex dump below only feed the log. The buffer is
                // emptied before its real use.
                nettoie.append(tcarteXpli[0]) ;
                for(inti=1; inti  < tcarteXpli.length; inti=inti+1) {
                    nettoie.append(":" + tcarteXpli[inti]);

                }
                Log.i("onActivityResult =", nettoie.toString() );
                nettoie.setLength(0);

                String out = "";
                for (int i = 0; i < line.length(); i++) {
                    out += String.format("%X ", (int) line.charAt(i));
                }
                Log.i("onActivityResult", "hexa:" + out);

                // seul le score est présent
                if (tcarteXpli.length >= 5  &&       // il y a 5 champs
                    tcarteXpli[0].isEmpty()   &&       // aucun avant le premier onglet
                    tcarteXpli[1].isEmpty()   &&       // aucun entre les deux onglets
                    tcarteXpli[2].isEmpty()   &&       // aucun entre les deux onglets
                    tcarteXpli[3].isEmpty()   &&       // aucun entre les deux onglets
                    !tcarteXpli[4].isEmpty()             // il y a un score

                   ) {

                     // The announced total replaces the sum of points. The buffer is not cleared
                     // because the test below always ends the loop when this one holds.
                     nettoie.append(tcarteXpli[4].replaceAll(" ","")) ;
                     VPP = Integer.parseInt(nettoie.toString());

                } //end seul le score

                // ligne sans signe ni place : fin de la lecture
                if (tcarteXpli.length >= 5  &&
                    tcarteXpli[0].isEmpty()   &&
                    tcarteXpli[1].isEmpty()   &&
                    tcarteXpli[2].isEmpty()   &&
                    tcarteXpli[3].isEmpty()
                   ) {
                    // String.split drops trailing empty fields, so four empty leading fields mark
                    // the closing line. A fifth field, if present, was already taken as the score.
                    break;
                }

                if ( tcarteXpli.length >= 2              )
                    nombre_plis++;

                // le signe et la place sont décalés d'un champ quand seuls les deux derniers champs sont remplis
                int champ_signe = 2;
                int champ_place = 3;
                // This applies only when exactly five fields arrive with the first three empty.
                // The closing test did not stop the loop because field 3 is filled.
                if( tcarteXpli.length==5                 &&
                    tcarteXpli[0].isEmpty() &&
                    tcarteXpli[1].isEmpty() &&
                    tcarteXpli[2].isEmpty() &&
                   !tcarteXpli[3].isEmpty() &&
                   !tcarteXpli[4].isEmpty() ) {
                    champ_signe = 3;
                    champ_place = 4;
                }

                // The first three characters of the place field are the place and the rest are the
                // points. Example: "H1245" gives place "H12" and points "45". With three
                // characters or fewer, the points come from field 4, so the line needs five
                // fields.
                if( tcarteXpli.length >= 4) {
                    signe = tcarteXpli[champ_signe];
                    if (tcarteXpli[champ_place].length() > 3) {
                        // les 3 premiers caractères sont la place, le reste les points
                        Place = tcarteXpli[champ_place].substring(0, 3);
                        lettres = tcarteXpli[champ_place].substring(3);
                    } else {
                        Place = tcarteXpli[champ_place];
                        lettres = tcarteXpli[4];
                    }
                }

                // Parentheses mark letters to write in lower case. An accented letter inside must
                // stand alone, and a plain one may be followed by a second before ")". Example:
                // "MA(IS)ON" gives "MAisON", "(É)" gives "e". "*" is dropped.
                if( tcarteXpli.length >= 3) // Il y a au moins 3 champs (au moins un signe)
                {
                    // Traitons le signe : accents retirés, lettres entre parenthèses en minuscules
                    for (int x = 0; x < signe.length(); x++) {
                        int x1 = x + 1;
                        String mot = signe.substring(x, x1);
                        if ( mot.equals("(") ){
                            parenthese = true; // signe minuscules entre parenthèses
                        }
                        else if ( signe.substring(x,x1).equals("Œ") ) {
                            nettoie.append("OE");
                        }
                        else if ( signe.substring(x,x1).equals("Æ") ) {
                            nettoie.append("AE");
                        }
                        else
                        {
                            // Both strings must keep the same order and length (14 characters), so
                            // each accented capital maps to the plain letter at the same index.
                            int place = "ÉÊÈËÀÂÛÜÙÇÔÖÎÏ".indexOf(signe.substring(x,x1));
                            if (place >= 0 ) { // lettre avec accent
                                if ( parenthese == false ) {
                                    nettoie.append("EEEEAAUUUCOOII".substring(place,place+1));
                                    continue; // on passe à la lettre suivante
                                }
                                nettoie.append("EEEEAAUUUCOOII".substring(place,place+1).toLowerCase());
                                x = x1; // écartons la parenthèse fermée
                            }
                            else
                            {
                                if ( signe.substring(x,x1).equals("*") )
                                    continue;
                                if ( parenthese == false ) {
                                    nettoie.append(signe.substring(x,x1));
                                    continue;
                                }
                                nettoie.append(signe.substring(x,x1).toLowerCase());
                                // This lands past the next character, so with the loop increment
                                // the closing parenthesis is skipped after one or two letters.
                                x = x1 + 1;
                                if ( !signe.substring(x1,x).equals(")") )
                                    nettoie.append(signe.substring(x1,x).toLowerCase());
                                else
                                    x = x1; // écartons la parenthèse fermée
                            }
                            parenthese = false;
                        }
                    }
                    Log.i("onActivityResult" , " Champs 2:" + nettoie);
                    Partie_999.write(nettoie + "\n");
                    nettoie.setLength(0);
                }

                // The place is split into two lines. Examples: " 8H" gives "8" and "H", "H 8"
                // gives "H" and "8", "H12" gives "H" and "12", "12H" gives "12" and "H". A place
                // matching none of these writes nothing. Place must hold at least two characters.
                if ( tcarteXpli.length >= 4) {
                    if( Place.substring(0,1).equals(" ") ){
                        nettoie.append(Place.substring(1,2));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(2));
                        Log.i("onActivityResult", " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }
                    else if( Place.substring(1,2).equals(" ") ){
                        nettoie.append(Place.substring(0,1));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(2));
                        Log.i("onActivityResult", " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        }
                    else if( Place.substring(0,1).matches("[A-O]") ){
                        nettoie.append(Place.substring(0,1));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(1));
                        Log.i("onActivityResult", " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }
                    else if( Place.substring(2).matches("[A-O]") ){
                        nettoie.append(Place.substring(0,2));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                        nettoie.append(Place.substring(2));
                        Log.i("onActivityResult" , " Champs 3:" + nettoie);
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }

                }
                if( tcarteXpli.length >= 4) {

                    // The points must be an integer once spaces are removed, e.g. "1 024" gives
                    // 1024. A NumberFormatException is not caught in this method.
                    nettoie.append(lettres.replaceAll(" ", ""));
                    Log.i("onActivityResult", " Champs 4:" + nettoie);
                    Partie_999.write(nettoie + "\n");
                    VPP = VPP + Integer.parseInt(nettoie.toString());
                    nettoie.setLength(0);

                }

                // Field 1 is written last with its + and - removed. Each pli therefore yields up
                // to five lines in this order: word, place in two lines, points, field 1.
                if( tcarteXpli.length >= 2 ) {
                    if(!tcarteXpli[1].isEmpty()) {

                        nettoie.append(tcarteXpli[1].replaceAll("[+-]", ""));
                        Log.i("onActivityResult", " Champs 1:" + nettoie); // N° de main
                        Partie_999.write(nettoie + "\n");
                        nettoie.setLength(0);
                    }
                }


            }

            Partie_999.close();
            reader2.close();

        }
        catch (IOException e) {
            //Error writing file
            e.printStackTrace();
            Log.i("onActivityResult", "Exception " + e.toString());
        }
        finally {
            try {
                Partie_999.close();
                reader2.close();
            }
            catch (IOException e) {
                //Error closing file
                Log.i("onActivityResult", "Finally Exception " + e.toString());
            }
        }


        // Partie_999.txt has just been rewritten. If the stored game number is 999, it is reset to
        // 0 along with the in-progress value, and the continue button is hidden.
        if( Lire_preference("DUPLI_PARTIE",0) == 999   )
        {
            Sauve_preference("DUPLI_PARTIE",0);
            Sauve_preference("DUPLI_PARTIE_ENCOURS",0);

            Button continuer = (Button)findViewById(R.id.buttonContinuer);
            continuer.setVisibility(View.INVISIBLE);
        }
        // storage du top
        try {

            FileOutputStream Top_999 = openFileOutput("top_partie_999.txt", Context.MODE_PRIVATE);
            OutputStreamWriter topWriter = new OutputStreamWriter(Top_999);
            // Example: VPP 857 and nombre_plis 9 give "TOP=857  09 coups". %-4d pads the total to
            // four characters on the right.
            topWriter.write(String.format("TOP=%-4d %02d coups" ,VPP,nombre_plis ));
            topWriter.close();

        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    String affiche_fichier(int NumeroFichier, boolean HTML)
    {
        InputStream instream;
        String line; 
        // buf is shared by every call and is cleared here. After an exception, the text read so
        // far is returned.
        buf.setLength(0);
        try {
        	// A missing id raises Resources.NotFoundException, which falls into the Throwable
        	// branch, not the FileNotFoundException one.
        	instream = getResources().openRawResource(NumeroFichier);
        	if (instream != null) {
        		InputStreamReader inputreader = new InputStreamReader(instream);
        		BufferedReader buffreader = new BufferedReader(inputreader);
        		
        		if ( HTML) buf.append(FONT);
        		
        		  while (( line = buffreader.readLine()) != null) 
        		  {
                      //remplacer " " par "&nbsp;"
        			  if ( HTML) line=line.replace(" ", "&nbsp;");

        			  // A line that is exactly "<br>" is kept without a line break. The test runs
        			  // after the space replacement, which leaves that tag unchanged.
        			  if ( HTML && line.equals("<br>")) buf.append("<br>"); else buf.append(line + "\r\n");
        		  }
        		//Makes sure you close the file at the end.
                instream.close();

                if ( HTML) buf.append("</font>");

          	}
        }
        catch (FileNotFoundException e1) 
        {
        	Log.i("affiche_fichier", "FileNotFoundException : " + e1.toString() +" R.id." + NumeroFichier);
        	Toast.makeText(MainActivity.this,"FileNotFoundException", Toast.LENGTH_LONG).show();
        }
        catch (Throwable t1) 
        {
        	Log.i("affiche_fichier", "Exception : " + t1.toString());
        	Toast.makeText(MainActivity.this,"Exception : " + t1.toString(), Toast.LENGTH_LONG).show();
        }
        
        return buf.toString();
    } 

	public String FONT = "<font face=serif-monospace><small>";
    public StringBuffer buf = new StringBuffer();

    // Type de partie abrégé
    String determine_type_partie_abrege(int carte1, int carte2, boolean PartieJoker ) 
    {
    	// Only 7 and 8 are recognised, with carte1 not smaller than carte2. Any other combination,
    	// including 7 then 8, gives "".
    	if ( carte1 == 7 && carte2 == 7 && PartieJoker == false) return "..." ; else 
    	if ( carte1 == 8 && carte2 == 7 && PartieJoker == false) return "7/8" ; else 
    	if ( carte1 == 8 && carte2 == 8 && PartieJoker == false) return "7&8" ; else 
    	if ( carte1 == 7 && carte2 == 7 && PartieJoker == true ) return "jok" ; else 
    	if ( carte1 == 8 && carte2 == 7 && PartieJoker == true ) return "7&j" ;
    	else
    	if ( carte1 == 8 && carte2 == 8 && PartieJoker == true ) return "8&j" ; else 
    	return ""; 
    }

    //-------------------------------------------------------------------------------------------------------
    // Lecture du dictionnaire en tâche de fond
    //-------------------------------------------------------------------------------------------------------
    class LECTdicoTask extends AsyncTask<Void, String, String> {
    	/**
    	 * Held weakly. Callbacks check get() for null before showing a toast.
    	 */
    	private    WeakReference<MainActivity>  mActivity = null;
        private int mProgression = 0;

        private InputStream in ; // flux du fichier dictionnaire
        @SuppressWarnings("unused")
		private final WeakReference<InputStream> inReference ;

        //constructeur
        public LECTdicoTask( InputStream i,  MainActivity activity )
        {
        	inReference =new  WeakReference<InputStream>(i);
            in =  i;

            link(activity);
        }

        
        @Override
        protected void onPreExecute() {}
        
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. The static flags outlive the activity instance, so a
            // recreated activity sees the reading as finished.
            lecture_dico_termine = true;
            lecture_dico_encours = false;
            Log.i("onPostExecute dico", "Lecture dictionnaire terminée "+ result);
            if (mActivity.get() != null) {
                Toast toast=Toast.makeText(mActivity.get(),getString(R.string.lectureTerminee),Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
            if (result != "OK" && mActivity.get() != null ) {
                Toast toast=Toast.makeText(mActivity.get(),getString(R.string.lectureTerminee2) + result ,Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values)
        {

        }

        //--------------------------------------------------------------------------------------
        // La lecture du fichier dictionnaire prend du temps, en tâche de fond
        //--------------------------------------------------------------------------------------
        @Override
        protected String doInBackground(Void... params) {
        	// Runs on a worker thread. The returned string becomes result in onPostExecute.
        	return GADDAG.gaddag_lecture_dictionnaire(in);
        }

        @Override
        protected  void onCancelled() {
            if (mActivity.get() != null) {
                Toast.makeText(mActivity.get(),"Annulation du traitement", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * May be called again to send the toasts to another activity instance.
         */
        public void link(MainActivity act) {
            this.mActivity = new WeakReference<MainActivity>(act);
        }
    }
}
