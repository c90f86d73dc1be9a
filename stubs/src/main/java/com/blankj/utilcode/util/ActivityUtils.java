// Stand-in for AndroidUtilCode's ActivityUtils (com.blankj.utilcode.util), 1.2x call form.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Finishes every live activity, the topmost first. */
    public static void finishAllActivities() {
        Utils.getApp();
        List<Activity> list;
        synchronized (Utils.ACTIVITIES) {
            list = new ArrayList<>(Utils.ACTIVITIES);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) list.get(i).finish();
        }
    }
}
