package com.norveto.pennavmap.sheets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A pass-through in front of the server stand-in, on 127.0.0.1, that keeps every request it
 * forwards ("METHOD path body"), so a test can see what the library sent.
 */
final class RecordingProxy {

    final List<String> requests = new CopyOnWriteArrayList<>();
    private final String target;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);

    RecordingProxy(String target) throws IOException {
        this.target = target;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(executor);
        http.createContext("/", ex -> {
            try {
                forward(ex);
            } catch (IOException | RuntimeException e) {
                System.err.println("proxy: " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
                ex.sendResponseHeaders(502, -1);
                ex.close();
            }
        });
        http.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The recorded requests whose path ends with the given route (case-insensitive). */
    List<String> sent(String route) {
        List<String> out = new CopyOnWriteArrayList<>();
        for (String r : requests) {
            String path = r.split(" ")[1].split("\\?")[0].toLowerCase();
            if (path.endsWith(route.toLowerCase())) out.add(r);
        }
        return out;
    }

    void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void forward(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String uri = ex.getRequestURI().toString();
        requests.add(ex.getRequestMethod() + " " + uri + " " + new String(body, StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(target + uri).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(ex.getRequestMethod());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getKey().equalsIgnoreCase("Host") && !h.getKey().equalsIgnoreCase("Content-Length")) {
                for (String v : h.getValue()) c.addRequestProperty(h.getKey(), v);
            }
        }
        if (body.length > 0) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        byte[] answer = in == null ? new byte[0] : readAll(in);
        for (String name : new String[]{"Content-Type", "Location"}) {
            if (c.getHeaderField(name) != null) ex.getResponseHeaders().set(name, c.getHeaderField(name));
        }
        ex.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
