/*
 * Wraps a single static voice engine whose calls all go through MainActivity.instance. init
 * creates the engine only when microphone permission is already granted; otherwise it asks for the
 * permission and leaves the engine unset. Until an engine exists, every room, microphone and
 * echo-test method returns early and does nothing. joinRoom configures audio and joins the channel
 * described by a JSON string. The join-success callback then switches off local capture, so the
 * user starts muted until openMic(true) is called.
 */
package sdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import demo.MainActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraManager {


    //声网引擎
    private static RtcEngine rtcEngine;


    /**
     * 初始化
     */
    public static void init() {
        Log.d("init3333333333: ", String.valueOf(checkSelfPermission(Manifest.permission.RECORD_AUDIO, 22)));
        // When the permission is missing, no engine is made here, and the rest of the class stays
        // inert until createClient runs.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, 22)) {
            createClient();
        }
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it asks the user through
     * MainActivity.instance, passing request as the request code, and returns false at once
     * without waiting for the answer.
     */
    private static boolean checkSelfPermission(String permission, int request) {
        if (ContextCompat.checkSelfPermission(MainActivity.instance, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.instance, new String[]{permission}, request);
            return false;
        }
        return true;
    }


    /**
     * Each call replaces the shared engine. The handler below mostly logs; only the join-success
     * callback changes engine state.
     */
    public static void createClient() {

        try {
            Log.d("onJoinChannelSuccess: ", "333333");
            // If create throws, the exception is only printed and rtcEngine keeps its previous
            // value, which may be null. The methods below then do nothing.
            rtcEngine = RtcEngine.create(MainActivity.instance, "YOUR_AGORA_APP_ID",new IRtcEngineEventHandler(){

                @Override
                public void onWarning(int warn) {
                    super.onWarning(warn);
                    Log.d("onJoinChannelSuccess: ", "222222");
                }

                @Override
                public void onError(int err) {
                    super.onError(err);
                    Log.d("onJoinChannelError: ", String.valueOf(err));
                }


                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    super.onConnectionStateChanged(state, reason);
                    Log.d("onConStateChanged: ", String.valueOf(state));
                    Log.d("onConStateChanged: ", String.valueOf(reason));
                }



                @Override
                public void onRequestToken() {
                }

                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                }

                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                    Log.d("onJoinChannelSuccess: ", "111111");
                    // Turns local capture off right after joining, so nothing is sent until
                    // openMic(true) re-enables it.
                    rtcEngine.enableLocalAudio(false);
                }

                @Override
                public void onLocalAudioStateChanged(int state, int error) {

                    Log.d("LocalAudioStateChanged",String.valueOf(state));
                    Log.d("LocalAudioStateChanged",String.valueOf(error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //加入房间
    public static void joinRoom(String json) {
        Log.d("joinRoom.777777777 ", json);
        if (rtcEngine == null) return;
        try {
            // These audio settings are applied before joinChannel so they are in place when the
            // join happens.
            rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);//声音播放模式
            rtcEngine.setAudioProfile(0, 5); //配置音频
            String parameters = "{\"che.audio.keep.audiosession\":true}";
            rtcEngine.setParameters(parameters);//设置后台播放语音
            // The JSON needs token, room and uid keys, for example
            // {"token":"t","room":"r1","uid":"42"}, which joins r1 as uid 42. A missing key throws
            // JSONException, which is caught and printed. A non-numeric uid throws
            // NumberFormatException, which is not caught here.
            JSONObject object = new JSONObject(json);
            Log.d("joinRoom.11111 ", object.getString("room"));
            Log.d("joinRoom.11111 ", object.getString("uid"));
            rtcEngine.joinChannel(object.getString("token"), object.getString("room"), "", Integer.parseInt(object.getString("uid")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //离开房间
    public static void leaveRoom(String string) {
        Log.d("leaveRoom.777777777 ", "32444");
        if (rtcEngine == null) return;
        // The string argument plays no part; this leaves whatever channel the engine is in.
        rtcEngine.leaveChannel();

    }

    //开启麦克风
    public static void openMic(boolean isOpen) {
        Log.d("openMic: 12133", String.valueOf(isOpen));
        if (rtcEngine == null) return;
        // Passing true resumes local capture after the join callback disabled it.
        rtcEngine.enableLocalAudio(isOpen);
    }

    //静音所有远端音频
    public static void openAudio(boolean isOpen) {
        Log.d("openAudio: 12133", String.valueOf(isOpen));
        if (rtcEngine == null) return;
        // The flag goes straight to mute, so passing true silences all remote streams and false
        // restores them.
        rtcEngine.muteAllRemoteAudioStreams(isOpen);
    }

    //声音测试
    public static void test() {
        if (rtcEngine == null) return;
        // Logs the return code of starting the echo test.
        Log.d("createClientgggggggg: ", String.valueOf(rtcEngine.startEchoTest(5)));
    }

    //停止声音测试
    public static void stopTest() {
        if (rtcEngine == null) return;
        // Ends the echo test started by test().
        rtcEngine.stopEchoTest();
        Log.d("createClientgggggggg: ", "stop test...");
    }
}
