package com.evnotra.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * Mine: the user's record (read and edit), Qiniu upload tokens and Qiniu's form upload
 * (POST "/": the app's UploadManager is pointed at this server), and the member's meetings,
 * orders, watched and collected courses, read from what the meeting, pay and train endpoints
 * stored (bag("meeting") "signUps", bag("pay") "orders", bag("train") "watched" / "favorites").
 * An unpaid order closes (status -9) 30 minutes after it was made.
 * <p>
 * State: bag("uploads") key -> bytes (served under /media/key), bag("me") "upTokens".
 */
public final class MeApi implements Api {
    static final String A = "/nurseinfo-web/app/account/";
    static final long UNPAID_MILLIS = 30 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Routes routes, Store store) {
        Set<String> upTokens = ConcurrentHashMap.newKeySet();
        store.bag("me").put("upTokens", upTokens);

        routes.post(A + "getAdUserById", req -> AccountApi.publicUser(self(store, req)));
        routes.post(A + "editAdUser", req -> {
            JSONObject user = self(store, req);
            for (String field : new String[]{"nickname", "unitname", "picId"}) {
                String value = req.param(field);
                if (value != null) {
                    if (value.trim().isEmpty()) {
                        throw new Fail("不可为空");
                    }
                    if (field.equals("picId") && !store.bag("uploads").containsKey(value)) {
                        throw new Fail("头像未上传");
                    }
                    user.put(field, value.trim());
                }
            }
            if (req.param("identity") != null) {
                user.put("identity", (long) req.intParam("identity", 0));
            }
            return new Reply("修改成功", null);
        });

        // Qiniu rejects a token once its policy deadline has passed, but this stub never reads the
        // deadline back. An issued token stays in upTokens and keeps working for as long as the
        // server runs.
        routes.get("/nurseinfo-web/qiniu/commonToken", req -> {
            JSONObject policy = new JSONObject(true);
            policy.put("scope", "avatar");
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            byte[] sign = new byte[20];
            RANDOM.nextBytes(sign);
            Base64.Encoder b64 = Base64.getUrlEncoder();
            // A real Qiniu upload token is three parts: the access key, the URL-safe Base64
            // HMAC-SHA1 of the encoded put policy made with the secret key, and that encoded
            // policy. Here the middle part is 20 random bytes. The token can therefore be checked
            // only by looking it up in upTokens.
            String token = "stub:" + b64.encodeToString(sign) + ":"
                    + b64.encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
            upTokens.add(token);
            JSONObject answer = new JSONObject();
            answer.put("uptoken", token);
            return Reply.raw(answer);
        });
        // Qiniu's form upload: multipart fields token, key, crc32 and file.
        routes.post("/", req -> {
            Map<String, byte[]> parts = multipart(req);
            String token = text(parts.get("token"));
            String key = text(parts.get("key"));
            byte[] file = parts.get("file");
            if (token == null || !upTokens.contains(token)) {
                // Qiniu reports a failed upload with its own {"error": ...} body. A Fail here
                // produces the app's {"success":false,"errMsg":...} envelope instead.
                throw new Fail("invalid upload token");
            }
            if (key == null || file == null) {
                throw new Fail("key and file are required");
            }
            CRC32 crc = new CRC32();
            crc.update(file);
            if (parts.containsKey("crc32") && !String.valueOf(crc.getValue()).equals(text(parts.get("crc32")))) {
                throw new Fail("crc32 does not match");
            }
            // With a bucket-only scope such as "avatar", Qiniu refuses to overwrite an existing
            // key that has different content. This put silently replaces any earlier bytes stored
            // under the same key.
            store.bag("uploads").put(key, file);
            JSONObject answer = new JSONObject();
            answer.put("key", key);
            // In Qiniu's reply, hash is the file's qetag, a SHA-1 based URL-safe Base64 value.
            // Here it is the MD5 in lowercase hex, so its format differs from what Qiniu returns.
            answer.put("hash", md5(file));
            return Reply.raw(answer);
        });

        // Newest sign-up first; resultStatus 0 not finished, 1 waiting for pay, 2 enrolled, -9 closed.
        routes.post(A + "showMeetingList", req -> {
            String userId = user(req);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject signUp : map(store, "meeting", "signUps").values()) {
                if (userId.equals(signUp.getString("userId"))) {
                    list.add(myMeeting(store, signUp));
                }
            }
            list.sort((a, b) -> b.getString("signUpId").compareTo(a.getString("signUpId")));
            return req.page(list);
        });

        // The member's orders, newest first, each with the server's time for the count-down.
        routes.get(A + "getFindAllPay", req -> {
            String userId = user(req);
            String now = format(new Date());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : orders(store)) {
                if (userId.equals(order.getString("userId"))) {
                    JSONObject vo = new JSONObject(new LinkedHashMap<>(closeIfExpired(order)));
                    vo.put("systemTime", now);
                    list.add(vo);
                }
            }
            list.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            return req.page(list);
        });
        routes.post(A + "delPayById", req -> {
            String userId = user(req);
            List<JSONObject> orders = orders(store);
            for (JSONObject order : orders) {
                if (order.getString("id").equals(req.param("id")) && userId.equals(order.getString("userId"))) {
                    orders.remove(order);
                    return new Reply("删除成功", null);
                }
            }
            throw new Fail("订单不存在");
        });

        routes.post(A + "findVediosByLearn", req -> req.page(courses(store, "watched", user(req))));
        routes.post(A + "findVediosByFav", req -> req.page(courses(store, "favorites", user(req))));
    }

    /** The user named by `id`, who must be the one logged in. */
    private static JSONObject self(Store store, Request req) {
        String userId = user(req);
        if (!userId.equals(req.param("id"))) {
            throw new Fail("只能查看和修改自己的信息");
        }
        JSONObject user = store.users.get(userId);
        if (user == null) {
            throw new Fail("用户不存在");
        }
        return user;
    }

    /** A sign-up as MyMeetingInfo: the meeting's fields and the state of the sign-up. */
    private static JSONObject myMeeting(Store store, JSONObject signUp) {
        JSONObject vo = new JSONObject(new LinkedHashMap<>());
        String meetingId = signUp.getString("meetingId");
        for (Object o : store.seed("meetings")) {
            if (((JSONObject) o).getString("id").equals(meetingId)) {
                vo.putAll((JSONObject) o);
            }
        }
        JSONObject detail = new JSONObject();
        for (Object o : store.seed("meetingDetails")) {
            if (((JSONObject) o).getString("meetingId").equals(meetingId)) {
                detail = (JSONObject) o;
            }
        }
        int hasPayRule = 0;
        JSONArray rules = detail.getJSONArray("payRules");
        for (Object o : rules == null ? new JSONArray() : rules) {
            JSONObject rule = (JSONObject) o;
            Date now = new Date();
            if (!now.after(date(rule.getString("endTime")))
                    && (rule.getIntValue("payType") == 1 || !now.before(date(rule.getString("startTime"))))) {
                hasPayRule = 1;
            }
        }
        JSONArray hotels = detail.getJSONArray("hotels");
        String state = signUp.getString("state");
        int status;
        if ("saved".equals(state)) {
            status = 0;
        } else if ("unpaid".equals(state)) {
            status = 1;
            for (JSONObject order : orders(store)) {
                if (order.getIntValue("type") == 2 && signUp.getString("id").equals(order.getString("sourceId"))) {
                    status = closeIfExpired(order).getIntValue("status") == -9 ? -9 : 1;
                }
            }
        } else {
            status = 2;
        }
        vo.put("signUpId", signUp.getString("id"));
        vo.put("sourceIds", signUp.getString("id"));
        vo.put("cost", signUp.getIntValue("cost"));
        vo.put("resultStatus", status);
        vo.put("hasPayRule", hasPayRule);
        vo.put("haveHotel", hotels == null || hotels.isEmpty() ? 0 : 1);
        return vo;
    }

    /** An unpaid order made 30 minutes ago or more is closed. */
    private static JSONObject closeIfExpired(JSONObject order) {
        if (order.getIntValue("status") == 0
                && date(order.getString("createTime")).getTime() + UNPAID_MILLIS <= System.currentTimeMillis()) {
            order.put("status", -9);
        }
        return order;
    }

    /** The user's watched or collected courses, newest first: the record and the course's fields. */
    private static List<JSONObject> courses(Store store, String kind, String userId) {
        List<JSONObject> list = new ArrayList<>();
        Map<String, JSONObject> records = TrainApi.userMap(store, kind, userId);
        for (JSONObject record : records.values()) {
            JSONObject course = TrainApi.course(store, record.getString("vId"));
            JSONObject vo = new JSONObject(new LinkedHashMap<>(record));
            for (String field : new String[]{"vName", "chapternum", "periodnum", "picId", "learnNum", "price", "content"}) {
                vo.put(field, course.get(field));
            }
            list.add(vo);
        }
        Collections.reverse(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> orders(Store store) {
        return (List<JSONObject>) store.bag("pay").computeIfAbsent("orders", k -> new ArrayList<JSONObject>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> map(Store store, String area, String name) {
        return (Map<String, JSONObject>) store.bag(area).computeIfAbsent(name, k -> new ConcurrentHashMap<String, JSONObject>());
    }

    private static String user(Request req) {
        String userId = req.userId();
        if (userId == null) {
            throw new Fail("请先登录");
        }
        return userId;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Request req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Fail("multipart/form-data expected");
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] body = req.body();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersFrom);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersFrom);
            String headers = new String(body, headersFrom, headersEnd - headersFrom, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new Fail("日期格式有误: " + text);
        }
    }
}
