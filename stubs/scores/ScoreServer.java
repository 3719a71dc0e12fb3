// Stand-in for the game's score server, which is not rebuilt: a plain HTTP server on this machine
// that keeps each player's best score and answers GET /jibai?me=ID&score=N with the share of the
// other players whose best N beats, such as "85%". Start it alone with its main (port 8080).
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {

    private final Map<String, Integer> bests = new HashMap<String, Integer>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new ScoreServer().start(8080);
    }

    public void start(int pPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
        server.createContext("/jibai", new HttpHandler() {
            @Override
            public void handle(HttpExchange pExchange) throws IOException {
                Map<String, String> query = new HashMap<String, String>();
                String raw = pExchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
                int status = 200;
                String body;
                try {
                    body = rank(query.get("me"), Integer.parseInt(query.get("score")));
                } catch (RuntimeException e) {
                    status = 400;
                    body = "me and score wanted";
                }
                byte[] bytes = body.getBytes("UTF-8");
                pExchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = pExchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps the score if it is the player's best, and ranks it against the other players' bests. */
    synchronized String rank(String pPlayer, int pScore) {
        if (pPlayer == null) {
            throw new IllegalArgumentException("no player");
        }
        int others = 0, beaten = 0;
        for (Map.Entry<String, Integer> best : bests.entrySet()) {
            if (!best.getKey().equals(pPlayer)) {
                others++;
                beaten += pScore > best.getValue() ? 1 : 0;
            }
        }
        Integer best = bests.get(pPlayer);
        if (best == null || pScore > best) {
            bests.put(pPlayer, pScore);
        }
        return (others == 0 ? 100 : beaten * 100 / others) + "%";
    }
}
