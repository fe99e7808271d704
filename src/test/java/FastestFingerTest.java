/*
 * Plays Fastest Finger rounds in the emulator and checks, through the shared SPLIT_SECOND fields,
 * counting, the automatic end at five seconds, saving, reset and pause.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FastestFingerTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu(null);
    }

    static void startRound() throws Exception {
        // Index 1 of the game modes is Fastest Finger, mode 2.
        Phone.choose(0);
        Phone.choose(1);
        Phone.press(Phone.FIRE);
        Phone.screen(ResultCanvas.class);
        Phone.paint();
    }

    @Test
    public void roundCountsThePressesOfFiveSeconds() throws Exception {
        startRound();
        SPLIT_SECOND game = Phone.midlet;
        // This first Fire only starts the clock, so the three that follow give hits 3.
        Phone.press(Phone.FIRE);
        assertTrue(game.timerRunning);
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
        Phone.waitUntil(() -> game.screenState == 1);
        // Exactly 500, because the run loop stops itself at that tick.
        assertEquals(500, game.elapsedCentis);
        assertFalse(game.running);
        // Presses after the round ends are ignored.
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals(3, game.hits);
        Phone.paint();

        // Save shows the submit prompt, whose No opens the save screen for mode 2.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, game.screenState);
        Phone.paint();
        // The right soft key on the prompt is No, so nothing is sent to a server.
        Phone.press(Phone.RIGHT_SOFT);
        RecordScreen save = Phone.screen(RecordScreen.class);
        assertEquals(2, save.mode);
        assertEquals(3, save.score);
        Phone.saveAs("Ann");
        // Index 1 holds mode 2's Top 5, and an empty table puts Ann in slot 0.
        assertEquals("Ann", game.savedNames[1][0]);
        assertEquals(3, game.savedValues[1][0]);
    }

    @Test
    public void resetStartsANewRound() throws Exception {
        startRound();
        SPLIT_SECOND game = Phone.midlet;
        // One Fire starts the clock and one counts, so the round ends with hits 1.
        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.waitUntil(() -> game.screenState == 1);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, game.screenState);
        assertEquals(0, game.hits);
        Phone.paint();
        // The first Fire restarts the clock and the second counts one.
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertEquals(1, game.hits);
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        assertEquals(9, SPLIT_SECOND.mainState);
        // Pause menu item 2 returns to the main menu and ends the round.
        Phone.choose(2);
    }

    @Test
    public void rightSoftKeyPausesAndResumes() throws Exception {
        startRound();
        Phone.press(Phone.FIRE);
        Phone.pauseAndResume();
        Phone.waitUntil(() -> Phone.midlet.screenState == 1);
        Phone.press(Phone.LEFT_SOFT);
        // The first left soft key resets the scorecard; the second, on the new timing screen,
        // opens the pause menu.
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        Phone.choose(2);
    }
}
