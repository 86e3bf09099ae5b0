/*
 * Robolectric tests of OhayooManager with a started MainActivity. Results meant for the game's JS
 * are read back from ExportJavaFunction log lines of the form "Class.name -> value", and analytics
 * points from AppLog lines of the form "event {json}". The tests cover visitor login, binding and
 * switching accounts, loading and showing reward videos, a skipped video, a failed load and the
 * fields that sendPoint adds.
 */
package sdk;

import android.app.Activity;

import com.ss.union.game.sdk.core.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.core.ad_mediation.type.LGMediationAdRewardVideoAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import demo.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OhayooManagerTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /** The last value that the game's JS got under this name. */
    private static String js(String name) {
        // Example: a login answer logs as "sdk.OhayooManager.login -> {...}", and only the part
        // after the arrow is kept.
        String prefix = OhayooManager.class.getName() + "." + name + " -> ";
        List<String> answers = ShadowLog.getLogsForTag("ExportJavaFunction").stream()
                .filter(item -> item.msg.startsWith(prefix))
                .map(item -> item.msg.substring(prefix.length())).collect(Collectors.toList());
        // The last match wins, since one name may be answered several times; null means the name
        // was never answered.
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    /** The params of each point sent under this event name, in order. */
    private static List<JSONObject> points(String event) {
        return ShadowLog.getLogsForTag("AppLog").stream()
                .filter(item -> item.msg.startsWith(event + " "))
                .map(item -> {
                    try {
                        // Cuts off the event name and the space, then parses the rest; params that
                        // cannot be parsed fail the test.
                        return new JSONObject(item.msg.substring(event.length() + 1));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }).collect(Collectors.toList());
    }

    @Test
    public void accountResultsReachJsUnderTheirOwnNames() throws Exception {
        OhayooManager.login();
        shadowOf(getMainLooper()).idle();
        // A fresh login is a visitor, so checkGuest answers "true".
        JSONObject visitor = new JSONObject(js("login"));
        assertEquals(true, visitor.getBoolean("visitor"));
        OhayooManager.checkGuest();
        assertEquals("true", js("checkGuest"));

        OhayooManager.bindAccount();
        shadowOf(getMainLooper()).idle();
        JSONObject bound = new JSONObject(js("bindAccount"));
        // Binding keeps the userId and clears visitor.
        assertEquals(visitor.getLong("userId"), bound.getLong("userId"));
        assertEquals(false, bound.getBoolean("visitor"));
        OhayooManager.checkGuest();
        assertEquals("false", js("checkGuest"));
        OhayooManager.bindAccount();
        shadowOf(getMainLooper()).idle();
        // A second bind fails with code -1 because no visitor is left; the message includes
        // apiLoginType 2.
        assertEquals("bind onFail:-1,error Msg: no visitor to bind--apiLoginType = 2", js("bindAccount"));

        OhayooManager.switchAccount();
        shadowOf(getMainLooper()).idle();
        // Switching gives a different userId.
        assertNotEquals(visitor.getLong("userId"), new JSONObject(js("switchAccount")).getLong("userId"));
    }

    @Test
    public void aLoadedVideoShowsOnceAndAFullVideoRewards() throws Exception {
        OhayooManager.loadAd("shop", "coin", 3);
        // A second loadAd while the first is pending must not start another load.
        OhayooManager.loadAd("shop", "coin", 3);
        shadowOf(getMainLooper()).idle();

        assertEquals(1, ShadowLog.getLogsForTag(LGMediationAdService.TAG).stream()
                .filter(item -> item.msg.startsWith("loadRewardVideoAd")).count());
        assertEquals("成功", points("ohayoo_game_request").get(0).getString("result"));
        assertEquals("2000", points("ohayoo_game_send").get(0).getString("ad_code"));
        List<JSONObject> shows = points("ohayoo_game_show");
        assertEquals(1, shows.size());
        assertEquals("shop", shows.get(0).getString("ad_position"));
        assertEquals("coin", shows.get(0).getString("ad_position_type"));
        // The numeric scene 3 reaches the point as the string "3".
        assertEquals("3", shows.get(0).getString("rit_scene_describe"));
        assertEquals("成功", points("ohayoo_game_show_end").get(0).getString("result"));
        // A fully watched video answers "1" to JS.
        assertEquals("1", js("loadAd"));
    }

    @Test
    public void aSkippedVideoAnswersZero() throws Exception {
        // A hand-made ad that is always ready and, when shown, fires show, skip and close in that
        // order.
        LGMediationAdRewardVideoAd skipped = new LGMediationAdRewardVideoAd() {
            private InteractionCallback callback;

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setInteractionCallback(InteractionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void showRewardVideoAd(Activity activity) {
                callback.onRewardedAdShow();
                callback.onSkippedVideo();
                callback.onRewardedAdClosed();
            }
        };
        Field loaded = OhayooManager.class.getDeclaredField("rewardVideoAd");
        loaded.setAccessible(true);
        // Injected by reflection in place of a loaded ad, so showAd shows it without a load.
        loaded.set(OhayooManager.getInstance(), skipped);

        OhayooManager.getInstance().showAd();
        assertEquals("跳过", points("ohayoo_game_show_end").get(0).getString("result"));
        // A skipped video answers "0", and its show_end point carries the skipped result.
        assertEquals("0", js("loadAd"));
    }

    @Test
    public void aLoadErrorSendsFailurePointsAndAllowsTheNextLoad() throws Exception {
        // MainActivity.instance is null only during the loadAd call, so the ERROR_NO_ACTIVITY
        // failure comes from the load itself.
        MainActivity.instance = null;
        OhayooManager.loadAd("shop", "coin", 1);
        MainActivity.instance = activity;
        shadowOf(getMainLooper()).idle();

        assertEquals("失败", points("ohayoo_game_request").get(0).getString("result"));
        JSONObject send = points("ohayoo_game_send").get(0);
        assertEquals("失败", send.getString("result"));
        assertEquals(LGMediationAdService.ERROR_NO_ACTIVITY, send.getInt("ad_code"));
        assertEquals("0", js("loadAd"));

        // The failed load left no pending state behind, so the next load succeeds and answers "1".
        OhayooManager.loadAd("shop", "coin", 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("1", js("loadAd"));
    }

    @Test
    public void sendPointAddsTheAppIdOsAndChannel() throws Exception {
        // The params carry os "ios", and sendPoint overwrites it.
        OhayooManager.sendPoint("level_up", "{\"level\":5,\"os\":\"ios\"}");
        JSONObject point = points("level_up").get(0);
        assertEquals(5, point.getInt("level"));
        // app_id and channel come from the lg_app_id and lg_app_channel string resources.
        assertEquals(activity.getString(com.micogamer.bomberman.android.R.string.lg_app_id), point.getString("app_id"));
        assertEquals(activity.getString(com.micogamer.bomberman.android.R.string.lg_app_channel), point.getString("channel"));
        assertEquals("android", point.getString("os"));
    }
}
