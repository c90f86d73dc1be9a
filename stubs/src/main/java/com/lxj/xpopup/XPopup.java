// Stand-in for XPopup (com.lxj.xpopup): the builder that configures and returns a custom popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {
    public static class Builder {
        private PopupAnimation popupAnimation;
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
        }

        public Builder popupAnimation(PopupAnimation animation) {
            popupAnimation = animation;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpen) {
            autoOpenSoftInput = autoOpen;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(popupAnimation, autoOpenSoftInput);
            return popupView;
        }
    }
}
