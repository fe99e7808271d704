import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Saves a score to its mode's Top 5, opened from the "Submit your score" prompt. Records 1 to 3 of
 * the record store hold the Top 5 of modes 1 to 3 in the form that SPLIT_SECOND.loadSavedRecords
 * parses; record 1 also carries the profile.
 */
public class RecordScreen extends Form implements CommandListener {

    /**
     * entries[i] holds the text of record i + 1 as last loaded or saved.
     */
    static String[] entries = new String[3];
    SPLIT_SECOND game;
    boolean submit;
    int score;
    int mode;
    TextField nameField;
    TextField regionField;
    TextField tagField;

    /**
     * submit is the prompt's Yes: the score also goes to the Global Scorecard. mode is 1 to 3.
     */
    public RecordScreen(boolean submit, int score, int mode, SPLIT_SECOND game) {
        super("Save your score");
        this.submit = submit;
        this.score = score;
        this.mode = mode;
        this.game = game;
        append("Score: " + score);
        nameField = new TextField("Name", game.profileName, 20, TextField.ANY);
        regionField = new TextField("Region", game.profileRegion, 20, TextField.ANY);
        tagField = new TextField("Tag", game.profileTag, 20, TextField.ANY);
        append(nameField);
        append(regionField);
        append(tagField);
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }

    /**
     * record is 1 to 3. A record that was never added leaves its entry unchanged; a record with no
     * data reads as "".
     */
    static void load(int record) {
        try {
            RecordStore store = RecordStore.openRecordStore("scores", true);
            // Record IDs are issued from 1 upward, so an ID below the next one has been added.
            if (record < store.getNextRecordID()) {
                byte[] data = store.getRecord(record);
                entries[record - 1] = data == null ? "" : new String(data);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public void commandAction(Command c, Displayable d) {
        String name = nameField.getString().trim();
        // An empty name is not saved, and the screen stays.
        if (name.length() == 0) {
            return;
        }
        game.profileName = name;
        game.profileRegion = regionField.getString();
        game.profileTag = tagField.getString();
        addToTopFive(game.savedNames[mode - 1], game.savedValues[mode - 1], name);
        // Saved before the submit starts, so the local Top 5 is kept whatever the network does.
        save();
        if (submit) {
            game.menu.submit(mode, score);
        }
        game.canvas.loadMenuImages();
        SPLIT_SECOND.mainState = 1;
        game.display.setCurrent(game.canvas);
    }

    /**
     * Lower is better in modes 1 and 3, higher in mode 2. A slot whose name is empty is free. The
     * score goes in at its rank and the sixth drops off.
     */
    private void addToTopFive(String[] names, int[] values, String name) {
        int rank = 0;
        // Ties rank behind the existing score: in mode 1, values 120, 250, 300 with score 250 stop
        // at rank 2.
        while (rank < 5 && !names[rank].equals("")
                && (mode == 2 ? values[rank] >= score : values[rank] <= score)) {
            rank++;
        }
        // Worse than all five filled slots, so the score is not kept.
        if (rank == 5) {
            return;
        }
        // Shifts from the bottom up so each slot is copied before it is overwritten; slot 4 drops
        // off.
        for (int i = 4; i > rank; i--) {
            names[i] = names[i - 1];
            values[i] = values[i - 1];
        }
        names[rank] = name;
        values[rank] = score;
    }

    private void save() {
        // Entry j is followed by marks[2j] and its value by marks[2j+1], e.g. "Ann@3/" for slot 0.
        // loadSavedRecords must split on the same marks.
        char[] marks = {'@', '/', '*', '~', '^', '(', ')', '!', '#', '%'};
        try {
            RecordStore store = RecordStore.openRecordStore("scores", true);
            // setRecord needs an existing ID, so empty records 1 to 3 are added on the first save.
            while (store.getNextRecordID() <= 3) {
                store.addRecord(null, 0, 0);
            }
            for (int i = 0; i < 3; i++) {
                StringBuffer entry = new StringBuffer();
                for (int j = 0; j < 5; j++) {
                    entry.append(game.savedNames[i][j]).append(marks[2 * j]);
                    entry.append(game.savedValues[i][j]).append(marks[2 * j + 1]);
                }
                if (i == 0) {
                    // Only record 1 carries the profile, after its Top 5, as name&region$tag+.
                    entry.append(game.profileName).append('&').append(game.profileRegion).append('$').append(game.profileTag).append('+');
                }
                entries[i] = entry.toString();
                byte[] data = entries[i].getBytes();
                store.setRecord(i + 1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
}
