/*
 * Plays Olympic Records rounds and checks the record list and its details screen. It also checks
 * that the score is the gap to the record, along with reset, the submit prompt, the clock's
 * rollover after a minute and pause.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class OlympicRecordsTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu(null);
    }

    /** Opens the record list, picks the record and starts its round. */
    static void startRound(int record) throws Exception {
        Phone.choose(0);
        Phone.choose(2);
        Phone.press(Phone.FIRE);
        // The record is picked in the list (state 3), and Fire starts its round.
        Phone.choose(record);
        Phone.press(Phone.FIRE);
        Phone.screen(TimerCanvas.class);
    }

    @Test
    public void recordListShowsDetailsAndGoesBack() throws Exception {
        Phone.choose(0);
        Phone.choose(2);
        Phone.press(Phone.FIRE);
        assertEquals(3, SPLIT_SECOND.mainState);
        Phone.paint();
        // Picking record 3 shows its details (state 4) with its time, 1013.
        Phone.choose(3);
        assertEquals(4, SPLIT_SECOND.mainState);
        assertEquals(1013, GameMenuCanvas.selectedRecordTime);
        Phone.paint();
        // The right soft key steps back one level at a time: details, then list, then main menu.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, SPLIT_SECOND.mainState);
        Phone.paint();
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, SPLIT_SECOND.mainState);
    }

    @Test
    public void roundScoresTheGapToTheRecord() throws Exception {
        startRound(1);
        SPLIT_SECOND game = Phone.midlet;
        Phone.press(Phone.FIRE);
        assertTrue(game.timerRunning);
        // The second Fire stops the clock and shows the scorecard.
        Phone.press(Phone.FIRE);
        assertEquals(1, game.screenState);
        // The score is the record time minus the player's, so lastTime 150 gives 2191 - 150 =
        // 2041.
        assertEquals(2191 - game.lastTime, game.scoreDifference);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertEquals(2, game.screenState);
        Phone.paint();

        // Reset starts a new round; save shows the submit prompt.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, game.screenState);
        assertEquals(0, game.elapsedCentis);
        Phone.paint();
        // Start, stop, the second page, then save, which opens the prompt (state 3).
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.RIGHT_SOFT);
        assertEquals(3, game.screenState);
        Phone.paint();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.saveAs("Ann");
    }

    @Test
    public void clockHandTurnsBackAfterAMinute() throws Exception {
        startRound(1);
        SPLIT_SECOND game = Phone.midlet;
        // Pausing right away lets elapsedCentis be set without the clock thread racing it.
        Phone.press(Phone.FIRE, Phone.RIGHT_SOFT);
        // Ten centiseconds short of one minute. After passing 6000 the hand must wrap below 60.
        game.elapsedCentis = 5990;
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitUntil(() -> game.elapsedCentis > 6000);
        assertTrue(game.currentSecond < 60);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertEquals(1, game.screenState);
        Phone.paint();
        // Fire goes to page two, the left soft key resets, and a second left soft key opens the
        // pause menu. Item 2 then goes to the main menu.
        Phone.press(Phone.FIRE, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        Phone.choose(2);
    }

    @Test
    public void rightSoftKeyPausesAndResumes() throws Exception {
        startRound(0);
        Phone.press(Phone.FIRE);
        Phone.pauseAndResume();
        // The left soft key during a running round opens the pause menu.
        Phone.press(Phone.LEFT_SOFT);
        Phone.screen(GameMenuCanvas.class);
        Phone.choose(2);
    }
}
