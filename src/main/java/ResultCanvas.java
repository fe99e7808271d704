/*
 * Runs a Fastest Finger round on a GameCanvas whose state lives in the shared SPLIT_SECOND object.
 * keyPressed changes screenState, timerRunning, paused and hits, the run thread advances
 * elapsedCentis, and paint draws the screen that screenState selects: the timing screen (0), the
 * scorecard (1) or the submit prompt (3). The first Fire starts the clock thread and later Fires
 * count presses. At 500 centiseconds the thread switches to the scorecard and stops itself. From
 * the scorecard, save leads to the prompt, whose Yes or No opens a RecordScreen for mode 2 with
 * hits as the score.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Fastest Finger: how many times the clock can be stopped in 5 seconds. game.hits counts the
 * presses and is the score.
 */
public final class ResultCanvas extends GameCanvas implements Runnable {

    /**
     * Shared game state; every screen and timing flag this canvas reads or writes lives here.
     */
    SPLIT_SECOND game;
    /**
     * The clock thread; stopThread clears this reference.
     */
    Thread thread;

    public ResultCanvas(SPLIT_SECOND mainApp) {
        // false keeps key events flowing to keyPressed; this canvas has no polling loop of its
        // own.
        super(false);
        game = mainApp;
    }

    public void paint(Graphics g) {
        switch (game.screenState) {
            case 0:
                //Timing Screen
                g.fillRect(0, 0, game.screenWidth, game.screenHeight);
                g.drawImage(game.gameBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(game.watchImage, -13, -40, Graphics.TOP | Graphics.LEFT);
                g.drawImage(game.fastestFingerTitle, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(game.timePanelImage, 125, 2, Graphics.TOP | Graphics.LEFT);
                // currentSecond changes only on whole seconds in run and stays between 0 and 5, so
                // the clock frame changes once a second.
                g.drawImage(game.clockFrames[game.currentSecond], game.clockX[game.currentSecond], game.clockY[game.currentSecond], Graphics.TOP | Graphics.LEFT);
                g.drawImage(game.centerImage, 57, 94, Graphics.TOP | Graphics.LEFT);

                //Presses so far
                g.setColor(0, 0, 0);
                g.setFont(game.boldSmallFont);
                g.drawString("Hits", 150, 57, Graphics.TOP | Graphics.HCENTER);
                g.drawString(game.hits + "", 150, 72, Graphics.TOP | Graphics.HCENTER);

                //Elapsed time
                g.setColor(255, 0, 0);
                // Builds "00:0S:CC" from centiseconds, e.g. 347 gives 3, then 4 and 7, which reads
                // "00:03:47". The single leading 0 is enough because the round ends at 500.
                g.drawString("00:0" + game.elapsedCentis / 100 + ":" + game.elapsedCentis % 100 / 10 + (game.elapsedCentis % 100) % 10, 40, 190, Graphics.TOP | Graphics.LEFT);

                //Loading bar
                if (!(game.timerRunning) && !game.paused) {
                    g.setColor(0, 0, 0);
                    g.drawRect(12, 176, 102, 10);
                    g.drawImage(game.progressImage, 13, 177, Graphics.TOP | Graphics.LEFT);
                }

                //Paused
                if (game.paused) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.setColor(255, 255, 255);
                    // A 20-pixel white band centred vertically, with the text 5 pixels above the
                    // middle.
                    g.fillRect(0, (game.screenHeight / 2) - 10, game.screenWidth, 20);
                    g.setColor(0, 0, 0);
                    g.drawString("PAUSED", game.screenWidth / 2, (game.screenHeight / 2) - 5, Graphics.HCENTER | Graphics.TOP);
                }
                break;
            case 1:
                //Scorecard
                if (game.menuBgImage == null) {
                    game.releaseImages();
                    try {
                        game.menuBgImage = Image.createImage("/menubg.png");
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight);
                g.drawImage(game.menuBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.fillRect(0, 0, game.screenWidth, 20);
                g.drawImage(game.fastestFingerTitle, 5, 0, Graphics.TOP | Graphics.LEFT);

                g.setColor(255, 0, 0);
                // Three 15-pixel bands, red, white and red, at y 80, 95 and 110. The outlines
                // below are drawn over them.
                g.fillRect(18, 80, 144, 15);
                g.setColor(255, 255, 255);
                g.fillRect(18, 95, 144, 15);
                g.setColor(255, 0, 0);
                g.fillRect(18, 110, 144, 15);

                //Borders
                g.setColor(0, 0, 0);
                g.drawRect(18, 80, 144, 45);
                g.drawRect(17, 79, 146, 47);
                g.fillRect(18, 95, 144, 2);
                g.fillRect(18, 110, 144, 2);

                g.setFont(game.smallFont);
                g.drawString("Presses in 5 seconds", game.screenWidth / 2, 97, Graphics.HCENTER | Graphics.TOP);
                g.drawRect(2, 189, 30, 14);
                g.drawRect(147, 189, 28, 14);
                // These labels match keyPressed: the left soft key resets and the right soft key
                // saves.
                g.drawString("reset", 5, 190, Graphics.TOP | Graphics.LEFT);
                g.drawString("save", 173, 190, Graphics.TOP | Graphics.RIGHT);

                g.setColor(255, 255, 255);
                g.setFont(game.boldSmallFont);
                g.drawString("Scorecard", game.screenWidth / 2, 79, Graphics.HCENTER | Graphics.TOP);
                g.drawString("Score:", 40, 111, Graphics.TOP | Graphics.LEFT);
                g.drawString(game.hits + "", 139, 111, Graphics.TOP | Graphics.RIGHT);
                break;
            case 3:
                //Score submit screen
                game.menuBgImage = null;
                System.gc();
                game.loadImages();

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight);

                g.setColor(0, 0, 0);
                g.setFont(game.smallFont);
                g.drawString("Submit your score to", game.screenWidth / 2, 45, Graphics.HCENTER | Graphics.TOP);
                g.drawString("compete with gamers", game.screenWidth / 2, 58, Graphics.HCENTER | Graphics.TOP);
                g.drawString("all round the globe.", game.screenWidth / 2, 71, Graphics.HCENTER | Graphics.TOP);
                g.drawString("(This feature will", game.screenWidth / 2, 84, Graphics.HCENTER | Graphics.TOP);
                g.drawString("depend on carrier", game.screenWidth / 2, 97, Graphics.HCENTER | Graphics.TOP);
                g.drawString("networks and handest", game.screenWidth / 2, 110, Graphics.HCENTER | Graphics.TOP);
                g.drawString("compatibility. )", game.screenWidth / 2, 123, Graphics.HCENTER | Graphics.TOP);

                // Yes is the left soft key and No the right, matching openSubmitScreen(true) and
                // openSubmitScreen(false).
                g.drawString("Yes", 5, 190, Graphics.TOP | Graphics.LEFT);
                g.drawString("No", 174, 190, Graphics.TOP | Graphics.RIGHT);
                break;
        }
    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
            case 22:
            case 35:
                //Right soft key: save score, submit "No", or pause/resume
                if (game.screenState == 1) {
                    game.screenState = 3;
                } else if (game.screenState == 3) {
                    openSubmitScreen(false);
                } else if (game.screenState == 0 && game.timerRunning) {
                    game.paused = true;
                    game.timerRunning = false;
                } else if (game.screenState == 0 && !game.timerRunning && game.paused) {
                    game.paused = false;
                    game.timerRunning = true;
                }
                break;
            case -6:
            case 21:
            case 42:
                //Left soft key: reset, submit "Yes", or the pause menu
                if (game.screenState == 1) {
                    game.menuBgImage = null;
                    game.loadImages();
                    game.resetGame();
                } else if (game.screenState == 3) {
                    openSubmitScreen(true);
                } else if (game.screenState == 0) {
                    game.releaseImages();
                    game.canvas.loadMenuImages();
                    // State 9 is the pause menu drawn by the main canvas, which gets the display.
                    // The clock thread keeps looping because running stays true.
                    SPLIT_SECOND.mainState = 9;
                    game.display.setCurrent(game.canvas);
                }
                break;
            case -5:
            case 20:
            case 53:
                // The first press starts the clock; each press while it runs counts one.
                if (!game.timerRunning && game.screenState == 0 && !game.paused) {
                    // running is false after stopThread, so the first Fire after a reset starts a
                    // fresh thread.
                    if (!game.running) {
                        game.running = true;
                        startThread();
                    }
                    game.timerRunning = true;
                } else if (game.timerRunning) {
                    game.hits++;
                }
                break;
        }
        // Every key, even one this canvas doesn't handle, triggers a full repaint.
        repaint();
    }

    private void openSubmitScreen(boolean submit) {
        // Mode 2 is Fastest Finger in RecordScreen's Top 5 tables. submit decides whether the
        // score also goes to the Global Scorecard.
        game.display.setCurrent(new RecordScreen(submit, game.hits, 2, game));
    }

    public void run() {
        // next is when the wall clock reaches the next centisecond.
        long next = System.currentTimeMillis();
        while (game.running) {
            if (game.timerRunning) {
                // One tick per loop pass. For example, going from 299 to 300 is a whole second, so
                // currentSecond becomes 3 and the whole screen repaints.
                game.elapsedCentis++;
                try {
                    if (game.elapsedCentis % 100 == 0) {
                        game.currentSecond = game.elapsedCentis / 100;
                        // At 5 seconds the round ends and the scorecard shows the presses.
                        if (game.elapsedCentis == 500) {
                            game.timerRunning = false;
                            game.screenState = 1;
                            // This clears running, so the loop ends after this pass. The repaint
                            // below already draws the scorecard.
                            stopThread();
                        }
                        repaint();
                    } else {
                        // Between seconds only the area around the elapsed-time text is repainted.
                        repaint(26, 190, 73, 14);
                    }
                    // Stepping next by exactly 10 ms makes each sleep take up any lag from
                    // painting, so the clock does not drift. When behind, the sleep is 0.
                    next += 10;
                    Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
                } catch (InterruptedException ie) {
                    // An interrupted sleep only shortens one tick; next has already moved on.
                    ie.printStackTrace();
                }
            } else {
                // While paused or not yet started, next follows the wall clock, so resuming does
                // not fire a burst of catch-up ticks.
                next = System.currentTimeMillis();
            }
        }
    }

    private void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    private void stopThread() {
        thread = null;
        game.running = false;
    }
}
