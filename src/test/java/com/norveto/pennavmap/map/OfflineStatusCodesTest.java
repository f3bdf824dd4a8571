/*
 * A local HttpServer answers every request with the status code given in the path's first segment.
 * For each status the test builds the API controller on a base URL carrying that code, runs a
 * synchronous ping, and checks the static PINetworkStats.isOffline flag. Teardown stops the
 * server, releases the controller and clears the flag, since both outlive the test.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;

import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The rule the offline state rests on: every response through the SDK's client sets the offline
 * flag from its status code, 502, 503 and 504 meaning the server cannot serve; any other answer
 * clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStatusCodesTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Answers /<status>/ping with that status.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A path such as "/503/ping" splits into "", "503" and "ping", so index 1 is the
            // status.
            int status = Integer.parseInt(exchange.getRequestURI().getPath().split("/")[1]);
            byte[] body = "true".getBytes(StandardCharsets.UTF_8);
            // The body length is known in advance, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        ApiController.release();
        PINetworkStats.isOffline = false;
    }

    @Test
    public void gatewayAndUnavailableCodesMarkOfflineOtherAnswersClearIt() throws Exception {
        // Each pair is a status and the expected flag (1 for offline). The pairs alternate, so
        // every clearing answer comes right after a setting one and has a set flag to clear.
        int[][] answers = {{503, 1}, {200, 0}, {502, 1}, {500, 0}, {504, 1}, {404, 0}};
        for (int[] answer : answers) {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + answer[0] + "/";
            // The controller is rebuilt for each base URL, and execute blocks until the response
            // has been handled.
            ApiController.createInstance(base, RuntimeEnvironment.getApplication()).getApiMethods().ping().execute();
            assertEquals("after HTTP " + answer[0], answer[1] == 1, PINetworkStats.isOffline);
        }
    }
}
