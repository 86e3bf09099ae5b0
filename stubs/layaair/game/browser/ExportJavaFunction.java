/* Stand-in for the LayaAir engine's Java-to-JS bridge: it logs what the game's JS would get. */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String name, Object value) {
        Log.d(TAG, cls.getName() + "." + name + " -> " + value);
    }
}
