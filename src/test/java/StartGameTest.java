/*
 * Walks from the main menu through the mode list and each mode's rules into its round and back,
 * checking the state number at each step.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartGameTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu(null);
    }

    @Test
    public void eachModeShowsItsRulesThenItsRound() throws Exception {
        Class<?>[] rounds = {TimingCanvas.class, ResultCanvas.class, TimerCanvas.class};
        for (int mode = 0; mode < 3; mode++) {
            Phone.choose(0);
            assertEquals(2, SPLIT_SECOND.mainState);
            Phone.paint();
            Phone.choose(mode);
            // Rules states start at 21, so mode index 2 gives 23.
            assertEquals(21 + mode, SPLIT_SECOND.mainState);
            Phone.paint();
            Phone.press(Phone.FIRE);
            if (mode == 2) {
                // Olympic Records picks a record, then shows its details, before the round.
                Phone.press(Phone.FIRE, Phone.FIRE);
            }
            Phone.screen(rounds[mode]);
            assertEquals(mode + 1, Phone.midlet.gameMode);
            Phone.paint();
            Phone.press(Phone.LEFT_SOFT);
            Phone.screen(GameMenuCanvas.class);
            // Item 2 of the menu that the round leaves to brings back the main menu, so the next
            // pass starts where the first one did.
            Phone.choose(2);
            assertEquals(1, SPLIT_SECOND.mainState);
        }
    }

    @Test
    public void backLeavesTheModeListAndTheRules() throws Exception {
        Phone.choose(0);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, SPLIT_SECOND.mainState);
        Phone.choose(0);
        Phone.choose(1);
        // Back on the rules also returns to the main menu, not to the mode list.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, SPLIT_SECOND.mainState);
        Phone.paint();
    }
}
