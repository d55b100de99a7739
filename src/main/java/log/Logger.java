package log;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class Logger {
	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}
}
