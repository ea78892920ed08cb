/*
 * Tests the TCP path: World in TCP mode sending through a TCPConnector to a ServerSocket on
 * loopback, the connector's failures, and how parseDataBlock cuts bytes into frames. A frame is
 * TCPConnector.HEADER_TAG, a four-byte length and the payload; a request travels as its text ended
 * by a line END. World's connection, mode and error count are static, so useTcpWorld sets them and
 * tearDown puts HTTP mode back.
 */
package com.dortafen.freecoins;

import com.dortafen.freecoins.main.Common;
import com.dortafen.freecoins.main.TCPConnector;
import com.dortafen.freecoins.main.World;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TcpTest {
    private ServerSocket server;

    @After
    public void tearDown() throws IOException {
        if (World.tcpConn != null) {
            World.tcpConn.close();
        }
        Common.connMode = Common.HTTP;
        if (server != null) {
            server.close();
        }
    }

    private static byte[] frame(String payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(TCPConnector.HEADER_TAG);
        // writeInt is big-endian, and for ASCII payloads the char count equals the byte count, so
        // frame("one") ends in 0 0 0 3 and the three letters.
        out.writeInt(payload.length());
        out.writeBytes(payload);
        return bytes.toByteArray();
    }

    private static String readRequest(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        while (!text.toString().endsWith("\nEND\n")) {
            // One byte per character, which suits the ASCII requests these tests send.
            text.append((char) in.read());
        }
        return text.toString();
    }

    private void useTcpWorld() throws IOException {
        // Backlog 1 is enough: each test makes one connection, which waits in the backlog until
        // accepted.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Common.connMode = Common.TCP;
        World.tcpConn = new TCPConnector("socket://localhost:" + server.getLocalPort());
        World.sendErrorCount = 0;
    }

    @Test
    public void worldSendsTheRequestAndHandsOnTheFramedReply() throws Exception {
        useTcpWorld();
        World.session = 7;
        assertEquals(0, World.doSend("r=125&pid=1"));
        assertEquals(1, World.tcpConn.getPendingCount());
        try (Socket peer = server.accept()) {
            // World added the session as s=7 and ended the request with a line END.
            assertEquals("r=125&pid=1&s=7\nEND\n", readRequest(peer.getInputStream()));
            peer.getOutputStream().write(frame("reply"));
            byte[] reply = null;
            // Polls up to 500 times with 10 ms between for the framed reply.
            for (int i = 0; i < 500 && reply == null; i++) {
                Thread.sleep(10);
                reply = World.getResponse();
            }
            assertArrayEquals("reply".getBytes(), reply);
            assertEquals(0, World.tcpConn.getPendingCount());
        }
    }

    @Test
    public void thirdFailedSendInARowFails() throws Exception {
        useTcpWorld();
        assertEquals(0, World.doSend("r=1"));
        // The first send opened the socket; shutting down its output makes the next sends fail, so
        // r=2 and r=3 are the first and second failures and still return 0, while r=4 is the third
        // and returns -1.
        World.tcpConn.sock.shutdownOutput();
        assertEquals(0, World.doSend("r=2"));
        assertEquals(0, World.doSend("r=3"));
        assertEquals(-1, World.doSend("r=4"));
    }

    @Test
    public void openWithNothingListeningFails() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        assertEquals(-1, new TCPConnector("socket://localhost:" + port).open());
    }

    @Test
    public void framesAreSplitOutAndPartialOnesKept() throws Exception {
        // Port 1 is never connected to: parseDataBlock works only on the bytes it is given.
        TCPConnector connector = new TCPConnector("socket://localhost:1");
        byte[] two = new ByteArrayOutputStream() {{
            write(frame("one"));
            write(frame("two"));
        }}.toByteArray();
        Vector frames = connector.parseDataBlock(two, two.length);
        assertArrayEquals("one".getBytes(), (byte[]) frames.get(0));
        assertArrayEquals("two".getBytes(), (byte[]) frames.get(1));

        byte[] three = frame("three");
        // Six bytes are too few for a whole frame, so none comes out and they are kept; the rest
        // then completes it and the offset returns to 0.
        assertEquals(0, connector.parseDataBlock(three, 6).size());
        byte[] rest = new byte[three.length - 6];
        System.arraycopy(three, 6, rest, 0, rest.length);
        frames = connector.parseDataBlock(rest, rest.length);
        assertArrayEquals("three".getBytes(), (byte[]) frames.get(0));
        assertEquals(0, connector.responseOffset);
    }

    @Test
    public void chunkPastTheBufferIsRefused() {
        TCPConnector connector = new TCPConnector("socket://localhost:1");
        // One byte more than responseBuffer holds makes parseDataBlock return null.
        byte[] big = new byte[connector.responseBuffer.length + 1];
        assertNull(connector.parseDataBlock(big, big.length));
    }
}
