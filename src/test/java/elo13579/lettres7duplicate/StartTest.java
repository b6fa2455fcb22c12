/*
 * Checks a first start through Ui.start(), which waits for the dictionary: the menu tab and the
 * help text from raw resource aide, word lookups, the end-of-reading toast, then the board tab's
 * drawn squares.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnTheMenuWithHelpAndLoadsTheDictionary() throws Exception {
        MainActivity activity = Ui.start();

        TabHost tabs = activity.findViewById(R.id.TabHost01);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.OngletMenu).getVisibility());
        String help = ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
        String firstLine = new BufferedReader(new InputStreamReader(
                activity.getResources().openRawResource(R.raw.aide))).readLine();
        // readLine drops the line end, so this also requires the help text to use "\r\n" after its
        // first line.
        assertTrue(help, help.startsWith(firstLine + "\r\n"));

        assertTrue(GADDAG.gaddag_mot_admis("MAISON", false));
        // Lookup is checked with a lowercase word too.
        assertTrue(GADDAG.gaddag_mot_admis("jouer", false));
        assertFalse(GADDAG.gaddag_mot_admis("MAISONX", false));
        // Only the lectureTerminee toast may have shown, not the one built from lectureTerminee2
        // and "Ok".
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.lectureTerminee2) + "Ok"));
        assertEquals(activity.getString(R.string.lectureTerminee), Ui.toast());

        tabs.setCurrentTab(1);
        // Switching tabs queues work on the main looper, which must run before visibility is
        // checked.
        Ui.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.OngletPlateau).getVisibility());
        // The 225 square ids must follow R.id.i0 consecutively.
        for (int square = 0; square < 225; square++) {
            assertNotNull(((ImageView) activity.findViewById(R.id.i0 + square)).getDrawable());
        }
    }
}
