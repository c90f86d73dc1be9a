// Stand-in for the Umeng social SDK's entry point (com.umeng.socialize.UMShareAPI). No QQ or
// WeChat client is present: revoking an authorisation forgets the account the sign-in stand-in
// (com.mfy.umeng.loginModle.LoginUtils) holds for that platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mfy.umeng.loginModle.LoginUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        LoginUtils.setAccount(media, null);
        listener.onComplete(media, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
    }

    /** No client activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
