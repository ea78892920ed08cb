/*
 * Stand-in for the Tapjoy SDK (an ad service, not rebuilt here): only the members FreeCoins calls.
 */
package com.tapjoy;

public class TapjoyConnectFlag {
    public static final String ENABLE_LOGGING = "enable_logging";
}
