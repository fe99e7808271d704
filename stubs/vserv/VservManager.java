import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK, which is an ad service and is not rebuilt here. It shows no ad:
 * showAtStart does the SDK's part of the start for the MIDlet, and showAtEnd ends the MIDlet.
 */
public class VservManager {

    public static boolean startMainApp;
    MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        SPLIT_SECOND game = (SPLIT_SECOND) midlet;
        game.constructorMainApp();
        startMainApp = true;
        game.startMainApp();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
