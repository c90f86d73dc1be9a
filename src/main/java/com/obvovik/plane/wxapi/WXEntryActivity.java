package com.obvovik.plane.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信的朋友圈与微信好友返回分享情况
 */

public class WXEntryActivity extends WXCallbackActivity {

}
