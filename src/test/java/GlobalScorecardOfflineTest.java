/*
 * With a scorecard address on a free local port, the GET fails. MenuScreen shows its failure text,
 * and Back returns to the main canvas with mainState 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GlobalScorecardOfflineTest {

    @Test
    public void anUnreachableServerIsSaidAndBackGoesToTheMainMenu() throws Exception {
        Phone.startToMenu("http://localhost:" + Phone.freePort() + "/scores");
        MenuScreen scorecard = GlobalScorecardTest.globalScorecard(0);
        assertEquals("The Global Scorecard can't be reached.\n", Phone.text(scorecard));
        // commandAction ignores both arguments, so null is enough here.
        scorecard.commandAction(null, scorecard);
        assertSame(Phone.midlet.canvas, Phone.screen(GameMenuCanvas.class));
        assertEquals(1, SPLIT_SECOND.mainState);
    }
}
