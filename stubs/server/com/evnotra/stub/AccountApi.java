package com.evnotra.stub;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts (data/users.json; passwords are kept as the app sends them, the MD5 hex): SMS verify
 * codes per phone and type, register (code) then perfectInfo (details and password), log in,
 * validate a reset code then reset, and the agreement and disclaimer texts.
 * No SMS is sent: each code is printed as "[sms] <type> <mobile> <code>" and kept in
 * store.bag("account") under "codes" ({@link #code(Store, String, String)}).
 */
public final class AccountApi implements Api {
    static final String BASE = "/nurseinfo-web/";
    private static final SecureRandom RANDOM = new SecureRandom();

    static final String PROTOCOL = "<h3>用户协议</h3><p>欢迎使用本应用。注册即表示您同意按本协议使用本应用提供的会议、课程等服务，"
            + "并对账号下的一切行为负责。</p><p>我们按隐私政策保护您的个人信息，不向第三方出售。</p>";
    static final String DISCLAIMER = "<h3>版权声明</h3><p>本应用中的课程、文章与会议资料的版权归其作者或权利人所有，"
            + "未经许可不得转载或用于商业用途。</p>";

    @Override
    public void register(Routes routes, Store store) {
        for (Object o : store.seed("users")) {
            JSONObject user = (JSONObject) o;
            store.users.put(user.getString("id"), user);
        }
        Map<String, String> codes = codes(store);
        Set<String> validated = ConcurrentHashMap.newKeySet();

        routes.post(BASE + "account/verifyCode", req -> {
            String mobile = mobile(req);
            String type = req.param("type");
            JSONObject user = byPhone(store, mobile);
            if ("register".equals(type)) {
                if (registered(user)) {
                    throw new Fail("该手机号已注册");
                }
            } else if ("reset".equals(type)) {
                if (!registered(user)) {
                    throw new Fail("该手机号未注册");
                }
            } else {
                throw new Fail("验证码类型错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(type + ":" + mobile, code);
            System.out.println("[sms] " + type + " " + mobile + " " + code);
            return null;
        });

        // Step 1 of registering: the phone's code; the account waits for perfectInfo.
        routes.post(BASE + "account/register", req -> {
            String mobile = mobile(req);
            JSONObject user = byPhone(store, mobile);
            if (registered(user)) {
                throw new Fail("该手机号已注册");
            }
            useCode(codes, "register", mobile, req.param("verifyCode"));
            if (user == null) {
                user = new JSONObject();
                user.put("id", nextId(store));
                user.put("username", mobile);
                store.users.put(user.getString("id"), user);
            }
            return null;
        });

        routes.post(BASE + "account/perfectInfo", req -> {
            JSONObject user = byPhone(store, req.param("username"));
            if (user == null) {
                throw new Fail("请先验证手机号");
            }
            if (registered(user)) {
                throw new Fail("该手机号已注册");
            }
            String password = req.param("password");
            if (password == null || password.isEmpty()) {
                throw new Fail("请输入密码");
            }
            user.put("name", req.param("name"));
            user.put("nickname", req.param("nickname"));
            user.put("identity", Long.parseLong(req.param("identity")));
            user.put("unitname", req.param("unitname"));
            user.put("picId", "");
            user.put("password", password);
            return null;
        });

        routes.post(BASE + "app/account/mobilelogin", req -> {
            JSONObject user = byPhone(store, req.param("login"));
            if (!registered(user) || !user.getString("password").equals(req.param("password"))) {
                throw new Fail("用户名或密码错误");
            }
            JSONObject answer = publicUser(user);
            answer.put("appToken", store.login(user.getString("id")));
            return answer;
        });

        // Step 1 of a reset: the phone's code; it allows one reset of that phone's password.
        routes.post(BASE + "account/validate", req -> {
            String mobile = mobile(req);
            if (!registered(byPhone(store, mobile))) {
                throw new Fail("该手机号未注册");
            }
            useCode(codes, "reset", mobile, req.param("verifyCode"));
            validated.add(mobile);
            return null;
        });

        routes.post(BASE + "account/reset", req -> {
            String mobile = req.param("mobile");
            String password = req.param("password");
            if (password == null || password.isEmpty()) {
                throw new Fail("请输入密码");
            }
            if (mobile == null || !validated.remove(mobile)) {
                throw new Fail("请先验证手机号");
            }
            byPhone(store, mobile).put("password", password);
            return null;
        });

        routes.get(BASE + "app/account/getUserProtocol", req -> PROTOCOL);
        routes.get(BASE + "app/account/getDisclaimer", req -> DISCLAIMER);
    }

    /** The last code issued for the phone and type ("register" or "reset") and not used yet. */
    public static String code(Store store, String type, String mobile) {
        return codes(store).get(type + ":" + mobile);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(Store store) {
        return (Map<String, String>) store.bag("account").computeIfAbsent("codes", k -> new ConcurrentHashMap<String, String>());
    }

    /** The user with that phone (user name), or null. */
    static JSONObject byPhone(Store store, String mobile) {
        if (mobile == null) {
            return null;
        }
        for (JSONObject user : store.users.values()) {
            if (mobile.equals(user.getString("username"))) {
                return user;
            }
        }
        return null;
    }

    /** The user as the app's AdUser reads it: without the password. */
    static JSONObject publicUser(JSONObject user) {
        JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(user));
        copy.remove("password");
        return copy;
    }

    /** Registered = finished both steps (has a password). */
    private static boolean registered(JSONObject user) {
        return user != null && user.getString("password") != null;
    }

    private static String mobile(Request req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new Fail("请输入11位手机号");
        }
        return mobile;
    }

    private static void useCode(Map<String, String> codes, String type, String mobile, String code) {
        String key = type + ":" + mobile;
        if (code == null || !code.equals(codes.get(key))) {
            throw new Fail("验证码错误");
        }
        codes.remove(key);
    }

    private static long nextId(Store store) {
        long max = 0;
        for (JSONObject user : store.users.values()) {
            max = Math.max(max, user.getLongValue("id"));
        }
        return max + 1;
    }
}
