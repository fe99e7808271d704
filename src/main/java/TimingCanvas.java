/*
 * A MIDP game canvas that times twelve presses of a key, each meant to land on the next multiple
 * of five seconds, and then shows how far off each press was. Almost all state lives in the shared
 * SPLIT_SECOND object. screenState picks what paint draws and how keys act: 0 is the running
 * clock, 1 and 2 are the two scorecard pages, and 3 is the submit prompt. keyPressed and recordLap
 * change the flags, while a worker thread in run counts elapsedCentis for as long as running stays
 * true. recordLap starts that thread on the first press of a round, and stopThread ends it after
 * the twelfth lap.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class TimingCanvas extends GameCanvas implements Runnable {

    /**
     * Shared game state read and written by both the UI thread and the timing thread; the canvas
     * keeps no timing state of its own.
     */
    SPLIT_SECOND game;
    Image arrowDownImage;
    /**
     * Worker started by startThread for each round; it ends on its own once game.running is
     * cleared.
     */
    Thread thread;

    public TimingCanvas(SPLIT_SECOND mainApp) {
        // Passing false to GameCanvas keeps key events flowing to keyPressed instead of
        // suppressing game keys.
        super(false);
        try {
            game = mainApp;
            arrowDownImage = Image.createImage("/arrowd.png");
            Image.createImage("/arrowu.png");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Draws only the screen chosen by game.screenState; values outside 0 to 3 leave the canvas
     * undrawn.
     */
    public void paint(Graphics g) {
        switch (game.screenState) {
            case 0:
                //Timing Screen

                //Background
                g.fillRect(0, 0, game.screenWidth, game.screenHeight);
                g.drawImage(game.gameBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                //Clock
                g.drawImage(game.watchImage, -13, -40, Graphics.TOP | Graphics.LEFT);

                g.drawImage(game.fiveSecondTitle, 0, 0, Graphics.TOP | Graphics.LEFT);

                g.drawImage(game.timePanelImage, 125, 2, Graphics.TOP | Graphics.LEFT);
                // The hand frame and its offsets are indexed by currentSecond, which run keeps in
                // 0 to 59, so each of these arrays needs at least 60 entries.
                g.drawImage(game.clockFrames[game.currentSecond], game.clockX[game.currentSecond], game.clockY[game.currentSecond], Graphics.TOP | Graphics.LEFT);
                g.drawImage(game.centerImage, 57, 94, Graphics.TOP | Graphics.LEFT);

                //Recorded timings
                g.setColor(0, 0, 0);
                g.setFont(game.smallFont);
                int tempInt = 0; //12 loops.
                // One row per lap, 12 pixels apart starting at y 57; rows not yet recorded show
                // whatever records still holds.
                while (tempInt <= 11) {
                    g.drawString(game.records[tempInt], 140, 47 + 10 + (12 * tempInt), Graphics.TOP | Graphics.LEFT);
                    tempInt++;
                }

                //Elapsed time
                g.setColor(255, 0, 0);
                g.setFont(game.boldSmallFont);
                // Worked example: with elapsedCentis 1523 and minutes 0, seconds is 15 and the
                // string reads "00:15:23".
                int seconds = (game.elapsedCentis / 100) % 60;
                // The leading "0" + minutes shows the whole minutes with room for one digit.
                g.drawString("0" + game.minutes + ":" + seconds / 10 + "" + seconds % 10 + ":" + game.elapsedCentis % 100 / 10 + (game.elapsedCentis % 100) % 10, 40, 190, Graphics.TOP | Graphics.LEFT);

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
                    g.fillRect(0, (game.screenHeight / 2) - 10, game.screenWidth, 20);
                    g.setColor(0, 0, 0);
                    g.drawString("PAUSED", game.screenWidth / 2, (game.screenHeight / 2) - 5, Graphics.HCENTER | Graphics.TOP);
                }

                break;
            // Case 1 falls through into case 2 so both scorecard pages share one layout; the later
            // test on screenState picks which six laps to list.
            case 1:
                //Scorecard, first page
            case 2:
                //Scorecard, second page
                if (game.menuBgImage == null) {
                    game.releaseImages();
                    try {
                        game.menuBgImage = Image.createImage("/menubg.png");
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                g.setColor(0,0,0);
                g.fillRect(0,0, game.screenWidth, game.screenHeight);
                g.drawImage(game.menuBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.fillRect(0, 0, game.screenWidth, 20);
                g.drawImage(game.fiveSecondTitle, 5, 0, Graphics.TOP | Graphics.LEFT);

                g.setColor(255, 0, 0);
                g.fillRect(18, 45, 144, 15);
                g.setColor(75, 68, 55);
                g.fillRect(18, 60, 144, 15);
                g.setColor(255, 255, 255);
                g.fillRect(18, 75, 144, 90);
                g.setColor(255, 0, 0);
                g.fillRect(18, 165, 144, 15);

                //Borders
                g.setColor(0, 0, 0);
                // Two nested rectangles give a two-pixel outer border, and the thin filled bars
                // split the header, the rows, the score line and the two columns.
                g.drawRect(18, 45, 144, 135);
                g.drawRect(17, 44, 146, 137);
                g.fillRect(18, 60, 144, 2);
                g.fillRect(18, 75, 144, 2);
                g.fillRect(18, 165, 144, 2);
                g.fillRect(92, 60, 2, 120);

                g.setColor(0, 0, 0);
                g.setFont(game.smallFont);

                if (game.screenState == 1) {
                    tempInt = 0;
                    while (tempInt < 6) {
                        g.drawString(game.recordValues[tempInt] + "", 139, 78 + (15 * tempInt), Graphics.TOP | Graphics.RIGHT);

                        tempInt++;
                    }
                    tempInt = 0;
                    while (tempInt < 6) {
                        g.drawString(game.records[tempInt], 43, 78 + (15 * tempInt), Graphics.TOP | Graphics.LEFT);
                        tempInt++;
                    }
                } else if (game.screenState == 2) {
                    // Page two uses -12 + 15 * i so laps 6 to 11 land on the same rows as laps 0
                    // to 5; for i = 6 this gives 78, matching page one's first row.
                    tempInt = 6;
                    while (tempInt < 12) {
                        g.drawString(game.recordValues[tempInt] + "", 139, -12 + (15 * tempInt), Graphics.TOP | Graphics.RIGHT);
                        tempInt++;
                    }
                    tempInt = 6;
                    while (tempInt < 12) {
                        g.drawString(game.records[tempInt], 43, -12 + (15 * tempInt), Graphics.TOP | Graphics.LEFT);
                        tempInt++;
                    }
                }

                g.drawImage(arrowDownImage, 155, 155, Graphics.HCENTER | Graphics.TOP);

                g.drawRect(2, 189, 30, 14);
                g.drawRect(147, 189, 28, 14);
                g.drawString("reset", 5, 190, Graphics.TOP | Graphics.LEFT);
                g.drawString("save", 173, 190, Graphics.TOP | Graphics.RIGHT);

                g.setColor(255, 255, 255);
                g.setFont(game.boldSmallFont);
                g.drawString("Score:", 40, 165, Graphics.TOP | Graphics.LEFT);
                // lastTime is the sum of the twelve differences added in recordLap.
                g.drawString(game.lastTime + "", 139, 165, Graphics.TOP | Graphics.RIGHT);

                g.drawString("Your Timing", 20, 62, Graphics.TOP | Graphics.LEFT);
                g.drawString("Difference", 161, 62, Graphics.TOP | Graphics.RIGHT);
                g.drawString("Scorecard", game.screenWidth / 2, 44, Graphics.HCENTER | Graphics.TOP);

                break;
            case 3:
                //Score submit screen

                
                game.menuBgImage = null;
                System.gc();
                game.loadImages();
                
                g.setColor(255,255,255);
                g.fillRect(0,0,game.screenWidth,game.screenHeight);

                g.setColor(0,0,0);

                g.setFont(game.smallFont);
                g.drawString("Submit your score to",game.screenWidth/2,45, Graphics.HCENTER | Graphics.TOP);
                g.drawString("compete with gamers",game.screenWidth/2,58, Graphics.HCENTER | Graphics.TOP);
                g.drawString("all round the globe.",game.screenWidth/2,71, Graphics.HCENTER | Graphics.TOP);
                g.drawString("(This feature will",game.screenWidth/2,84, Graphics.HCENTER | Graphics.TOP);
                g.drawString("depend on carrier",game.screenWidth/2,97, Graphics.HCENTER | Graphics.TOP);
                g.drawString("networks and handest",game.screenWidth/2,110, Graphics.HCENTER | Graphics.TOP);
                g.drawString("compatibility. )",game.screenWidth/2,123, Graphics.HCENTER | Graphics.TOP);

                g.drawString("Yes",5,190, Graphics.TOP | Graphics.LEFT);
                g.drawString("No",174,190, Graphics.TOP | Graphics.RIGHT);
                break;
        }
    }

    /**
     * The codes 35, 42, 53, 56 and 50 are the MIDP Canvas values for the pound, star, 5, 8 and 2
     * keys; the other codes in each group are handled the same way. Every key press ends with a
     * full repaint, even when the key changed nothing.
     */
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
            case 22:
            case 35:
                //Right soft key: save score, submit "No", or pause/resume
                if (game.screenState == 1 || game.screenState == 2) {
                    game.screenState = 3;
                } else if(game.screenState == 3){
                    openSubmitScreen(false);
                } else if (game.screenState==0&&game.timerRunning){
                    game.paused = true;
                    game.timerRunning = false;
                } else if (game.screenState==0&&!game.timerRunning&&game.paused){
                    game.paused = false;
                    game.timerRunning = true;
                }
                break;
            case -6:
            case 21:
            case 42:
                //Left soft key: reset, submit "Yes", or back to the menu
                if (game.screenState == 1 || game.screenState == 2) {
                    game.menuBgImage = null;
                    // Images are reloaded before resetGame so the next round's clock screen has
                    // its graphics once the scorecard background is gone.
                    game.loadImages();
                    game.resetGame();
                } else if (game.screenState==3){
                    openSubmitScreen(true);
                } else if(game.screenState==0){
                    // The pause menu's images are reloaded on the main canvas before it is shown again.
                    game.releaseImages();
                    game.canvas.loadMenuImages();
                    SPLIT_SECOND.mainState = 9;
                    game.display.setCurrent(game.canvas);
                }
                break;
            case -5:
            case 20:
            case 53:
                recordLap();
                break;
            case -2:
            case 6:
            case 56:
                //Goes forward a page thru the scorecard screen
                if (game.screenState == 1) {
                    game.screenState = 2;
                }
                break;
            case -1:
            case 1:
            case 50:
                //Goes back a page
                if (game.screenState == 2) {
                    game.screenState = 1;
                }
                break;
        }
        repaint();
    }

    /**
     * Acts only on the clock screen or while timing, so the fire key does nothing on the scorecard
     * or submit screens.
     */
    private void recordLap() {
        if (game.timerRunning == false && game.screenState == 0 && !game.paused) {
            // A new thread is started only when none is looping; after stopThread clears running,
            // the next round's first press starts a fresh one.
            if (!game.running) {
                game.running = true;
                startThread();
            }
            game.timerRunning = true;
            repaint();
        } else if (game.timerRunning == true) {
            game.hits++;
            // The target for lap n is n * 500 centiseconds, which is n times five seconds. Worked
            // example: on the third press at 1523 centis, the difference is |1523 - 1500| = 23.
            game.recordValues[game.hits - 1] = Math.abs(game.elapsedCentis - (game.hits * 500));
            // The recorded text keeps only the seconds within the current minute and the
            // centiseconds, so 1523 becomes "15:23" and the minutes are not shown.
            game.records[game.hits - 1] = "" + ((game.elapsedCentis / 100) % 60) / 10 + "" + ((game.elapsedCentis / 100) % 60) % 10 + ":" + game.elapsedCentis % 100 / 10 + ((game.elapsedCentis % 100) % 10);
            // After the twelfth lap the clock stops and the counters are cleared before the
            // scorecard is shown.
            if (game.hits == 12) {
                game.screenState = 1;
                game.timerRunning = false;
                stopThread();
                game.hits = 0;
                game.elapsedCentis = 0;

                int tempInt = 0; //the 12 differences sum up to
                //the final score.
                while (tempInt < 12) {
                    // lastTime is added to here, not assigned, so it must be cleared elsewhere
                    // between rounds for the score to cover only this round.
                    game.lastTime += game.recordValues[tempInt];
                    tempInt++;
                }
            }
        }
        repaint();
    }
    
    private void openSubmitScreen(boolean submit){
        RecordScreen recordScreen = new RecordScreen(submit,game.lastTime,1,game);
        game.display.setCurrent(recordScreen);
        
    }

    public void run() {
        // The loop spins without sleeping while timerRunning is false, such as when paused, until
        // running is cleared. next is when the wall clock reaches the next centisecond.
        long next = System.currentTimeMillis();
        while (game.running) {
            if (game.timerRunning) {
                game.elapsedCentis++;
                try {
                    // A full repaint is needed only when the second changes, because that is when
                    // the clock hand frame moves.
                    if (game.elapsedCentis % 100 == 0) {
                        // minutes counts the whole minutes; it is set at each multiple of 6000.
                        if (game.elapsedCentis % 6000 == 0) {
                            game.minutes = game.elapsedCentis / 6000;
                        }
                        // The hand index is the seconds since the last whole minute. At 12100
                        // centis, minutes is 2, and this gives (12100 - 12000) / 100 = 1.
                        game.currentSecond = (game.elapsedCentis - (game.minutes * 6000)) / 100; //Clock hand.
                        repaint();
                    } else {
                        //Only the time display changes between full seconds
                        repaint(26, 190, 73, 14);
                    }
                    // One loop step adds one centisecond and then sleeps until the wall clock is
                    // 10 ms further on, so the shown time keeps to real time.
                    next += 10;
                    // Math.max keeps the delay from going negative; if the loop falls behind, it
                    // sleeps zero and catches up over the next steps. For example, if next is 1010
                    // and the clock reads 1004, it sleeps 6 ms.
                    Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            } else {
                // Paused or not yet started: the count goes on from when the clock runs again.
                next = System.currentTimeMillis();
            }
        }
    }

    private void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Nothing interrupts the thread; run leaves its loop the next time it checks game.running,
     * after finishing any sleep already in progress.
     */
    private void stopThread() {
        thread = null;
        game.running = false;
    }
}
