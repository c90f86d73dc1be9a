// Stand-in for AndroidUtilCode's AdaptScreenUtils (com.blankj.utilcode.util), 1.2x call form:
// scales the pt unit so that the screen height is designHeight pt.
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AdaptScreenUtils {
    private AdaptScreenUtils() {
    }

    public static Resources adaptHeight(Resources resources, int designHeight) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        // TypedValue turns 1pt into xdpi / 72 px.
        dm.xdpi = dm.heightPixels * 72f / designHeight;
        return resources;
    }
}
