/*
 * Static logging facade: each call is checked against one global level, then passed to a single
 * LoggingAPI sink. The default sink is AndroidLogger when android.util.Log loads and JULLogger
 * otherwise; setLogProvider can send "tag:message" to a client's onLog instead, and null restores
 * the default.
 */
package net.obvovan.cloudonixsdk.utils;

import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

public abstract class SDKLogger {

    @FunctionalInterface
    public interface LoggingAPI {
        void log(int level, String t, String message);
    }

    private static LoggingAPI logger;
    static {
        initDefaultLogger();
    }

    static void initDefaultLogger() {
        try {
            Class.forName("android.util.Log");
            logger = new AndroidLogger();
        } catch (ClassNotFoundException ignore) {
            logger = new JULLogger();
        }
    }

    public static void setLogProvider(CloudonixSDKClient client) {
        if (client == null)
            initDefaultLogger();
        else
            logger = (level, t, msg) -> client.onLog(level, t + ":" + msg);
    }

    /**
     * Starts at 0, which silences every call; a message passes when this is at least its level,
     * e.g. 3 lets e, v, w and i through but drops d.
     */
    private static int mLogLevel = 0;

    public static void setLogLevel(int level) {
        // Clamps the input to 0..6, so -1 becomes 0 and 9 becomes 6.
        if (level > 6) level = 6;
        mLogLevel = level < 0 ? 0 : level;
    }

    public static void v(String t, String s) {
        if (mLogLevel < 1) return;

        logger.log(1, t, s);
    }

    public static void d(String t, String s) {
        if (mLogLevel < 4) return;

        logger.log(4, t, s);
    }

    public static void i(String t, String s) {
        if (mLogLevel < 3) return;

        logger.log(3, t, s);
    }

    public static void w(String t, String s) {
        if (mLogLevel < 2) return;

        logger.log(2, t, s);
    }

    public static void e(String t, String s) {
        if (mLogLevel < 1) return;

        logger.log(1, t, s);
    }

    public static int getLogLevel() {
        return mLogLevel;
    }

}
