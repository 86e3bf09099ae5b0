/*
 * Stand-in for the voice service's engine (the service and the audio device are not rebuilt here).
 * It logs each call and answers 0 (done); joining and the local audio state are reported later on
 * the main looper, as the service reports them.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

public class RtcEngine {
    public static final String TAG = "RtcEngine";
    public static final int LOCAL_AUDIO_STREAM_STATE_STOPPED = 0;
    public static final int LOCAL_AUDIO_STREAM_STATE_RECORDING = 1;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Agora's create declares throws Exception; this one declares none and never fails, whatever
     * appId it is given.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        Log.d(TAG, "create " + appId);
        return new RtcEngine(handler);
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {
        Log.d(TAG, "setDefaultAudioRoutetoSpeakerphone " + speakerphone);
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        Log.d(TAG, "setAudioProfile " + profile + " " + scenario);
        return 0;
    }

    public int setParameters(String parameters) {
        Log.d(TAG, "setParameters " + parameters);
        return 0;
    }

    /**
     * The token is ignored here and every join reports success, whereas Agora checks the token and
     * can answer with a negative code or an error callback.
     */
    public int joinChannel(String token, final String channel, String optionalInfo, final int uid) {
        Log.d(TAG, "joinChannel " + channel + " uid " + uid);
        final long start = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channel, uid, (int) (SystemClock.elapsedRealtime() - start));
            }
        });
        return 0;
    }

    public int leaveChannel() {
        Log.d(TAG, "leaveChannel");
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        Log.d(TAG, "enableLocalAudio " + enabled);
        final int state = enabled ? LOCAL_AUDIO_STREAM_STATE_RECORDING : LOCAL_AUDIO_STREAM_STATE_STOPPED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onLocalAudioStateChanged(state, 0);
            }
        });
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        Log.d(TAG, "muteAllRemoteAudioStreams " + muted);
        return 0;
    }

    public int startEchoTest(int intervalInSeconds) {
        Log.d(TAG, "startEchoTest " + intervalInSeconds);
        return 0;
    }

    public int stopEchoTest() {
        Log.d(TAG, "stopEchoTest");
        return 0;
    }
}
