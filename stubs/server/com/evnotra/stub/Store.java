package com.evnotra.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's state, in memory. Seeded from data/<name>.json (JSON arrays; "{host}" in their text
 * stands for the server's base URL), changed by the requests.
 */
public final class Store {
    private final File dataDir;
    private final String baseUrl;
    private final Map<String, JSONArray> seeds = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> bags = new ConcurrentHashMap<>();

    /** By user id; AccountApi fills it. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    Store(File dataDir, String baseUrl) {
        this.dataDir = dataDir;
        this.baseUrl = baseUrl;
    }

    /** data/<name>.json, read once: later calls return the same (changeable) array. */
    public JSONArray seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            File file = new File(dataDir, n + ".json");
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                return JSON.parseArray(text.replace("{host}", baseUrl));
            } catch (IOException e) {
                throw new IllegalStateException("no seed file " + file, e);
            }
        });
    }

    /** Issues a token for the user; userId(token) maps it back. */
    public String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user a token was issued for, or null. */
    public String userId(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Free per-area state for the area Apis. */
    public Map<String, Object> bag(String area) {
        return bags.computeIfAbsent(area, a -> new ConcurrentHashMap<>());
    }
}
