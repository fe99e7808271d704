import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The Global Scorecard. The scores live on the game server whose address is the app property
 * Scorecard-URL. A GET with ?mode=N answers that mode's scores best first, one "name TAB score"
 * line each; a POST of the lines mode, score, name, region and tag submits a score.
 */
public class MenuScreen extends Form implements CommandListener, Runnable {

    SPLIT_SECOND midlet;
    // 1 Five Second Marathon, 2 Fastest Finger, 3 Olympic Records.
    int selectedRecord;

    public MenuScreen(SPLIT_SECOND midlet) {
        super("Global Scorecard");
        this.midlet = midlet;
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Retrieves the scores of selectedRecord off the event thread.
     */
    public void show() {
        deleteAll();
        // selectedRecord runs 1 to 3 while gameModeItems is indexed from 0, so mode 1 shows item
        // 0.
        append("Retrieving " + midlet.canvas.gameModeItems[selectedRecord - 1] + "...\n");
        // Connector.open and the reads block, so the request runs on its own thread while the form
        // shows the Retrieving line.
        new Thread(this).start();
    }

    public void run() {
        String mode = midlet.canvas.gameModeItems[selectedRecord - 1];
        try {
            String lines = exchange(midlet.getAppProperty("Scorecard-URL") + "?mode=" + selectedRecord, null);
            // Clears the Retrieving line before the list or the notice is shown.
            deleteAll();
            // The title line comes first, then the server's lines with each tab shown as a space:
            // "Ann\t512" shows as "Ann 512".
            append(mode + "\n" + lines.replace('\t', ' '));
        } catch (Exception e) {
            deleteAll();
            append("The Global Scorecard can't be reached.\n");
        }
    }

    /**
     * Sends a saved score and the profile to the server, off the event thread.
     */
    void submit(int mode, int score) {
        // The body is built on the calling thread, so it carries the profile as it is when submit
        // is called.
        final String body = mode + "\n" + score + "\n" + midlet.profileName + "\n" + midlet.profileRegion + "\n" + midlet.profileTag + "\n";
        new Thread() {
            public void run() {
                try {
                    exchange(midlet.getAppProperty("Scorecard-URL"), body);
                } catch (Exception e) {
                    // A failed submit is only printed; RecordScreen has already saved the score to
                    // the record store.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A GET when body is null, else a POST of body. Returns the reply's text.
     */
    static String exchange(String url, String body) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        try {
            if (body != null) {
                // The method must be set before the output stream is opened, while the connection
                // is still being set up.
                connection.setRequestMethod(HttpConnection.POST);
                OutputStream out = connection.openOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Asking for the response code sends the request. Only 200 is accepted.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int b;
            // Reads to end of stream one byte at a time, so no content length is needed.
            while ((b = in.read()) != -1) {
                reply.write(b);
            }
            in.close();
            // Decoded as UTF-8, the same encoding the body is sent in.
            return new String(reply.toByteArray(), "UTF-8");
        } finally {
            // Runs on every path, including the thrown non-200 reply.
            connection.close();
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Back to the main menu, with the cursor at the top.
        midlet.canvas.selectedIndex = 0;
        SPLIT_SECOND.mainState = 1;
        midlet.display.setCurrent(midlet.canvas);
    }
}
