package elo13579.lettres7duplicate;
import android.app.Activity;
import android.content.ClipData;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends Activity {

    /**
     * A character's position here indexes the lettre images: uppercase letters at 0 to 25, '?' at
     * 26 and lowercase letters at 27 to 52, which gives the 53 entries of lettre. Every draw
     * letter must appear here, or indexOf returns -1.
     */
    public static String AZ="ABCDEFGHIJKLMNOPQRSTUVWXYZ?"+"abcdefghijklmnopqrstuvwxyz";

    /**
     * This is compared with "NORMAL" and "LARGE" to decide whether a tap on an empty cell zooms.
     */
    public static String taillecran; // NORMAL OU LARGE
    public static String orientation = "Portrait";
    static char[] tirage = new char[8];// tableau des 8 lettres du tirage, ' ' pour une case vide
    static char[][] plateau; // tableau 15x15, ' ' pour une case vide

    /**
     * This bounds every loop that looks for placed draw letters.
     */
    static int tirage_nb = 0; // nombre de lettres du tirage

    /**
     * A row of -1 means the letter is still in the draw. Otherwise the row and column give its
     * cell on the board.
     */
    int[] tirage_lig = {-1, -1, -1, -1, -1, -1, -1, -1};// position des lettres du tirage
    int[] tirage_col = new int[8];// position des lettres du tirage
    /**
     * This is the order in which draw letters were laid on the board, starting at 1.
     */
    int[] tirage_rang = new int[8];// classement des lettres du tirage
    int tirage_nb_place; // nombre de lettres placées sur le plateau
    /**
     * This is the upper bound for draw slot indices in deplacement_de.
     */
    public int tirage_max = 8;

    /**
     * The encoding is unambiguous because a column is always below 100. For example, row 3, column
     * 7 gives 10307, while values 0 to 7 are draw slots.
     */
    public int deplacement_de; // -1, ou zone tirage, ou zone plateau (10000 + ligne * 100 + colonne)
    /*case du plateau, ligne et colonne*/
    public int lig_a; // ligne et colone 0-14 zoomé
    public int col_a;
    public int lig_de; // ligne et colone 0-14
    public int col_de;
    //images des lettres
    public int[] lettre = new int[53];

    /**
     * The value 0 turns definitions off, 1 shows definitions, and 2 also lists prefixes and
     * suffixes.
     */
    public int optiondico; // 0 a 2
    public boolean PETIT = false; // mode zoom petit ou grand
    //image du fond des cases
    public int fleche_a_droite; // fleche horizontal
    public int fleche_en_bas; // fleche vertical
    public int case_noire; // fond noir

    //  Tirage en pause
    private boolean Tirage_en_pause = false;

    // case touchée sur le plateau: ligne, colonne, nombre de touches et sens d'écriture
    int touchLig = 0;
    int touchCol = 0;
    int touchNb = 0;
    String touchSens = "";
    // la lettre touchée sur le plateau vient du tirage
    private boolean trouve;

    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // tirage en pause: les lettres du tirage ne réagissent pas
            if (Tirage_en_pause) {
                // This relies on the ids l0 to l7 being consecutive. While the draw is paused,
                // only draw letters ignore touches, and board cells still respond.
                if (view.getId() >= R.id.l0) {
                    if (view.getId() <= R.id.l7) {
                        return false;
                    }
                }
            }
            switch (motionEvent.getAction()) {
                // lors de l'appui sur une case du plateau ou une lettre du tirage
                case MotionEvent.ACTION_DOWN:
                    // The state is reset on every press so that a press handled below never leaves
                    // a stale source from the previous drag.
                    deplacement_de = -1;
                    lig_de = -1;
                    col_de = -1;
                    // reset
                    if (view.getId() == R.id.container) {
                        return false;
                    }
                    if (view.getId() == R.id.containerMaster) {
                        return false;
                    }
                    if (view.getId() == R.layout.activity_main) {
                        return false;
                    }
                    String stringDef = "";
                    // crée le support du glisser
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // repère la case_touchée du plateau
                    if (view.getId() >= R.id.i0 && view.getId() <= R.id.i224) {
                        lig_de = (view.getId() - R.id.i0) / 15;
                        col_de = (view.getId() - R.id.i0) % 15;
                        deplacement_de = 10000 + lig_de * 100 + col_de;
                        //contrôle des anciennes cases_touchees
                        if (touchLig != lig_de || touchCol != col_de || Tirage_en_pause) {
                            touchNb = 0;
                            touchSens = "";
                            affiche_plateau(); // reset des cases_touchées
                        }
                        // etape2: nouvelle touche sur la même case vide => sens
                        if (touchNb >= 1) {
                            if (touchLig == lig_de) {
                                if (touchCol == col_de) {
                                    if (plateau[lig_de][col_de] == ' ') {
                                        if (!Tirage_en_pause) {
                                            ImageView marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                            if (touchNb == 1) {
                                                touchNb = 2;
                                                touchSens = "H";
                                                marche_mot.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                                            } else if (touchNb == 2) {
                                                touchNb = 3;
                                                touchSens = "V";
                                                marche_mot.setImageDrawable(getResources().getDrawable(fleche_en_bas));

                                            } else {
                                                touchNb = 2;
                                                touchSens = "H";
                                                marche_mot.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // etape1: premiere touche
                        if (touchNb == 0) {
                            // A touch while paused never arms a cell.
                            if (plateau[lig_de][col_de] == ' ') {
                                if (!Tirage_en_pause) {
                                    touchNb = 1;
                                    touchLig = lig_de;
                                    touchCol = col_de;
                                    touchSens = "";
                                }
                            }
                        }
                        Log.i("ACTION_DOWN", "nbTouch:" + touchNb + " sens:" + touchSens + " lig:" + touchLig + " col:" + touchCol);
                    } else {
                        // repère la lettre touchée du tirage
                        if (view.getId() < R.id.l0 || view.getId() > R.id.l7) {
                            return false;
                        }
                        lig_de = -1;
                        // This is the draw slot index, 0 to 7. The row stays -1 to mark the source
                        // as the draw.
                        col_de = view.getId() - R.id.l0;
                        deplacement_de = col_de; // défini la lettre choisie du tirage actuel
                        // une flèche est posée: la lettre du tirage va sur la case fléchée
                        if (touchNb > 1) {
                            if (tirage_col[col_de] != -1) {
                                // Only a letter still in the draw (row -1) can be laid this way.
                                if (tirage_lig[col_de] == -1) {
                                    // remplace la flèche par la lettre placée sur le plateau
                                    ImageView marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                    marche_mot.setImageDrawable(getResources().getDrawable(lettre[AZ.indexOf(tirage[deplacement_de])]));
                                    // marque la lettre du tirage comme placée et rajoute l'ordre d'utilisation
                                    tirage_lig[deplacement_de] = touchLig;
                                    tirage_col[deplacement_de] = touchCol;
                                    // The counter is incremented before it is stored, so placement
                                    // ranks start at 1 and follow the order in which letters were
                                    // laid.
                                    tirage_nb_place++;
                                    tirage_rang[deplacement_de] = tirage_nb_place;
                                    // sauve le déplacement dans le plateau
                                    plateau[touchLig][touchCol] = tirage[deplacement_de];
                                    // plus de lettre sur la case du tirage
                                    marche_mot = findViewById(R.id.l0 + deplacement_de);
                                    marche_mot.setImageDrawable(getResources().getDrawable(case_noire));
                                    // rajoute une flèche à droite si possible
                                    if (touchSens == "H") {
                                        if (touchCol <= 14) {
                                            touchCol++;
                                            while (touchCol <= 14) {
                                                if (plateau[touchLig][touchCol] != ' ') {
                                                    touchCol++;
                                                } else {
                                                    break;
                                                }
                                            }
                                            if (touchCol > 14) {
                                                touchNb = 0;
                                                touchSens = "";
                                            }
                                        } else {
                                            touchNb = 0;
                                            touchSens = "";
                                        }
                                        if (touchSens != "") {
                                            marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                            marche_mot.setImageDrawable(getResources().getDrawable(fleche_a_droite));
                                        }
                                    }
                                    // rajoute une flèche en bas si possible
                                    if (touchSens == "V") {
                                        if (touchLig <= 14) {
                                            touchLig++;
                                            while (touchLig <= 14) {
                                                if (plateau[touchLig][touchCol] != ' ') {
                                                    touchLig++;
                                                } else {
                                                    break;
                                                }
                                            }
                                            if (touchLig > 14) {
                                                touchNb = 0;
                                                touchSens = "";
                                            }
                                        } else {
                                            touchNb = 0;
                                            touchSens = "";
                                        }
                                        if (touchSens != "") {
                                            marche_mot = findViewById(R.id.i0 + touchLig * 15 + touchCol);
                                            marche_mot.setImageDrawable(getResources().getDrawable(fleche_en_bas));
                                        }
                                    }

                                    // affiche les mots formés
                                    dupli_determine_mot(true, false, "", "ACTION_DOWN");
                                }
                            }
                        }
                    }

                    // case vide du plateau: pas de déplacement
                    if (deplacement_de >= 10000) {
                        if (plateau[lig_de][col_de] == ' ') {
                            deplacement_de = -1;

                            if (PETIT) {
                                lig_a = lig_de;
                                col_a = col_de;
                                if ((taillecran == "NORMAL") || ((taillecran == "LARGE") && (orientation == "Portrait"))) {
                                    fct_zoom();
                                }
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }

                    // case occupée du plateau: affiche les définitions
                    if (deplacement_de >= 10000) {
                        if (plateau[lig_de][col_de] != ' ') {
                            int posDepart, posFin, longueur;
                            String sens;
                            boolean selection = true;
                            // une lettre posée depuis le tirage n'affiche pas de définition
                            for (int i = 0; i < tirage_nb; i++) {
                                if (tirage_lig[i] == lig_de) {
                                    if (tirage_col[i] == col_de) {
                                        selection = false; // elle s'y trouve
                                    }
                                }
                            }
                            if (selection) {
                                if (optiondico != 0) {
                                    // etape1 horizontal recherche la case vide à gauche
                                    posDepart = col_de;
                                    // The scan stops on the first empty cell or at -1, and the
                                    // increment below then points at the word's first letter. For
                                    // example, with C at column 2 and H at column 3, a tap on
                                    // column 3 stops at column 1, so the word starts at column 2.
                                    while (posDepart >= 0) {
                                        if (plateau[lig_de][posDepart] != ' ') {
                                            posDepart--;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 2 horizontal construit le mot
                                    sens = "";
                                    posDepart++;
                                    posFin = posDepart;
                                    // The word ends at the first empty cell or at the board edge
                                    // (column 15).
                                    while (posFin < 15) {
                                        if (plateau[lig_de][posFin] != ' ') {
                                            sens = sens + plateau[lig_de][posFin];
                                            posFin++;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 3 horizontal recherche la définition
                                    longueur = sens.length();
                                    String stringDef2 = "";
                                    // Single letters are never looked up. This also keeps the
                                    // substrings in the log below within range.
                                    if (longueur > 1) {
                                        stringDef2 = chercheDichotomiqueDef(sens);
                                    }
                                    if (longueur > 1) {
                                        Log.i("chercheDichotomiqueDef", "" + longueur + ":" + sens + ":" + sens.substring(longueur - 1, longueur) + ":" + sens.substring(0, longueur - 1) + ":" + stringDef2 + ":");
                                    }
                                    // essai des autres terminaisons possibles
                                    if (longueur > 1) {
                                        if (stringDef2.isEmpty()) {
                                            stringDef2 = ChercheDefAutresTerminaison(sens);
                                        }
                                    }
                                    // etape 4 horizontal le mot (ou la définition), préfixes et suffixes
                                    if (longueur > 1) {
                                        if (stringDef2.isEmpty()) {
                                            stringDef2 = sens + " pas de définition";
                                        }
                                        // Option 2 adds the prefix and suffix lists. Option 0
                                        // skips definitions entirely.
                                        if (optiondico == 2) {
                                            stringDef2 = stringDef2 +
                                                    "\nPrefixes" + dawg_prefixes(sens);
                                            stringDef2 = stringDef2 +
                                                    "\nSuffixes" + dawg_suffixes(sens);
                                        }
                                    }

                                    // etape1 vertical recherche la case vide en haut
                                    posDepart = lig_de;
                                    while (posDepart >= 0) {
                                        if (plateau[posDepart][col_de] != ' ') {
                                            posDepart--;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 2 vertical construit le mot aprés la case vide
                                    sens = "";
                                    posDepart++;
                                    posFin = posDepart;
                                    while (posFin < 15) {
                                        if (plateau[posFin][col_de] != ' ') {
                                            sens = sens + plateau[posFin][col_de];
                                            posFin++;
                                        } else {
                                            break;
                                        }
                                    }
                                    // etape 3 vertical recherche la définition
                                    longueur = sens.length();
                                    if (longueur > 1) {
                                        stringDef = chercheDichotomiqueDef(sens);
                                    }
                                    if (longueur > 1) {
                                        Log.i("chercheDichotomiqueDef", "" + longueur + ":" + sens + ":" + sens.substring(longueur - 1, longueur) + ":" + sens.substring(0, longueur - 1) + ":" + stringDef + ":");
                                    }
                                    // essai des autres terminaisons possibles
                                    if (longueur > 1) {
                                        if (stringDef.isEmpty()) {
                                            stringDef = ChercheDefAutresTerminaison(sens);
                                        }
                                    }
                                    // etape 4 vertical le mot (ou la définition), préfixes et suffixes
                                    if (longueur > 1) {
                                        if (stringDef.isEmpty()) {
                                            stringDef = sens + " pas de définition";
                                        }
                                        if (optiondico == 2) {
                                            stringDef = stringDef + "\nPrefixes"
                                                    + dawg_prefixes(sens);
                                            stringDef = stringDef + "\nSuffixes"
                                                    + dawg_suffixes(sens);
                                        }
                                    }
                                    // The horizontal result comes first and the vertical one is
                                    // appended on a new line. The result is empty only when both
                                    // words are single letters.
                                    if (stringDef.length() > 0) {
                                        if (stringDef2.length() > 0) {
                                            stringDef2 = stringDef2 + "\n" + stringDef;
                                        } else {
                                            stringDef2 = stringDef;
                                        }
                                    }
                                    // etape 5 affiche le message
                                    if (stringDef2.length() > 0) {
                                        Toast mon_toast1 = Toast.makeText(MainActivity.this, stringDef2, Toast.LENGTH_LONG);
                                        mon_toast1.show();
                                    } else {
                                        Toast mon_toast1 = Toast.makeText(MainActivity.this, getString(R.string.pasdeDef), Toast.LENGTH_SHORT);
                                        mon_toast1.show();
                                    }
                                }
                            }
                        }
                    }

                    // la case du tirage est vide
                    if (deplacement_de >= 0) {
                        if (deplacement_de < tirage_max) {
                            if (tirage[deplacement_de] == ' ') {
                                deplacement_de = -1;
                                return false;
                            }
                        }
                    }

                    // la lettre du tirage est déjà placée sur le plateau
                    if (deplacement_de >= 0) {
                        if (deplacement_de < tirage_max) {
                            // For a draw slot, col_de equals deplacement_de. A letter already on
                            // the board (its row is not -1) cannot be dragged again from the draw.
                            if (tirage_lig[col_de] >= 0) {
                                deplacement_de = -1;
                                return false;
                            }
                        }
                    }

                    // seule une lettre du plateau venant du tirage se déplace
                    if (deplacement_de != -1) {
                        if (deplacement_de >= 10000) {
                            if (plateau[lig_de][col_de] != ' ') {
                                trouve = false;
                                for (int i = 0; i < tirage_nb; i++) {
                                    if (tirage_lig[i] == lig_de) {
                                        if (tirage_col[i] == col_de) {
                                            trouve = true; // elle s'y trouve
                                        }
                                    }
                                }
                                if (!trouve) {
                                    deplacement_de = -1;
                                    return false;
                                }
                            }
                        }
                    }

                    // commence le glisser
                    if (deplacement_de != -1) {
                        // The view is hidden for the duration of the drag, and ACTION_UP makes it
                        // visible again.
                        view.startDrag(data, shadowBuilder, view, 0);
                        view.setVisibility(View.INVISIBLE);
                        return true;
                    } else {
                        return false;
                    }

                case MotionEvent.ACTION_UP:
                    view.setVisibility(View.VISIBLE);
                    return true;
            } // fin du switch
            return false;
        }
    }
}
