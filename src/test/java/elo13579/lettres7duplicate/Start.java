package elo13579.lettres7duplicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, from its launch intent, waits for the dictionary to load
 * and saves a picture of the first screen: mvn test -Dtest=Start (writes target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Ui.picture(Ui.start(), "target/start.png");
        System.out.println("Picture of the first screen: target/start.png");
    }
}
