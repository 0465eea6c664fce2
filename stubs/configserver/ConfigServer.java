package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's config server: answers POST api/queryConfigByKey (form field key) with
 * {"code":200,"obj":{...}} from its data file, one line per key, or code 404 for a key it does not
 * know. It listens on 127.0.0.1 at the port of the app's server_url setting.
 *
 * Run: java stubs/configserver/ConfigServer.java [data file]
 */
public final class ConfigServer {
    public static final String DATA = "stubs/configserver/configs.properties";

    private ConfigServer() {
    }

    public static HttpServer start(int port, Path data) throws IOException {
        Properties configs = new Properties();
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            configs.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String key = null;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && pair[0].equals("key")) {
                    key = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            String obj = key == null ? null : configs.getProperty(key);
            String json = obj == null ? "{\"code\":404,\"msg\":\"no config for this key\"}" : "{\"code\":200,\"obj\":" + obj + "}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The port of the app's setting: server_url in src/main/res/values/strings.xml. */
    public static int appPort() throws IOException {
        String strings = Files.readString(Paths.get("src/main/res/values/strings.xml"));
        Matcher m = Pattern.compile("name=\"server_url\">https?://[^:/<]+:(\\d+)").matcher(strings);
        if (!m.find()) {
            throw new IOException("no port in the server_url setting");
        }
        return Integer.parseInt(m.group(1));
    }

    public static void main(String[] args) throws IOException {
        int port = appPort();
        start(port, Paths.get(args.length > 0 ? args[0] : DATA));
        System.out.println("config server on http://127.0.0.1:" + port + "/");
    }
}
