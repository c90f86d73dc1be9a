// Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine). No media server or native
// library is present: the engine keeps which channel it is in, and joining reports success to the
// event handler from another thread, as the SDK does. No remote user ever joins, so no remote
// video arrives; renderer views stay blank.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcEngine {
    /** Returned by joinChannel while already in a channel. */
    public static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine per process: a new create replaces the one before, which leaves its channel. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        destroy();
        instance = new RtcEngine(handler) {
        };
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * This and the setters below always return 0; the SDK returns a negative code on rejection.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        final long start = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - start));
            }
        }, "rtc-event").start();
        return 0;
    }

    public synchronized int leaveChannel() {
        channel = null;
        return 0;
    }
}
