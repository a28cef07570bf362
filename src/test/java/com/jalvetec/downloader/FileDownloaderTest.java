/*
 * Runs FileDownloader against a local HttpServer that serves a 5000-byte body at /res.bin and a
 * bodiless 404 at /missing. Each test builds its downloader through an adapter that passes URLs
 * through unchanged, puts temp and cache folders under a TemporaryFolder and turns HTTP errors
 * into IllegalStateException with the code in the message. Progress streams are collected with
 * blocking RxJava calls, then the cache flag and cache file are checked and the downloader is
 * released.
 */
package com.jalvetec.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Resources fetched over HTTP into the cache, reported by progress, and failures after retries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private final byte[] body = new byte[5000];
    private String base;

    @Before
    public void serve() throws Exception {
        // The cast makes the values wrap every 256 bytes, so a shifted or truncated copy does not
        // match the original.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private FileDownloader downloader() throws Exception {
        File temp = tmp.newFolder("temp");
        File cache = tmp.newFolder("cache");
        return new FileDownloader(new FileDownloadAdapter() {
            @Override
            public String getDownloadTempDir() {
                return temp.getPath();
            }

            @Override
            public String getRealUrl(String resourceUrl) {
                return resourceUrl;
            }

            @Override
            public Exception createApiException(int code, String msg) {
                return new IllegalStateException("http " + code);
            }

            @Override
            public String getResourceCachePath(String resourceUrl) {
                // The cache file is named after the hex hash of the URL, so one URL always maps to
                // one file.
                return new File(cache, Integer.toHexString(resourceUrl.hashCode())).getPath();
            }
        });
    }

    @Test
    public void downloadsIntoTheCacheOnceAndReportsProgress() throws Exception {
        FileDownloader downloader = downloader();
        String url = base + "/res.bin";
        // toList().blockingGet() waits for the stream to complete and gathers every progress
        // event. The last event must read 5000 of 5000 bytes.
        List<ProgressInfo> events = downloader.requestDownload(url, null).toList().blockingGet();
        ProgressInfo last = events.get(events.size() - 1);
        assertEquals(5000, last.getReadBytes());
        assertEquals(5000, last.getTotal());
        assertTrue(downloader.isCached(url));
        assertArrayEquals(body, Files.readAllBytes(new File(downloader.getCachePath(url)).toPath()));
        // a cached resource is not fetched again: one complete progress event
        List<ProgressInfo> again = downloader.requestDownload(url, null).toList().blockingGet();
        // A cached URL gives a single event with total 100 instead of a new fetch.
        assertEquals(1, again.size());
        assertEquals(100, again.get(0).getTotal());
        downloader.release();
    }

    @Test
    public void aFailingUrlEndsWithTheAdaptersErrorAfterRetries() throws Exception {
        FileDownloader downloader = downloader();
        try {
            // blockingLast rethrows the stream's runtime error as it is, so the adapter's
            // exception arrives here with the 404 in its message.
            downloader.requestDownload(base + "/missing", null).blockingLast();
            fail("expected an error");
        } catch (IllegalStateException e) {
            assertEquals("http 404", e.getMessage());
        }
        // A failed download must leave nothing cached for its URL.
        assertTrue(!downloader.isCached(base + "/missing"));
        downloader.release();
    }
}
