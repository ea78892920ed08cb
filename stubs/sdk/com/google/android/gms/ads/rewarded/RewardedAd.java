/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members
 * FreeCoins calls. Callbacks come on the main thread, as the real SDK gives them.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/** Every load succeeds; an ad is shown once and then has to be loaded again. */
public class RewardedAd {
    /** The error code given when an ad is shown before it has loaded. */
    public static final int ERROR_NOT_READY = 1;

    private final String adUnitId;
    private ServerSideVerificationOptions options;
    private volatile boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    /**
     * This always loads without a network request, so onRewardedAdFailedToLoad never comes, unlike
     * the real SDK, where a load can fail.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        Log.d(MobileAds.TAG, "loadAd " + adUnitId + " customData="
                + (options == null ? null : options.customData));
        MobileAds.onMainThread(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    /**
     * The activity is ignored, and opened, reward and closed come at once with no ad shown, while
     * the real SDK rewards only a watched ad.
     */
    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean ready = loaded;
        loaded = false;
        Log.d(MobileAds.TAG, "show " + adUnitId + " ready=" + ready + " customData="
                + (options == null ? null : options.customData));
        MobileAds.onMainThread(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    callback.onRewardedAdFailedToShow(ERROR_NOT_READY);
                    return;
                }
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
