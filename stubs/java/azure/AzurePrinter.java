package azure;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the built-in printer of Azure terminals (a device, not rebuilt). It exists only on
 * a device whose Build.MANUFACTURER is "AZURE"; elsewhere the constructor throws, as the SDK does
 * without its printer. Everything it is given is kept in output, in order, and printed.
 */
public class AzurePrinter {
    public static final String MANUFACTURER = "AZURE";
    public static final List<String> output = new ArrayList<>();

    public AzurePrinter(Context context) {
        if (!MANUFACTURER.equals(Build.MANUFACTURER)) {
            throw new IllegalStateException("no Azure printer on " + Build.MANUFACTURER);
        }
    }

    /** Starts a new receipt. */
    public void begin() {
        put("begin");
    }

    /** Sets the font and its density. */
    public void setFont(Font font, int density) {
        put("font " + font.name() + " " + density);
    }

    /** Adds one line of text. */
    public void addText(String text, float size, boolean bold, Alignment align) {
        put("text '" + text + "' size=" + size + " bold=" + bold + " align=" + align);
    }

    /** Prints the receipt. */
    public void print() {
        put("print");
    }

    /** Feeds and cuts the paper. */
    public void cut() {
        put("cut");
    }

    private static void put(String line) {
        output.add(line);
        System.out.println("[azure printer] " + line);
    }
}
