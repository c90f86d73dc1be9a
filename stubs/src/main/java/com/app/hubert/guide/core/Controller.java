// Stand-in for NewbieGuide's (com.app.hubert.guide) controller: shows the pages one after another
// as an overlay on the activity's decor view (dimmed, with the highlighted views left clear) and
// takes it away again.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final OnGuideChangedListener onGuideChangedListener;
    private final OnPageChangedListener onPageChangedListener;
    private final List<GuidePage> pages;
    private final ViewGroup decor;
    private final SharedPreferences prefs;
    private GuideLayout current;
    private int index;
    private boolean showing;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        onGuideChangedListener = builder.onGuideChangedListener;
        onPageChangedListener = builder.onPageChangedListener;
        pages = new ArrayList<>(builder.pages);
        decor = (ViewGroup) activity.getWindow().getDecorView();
        prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    /** Shows page 0 after the next layout pass, unless this label was shown before and alwaysShow is off. */
    public void show() {
        final int shown = prefs.getInt(label, 0);
        // An empty label is accepted here and its count is kept under the key "", whereas
        // NewbieGuide throws when no label was set.
        if ((!alwaysShow && shown > 0) || pages.isEmpty()) return;
        decor.post(() -> {
            if (showing || activity.isFinishing()) return;
            showing = true;
            prefs.edit().putInt(label, shown + 1).apply();
            showPage(0);
            if (onGuideChangedListener != null) onGuideChangedListener.onShowed(this);
        });
    }

    public void showPage(int position) {
        if (position < 0 || position >= pages.size()) return;
        if (current != null) decor.removeView(current);
        index = position;
        GuidePage page = pages.get(position);
        GuideLayout layout = new GuideLayout(activity);
        current = layout;
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View pageView = null;
        if (page.getLayoutResId() != 0) {
            pageView = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(pageView);
            for (int id : page.getClickToDismissIds()) {
                View v = pageView.findViewById(id);
                if (v != null) v.setOnClickListener(x -> showNextOrRemove());
            }
        }
        int[] origin = new int[2];
        decor.getLocationInWindow(origin);
        for (int i = 0; i < page.getHighLights().size(); i++) {
            View target = page.getHighLights().get(i);
            if (target == null) continue;
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            Rect rect = new Rect(loc[0] - origin[0], loc[1] - origin[1],
                    loc[0] - origin[0] + target.getWidth(), loc[1] - origin[1] + target.getHeight());
            layout.holes.add(rect);
            if (page.getRelativeGuides().get(i) != null) page.getRelativeGuides().get(i).getGuideLayout(layout, rect);
        }
        if (page.isEverywhereCancelable()) layout.setOnClickListener(x -> showNextOrRemove());
        if (page.getOnLayoutInflatedListener() != null) page.getOnLayoutInflatedListener().onLayoutInflated(pageView, this);
        if (onPageChangedListener != null) onPageChangedListener.onPageChanged(position);
    }

    public void remove() {
        if (!showing) return;
        showing = false;
        if (current != null) decor.removeView(current);
        current = null;
        if (onGuideChangedListener != null) onGuideChangedListener.onRemoved(this);
    }

    private void showNextOrRemove() {
        if (index < pages.size() - 1) showPage(index + 1);
        else remove();
    }

    /** The overlay: dims everything but the highlighted rects and swallows touches. */
    private static final class GuideLayout extends FrameLayout {
        final List<Rect> holes = new ArrayList<>();
        private final Paint paint = new Paint();
        private final Path path = new Path();

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(0xB2000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (Rect r : holes) path.addRect(r.left, r.top, r.right, r.bottom, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
