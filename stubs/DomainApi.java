/*
 * Stand-in for the domain API, whose server can't be had here. On api_url's host and port
 * (src/main/res/values/strings.xml), GET /check-domains answers {"active_domains": ..., "live_chat": ...}
 * from the values it is started with, leaving out a key it is not given; any other path is 404.
 *
 * Run: java stubs/DomainApi.java [ACTIVE_DOMAIN [LIVE_CHAT]]
 */
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DomainApi {

    public static void main(String[] args) throws Exception {
        String body = "{" + (args.length > 0 ? "\"active_domains\": \"" + args[0] + "\"" : "")
                + (args.length > 1 ? ", \"live_chat\": \"" + args[1] + "\"" : "") + "}";

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestMethod().equals("GET")
                    && exchange.getRequestURI().getPath().equals("/check-domains");
            byte[] bytes = (found ? body : "Not found").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Domain API stand-in on http://127.0.0.1:18080/check-domains answering " + body);
    }
}
