// Stand-in for AndroidUtilCode's (com.blankj.utilcode.util) application holder: finds the
// Application through ActivityThread and keeps the list of live activities for ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

final class Utils {
    private static Application app;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    private Utils() {
    }

    static synchronized Application getApp() {
        Object a;
        try {
            a = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No Application", e);
        }
        if (a == null && app == null) throw new IllegalStateException("No Application yet");
        // A new Application (Robolectric makes one per test) gets its own list of activities.
        if (a != null && a != app) {
            app = (Application) a;
            synchronized (ACTIVITIES) { ACTIVITIES.clear(); }
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle state) { track(activity); }
                @Override public void onActivityStarted(Activity activity) { track(activity); }
                @Override public void onActivityResumed(Activity activity) { track(activity); }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) {
                    synchronized (ACTIVITIES) { ACTIVITIES.remove(activity); }
                }
            });
        }
        return app;
    }

    /** Moves (or adds) the activity to the top of the list. */
    static void track(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }
    }
}
