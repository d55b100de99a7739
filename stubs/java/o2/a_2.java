package o2;

/**
 * Stand-in for the SmartOne printer SDK's listener holder.
 */
public final class a_2 {
    /**
     * Hears the printer: P an error code with its message, k the end of a print, y a status text.
     */
    public interface a_3 {
        void P(int code, String message);

        void k();

        void y(String status);
    }
}
