package W1;

/**
 * Stand-in for the Sunmi printer SDK's exception for a failed bind or unbind.
 */
public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
