/*
 * Plays Five Second Marathon rounds and checks lap scoring, scrolling the scorecard, reset,
 * saving, the minute rollover of the clock and pause.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FiveSecondMarathonTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu(null);
    }

    static void startRound() throws Exception {
        Phone.choose(0);
        Phone.choose(0);
        Phone.press(Phone.FIRE);
        Phone.screen(TimingCanvas.class);
    }

    static void leaveRound() throws Exception {
        // The left soft key opens the pause menu, and its item 2 leaves for the main menu.
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        Phone.choose(2);
    }

    @Test
    public void twelveLapsFillTheScorecardWithTheSumOfTheDifferences() throws Exception {
        startRound();
        SPLIT_SECOND game = Phone.midlet;
        Phone.press(Phone.FIRE);
        assertTrue(game.timerRunning);
        // The press before this loop starts the clock. Twelve more record twelve laps and end the
        // round.
        for (int lap = 0; lap < 12; lap++) {
            Phone.press(Phone.FIRE);
        }
        assertEquals(1, game.screenState);
        int sum = 0;
        for (int lap = 0; lap < 12; lap++) {
            // A lap reads "SS:CC"; its difference is to the next multiple of 5 seconds.
            int centis = Integer.parseInt(game.records[lap].substring(0, 2)) * 100 + Integer.parseInt(game.records[lap].substring(3));
            // For example, lap 0 stopped at "05:03" is 503 centiseconds, so its difference is |503
            // - 500| = 3. A tolerance of 1 is allowed.
            assertEquals(Math.abs(centis - 500 * (lap + 1)), game.recordValues[lap], 1);
            sum += game.recordValues[lap];
        }
        assertEquals(sum, game.lastTime);
        Phone.paint();
        // Down shows the second page of the scorecard (state 2), and Up goes back.
        Phone.press(Phone.DOWN);
        assertEquals(2, game.screenState);
        Phone.paint();
        Phone.press(Phone.UP);
        assertEquals(1, game.screenState);

        // Reset starts a new round.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, game.screenState);
        assertEquals(0, game.lastTime);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertTrue(game.timerRunning);
        leaveRound();
    }

    @Test
    public void saveShowsTheSubmitPrompt() throws Exception {
        startRound();
        // One press to start and twelve laps.
        for (int press = 0; press < 13; press++) {
            Phone.press(Phone.FIRE);
        }
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, Phone.midlet.screenState);
        Phone.paint();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.saveAs("Ann");
    }

    @Test
    public void clockHandFollowsEachWholeMinute() throws Exception {
        startRound();
        SPLIT_SECOND game = Phone.midlet;
        // Pausing right away stops the clock thread from racing the assignment of elapsedCentis
        // below; the second right soft key resumes.
        Phone.press(Phone.FIRE, Phone.RIGHT_SOFT);
        // Ten centiseconds short of 12000, that is two minutes, so the rollover happens soon after
        // resuming.
        game.elapsedCentis = 11990;
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitUntil(() -> game.elapsedCentis > 12000);
        assertEquals(2, game.minutes);
        assertTrue(game.currentSecond < 60);
        Phone.paint();
        leaveRound();
    }

    @Test
    public void rightSoftKeyPausesAndResumes() throws Exception {
        startRound();
        Phone.press(Phone.FIRE);
        Phone.pauseAndResume();
        leaveRound();
    }
}
