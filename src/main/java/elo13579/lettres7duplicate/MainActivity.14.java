package elo13579.lettres7duplicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity {
 // variables num partie
 public int num_partie;
 public int num_partie_en_cours;
 public int num_partie_suiv;

 // variables options
 public int tirage_max = 8;
 public int taille_scrabble = 7; // constantes = nb lettres pour gagner la
 // prime_scrabble
 boolean bPOjoker = true;
 String TypePartie = "";
 private int CREATE_FILE = 1;
 private String FichierCree = "";

 public static InputStreamReader tmp_stream; // WindowsCP-1252
 public static String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
 public static String Display_name;
 public static BufferedReader reader2;
 static ArrayList<String> dawgliste_suffixe1;
 static ArrayList<String> dawgliste_suffixe2;
 static ArrayList<String> dawgliste_suffixe3;
 static ArrayList<String> dawgliste_prefixe1;
 static ArrayList<String> dawgliste_prefixe2;
 static ArrayList<String> dawgliste_prefixe3;
 static boolean reflexion_interrompue = false;
 static boolean test_partie_libre = false;

 // ************************************************************
 static int compter_suffixes(String src, String cde_mot) {
	 // Counts the dictionary words formed by adding one, two or three letters after src, capped by
	 // how far the word can still extend from cde_mot.
	 int nb = 0;
	 int nb_lettres = 0;
	 int nb_suffixes = 0;
	 boolean suff2okay = true;
	 boolean suff3okay = true;
	 
	 nb_lettres = src.length();
	 // A code starting with a letter A to O carries its number after the letter. Otherwise that
	 // number comes first and the last character is looked up in AZ, so "10C" gives 3 and "8H"
	 // gives 8.
	 if ((cde_mot.charAt(0) >= 'A') && (cde_mot.charAt(0) <= 'O'))
		 nb_suffixes = Integer.parseInt(cde_mot.substring(1));
	 else {
		 if (cde_mot.length() == 2)
			 nb_suffixes = AZ.indexOf(cde_mot.charAt(1)) + 1;
		 if (cde_mot.length() == 3)
			 nb_suffixes = AZ.indexOf(cde_mot.charAt(2)) + 1;
	 }
	 // With a 7-letter src and a code giving 8, the sum is 15, so only one-letter extensions are
	 // tried. At 16 or more nothing is tried and 0 is returned.
	 if (nb_lettres + nb_suffixes >= 16)
		 return (0);
  	 // affiner le nombre de radicaux à vérifier
	 if (nb_lettres + nb_suffixes >= 15)
		 suff2okay = false;
	 if (nb_lettres + nb_suffixes >= 14)
		 suff3okay = false;
	 
	 // Only the first 26 characters of AZ, the capitals, are tried. With both deeper levels
	 // enabled that is 26 + 676 + 17576 dictionary lookups.
	 for (int i = 0; i < 26; i++) {
		 String radical = src + AZ.substring(i, i + 1);
		 if (GADDAG.gaddag_mot_admis(radical, false)) {
			 nb++;
		 }
		 if (suff2okay) {
			 for (int j = 0; j < 26; j++) {
				 radical = src + AZ.substring(i, i + 1) + AZ.substring(j, j + 1);
				 if (GADDAG.gaddag_mot_admis(radical, false)) {
					 nb++;
				 }
				 if (suff3okay) {
					 for (int k = 0; k < 26; k++) {
						 radical = src + AZ.substring(i, i + 1) + AZ.substring(j, j + 1) + AZ.substring(k, k + 1);
						 if (GADDAG.gaddag_mot_admis(radical, false)) {
							 nb++;
						 }
					 }
				 }
			 }
		 }
	 }
	 
	 return (nb);
 }
 // ************************************************************
 static String dawg_prefixes(String src) {
  // Returns the first letter of every admitted one-letter prefix of src, sorted and comma
  // separated after two leading spaces. If "BANE" and "CANE" are admitted for "ANE", it returns "
  // B, C". It returns "" when none is admitted.
  StringBuilder aligne2 = new StringBuilder();
  
  // The static lists must already exist before this call. Only the first list is filled here; the
  // other two are just emptied.
  dawgliste_prefixe1.clear();
  dawgliste_prefixe2.clear();
  dawgliste_prefixe3.clear();
  for (int i = 0; i < 26; i++) {
   String radical = AZ.substring(i, i + 1) + src;
   if (GADDAG.gaddag_mot_admis(radical, false))
    dawgliste_prefixe1.add(radical); // ajout du mot trouvé à la liste dawgliste
  }
  if (dawgliste_prefixe1.size() > 0) {
   Collections.sort(dawgliste_prefixe1); // tri des mots par ordre alphabétique
   aligne2.append("  ");
   for (int ii = 0; ii < dawgliste_prefixe1.size(); ii++) {
    String mot = dawgliste_prefixe1.get(ii);
    if (ii != 0)
     aligne2.append(", ");
    aligne2.append(mot.substring(0, 1));
   }
  }
  return (aligne2.toString());
 } // dawg_prefixes
 // ************************************************************
 String dawg_suffixes(String src) {
  // Same output as dawg_prefixes, but lists the letters that can follow src.
  StringBuilder aligne2 = new StringBuilder();
  
  dawgliste_suffixe1.clear();
  dawgliste_suffixe2.clear();
  dawgliste_suffixe3.clear();
  for (int i = 0; i < 26; i++) {
   String radical = src + AZ.substring(i, i + 1);
   if (GADDAG.gaddag_mot_admis(radical, false))
    dawgliste_suffixe1.add(radical); // ajout du mot trouvé à la liste dawgliste
  }
  if (dawgliste_suffixe1.size() > 0) {
   Collections.sort(dawgliste_suffixe1); // tri des mots par ordre alphabétique
   aligne2.append("  ");
   for (int ii = 0; ii < dawgliste_suffixe1.size(); ii++) {
	int lng;
    String mot = dawgliste_suffixe1.get(ii);
    lng = mot.length();
    if (ii != 0)
     aligne2.append(", ");
    aligne2.append(mot.substring(lng - 1, lng));
   }
  }
  return (aligne2.toString());
 } // dawg_suffixes
 // *************************************************************************************************
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  String imgPath; // chemin du fichier téléchargé
  AlertDialog.Builder dial_err = new AlertDialog.Builder(this);
  String laLigne;
  
  // Request 999 loads a game file chosen by the user. Its type is read from the header lines
  // before the game itself is parsed.
  if (resultCode == RESULT_OK && requestCode == 999) {
   Uri uri = data.getData();
   Log.i("onActivityResult", "pickedUri:" + uri.toString());
   String[] meddata = { "_data", "_display_name", "parent" };
   Log.i("onActivityResult", "meddata:_display_name");
   Cursor cursor = managedQuery(uri, meddata, null, null, null);
   if (cursor != null) {
    int column_index = cursor.getColumnIndexOrThrow("_data");
    cursor.moveToFirst();
    imgPath = cursor.getString(column_index);
    Log.i("onActivityResult", "DATA:" + cursor.getString(cursor.getColumnIndexOrThrow("_data")));
    Log.i("onActivityResult", "DISPLAY_NAME:"
     + cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
    Log.i("onActivityResult", "PARENT:"
     + cursor.getString(cursor.getColumnIndexOrThrow("parent")));
    Display_name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
   }
   else {
    imgPath = uri.getPath();
    Log.i("onActivityResult else", "imgPath:" + imgPath);
   }
   Log.i("onActivityResult", "imgPath:" + imgPath);
   if (uri != null) {
    String word = "";
    try {
     InputStream stream = getContentResolver().openInputStream(uri);
     if (stream != null) {
      // Windows-1252 matches the encoding used when saving below, so saved files can be read back
      // with their accented headers intact.
      tmp_stream = new InputStreamReader(stream, "Windows-1252");
      Log.i("téléchargement", tmp_stream.getEncoding());
      reader2 = new BufferedReader(tmp_stream);
      word = reader2.readLine();
     }
     stream.close();
    }
    catch (IOException e) {
     e.printStackTrace();
    }
    Log.i("Partie Téléchargée", "1ere ligne " + word);
    // Logs each character code of the first line so the decoding can be checked.
    String hexa = "";
    for (int i = 0; i < word.length(); i++)
     hexa += String.format("%X ", (int) word.charAt(i));
    Log.i("onActivityResult", "hexa:" + hexa);
    // tirage_max 0 means the type is not yet recognised, and that drives the fallbacks below.
    tirage_max = 0;
    bPOjoker = false;
    if (word.contains("Partie Originale")) {
     // These markers match the headers written by the CREATE_FILE branch. The trailing ";" keeps "
     // 8/ 8;" from matching the Joker header.
     if (word.contains(" 7/ 8;")) {
      tirage_max = 8;
      taille_scrabble = 7;
      bPOjoker = false;
     }
     if (word.contains(" 8/ 8;")) {
      tirage_max = 8;
      taille_scrabble = 8;
      bPOjoker = false;
     }
     if (word.contains(" 8/ 8 Joker;")) {
      tirage_max = 8;
      taille_scrabble = 8;
      bPOjoker = true;
     }
     if (word.contains(" 7/ 8 Joker;")) {
      tirage_max = 8;
      taille_scrabble = 7;
      bPOjoker = true;
     }
     TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
   	 TextView tv = (TextView) findViewById(R.id.typePartie);
  	 tv.setText(TypePartie);
    }
    if (word.contains("Partie normale")) {
     tirage_max = 7;
     taille_scrabble = 7;
     bPOjoker = false;
    }
    if (word.contains("Partie joker")) {
     tirage_max = 7;
     taille_scrabble = 7;
     bPOjoker = true;
     TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
   	 TextView tv = (TextView) findViewById(R.id.typePartie);
  	 tv.setText(TypePartie);
    }
    // When the first line names no known type, the second line is tried with a different set of
    // markers.
    if (tirage_max == 0) {
     try {
      laLigne = reader2.readLine();
      if (laLigne.contains("7 sur 8/Normal")) {
       tirage_max = 8;
       taille_scrabble = 7;
       bPOjoker = false;
      }
      if (laLigne.contains("7 et 8/Normal")) {
       tirage_max = 8;
       taille_scrabble = 8;
       bPOjoker = false;
      }
      if (laLigne.contains("7 sur 8/Joker")) {
       tirage_max = 8;
       taille_scrabble = 7;
       bPOjoker = true;
      }
      if (laLigne.contains("7 et 8/Joker")) {
       tirage_max = 8;
       taille_scrabble = 8;
       bPOjoker = true;
      }
      if (laLigne.contains("Normal/Normal")) {
       tirage_max = 7;
       taille_scrabble = 7;
       bPOjoker = false;
      }
      if (laLigne.contains("Normal/Joker")) {
       tirage_max = 7;
       taille_scrabble = 7;
       bPOjoker = true;
      }
      TypePartie = determine_type_partie(tirage_max, taille_scrabble, bPOjoker);
    	 TextView tv = (TextView) findViewById(R.id.typePartie);
   	 tv.setText(TypePartie);
     }
     catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(this, "Fichier incorrect, non reconnu", Toast.LENGTH_SHORT).show();
      return;
     }
    }
    if (tirage_max == 0) {
     Toast.makeText(this, "Type de partie inconnue. Désolé.", Toast.LENGTH_SHORT).show();
     return;
    }
    Toast.makeText(this, TypePartie, Toast.LENGTH_SHORT).show();
    lire_partie_telechargee();
    // 999 is the game number given to a loaded game.
    num_partie = 999;
    num_partie_en_cours = num_partie;
    test_partie_libre = false;
        // Save user preferences
        sauvegarder_options(true);

    // Running background searches are told to stop before init_partie rebuilds the game.
    if (DUPLI_CONSEIL.batch_encours) reflexion_interrompue = true;
    DUPLI_CONSEIL.batch_STOP = true;
    GADDAG.batch_STOP = true;
    num_partie_suiv = -1; 
    init_partie(true);
    
   }
  }
  if (resultCode == RESULT_OK && requestCode == CREATE_FILE) {
      FileOutputStream mFileOutputStream;
      OutputStreamWriter mOutputStreamWriter;
      try {
       mFileOutputStream = (FileOutputStream) getContentResolver().openOutputStream(data.getData());
       mOutputStreamWriter = new OutputStreamWriter(mFileOutputStream, "Windows-1252");
       // FichierCree keeps the URI returned by the document picker.
       FichierCree = data.getData().toString();
       Log.i("onActivityResult", "FichierCree:" + FichierCree);
       // Preferences that were never saved fall back to 7, 7 and 0, which produce the "Partie
       // normale" header.
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 7 && Lire_preference("EPOJOKER", 0) == 0)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie normale.\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 7 && Lire_preference("EPOJOKER", 0) == 1)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie joker.\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 0)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 7/ 8; Prime à 7 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 8 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 0)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 8/ 8; Primes à 7 et 8 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 1)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 7/ 8 Joker; Prime à 7 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 8 && Lire_preference("ETIRAGE_MAX", 7) == 8 && Lire_preference("EPOJOKER", 0) == 1)
        mOutputStreamWriter.write("Entraînement 7.8 - Entraînement assisté. Partie Originale.( 8/ 8 Joker; Primes à 7 et 8 lettres).\r\n");
       if (Lire_preference("ETAILLE_SCRABBLE", 7) == 7)
        mOutputStreamWriter.write("Valeur de la prime de Scrabble : 50\r\n");
       else
        mOutputStreamWriter.write("Valeurs des primes de Scrabble : 50, 75\r\n");
       mOutputStreamWriter.write("\r\n");
       mOutputStreamWriter.write(String.format(" 1.\t%s\r\n", Lire_preferenceStr("ETIRAGE0", "")));
       mOutputStreamWriter.flush();
       Log.i("onActivityResult", String.format("%2d.\t%s\r\n", 1, Lire_preferenceStr("ETIRAGE0", "")));
       int points, total_points = 0;
       String mot, motligne, place, str;
       int i = 0;
       while (!Lire_preferenceStr("ETIRAGE" + Integer.toString(i+1), "").isEmpty()) {
        // Line i+2 pairs draw i+1 with the top move i, given by EMOTTOP, EPLACETOP and EPOINTTOP.
        // The loop stops at the first empty draw. Places are aligned on two digits, so "H8"
        // becomes "H 8" and "8H" becomes " 8H", while "10C" is unchanged.
        place = Lire_preferenceStr("EPLACETOP" + Integer.toString(i), "");
        Log.i("onActivityResult", (i+2) + " " + Lire_preferenceStr("ETIRAGE" + Integer.toString(i+1), "") + " "
        			+ Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "") + " "  + place + " " + Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
        // format des places
        if (place.substring(0,1).compareTo("A") >= 0 && place.substring(0,1).compareTo("O") <= 0)
         str = String.format("%s%2d", place.substring(0,1), Integer.parseInt(place.substring(1)));
        else
        	if (place.substring(1,2).compareTo("A") >= 0 && place.substring(1,2).compareTo("O") <= 0) {
        		str = String.format("%2d%s", Integer.parseInt(place.substring(0,1)), place.substring(1,2));
        	} else {
        		str = String.format("%2d%s", Integer.parseInt(place.substring(0,2)), place.substring(2));
        	}
        place = str;
        mot = Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "").replaceAll(" ", "");
        // Lowercase letters in the word are blanks and are written as "(X)".
        motligne = "";
        for (int lettre = 0; lettre < mot.length(); lettre++) 
         if (mot.substring(lettre, lettre+1).compareTo("a") >= 0 && mot.substring(lettre, lettre+1).compareTo("z") <= 0)
          motligne = motligne + "(" + mot.substring(lettre, lettre+1).toUpperCase() + ")";
         else
          motligne = motligne + mot.substring(lettre, lettre+1);
        mOutputStreamWriter.write(String.format("%2d.\t%s\t%s \t%s\t%4s\r\n", i+2, Lire_preferenceStr("ETIRAGE" + Integer.toString(i+1), ""), motligne,
                                                 place, Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), "")));
        mOutputStreamWriter.flush();
        points = Integer.parseInt(Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
        total_points = total_points + points;
        i++;
       }
       // The last move has no following draw, so it is written without a draw column.
       place = Lire_preferenceStr("EPLACETOP" + Integer.toString(i), "");
       Log.i("onActivityResult", Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "") + " "  + place + " " + Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
       // format des places
       if (place.substring(0,1).compareTo("A") >= 0 && place.substring(0,1).compareTo("O") <= 0)
        str = String.format("%s%2d", place.substring(0,1), Integer.parseInt(place.substring(1)));
       else
       	if (place.substring(1,2).compareTo("A") >= 0 && place.substring(1,2).compareTo("O") <= 0) {
       		str = String.format("%2d%s", Integer.parseInt(place.substring(0,1)), place.substring(1,2));
       	} else {
       		str = String.format("%2d%s", Integer.parseInt(place.substring(0,2)), place.substring(2));
       	}
       place = str;
       mOutputStreamWriter.write(String.format("\t\t%s \t%s\t%4s\r\n", Lire_preferenceStr("EMOTTOP" + Integer.toString(i), "").replaceAll(" ", ""), place, Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), "")));
       mOutputStreamWriter.flush();
       // The total covers every move, including this last one. Each EPOINTTOP value must parse as
       // an integer.
       total_points = total_points + Integer.parseInt(Lire_preferenceStr("EPOINTTOP" + Integer.toString(i), ""));
       mOutputStreamWriter.write(String.format("\t\t\t\t%4d\r\n", total_points));
       mOutputStreamWriter.close();
       return;
      }
      catch (Exception e) {
       // The catch covers I/O errors as well as unparsable points or places, so one malformed
       // preference stops the export part way.
       Toast.makeText(this, "Problème création fichier: " + e.getMessage(), Toast.LENGTH_SHORT).show();
       e.printStackTrace();
       Log.i("OnActivityResult", "Problème création fichier: " + e.getMessage());
      }
  }

  return;
 }
 
}
