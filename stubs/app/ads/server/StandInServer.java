// Stand-in for the maker's config and sponsor server (Api_Manage.php, Api_Sponser.php), which cannot be
// reached: serves both on this machine from the JSON files in stubs/server/, plus the sponsor logos there.
package app.ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {
    public static final int DEFAULT_PORT = 5123;

    public final HttpServer server;
    public final File dir;

    /**
     * Serves on 127.0.0.1:port (0 = any free port) from dir (config/PACKAGE.json, sponsor.json, logos/).
     */
    public StandInServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Api_Manage.php", this::config);
        server.createContext("/Api_Sponser.php", this::sponsors);
        server.createContext("/logos/", this::logo);
        server.start();
    }

    /** The address to give the app's "ads.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The config of the posted pkg_name: config/PKG.json; 404 for a package it has none for. */
    void config(HttpExchange exchange) throws IOException {
        String pkg = formValue(exchange, "pkg_name");
        File file = new File(dir, "config/" + pkg + ".json");
        if (pkg == null || !pkg.matches("[A-Za-z0-9_.]+") || !file.isFile()) {
            reply(exchange, 404, "text/plain", "unknown package".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(exchange, 200, "application/json", Files.readAllBytes(file.toPath()));
    }

    /** The sponsored apps; the app leaves its own package out itself. */
    void sponsors(HttpExchange exchange) throws IOException {
        formValue(exchange, "pkg_name");
        reply(exchange, 200, "application/json", Files.readAllBytes(new File(dir, "sponsor.json").toPath()));
    }

    void logo(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/logos/".length());
        File file = new File(dir, "logos/" + name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !file.isFile()) {
            reply(exchange, 404, "text/plain", "no such logo".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    /** A field of a POSTed application/x-www-form-urlencoded body (or of the query string). */
    static String formValue(HttpExchange exchange, String key) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (form.isEmpty() && exchange.getRequestURI().getRawQuery() != null) {
            form = exchange.getRequestURI().getRawQuery();
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java app.ads.server.StandInServer [PORT [DIR]]: serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server");
        StandInServer s = new StandInServer(port, dir);
        System.out.println("stand-in config/sponsor server at " + s.url() + " serving " + dir.getAbsolutePath());
    }
}
