/*
 * Stand-in for the Tapjoy SDK (an ad service, not rebuilt here): only the members FreeCoins calls.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    static final String TAG = "Tapjoy";
    static String userID;

    public static void setDebugEnabled(boolean enabled) {
        // This only logs, while the real call turns on the SDK's own logging.
        Log.d(TAG, "debug " + enabled);
    }

    /** Connects at once: the stand-in has no server to reach. */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        Log.d(TAG, "connect " + sdkKey + " " + flags);
        listener.onConnectSuccess();
    }

    public static void onActivityStart(Activity activity) {
        // This only logs, while the real call tracks the session.
        Log.d(TAG, "onActivityStart");
    }

    public static void onActivityStop(Activity activity) {
        Log.d(TAG, "onActivityStop");
    }

    public static void setUserID(String id) {
        userID = id;
        Log.d(TAG, "setUserID " + id);
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
