package host;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Android's print spooler, which the Robolectric host lacks: a shadow of
 * PrintManager (robolectric.properties) that keeps and prints the name of each print job handed
 * to it, with its document adapter. No printer service renders the document here.
 */
@Implements(PrintManager.class)
public class PrintSpooler {
    public static final List<String> jobNames = new ArrayList<>();
    public static final List<PrintDocumentAdapter> documents = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        jobNames.add(printJobName);
        documents.add(documentAdapter);
        System.out.println("[print spooler] job: " + printJobName);
        return null;
    }

    /** Forgets the jobs, as a new device would. */
    public static void reset() {
        jobNames.clear();
        documents.clear();
    }
}
