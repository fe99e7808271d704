/*
 * Opens the pause menu from a running round and checks its items. Continue keeps the round, New
 * Game restarts it stopped, and Main Menu ends it. It also checks that Olympic Records reaches the
 * same menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PauseMenuTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu(null);
    }

    /** Starts a Five Second Marathon round, runs its clock and opens the pause menu. */
    static void pauseRound() throws Exception {
        Phone.choose(0);
        Phone.choose(0);
        Phone.press(Phone.FIRE);
        Phone.screen(TimingCanvas.class);
        // One Fire starts the clock and the second records one hit, which Continue must keep.
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        assertEquals(9, SPLIT_SECOND.mainState);
        Phone.paint();
    }

    @Test
    public void continueGoesBackToTheRound() throws Exception {
        pauseRound();
        // Item 0, Continue, returns to the same TimingCanvas with hits still 1.
        Phone.choose(0);
        Phone.screen(TimingCanvas.class);
        assertEquals(1, Phone.midlet.hits);
        Phone.paint();
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        Phone.choose(2);
    }

    @Test
    public void newGameStartsTheRoundAfresh() throws Exception {
        pauseRound();
        // Item 1, New Game, clears hits and leaves the clock stopped until the next Fire.
        Phone.choose(1);
        Phone.screen(TimingCanvas.class);
        assertEquals(0, Phone.midlet.hits);
        assertFalse(Phone.midlet.timerRunning);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertTrue(Phone.midlet.timerRunning);
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        Phone.choose(2);
    }

    @Test
    public void mainMenuLeavesTheRound() throws Exception {
        pauseRound();
        // Item 2, Main Menu, sets mainState 1 and clears running, which ends the clock thread's
        // loop.
        Phone.choose(2);
        assertEquals(1, SPLIT_SECOND.mainState);
        assertFalse(Phone.midlet.running);
        Phone.paint();
    }

    @Test
    public void olympicRecordsOpensThePauseMenuToo() throws Exception {
        Phone.choose(0);
        Phone.choose(2);
        // The third Fire starts the currently selected record's round on TimerCanvas.
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
        Phone.screen(TimerCanvas.class);
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        assertEquals(9, SPLIT_SECOND.mainState);
        Phone.paint();
        Phone.choose(2);
    }
}
