import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts SPLIT_SECOND in MicroEmulator's window-less phone, as the phone starts it, and
 * presses its keys. Each test class runs in a JVM of its own.
 */
class Phone {
    /**
     * Key codes as handed straight to a canvas's keyPressed; the soft keys and directions have
     * negative codes.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * Set by launch; every other helper reads it, so launch must run first, once per JVM.
     */
    static SPLIT_SECOND midlet;

    /** Starts the MIDlet with the app property Scorecard-URL, and waits for its first screen. */
    static SPLIT_SECOND launch(String scorecardUrl) throws Exception {
        File jad = File.createTempFile("split-second", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // With a null URL the concatenation writes the text null as the property's value.
        out.write("MIDlet-1: SPLIT_SECOND,,SPLIT_SECOND\nMIDlet-Name: SPLIT_SECOND\nMIDlet-Vendor: Acmegames\n"
                + "MIDlet-Version: 1.0.0\nScorecard-URL: " + scorecardUrl + "\n");
        out.close();
        // A system class loader gives the phone the test's own SPLIT_SECOND class, so the cast
        // below works and the tests see the same static fields.
        final String[] args = {"--appclassloader", "system", "--rms", "memory", "--propertiesjad", jad.getPath(), "SPLIT_SECOND"};
        // A thread of its own, so the test can wait on the MIDlet and drive it meanwhile.
        new Thread(() -> Headless.main(args)).start();
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != null);
        midlet = (SPLIT_SECOND) MIDletBridge.getCurrentMIDlet();
        // The MIDlet's own Display: asking the phone for one before the MIDlet has would race it.
        waitUntil(() -> midlet.display != null && current() != null);
        return midlet;
    }

    /** Starts the MIDlet and goes through the loading screen and the intro to the main menu. */
    static SPLIT_SECOND startToMenu(String scorecardUrl) throws Exception {
        launch(scorecardUrl);
        // State 0 is the intro; a fire press there leads to the main menu, state 1.
        waitUntil(() -> SPLIT_SECOND.mainState == 0);
        press(FIRE);
        return midlet;
    }

    /** Starts the scorecard stand-in on a free port and answers its address. */
    static String startScorecard() throws Exception {
        String port = freePort();
        ScorecardServer.main(new String[] {port});
        return "http://localhost:" + port + "/scores";
    }

    static String freePort() throws Exception {
        // Port 0 lets the system pick a free port; it is closed again so the scorecard can bind
        // it.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "" + socket.getLocalPort();
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** Presses each key on the canvas that is up. */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            Displayable screen = current();
            // getMethod finds only public methods, so a canvas driven this way must declare
            // keyPressed public; a Form that is up makes this throw.
            screen.getClass().getMethod("keyPressed", int.class).invoke(screen, key);
            // Gives the game time to act on one key before the next.
            Thread.sleep(60);
        }
    }

    /** Moves the list's cursor down to the item, and selects it. */
    static void choose(int item) throws Exception {
        screen(GameMenuCanvas.class);
        // The item must be reachable by moving down, since this loop has no time limit.
        while (midlet.canvas.selectedIndex != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Types the name into the save screen that is up and saves, which returns to the main menu. */
    static void saveAs(String name) throws Exception {
        RecordScreen save = screen(RecordScreen.class);
        save.nameField.setString(name);
        // Any command here saves, so a null one does too.
        save.commandAction(null, save);
        // Waiting for the menu also waits for the save to finish.
        screen(GameMenuCanvas.class);
    }

    /**
     * Pauses the running clock with the right soft key: it stands still and the fire key does
     * nothing. Then resumes it, and it runs again, a hundredth of a second for each 10 ms of the
     * wall clock.
     */
    static void pauseAndResume() throws Exception {
        press(RIGHT_SOFT);
        assertTrue(midlet.paused);
        int hits = midlet.hits;
        int elapsed = midlet.elapsedCentis;
        press(FIRE);
        Thread.sleep(100);
        assertEquals(hits, midlet.hits);
        assertEquals(elapsed, midlet.elapsedCentis);
        paint();
        long resumed = System.currentTimeMillis();
        press(RIGHT_SOFT);
        assertFalse(midlet.paused);
        Thread.sleep(1000);
        int centis = midlet.elapsedCentis - elapsed;
        long millis = System.currentTimeMillis() - resumed;
        // At least half the wall rate and at most the full rate plus 5: 1010 ms must give more
        // than 50 and at most 106 hundredths.
        assertTrue(centis + " hundredths in " + millis + " ms", centis > millis / 20 && centis <= millis / 10 + 5);
    }

    /** Paints the canvas that is up into an image, so that a fault in paint fails the test. */
    static void paint() throws Exception {
        Displayable screen = current();
        // As with keyPressed, the canvas must make paint public for getMethod to find it.
        screen.getClass().getMethod("paint", Graphics.class).invoke(screen, Image.createImage(176, 204).getGraphics());
    }

    /** The text of a form's string items. */
    static String text(Form form) {
        // Texts are joined with no separator; a form with no string items gives "".
        String text = "";
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                text += ((StringItem) form.get(i)).getText();
            }
        }
        return text;
    }

    /** Waits until the screen that is up is of the given class, and answers it. */
    static <T> T screen(Class<T> type) throws Exception {
        waitUntil(() -> type.isInstance(current()));
        return type.cast(current());
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls every 20 ms for up to 15 s; an exception from the condition ends the wait at once.
     */
    static void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
