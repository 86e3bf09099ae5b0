/*
 * Robolectric tests of AgoraManager's static wrapper over the RTC engine, reading each engine call
 * from the log lines under RtcEngine.TAG. They cover client creation gated on the microphone
 * permission, joining with the required JSON fields and audio settings, and the mic, speaker and
 * echo-test switches. They also check that every call is skipped once the engine field is null.
 */
package sdk;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import demo.MainActivity;
import io.agora.rtc.RtcEngine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgoraManagerTest {

    private static List<String> engineCalls() {
        return ShadowLog.getLogsForTag(RtcEngine.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void startWithMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // Clearing the log leaves only the calls made after startup.
        ShadowLog.clear();
    }

    @Test
    public void initCreatesTheClientOnlyWithTheMicrophonePermission() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without RECORD_AUDIO the activity requests it with code 22 and creates no engine.
        assertEquals(22, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(engineCalls().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the permission granted, the first engine call is create.
        assertEquals("create YOUR_AGORA_APP_ID", engineCalls().get(0));
    }

    @Test
    public void joinRoomJoinsWithTheAudioSettingsAndLocalAudioOff() {
        startWithMicrophone();
        AgoraManager.joinRoom("{\"room\":\"r2\",\"uid\":\"7\"}");
        AgoraManager.joinRoom("{\"token\":\"t\",\"uid\":\"7\"}");
        // A JSON without a room, or without a token, joins nothing.
        assertTrue(engineCalls().stream().noneMatch(call -> call.startsWith("joinChannel")));

        AgoraManager.joinRoom("{\"token\":\"t\",\"room\":\"r1\",\"uid\":\"42\"}");
        shadowOf(getMainLooper()).idle();
        List<String> calls = engineCalls();
        // The join is second to last because enableLocalAudio false follows it, leaving the
        // microphone off after joining.
        assertEquals("joinChannel r1 uid 42", calls.get(calls.size() - 2));
        assertTrue(calls.contains("setDefaultAudioRoutetoSpeakerphone true"));
        assertTrue(calls.contains("setAudioProfile 0 5"));
        assertTrue(calls.contains("setParameters {\"che.audio.keep.audiosession\":true}"));
        assertEquals("enableLocalAudio false", calls.get(calls.size() - 1));
        // A local audio state of 0 is logged.
        assertEquals("0", ShadowLog.getLogsForTag("LocalAudioStateChanged").get(0).msg);

        AgoraManager.leaveRoom("");
        assertEquals("leaveChannel", engineCalls().get(engineCalls().size() - 1));
    }

    @Test
    public void micAudioAndEchoTestReachTheEngine() {
        startWithMicrophone();
        AgoraManager.openMic(true);
        AgoraManager.openMic(false);
        AgoraManager.openAudio(true);
        AgoraManager.openAudio(false);
        AgoraManager.test();
        AgoraManager.stopTest();
        // The exact order shows that openMic maps to enableLocalAudio, openAudio to
        // muteAllRemoteAudioStreams with the same flag, test to startEchoTest 5 and stopTest to
        // stopEchoTest.
        assertEquals(List.of("enableLocalAudio true", "enableLocalAudio false", "muteAllRemoteAudioStreams true",
                "muteAllRemoteAudioStreams false", "startEchoTest 5", "stopEchoTest"), engineCalls());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void callsWithoutACreatedEngineDoNothing() throws Exception {
        startWithMicrophone();
        Field engine = AgoraManager.class.getDeclaredField("rtcEngine");
        engine.setAccessible(true);
        // Setting the static rtcEngine field to null by reflection stands for an engine that was
        // never created.
        engine.set(null, null);
        AgoraManager.joinRoom("{\"token\":\"t\",\"room\":\"r1\",\"uid\":\"42\"}");
        AgoraManager.openMic(true);
        AgoraManager.openAudio(true);
        AgoraManager.test();
        AgoraManager.stopTest();
        AgoraManager.leaveRoom("");
        assertTrue(engineCalls().isEmpty());
    }
}
