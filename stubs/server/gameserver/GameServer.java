/*
 * Stand-in for the game server (a game's server is not rebuilt here): just enough of the reward
 * order request for FreeCoins to run. It speaks HTTPS on localhost with the key store named by
 * javax.net.ssl.keyStore, which the build makes.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * GET /m/h?r=125&amp;rSub=1&amp;pid=&lt;id&gt;&amp;adType=&lt;n&gt;&amp;s=&lt;session&gt; answers
 * with Content-Type audio/midi: one byte (the request number), a short code, then a UTF string,
 * the new order ID when the code is 0 and a message otherwise.
 */
public class GameServer implements HttpHandler {
    public static final int REQUEST_REWARD_ORDER = 125;
    public static final short OK = 0;
    public static final short BAD_REQUEST = 1;
    public static final short BAD_PARAMETER = 2;

    private final HttpsServer server;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private int orderCount;

    public GameServer() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/m/h", this);
        server.start();
    }

    /** The address FreeCoins' Common.HTTP_SERVER takes to reach this server. */
    public String url() {
        return "https://localhost:" + server.getAddress().getPort() + "/m/h?";
    }

    /** The parameters of each request received so far, oldest first. */
    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        String r = String.valueOf(params.get("r"));
        out.writeByte(r.matches("\\d+") ? Integer.parseInt(r) : 0);
        synchronized (this) {
            requests.add(params);
            if (!r.equals(String.valueOf(REQUEST_REWARD_ORDER))) {
                out.writeShort(BAD_REQUEST);
                out.writeUTF("unknown request " + r);
            } else if (!String.valueOf(params.get("pid")).matches("\\d+")
                    || !String.valueOf(params.get("adType")).matches("\\d+")) {
                out.writeShort(BAD_PARAMETER);
                out.writeUTF("pid and adType must be numbers");
            } else {
                out.writeShort(OK);
                out.writeUTF("ORD-" + params.get("pid") + "-" + params.get("adType") + "-" + (++orderCount));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/midi");
        exchange.sendResponseHeaders(200, body.size());
        OutputStream os = exchange.getResponseBody();
        os.write(body.toByteArray());
        os.close();
    }
}
