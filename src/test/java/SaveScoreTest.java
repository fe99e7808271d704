import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveScoreTest {
    static String scorecard;

    @BeforeClass
    public static void start() throws Exception {
        scorecard = Phone.startScorecard();
        Phone.startToMenu(scorecard);
    }

    @Test
    public void fiveSecondMarathonSavedWithYesIsKeptAndSubmitted() throws Exception {
        Phone.choose(0);
        Phone.choose(0);
        Phone.press(Phone.FIRE);
        Phone.screen(TimingCanvas.class);
        for (int press = 0; press < 13; press++) {
            Phone.press(Phone.FIRE);
        }
        Phone.press(Phone.RIGHT_SOFT, Phone.LEFT_SOFT);
        Phone.saveAs("Ann");
        SPLIT_SECOND game = Phone.midlet;
        assertEquals(1, SPLIT_SECOND.mainState);
        assertEquals("Ann", game.savedNames[0][0]);
        assertEquals(game.lastTime, game.savedValues[0][0]);
        assertTrue(RecordScreen.entries[0].startsWith("Ann@" + game.lastTime + "/"));
        // The submission can land after the menu is back, so the mode-1 list is polled until it
        // holds exactly this one line.
        Phone.waitUntil(() -> MenuScreen.exchange(scorecard + "?mode=1", null).equals("Ann\t" + game.lastTime + "\n"));
        Phone.paint();
    }

    @Test
    public void olympicRecordsSavedWithNoIsKeptAndNotSubmitted() throws Exception {
        Phone.choose(0);
        Phone.choose(2);
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
        Phone.screen(TimerCanvas.class);
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        Phone.saveAs("Bob");
        SPLIT_SECOND game = Phone.midlet;
        assertEquals("Bob", game.savedNames[2][0]);
        assertEquals(game.scoreDifference, game.savedValues[2][0]);
        // This wait gives a late submission time to arrive, so an empty reply means mode 3
        // received none.
        Thread.sleep(500);
        assertEquals("", MenuScreen.exchange(scorecard + "?mode=3", null));
    }
}
