// Stand-in for the sign-in module's callback (com.mfy.umeng.loginModle.KUMAuthListener).
package com.mfy.umeng.loginModle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface KUMAuthListener {
    void onCompleteBean(UmengBean bean, SHARE_MEDIA media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA media, int code, Throwable t);
}
