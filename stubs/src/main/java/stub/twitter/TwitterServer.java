// Stand-in for Twitter's API: takes twitter4j's status updates on localhost. Argument: PORT.
package stub.twitter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import com.sun.net.httpserver.HttpServer;

public class TwitterServer {

    public final List<String> timeline = new ArrayList<>();
    public final HttpServer server;

    public TwitterServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Any request is accepted without checking OAuth, and the reply holds only an id that
        // counts the posts so far.
        server.createContext("/1.1/statuses/update.json", exchange -> {
            String status = new Scanner(exchange.getRequestBody(), "UTF-8").findInLine("(?<=^status=|&status=)[^&]*");
            status = URLDecoder.decode(status, "UTF-8");
            timeline.add(status);
            System.out.println("Tweeted: " + status);
            byte[] json = ("{\"id\":" + timeline.size() + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new TwitterServer(Integer.parseInt(args[0]));
    }

}
