/*
 * Robolectric runs MainActivity with two shadows: the engine config answers "1" for
 * IsHandleUpdateAPK, and the AutoUpdateAPK constructor calls its callback at once with the static
 * answer. Answer 1 must start the engine, and any other answer must finish the activity. The
 * instrumentedPackages setting lets Robolectric shadow these non-Android classes.
 */
package demo;

import android.content.Context;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.config.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check with IsHandleUpdateAPK set: the update service's answer decides. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UpdateCheckTest.HandledUpdateConfig.class, UpdateCheckTest.AnsweringUpdate.class},
        instrumentedPackages = {"layaair.game.config", "layaair.autoupdateversion"})
public class UpdateCheckTest {
    // Static because the shadow constructor cannot take arguments from the test; it is set before
    // each build.
    static int answer;

    @Implements(config.class)
    public static class HandledUpdateConfig {
        @Implementation
        protected String getProperty(String key, String defaultValue) {
            // Only this key is overridden; every other property keeps the caller's default.
            return "IsHandleUpdateAPK".equals(key) ? "1" : defaultValue;
        }
    }

    @Implements(AutoUpdateAPK.class)
    public static class AnsweringUpdate {
        @Implementation
        protected void __constructor__(Context context, ValueCallback<Integer> callback) {
            // The real constructor body does not run; the callback fires synchronously with
            // answer.
            callback.onReceiveValue(answer);
        }
    }

    private static MainActivity startWithUpdateAnswer(int updateAnswer) {
        answer = updateAnswer;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The first log line under tag "0" shows that the update-check path ran.
        assertEquals("==============Java流程 checkApkUpdate", ShadowLog.getLogsForTag("0").get(0).msg);
        return activity;
    }

    @Test
    public void answerOneStartsTheEngine() {
        MainActivity activity = startWithUpdateAnswer(1);
        assertTrue(activity.isLoad);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anyOtherAnswerClosesTheActivity() {
        MainActivity activity = startWithUpdateAnswer(2);
        assertFalse(activity.isLoad);
        assertTrue(activity.isFinishing());
    }
}
