package com.evnotra.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend: a small HTTP server on loopback (JDK HttpServer + fastjson)
 * answering in the envelope BaseResult reads, {"success":…,"errMsg":…,"data":…}. State lives in
 * {@link Store}, seeded from stubs/server/data/; raw files are served from stubs/server/files/
 * under /media/ and /files/, and so are the files uploaded to it (store.bag("uploads"): name ->
 * bytes, see MeApi).
 */
public final class StubServer {
    public static final int PORT = 18080;

    /** Every area's endpoints; one line each. */
    private static Api[] apis() {
        return new Api[]{
                new MeetingHomeApi(),
                new MeetingApi(),
                new TrainHomeApi(),
                new TrainApi(),
                new NewsApi(),
                new VersionApi(),
                new AccountApi(),
                new MeApi(),
        };
    }

    private static final Map<Integer, StubServer> RUNNING = new LinkedHashMap<>();
    private static final String STOPPER = "com.evnotra.stub.stopper.";

    public final Store store;
    private final HttpServer http;
    private final Routes routes = new Routes();
    private final File filesDir;
    private final boolean log;
    private volatile boolean running = true;

    private StubServer(int port) throws IOException {
        File root = root();
        this.filesDir = new File(root, "files");
        this.log = Boolean.getBoolean("stub.log");
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.store = new Store(new File(root, "data"), "http://127.0.0.1:" + http.getAddress().getPort());
        for (Api api : apis()) {
            api.register(routes, store);
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server on the port (seeding the store, registering every Api); once per port. A
     * stub server that another class loader of this JVM started on the port (another Robolectric
     * sandbox) is stopped first. Port 0 takes a free port.
     */
    public static synchronized StubServer start(int port) throws IOException {
        StubServer server = RUNNING.get(port);
        if (server == null) {
            Object other = System.getProperties().get(STOPPER + port);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            server = new StubServer(port);
            RUNNING.put(port, server);
            System.getProperties().put(STOPPER + server.port(), (Runnable) server::stop);
        }
        return server;
    }

    /** Starts on PORT, prints its URL and runs until killed. */
    public static void main(String[] args) throws IOException, InterruptedException {
        System.setProperty("stub.log", "true");
        StubServer server = start(PORT);
        System.out.println("Stub server at " + server.baseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        synchronized (StubServer.class) {
            RUNNING.values().remove(this);
        }
        System.getProperties().remove(STOPPER + port());
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/") || path.startsWith("/files/")) {
                serveFile(ex, path.substring(path.indexOf('/', 1) + 1));
                return;
            }
            Request req = new Request(ex, store);
            Handler handler = routes.find(req);
            if (handler == null) {
                reply(ex, 404, envelope(false, "没有这个接口: " + req.method() + " " + path, null));
                return;
            }
            Object answer;
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(req);
                }
                answer = !(data instanceof Reply) ? envelope(true, "", data)
                        : ((Reply) data).raw ? ((Reply) data).data
                        : envelope(true, ((Reply) data).errMsg, ((Reply) data).data);
            } catch (Fail f) {
                answer = envelope(false, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                answer = envelope(false, "服务器错误: " + e, null);
            }
            reply(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(boolean success, String errMsg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("errMsg", errMsg);
        m.put("data", data);
        return m;
    }

    private void reply(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] bytes = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        if (log) {
            String text = new String(bytes, StandardCharsets.UTF_8);
            System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                    + code + " " + (text.length() > 160 ? text.substring(0, 160) + "…" : text));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(ex, code, bytes);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Object uploaded = store.bag("uploads").get(name);
        if (uploaded instanceof byte[]) {
            send(ex, 200, (byte[]) uploaded);
            return;
        }
        File file = new File(filesDir, name).getCanonicalFile();
        if (!file.getPath().startsWith(filesDir.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        String type = Files.probeContentType(file.toPath());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        if (log) {
            System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> file " + file.length() + " bytes");
        }
        send(ex, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** stubs/server: the system property stub.dir, else found from the working folder upwards. */
    private static File root() {
        String dir = System.getProperty("stub.dir");
        if (dir != null) {
            return new File(dir);
        }
        for (File f = new File("").getAbsoluteFile(); f != null; f = f.getParentFile()) {
            File candidate = new File(f, "stubs/server");
            if (new File(candidate, "data").isDirectory()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server not found from " + new File("").getAbsolutePath());
    }
}
