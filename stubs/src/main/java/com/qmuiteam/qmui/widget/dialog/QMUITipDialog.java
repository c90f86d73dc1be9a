// Stand-in for QMUI's tip dialog (com.qmuiteam.qmui.widget.dialog.QMUITipDialog), 1.x call form.
// The content wrap (the app's R.id.contentWrap) holds the icon first and the tip word second.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {
    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        private int iconType = ICON_TYPE_NOTHING;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout wrap = new LinearLayout(context);
            int id = context.getResources().getIdentifier("contentWrap", "id", context.getPackageName());
            wrap.setId(id != 0 ? id : View.NO_ID);
            wrap.setOrientation(LinearLayout.VERTICAL);
            wrap.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = (int) (20 * dp);
            wrap.setPadding(pad, pad, pad, pad);
            wrap.setMinimumWidth((int) (120 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xE0303030);
            bg.setCornerRadius(12 * dp);
            wrap.setBackground(bg);

            if (iconType == ICON_TYPE_LOADING) {
                // Loading shows a plain ProgressBar here, where QMUI draws its own loading view.
                wrap.addView(new ProgressBar(context));
            } else if (iconType == ICON_TYPE_SUCCESS || iconType == ICON_TYPE_FAIL || iconType == ICON_TYPE_INFO) {
                ImageView icon = new ImageView(context);
                // These are platform drawables, not QMUI's own tip icons.
                icon.setImageResource(iconType == ICON_TYPE_SUCCESS ? android.R.drawable.checkbox_on_background
                        : iconType == ICON_TYPE_FAIL ? android.R.drawable.ic_delete : android.R.drawable.ic_dialog_info);
                wrap.addView(icon, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
            }
            if (!TextUtils.isEmpty(tipWord)) {
                TextView text = new TextView(context);
                text.setText(tipWord);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setGravity(Gravity.CENTER);
                if (wrap.getChildCount() > 0) text.setPadding(0, (int) (12 * dp), 0, 0);
                wrap.addView(text);
            }
            dialog.setContentView(wrap);
            return dialog;
        }
    }
}
