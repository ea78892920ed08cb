/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members
 * FreeCoins calls. Callbacks come on the main thread, as the real SDK gives them.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String TAG = "MobileAds";

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                // This completes at once with an empty status, unlike the real SDK, which first
                // starts its adapters.
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    public static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
