// Stand-in for the SVGA player's (com.opensource.svgaplayer) view: an ImageView that shows its
// SVGADrawable from startAnimation() until stopAnimation().
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Stops and clears the drawable. */
    public void stopAnimation() {
        setImageDrawable(null);
    }
}
