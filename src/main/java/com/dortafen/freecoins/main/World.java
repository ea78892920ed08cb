/*
 * Static routing point that sends request strings to a local handler, over TCP or over HTTP
 * depending on Common.connMode, and returns replies from the matching connector. tcpConn must be
 * assigned before TCP mode is used; it is opened, and its reader thread started, on the first send
 * after it is closed.
 */
package com.dortafen.freecoins.main;

public class World {
    public static String tag = "FreeCoins_World";
    public static HttpConnector httpConn = new HttpConnector();
    public static int sendErrorCount = 0;
    public static String toSendRequest = "";
    public static int session;
    public static TCPConnector tcpConn;
    public static long lastKeyPressedTime;

    /**
     * Appends the session. Returns -3 for a null or empty request, and -1 when opening fails or a
     * TCP send has failed three times in a row.
     */
    public static int doSend(final String toSendRequest) {
        World.toSendRequest = toSendRequest;
        if (toSendRequest == null || toSendRequest.equals("")) {
            return -3;
        }

        String params = toSendRequest + "&s=" + session;
        if (params.startsWith("local://")) {
            httpConn.doSend(params);
            return 0;
        }

        if (Common.connMode == Common.TCP) {
            if (!tcpConn.isOpened()) {
                if (tcpConn.open() < 0) {
                    return -1;
                }

                new Thread(tcpConn).start();
            }
            if (tcpConn.doSend(params) == 0) {
                sendErrorCount = 0;
                return 0;
            } else {
                // Failures one and two still return 0; the third and later ones return -1 until a
                // success resets the count.
                if (++sendErrorCount < 3) {
                    return 0;
                }
                return -1;
            }
        }
        httpConn.doSend(Common.HTTP_SERVER + params);
        Common.debug(tag + " : httpConn.doSend==" + Common.HTTP_SERVER + params);
        return 0;
    }

    public static byte[] getResponse() {
        if (Common.connMode == Common.TCP) {
            return tcpConn.getResponse();
        }
        return httpConn.getResponse();
    }

    /**
     * Reports only the HTTP connector, even in TCP mode.
     */
    public static boolean isConnBusy() {
        return httpConn.isBusy();
    }
}
