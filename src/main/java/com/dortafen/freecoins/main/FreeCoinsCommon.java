/*
 * Holds integer codes for three ad reward types, numbered 1 to 3.
 */
package com.dortafen.freecoins.main;

public class FreeCoinsCommon {
	public static final int AD_TYPE_10_SILVERS = 1;
	public static final int AD_TYPE_1_SILVERS = 2;
	public static final int AD_TYPE_SILVERS_TAPJOY = 3;

}
