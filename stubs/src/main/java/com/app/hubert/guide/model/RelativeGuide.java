// Stand-in for NewbieGuide's (com.app.hubert.guide) tip placed next to a highlighted view.
// The tip's top-left corner is put at the highlight's left/top edge for TOP, its left/bottom
// edge for BOTTOM, its right/top edge for RIGHT and to the left of its left/top edge for LEFT;
// subclasses move it further in offsetMargin.
package com.app.hubert.guide.model;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    private final int layout;
    private final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    /** Inflates the tip and places it in parent (a FrameLayout) next to the highlight rect. */
    public final View getGuideLayout(ViewGroup parent, Rect highlight) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        MarginInfo info = new MarginInfo();
        info.gravity = Gravity.LEFT | Gravity.TOP;
        info.leftMargin = highlight.left;
        info.topMargin = highlight.top;
        switch (gravity) {
            case Gravity.LEFT:
                info.leftMargin = highlight.left - view.getMeasuredWidth();
                break;
            case Gravity.RIGHT:
                info.leftMargin = highlight.right;
                break;
            case Gravity.BOTTOM:
                info.topMargin = highlight.bottom;
                break;
            // TOP leaves the tip's top at the highlight's top, over it; the library puts the tip
            // above the highlight.
            default:
                break;
        }
        offsetMargin(info, parent, view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, info.gravity);
        lp.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
        parent.addView(view, lp);
        onLayoutInflated(view);
        return view;
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    protected void onLayoutInflated(View view) {
    }
}
