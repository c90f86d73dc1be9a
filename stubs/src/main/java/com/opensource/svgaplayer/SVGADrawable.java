// Stand-in for the SVGA player's (com.opensource.svgaplayer) drawable. The animation itself is not
// rendered: the drawable draws the dynamic texts, one per line, centred in its bounds.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int count = dynamicItem.dynamicText.size();
        int i = 0;
        for (Map.Entry<String, String> e : dynamicItem.dynamicText.entrySet()) {
            TextPaint paint = dynamicItem.dynamicTextPaint.get(e.getKey());
            float lineHeight = paint.getFontSpacing();
            // Anko's own createIntent adds no flag here. This stub adds FLAG_ACTIVITY_NEW_TASK
            // whenever the context is not an Activity.
            float y = b.exactCenterY() - lineHeight * count / 2f + lineHeight * (i + 1) - paint.descent();
            canvas.drawText(e.getValue(), b.exactCenterX() - paint.measureText(e.getValue()) / 2f, y, paint);
            i++;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (TextPaint p : dynamicItem.dynamicTextPaint.values()) p.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (TextPaint p : dynamicItem.dynamicTextPaint.values()) p.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
