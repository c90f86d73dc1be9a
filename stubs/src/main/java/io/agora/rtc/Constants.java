// Stand-in for the Agora RTC SDK's constants (io.agora.rtc.Constants): the channel profile used.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
}
