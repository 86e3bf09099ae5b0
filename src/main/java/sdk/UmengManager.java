/*
 * Parses a JSON event string into a map: the type key is left out, five game_ amount keys are read
 * as ints and every other key as a string, then the map and the type are logged.
 */
package sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengManager {
    public static void sendEvent(String event) {
        Log.d("sendEvent: ", event);

        try {
            JSONObject json = new JSONObject(event);

            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while(keys.hasNext()){
                String key = keys.next();
                if (key.equals("type")) {
                    continue;
                }

                if (key.equals("game_cash") || key.equals("game_coin") || key.equals("game_source")|| key.equals("game_amount")|| key.equals("game_bonus_source")){
                    // getInt throws for a value that cannot be read as a number, and
                    // getString("type") throws when type is missing; the catch only prints the
                    // stack trace.
                    map.put(key, json.getInt(key));
                }
                else {
                    map.put(key, json.getString(key));
                }
            }

            Log.d("sendEvent: ", String.valueOf(map));
            Log.d("sendEvent:1111 ", json.getString("type"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
