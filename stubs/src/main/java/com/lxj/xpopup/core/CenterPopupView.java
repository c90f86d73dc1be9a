// Stand-in for XPopup's (com.lxj.xpopup) centred popup: the subclass's impl layout is inflated
// into the middle of the popup layer on the first show.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    View createContent() {
        if (getImplLayoutId() == 0) return null;
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        addView(content, lp);
        return content;
    }
}
