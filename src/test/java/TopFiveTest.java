/*
 * Fills the per-mode top-five tables through the save screen and checks their order, that they and
 * the profile survive a restart, and that a blank name saves nothing. All tests share one MIDlet
 * and its tables, so the exact checks use modes that no other test saves into.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class TopFiveTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu(null);
    }

    /** Saves the score under the name, as the save screen does when opened with No. */
    static void save(int mode, int score, String name) throws Exception {
        // RecordScreen's mode counts from 1, while savedNames is indexed from 0, so mode 1 fills
        // savedNames[0].
        Phone.midlet.display.setCurrent(new RecordScreen(false, score, mode, Phone.midlet));
        Phone.saveAs(name);
    }

    @Test
    public void lowerScoresRankFirstAndTheSixthDrops() throws Exception {
        save(1, 300, "Cy");
        save(1, 100, "Ann");
        save(1, 200, "Bob");
        save(1, 500, "Ed");
        save(1, 400, "Di");
        save(1, 600, "Fay");
        // After the first five saves the table holds 100 to 500, and 600 does not fit. Then 50
        // enters first and pushes out Ed's 500.
        save(1, 50, "Al");
        assertArrayEquals(new String[] {"Al", "Ann", "Bob", "Cy", "Di"}, Phone.midlet.savedNames[0]);
        assertArrayEquals(new int[] {50, 100, 200, 300, 400}, Phone.midlet.savedValues[0]);
    }

    @Test
    public void higherScoresRankFirstInFastestFinger() throws Exception {
        save(2, 5, "Ann");
        save(2, 9, "Bob");
        // Slots that were never filled hold empty names.
        assertArrayEquals(new String[] {"Bob", "Ann", "", "", ""}, Phone.midlet.savedNames[1]);
    }

    @Test
    public void topScoreShowsAModesTable() throws Exception {
        Phone.choose(3);
        Phone.choose(2);
        assertEquals(300, SPLIT_SECOND.mainState);
        Phone.paint();
        Phone.press(Phone.FIRE);
        assertEquals(1, SPLIT_SECOND.mainState);
    }

    @Test
    public void aRestartLoadsTheSavedScoresAndProfile() throws Exception {
        RecordScreen screen = new RecordScreen(false, 700, 3, Phone.midlet);
        Phone.midlet.display.setCurrent(screen);
        screen.regionField.setString("Europe");
        screen.tagField.setString("ace");
        Phone.saveAs("Gus");
        SPLIT_SECOND restarted = new SPLIT_SECOND();
        restarted.constructorMainApp();
        for (int mode = 0; mode < 3; mode++) {
            assertArrayEquals(Phone.midlet.savedNames[mode], restarted.savedNames[mode]);
            assertArrayEquals(Phone.midlet.savedValues[mode], restarted.savedValues[mode]);
        }
        assertEquals("Gus", restarted.profileName);
        assertEquals("Europe", restarted.profileRegion);
        assertEquals("ace", restarted.profileTag);
    }

    @Test
    public void anEmptyNameIsNotSaved() throws Exception {
        RecordScreen screen = new RecordScreen(false, 1, 3, Phone.midlet);
        Phone.midlet.display.setCurrent(screen);
        Phone.screen(RecordScreen.class);
        String[] entries = RecordScreen.entries.clone();
        screen.nameField.setString(" ");
        screen.commandAction(null, screen);
        // Gives a screen change time to happen before checking that none did.
        Thread.sleep(200);
        assertSame(screen, Phone.current());
        assertArrayEquals(entries, RecordScreen.entries);
        // Leaves the save screen, so a following test starts at the main menu.
        Phone.saveAs("Hal");
    }
}
