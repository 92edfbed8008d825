package com.evnotra.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/** Handlers by method and full request path; a path ending in "/*" matches a prefix. */
public final class Routes {
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    public void get(String path, Handler h) {
        add("GET", path, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, h);
    }

    public void any(String path, Handler h) {
        add("*", path, h);
    }

    private void add(String method, String path, Handler h) {
        if (path.endsWith("/*")) {
            prefixes.put(method + " " + path.substring(0, path.length() - 1), h);
        } else {
            exact.put(method + " " + path, h);
        }
    }

    /** The handler for the request, setting its path tail for a prefix route; null if none. */
    Handler find(Request req) {
        for (String method : new String[]{req.method(), "*"}) {
            Handler h = exact.get(method + " " + req.path());
            if (h != null) {
                return h;
            }
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            String key = e.getKey();
            int space = key.indexOf(' ');
            String method = key.substring(0, space);
            String prefix = key.substring(space + 1);
            if ((method.equals("*") || method.equals(req.method())) && req.path().startsWith(prefix)) {
                req.pathTail = req.path().substring(prefix.length());
                return e.getValue();
            }
        }
        return null;
    }
}
