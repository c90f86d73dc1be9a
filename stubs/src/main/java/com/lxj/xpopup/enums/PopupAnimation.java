// Stand-in for XPopup's (com.lxj.xpopup) popup animation kinds.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
