// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not
// present here: the view shows a label saying so, the lifecycle calls have nothing to drive and
// no input event is consumed.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        TextView label = new TextView(context);
        label.setText("Unity engine not present");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** No engine takes the event, so it is reported as not handled. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
