/*
 * Keeps one TCP socket to a game server, writes each request followed by an end marker, and on a
 * reader thread splits the incoming byte stream into length-prefixed frames that callers poll for.
 * open() has to succeed before run() is started on its own thread, because run() returns at once
 * while the input stream is null. run() passes each read to parseDataBlock, which collects bytes
 * in responseBuffer and keeps any incomplete frame tail for the next read. Finished payloads are
 * queued in the shared result vector, and every access to it locks on the vector. pendingCount
 * goes up on each successful send and down on each response taken out.
 */
package com.dortafen.freecoins.main;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

public class TCPConnector implements Runnable {
    public final static byte[] HEADER_TAG = "MMO2".getBytes();
    /**
     * Tag bytes plus a 4-byte length field, so 8 bytes for the four-character tag.
     */
    public final static int HEADER_LEN = TCPConnector.HEADER_TAG.length + 4;
    /**
     * High-water mark of buffered bytes, shared by all instances and only ever raised.
     */
    public static int maxOffsetSize = 0;
    private static final String TCP_SEND_END_TAG = "\nEND\n";
    private static final int BUFFER_SIZE = 2048;
    /**
     * 2048 * 50 = 102400 bytes; a read that would push the buffered total past this makes
     * parseDataBlock return null, which ends the reader loop.
     */
    private static final int RESP_BUFFER_SIZE = BUFFER_SIZE * 50;

    public Vector result = new Vector();
    public String socketURL = "";
    public int responseOffset = 0;
    public byte[] responseBuffer = new byte[RESP_BUFFER_SIZE];
    private InputStream is = null;
    private OutputStream os = null;
    public Socket sock = null;
    private boolean isRunning = false;
    private int pendingCount = 0;

    public TCPConnector(String gameURL) {
        socketURL = gameURL;
    }

    public int open() {
        try {
            // The port is the text after the last colon, and the host runs from index 9 up to that
            // colon, so the first nine characters are skipped. The method returns -1 on any
            // exception (bad port, unknown host, refused connection), -3 on a null stream and 0 on
            // success.
            int index = socketURL.lastIndexOf(':');
            final int port = Integer.parseInt(socketURL.substring(index + 1));
            final InetAddress addr = InetAddress.getByName(socketURL.substring(9, index));
            sock = new Socket(addr, port);
            os = sock.getOutputStream();
            is = sock.getInputStream();
            if (os == null) {
                return -3;
            }
            if (is == null) {
                return -3;
            }
        } catch (final Exception ex) {
            return -1;
        }
        return 0;
    }

    public boolean isOpened() {
        return sock != null;
    }

    /**
     * The read goes through the synchronized adder with 0 so it takes the same lock as updates.
     */
    public int getPendingCount() {
        return addPendingCount(0);
    }

    /**
     * A count of 0 only reads; any other count is added and the new total is returned.
     */
    public synchronized int addPendingCount(int count) {
        if (count == 0) {
            return pendingCount;
        }

        return pendingCount += count;
    }

    /**
     * Returns -3 when not opened, -2 for a non-positive length, -1 if the write throws, and 0
     * after a write, which also counts one pending response.
     */
    public int send(byte[] data, int len) {
        if (sock == null) {
            return -3;
        }
        if (len <= 0) {
            return -2;
        }

        try {
            os.write(data, 0, len);
            addPendingCount(1);
        } catch (Exception e) {
            return -1;
        }

        return 0;
    }

    public int doSend(final String toSendRequest) {
        // The marker tells the server where the request ends; the text is encoded with the
        // platform default charset.
        byte[] data = (toSendRequest + TCP_SEND_END_TAG).getBytes();
        int result = send(data, data.length);
        if (result < 0) {
            return result;
        }

        return 0;
    }

    public int getResponseCount() {
        synchronized (result) {
            if (result == null) {
                return -3;
            }
            return result.size();
        }
    }

    /**
     * Takes the oldest queued payload (first in, first out), lowers pendingCount for it, and
     * returns null when the queue is empty.
     */
    public byte[] getResponse() {
        byte[] ret = null;
        synchronized (result) {
            if (!result.isEmpty()) {
                Object obj = result.firstElement();
                result.removeElementAt(0);
                addPendingCount(-1);
                if (obj instanceof byte[]) {
                    ret = (byte[]) obj;
                }
            }
            return ret;
        }
    }

    public void close() {
        // Clearing the flag stops the reader loop after its current read; a read blocked on the
        // socket throws once the socket is closed, and run() catches that.
        isRunning = false;
        // Each stream and the socket is closed in its own try, so one failure does not skip the
        // rest.
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (sock != null) {
                sock.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        is = null;
        os = null;
        sock = null;
    }

    @Override
    public void run() {
        if (is == null) {
            return;
        }
        byte[] inData = new byte[BUFFER_SIZE];
        isRunning = true;
        while (isRunning) {
            try {
                int readSize = is.read(inData);
                if (readSize < 0) {
                    isRunning = false;
                    break;
                }
                Vector dataList = parseDataBlock(inData, readSize);
                if (dataList != null) {
                    Enumeration enu = dataList.elements();
                    while (enu.hasMoreElements()) {
                        byte[] data = (byte[]) enu.nextElement();
                        if (data == null) {
                            continue;
                        }
                        synchronized (result) {
                            result.addElement(data);
                        }
                    }
                } else {
                    isRunning = false;
                    break;
                }
            } catch (Exception ex) {
                isRunning = false;
                return;
            }
        }
    }

    /**
     * Appends dataLen bytes and pulls out as many complete frames as are buffered. Example: 20
     * bytes buffered with a length field of 10 give one frame of 8 + 10 = 18 bytes; the payload is
     * returned and 2 bytes stay buffered. On overflow it returns null and leaves the buffer
     * untouched.
     */
    public Vector parseDataBlock(byte[] data, int dataLen) {
        Vector result = new Vector();

        if (dataLen > (RESP_BUFFER_SIZE - responseOffset)) {
            return null;
        }

        System.arraycopy(data, 0, responseBuffer, responseOffset, dataLen);
        responseOffset += dataLen;
        if (responseOffset > maxOffsetSize) {
            maxOffsetSize = responseOffset;
        }

        // each frame: header tag, 4-byte big-endian payload length, payload
        int offset = 0;
        while (offset < responseOffset) {
            // Fewer than 8 bytes left means the length field has not fully arrived yet.
            if ((responseOffset - offset) < HEADER_LEN) {
                break;
            }

            // The tag bytes are skipped without checking their content; messageSize briefly holds
            // the tag length as the index of the length field.
            int messageSize = HEADER_TAG.length;
            // Masking with 0xFF stops sign extension; the bytes 0x00 0x00 0x01 0x2C give 300.
            int tmp = (0x00FF & responseBuffer[offset + messageSize]) << 24;
            tmp |= (0x00FF & responseBuffer[offset + messageSize + 1]) << 16;
            tmp |= (0x00FF & responseBuffer[offset + messageSize + 2]) << 8;
            tmp |= (0x00FF & responseBuffer[offset + messageSize + 3]);
            messageSize = tmp;

            // A frame is taken only once its whole payload has arrived; a negative length, when
            // the top bit is set, stops parsing.
            if (((responseOffset - offset) >= (HEADER_LEN + messageSize))
                    && (messageSize >= 0)) {
                byte[] tmpData = new byte[messageSize];
                System.arraycopy(responseBuffer, offset + HEADER_LEN, tmpData, 0, messageSize);
                result.addElement(tmpData);
                offset += HEADER_LEN + messageSize;
            } else {
                break;
            }
        }

        // Every byte was consumed, so writing starts again at the front of the same buffer.
        if (offset >= responseOffset) {
            responseOffset = 0;
            return result;
        }

        // The leftover partial frame is moved to the front of a fresh buffer so that later reads
        // extend it.
        byte[] tmpBuffer = new byte[RESP_BUFFER_SIZE];
        System.arraycopy(responseBuffer, offset, tmpBuffer, 0, responseOffset - offset);
        responseBuffer = tmpBuffer;
        responseOffset -= offset;
        return result;
    }
}
