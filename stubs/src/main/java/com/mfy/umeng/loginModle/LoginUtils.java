// Stand-in for the sign-in module (com.mfy.umeng.loginModle.LoginUtils) that signs in through the
// QQ or WeChat client. No client is present: a platform with no account set reports error 33
// (client not installed); an account set through setAccount (a test's or a launcher's own call)
// is returned as a completed sign-in until UMShareAPI.deleteOauth forgets it.
package com.mfy.umeng.loginModle;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginUtils {
    /** Error code for "client app not installed". */
    public static final int ERROR_NOT_INSTALLED = 33;

    private static final Map<SHARE_MEDIA, UmengBean> ACCOUNTS = new ConcurrentHashMap<>();

    /** Sets (or, with null, forgets) the account that signing in through this platform returns. */
    public static void setAccount(SHARE_MEDIA media, UmengBean account) {
        if (account == null) {
            ACCOUNTS.remove(media);
        } else {
            ACCOUNTS.put(media, account);
        }
    }

    /** type 0 signs in with QQ, 1 with WeChat. */
    public static void login(Activity activity, int type, KUMAuthListener listener) {
        SHARE_MEDIA media = type == 0 ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        UmengBean account = ACCOUNTS.get(media);
        if (account == null) {
            listener.onError(media, ERROR_NOT_INSTALLED, new IllegalStateException(media + " client not installed"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("name", account.getName());
        data.put("uid", account.getUid());
        listener.onCompleteBean(account, media, UMAuthListener.ACTION_AUTHORIZE, data);
    }
}
