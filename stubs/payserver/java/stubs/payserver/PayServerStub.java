// Stand-in for the pay server of the card-payment module com.zenbevio.secure (not available): a
// small HTTP server on 127.0.0.1 that answers the module's requests from the seed data in
// stubs/payserver/seed.json and serves the H5 pages the module opens.
package stubs.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay server stand-in. Tests start it in-process:
 * <pre>
 *   PayServerStub.start(0);                  // a free port on 127.0.0.1, fresh seed state
 *   String url = PayServerStub.baseUrl();    // "http://127.0.0.1:PORT", the module's "server_url"
 *   ...
 *   PayServerStub.stop();
 * </pre>
 * Paths:
 * <ul>
 * <li>POST /paysdk/gateway: the module's requests (JSON), dispatched on "transcode" (see PayLedger)</li>
 * <li>GET /stub/sms?phone=...: the last SMS code "sent" to the phone, as {"phone","code"}</li>
 * <li>GET the H5 pages by path, whatever the host: /agreement/*.html, /ysqxy.html,
 * /h5/bank_list_notitle.html, /bank_list_notitle.html, /more.html, /installment_detail.html</li>
 * </ul>
 * The seed is read from the system property "payserver.seed" if set, else from
 * stubs/payserver/seed.json found from the working directory (or the compiled classes) upward.
 */
public final class PayServerStub {
    private static HttpServer server;
    private static PayLedger ledger;

    private PayServerStub() {
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with the seed's state. */
    public static synchronized void start(int port) throws IOException {
        stop();
        ledger = new PayLedger(loadSeed());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/paysdk/gateway", new GatewayHandler());
        http.createContext("/stub/sms", new SmsHandler());
        http.createContext("/", new PageHandler());
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        server = http;
    }

    /** "http://127.0.0.1:PORT" of the running server. */
    public static synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("pay server stub not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code sent to the phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return ledger == null ? null : ledger.lastSmsCode(phone);
    }

    /** Runs the stand-in alone: {@code java stubs.payserver.PayServerStub [port]}. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("pay server stub at " + baseUrl());
    }

    private static JSONObject loadSeed() throws IOException {
        String path = System.getProperty("payserver.seed");
        File file = path != null ? new File(path) : null;
        if (file == null) {
            file = findUpward(new File(System.getProperty("user.dir")));
        }
        if (file == null) {
            // the compiled classes sit below the project (target/test-classes)
            java.security.CodeSource source = PayServerStub.class.getProtectionDomain().getCodeSource();
            if (source != null && "file".equals(source.getLocation().getProtocol())) {
                file = findUpward(new File(source.getLocation().getPath()));
            }
        }
        if (file == null || !file.isFile()) {
            throw new IOException("seed.json of the pay server stub not found");
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad seed.json: " + e.getMessage(), e);
        }
    }

    private static File findUpward(File start) {
        File dir = start.getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/payserver/seed.json");
            if (candidate.isFile()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        return null;
    }

    private static PayLedger ledger() {
        synchronized (PayServerStub.class) {
            return ledger;
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            } catch (IllegalArgumentException e) {
                // a malformed pair is skipped
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static final class GatewayHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=UTF-8", "POST only");
                return;
            }
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            JSONObject reply;
            try {
                JSONObject request = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                reply = ledger().handle(request);
            } catch (JSONException e) {
                reply = PayLedger.reply("9999", "请求格式错误");
            }
            send(exchange, 200, "application/json; charset=UTF-8", reply.toString());
        }
    }

    private static final class SmsHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String phone = query(exchange.getRequestURI().getRawQuery()).get("phone");
            String code = phone == null ? null : ledger().lastSmsCode(phone);
            if (code == null) {
                send(exchange, 404, "application/json; charset=UTF-8", "{}");
                return;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("phone", phone);
                json.put("code", code);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            send(exchange, 200, "application/json; charset=UTF-8", json.toString());
        }
    }

    private static final class PageHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String html = H5Pages.page(path, query(exchange.getRequestURI().getRawQuery()), ledger());
            if (html == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", "not found: " + path);
            } else {
                send(exchange, 200, "text/html; charset=UTF-8", html);
            }
        }
    }
}
