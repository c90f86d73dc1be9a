// Stand-in for AndroidUtilCode's CrashUtils (com.blankj.utilcode.util), 1.2x call form: an
// uncaught-exception handler that hands a crash report to the listener, then to the previous
// handler.
package com.blankj.utilcode.util;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {
    private CrashUtils() {
    }

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    public static void init(final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println("Time Of Crash: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            pw.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            pw.println("Thread: " + thread.getName());
            e.printStackTrace(pw);
            pw.flush();
            // Only the listener gets the report here; AndroidUtilCode's CrashUtils also writes it
            // to a file in its crash dir.
            if (listener != null) listener.onCrash(sw.toString(), e);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }
}
