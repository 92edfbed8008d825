/*
 * Exercises HttpUtil against a local com.sun HttpServer that starts on a free port before each
 * test and stops after it. Requests go out through HttpUtil with a callback built by callback(),
 * which writes the parsed BaseResult or the failure message into shared fields, along with whether
 * it ran on the main looper. waitForAnswer polls until result or failure is set, so a test must
 * clear both before a second request. The /echo, /broken and /file contexts cover GET and POST
 * with the token header, a 500 answer, and a slow 64 KB download used for both completion and
 * cancellation.
 */
package com.evnotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.evnotra.TestSupport;
import com.evnotra.core.utils.http.HttpFileCallback;
import com.evnotra.core.utils.http.HttpStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.vo.BaseResult;
import com.evnotra.nurse.vo.KeyValueVO;
import com.lidroid.xutils.exception.HttpException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.xutils.common.Callback;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    private String base;
    private Context context;

    /**
     * Outcome fields written by the callbacks and polled by waitForAnswer; a non-null value in
     * either ends the wait.
     */
    private BaseResult result;
    private String failure;
    private boolean onMainThread;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers the sent "key" parameter (query or form) and the token header.
        server.createContext("/echo", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Drains the whole request body so a POST form can be read; for a GET the body is
            // empty.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // GET carries the parameters in the raw query and POST in the form body; both are
            // parsed the same way below.
            String form = query != null ? query : body.toString("UTF-8");
            // Keeps only the encoded value after "key=" up to the next '&', then URL-decodes it,
            // turning '+' back into a space. If no key is present the pattern does not match,
            // replaceFirst returns the whole form, and that is decoded instead.
            String key = URLDecoder.decode(form.replaceFirst(".*key=([^&]*).*", "$1"), "UTF-8");
            // Echoes method and key in data.key and the token header in data.value, so one
            // assertion checks the verb, that the parameter survived encoding, and that the token
            // was sent.
            String json = "{\"success\":true,\"errMsg\":\"\",\"data\":{\"key\":\"" + exchange.getRequestMethod() + " " + key
                    + "\",\"value\":\"" + exchange.getRequestHeaders().getFirst("token") + "\"}}";
            reply(exchange, 200, json);
        });
        server.createContext("/broken", exchange -> reply(exchange, 500, "oops"));
        // 64 KB in 8 KB pieces, slowly, so that a download can be cancelled half way.
        server.createContext("/file", exchange -> {
            // Declares the full 65536-byte length up front, so the client knows the total before
            // the first piece arrives.
            exchange.sendResponseHeaders(200, 65536);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 8; i++) {
                    out.write(new byte[8192]);
                    out.flush();
                    // Eight pauses of 100 ms stretch the download to about 800 ms, giving the
                    // cancelling callback time to act after the first piece.
                    Thread.sleep(100);
                }
            } catch (InterruptedException | IOException e) {
                // the client went away
            }
        });
        server.start();
        // getAddress reports the port actually bound, since 0 was requested.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getAndPostReachOnSucceedOnTheMainThreadWithTheToken() {
        // The saved token should come back in data.value, since /echo copies the request's "token"
        // header there.
        CommonCacheUtil.saveToken("t-1");
        Map<String, String> params = new HashMap<>();
        params.put("key", "护士 1");

        HttpUtil.sendGetRequest(context, base + "/echo", params, false, callback());
        waitForAnswer();
        assertTrue(onMainThread);
        assertTrue(result.isSuccess());
        KeyValueVO echoed = result.toObject(KeyValueVO.class);
        assertEquals("GET 护士 1", echoed.getKey());
        assertEquals("t-1", echoed.getValue());

        // Clears the GET's result; otherwise waitForAnswer would return at once without waiting
        // for the POST.
        result = null;
        HttpUtil.sendPostRequest(context, base + "/echo", params, false, callback());
        waitForAnswer();
        assertEquals("POST 护士 1", result.toObject(KeyValueVO.class).getKey());
    }

    @Test
    public void serverErrorReachesOnFailed() {
        HttpUtil.sendPostRequest(context, base + "/broken", new HashMap<String, String>(), false, callback());
        waitForAnswer();
        assertNull(result);
        // The failure message doubles as the assertion message, so a mismatch shows what was
        // actually received.
        assertTrue(failure, failure.contains("500"));
        assertTrue(onMainThread);
    }

    @Test
    public void unreachableHostReachesOnFailed() throws IOException {
        int port;
        // Binds a free port and closes it at once, leaving a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        HttpUtil.sendGetRequest(context, "http://127.0.0.1:" + port + "/echo", null, false, callback());
        waitForAnswer();
        assertNull(result);
        assertNotNull(failure);
    }

    @Test
    public void downloadWritesTheFileAndCancelStopsIt() {
        File done = new File(context.getCacheDir(), "done.bin");
        // A one-element array lets the anonymous callback store the last progress value it saw.
        long[] loaded = new long[1];
        HttpUtil.downloadFile(context, base + "/file", done.getPath(), new HttpFileCallback<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                loaded[0] = current;
            }

            @Override
            public void onSucceed(File file) {
                // Sets failure to "ok" on success, so waitForAnswer also ends when the download
                // completes.
                failure = "ok";
            }

            @Override
            public void onFailed(HttpException error, String msg) {
                failure = msg;
            }
        });
        waitForAnswer();
        assertEquals("ok", failure);
        assertEquals(65536, done.length());
        // The last progress report must equal the full size, so onLoading is called with the final
        // byte count.
        assertEquals(65536, loaded[0]);

        // Reset so that the wait below ends only on the second download's outcome.
        failure = null;
        File cancelled = new File(context.getCacheDir(), "cancelled.bin");
        // The handle goes into an array because the callback needs it but can only be filled from
        // downloadFile's return value; the callback reads it only once loading is under way.
        Callback.Cancelable[] task = new Callback.Cancelable[1];
        task[0] = HttpUtil.downloadFile(context, base + "/file", cancelled.getPath(), false, new HttpFileCallback<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Cancels on the first progress report, while most of the 64 KB is still being
                // sent.
                task[0].cancel();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                failure = "cancelled";
            }

            @Override
            public void onSucceed(File file) {
                failure = "finished";
            }

            @Override
            public void onFailed(HttpException error, String msg) {
                failure = msg;
            }
        });
        waitForAnswer();
        assertEquals("cancelled", failure);
        // A cancelled download must leave no file at the target path.
        assertTrue(!cancelled.exists());
    }

    private HttpStringCallback<String> callback() {
        return new HttpStringCallback<String>() {
            @Override
            public void onSucceed(BaseResult r) {
                // Records whether the callback ran on the main looper; the tests assert that
                // callbacks are delivered there.
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                result = r;
            }

            @Override
            public void onFailed(HttpException error, String msg) {
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                failure = msg;
            }
        };
    }

    private void waitForAnswer() {
        // Ends as soon as either callback has stored an outcome.
        TestSupport.waitUntil(() -> result != null || failure != null);
    }

    /**
     * Sends the status with the exact UTF-8 byte length, then writes and closes the body, which
     * completes the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
