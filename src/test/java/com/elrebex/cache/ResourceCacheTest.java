/*
 * Drives the resource cache end to end. Each test starts the game activity, serves the configured
 * host on loopback, and feeds requests straight into the WebView client's shouldInterceptRequest.
 * The server's request count tells cache hits apart from downloads.
 */
package com.elrebex.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.elrebex.h5main.H5GameActivity;
import com.elrebex.utils.H5GamesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The resource cache, through the WebViewClient that H5GameActivity sets; the game's server is a loopback one. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    /**
     * The body served for the one known resource, compared byte for byte with what the cache
     * returns.
     */
    private static final byte[] PNG = "png bytes".getBytes(StandardCharsets.UTF_8);

    /**
     * Counts every request the server receives, whether known or not.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private WebView webView;

    @Before
    public void startGameAndServer() throws Exception {
        H5GameActivity activity = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        webView = activity.findViewById(activity.getResources().getIdentifier("forum_context", "id", activity.getPackageName()));
        // The port is whatever follows the colon in the configured host, so the server listens
        // where getResourcePrefix points.
        int port = Integer.parseInt(H5GamesUtils.URL_DOMAIN.substring(H5GamesUtils.URL_DOMAIN.indexOf(':') + 1));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // Only this path answers, and it matches getResourcePrefix() + "img/hero.png" when the
            // config's resource path is "/h5/res/".
            boolean known = exchange.getRequestURI().getPath().equals("/h5/res/img/hero.png");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? PNG.length : -1);
            if (known) {
                exchange.getResponseBody().write(PNG);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds a plain GET subresource request with no headers and hands it to the client the
     * activity installed, as the WebView would during a load.
     */
    private WebResourceResponse request(String url) {
        return shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    @Test
    public void resourceIsFetchedOnceThenServedFromTheCache() throws Exception {
        // Both rounds must return the same type and bytes, yet the count shows that only the first
        // reached the server.
        for (int i = 0; i < 2; i++) {
            WebResourceResponse response = request(H5GamesUtils.getResourcePrefix() + "img/hero.png");
            assertEquals("image/png", response.getMimeType());
            assertArrayEquals(PNG, response.getData().readAllBytes());
        }
        assertEquals(1, hits.get());
    }

    @Test
    public void requestOutsideResourcePathGoesToTheNetwork() {
        // The page itself lies outside the resource prefix, so the client returns null without any
        // download.
        assertNull(request("http://" + H5GamesUtils.URL_DOMAIN + "/h5/index.html"));
        assertEquals(0, hits.get());
    }

    @Test
    public void resourceTheServerLacksIsNotServed() {
        // A 404 leaves nothing on disk, so the second request goes to the server again, which
        // gives two hits.
        assertNull(request(H5GamesUtils.getResourcePrefix() + "img/missing.png"));
        assertNull(request(H5GamesUtils.getResourcePrefix() + "img/missing.png"));
        assertEquals(2, hits.get());
    }
}
