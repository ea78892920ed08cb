/*
 * Runs a background worker thread that takes URLs queued by doSend, fetches each one with a GET
 * through sendHttpRequest, and queues the bytes for getResponse to poll. Each URL the worker
 * processes adds one result entry, either the body or a short error code. The worker and callers
 * share requestQueue and result, while the static errorCounter, sendCounter, referer and BUFFER
 * are shared by all instances.
 */
package com.dortafen.freecoins.main;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class HttpConnector implements Runnable {
	public static final int BUFFER_SIZE = 256;
	/**
	 * Sent as the Referer header on the next request only, since sendHttpRequest clears it after
	 * use.
	 */
	public static String referer = "";
	
	/**
	 * Scratch buffer that the read loop in sendHttpRequest fills in windows of up to 256 bytes.
	 */
	public static byte[] BUFFER = new byte[BUFFER_SIZE];
	/**
	 * Counts content-type resends and is reset to 0 at the end of each call, so a URL gets at most
	 * one resend.
	 */
	public static int sendCounter;
	
	/**
	 * Static, so it is shared by all instances. It also sets the back-off delay in run(), which
	 * stops growing at 3 errors.
	 */
	public static byte errorCounter;
	/**
	 * Finished responses in arrival order, accessed under its own lock by run and getResponse.
	 */
	public Vector result = new Vector();
	private boolean sleeping = false;
	public boolean isRunning = true;
	public Vector requestQueue = new Vector();
	
	public static boolean firstSend = true;
	public static String lastError = "OK";
	
	/**
	 * Resetting the shared errorCounter makes the back-off start at 200 ms.
	 */
	public HttpConnector() {
		errorCounter = 0;
		new Thread(this).start();
	}
	
	/**
	 * notifyMe only wakes the worker if it is blocked in wait.
	 */
	public void doSend(String url) {
		requestQueue.addElement(url);
		notifyMe();
	}
	
	/**
	 * Returns and removes the oldest response, or returns null when none is waiting.
	 */
	public byte[] getResponse() {
		synchronized (result) {
			if (!result.isEmpty()) {
				Object obj = result.firstElement();
				result.removeElementAt(0);
				if (obj instanceof byte[]) {
					return (byte[]) obj;
				}
			}
		}
		return null;
	}
	
	public synchronized void notifyMe() {
		if (sleeping)
			notify();
	}
	
	/**
	 * Stays true while a request is in flight, because run removes the URL only after sending it.
	 */
	public boolean isBusy() {
		return !requestQueue.isEmpty() || !result.isEmpty();
	}
	
	public void run() {
		while (isRunning) {
			synchronized (this) {
				// Setting isRunning to false and then calling notifyMe ends the thread here.
				while (requestQueue.size() == 0) {
					try {
						sleeping = true;
						wait();
						sleeping = false;
					} catch (Exception e) {
					}
					if (!isRunning)
						return;
				}
			} //synchronized

			if (requestQueue.size() == 0)
				continue;

			byte[] resultTmp = sendHttpRequest((String)requestQueue.elementAt(0), false);
			if(resultTmp != null) {
				synchronized (result) {
					result.addElement(resultTmp);
				}
			}

			try {
				requestQueue.removeElementAt(0);
				// Back-off doubles per error up to 3 errors: 0 errors waits 200 ms, 3 or more wait
				// 1600 ms.
				Thread.sleep(200 << Math.min(errorCounter, 3));
			} catch (Exception e) {}
		}//while
	
	}

	/**
	 * Returns the body bytes, a single 99 on failure, -99 on EOFException, or two bytes for an
	 * unexpected HTTP status, low byte first: 404 gives {(byte)0x94, 0x01}. retry is true only on
	 * calls that follow a redirect, and it skips the content-type check.
	 */
	public static byte[] sendHttpRequest(String url, boolean retry) {
		byte[] result = new byte[] { Common.CONN_CONNECTION_ERROR };
		InputStream is = null;
		HttpURLConnection connection=null;
		try {
			String hostAndPath = url;
			if (hostAndPath.startsWith("https://")) hostAndPath = hostAndPath.substring(8);
			int indexOfSlash = 0;
			String requestUrl;
			if (Common.proxy) {
				// send through the proxy; the real host goes in X-Online-Host
				indexOfSlash = hostAndPath.indexOf('/');
				// With no slash, indexOf gives -1 and substring throws, which ends in the 99 code.
				requestUrl = "https://10.0.0.172:80"+hostAndPath.substring(indexOfSlash);
			} else
				requestUrl = "https://"+hostAndPath;
			connection = (HttpURLConnection) new URL(requestUrl).openConnection();
			connection.setRequestMethod("GET");
			if (Common.proxy)
				connection.setRequestProperty("X-Online-Host", hostAndPath.substring(0, indexOfSlash));
			if (referer!=null && !"".equals(referer)) {
				connection.setRequestProperty("Referer", referer);
				referer="";
			}
			connection.setRequestProperty("Connection", "close");
			int res = connection.getResponseCode();
			Thread.yield();
			if ((res != HttpURLConnection.HTTP_OK) 
					&& res != HttpURLConnection.HTTP_MOVED_TEMP) {
				errorCounter++;
				connection.disconnect();
				result = new byte[] {(byte)(res&0xFF), (byte)(res>>8)};
				return result;
			}
			if (res == HttpURLConnection.HTTP_MOVED_TEMP) {
				String newUrl = connection.getHeaderField("Location");
				// errorCounter is static and only reset on success, so earlier failures shorten
				// the allowed redirect chain.
				if (++errorCounter > 2)
					return new byte[] { Common.CONN_CONNECTION_ERROR };
				else
					return sendHttpRequest(newUrl, true);
			} 
			String contentType = connection.getContentType();
			// A non-null type other than audio/midi triggers one resend; a null type is read as a
			// body.
			if (contentType != null && !contentType.startsWith("audio/midi") &&  !retry) {
				// unexpected content: resend once, then give up
				if (sendCounter < 1) {
					sendCounter++;
					return sendHttpRequest(url,false);
				}
				sendCounter = 0;
				result = new byte[] { Common.CONN_CONNECTION_ERROR };
			} else {
				errorCounter = 0;
				is = connection.getInputStream();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				int bytesRead = 0;
				int offset = 0;
				// offset wraps to 0 once the buffer fills: reads of 200 and then 56 bytes fill it,
				// and the next read starts at 0.
				while ((bytesRead = is.read(BUFFER, offset, BUFFER_SIZE - offset)) >= 0) {
					stream.write(BUFFER, offset, bytesRead);
					offset += bytesRead;
					if (offset >= BUFFER_SIZE)
						offset = 0;
					Thread.yield();
				}
				result = stream.toByteArray();
				stream.close();
			}
		} catch (Exception e) {
			errorCounter++;
			// Only an exact EOFException, not a subclass, maps to the ignorable -99 code.
			if (e.getClass().equals(EOFException.class)) {	
				result = new byte[] { Common.CONN_CONNECTION_IGNORABLE_ERROR };
			} else {
				result = new byte[] { Common.CONN_CONNECTION_ERROR };
			}
		} finally {
			Common.safeClose(is);
			try {
				if (connection != null)
					connection.disconnect();
			} catch (Exception e) {}
		}
		sendCounter = 0;
		return result;
	}
}
