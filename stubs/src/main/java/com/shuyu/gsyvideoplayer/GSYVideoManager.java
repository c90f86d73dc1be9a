// Stand-in for GSYVideoPlayer's manager (com.shuyu.gsyvideoplayer.GSYVideoManager). No video
// player is part of this build, so no video is ever shown in full-window mode.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    /** Leaves full-window video mode if it is showing; false: it was not showing. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
