package smartone;

/**
 * Stand-in for the SmartOne printer SDK's listener: onError hears an error code with its message,
 * onFinish the end of a print, onStatus a status text.
 */
public interface PrintListener {
    void onError(int code, String message);

    void onFinish();

    void onStatus(String status);
}
