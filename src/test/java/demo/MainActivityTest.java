/*
 * Robolectric tests of MainActivity's startup: the splash, the engine start and its lifecycle
 * forwarding seen through the engine's log tag, the no-network dialog and its two buttons, and
 * hideSplash. They also cover the logging of results from the SDK callbacks that MainActivity
 * registers. Assertions read ShadowLog, which collects every Log call made during the test.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static boolean logged(String tag, String text) {
        // True when any message under the tag contains the text, so order and repeats do not
        // matter.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void startShowsTheSplashThenTheEngineWhichGetsTheLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // Idling runs the main-thread work posted during setup, which is where the engine starts.
        shadowOf(getMainLooper()).idle();
        // Android resumed the activity before the SDK's init callback started the engine.
        assertFalse(logged("LayaGameEngine", "onResume"));
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The first content child is a TextView whose text carries the configured address.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("cdn.example"));

        // The resume after the first pause now reaches the running engine, and destroy must be
        // forwarded too.
        controller.pause().resume().pause().stop().destroy();
        assertTrue(logged("LayaGameEngine", "onPause"));
        assertTrue(logged("LayaGameEngine", "onResume"));
        assertTrue(logged("LayaGameEngine", "onDestory"));
    }

    private static ActivityController<MainActivity> startWithoutNetwork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The network state is cleared before setup, so onCreate already sees no active network.
        connectivity(controller.get()).setActiveNetworkInfo(null);
        controller.setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static org.robolectric.shadows.ShadowConnectivityManager connectivity(Activity activity) {
        return shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE));
    }

    @Test
    public void noNetworkOpensTheSettingsAndChecksAgainOnReturn() {
        ActivityController<MainActivity> controller = startWithoutNetwork();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Without a network the engine is not initialised.
        assertFalse(logged("LayaGameEngine", "init"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button opens the wireless settings for a result under AR_CHECK_UPDATE.
        ShadowActivity.IntentForResult settings = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        // A connected Wi-Fi network is installed before the result comes back, so the check
        // repeated on return passes and the engine starts.
        connectivity(controller.get()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(controller.get()).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(logged("LayaGameEngine", "init"));
    }

    @Test
    public void noNetworkDeclinedClosesTheActivityAndTheEngineIsNeverReached() {
        ActivityController<MainActivity> controller = startWithoutNetwork();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The negative button finishes the activity.
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        // Even teardown forwards nothing, since the engine was never started.
        assertTrue(ShadowLog.getLogsForTag("LayaGameEngine").isEmpty());
    }

    @Test
    public void hideSplashDismissesTheSplash() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        MainActivity.hideSplash();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    private static Object registered(String field) throws Exception {
        // Reads private fields of the SDK's real-name manager by reflection, to get the callbacks
        // that MainActivity registered.
        Field f = LGSDKCore.getRealNameManager().getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(LGSDKCore.getRealNameManager());
    }

    @Test
    public void antiAddictionAndRealNameResultsAreLogged() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        LGAntiAddictionGlobalCallback antiAddiction = (LGAntiAddictionGlobalCallback) registered("antiAddictionGlobalCallback");
        // Code -5005 with 10 minutes left logs the remaining time; -5001 with exit true logs the
        // full exit line.
        antiAddiction.onTriggerAntiAddiction(new LGAntiAddictionGlobalResult(-5005, "soon", 10, false));
        assertTrue(logged("MainActivity", "游戏时长还剩10min"));
        antiAddiction.onTriggerAntiAddiction(new LGAntiAddictionGlobalResult(-5001, "time is up", 0, true));
        assertTrue(logged("MainActivity", "exit: true | errno : -5001 | errorMsg: time is up"));

        LGRealNameCallback realName = (LGRealNameCallback) registered("realNameCallback");
        // Success and failure of the real-name check each log their arguments under
        // RealNameAuthResult.
        realName.onSuccess(true, false);
        assertTrue(logged("RealNameAuthResult", "isRealNameValid : true--isAdult = false"));
        realName.onFail(-1, "no id");
        assertTrue(logged("RealNameAuthResult", "errorCode : -1--errorMsg = no id"));
    }
}
