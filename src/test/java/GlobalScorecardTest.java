/*
 * Against a local scorecard server, submits two Olympic Records scores and reads the lists back.
 * The server orders the mode's scores and keeps each mode's list apart.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlobalScorecardTest {

    /** Plays an Olympic Records round and saves it with Yes under the name; answers its score. */
    static int playAndSubmit(String name, int wait) throws Exception {
        Phone.choose(0);
        Phone.choose(2);
        // This goes from the game list to an Olympic Records round.
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
        Phone.screen(TimerCanvas.class);
        Phone.press(Phone.FIRE);
        // Bob's wait of 300 ms makes his time differ from Ann's.
        Thread.sleep(wait);
        // Fire twice ends the round, the right soft key saves, and the left soft key answers Yes,
        // so the score is also posted.
        Phone.press(Phone.FIRE, Phone.FIRE, Phone.RIGHT_SOFT, Phone.LEFT_SOFT);
        Phone.saveAs(name);
        return Phone.midlet.scoreDifference;
    }

    /** Opens the Global Scorecard of the mode and waits for its list. */
    static MenuScreen globalScorecard(int mode) throws Exception {
        Phone.choose(4);
        Phone.press(Phone.FIRE);
        // The list index is the mode minus one, so 2 here is Olympic Records, mode 3.
        Phone.choose(mode);
        MenuScreen scorecard = Phone.screen(MenuScreen.class);
        Phone.waitUntil(() -> !Phone.text(scorecard).startsWith("Retrieving"));
        return scorecard;
    }

    @Test
    public void submittedScoresAreListedBestFirstInTheirModeOnly() throws Exception {
        String url = Phone.startScorecard();
        Phone.startToMenu(url);
        int ann = playAndSubmit("Ann", 0);
        int bob = playAndSubmit("Bob", 300);
        // submit posts on its own thread, so this polls the server until mode 3 has two lines.
        Phone.waitUntil(() -> MenuScreen.exchange(url + "?mode=3", null).split("\n").length == 2);
        MenuScreen scorecard = globalScorecard(2);
        // Lower is better in mode 3, and on a tie Ann is expected first.
        String first = ann <= bob ? "Ann " + ann : "Bob " + bob;
        String second = ann <= bob ? "Bob " + bob : "Ann " + ann;
        assertEquals("Olympic Records\n" + first + "\n" + second + "\n", Phone.text(scorecard));
        scorecard.commandAction(null, scorecard);
        Phone.screen(GameMenuCanvas.class);
        scorecard = globalScorecard(0);
        // Nothing was sent for mode 1, so after the heading the reply is empty.
        assertEquals("Five Second Marathon\n", Phone.text(scorecard));
    }
}
