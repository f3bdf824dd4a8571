package com.norveto.pennavmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A pass-through in front of the server stand-in, on 127.0.0.1, that keeps every request it
 * forwards ("METHOD path body"), so a test can see what the library sent.
 */
public final class RecordingProxy {

    /** Headers that belong to one connection, not passed on (the client refuses to set some). */
    private static final Set<String> HOP = Set.of("host", "connection", "content-length", "transfer-encoding", "upgrade", "expect");

    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Requests whose path contains this text (case-insensitive) get HTTP 500 instead of the server's answer. */
    public volatile String failing;
    /** Requests whose path contains the first text (case-insensitive) get the second as the answer (HTTP 200). */
    public volatile String[] answering;
    /** Requests whose path contains this text (case-insensitive) are answered 2 s late, as over a slow network. */
    public volatile String slow;
    private final String target;
    private final HttpServer http;
    private final HttpClient client = HttpClient.newHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(8);

    public RecordingProxy(String target) throws IOException {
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

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The recorded requests whose path ends with the given route (case-insensitive). */
    public List<String> sent(String route) {
        List<String> out = new CopyOnWriteArrayList<>();
        for (String r : requests) {
            String path = r.split(" ")[1].split("\\?")[0].toLowerCase();
            if (path.endsWith(route.toLowerCase())) out.add(r);
        }
        return out;
    }

    /** The recorded requests that contain the text, case-insensitively. */
    public List<String> matching(String text) {
        List<String> found = new ArrayList<>();
        for (String r : requests) {
            if (r.toLowerCase().contains(text.toLowerCase())) found.add(r);
        }
        return found;
    }

    /** Runs the main looper until a request with all the parts has reached the server. */
    public boolean await(String... parts) {
        boolean found = SdkHost.runUntil(() -> {
            for (String r : matching(parts[0])) {
                boolean all = true;
                for (String part : parts) all &= r.toLowerCase().contains(part.toLowerCase());
                if (all) return true;
            }
            return false;
        }, 10000);
        if (!found) System.out.println("Not received: " + String.join(" ", parts) + "\nReceived: " + String.join("\n", matching(parts[0])));
        return found;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Whether the request's path contains the text (case-insensitive); never for no text. */
    private static boolean routed(HttpExchange ex, String text) {
        return text != null && ex.getRequestURI().getPath().toLowerCase().contains(text.toLowerCase());
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void forward(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
        if (routed(ex, slow)) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (routed(ex, failing)) {
            reply(ex, 500, "{\"status\":false}");
            return;
        }
        String[] given = answering;
        if (given != null && routed(ex, given[0])) {
            reply(ex, 200, given[1]);
            return;
        }
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(target + ex.getRequestURI()))
                .method(ex.getRequestMethod(), body.length == 0 ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        ex.getRequestHeaders().forEach((name, values) -> {
            if (!HOP.contains(name.toLowerCase())) values.forEach(v -> request.header(name, v));
        });
        HttpResponse<byte[]> response;
        try {
            response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        response.headers().map().forEach((name, values) -> {
            if (!HOP.contains(name.toLowerCase()) && !name.startsWith(":")) ex.getResponseHeaders().put(name, values);
        });
        byte[] answer = response.body();
        ex.sendResponseHeaders(response.statusCode(), answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (answer.length > 0) out.write(answer);
        }
    }
}
