/*
 * Callers reading mMainActivity must handle null, which it holds until an activity is assigned.
 */
package demo;

import android.app.Activity;

/**
 * Holds the activity that the game's JS calls reach; MainActivity.onCreate sets it.
 */
public class JSBridge {
    public static Activity mMainActivity = null;
}
