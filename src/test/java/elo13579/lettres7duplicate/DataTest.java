/*
 * Checks, for games 1, 2, 250 and 500, that choosing the game with the plus button shows the first
 * line of its top_partie resource, and that starting it draws a rack equal to the first line of
 * its partie resource.
 */
package elo13579.lettres7duplicate;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private static String firstLine(MainActivity activity, String raw) throws Exception {
        // getIdentifier finds the resource by name, so any game number maps to its file without an
        // R constant. An unknown name yields 0, which openRawResource rejects with an exception.
        int id = activity.getResources().getIdentifier(raw, "raw", activity.getPackageName());
        return new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(id))).readLine();
    }

    @Test
    public void eachGameShowsItsOwnTopLineAndStartsWithItsOwnDraw() throws Exception {
        MainActivity activity = Ui.start();
        for (int game : new int[] {1, 2, 250, 500}) {
            ((EditText) activity.findViewById(R.id.numpartie)).setText(String.valueOf(game - 1));
            Ui.click(activity, R.id.bouton_plus);
            assertEquals(firstLine(activity, "top_partie_" + game),
                    ((TextView) activity.findViewById(R.id.TopAtrouver)).getText().toString());
            Ui.click(activity, R.id.buttonCommencer);
            assertEquals(firstLine(activity, "partie_" + game),
                    new String(MainActivity.tirage, 0, MainActivity.tirage_nb));
        }
    }
}
