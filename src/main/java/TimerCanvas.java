import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas for the timing game. It paints by game.screenState, and a background thread counts
 * game.elapsedCentis while game.timerRunning is true. Anchor 20 is TOP|LEFT, 17 is TOP|HCENTER and
 * 24 is TOP|RIGHT.
 */
public final class TimerCanvas extends GameCanvas implements Runnable {

    SPLIT_SECOND game;     // Reference to main app
    Thread thread;         // Timer thread
    Image bgImage;         // Background image
    Image panelImage;      // Time panel background
    int selected;          // Selected menu item

    public TimerCanvas(SPLIT_SECOND mainApp) {
        super(false);               // Call GameCanvas constructor
        game = mainApp;             // Store reference to main class

        try {
            bgImage = Image.createImage("/OLYMPIC_RECORD/orgamebg.png");       // Load background
            panelImage = Image.createImage("/OLYMPIC_RECORD/time_panel.png");   // Load panel
        } catch (IOException e) {
            e.printStackTrace();    // Handle image load error
        }
    }

    public final void paint(Graphics g) {
        switch (game.screenState) { // Decide what to draw based on current screen

            case 0:     // Timer/gameplay screen
                if (!game.inMenu) {                             // If not in menu
                    g.setColor(0, 0, 0);                        // Set color black
                    g.fillRect(0, 0, game.screenWidth, game.screenHeight);              // Fill screen

                    g.drawImage(bgImage, 0, 0, 20);             // Draw background
                    g.drawImage(game.watchImage, -13, -40, 20); // Draw watch image
                    g.drawImage(panelImage, 124, -5, 20);       // Draw right panel
                    // currentSecond indexes the frame and both position tables, so it has to be
                    // below 60 here.
                    g.drawImage(game.clockFrames[game.currentSecond], game.clockX[game.currentSecond], game.clockY[game.currentSecond], 20); // Draw clock frame
                    g.drawImage(game.centerImage, 57, 94, 20);  // Draw center image

                    // Top timer text
                    g.setFont(game.smallFont);
                    // Each field shows two digits. For example, 505 shows "00:05:05".
                    g.drawString("00:"
                            + GameMenuCanvas.selectedRecordTime / 100 / 10
                            + GameMenuCanvas.selectedRecordTime / 100 % 10
                            + ":"
                            + GameMenuCanvas.selectedRecordTime % 100 / 10
                            + GameMenuCanvas.selectedRecordTime % 100 % 10, 135, 69, 20);

                    // Bottom timer red text
                    g.setColor(255, 0, 0);
                    g.setFont(game.boldSmallFont);
                    g.drawString("00:"
                            + game.elapsedCentis / 100 / 10
                            + game.elapsedCentis / 100 % 10
                            + ":"
                            + game.elapsedCentis % 100 / 10
                            + game.elapsedCentis % 100 % 10, 40, 190, 20);

                    // Draw progress bar if timer not running and not paused
                    if (!game.timerRunning && !game.paused) {
                        g.setColor(0, 0, 0);
                        g.drawRect(13, 176, 101, 10);                 // Outer border
                        g.drawImage(game.progressImage, 13, 177, 20); // Progress image
                    }

                    // If paused
                    if (game.paused) {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.setColor(255, 255, 255);
                        g.fillRect(0, game.screenHeight / 2 - 10, game.screenWidth, 20); // White pause bar
                        g.setColor(0, 0, 0);
                        g.drawString("PAUSED", game.screenWidth / 2, game.screenHeight / 2 - 5, 17); // Show text
                    }

                } else {

                    // If in menu
                    if (game.inMenu) {
                        // No color is set in this branch, so the fill uses whatever color the
                        // Graphics already holds.
                        g.fillRect(0, 0, game.screenWidth, game.screenHeight); // Clear screen
                        g.drawImage(game.menuBgImage, 0, 0, 20); // Draw menu background

                        // Buttons are spaced 25 pixels apart from screenHeight / 6. At height 204,
                        // that places them at y = 34, 59, 84 and 109.
                        for (int i = 0; i < game.menuItems.length; i++) {
                            if (i == selected) { // If this menu item is selected
                                g.drawImage(game.btnOverImage, game.screenWidth / 2, game.screenHeight / 6 + i * 25, 17);        // Draw selection highlight
                                g.drawImage(game.btnOverClockImage, game.screenWidth - 10, game.screenHeight / 6 + i * 25, 24);  // Draw clock image on the right
                            } else {
                                g.drawImage(game.btnImage, game.screenWidth / 2, game.screenHeight / 6 + i * 25, 17);           // Draw normal button
                            }

                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)); // Set font for menu items
                            g.setColor(60, 60, 60); // Dark text color
                            g.drawString(game.menuItems[i], game.screenWidth / 2, game.screenHeight / 6 + 5 + i * 25, 17); // Draw menu item text
                        }
                    }
                }
                break;

            case 1:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight); // Clear screen

                g.drawImage(bgImage, 0, 0, 20);             // Draw background
                g.drawImage(game.watchImage, -13, -40, 20); // Draw watch
                g.drawImage(panelImage, 124, -5, 20);       // Draw panel
                g.drawImage(game.clockFrames[game.currentSecond], game.clockX[game.currentSecond], game.clockY[game.currentSecond], 20); // Draw frame
                g.drawImage(game.centerImage, 57, 94, 20);  // Draw center

                g.setFont(game.smallFont);
                g.drawString("00:"
                        + GameMenuCanvas.selectedRecordTime / 100 / 10
                        + GameMenuCanvas.selectedRecordTime / 100 % 10
                        + ":"
                        + GameMenuCanvas.selectedRecordTime % 100 / 10
                        + GameMenuCanvas.selectedRecordTime % 100 % 10, 135, 72, 20);

                g.setColor(255, 0, 0);
                g.setFont(game.boldSmallFont);
                g.drawString("00:"
                        + game.elapsedCentis / 100 / 10
                        + game.elapsedCentis / 100 % 10
                        + ":"
                        + game.elapsedCentis % 100 / 10
                        + game.elapsedCentis % 100 % 10, 40, 193, 20);

                g.setColor(0, 0, 0);
                g.setFont(game.smallFont);
                g.drawString("00:"
                        + game.lastTime / 100 / 10
                        + game.lastTime / 100 % 10
                        + ":"
                        + game.lastTime % 100 / 10
                        + game.lastTime % 100 % 10, 135, 160, 20);
                break;

            case 2:
                // After releaseImages the menu background is null. The gameplay images are
                // released first so that loading it has room.
                if (game.menuBgImage == null) {                      // If menu background not loaded
                    game.releaseImages();                            // Free old images
                    try {
                        game.menuBgImage = Image.createImage("/menubg.png"); // Load background again
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight); // Clear screen

                g.drawImage(game.menuBgImage, 0, 0, 20);               // Draw background
                g.fillRect(0, 0, game.screenWidth, 20);                 // Fill top bar
                g.drawImage(game.olympicTitle, 5, 0, 20);               // Draw title

                g.setColor(255, 0, 0);
                g.fillRect(18, 80, 144, 15);                            // Red top row

                g.setColor(75, 68, 55);
                g.fillRect(18, 95, 144, 15);                            // Brownish row

                g.setColor(255, 255, 255);
                g.fillRect(18, 110, 144, 15);                           // White row

                g.setColor(255, 0, 0);
                g.fillRect(18, 125, 144, 15);                           // Red row

                g.setColor(0, 0, 0);
                g.drawRect(18, 80, 144, 60);                            // Outer rectangle border
                g.drawRect(17, 79, 146, 62);                            // Another rectangle border
                g.fillRect(18, 95, 144, 2);                             // Separator line
                g.fillRect(18, 110, 144, 2);                            // Separator line
                g.fillRect(18, 125, 144, 2);                            // Separator line
                g.fillRect(92, 95, 2, 45);                              // Vertical divider

                g.setColor(255, 255, 255);
                g.setFont(game.boldSmallFont);
                g.drawString("Scorecard", game.screenWidth / 2, 79, 17);         // Title text
                g.drawString("Your Timing", 20, 98, 20);                          // Label
                g.drawString("Difference", 161, 98, 24);                          // Label
                g.drawString("Score:", 40, 126, 20);                              // Score label
                g.drawString(game.scoreDifference + "", 140, 126, 24); // Score value

                g.setFont(game.smallFont);
                g.setColor(0, 0, 0);
                g.drawString("00:"
                        + game.lastTime / 100 / 10
                        + game.lastTime / 100 % 10
                        + ":"
                        + game.lastTime % 100 / 10
                        + game.lastTime % 100 % 10, 34, 114, 20);     // Display last time

                // Difference uses the same mm:hh layout as the timer. For example, a target of 500
                // and a time of 487 give 13, shown as "00:00:13".
                g.drawString("00:"
                        + game.scoreDifference / 100 / 10
                        + game.scoreDifference / 100 % 10
                        + ":"
                        + game.scoreDifference % 100 / 10
                        + game.scoreDifference % 100 % 10, 145, 114, 24); // Display difference

                g.setColor(0, 0, 0);
                g.drawRect(2, 189, 30, 14);       // Bottom left button border
                g.drawRect(143, 189, 30, 14);     // Bottom right button border
                g.setFont(game.smallFont);
                g.drawString("reset", 5, 190, 20); // Reset button
                g.drawString("save", 171, 190, 24); // Save button
                break;

            // Swaps the menu background back out and reloads the gameplay images. This runs on
            // every repaint of this screen.
            case 3:
                game.menuBgImage = null;    // Clear old image
                System.gc();                // Call garbage collector
                game.loadImages();          // Load game images

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight); // Fill screen white

                g.setColor(0, 0, 0);
                g.setFont(game.smallFont);
                g.drawString("Submit your score to", game.screenWidth / 2, 45, 17);
                g.drawString("compete with gamers", game.screenWidth / 2, 58, 17);
                g.drawString("all round the globe.", game.screenWidth / 2, 71, 17);
                g.drawString("(This feature will", game.screenWidth / 2, 84, 17);
                g.drawString("depend on carrier", game.screenWidth / 2, 97, 17);
                g.drawString("networks and handest", game.screenWidth / 2, 110, 17);
                g.drawString("compatibility. )", game.screenWidth / 2, 123, 17);
                g.drawString("Yes", 5, 190, 20); // Option: Yes
                g.drawString("No", 174, 190, 24); // Option: No
                break;
        }
    }

    /**
     * Each case groups a soft or navigation key code with its keypad key: 35 is '#', 42 is '*', 53
     * is '5', 56 is '8' and 50 is '2'. What each key does depends on screenState.
     */
    public final void keyPressed(int key) {
        switch (key) {
            case -7:
            case 22:
            case 35:       // key: right soft/pound key
                if (game.screenState == 2) {      // If on scorecard screen
                    game.screenState = 3;         // Go to submit prompt
                } else if (game.screenState == 3) { // If on submit prompt
                    openRecordScreen(false);      // Go to record screen
                } else if (game.screenState == 0 && game.timerRunning) { // If timer running
                    game.paused = true;           // Pause game
                    game.timerRunning = false;    // Stop timer
                } else if (game.screenState == 0 && !game.timerRunning && game.paused) { // If paused
                    game.paused = false;          // Resume game
                    game.timerRunning = true;     // Start timer
                }
                break;

            case -6:
            case 21:
            case 42:       // key: left soft/star key
                if (game.screenState == 2) {    // If on scorecard screen
                    game.menuBgImage = null;   // Clear menu background
                    game.loadImages();         // Load images
                    game.resetGame();          // Reset game values
                } else if (game.screenState == 3) {
                    openRecordScreen(true);   // Open record screen with the Yes choice
                } else if (game.screenState == 0) { // If on gameplay
                    // Leaving mid-game frees gameplay images and hands control to the menu canvas
                    // with mainState 9.
                    game.releaseImages();     // Release memory
                    game.canvas.loadMenuImages(); // Reload the pause menu's images
                    SPLIT_SECOND.mainState = 9;       // Change main state
                    game.display.setCurrent(game.canvas); // Set to main menu
                }
                break;

            case -5:
            case 20:
            case 53:       // key: fire/center/5 key
                toggleTimer();                // Start/stop timer
                break;

            case -2:
            case 6:
            case 56:       // key: down/8 key
                if (game.screenState == 0 && game.inMenu) {
                    // Selection wraps at both ends. Down from the last item goes to 0, and up from
                    // 0 goes to length - 1, which is 3 with the four menu items.
                    selected = selected < game.menuItems.length - 1 ? selected + 1 : 0; // Move selection down
                }
                break;

            case -1:
            case 1:
            case 50:       // key: up/2 key
                if (game.screenState == 0 && game.inMenu) {
                    selected = selected > 0 ? selected - 1 : selected + (game.menuItems.length - 1); // Move selection up
                }
                break;
        }
        repaint(); // Repaint screen
    }

    private void toggleTimer() { // Start or stop timer based on screen state

        // Starts only on the clock screen when no menu or pause is showing. A thread is created
        // only if none is marked running, so repeated presses do not start a second loop.
        if (!game.timerRunning && game.screenState == 0 && !game.inMenu && !game.paused) {
            // Start timer if not running, on gameplay screen, not in menu, not paused
            if (!game.running) { // If system not marked running
                game.running = true; // Mark running
                startThread(); // Start the thread
            }
            game.timerRunning = true; // Mark timer as running

        } else if (game.timerRunning && game.screenState == 0) {
            // Stop timer if running while on gameplay screen
            game.timerRunning = false; // Mark timer as stopped
            // Clearing game.running is what makes run() exit. Dropping the reference does not stop
            // the thread.
            stopThread(); // Stop the thread
            game.screenState = 1; // Change screen to result screen
            game.lastTime = game.elapsedCentis; // Store the elapsed time

            // The score is the absolute gap in hundredths, so finishing early or late by the same
            // amount scores the same.
            game.scoreDifference = Math.abs(GameMenuCanvas.selectedRecordTime - game.lastTime);
            // Calculate difference between selected record time and last time

        } else if (!game.timerRunning && game.screenState == 1) {
            // If on result screen but timer not running
            game.screenState = 2; // Change screen to scorecard screen
        }
        repaint(); // Repaint the screen
    }

    private void openRecordScreen(boolean submit) { // Open the record screen
        RecordScreen rc = new RecordScreen(submit, game.scoreDifference, 3, game);
        // Create a new record screen, pass the chosen option, pass score, pass mode 3, and pass main game reference
        game.display.setCurrent(rc); // Set the new screen as current display
    }

    /**
     * One pass adds one tick (a hundredth of a second) whenever the timer runs, and then sleeps
     * until the wall clock reaches the next tick. While paused the loop keeps spinning without
     * sleeping until running is cleared, and the count goes on from when the timer runs again.
     */
    public final void run() { // Main run method (thread loop)
        long next = System.currentTimeMillis(); // When the next tick is due
        while (game.running) { // While system is running
            if (game.timerRunning) {  // If timer is running
                game.elapsedCentis++; // Increase tick count
                try {
                    // Every 100 ticks the whole screen repaints so the clock frame advances.
                    // Between those ticks only the red timer strip at (30, 190) is repainted.
                    if (game.elapsedCentis % 100 == 0) { // Every 100 ticks
                        game.currentSecond = game.elapsedCentis / 100 % 60; // Update current second within the minute
                        repaint(); // Repaint full screen
                    } else {
                        repaint(30, 190, 73, 14); // Only repaint small timer area
                    }
                    next += 10; // Ticks are 10 ms apart
                    Thread.sleep(Math.max(0, next - System.currentTimeMillis())); // Wait for the next tick
                } catch (InterruptedException ie) {
                    ie.printStackTrace(); // Print exception if interrupted
                }
            } else {
                next = System.currentTimeMillis(); // Not running: count on from now
            }
        }
    }

    private void startThread() { // Start the thread
        thread = new Thread(this); // Create new thread with this canvas
        thread.start(); // Start it
    }

    /**
     * The thread ends on its next loop check once running is false. It is not interrupted.
     */
    private void stopThread() { // Stop the thread
        thread = null; // Remove thread
        game.running = false; // Mark as not running
    }
}
