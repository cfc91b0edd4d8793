/*
 * Tests the helpers that turn a video link into a stream URL and fetch text over HTTP, against the
 * shared test server and throwaway local servers. serve starts an HttpServer whose answer a
 * Handler picks per request. Each test that starts one stops it, and restores any global it
 * changed, in a finally block so later tests see the defaults.
 */
package com.lanrato.vidi;

import android.os.Build;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.Adapters.DownloadHelper;
import com.lanrato.vidi.Adapters.StreamResolver;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ResolverRulesTest extends AppTest {

    /** A server on 127.0.0.1 port 0: 200 with the handler's text, 302 (cookie sid=42) for "302 location", 403 for null. */
    private interface Handler { String answer(HttpExchange exchange) throws IOException; }

    /**
     * Each exchange is closed after its answer; a null body or a 302 sends headers with length -1,
     * which means no body.
     */
    private static HttpServer serve(Handler handler) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String body = handler.answer(ex);
            if (body == null) {
                ex.sendResponseHeaders(403, -1);
            } else if (body.startsWith("302 ")) {
                ex.getResponseHeaders().set("Location", body.substring(4));
                ex.getResponseHeaders().set("Set-Cookie", "sid=42");
                ex.sendResponseHeaders(302, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
            }
            ex.close();
        });
        http.start();
        return http;
    }

    private static String resolve(String link, String quality) {
        // Every call passes "1" as the second argument; StreamResolver.resolvedUrl must then equal
        // the return value, so each call records its result in that static field.
        String url = StreamResolver.resolveStream(link, "1", quality);
        assertEquals(url, StreamResolver.resolvedUrl);
        return url;
    }

    @Test
    public void streamResolverTriesWatchPageThenServersOneToFourInOrder() throws IOException {
        String media = server.baseUrl() + "media/";
        // Links that are already http or https URLs skip the lookup and only have their spaces
        // percent-encoded.
        assertEquals("http://h/a%20b.mp4", resolve("http://h/a b.mp4", "hq"));
        assertEquals("https://h/c%20d.mp4", resolve("https://h/c d.mp4", "hq"));
        // Bare links go first to the watch page, then to stream servers 1 to 4 in order: wX2b is
        // found on the page, sT2b on server 2 and sT4a only on server 4, and lastResult follows
        // each outcome.
        assertEquals(media + "wX2b-22.mp4", resolve("wX2b", "hd"));
        assertEquals(media + "wX2b-22.mp4", StreamResolver.lastResult);
        assertEquals(media + "sT2b-s2-hd.mp4", resolve("sT2b", "hd"));
        assertEquals(media + "sT4a-s4-hq.mp4", resolve("sT4a", "hq"));
        assertEquals(media + "sT4a-s4-hq.mp4", StreamResolver.lastResult);
        // A link no source knows gives null and clears lastResult too, so no older URL is left
        // behind.
        assertNull(resolve("nX0z", "hq"));
        assertNull(StreamResolver.lastResult);

        // A stream API where every server holds every link: the watch page still wins, then server 1;
        // a url that does not answer 200 is refused.
        HttpServer api = serve(ex -> {
            String query = ex.getRequestURI().getQuery();
            // The query starts with the v= from streamApiUrl, so the link runs from index 2 to the
            // first '&' and the server digit follows "&s="; for "v=sT2a&...&s=1" this gives sT2a
            // and 1.
            String link = query.substring(2, query.indexOf('&'));
            String server = query.replaceAll(".*&s=(\\d).*", "$1");
            return "{\"url\":\"" + media + (link.equals("dead") ? "dead.txt" : link + "-any-s" + server + ".mp4") + "\"}";
        });
        String streamApi = AdapterConstants.streamApiUrl;
        // Pointing this static URL at the local server sends every stream-server query there until
        // the finally block restores it.
        AdapterConstants.streamApiUrl = "http://127.0.0.1:" + api.getAddress().getPort() + "/stream.php?v=";
        try {
            assertEquals(media + "wX1a-18.mp4", resolve("wX1a", "hq"));
            // Every server now knows sT2a, and server 1 wins because it is asked first.
            assertEquals(media + "sT2a-any-s1.mp4", resolve("sT2a", "hq"));
            assertNull(resolve("dead", "hq"));
        } finally {
            AdapterConstants.streamApiUrl = streamApi;
            api.stop(0);
        }
    }

    @Test
    public void sanitizeFileNameStripsSymbolsAndCutsAt41() {
        // Symbols such as : ( ) / \ " ' | ? # are dropped while spaces stay, and so is a letter
        // outside ASCII, as the Ç in the third case.
        assertEquals("Title Part 1", DownloadHelper.sanitizeFileName("Title: Part (1)"));
        assertEquals("abcdefghij", DownloadHelper.sanitizeFileName("a/b\\c\"d'e|f?g#h(i)j"));
        assertEquals("ayTime", DownloadHelper.sanitizeFileName("Çay/Time?"));
        String longName = "abcdefghij".repeat(5);
        assertEquals(longName.substring(0, 41), DownloadHelper.sanitizeFileName(longName));
        // Symbols are stripped before the cut: the 42-character input loses its two # and becomes
        // 40, below the limit of 41; cutting first would have left 39.
        assertEquals(40, DownloadHelper.sanitizeFileName("##" + "x".repeat(40)).length());
    }

    @Test
    public void fetchUrlAddsIdentityAndFollowsOneRedirectWithItsCookie() throws IOException {
        List<String> seen = new ArrayList<>();
        HttpServer http = serve(ex -> {
            // Each request is logged as its raw query plus its User-Agent, so both hops can be
            // compared at the end.
            seen.add(ex.getRequestURI().getRawQuery() + " " + ex.getRequestHeaders().getFirst("User-Agent"));
            if (ex.getRequestURI().getPath().equals("/start")) {
                // The redirect points back to this same server, using the port of the exchange's
                // local address.
                return "302 http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/final?x=2";
            }
            // The final page answers only when the cookie set by the 302 comes back; otherwise
            // null turns it into a 403.
            return "sid=42".equals(ex.getRequestHeaders().getFirst("Cookie")) ? "hello\nworld" : null;
        });
        // The hop by hand is for redirects the platform does not follow (http <-> https); on one protocol
        // HttpURLConnection would follow on its own and drop the cookie, so this test turns that off.
        HttpURLConnection.setFollowRedirects(false);
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            // The two lines of the body come back joined with no newline.
            assertEquals("helloworld", DownloadHelper.fetchUrl(base + "/start?x=1"));
            String agent = DownloadHelper.buildUserAgent();
            // Only the first request gets the t and av parameters appended; the redirect target is
            // fetched as the Location gave it, and both hops send the same User-Agent.
            assertEquals(List.of("x=1&t=" + DownloadHelper.getAppIdentifier() + "&av=" + Build.VERSION.SDK_INT + " " + agent,
                    "x=2 " + agent), seen);
        } finally {
            HttpURLConnection.setFollowRedirects(true);
            http.stop(0);
        }
    }
}
