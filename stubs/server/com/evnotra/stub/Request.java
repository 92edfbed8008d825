package com.evnotra.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: its path, its parameters (query and form body together), body and headers. */
public final class Request {
    private final HttpExchange exchange;
    private final Store store;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    String pathTail = "";

    Request(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.body = readAll(exchange.getRequestBody());
        parse(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    /** For a prefix route "…/find/*": the rest of the path after the prefix. */
    public String pathTail() {
        return pathTail;
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数" + name + "不是数字");
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The user of the `token` header, or null. */
    public String userId() {
        return store.userId(header("token"));
    }

    /**
     * {"result":[one page of all],"total":n}; the page by `page`/`rows` or `currentPage`/`pageSize`,
     * 1-based (page 1 and 10 rows when not sent).
     */
    public Object page(List<?> all) {
        int page = intParam("page", intParam("currentPage", 1));
        int rows = intParam("rows", intParam("pageSize", 10));
        int from = Math.max(0, (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>());
        result.put("total", all.size());
        return result;
    }

    private void parse(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
