import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startGoesThroughTheLoadingBarAndTheIntroToTheMainMenu() throws Exception {
        Phone.launch(null);
        assertTrue(VservManager.startMainApp);
        // State 5 is the loading screen.
        assertEquals(5, SPLIT_SECOND.mainState);
        Phone.paint();
        Phone.waitUntil(() -> SPLIT_SECOND.mainState == 0);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertEquals(1, SPLIT_SECOND.mainState);
        Phone.paint();
    }
}
