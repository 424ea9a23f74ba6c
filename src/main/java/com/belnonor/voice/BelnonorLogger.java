/*
 * A static logger that sends each message to logcat and to a daily file, each with its own level
 * check, and to the listener with no level check, all under one class lock. The daily file names
 * hold the date keys that dayOf parses back; those keys decide which files deleleOlderLogs
 * removes, which zipOlderLogs packs and which uploadLogs sends. Call setFilesDir first: until then
 * logDir is null, so nothing is written, rotation finds no files and uploads fail at once.
 * uploadLogs packs the chosen files into one archive, posts it asynchronously and reports the
 * result through uploadFailed or onUploadLogSuccess.
 */
package com.belnonor.voice;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Logger of the voice client. Each line goes to logcat and to a daily file (belnonor_logs/
 * yyyy-MM-dd.log under the app's files dir), each filtered by its own level, and to the event
 * listener's onLog. Past days are zipped, files older than the profile's rotate days are deleted,
 * and uploadLogs sends the files of a date range to the profile's log destination.
 */
class BelnonorLogger {

    private static final String TAG = "BelnonorLogger";
    private static final String LOG_DIR = "belnonor_logs";

    /**
     * Null until setFilesDir is called; while null, lines reach only logcat and the listener.
     */
    private static String filesDir;
    /**
     * Gets every logged line whatever the two levels are, and also the upload outcomes.
     */
    private static BelnonorVoiceClientEventListener eventListener;
    /**
     * With these defaults, debug lines appear in logcat but are not written to the file until
     * setLogFileLogLevel lowers the file level.
     */
    private static LogLevel logcatLogLevel = LogLevel.DEBUG;
    private static LogLevel fileLogLevel = LogLevel.INFO;
    /**
     * Only a positive rotateDays passed to setLoggerParams replaces this default.
     */
    private static int logRotateDays = 7;
    /**
     * One shared instance holds the upload URL and the file name of the last upload.
     */
    private static final LogDestinationDetails logDestination = new LogDestinationDetails();

    static void setFilesDir(String dir) {
        filesDir = dir;
    }

    static void setBelnonorVoiceClientEventListener(BelnonorVoiceClientEventListener listener) {
        eventListener = listener;
    }

    static void setLogcatLogLevel(LogLevel level) {
        logcatLogLevel = level;
    }

    static void setLogFileLogLevel(LogLevel level) {
        fileLogLevel = level;
    }

    /** Log upload target (the subscriber's log URL) and how many days of files are kept. */
    static void setLoggerParams(String logDestinationUrl, Integer rotateDays) {
        // The URL is stored even when it is null, and a null URL makes the next uploadLogs fail
        // with "Log destination is not set".
        logDestination.setLogDestinationUrl(logDestinationUrl);
        if (rotateDays != null && rotateDays > 0) {
            logRotateDays = rotateDays;
        }
    }

    static void debug(String tag, String message) {
        log(LogLevel.DEBUG, tag, message);
    }

    static void info(String tag, String message) {
        log(LogLevel.INFO, tag, message);
    }

    static void warning(String tag, String message) {
        log(LogLevel.WARNING, tag, message);
    }

    static void error(String tag, String message) {
        log(LogLevel.ERROR, tag, message);
    }

    /**
     * Levels are compared by enum order, so a threshold lets through its own level and the ones
     * above it: a file level of INFO writes INFO, WARNING and ERROR and drops DEBUG. Because the
     * method is synchronized, lines from different threads are appended whole and never
     * interleave.
     */
    private static synchronized void log(LogLevel level, String tag, String message) {
        if (level.compareTo(logcatLogLevel) >= 0) {
            // Maps the four levels to Android priorities. String.valueOf makes a null message
            // print as "null".
            Log.println(level == LogLevel.ERROR ? Log.ERROR : level == LogLevel.WARNING ? Log.WARN
                    : level == LogLevel.INFO ? Log.INFO : Log.DEBUG, tag, String.valueOf(message));
        }
        // logDir creates the directory again if it has been removed.
        File dir = logDir();
        if (dir != null && level.compareTo(fileLogLevel) >= 0) {
            Date now = new Date();
            // The file is opened in append mode. The day name and the timestamp both come from the
            // same now, so a line written just before midnight goes into the file whose date
            // matches its timestamp.
            try (FileWriter writer = new FileWriter(new File(dir, dayFormat().format(now) + ".log"), true)) {
                writer.write(timeFormat().format(now) + " " + level + " " + tag + ": " + message + "\n");
            } catch (IOException e) {
                // The error goes straight to Log.w, because calling log() here would try the same
                // file again.
                Log.w(TAG, "Cannot write log file: " + e.getMessage());
            }
        }
        // No level check applies here: the listener gets DEBUG lines even when logcat and the file
        // filter them out.
        if (eventListener != null) {
            eventListener.onLog(level, tag, message);
        }
    }

    /** Deletes log files (plain or zipped) older than the rotate days. */
    static synchronized void deleleOlderLogs() {
        // The cutoff is now minus the rotate days, for example 7 × 86,400,000 = 604,800,000 ms.
        // The 24L keeps the arithmetic in long. A file's day is its local midnight, so with 7 days
        // at 09:00 on day 10 the file for day 3 is deleted and the file for day 4 is kept.
        long oldest = System.currentTimeMillis() - logRotateDays * 24L * 60 * 60 * 1000;
        for (File file : logFiles()) {
            Date day = dayOf(file);
            // This covers both .log and .zip files, because dayOf strips whatever extension there
            // is. Files whose names do not parse as a day are left alone.
            if (day != null && day.getTime() < oldest && !file.delete()) {
                Log.w(TAG, "Cannot delete old log file " + file.getName());
            }
        }
    }

    /** Zips each past day's plain log file and removes the plain file. */
    static synchronized void zipOlderLogs() {
        String today = dayFormat().format(new Date());
        for (File file : logFiles()) {
            String name = file.getName();
            // Skips files that are already zipped and today's file, which is still being appended
            // to.
            if (!name.endsWith(".log") || name.startsWith(today)) {
                continue;
            }
            // A name such as yyyy-MM-dd.log becomes yyyy-MM-dd.zip in the same directory.
            File zip = new File(file.getParentFile(), name.replace(".log", ".zip"));
            try {
                zipFiles(zip, new File[]{file});
                // The plain file is deleted only if zipFiles returned without an exception; when
                // it fails, the plain file stays and is tried again on the next call.
                file.delete();
            } catch (IOException e) {
                Log.w(TAG, "Cannot zip log file " + name + ": " + e.getMessage());
            }
        }
    }

    /**
     * Sends the log files of the days from startDate to endDate, zipped together with the problem
     * description, to the log destination; the outcome reaches the listener's onUploadLogSuccess
     * or onUploadLogFailure.
     */
    static void uploadLogs(Date startDate, Date endDate, String problemDescription) {
        String url = logDestination.getLogDestinationUrl();
        // Fails at once when there is no URL or no files directory, before any file work is done.
        if (url == null || filesDir == null) {
            uploadFailed("Log destination is not set");
            return;
        }
        List<File> files = new ArrayList<>();
        for (File file : logFiles()) {
            Date day = dayOf(file);
            // The start is cut back to its midnight, so a start time of 14:30 still includes that
            // day's file. A file's day is midnight, so any endDate during a day includes that day.
            // Both the .log and the .zip of a day are taken if both exist.
            if (day != null && !day.before(dayStart(startDate)) && !day.after(endDate)) {
                files.add(file);
            }
        }
        if (files.isEmpty()) {
            uploadFailed("No logs in the given dates");
            return;
        }
        // The archive goes in filesDir rather than belnonor_logs, so logFiles never lists it. Each
        // upload writes over it.
        File zip = new File(filesDir, "belnonor_logs_upload.zip");
        try {
            // Each day's file becomes one entry under its own name, so days that are already
            // zipped end up as zips inside the archive.
            zipFiles(zip, files.toArray(new File[0]));
        } catch (IOException e) {
            uploadFailed("Cannot pack logs: " + e.getMessage());
            return;
        }
        logDestination.setLogDestinationFilename(zip.getName());
        // A multipart form with the text part "description" and the archive as the "file" part.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("description", problemDescription)
                .addFormDataPart("file", logDestination.getLogDestinationFilename(),
                        RequestBody.create(MediaType.parse("application/zip"), zip))
                .build();
        // The request posts to the destination URL with "/logs" appended and sends the
        // subscriber's access token as a bearer token.
        Request request = new Request.Builder()
                .url(url + "/logs")
                .addHeader("Authorization", "Bearer " + SubscriberAuthentication.getInstance().getAccessToken())
                .post(body)
                .build();
        // enqueue returns at once. The callbacks below, and so the listener's upload callbacks,
        // run on an OkHttp thread rather than the caller's thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The temporary archive is deleted whichever way the upload ends.
                zip.delete();
                uploadFailed("Log upload failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                zip.delete();
                // The body is closed before the status is checked; isSuccessful (2xx) and code
                // come from the status line, which is still available.
                response.close();
                if (response.isSuccessful()) {
                    if (eventListener != null) {
                        eventListener.onUploadLogSuccess();
                    }
                } else {
                    uploadFailed("Log upload failed with code " + response.code());
                }
            }
        });
    }

    /**
     * Logs the message at ERROR, which also reaches onLog, and then reports UPLOAD_LOG_FAILURE
     * with the same message.
     */
    private static void uploadFailed(String message) {
        error(TAG, message);
        if (eventListener != null) {
            eventListener.onUploadLogFailure(new DefaultBelnonorVoiceError(ErrorType.UPLOAD_LOG_FAILURE, message));
        }
    }

    private static File logDir() {
        if (filesDir == null) {
            return null;
        }
        File dir = new File(filesDir, LOG_DIR);
        // Returns null if the directory can neither be found nor created, so callers skip all file
        // work.
        return (dir.isDirectory() || dir.mkdirs()) ? dir : null;
    }

    private static File[] logFiles() {
        File dir = logDir();
        // listFiles returns null on an I/O error; an empty array takes its place so loops run zero
        // times.
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /** The day a log file is for, from its name, or null for a file that is no daily log. */
    private static Date dayOf(File file) {
        String name = file.getName();
        // For "x.log" the text before the last dot, "x", is parsed. A name with a dot only at its
        // start, or with no dot, gives null.
        int dot = name.lastIndexOf('.');
        try {
            return dot > 0 ? dayFormat().parse(name.substring(0, dot)) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date dayStart(Date date) {
        try {
            // Formatting and then parsing drops the time of day, which leaves local midnight. If
            // parsing fails, the date is returned unchanged.
            return dayFormat().parse(dayFormat().format(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private static void zipFiles(File zip, File[] files) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    // read returns -1 at the end of the stream, which ends the copy.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }

    /**
     * A new formatter is made on every call because SimpleDateFormat is not thread-safe and
     * uploadLogs is not synchronized. Locale.US keeps the digits ASCII, so file names parse back
     * the same on any device locale.
     */
    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }
}
