/*
 * Stand-in for the signup server that Join posts to (http://signup.example/api/join), which can't
 * be had here. Built on the JDK's own HTTP server, it listens on 127.0.0.1 port 80; a POST to
 * /api/join with the form fields name and emailAddress is appended to the record file, one
 * sign-up a line, and answered 200; a POST missing either field gets 400.
 *
 * Start it with: java stubs/signup/SignupServer.java [record file, default signups.txt]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class SignupServer {
    public static void main(String[] args) throws IOException {
        Path record = Path.of(args.length > 0 ? args[0] : "signups.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/join", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            String name = form.get("name");
            String email = form.get("emailAddress");
            int status = 400;
            if (name != null && !name.isEmpty() && email != null && !email.isEmpty()) {
                Files.writeString(record, name + " <" + email + ">\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("signup stand-in listening on 127.0.0.1:80, recording to " + record);
    }
}
