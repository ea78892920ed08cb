/*
 * Stand-in for the Tapjoy SDK (an ad service, not rebuilt here): only the members FreeCoins calls.
 */
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
