/*
 * Drives the game's front end on one canvas: an intro animation, a loading bar, the main menu,
 * mode lists, help and info pages, the Olympic record picker, a top-five table and a pause menu.
 * Which screen shows is the integer SPLIT_SECOND.mainState, shared with the midlet. paint switches
 * on it. keyPressed moves selectedIndex within the current list and passes select presses to
 * handleSelect, which changes mainState, toggles the sound label, exits, or switches the display
 * to a game screen or the score menu. A thread started in the constructor bumps frameCounter every
 * 100 ms and repaints until midlet.running turns false.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Implements Runnable so the canvas itself is the body of its animation thread.
 */
public final class GameMenuCanvas extends GameCanvas implements Runnable
{
    /**
     * Owner of the shared images, fonts, screen size, game screens and saved scores that this
     * canvas draws and switches to.
     */
    SPLIT_SECOND midlet;
    /**
     * Tick count advanced by run every 100 ms. The intro resets it at 120 and the loading screen
     * at 40, both below the byte maximum of 127.
     */
    byte frameCounter;
    /**
     * Once true, run stops repainting. It is set when the intro is left.
     */
    boolean paused;
    /**
     * Highlighted row in whichever list the current state shows. It also carries a choice into the
     * next state: state 4 reads it for the athlete, venue and time, and state 300 reads it for the
     * mode whose table is drawn.
     */
    int selectedIndex = 0;
    Thread animThread;
    Image introBackground;
    Image menuBackground;
    Image loadingImage;
    /**
     * One button image per Olympic record, in recordTimes order. It stays empty until
     * loadRecordButtons or loadMenuImages fills it, and it is nulled whenever the record list is
     * left.
     */
    Image[] recordButtons;
    Image[] titleImages;
    /**
     * Entry 2 is rewritten in place by the sound toggle in handleSelect, which matches on these
     * exact texts.
     */
    String[] mainMenuItems = {"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Acmegames", "Exit"};
    String[] gameModeItems = {"Five Second Marathon", "Fastest Finger", "Olympic Records"};
    /**
     * athleteNames, recordVenues and recordTimes are parallel: entry i of each describes record i
     * on its detail page (state 4).
     */
    String[] athleteNames = new String[4];
    String[] recordTexts = new String[5];
    String[] recordVenues = new String[4];
    /**
     * Record times in hundredths of a second, so 984 is drawn as 9.84. The length of 4 also sets
     * the row count and wrap range of the record list.
     */
    int[] recordTimes;
    /**
     * Time of the record the player picked, copied from recordTimes when the record list is
     * confirmed. It is static, so it belongs to the class rather than an instance.
     */
    public static int selectedRecordTime;
    /**
     * Settings table built just before the end-of-app manager is created on an exit path.
     */
    static Hashtable configHashTable;
    
    /**
     * Loads the intro and record-page images, fills the record text tables and starts the
     * animation thread, so the canvas starts ticking as soon as it is built.
     */
    public GameMenuCanvas(SPLIT_SECOND midlet)
    {
        // False means key events are not suppressed, so keyPressed receives every key.
        super(false);
        
        this.midlet = midlet;
        
        try
        {
            // All loads share one try block: if one image fails, its stack trace is printed and
            // the images after it stay null.
            loadingImage = Image.createImage("/loading.png");
            introBackground = Image.createImage("/introbg.png");
            menuBackground = Image.createImage("/ORmenubg.png");
            // Both arrays get four slots, but only the titles are filled here. The record buttons
            // wait for loadRecordButtons or loadMenuImages.
            recordButtons = new Image[4];
            titleImages = new Image[4];
            titleImages[0] = Image.createImage("/title01.png");
            titleImages[1] = Image.createImage("/title02.png");
            titleImages[2] = Image.createImage("/title03.png");
            titleImages[3] = Image.createImage("/title04.png");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        athleteNames[0] = "Donovan Bailey (CAN) ";
        athleteNames[1] = "Alexander Popov (EUN)";
        athleteNames[2] = "Liu Xiang (CHN) ";
        athleteNames[3] = "Gary Neiwand (AUS) ";
        recordVenues[0] = "Atalanta 1996. ";
        recordVenues[1] = "Barcelona 1992.";
        recordVenues[2] = "Athens 2004. ";
        recordVenues[3] = "Atlanta 1996.";
		
        recordTexts[0] = "Match the current record";
        recordTexts[1] = "set by ";
        recordTexts[2] = "in ";
        recordTexts[3] = "Time:";
        recordTexts[4] = "seconds";
        paused = false;
		
        recordTimes = new int[]{984, 2191, 1291, 1013};
        
		// Started last, after every field that paint reads has been set, since run may repaint at
		// once.
		animThread = new Thread(this);
 		animThread.start();
	}
    
    /**
     * Draws the screen for the current mainState. Anchor 20 is top-left, 17 is top-centre, 24 is
     * top-right and 3 is the centre, so most items are centred on screenWidth / 2. A state with no
     * case draws nothing. The loading-screen case also moves mainState on by itself once its bar
     * is full.
     */
    public final void paint(Graphics graph)
    { 
        switch (SPLIT_SECOND.mainState)
	      {
        case 0: 
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
            
          graph.drawImage(introBackground, 0, 0, 20);
			
          // Titles 0 to 3 cycle for the first nine ticks of every twelve, then the last title
          // holds for three. At frameCounter 13, 13 % 12 is 1, so titleImages[13 % 4] =
          // titleImages[1] shows; at 21, 21 % 12 is 9, so titleImages[3] shows.
          if (frameCounter % 12 <= 8) {
            graph.drawImage(titleImages[(frameCounter % 4)], 0, 0, 20);
          } else {
            graph.drawImage(titleImages[3], 0, 0, 20);
          }
          graph.setColor(0,0,0);
          graph.drawRect(37,189,101,9);
          graph.drawImage(midlet.progressImage,38,190,20);
          // 120 is a multiple of both 12 and 4, so the reset restarts the title cycle at its first
          // frame.
          if (frameCounter >= 120) {
            frameCounter = 0;
				}
	          
				break; 
		        }
		    case 1: 
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	            
          graph.setColor(255, 255, 0);
            
          // Rows are 25 pixels apart, starting at one sixth of the height. Each button is drawn 8
          // pixels above that line and its text 5 pixels above it, so the label sits 3 pixels into
          // the button.
          for (int i = 0; i < mainMenuItems.length; i++)
	          {
	            if (i == selectedIndex) {
	              graph.drawImage(midlet.btnOverImage, midlet.screenWidth / 2, midlet.screenHeight / 6 - 8 + i * 25, 17);
	              // The highlighted row also gets a clock image, right-aligned 10 pixels from the
	              // screen's right edge.
	              graph.drawImage(midlet.btnOverClockImage, midlet.screenWidth - 10, midlet.screenHeight / 6 - 8 + i * 25, 24);	
	            } else {
                graph.drawImage(midlet.btnImage, midlet.screenWidth / 2, midlet.screenHeight / 6 - 8 + i * 25, 17);
	            }
	            graph.setFont(midlet.boldSmallFont);
	            graph.setColor(60, 60, 60);
	            graph.drawString(mainMenuItems[i], midlet.screenWidth / 2, midlet.screenHeight / 6 - 5 + i * 25, 17);
	          }
            
          break;
        }
		    // One mode list serves three states: pick a mode to play (2), pick a mode's top five
		    // (30), or pick a mode for the global scorecard (400). Keys and paint treat them
		    // alike; only handleSelect tells them apart.
		    case 2:
        case 30:
        case 400:
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	            
          graph.setColor(255, 255, 0);
            
          for (int i = 0; i < gameModeItems.length; i++)
	          {
	            if (i == selectedIndex) {
	              graph.drawImage(midlet.btnOverImage, midlet.screenWidth / 2, midlet.screenHeight / 6 - 8 + i * 25, 17);
	              graph.drawImage(midlet.btnOverClockImage, midlet.screenWidth - 10, midlet.screenHeight / 6 - 8 + i * 25, 24);	
	            } else {
                graph.drawImage(midlet.btnImage, midlet.screenWidth / 2, midlet.screenHeight / 6 - 8 + i * 25, 17);
	            }
	            graph.setFont(midlet.boldSmallFont);
	            graph.setColor(60, 60, 60);
	            graph.drawString(gameModeItems[i], midlet.screenWidth / 2, midlet.screenHeight / 6 - 5 + i * 25, 17);
	          }
            
          break;
        }
		    case 9: 
        {
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
            
          // Pause-menu rows use the main menu's spacing but without the 8-pixel lift, so the first
          // button starts at one sixth of the height and its text sits 5 pixels into it.
          for (int i = 0; i < midlet.menuItems.length; i++)
	          {
	            if (i == selectedIndex) {
	              graph.drawImage(midlet.btnOverImage, midlet.screenWidth / 2, midlet.screenHeight / 6 + i * 25, 17);
	              graph.drawImage(midlet.btnOverClockImage, midlet.screenWidth - 10, midlet.screenHeight / 6 + i * 25, 24);	
	            } else {
                graph.drawImage(midlet.btnImage, midlet.screenWidth / 2, midlet.screenHeight / 6 + i * 25, 17);
	            }
	            graph.setFont(midlet.boldSmallFont);
	            graph.setColor(60, 60, 60);
	            graph.drawString(midlet.menuItems[i], midlet.screenWidth / 2, midlet.screenHeight / 6 + 5 + i * 25, 17);
	          }
            
          break;
        }
        case 3: 
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(menuBackground, 0, 0, 20);
	            
          graph.drawImage(midlet.olympicTitle, 0, 0, 20);
	            
          graph.setColor(255, 255, 0);
	            
          // One row per record, 40 pixels apart from y 30. The same button image is drawn whether
          // or not a row is selected; only the clock image marks the highlight. recordButtons must
          // be loaded before this state is drawn.
          for (int i = 0; i < recordTimes.length; i++) {
	            if (i == selectedIndex) {
                graph.drawImage(recordButtons[i], midlet.screenWidth / 2, 30 + i * 40, 17);
                graph.drawImage(midlet.btnOverClockImage, midlet.screenWidth - 10, 30 + i * 40, 24);
	            } else {
	              graph.drawImage(recordButtons[i], midlet.screenWidth / 2, 30 + i * 40, 17);
	            }
            }
	            
          break;
        }
        // Detail page for the record at selectedIndex, which handleSelect leaves unchanged when it
        // moves from state 3 to this state.
        case 4: 
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(menuBackground, 0, 0, 20);
	            
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.boldSmallFont);
          graph.drawString(recordTexts[0], midlet.screenWidth / 2, 40, 17);
          graph.drawString(recordTexts[1] + athleteNames[selectedIndex], midlet.screenWidth / 2, 70, 17);
          graph.drawString(recordTexts[2] + recordVenues[selectedIndex], midlet.screenWidth / 2, 100, 17);
          // The fraction always shows two digits, so a time of 1005 reads "10.05".
          graph.drawString(recordTexts[3] + recordTimes[selectedIndex] / 100 + "." + recordTimes[selectedIndex] % 100 / 10 + recordTimes[selectedIndex] % 100 % 10 + recordTexts[4], midlet.screenWidth / 2, 130, 17);
	            
          graph.drawImage(midlet.progressImage, 38, 193, 20);
            
          break;
        }
        // The bar grows 3 pixels per tick from the left of a 120-pixel box. At frameCounter 20 it
        // is 60 pixels, half full. At 40 it fills the box, the counter is cleared and mainState
        // moves to 0, the intro.
        case 5: 
		    {
          graph.setColor(255, 255, 255);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(loadingImage, midlet.screenWidth / 2, midlet.screenHeight / 2, 3);
          // The colour is still white from above, so this clears the track behind the red bar.
          graph.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
          graph.setColor(255, 0, 0);
		        
          graph.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 3 * frameCounter, 10);
          graph.setColor(0, 0, 0);
          graph.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
          graph.setColor(0xFFFFFF);
          graph.setFont(midlet.boldSmallFont);
          if (frameCounter >= 40) {
            frameCounter = 0;
            SPLIT_SECOND.mainState = 0;
          }
          break; }
        // Top-five table for the mode at selectedIndex, set by the state 30 list. The value 0, 1
        // or 2 picks the title image and the row of savedValues and savedNames.
        case 300: 
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
		        
          graph.fillRect(0, 0, midlet.screenWidth, 20);
		        
          if (selectedIndex == 0) {
            graph.drawImage(midlet.fiveSecondTitle, 5, 0, 20);
          } else if (selectedIndex == 1) {
            graph.drawImage(midlet.fastestFingerTitle, 5, 0, 20);
          } else if (selectedIndex == 2) {
            graph.drawImage(midlet.olympicTitle, 5, 0, 20);
          }
		        
          graph.setColor(255, 0, 0);
          // Four bands fill x 33 to 147: a red header from y 45, a dark strip from 60 for the
          // column names, a white body from 75 for the five rows, and a red footer from 165 to
          // 180.
          graph.fillRect(33, 45, 114, 15);
          graph.setColor(75, 68, 55);
          graph.fillRect(33, 60, 114, 15);
          graph.setColor(255, 255, 255);
          graph.fillRect(33, 75, 114, 90);
          graph.setColor(255, 0, 0);
          graph.fillRect(33, 165, 114, 15);
		        
          graph.setColor(0, 0, 0);
          // Two nested outlines give a 2-pixel border around the 114 by 135 box.
          graph.drawRect(33, 45, 114, 135);
          graph.drawRect(32, 44, 116, 137);
		        
          // 2-pixel black rules at the top of the dark strip, the body and the footer.
          graph.fillRect(33, 60, 114, 2);
          graph.fillRect(33, 75, 114, 2);
          graph.fillRect(33, 165, 114, 2);
		        
          // Vertical divider at x 93, from y 60 to 180, separating names from scores.
          graph.fillRect(93, 60, 2, 120);
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.smallFont);
		        
          // Scores are right-aligned at x 132 and names left-aligned at x 50, with rows 17 pixels
          // apart from y 82, so row 4 sits at y 150. Each mode's saved arrays must hold at least
          // five entries.
          for (int j = 0; j < 5; j++) {
            graph.drawString(midlet.savedValues[selectedIndex][j] + "", 132, 82 + 17 * j, 24);
          }
		        
          for (int j = 0; j < 5; j++) {
            graph.drawString(midlet.savedNames[selectedIndex][j], 50, 82 + 17 * j, 20);
          }
		        
          graph.setColor(255, 255, 255);
          graph.setFont(midlet.boldSmallFont);
          graph.drawString("Name", 45, 64, 20);
          graph.drawString("Score", 136, 64, 24);
		        
          graph.drawString("TOP 5", midlet.screenWidth / 2, 47, 17);
          graph.drawImage(midlet.progressImage, midlet.screenWidth / 2, midlet.screenHeight - 18, 17);
		        
          break; }
        // Instructions page, with lines about 14 pixels apart around the vertical centre. The back
        // keys do nothing here; select returns to the main menu.
        case 11:
        {
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	          
          graph.setColor(255, 0, 0);
          graph.setFont(midlet.boldFont);
          graph.drawString("Instructions", midlet.screenWidth / 2, 20, 17);
	          
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.smallFont);
		      graph.drawString("Welcome to the competitive ", midlet.screenWidth / 2, midlet.screenHeight / 2 - 69, 17);
          graph.drawString("sport of Time Keeping, where", midlet.screenWidth / 2, midlet.screenHeight / 2 - 55, 17);
          graph.drawString("every micro second counts. A", midlet.screenWidth / 2, midlet.screenHeight / 2 - 41, 17);
          graph.drawString("sport like no other, where", midlet.screenWidth / 2, midlet.screenHeight / 2 - 27, 17);
          graph.drawString("speed, instinc and sheer grit,", midlet.screenWidth / 2, midlet.screenHeight / 2 - 13, 17);
          graph.drawString("determine the winner. Help", midlet.screenWidth / 2, midlet.screenHeight / 2 +1, 17);
          graph.drawString("this unheralded though highly", midlet.screenWidth / 2, midlet.screenHeight / 2 +15, 17);
          graph.drawString("popular (with us at acmegames", midlet.screenWidth / 2, midlet.screenHeight / 2 +29, 17);
          graph.drawString("at least) sport achieve", midlet.screenWidth / 2, midlet.screenHeight / 2 +43, 17);
		      graph.drawString("Olympics status and crown", midlet.screenWidth / 2, midlet.screenHeight / 2 +58, 17);
          graph.drawString("yourself as 'Time Keeper' of", midlet.screenWidth / 2, midlet.screenHeight / 2 +71, 17);
          graph.drawString("your nation.", midlet.screenWidth / 2, midlet.screenHeight / 2 +83, 17);
          break;
        }
        // Info page drawn in plainFont. Like the instructions page, it is left only by select.
        case 15:
        {
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	          
          graph.setColor(255, 0, 0);
          graph.setFont(midlet.boldFont);
          graph.drawString("About Acmegames", midlet.screenWidth / 2, 30, 17);
	          
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.plainFont);
		      graph.drawString("Did you know that Fugu", midlet.screenWidth / 2, midlet.screenHeight / 2 -50, 17); 
		      graph.drawString("is a fatal delicacy?", midlet.screenWidth / 2 , midlet.screenHeight / 2 -35,17);
          graph.drawString("Now experience the same", midlet.screenWidth / 2, midlet.screenHeight / 2 -20,17);
		      graph.drawString("heart pounding but yet", midlet.screenWidth / 2, midlet.screenHeight / 2 -5,17);
		      graph.drawString("deliciously prepared", midlet.screenWidth / 2, midlet.screenHeight / 2 +10,17); 
          graph.drawString("menu of games @", midlet.screenWidth / 2, midlet.screenHeight / 2 +25,17);
		      graph.setColor(0, 102, 255); 
          graph.drawString("www.acmegames.example.", midlet.screenWidth / 2, midlet.screenHeight / 2 +40, 17); 
		      graph.setColor(0, 0, 0);
		      graph.drawString("What r u waiting for?", midlet.screenWidth / 2, midlet.screenHeight / 2 +55,17);
		      graph.drawString("Get Hooked!", midlet.screenWidth / 2, midlet.screenHeight / 2 +70,17);
		        
		      break;
        }
	      // Rules page for the first mode: select starts that mode and the back keys return to the
	      // main menu. States 22 and 23 use the same layout for the other two modes.
	      case 21:
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	            
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.boldSmallFont);
          graph.drawString("Stop the clock at exact", midlet.screenWidth / 2, 40, 17);
          graph.drawString(" 5 second intervals. Do", midlet.screenWidth / 2, 60, 17);
          graph.drawString("this 12 times and the ", midlet.screenWidth / 2, 80, 17);
          graph.drawString("differential times will ", midlet.screenWidth / 2, 100, 17);
          graph.drawString("be added to give you your", midlet.screenWidth / 2, 120, 17);
          graph.drawString("exact score. As is obvious", midlet.screenWidth / 2, 140, 17);
          graph.drawString("the lowest score wins.", midlet.screenWidth / 2, 160, 17);

          graph.drawRect(37,192,101,9);
          graph.drawImage(midlet.progressImage,38,193,20);
	            
          break;
        }
	      case 22:
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	            
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.boldSmallFont);
          graph.drawString("Simple rules. How many", midlet.screenWidth / 2, 40, 17);
          graph.drawString("times can you stop the", midlet.screenWidth / 2, 60, 17);
          graph.drawString("clock in 5 seconds.", midlet.screenWidth / 2, 80, 17);
          graph.drawString("Set the record for the", midlet.screenWidth / 2, 100, 17);
          graph.drawString("quickest reaction time.", midlet.screenWidth / 2, 120, 17);
	            
          graph.drawRect(37,192,101,9);
          graph.drawImage(midlet.progressImage,38,193,20);
            
          break;
        }
        case 23:
        {
          graph.setColor(0, 0, 0);
          graph.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	            
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.boldSmallFont);
          graph.drawString("Be an Olympian in the true", midlet.screenWidth / 2, 40, 17);
          graph.drawString("sense. EQUAL existing Olympic", midlet.screenWidth / 2, 60, 17);
          graph.drawString("records to imbibe the spirit", midlet.screenWidth / 2, 80, 17);
		      graph.drawString("of the games.  ",midlet.screenWidth /2 ,100,17);
		      graph.drawString("Remember you have to   ",midlet.screenWidth/2, 120,17);
		      graph.drawString("exactly EQUAL the record",midlet.screenWidth/2, 140,17);
		      graph.drawString("timings not beat them.", midlet.screenWidth /2, 160,17); 
	            
          graph.drawRect(37,192,101,9);
          graph.drawImage(midlet.progressImage,38,193,20);
	            
          break;
        }
        // Notice shown before the scorecard mode list. Back and Continue labels sit in the bottom
        // corners. Select moves on to state 400, and the back keys return to the main menu.
        case 40:
        {
          graph.drawImage(midlet.menuBgImage, 0, 0, 20);
	          
          graph.setColor(255, 0, 0);
          graph.setFont(midlet.boldFont);
          graph.drawString("Global Scorecard", midlet.screenWidth / 2, 25, 17);
	          
          graph.setColor(0, 0, 0);
          graph.setFont(midlet.plainFont);
		      graph.drawString("Retrieval of", midlet.screenWidth / 2, midlet.screenHeight / 2 - 40, 17); 
		      graph.drawString("Global Scorecard", midlet.screenWidth / 2 , midlet.screenHeight / 2 -25,17);
          graph.drawString("will depend on", midlet.screenWidth / 2, midlet.screenHeight / 2 - 10,17);
		      graph.drawString("carrier networks", midlet.screenWidth / 2, midlet.screenHeight / 2 +5,17);
		      graph.drawString("and handset compatibility", midlet.screenWidth / 2, midlet.screenHeight / 2 +20,17); 
		      graph.drawString("Back",midlet.screenWidth - 2, midlet.screenHeight - 15,24);
		      graph.drawString("Continue",2, midlet.screenHeight - 15,20);
		        
		      break;
        }
      }
    }
    
    /**
     * Maps raw key codes to moves. Codes 50, 56, 42, 53 and 35 are the '2', '8', '*', '5' and '#'
     * keys, and the other codes in each group are handled the same way. Every key, handled or not,
     * ends in a repaint.
     */
    public final void keyPressed(int keyCode) {
      switch (keyCode)
	      {
        case 50: 
        case -1: 
        case 1: 

          if (SPLIT_SECOND.mainState == 1) {
              // Up with wrap: from the first row, length - 1 + 0 lands on the last, so on the
              // seven-item main menu index 0 becomes 6.
              selectedIndex = selectedIndex <= 0 ? mainMenuItems.length - 1 + selectedIndex : selectedIndex - 1;
          } else if ((SPLIT_SECOND.mainState == 2) || (SPLIT_SECOND.mainState == 30) || (SPLIT_SECOND.mainState == 400)) {
                selectedIndex = selectedIndex <= 0 ? gameModeItems.length - 1 + selectedIndex : selectedIndex - 1;
          } else if (SPLIT_SECOND.mainState == 3) {
              selectedIndex = selectedIndex <= 0 ? recordTimes.length - 1 + selectedIndex : selectedIndex - 1;
            }
			   else if (SPLIT_SECOND.mainState == 9) {
              selectedIndex = selectedIndex <= 0 ? midlet.menuItems.length - 1 + selectedIndex : selectedIndex - 1;
            }
          break;
        case 56: 
        case -2: 
        case 6:

          if (SPLIT_SECOND.mainState == 1) {
              // Down with wrap: from the last row back to 0, so 6 becomes 0 on the main menu.
              selectedIndex = selectedIndex >= mainMenuItems.length - 1 ? 0 : selectedIndex + 1;
          } else if ((SPLIT_SECOND.mainState == 2) || (SPLIT_SECOND.mainState == 30) || (SPLIT_SECOND.mainState == 400)) {
              selectedIndex = selectedIndex >= gameModeItems.length - 1 ? 0 : selectedIndex + 1;
          } else if (SPLIT_SECOND.mainState == 3) {
              selectedIndex = selectedIndex >= recordTimes.length - 1 ? 0 : selectedIndex + 1;
            } 
			  else if (SPLIT_SECOND.mainState == 9) {
              selectedIndex = selectedIndex >= midlet.menuItems.length - 1 ? 0 : selectedIndex + 1;		 
            }
          break;
        // The two select groups behave the same.
        case 42: 
        case -6: 
        case 21:

          handleSelect();
          break;
        case 53: 
        case -5: 
        case 20:

          handleSelect();
          break;
        // Back keys. In states not named below, such as the intro, help pages, pause menu or
        // top-five table, they only cause a repaint.
        case -7: 
		    case 22:
			case 35:
          if (SPLIT_SECOND.mainState == 2) {
              SPLIT_SECOND.mainState = 1;
              selectedIndex = 0;
          } else if ((SPLIT_SECOND.mainState == 3) || (SPLIT_SECOND.mainState == 21) ||
                              (SPLIT_SECOND.mainState == 22) || (SPLIT_SECOND.mainState == 23)
                              || (SPLIT_SECOND.mainState == 30) || (SPLIT_SECOND.mainState == 40)) {
              // Frees the record buttons whichever of these states is left, since they are drawn
              // only in state 3.
              releaseRecordButtons();
              selectedIndex = 0;
              SPLIT_SECOND.mainState = 1;
            } else if (SPLIT_SECOND.mainState == 4) {
                loadRecordButtons();
                SPLIT_SECOND.mainState = 3;
                selectedIndex = 0;
            }
          break;
      }
        
      repaint();
    }
    
    /**
     * Acts on a select press according to the current state. Only the two exit paths return early
     * and skip the final repaint.
     */
    private void handleSelect() {
      // Leaving the intro sets paused and clears midlet.running, which ends the run loop after its
      // current sleep. animThread is only dropped, not interrupted.
      if (SPLIT_SECOND.mainState == 0) {
        selectedIndex = 0;
			 		
        SPLIT_SECOND.mainState = 1;
        paused = true;
        animThread = null;        					
        midlet.running = false;
			 		
      } else if ((SPLIT_SECOND.mainState == 11) || (SPLIT_SECOND.mainState == 15)) {
          SPLIT_SECOND.mainState = 1;
      } else if (SPLIT_SECOND.mainState == 300) {
          selectedIndex = 3;
          SPLIT_SECOND.mainState = 1;		        
      } else if (SPLIT_SECOND.mainState == 1) {
          if (selectedIndex == 0) {					
              SPLIT_SECOND.mainState = 2;
          } else if (selectedIndex == 1) {
              SPLIT_SECOND.mainState = 11;
          } else if (selectedIndex == 2) {
                    // Flips the label between the two texts and leaves any other value as it is.
                    if (mainMenuItems[2].equals("Sound On")) {
                        mainMenuItems[2] = "Sound Off";
                    } else if (mainMenuItems[2].equals("Sound Off")) {
                        mainMenuItems[2] = "Sound On";
                    }
			 	    } else if (selectedIndex == 3) {
                           // The index is reset so the mode list opens on its first row.
                           SPLIT_SECOND.mainState = 30;
				                   selectedIndex = 0;
			 	    } else if (selectedIndex == 4) {
                           SPLIT_SECOND.mainState = 40;
			 	    } else if (selectedIndex == 5) {
                           SPLIT_SECOND.mainState = 15;
			 	    } else if (selectedIndex == 6) {
              //-------Call to an VServ function----------
				        midlet.destroyApp(true);
                //Adding config setting.
					      configHashTable = new Hashtable();
					      configHashTable.put("appId","YOUR_APP_ID");
				        // Exit path: destroyApp is called first, then a settings table holding an
				        // app id is built and passed, with the midlet, to a manager whose
				        // showAtEnd runs last.
				        VservManager vservManager = new VservManager(midlet,configHashTable);	 
                vservManager.showAtEnd();
                return;
            }
	 	    } else if(SPLIT_SECOND.mainState == 2) {
                if (selectedIndex == 0) {
                    SPLIT_SECOND.mainState = 21;
                } else if (selectedIndex == 1) {
                    SPLIT_SECOND.mainState = 22;
                } else if (selectedIndex == 2) {
                    SPLIT_SECOND.mainState = 23;
                }
		        } else if(SPLIT_SECOND.mainState == 21) {
                    selectedIndex = 0;
                    // Starting a game takes these steps: reset the game, drop this canvas's
                    // images, call midlet.loadImages(), record the mode, then show that mode's
                    // screen.
                    midlet.resetGame();
                    releaseAllImages();
                    midlet.loadImages();
				            // gameMode records the chosen mode as 1 to 3. Later code uses
				            // gameMode - 1 to index midlet.screens for resume or restart.
				            midlet.gameMode = 1;
          
                    midlet.display.setCurrent(midlet.screens[0]);
      
                } else if(SPLIT_SECOND.mainState == 22) {
                    selectedIndex = 0;
                    midlet.resetGame();
                    releaseAllImages();
                    midlet.loadImages();
                    midlet.gameMode = 2;
		        
                    midlet.display.setCurrent(midlet.screens[1]);
                } else if(SPLIT_SECOND.mainState == 23) {
                    // The third mode goes through the record list first, so its buttons are loaded
                    // now.
                    loadRecordButtons();
                    selectedIndex = 0;
                    SPLIT_SECOND.mainState = 3;
                } else if(SPLIT_SECOND.mainState == 3) {
                        releaseRecordButtons();
                        // The chosen time is copied before the list is left, and selectedIndex is
                        // kept so the detail page reads the same record.
                        selectedRecordTime = recordTimes[selectedIndex];
                        SPLIT_SECOND.mainState = 4;
                } else if(SPLIT_SECOND.mainState == 30) {
                    // Opens the top-five table for the mode still held in selectedIndex.
                    SPLIT_SECOND.mainState = 300;
                } else if(SPLIT_SECOND.mainState == 4) {
                    selectedIndex = 0;
                    // Confirming a record starts the third mode; selectedRecordTime was set when
                    // the record was picked.
                    midlet.resetGame();
                    releaseAllImages();
                    midlet.loadImages();
                    midlet.gameMode = 3;
                    
                    midlet.display.setCurrent(midlet.screens[2]);
                
				        } else if(SPLIT_SECOND.mainState == 40) {
                    selectedIndex = 0;
                    SPLIT_SECOND.mainState = 400;
				        } else if(SPLIT_SECOND.mainState == 400) {
                    // The score menu gets a 1-based mode number: row 0 becomes 1 and row 2 becomes
                    // 3.
                    midlet.menu.selectedRecord = selectedIndex + 1;
                    midlet.display.setCurrent(midlet.menu);
                    midlet.menu.show();
                } else if (SPLIT_SECOND.mainState == 9) {
                    // Row 0 swaps the images and returns to the game screen without resetting the
                    // game.
                    if (selectedIndex == 0) {
							            releaseAllImages();
                          midlet.loadImages();
                          // State 9 is the pause menu. Resume and restart both return to the
                          // screen of the last mode played, which requires gameMode to be 1 to
                          // 3.
                          midlet.display.setCurrent(midlet.screens[midlet.gameMode - 1]);
                    } else if (selectedIndex == 1) {
                          // Row 1 does the same as row 0 but resets the game first.
                          midlet.resetGame();
							            releaseAllImages();
                          midlet.loadImages();
                          midlet.display.setCurrent(midlet.screens[midlet.gameMode - 1]);
                    } else if (selectedIndex == 2) {
                          // Row 2 calls resetState and returns to the main menu instead of a game
                          // screen.
                          midlet.resetState();
                          selectedIndex = 0;
                          SPLIT_SECOND.mainState = 1;
                    	} else if (selectedIndex == 3) {
              //-------Call to an VServ function----------
				        midlet.destroyApp(true);
                //Adding config setting.
					      configHashTable = new Hashtable();
					      configHashTable.put("appId","YOUR_APP_ID");
				        // Same exit path as the main menu's last row.
				        VservManager vservManager = new VservManager(midlet,configHashTable);	 
                vservManager.showAtEnd();
                return;
            }		
				}						
        
        repaint();
	}
    
    /**
     * Loads the four record buttons in recordTimes order. A failed load prints its trace and
     * leaves the later slots unchanged.
     */
    private void loadRecordButtons() {
        try
        {
                recordButtons[0] = Image.createImage("/OLYMPIC_RECORD/btn_sprint.png");
                recordButtons[1] = Image.createImage("/OLYMPIC_RECORD/btn_freestlye.png");
                recordButtons[2] = Image.createImage("/OLYMPIC_RECORD/btn_hurdles.png");
				recordButtons[3] = Image.createImage("/OLYMPIC_RECORD/btn_cycling.png");
        }
        catch(Exception e)
        {
	      e.printStackTrace();
        }
    }
    
    /**
     * Nulls the record buttons, then requests garbage collection.
     */
    private void releaseRecordButtons() {
        recordButtons[0] = null;
        recordButtons[1] = null;
        recordButtons[2] = null;
		recordButtons[3] = null;
        System.gc();
    }
    
    /**
     * Drops the menu images held by the midlet and by this canvas, then requests garbage
     * collection. Every caller shown follows it with midlet.loadImages() before switching to a
     * game screen.
     */
    private void releaseAllImages() {
        midlet.btnOverImage = null;
        midlet.btnOverClockImage = null;
        midlet.btnImage=null;
        midlet.menuBgImage = null;
		loadingImage = null;
        introBackground = null;
        menuBackground = null;
        recordButtons[0] = null;
        recordButtons[1] = null;
        recordButtons[2] = null;
		recordButtons[3] = null;
        titleImages[0] = null;
        titleImages[1] = null;
        titleImages[2] = null;
        titleImages[3] = null;
        System.gc();
    }
    
	/**
	 * Reloads the midlet's button and background images, plus this canvas's record-page background
	 * and all four record buttons. The intro, title and loading images are not reloaded here.
	 */
	public final void loadMenuImages()
    {
        try
        {
                midlet.btnOverImage = Image.createImage("/btn_over.png");
                midlet.btnOverClockImage = Image.createImage("/btn_over_clock.png");
                midlet.btnImage = Image.createImage("/btn.png");
                midlet.menuBgImage = Image.createImage("/menubg.png");
                menuBackground = Image.createImage("/ORmenubg.png");
				recordButtons[0] = Image.createImage("/OLYMPIC_RECORD/btn_sprint.png");
                recordButtons[1] = Image.createImage("/OLYMPIC_RECORD/btn_freestlye.png");
                recordButtons[2] = Image.createImage("/OLYMPIC_RECORD/btn_hurdles.png");
				recordButtons[3] = Image.createImage("/OLYMPIC_RECORD/btn_cycling.png"); 
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Animation loop on animThread. It runs while midlet.running is true, ticking frameCounter
	 * about ten times a second.
	 */
	public final void run() {

        while(midlet.running) 
		{
			// The counter advances even while paused; only the repaint is skipped.
			frameCounter++;  

      if(!paused) 
			{
				repaint();
			}
        
			 try
			 {
				 // The 100 ms sleep sets the tick length that the intro cycle and the 40-tick
				 // loading bar are measured in.
				 Thread.sleep(100L);
		     }
					catch(InterruptedException e)
			 {
			 	e.printStackTrace();
			 }

		}
	}

}
