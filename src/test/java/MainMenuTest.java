/*
 * Checks main menu navigation through the key presses and state values: wrapping of the cursor,
 * the instructions and about screens, the sound label and the Global Scorecard notice.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu(null);
    }

    @Test
    public void upAndDownWrapAtBothEnds() throws Exception {
        Phone.choose(0);
        Phone.press(Phone.RIGHT_SOFT);
        // From the top entry, Up wraps to the last index, 6, and Down wraps back to 0.
        Phone.press(Phone.UP);
        assertEquals(6, Phone.midlet.canvas.selectedIndex);
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.midlet.canvas.selectedIndex);
    }

    @Test
    public void instructionsAndAboutOpenAndGoBack() throws Exception {
        Phone.choose(1);
        // Item 1 shows state 11, and Fire returns to state 1.
        assertEquals(11, SPLIT_SECOND.mainState);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertEquals(1, SPLIT_SECOND.mainState);
        Phone.choose(5);
        assertEquals(15, SPLIT_SECOND.mainState);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertEquals(1, SPLIT_SECOND.mainState);
    }

    @Test
    public void soundLabelToggles() throws Exception {
        Phone.choose(2);
        // The label names the setting that Fire switches to, and it flips on each press.
        assertEquals("Sound Off", Phone.midlet.canvas.mainMenuItems[2]);
        Phone.press(Phone.FIRE);
        assertEquals("Sound On", Phone.midlet.canvas.mainMenuItems[2]);
    }

    @Test
    public void globalScorecardShowsItsNoticeAndGoesBack() throws Exception {
        Phone.choose(4);
        // State 40 is the notice shown before the scorecard list; the right soft key leaves it.
        assertEquals(40, SPLIT_SECOND.mainState);
        Phone.paint();
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, SPLIT_SECOND.mainState);
    }
}
