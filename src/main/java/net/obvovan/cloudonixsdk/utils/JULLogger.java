/*
 * Routes SDK log lines to java.util.logging, using the tag as the logger name and turning the
 * SDK's integer level into a JUL Level.
 */
package net.obvovan.cloudonixsdk.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * java.util.logging sink, used where android.util.Log is absent; SDK levels 1 error, 2 warn, 3 info,
 * 4 and above debug.
 */
public class JULLogger implements SDKLogger.LoggingAPI {
    @Override
    public void log(int level, String TAG, String message) {
        // Levels below 1 count as errors too: 0 and -3 map to SEVERE, 2 to WARNING, 3 to INFO, and
        // 4 or 9 to FINE. FINE lies below JUL's default INFO threshold, so debug lines stay hidden
        // unless the logging configuration lowers it.
        Level julLevel = level <= 1 ? Level.SEVERE : level == 2 ? Level.WARNING : level == 3 ? Level.INFO : Level.FINE;
        // Logger.getLogger gives back the same named logger for a repeated tag, so every call with
        // one TAG shares a single logger.
        Logger.getLogger(TAG).log(julLevel, message);
    }
}
