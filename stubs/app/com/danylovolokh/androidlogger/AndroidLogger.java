package com.danylovolokh.androidlogger;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for AndroidLogger, which no registry here serves: it makes the log folder and the log
 * file that the app names.
 */
public class AndroidLogger {

    public static File getDefaultLogFilesDirectory(Context context) {
        return new File(context.getFilesDir(), "logs");
    }

    public static void initialize(Context context, File logFilesDirectory, String logFileName,
                                  int maxFileSize, boolean logToLogcat) throws IOException {
        if (!logFilesDirectory.isDirectory() && !logFilesDirectory.mkdirs()) {
            throw new IOException("Can't make " + logFilesDirectory);
        }
        File logFile = new File(logFilesDirectory, logFileName + ".log");
        if (!logFile.exists() && !logFile.createNewFile()) {
            throw new IOException("Can't make " + logFile);
        }
    }
}
