package com.dortafen.freecoins.main;

import android.util.Log;

import java.io.InputStream;

public class Common {
    /**
     * HttpConnector returns this as a one-byte response when a request fails.
     */
    public static final byte CONN_CONNECTION_ERROR = 99;//error when send/receive request from server
	/**
	 * Returned instead when reading ends in an EOFException.
	 */
	public static final byte CONN_CONNECTION_IGNORABLE_ERROR = -99; //error from server but we don't report to user
	public static String HTTP_SERVER = "https://game-server.example:9080/m/h?";
	public static final int TCP = 1;
	public static final int HTTP = 2;

	public static int connMode = HTTP;

	public static boolean proxy;

	/** Safely close a stream */
	public static final void safeClose(InputStream stream) {
		// A null stream is ignored and close failures are swallowed.
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (Exception e) {
		}
	}

	public static final void debug(String msg){
		Log.d("debug", msg);
	}
}
