/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members
 * FreeCoins calls. Callbacks come on the main thread, as the real SDK gives them.
 */
package com.google.android.gms.ads.initialization;

/**
 * Empty here, while the real interface gives each adapter's status.
 */
public interface InitializationStatus {
}
