/*
 * Checks that item 3 of the pause menu, opened with the left soft key during a Five Second
 * Marathon round, ends the MIDlet.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

public class PauseMenuExitTest {

    @Test
    public void exitFromThePauseMenuEndsTheMidlet() throws Exception {
        Phone.startToMenu(null);
        Phone.choose(0);
        Phone.choose(0);
        Phone.press(Phone.FIRE);
        Phone.screen(TimingCanvas.class);
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        Phone.choose(3);
        Phone.waitUntil(() -> !(MIDletBridge.getCurrentMIDlet() instanceof SPLIT_SECOND));
    }
}
