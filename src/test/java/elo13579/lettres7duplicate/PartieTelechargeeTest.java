/*
 * Robolectric tests of importing a game file through the system document picker and of exporting
 * one with Sauver partie. ecrire writes text in Windows-1252 into the cache dir. importer walks
 * the Télécharger dialogs and hands that file back as the picker's result for request 999. The
 * tests then check MainActivity's fields and views and the Partie_999.txt file that the import
 * leaves in the files dir. A file that is not a game, or has an unknown header, leaves the game
 * under way and Partie_999.txt as they were.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Télécharger: a game file chosen in the system picker is imported, played, replayed; Sauver partie exports one. */
@RunWith(RobolectricTestRunner.class)
public class PartieTelechargeeTest {
    /**
     * Game files are written with this charset in ecrire, and the exported file is decoded with
     * it, so header letters such as the î of "Entraînement" match.
     */
    private static final Charset CP1252 = Charset.forName("Windows-1252");
    /** The first three moves of game 1, in the format of data-formats.md §5.1. */
    private static final String JEU = "\r\n 1.\tUOHILMD\r\n 2.\tOILDUCI\tHUM \tH 7\t  14\r\n"
            + " 3.\tUIAINUN\tDOLIC \tG 3\t  23\r\n\t\tUNAU \tI 7\t  21\r\n\t\t\t\t  58\r\n";

    private static String lire(File f) throws Exception {
        // Partie_999.txt is read here as UTF-8, unlike the game files handled in CP1252.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    private static File ecrire(MainActivity a, String nom, String contenu) throws Exception {
        File f = new File(a.getCacheDir(), nom);
        Files.write(f.toPath(), contenu.getBytes(CP1252));
        return f;
    }

    /** Télécharger, OK on the help, "Remplacer" if a game was imported before, then the picker gives the file back. */
    private static void importer(MainActivity a, File f) {
        Ui.click(a, R.id.buttonTelecharge);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // The "déjà choisie" message only appears after an earlier import. Pressing OK on it
        // (Remplacer) goes on to the picker.
        if (Ui.message(Ui.dialog()).startsWith("Vous avez déjà choisie")) {
            Ui.press(AlertDialog.BUTTON_POSITIVE);
        }
        // The started intent carries the actual ACTION_GET_CONTENT request in EXTRA_INTENT, as a
        // chooser does, and must use request code 999.
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(999, picker.requestCode);
        Intent demande = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, demande.getAction());
        // The result is delivered against the started intent with a file: Uri. Ui.idle then runs
        // the import work that was posted.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Ui.idle();
    }

    private static void partieLibre(MainActivity a) {
        Ui.startFree(a, R.id.normale);
        Ui.idle();
        assertTrue(MainActivity.test_partie_libre);
    }

    @Test
    public void eachHeaderStartsTheGameOfTheFileAndAnUnknownTypeNone() throws Exception {
        MainActivity a = Ui.start();
        // Each row holds the header after "Entraînement 7.8 - ", then the expected "tirage_max
        // taille_scrabble bPOjoker", the toast, and the textPartie text. For example, "Originale.(
        // 8/ 8" gives "8 8 false".
        String[][] formes = {
            {"Partie joker.", "7 7 true", "Partie joker", "Partie  Partie joker téléchargée"},
            {"Partie normale.", "7 7 false", "téléchargée", "Partie  téléchargée"},
            {"Partie Originale.( 7/ 8; Prime à 7 lettres).", "8 7 false", "Partie 7 sur 8 téléchargée",
                "Partie  Partie 7 sur 8 téléchargée"},
            {"Partie Originale.( 8/ 8; Primes à 7 et 8 lettres).", "8 8 false", "Partie 7 ET 8 téléchargée",
                "Partie  Partie 7 ET 8 téléchargée"}};
        for (String[] forme : formes) {
            importer(a, ecrire(a, "jeu.txt", "Entraînement 7.8 - " + forme[0] + "\r\n" + JEU));
            assertEquals(forme[1], a.tirage_max + " " + a.taille_scrabble + " " + a.bPOjoker);
            assertEquals(forme[2], Ui.toast());
            assertEquals(forme[3], Ui.text(a, R.id.textPartie));
            // 58 is 14 + 23 + 21 from JEU, and "03 coups" counts its three draws.
            assertEquals("TOP=58   03 coups", Ui.text(a, R.id.textTopPartie));
            assertEquals("UOHILMD", MainActivity.tirage_str);
            assertEquals("top à atteindre : 14", Ui.text(a, R.id.TopEncours).trim());
        }
        // The last import is stored five lines per move: draw, word with a trailing space, the two
        // parts of the position, and score. "H 7" becomes "H" and "7".
        String partie = lire(new File(a.getFilesDir(), "Partie_999.txt"));
        assertEquals("UOHILMD\nHUM \nH\n7\n14\nOILDUCI\nDOLIC \nG\n3\n23\nUIAINUN\nUNAU \nI\n7\n21\n", partie);

        // JEU's lines follow a header the app does not know, so the import is refused and the file
        // and draw of the previous import stay.
        importer(a, ecrire(a, "autre.txt", "Scores du club\r\nLundi\r\n" + JEU));
        assertEquals("Type de partie inconnue. Désolé.", Ui.toast());
        assertEquals(partie, lire(new File(a.getFilesDir(), "Partie_999.txt")));
        assertEquals("UOHILMD", MainActivity.tirage_str);
    }

    @Test
    public void aFileThatIsNotAGameLeavesTheGameUnderWayAsItWas() throws Exception {
        MainActivity a = Ui.start();
        Ui.startGame(a, 30);
        // The raw game uses the same five-lines-per-move layout, so jeu[1..3] is move 1, jeu[6..8]
        // is move 2, and jeu[10] is the third draw.
        String[] jeu = new String(a.getResources().openRawResource(R.raw.partie_30).readAllBytes(), "UTF-8").split("\n");
        Ui.play(a, jeu[1], jeu[2], jeu[3]);
        // A text file with no game lines and an empty file are both refused. The next move of game
        // 30 then still plays and leads to its third draw.
        importer(a, ecrire(a, "courses.txt", "courses : pain, lait\r\n"));
        assertEquals("Fichier incorrect, non reconnu", Ui.toast());
        importer(a, ecrire(a, "vide.txt", ""));
        assertEquals("Fichier incorrect, non reconnu", Ui.toast());
        Ui.play(a, jeu[6], jeu[7], jeu[8]);
        assertEquals(jeu[10], MainActivity.tirage_str);

        Ui.startFree(a, R.id.po7sur8joker);
        // The neutral button answers the dialog shown after the free joker game is chosen.
        Ui.press(AlertDialog.BUTTON_NEUTRAL);
        FreeGameTest.waitTop(a);
        importer(a, ecrire(a, "club.txt", "Scores du club\r\nLundi\r\n"));
        assertEquals("Type de partie inconnue. Désolé.", Ui.toast());
        // After the refused header the free game keeps its 8-letter joker setup, so its next draw
        // has 8 letters including '?'.
        assertEquals("8 true", a.tirage_max + " " + a.bPOjoker);
        FreeGameTest.playTop(a);
        FreeGameTest.waitTop(a);
        assertEquals(8, MainActivity.tirage_str.length());
        assertTrue(MainActivity.tirage_str.contains("?"));
    }

    @Test
    public void aHandMadeGameIsPlayedToItsEndAndReJouerPlaysItAgainAfterAFreeGame() throws Exception {
        MainActivity a = Ui.start();
        importer(a, ecrire(a, "jeu.txt", "Partie normale\r\n" + JEU));
        Ui.play(a, "HUM", "H", "7");
        Ui.play(a, "DOLIC", "G", "3");
        assertEquals("UIAINUN", MainActivity.tirage_str);
        Ui.play(a, "UNAU", "I", "7");
        // Ui.toast is also passed as the assertion message, so a failure shows the actual toast.
        assertTrue(Ui.toast(), Ui.toast().startsWith("Partie terminée en 3 coups\nVous : 58 Top : 58"));

        partieLibre(a);
        Ui.click(a, R.id.buttonTelecharge);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        // After a free game, Télécharger names the file imported last. OK still leads to the
        // picker, while the neutral button below replays jeu.txt from its first draw.
        assertTrue(Ui.message(Ui.dialog()).contains("\njeu.txt\n"));
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(999, shadowOf(a).getNextStartedActivityForResult().requestCode);

        Ui.click(a, R.id.buttonTelecharge);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        Ui.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("UOHILMD", MainActivity.tirage_str);
        assertEquals("Partie  téléchargée", Ui.text(a, R.id.textPartie));

        partieLibre(a);
        // The same replay is reached through the menu item, with the header's top and move count
        // shown again.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.Telecharge));
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        Ui.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("UOHILMD", MainActivity.tirage_str);
        assertEquals("TOP=58   03 coups", Ui.text(a, R.id.textTopPartie));
    }

    @Test
    public void aNumberedGameSavedAtItsEndImportsBackIntoTheSameDrawsAndTops() throws Exception {
        MainActivity a = Ui.start();
        ((EditText) a.findViewById(R.id.numpartie)).setText("1");
        Ui.click(a, R.id.bouton_plus);
        Ui.click(a, R.id.buttonCommencer);
        String[] jeu = new String(a.getResources().openRawResource(R.raw.partie_2).readAllBytes(), "UTF-8").split("\n");
        for (int coup = 0; coup < 15; coup++) {
            // jeu[5 * coup] is the draw that must be shown before each of the 15 moves.
            assertEquals(jeu[5 * coup], MainActivity.tirage_str);
            Ui.play(a, jeu[5 * coup + 1], jeu[5 * coup + 2], jeu[5 * coup + 3]);
        }
        assertTrue(Ui.toast(), Ui.toast().startsWith("Partie terminée en 15 coups"));

        Ui.click(a, R.id.SauverPartie);
        IntentForResult demande = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, demande.intent.getAction());
        assertEquals("text/plain", demande.intent.getType());
        File export = new File(a.getCacheDir(), "partie2.txt");
        // The document Uri points to a cache file, and a toast not starting with "Problème" shows
        // the write went through.
        shadowOf(a).receiveResult(demande.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(export)));
        assertFalse(Ui.toast(), Ui.toast().startsWith("Problème"));
        String sauve = new String(Files.readAllBytes(export.toPath()), CP1252);
        assertTrue(sauve, sauve.startsWith("Entraînement 7.8 - Entraînement assisté. Partie normale.\r\n"));
        // Move lines are tab-separated: number, draw, word, position and right-aligned score. The
        // file ends with the total, 499.
        assertTrue(sauve, sauve.contains("\r\n12.\tLDVIAUA\tJA(Z)Z \t10B\t  35\r\n"));
        assertTrue(sauve, sauve.endsWith("\r\n\t\tJETTE \tB10\t  24\r\n\t\t\t\t 499\r\n"));

        importer(a, export);
        String[] importe = lire(new File(a.getFilesDir(), "Partie_999.txt")).split("\n");
        assertEquals(jeu.length, importe.length);
        for (int i = 0; i < jeu.length; i++) {
            // Importing the export must give back partie_2 line for line. The lines are trimmed
            // because words are stored with a trailing space.
            assertEquals(jeu[i], importe[i].trim());
        }
        assertEquals("TOP=499  15 coups", Ui.text(a, R.id.textTopPartie));
        assertEquals("XWEPFIB", MainActivity.tirage_str);
    }
}
