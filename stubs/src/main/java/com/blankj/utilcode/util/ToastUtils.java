// Stand-in for AndroidUtilCode's ToastUtils (com.blankj.utilcode.util), 1.2x call form.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows a short toast on the main thread, from any thread. */
    public static void showShort(final String text) {
        // ToastUtils cancels earlier toasts; this doesn't.
        Runnable show = () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
