/*
 * Holds the state shared by the game's screens: fonts, images, timing counters, the twelve-slot
 * records and three saved five-entry score tables. startApp hands control to a VservManager start
 * flow until VservManager.startMainApp is set, and then startMainApp shows a GameMenuCanvas.
 * constructorMainApp fills the fields the screens read, builds the three GameCanvas screens and
 * parses saved entries into savedNames and savedValues. releaseImages and loadImages swap the
 * gameplay images in and out; TimerCanvas calls them when it moves between play and the menus.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class SPLIT_SECOND extends MIDlet {
    GameMenuCanvas canvas;
    boolean paused;
    /**
     * Volatile because TimerCanvas's timing thread loops while this is true; clearing it ends that
     * thread.
     */
    volatile boolean running;
    boolean inMenu;
    int gameMode;
    int hits;
    /**
     * Hundredths of a second counted by the timing thread, so 505 means 5.05 seconds.
     */
    int elapsedCentis;
    /**
     * Kept in 0..59 by the timing thread; indexes clockFrames, clockX and clockY together.
     */
    int currentSecond;
    /**
     * The timing thread adds ticks only while this is true, so clearing it pauses the count
     * without ending the thread.
     */
    volatile boolean timerRunning;
    /**
     * In TimerCanvas: 0 is timing, 1 is result, 2 is scorecard and 3 is the submit prompt.
     */
    int screenState;
    int minutes;
    int lastTime;
    String[] records;
    int[] recordValues;
    /**
     * Absolute gap between the chosen record time and lastTime. For example, 505 against 498 gives
     * 7.
     */
    int scoreDifference;
    String[] menuItems;
    String[][] savedNames;
    int[][] savedValues;
    String profileName;
    String profileRegion;
    String profileTag;
    GameCanvas[] screens;
    Display display;
    MenuScreen menu;
    Image btnOverImage;
    Image btnOverClockImage;
    Image btnImage;
    Image menuBgImage;
    Image gameBgImage;
    Image watchImage;
    Image progressImage;
    Image fiveSecondTitle;
    Image fastestFingerTitle;
    Image olympicTitle;
    Image timePanelImage;
    Image centerImage;
    Image[] clockFrames;
    int[] clockX;
    int[] clockY;
    Font smallFont;
    Font boldSmallFont;
    Font plainFont;
    Font boldFont;
    
    public int screenWidth;
    public int screenHeight;
    public static int mainState;
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    /**
     * The null check on display makes the setup run once; later calls only set mainState back to
     * 5.
     */
    public void startMainApp() {
        mainState = 5;
        if (display == null) {
            display = Display.getDisplay(this);
            running = true;
            canvas = new GameMenuCanvas(this);
            canvas.setFullScreenMode(true);
            display.setCurrent(canvas);
        }
    }
    
    public void pauseMainApp() {
    }
    
    public void destroyMainApp(boolean unconditional) {
    }
    
    // Each stored entry holds five name/value pairs split by marker characters;
    // the first entry also carries the profile fields.
    private void loadSavedRecords() {
        // The loop reads RecordScreen.entries[0] to [2]; a null or empty slot is skipped and keeps
        // the empty names set in constructorMainApp.
        RecordScreen.load(1);
        RecordScreen.load(2);
        RecordScreen.load(3);
        for (int i = 0; i < 3; i++) {
            if (RecordScreen.entries[i] == null || RecordScreen.entries[i].equals("")) {
                continue;
            }
            try {
                // Markers come in a fixed order, and each name runs up to the next marker with its
                // number after it. "Al@505/…" gives the name "Al" and the value 505. A missing
                // marker makes indexOf return -1, so substring throws.
                savedNames[i][0] = RecordScreen.entries[i].substring(0, RecordScreen.entries[i].indexOf('@'));
                savedValues[i][0] = Integer.parseInt(RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('@') + 1, RecordScreen.entries[i].indexOf('/')));
                savedNames[i][1] = RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('/') + 1, RecordScreen.entries[i].indexOf('*'));
                savedValues[i][1] = Integer.parseInt(RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('*') + 1, RecordScreen.entries[i].indexOf('~')));
                savedNames[i][2] = RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('~') + 1, RecordScreen.entries[i].indexOf('^'));
                savedValues[i][2] = Integer.parseInt(RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('^') + 1, RecordScreen.entries[i].indexOf('(')));
                savedNames[i][3] = RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('(') + 1, RecordScreen.entries[i].indexOf(')'));
                savedValues[i][3] = Integer.parseInt(RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf(')') + 1, RecordScreen.entries[i].indexOf('!')));
                savedNames[i][4] = RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('!') + 1, RecordScreen.entries[i].indexOf('#'));
                savedValues[i][4] = Integer.parseInt(RecordScreen.entries[i].substring(RecordScreen.entries[i].indexOf('#') + 1, RecordScreen.entries[i].indexOf('%')));
                if (i == 0) {
                    // Only entry 0 carries the three profile fields, stored after '%' and ended by
                    // '&', '$' and '+'.
                    profileName = RecordScreen.entries[0].substring(RecordScreen.entries[0].indexOf('%') + 1, RecordScreen.entries[0].indexOf('&'));
                    profileRegion = RecordScreen.entries[0].substring(RecordScreen.entries[0].indexOf('&') + 1, RecordScreen.entries[0].indexOf('$'));
                    profileTag = RecordScreen.entries[0].substring(RecordScreen.entries[0].indexOf('$') + 1, RecordScreen.entries[0].indexOf('+'));
                }
            } catch (Exception e) {
                // Pairs parsed before the failure keep their new values; the rest of that entry
                // keeps its old ones.
                System.out.println(e);
            }
        }
    }

    public final void resetState() {
        paused = false;
        running = false;
    }

    /**
     * Drops the gameplay images and all 60 clock frames so that memory can be reclaimed before
     * menu images load; loadImages restores them.
     */
    public final void releaseImages() {
        gameBgImage = null;
        watchImage = null;
        centerImage = null;
        timePanelImage = null;
        for (int i = 0; i <= 59; i++) {
            clockFrames[i] = null;
        }
        System.gc();
    }

    public final void loadImages() {
        try {
            gameBgImage = Image.createImage("/game_bg.png");
            watchImage = Image.createImage("/watch.png");
            centerImage = Image.createImage("/c.png");
            timePanelImage = Image.createImage("/time_panel.png");
            for (int i = 0; i <= 59; i++) {
                // The index is appended as is, so 5 gives "/clock/ck005.png" and 42 gives
                // "/clock/ck0042.png". A failed load ends the loop, and later frames stay null.
                clockFrames[i] = Image.createImage("/clock/ck00" + i + ".png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts every counter back to zero and returns screenState to the timing screen; paused and
     * inMenu are left as they are.
     */
    public final void resetGame() {
        hits = 0;
        elapsedCentis = 0;
        currentSecond = 0;
        timerRunning = false;
        screenState = 0;
        minutes = 0;
        lastTime = 0;
        scoreDifference = 0;
        records = new String[12];
        for (int i = 0; i <= 11; i++) {
            records[i] = "";
        }
    }

    public void pauseApp() {
        // Pause events are ignored until the start flow has set the flag.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void destroyApp(boolean unconditional) {
        destroyMainApp(unconditional);
    }

    public void constructorMainApp() {
        recordValues = new int[12];
        display = null;
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldSmallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        // Layout uses these fixed sizes, not the canvas's reported size.
        screenWidth = 176;
        screenHeight = 204;
        resetState();
        menuItems = new String[]{"Continue", "New Game", "Main Menu", "Exit"};
        savedNames = new String[3][5];
        // A free slot holds an empty name, which the Top Score table draws.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                savedNames[i][j] = "";
            }
        }
        savedValues = new int[3][5];
        profileName = new String();
        profileRegion = new String();
        profileTag = new String();
        clockFrames = new Image[60];
        menu = new MenuScreen(this);
        // Sixty x/y pairs, one for each clockFrames index. TimerCanvas draws clockFrames[s] at
        // (clockX[s], clockY[s]), so all three arrays must stay the same length.
        clockX = new int[]{
                59, 57, 56, 53, 51, 48, 47, 45, 42, 40, 39, 38, 38, 37, 37, 37, 37, 37,
                37, 38, 40, 41, 42, 43, 46, 47, 49, 51, 54, 57, 59, 57, 52, 46, 41, 38,
                33, 29, 24, 22, 17, 15, 14, 13, 13, 12, 12, 13, 15, 16, 17, 22, 24, 28,
                34, 38, 41, 47, 53, 57
        };
        clockY = new int[]{
                48, 48, 48, 50, 51, 53, 57, 59, 64, 68, 72, 76, 82, 88, 92, 95, 94, 91,
                88, 87, 84, 82, 81, 78, 76, 75, 74, 74, 73, 73, 73, 73, 73, 73, 74, 76,
                77, 78, 78, 80, 83, 85, 87, 92, 93, 95, 93, 87, 83, 77, 73, 69, 63, 60,
                58, 54, 52, 51, 49, 49
        };
        // Index order matters to any code that picks a screen by its slot.
        screens = new GameCanvas[3];
        screens[0] = new TimingCanvas(this);
        screens[1] = new ResultCanvas(this);
        screens[2] = new TimerCanvas(this);
        screens[0].setFullScreenMode(true);
        screens[1].setFullScreenMode(true);
        screens[2].setFullScreenMode(true);
        // If an image fails, the images after it in this block stay null.
        try {
            btnOverImage = Image.createImage("/btn_over.png");
            btnOverClockImage = Image.createImage("/btn_over_clock.png");
            btnImage = Image.createImage("/btn.png");
            menuBgImage = Image.createImage("/menubg.png");
            progressImage = Image.createImage("/p.png");
            olympicTitle = Image.createImage("/olympicrecord_title.png");
            fiveSecondTitle = Image.createImage("/5second_title.png");
            fastestFingerTitle = Image.createImage("/fastestfinger_title.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must come after savedNames and savedValues are allocated, since parsing writes into
        // them.
        loadSavedRecords();
    }

    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        }
        if (isStartInstanceRunning) {
            return;
        }
        // Set before showAtStart, so a repeated startApp call before the flag flips does not start
        // a second VservManager.
        isStartInstanceRunning = true;
        configHashTable = new Hashtable();
        configHashTable.put("appId", "YOUR_APP_ID");
        new VservManager(this, configHashTable).showAtStart();
    }
}
