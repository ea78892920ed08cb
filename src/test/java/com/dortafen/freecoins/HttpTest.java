/*
 * Exercises HttpConnector.sendHttpRequest against a loopback HTTPS server whose paths each give
 * one status, content type or redirect, and the connector's queue against a GameServer. Every path
 * made by serve answers with the two bytes 4 and 2 and counts each hit, so a test can tell how
 * often a URL was fetched. HttpConnector.errorCounter is static, so setUp resets it before every
 * test.
 */
package com.dortafen.freecoins;

import com.dortafen.freecoins.main.Common;
import com.dortafen.freecoins.main.HttpConnector;
import com.dortafen.freecoins.main.World;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import gameserver.GameServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** HttpConnector's rules, against an HTTPS server on localhost that gives each case. */
public class HttpTest {
    private HttpsServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        HttpConnector.errorCounter = 0;
        // Port 0 lets the system pick a free port; url reads the real one back.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String serve(String path, int status, String type, String location) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                if (type != null) {
                    exchange.getResponseHeaders().set("Content-Type", type);
                }
                if (location != null) {
                    exchange.getResponseHeaders().set("Location", url(location));
                }
                // The declared length of 2 matches the two body bytes written next.
                exchange.sendResponseHeaders(status, 2);
                exchange.getResponseBody().write(new byte[] {4, 2});
                exchange.close();
            }
        });
        return url(path);
    }

    private String url(String path) {
        return "https://localhost:" + server.getAddress().getPort() + path;
    }

    @Test
    public void nonOkStatusComesBackAsTwoBytesLowFirst() {
        // 404 is 0x194, so the low byte 0x94 comes first and the high byte 0x01 second.
        assertArrayEquals(new byte[] {(byte) 0x94, 0x01},
                HttpConnector.sendHttpRequest(serve("/missing", 404, "audio/midi", null), false));
    }

    @Test
    public void onlyMidiOrNoTypeIsDataAnotherTypeIsSentOnceMoreThenFails() {
        assertArrayEquals(new byte[] {4, 2}, HttpConnector.sendHttpRequest(serve("/midi", 200, "audio/midi", null), false));
        assertArrayEquals(new byte[] {4, 2}, HttpConnector.sendHttpRequest(serve("/none", 200, null, null), false));
        // Reset so only the fetches of the text/html path are counted: the first try and the one
        // repeat.
        hits.set(0);
        assertArrayEquals(new byte[] {Common.CONN_CONNECTION_ERROR},
                HttpConnector.sendHttpRequest(serve("/html", 200, "text/html", null), false));
        assertEquals(2, hits.get());
    }

    @Test
    public void redirectIsFollowedButNotForever() {
        serve("/data", 200, "audio/midi", null);
        assertArrayEquals(new byte[] {4, 2}, HttpConnector.sendHttpRequest(serve("/moved", 302, null, "/data"), false));
        // A path that redirects to itself must end in the connection error byte rather than loop.
        assertArrayEquals(new byte[] {Common.CONN_CONNECTION_ERROR},
                HttpConnector.sendHttpRequest(serve("/loop", 302, null, "/loop"), false));
    }

    @Test
    public void requestsAreAnsweredInTheOrderSent() throws Exception {
        GameServer game = new GameServer();
        HttpConnector connector = new HttpConnector();
        try {
            connector.doSend(game.url() + "r=125&rSub=1&pid=1&adType=3&s=0");
            connector.doSend(game.url() + "r=125&rSub=1&pid=2&adType=3&s=0");
            // Busy while either request is still waiting for its reply.
            assertTrue(connector.isBusy());
            // The trailing number counts orders at the server, so the first request sent gets 1
            // and the second 2.
            assertEquals("ORD-1-3-1", orderId(take(connector)));
            assertEquals("ORD-2-3-2", orderId(take(connector)));
            assertFalse(connector.isBusy());
        } finally {
            // Clearing isRunning and calling notifyMe is how AppHost.stop ends a connector too;
            // done in finally so a failed assertion still stops it.
            connector.isRunning = false;
            connector.notifyMe();
            game.stop();
        }
    }

    @Test
    public void aLongRunOfFailuresDelaysTheNextRequestBySecondsNotMinutes() throws Exception {
        GameServer game = new GameServer();
        HttpConnector connector = new HttpConnector();
        // A high error count before the first send; the 404 reply still arrives, and the next
        // request must be answered within take's five seconds.
        HttpConnector.errorCounter = 11;
        try {
            connector.doSend(serve("/missing", 404, "audio/midi", null));
            connector.doSend(game.url() + "r=125&rSub=1&pid=1&adType=3&s=0");
            assertArrayEquals(new byte[] {(byte) 0x94, 0x01}, take(connector));
            assertEquals("ORD-1-3-1", orderId(take(connector)));
        } finally {
            connector.isRunning = false;
            connector.notifyMe();
            game.stop();
        }
    }

    @Test
    public void worldRefusesAnEmptyRequest() {
        // -3 marks the empty request as refused, and nothing is queued.
        assertEquals(-3, World.doSend(""));
        assertFalse(World.isConnBusy());
    }

    private static byte[] take(HttpConnector connector) throws InterruptedException {
        // Polls 500 times with 10 ms between, giving up after about five seconds.
        for (int i = 0; i < 500; i++) {
            byte[] reply = connector.getResponse();
            if (reply != null) {
                return reply;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply");
    }

    private static String orderId(byte[] reply) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply));
        // The first byte is skipped, the next short must be 0, and the order id follows as a
        // modified-UTF-8 string with its own length prefix.
        in.readByte();
        assertEquals(0, in.readShort());
        return in.readUTF();
    }
}
