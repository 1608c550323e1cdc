/*
 * Drives HttpRequest from HttpRequestFactory, as set up by AppHarness, against a local HttpServer.
 * The handler records method, raw query, Content-Type and body into seen. It replies with
 * replyCode and replyBody, which each test sets before executing. Cases cover the signed sorted
 * query, form and JSON bodies, the status envelope, HTTP errors, cache fallback, invalid input,
 * one-shot requests and async delivery on the main thread.
 */
package com.zenletia.sdk.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenletia.common.app.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Requests as a caller makes them, through the factory that the app's start sets up, against a
 * server on 127.0.0.1.
 */
public class HttpRequestTest extends AppHarness {

    private HttpServer server;
    private String url;
    /**
     * volatile: the handler runs on the server's thread while the test thread sets replies and
     * reads seen.
     */
    private volatile int replyCode = 200;
    private volatile String replyBody;
    private volatile String seen;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; url reads the chosen one back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing query or Content-Type concatenates as "null", which the GET and JSON
            // assertions expect.
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body;
            byte[] reply = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyCode, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpRequest request() {
        return HttpRequestFactory.getInstance().createRequest().setUrl(url);
    }

    @Test
    public void getSendsSortedSignedQueryAndParsesData() {
        replyBody = "{\"status\":200,\"msg\":\"ok\",\"data\":{\"coins\":5}}";
        HttpResponse response = (HttpResponse) request().get().addParam("score", 2).addParam("level", "x y").execute();

        // Params are sorted by name (level before score) and a space becomes +. A sign of 64 hex
        // digits follows them. GET sends no Content-Type or body.
        assertTrue(seen, seen.matches("GET level=x\\+y&score=2&sign=[0-9a-f]{64} null "));
        assertEquals(200, response.status);
        assertEquals("ok", response.message);
        assertEquals(5, response.data.get("coins").asInt(0));
        assertNull(response.error);
    }

    @Test
    public void postSendsFormOrJsonBody() {
        replyBody = "{\"status\":200}";
        request().post().setSignParams(false).addParam("score", 2).addParam("level", 1).execute();
        // With signing off, no sign appears, and the form body is still sorted: level=1&score=2
        // even though score was added first.
        assertEquals("POST null application/x-www-form-urlencoded; charset=UTF-8 level=1&score=2", seen);

        // jsonBody takes over the body: the ignored param is not sent, and the query stays null,
        // so no sign shows in the url.
        request().post().addParam("ignored", 1).jsonBody("{\"k\":1}").execute();
        assertEquals("POST null application/json; charset=UTF-8 {\"k\":1}", seen);
    }

    @Test
    public void envelopeStatusDecidesSuccess() {
        replyBody = "{\"status\":403,\"msg\":\"denied\"}";
        HttpError error = (HttpError) request().get().execute();
        assertEquals(Integer.valueOf(403), error.code);
        assertEquals("denied", error.message);

        // A missing status fails the request despite HTTP 200: no code, a fixed message, and
        // InvalidResponseException as the cause.
        replyBody = "{\"msg\":\"no status\"}";
        error = (HttpError) request().get().execute();
        assertNull(error.code);
        assertEquals("Invalid response data", error.message);
        assertTrue(error.cause instanceof InvalidResponseException);
    }

    @Test
    public void httpErrorKeepsCodeWithBodyMsgOrReasonPhrase() {
        replyCode = 500;
        replyBody = "{\"msg\":\"broken\"}";
        HttpError error = (HttpError) request().get().execute();
        assertEquals(Integer.valueOf(500), error.code);
        assertEquals("broken", error.message);

        replyCode = 404;
        replyBody = "<html>missing</html>";
        // A non-JSON body has no msg, so the message falls back to the reason phrase of the 404.
        error = (HttpError) request().get().execute();
        assertEquals(Integer.valueOf(404), error.code);
        assertEquals("Not Found", error.message);
    }

    @Test
    public void cachedResponseStandsInForALaterFailure() {
        replyBody = "{\"status\":200,\"data\":{\"v\":1}}";
        request().get().setUseCache(true).execute();

        replyCode = 503;
        replyBody = "{\"msg\":\"down\"}";
        // With setUseCache(true), a failure returns the earlier cached data as an HttpResponse and
        // keeps the 503 on response.error.
        HttpResponse response = (HttpResponse) request().get().setUseCache(true).execute();
        assertEquals(1, response.data.get("v").asInt(0));
        assertEquals(Integer.valueOf(503), response.error.code);

        // Without setUseCache, the same failure comes back as a plain HttpError.
        assertTrue(request().get().execute() instanceof HttpError);
    }

    @Test
    public void invalidRequestsFail() {
        HttpError error = (HttpError) request().setUrl("").get().execute();
        assertTrue(error.cause instanceof IllegalArgumentException);

        error = (HttpError) request().setUrl("notaurl").get().execute();
        assertEquals("Invalid url:notaurl", error.cause.getMessage());

        replyBody = "{\"status\":200}";
        HttpRequest request = request().get();
        request.execute();
        try {
            // A request runs once; executing it again throws IllegalStateException.
            request.execute();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void executeAsyncDeliversOnMainThread() throws Exception {
        replyBody = "{\"status\":200,\"msg\":\"async\"}";
        final HttpResponse[] delivered = new HttpResponse[1];
        final Thread[] thread = new Thread[1];
        request().get().setCallback(new HttpCallback() {
            @Override
            public void onSuccess(HttpRequest request, HttpResponse response) {
                delivered[0] = response;
                thread[0] = Thread.currentThread();
            }

            @Override
            public void onError(HttpRequest request, HttpError error) {
            }
        }).executeAsync();
        // Polls up to 100 times, 50 ms apart (about 5 s). The reply comes on another thread and
        // the callback is posted to the main looper, which runs only when idled.
        for (int i = 0; i < 100 && delivered[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(delivered[0]);
        assertEquals("async", delivered[0].message);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }
}
