/*
 * Checks that choosing 6 on the main menu ends the MIDlet.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitFromTheMainMenuEndsTheMidlet() throws Exception {
        Phone.startToMenu(null);
        Phone.choose(6);
        Phone.waitUntil(() -> !(MIDletBridge.getCurrentMIDlet() instanceof SPLIT_SECOND));
    }
}
