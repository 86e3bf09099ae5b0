/*
 * Feeds JSON strings to UmengManager.sendEvent and checks its log lines through ShadowLog, which
 * Robolectric resets between tests, so each test counts only its own entries.
 */
package sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UmengManagerTest {

    @Test
    public void anEventBecomesAMapWithIntGameValuesAndItsType() {
        UmengManager.sendEvent("{\"type\":\"buy\",\"game_coin\":\"3.9\",\"item\":\"bomb\"}");
        String map = ShadowLog.getLogsForTag("sendEvent: ").get(1).msg;
        // A game_coin of "3.9" must appear in the map as 3, and the type key must be left out of
        // the map.
        assertTrue(map.contains("game_coin=3") && map.contains("item=bomb") && !map.contains("type"));
        assertEquals("buy", ShadowLog.getLogsForTag("sendEvent:1111 ").get(0).msg);
    }

    @Test
    public void badJsonOrANonNumericGameValueDropsTheEvent() {
        UmengManager.sendEvent("not json");
        UmengManager.sendEvent("{\"type\":\"buy\",\"game_cash\":\"lots\"}");
        // The two rejected calls must leave exactly two entries under this tag between them, and
        // none under the other tag.
        assertEquals(2, ShadowLog.getLogsForTag("sendEvent: ").size());
        assertTrue(ShadowLog.getLogsForTag("sendEvent:1111 ").isEmpty());
    }
}
