// Stand-in for the Agora RTC SDK's engine event callbacks (io.agora.rtc.IRtcEngineEventHandler):
// the callbacks the app's handler overrides, each doing nothing by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
