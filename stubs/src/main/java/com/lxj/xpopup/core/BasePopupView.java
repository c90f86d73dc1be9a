// Stand-in for XPopup's (com.lxj.xpopup) popup base: a full-screen dimmed layer added over the
// activity's decor view. The popup's content is built on the first show, then onCreate() runs;
// a tap outside the content or dismiss() takes it away and runs onDismiss().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public class BasePopupView extends FrameLayout {
    private PopupAnimation popupAnimation;
    private boolean autoOpenSoftInput;
    private boolean created;
    private boolean show;
    private View contentView;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(v -> dismiss());
    }

    /** Set by XPopup.Builder.asCustom. */
    public void setOptions(PopupAnimation animation, boolean autoOpenSoftInput) {
        popupAnimation = animation;
        this.autoOpenSoftInput = autoOpenSoftInput;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content view into this layer; called once, before onCreate(). */
    View createContent() {
        return null;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return show;
    }

    public BasePopupView show() {
        if (show) return this;
        Activity activity = activity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            contentView = createContent();
            if (contentView != null) contentView.setClickable(true);
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show = true;
        if (contentView != null && popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            contentView.setScaleX(0.85f);
            contentView.setScaleY(0.85f);
            contentView.setAlpha(0f);
            contentView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start();
        }
        if (autoOpenSoftInput) {
            EditText edit = firstEditText(this);
            if (edit != null && edit.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return this;
    }

    public void dismiss() {
        if (!show) return;
        show = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
