/*
 * Stand-in for the Tapjoy SDK (an ad service, not rebuilt here): only the members FreeCoins calls.
 */
package com.tapjoy;

import android.util.Log;

/** Its content is always available: a request is ready at once, and showing plays it through. */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        Log.d(Tapjoy.TAG, "requestContent " + name + " for user " + Tapjoy.userID);
        // The request succeeds at once on the caller's thread without reaching a server, unlike
        // the real SDK.
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        Log.d(Tapjoy.TAG, "showContent " + name + " for user " + Tapjoy.userID);
        listener.onContentShow(this);
        if (videoListener != null) {
            videoListener.onVideoStart(this);
            videoListener.onVideoComplete(this);
        }
        listener.onContentDismiss(this);
    }
}
