import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Global Scorecard game server, which is not rebuilt here. Plain Java SE:
 * java stubs/scorecard/ScorecardServer.java PORT
 * It keeps what the game submits in memory. POST /scores with the lines mode, score, name, region
 * and tag stores a score; GET /scores?mode=N answers that mode's scores as "name TAB score" lines,
 * best first: lower first in modes 1 and 3, higher first in mode 2.
 */
public class ScorecardServer {

    public static void main(String[] args) throws IOException {
        final List<String[]> scores = new ArrayList<String[]>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/scores", (HttpExchange exchange) -> {
            StringBuilder reply = new StringBuilder();
            synchronized (scores) {
                if (exchange.getRequestMethod().equals("POST")) {
                    scores.add(new String(readAll(exchange.getRequestBody()), "UTF-8").split("\n"));
                } else {
                    String mode = exchange.getRequestURI().getQuery().substring("mode=".length());
                    List<String[]> list = new ArrayList<String[]>();
                    for (String[] score : scores) {
                        if (score[0].equals(mode)) {
                            list.add(score);
                        }
                    }
                    int order = mode.equals("2") ? -1 : 1;
                    list.sort((a, b) -> order * Integer.compare(Integer.parseInt(a[1]), Integer.parseInt(b[1])));
                    for (String[] score : list) {
                        reply.append(score[2]).append('\t').append(score[1]).append('\n');
                    }
                }
            }
            byte[] body = reply.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        System.out.println("Scorecard stand-in on http://localhost:" + server.getAddress().getPort() + "/scores");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
