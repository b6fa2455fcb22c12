package elo13579.lettres7duplicate;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class MainActivity extends Activity {
    public String[] definition = new String[68400];
    public String[] motdefini = new String[68400];
    public static BufferedReader reader;
    public static InputStreamReader tmp_stream;
    private boolean optionChoixAuHasard;
    /**
     * Indices 0-25 are A-Z, index 26 is '?', and the lowercase letters after it mark jokers, so
     * index > 25 means a joker.
     */
    public static String AZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ?abcdefghijklmnopqrstuvwxyz";
    public int max_motdef;
    static char[][] plateau;
    /**
     * Row -1 marks a draw letter not yet placed on the grid. These arrays hold 8 slots, so
     * tirage_max must stay at most 8.
     */
    int[] tirage_lig={-1,-1,-1,-1,-1,-1,-1,-1};
    int[] tirage_col=new int[8];
    static char[] tirage=new char[8];
    static String tirage_str;

    static String sac_reste;
    public int tirage_max=8;
    public int taille_scrabble=7;
    boolean bPOjoker = true;
    int nbJokerUtilise=0;

    String TypePartie="";
    public int num_partie;
    public int num_partie_en_cours;
    public int pointtop;

    public String top = "";
    public String postop1 = "";
    public String postop2 = "";
    static  String reflexion_str;
    static ArrayList<String> iso_top = new ArrayList<>();

    /**
     * Maps a menu choice to draw size, counted word length and joker mode. Any other item returns
     * false and leaves the settings unchanged.
     */
    boolean type_partie(MenuItem menu_item){
        TextView typePartie=(TextView)findViewById(R.id.typePartie);
        switch (menu_item.getItemId()) {
            case R.id.normale:tirage_max=7;taille_scrabble=7; bPOjoker=false; break;
            case R.id.po7et8:tirage_max=8;taille_scrabble=8; bPOjoker=false; break;
            case R.id.po7sur8:tirage_max=8;taille_scrabble=7; bPOjoker=false; break;
            case R.id.pojoker:tirage_max=7;taille_scrabble=7; bPOjoker=true; break;
            case R.id.po7et8joker:tirage_max=8;taille_scrabble=8; bPOjoker=true; break;
            case R.id.po7sur8joker:tirage_max=8;taille_scrabble=7; bPOjoker=true; break;
            default:return false;
        }
        TypePartie=determine_type_partie(tirage_max,taille_scrabble,bPOjoker);
        typePartie.setText(TypePartie);
        num_partie_en_cours=num_partie;

        return true;
    }
    /**
     * num_partie 999 adds "téléchargée" to the label. A plain 7-letter game without joker gets an
     * empty label, as does any combination not listed.
     */
    String determine_type_partie(int tirage_max,int taille_scrabble,boolean bPOjoker) {
        String TypePartie="";
        if ((tirage_max==7)&&(taille_scrabble==7)&&(!bPOjoker)) {
            if (num_partie==999) TypePartie="téléchargée";
            else TypePartie=""; }
        if ((tirage_max==8)&&(taille_scrabble==7)&&(!bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 sur 8 téléchargée";
            else TypePartie="Partie 7 sur 8"; }
        if ((tirage_max==8)&&(taille_scrabble==8)&&(!bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 ET 8 téléchargée";
            else TypePartie="Partie 7 ET 8"; }
        if ((tirage_max==7)&&(taille_scrabble==7)&&(bPOjoker)) {
            if (num_partie==999) TypePartie="Partie joker téléchargée";
            else TypePartie="Partie joker"; }
        if ((tirage_max==8)&&(taille_scrabble==7)&&(bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 sur 8 joker téléchargée";
            else TypePartie="Partie 7 sur 8 joker"; }
        if ((tirage_max==8)&&(taille_scrabble==8)&&(bPOjoker)) {
            if (num_partie==999) TypePartie="Partie 7 ET 8 joker téléchargée";
            else TypePartie="Partie 7 ET 8 joker"; }
        return TypePartie;
    }
    String calcul_sac_reste(boolean avecJoker) {
        //retourne les lettres restant dans le sac et compte les jokers déjà posés sur la grille
        String sac;
        // The joker-mode bag holds no '?', while the other bag holds two.
        if (bPOjoker) {
            sac=new String("AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ"); }
        else     {sac=new String("AAAAAAAAABBCCDDDEEEEEEEEEEEEEEEFFGGHHIIIIIIIIJKLLLLLMMMNNNNNNOOOOOOPPQRRRRRRSSSSSSTTTTTTUUUUUUVVWXYZ??"); }
        // With avecJoker set, the count starts at 1 and grows by one per joker tile on the grid in
        // joker mode.
        if (avecJoker) nbJokerUtilise=1;

        // A grid tile with AZ index above 25 is a joker. With avecJoker set, joker mode counts it;
        // otherwise it takes one '?' out of the bag.
        for (int r=0;r<15;r++)
            for (int c=0;c<15;c++) if (plateau[r][c]!=' ')
                if (AZ.indexOf(plateau[r][c])>25) {
                    if (avecJoker) {
                        if (bPOjoker) nbJokerUtilise++;
                        else sac=sac.replaceFirst("\\?","");
                    }  }
                else { sac=sac.replaceFirst(""+plateau[r][c],"");  }

        // Only rack slots not yet on the grid (row -1) are removed here. Placed tiles were already
        // removed by the grid loop.
        for (int n=0;n<tirage_max;n++) if (((tirage_lig[n]==-1))&&(tirage_col[n]!=-1))
            if (tirage_str.length()<=n) {
                //les cadres de lettres n'ont pas encore été remplis
            }
            else if (tirage_str.substring(n,n+1).equals("?")) {
                // replaceFirst takes a regex, so '?' must be escaped.
                if (!bPOjoker) sac=sac.replaceFirst("\\?","");
            }
            else sac=sac.replaceFirst(tirage_str.substring(n,n+1),"");
        return sac;
    }
    int recherche_iso_top() { //enregistrement des lignes de REFLEXION de même en-tête que la première
        iso_top.clear();
        String x="";
        // Lines are grouped by their first 5 characters, the score field. The scan stops at the
        // first different header, so only the leading block of equal scores is kept. Every line
        // needs at least 5 characters.
        x=reflexion_str.substring(0,5);
        String[] lignes=reflexion_str.split("\n");
        for (int n=0;n<lignes.length;n++) {
            if (lignes[n].substring(0,5).equals(x)) iso_top.add(lignes[n]);
            else break; }
        Log.i("REFLEXION","iso_top "+iso_top.size()+" "+iso_top.toString());

        return iso_top.size();
    }
    /**
     * Sets pointtop, top, postop1 and postop2 from the chosen line. It needs iso_top filled by
     * recherche_iso_top and sac_reste up to date.
     */
    void choix_du_top() { //choix parmi iso_top (s'il y en a plusieurs) selon plusieurs critères
        String x;
        ArrayList<String> iso_top2=new ArrayList<>();
        ArrayList<Integer> nbPrefSuff=new ArrayList<Integer>();
        ArrayList<String> listeTops2 = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        iso_top2.clear();nbPrefSuff.clear(); listeTops2.clear();
        if ((iso_top.size()>10)||(optionChoixAuHasard))  {  //On ne traite pas les plus de 10 mots (lourd!)
            Random rand = new Random();
            int n = rand.nextInt(iso_top.size()); //choix au hasard
            x=iso_top.get(n);
        } else if (iso_top.size()==1) x=reflexion_str;
        else {
            //un top avec joker n'est retenu que si la lettre du joker est encore dans le sac
            boolean avecJoker=false;
            for (int n=0;n<iso_top.size();n++) {
                String s=iso_top.get(n);
                int m=6; while ((m<20)&&(s.charAt(m)!=' ')) m++;
                String mot=s.substring(6,m);
                boolean retenu=false;
                // AZ index 26 is '?', and the lowercase letters follow it, so this loop only sees
                // joker letters, which appear lowercase in the word.
                for (int j=26;j<AZ.length();j++) {
                    String lettre=AZ.substring(j,j+1);
                    if (mot.contains(lettre)) {
                        // A joker top is kept only while the letter the joker stands for is still
                        // in the bag. sac_reste holds uppercase letters, hence the conversion.
                        if (sac_reste.contains(lettre.toUpperCase())) {
                            iso_top2.add(s);
                            retenu=true;
                        }
                        avecJoker=true;
                    }
                }
                if ((!retenu)&&(!avecJoker)) iso_top2.add(s);
            }
            // If the filter rejected every top, all of them are used instead of choosing from
            // nothing.
            if (iso_top2.size()==0)
                for (int n=0;n<iso_top.size();n++) iso_top2.add(iso_top.get(n));
            Log.i("choix_du_top","iso_top (2) "+iso_top2.size()+" "+iso_top2.toString());
            if (iso_top2.size()>1) {
                //tri des tops en fonction du nombre de préfixes et suffixes possibles
                int topprefmax=0;
                for (int n=0;n<iso_top2.size();n++) {
                    String s=iso_top2.get(n);
                    int m=6; while ((m<s.length())&&(s.charAt(m)!=' ')) m++;
                    String mot=s.substring(6,m);
                    while (s.charAt(m)==' ') m++;
                    int m2=m; while ((m2<s.length())&&(s.charAt(m2)!=' ')&&(s.charAt(m2)!=',')) m2++;
                    // ep is the position token after the word, ended by a space or a comma.
                    String ep=s.substring(m,m2);
                    int nb=compter_prefixes(mot,ep)+compter_suffixes(mot,ep);
                    nbPrefSuff.add(nb);
                    if (nb>topprefmax) topprefmax=nb;
                    Log.i("choix_du_top",s+" -> iso_top2: "+mot+" nb pref/suff: "+nb+" / x1max:"+topprefmax);
                }
                for (int n=0;n<iso_top2.size();n++) {
                    // Only the tops with the highest prefix-plus-suffix count are kept; the random
                    // pick below breaks ties.
                    if (nbPrefSuff.get(n)==topprefmax) listeTops2.add(iso_top2.get(n));
                }
                Random rand = new Random();
                if (listeTops2.size()>0) x=listeTops2.get(rand.nextInt(listeTops2.size()));
                else x=iso_top.get(rand.nextInt(iso_top.size()));
            } else if (iso_top2.size()==1) x=iso_top2.get(0);
            else {
                nbPrefSuff.clear();
                int topprefmax=0;
                for (int n=0;n<iso_top.size();n++) {
                    String s=iso_top.get(n);
                    int m=6; while ((m<20)&&(s.charAt(m)!=' ')) m++;
                    String mot=s.substring(6,m);
                    while (s.charAt(m)==' ') m++;
                    int m2=m; while ((m2<25)&&(s.charAt(m2)!=' ')) m2++;
                    String ep=s.substring(m,m2);
                    int nb=compter_prefixes(mot,ep)+compter_suffixes(mot,ep);
                    nbPrefSuff.add(nb);
                    Log.i("choix_du_top","iso_top:"+s+" nb pref/suff :"+nb);
                    if (nb>topprefmax) topprefmax=nb;
                }
                for (int n=0;n<iso_top.size();n++) {
                    if (nbPrefSuff.get(n)==topprefmax) listeTops2.add(iso_top.get(n));
                }
                x=listeTops2.get(new Random().nextInt(listeTops2.size()));
            }
        }
        // x may be the whole REFLEXION text when there is only one top. Everything below reads
        // fixed columns of its first line and stops at a space or a newline.
        int m;
        // The score is right-aligned in columns 0-4. "    7" gives m=4 and 7, "   12" gives m=3
        // and 12, and "  105" gives m=2 and 105.
        if (x.charAt(3)==' ') m=4; else if (x.charAt(2)==' ') m=3; else m=2;
        pointtop=Integer.parseInt(x.substring(m,5));
        // The word starts at column 6 and ends at the next space. The bound at 20 limits it to 14
        // characters.
        m=6; while ((m<20)&&(x.charAt(m)!=' ')) m++; top=x.substring(6,m);
        String postop1,postop2;
        // Skips one separator, so the position must follow the word after exactly one space.
        m++;
        // A-O covers the 15 rows or columns of the 15x15 grid. In this form postop1 is the letter
        // and postop2 the number.
        if ((x.charAt(m)>='A')&&(x.charAt(m)<='O')) {  //la position commence par une lettre A-O
            postop1=""+x.charAt(m);
            m++; int m2=m;
            while ((m2<26)&&(m2<x.length())&&(x.charAt(m2)!=' ')&&(x.charAt(m2)!='\n')) m2++;
            postop2=x.substring(m,m2);
        } else {  //la lettre A-O suit le nombre
            // In this form postop1 is the number and postop2 the single letter after it.
            int m2=m+1;
            while ((m2<26)&&(m2<x.length())&&((x.charAt(m2)<'A')||(x.charAt(m2)>'O'))) m2++;
            postop1=x.substring(m,m2);
            postop2=x.substring(m2,m2+1);
        }
        this.postop1=postop1;
        this.postop2 = postop2;
        // The start time was taken on entry, so these two logs bracket the time spent choosing, to
        // the second.
        Log.i("choix_du_top d", " début à " + hours+":"+minutes+":"+seconds);
        calendar = Calendar.getInstance();
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        Log.i("choix_du_top f", "  fin  à " + hours+":"+minutes+":"+seconds);
    }
    void melange_tirage() {
        /* mélange de tirage
         */
        Random rand = new Random();
        int alea, n;
        Log.i("melange_tirage","melange_tirage");
        // Ten random swaps, not a full shuffle. The three arrays are swapped together so each
        // letter keeps its row and column. Drawing the same index twice changes nothing.
        for (n=0;n<10;n++) {
            alea = rand.nextInt(tirage_max);
            int m=rand.nextInt(tirage_max);
            int tliga=tirage_lig[alea];
            int tcola=tirage_col[alea];
            char t=tirage[alea];
            tirage_lig[alea]=tirage_lig[m];
            tirage_col[alea]=tirage_col[m];
            tirage[alea]=tirage[m];
            tirage_lig[m]=tliga;
            tirage_col[m]=tcola;
            tirage[m]=t;
        }
    }

    public void lecture_definitions(int id_def) {
        try {
            //Lecture de l'ensemble des définitions dans la ressource brute
            InputStream tmp = this.getResources().openRawResource(id_def);
            if (tmp != null) {
                tmp_stream = new InputStreamReader(tmp);
                reader = new BufferedReader(tmp_stream);
                String line; max_motdef = 0;
                int n;

                //Remplissage des tableaux motdefini et definitions à partir du fichier de définitions
                while ((line = reader.readLine()) != null) {
                    // Each line is a word, a space, then its definition. A line with no space, or
                    // more than 68400 lines, throws. Loading then stops with a toast, and
                    // max_motdef keeps the count read so far.
                    n = line.indexOf(" ");
                    motdefini[max_motdef] = line.substring(0, n);
                    definition[max_motdef] = line.substring(n+1);
                    max_motdef++;
                }
                tmp.close();
            }
        } catch ( FileNotFoundException e) {
            Toast.makeText(this,"FileNotFoundException",Toast.LENGTH_LONG).show();
        } catch (Throwable t) {
            Toast.makeText(this,"Exception : " + t.toString(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns "" when the word is absent, and joins several definitions of one word with "/". The
     * word is passed to matches() as a regex, so it should hold only letters.
     */
    String chercheDichotomiqueDef(String mot){
        //Recherche dichotomique pour sortir la définition de l'ensemble des définitions
        int valI,valS,valmot;
        valI=0;  //indice dans la liste du début de recherche
        valS=max_motdef; //indice dans la liste de la fin de recherche
        String def="";
        String tmp=mot.toUpperCase();
        valmot=(valS+valI)/2;
        valS=valS+valI;
        // Binary narrowing stops once 50 entries or fewer remain, and the linear scan below
        // finishes the search. motdefini must be sorted by String.compareTo. Example with 1000
        // entries: valmot starts at 500; if the word sorts at or after entry 500, valI becomes 500
        // and valmot 750.
        while ((valmot-valI)>50) {
            if (tmp.compareTo(motdefini[valmot])>=0)
            {      valI=valmot;
                valmot=(valS-valmot)/2+valmot;}
            else {
                valS=valmot;
                valmot=(valmot-valI)/2+valI;
            }
        }
        valmot=0;  def="";
        while (valI<valS) {
            // This test must stay ahead of the first-match test below. That test raises valmot to
            // 1, so if it ran first, this one would fire again and repeat the same definition.
            if (motdefini[valI].matches(tmp)&&(valmot>0)) {
                valmot++;
                def=def+"/"+definition[valI];
            }
            if (motdefini[valI].matches(tmp)&&(valmot==0)) {
                valmot++;
                def=definition[valI];
                if (!def.contains(mot)) def=mot+" "+definition[valI];
            }
            // After a match, the first entry that no longer matches ends the scan, so all
            // definitions of one word must be adjacent.
            if (((motdefini[valI].length()<mot.length())||
                    (!motdefini[valI].matches(tmp)))&&
                    (valmot>0)) break;
            valI++;
        }
        return def;
    }

    /**
     * Strips known endings in order and looks up the base form. The first definition found without
     * " inv. " wins and is returned as "BASE definition". Order matters: S is tried before ES, and
     * X before AUX.
     */
    String ChercheDefAutresTerminaison(String mot){
        String defAutreTerminaison="";  //permet de récupérer le verbe à l'infinitif
        mot=mot.toUpperCase();
        int longueur=mot.length();

        if ((mot.length()>1)&&mot.substring(longueur-1,longueur).equals("S"))
        {  //Reconnaissance des pluriels

            String mot2=mot.substring(0,longueur-1);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>1)&&mot.substring(longueur-1,longueur).equals("X"))
        {  //Reconnaissance des pluriels

            String mot2=mot.substring(0,longueur-1);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>1)&&mot.substring(longueur-1,longueur).equals("E"))
        {  //Reconnaissance des féminins

            String mot2=mot.substring(0,longueur-1);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>2)&&mot.substring(longueur-2,longueur).equals("ES"))
        {  //Reconnaissance des féminins pluriels

            String mot2=mot.substring(0,longueur-2);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>3)&&mot.substring(longueur-3,longueur).equals("AUX"))
        {  //Reconnaissance des pluriels en -AUX

            // CHEVAUX drops "UX" and gains L: CHEVAL.
            String mot2=mot.substring(0,longueur-2)+"L";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>4)&&mot.substring(longueur-4,longueur).equals("EUSE"))
        {  //Reconnaissance des féminins en -EUSE

            // DANSEUSE drops "SE" and gains R: DANSEUR.
            String mot2=mot.substring(0,longueur-2)+"R";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>5)&&mot.substring(longueur-5,longueur).equals("EUSES"))
        {  //Reconnaissance des féminins pluriels en -EUSES

            String mot2=mot.substring(0,longueur-3)+"R";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>5)&&mot.substring(longueur-5,longueur).equals("TRICE"))
        {  //Reconnaissance des féminins en -TRICE

            // ACTRICE keeps "ACT" and gains EUR: ACTEUR.
            String mot2=mot.substring(0,longueur-4)+"EUR";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        if ((mot.length()>6)&&mot.substring(longueur-6,longueur).equals("TRICES"))
        {  //Reconnaissance des féminins pluriels en -TRICES

            String mot2=mot.substring(0,longueur-5)+"EUR";
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        //Reconnaissance des noms d'habitants
        if ((mot.length()>5)&&mot.substring(longueur-5,longueur).equals("IENNE")) {
            // PARISIENNE drops "NE": PARISIEN.
            String mot2=mot.substring(0,longueur-2);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        //Reconnaissance des noms d'habitants
        if ((mot.length()>6)&&mot.substring(longueur-6,longueur).equals("IENNES")) {
            String mot2=mot.substring(0,longueur-3);
            defAutreTerminaison=chercheDichotomiqueDef(mot2);
            if ((defAutreTerminaison.length()>0)&&
                    (!defAutreTerminaison.contains(" inv. "))) {
                mot=mot2+" "+defAutreTerminaison;
                return mot;
            }
        }

        //Reconnaissance des verbes conjugués du premier groupe
        for (int n = 0;n<term_verbe_ER.length;n++) {
            if (mot.length()>(term_verbe_ER[n].length())
                    &&mot.substring(longueur-term_verbe_ER[n].length(),longueur).equals(term_verbe_ER[n])
                    &&(longueur-term_verbe_ER[n].length()>1)) {
                        String mot2=mot.substring(0,longueur-term_verbe_ER[n].length())+"ER";
                        defAutreTerminaison=chercheDichotomiqueDef(mot2);
                        if ((defAutreTerminaison.length()>0)&&
                                (defAutreTerminaison.contains(" v. "))) {
                            mot=mot+" "+mot2+" "+defAutreTerminaison;
                            return mot; }
                    }
        }
        //Reconnaissance des verbes conjugués en -IR
        for (int n = 0;n<term_verbe_IR.length;n++) {
            if (mot.length()>(term_verbe_IR[n].length())
                    &&mot.substring(longueur-term_verbe_IR[n].length(),longueur).equals(term_verbe_IR[n])
                    &&(longueur-term_verbe_IR[n].length()>1)) {
                String mot2=mot.substring(0,longueur-term_verbe_IR[n].length())+"IR";
                defAutreTerminaison=chercheDichotomiqueDef(mot2);
                if ((defAutreTerminaison.length()>0)&&
                        (defAutreTerminaison.contains(" v. "))) {
                    mot=mot+" "+mot2+" "+defAutreTerminaison;
                    return mot; }
            }
        }
        return defAutreTerminaison;
    }


    static int compter_prefixes(String iso_top, String ep) {
        //compte les mots admis formés en ajoutant un, deux ou trois lettres devant iso_top
        int r, l;  //r : préfixes de deux lettres permis, l : préfixes de trois lettres permis
        // Finds the coordinate along the word. If the position starts with a letter A-O, it is the
        // number after that letter; otherwise it is the letter after the number. At 1 or A nothing
        // fits before the word, so the count is 0. At 2 or B only one-letter prefixes fit, and at
        // 3 or C at most two letters fit. ep must not be empty.
        if (AZ.indexOf(ep.substring(0, 1)) >= 0 && AZ.indexOf(ep.substring(0, 1)) <= 14) {
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("1"))) return 0;
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("2"))) { r = 0; l = 0; }
            else { r = 1; l = 1; }
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("3"))) { l = 0; }
        }
        else {
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("A"))) return 0;
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("B"))) { r = 0; l = 0; }
            else { r = 1; l = 1; }
            if ((ep.length() == 3) && (ep.substring(2, 3).equals("B"))) { r = 0; l = 0; }
            if ((ep.length() == 2) && (ep.substring(1, 2).equals("C"))) { l = 0; }
            if ((ep.length() == 3) && (ep.substring(2, 3).equals("C"))) { l = 0; }
        }
        int m = 0;
        // Tries every one-, two- and three-letter prefix from A to Z. That is up to 26 + 676 +
        // 17576 = 18278 dictionary lookups per word, which is why choix_du_top picks at random
        // above 10 candidates.
        for (int o = 0; o < 26; o++) {
            String str1 = AZ.substring(o, o + 1) + iso_top;
            if (GADDAG.gaddag_mot_admis(str1, false)) m++;
            if (r != 0) {
                for (int i = 0; i < 26; i++) {
                    String str2 = AZ.substring(i, i + 1) + str1;
                    if (GADDAG.gaddag_mot_admis(str2, false)) m++;
                    if (l != 0) {
                        for (int w = 0; w < 26; w++) {
                            if (GADDAG.gaddag_mot_admis(AZ.substring(w, w + 1) + str2, false)) m++;
                        }
                    }
                }
            }
        }
        return m;
    }

}
