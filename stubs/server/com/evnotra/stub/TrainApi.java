package com.evnotra.stub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The courses (data/courses.json with their chapters and lessons, data/courseTypes.json):
 * the list searched by name, filtered by category and sorted by the column and order sent; the
 * categories; a course's detail; and per user: favourites, scores (averaged into the course's
 * score, on its 10-point scale, from the 1 to 5 stars sent), watch history and the price to pay.
 * <p>
 * State in bag("train"): "favorites" and "watched" (user id -> course id -> record, newest last),
 * "scores" (user id -> course id -> stars). A course is bought when bag("pay") "orders" holds a
 * paid (status 1) order of type 0 for it; nothing here pays one. Free courses need none.
 */
public final class TrainApi implements Api {
    static final String BASE = TrainHomeApi.BASE;
    static final int RECOMMENDED = 4;
    /** PayFragment's discount levels 1..4: 9.5, 9.0, 8.5 and 8.0 折 for a returning student. */
    static final double[] DISCOUNT = {1, 0.95, 0.9, 0.85, 0.8};

    @Override
    public void register(Routes routes, Store store) {
        routes.post(BASE + "showlist", req -> req.page(list(store, req)));
        routes.get(BASE + "getType", req -> store.seed("courseTypes"));
        routes.post(BASE + "findVedioById", req -> detail(store, course(store, req.param("id")), req.userId()));
        routes.post(BASE + "addCollectionRecord", req -> {
            JSONObject course = course(store, req.param("id"));
            Map<String, JSONObject> favorites = userMap(store, "favorites", user(req));
            if (favorites.containsKey(course.getString("id"))) {
                throw new Fail("已收藏过该课程");
            }
            favorites.put(course.getString("id"), record(store, "favorite", user(req), course));
            return new Reply("收藏成功", null);
        });
        routes.post(BASE + "deleteCollectionRecordById", req -> {
            JSONObject course = course(store, req.param("id"));
            if (userMap(store, "favorites", user(req)).remove(course.getString("id")) == null) {
                throw new Fail("未收藏该课程");
            }
            return new Reply("已取消收藏", null);
        });
        routes.post(BASE + "addVedioScore", req -> {
            JSONObject course = course(store, req.param("id"));
            Map<String, Object> scores = userMap(store, "scores", user(req));
            double stars;
            try {
                stars = Double.parseDouble(req.param("score"));
            } catch (NumberFormatException | NullPointerException e) {
                throw new Fail("评分无效");
            }
            if (stars < 1 || stars > 5) {
                throw new Fail("评分应为1到5星");
            }
            if (scores.containsKey(course.getString("id"))) {
                throw new Fail("您已评过分");
            }
            scores.put(course.getString("id"), stars);
            int count = course.getIntValue("scoreCount");
            double average = (course.getDoubleValue("score") * count + stars * 2) / (count + 1);
            course.put("score", Math.round(average * 10) / 10.0);
            course.put("scoreCount", count + 1);
            return new Reply("评分成功", null);
        });
        routes.post(BASE + "watchHistory", req -> {
            String userId = user(req);
            JSONObject course = course(store, req.param("vId"));
            if (payResult(store, userId, course) == 0) {
                throw new Fail("请先购买课程");
            }
            JSONObject lesson = lesson(course, req.param("pId"));
            Map<String, JSONObject> watched = userMap(store, "watched", userId);
            if (!watched.containsKey(course.getString("id"))) {
                course.put("learnNum", course.getIntValue("learnNum") + 1);
            }
            JSONObject record = record(store, "watch", userId, course);
            record.put("pId", lesson.getLongValue("id"));
            watched.remove(course.getString("id"));
            watched.put(course.getString("id"), record);
            return null;
        });
        routes.post(BASE + "price", req -> price(store, user(req), course(store, req.param("id"))));
    }

    /** The courses matching name and typeid, in the order of column (create_date) and tabletype (desc). */
    private static List<JSONObject> list(Store store, Request req) {
        String name = req.param("name");
        String typeId = req.param("typeid");
        String column = blank(req.param("column")) ? "create_date" : req.param("column");
        String order = blank(req.param("tabletype")) ? "desc" : req.param("tabletype");
        Comparator<JSONObject> by;
        switch (column) {
            case "create_date":
                by = Comparator.comparing(c -> c.getString("createDate"));
                break;
            case "recommend_status":
                by = Comparator.comparing(c -> c.getIntValue("front"));
                break;
            case "price":
                by = Comparator.comparing(c -> c.getDoubleValue("price"));
                break;
            case "learn_num":
                by = Comparator.comparing(c -> c.getIntValue("learnNum"));
                break;
            default:
                throw new Fail("不支持的排序: " + column);
        }
        if ("desc".equals(order)) {
            by = by.reversed();
        } else if (!"asc".equals(order)) {
            throw new Fail("不支持的排序方式: " + order);
        }
        List<JSONObject> courses = new ArrayList<>();
        for (Object o : store.seed("courses")) {
            JSONObject c = (JSONObject) o;
            if ((blank(name) || c.getString("vName").contains(name.trim()))
                    && (blank(typeId) || typeId.equals(c.getString("typeId")))) {
                courses.add(c);
            }
        }
        courses.sort(by.thenComparing(c -> c.getLongValue("id")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : courses) {
            rows.add(TrainHomeApi.vo(c));
        }
        return rows;
    }

    /** AdVedio: the course, its chapters and lessons, courses of its category, and the user's state. */
    private static JSONObject detail(Store store, JSONObject course, String userId) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"id", "vName", "discount", "score", "price", "learnNum", "content", "picId", "chapters"}) {
            d.put(key, course.get(key));
        }
        List<Object> recommended = new ArrayList<>();
        for (Object o : store.seed("courses")) {
            JSONObject c = (JSONObject) o;
            if (recommended.size() < RECOMMENDED && c != course && c.getIntValue("typeId") == course.getIntValue("typeId")) {
                recommended.add(TrainHomeApi.vo(c));
            }
        }
        d.put("recommendList", recommended);
        d.put("hasFavorite", userId != null && userMap(store, "favorites", userId).containsKey(course.getString("id")));
        d.put("hasScore", userId != null && userMap(store, "scores", userId).containsKey(course.getString("id")));
        d.put("payResult", payResult(store, userId, course));
        return d;
    }

    /**
     * AdVedioPriceVO: what the user pays for the course, in cents (endPrice), with its discount
     * level, which applies to a returning student (old: one who has bought a course before).
     */
    static JSONObject price(Store store, String userId, JSONObject course) {
        if (payResult(store, userId, course) != 0) {
            throw new Fail(payResult(store, userId, course) == 1 ? "您已购买该课程" : "免费课程无需购买");
        }
        boolean old = paidOrders(store, userId, null) > 0;
        int discount = course.getIntValue("discount");
        double factor = old && discount > 0 && discount < DISCOUNT.length ? DISCOUNT[discount] : 1;
        JSONObject price = new JSONObject(true);
        price.put("endPrice", (double) Math.round(course.getDoubleValue("price") * 100 * factor));
        price.put("discount", discount);
        price.put("old", old);
        return price;
    }

    /** 2 free, 1 bought (a paid order), 0 not bought. */
    static int payResult(Store store, String userId, JSONObject course) {
        if (course.getDoubleValue("price") == 0) {
            return 2;
        }
        return userId != null && paidOrders(store, userId, course.getString("id")) > 0 ? 1 : 0;
    }

    /** The user's paid course orders (type 0), for one course or (courseId null) any. */
    private static int paidOrders(Store store, String userId, String courseId) {
        Object orders = store.bag("pay").get("orders");
        int n = 0;
        if (orders instanceof List) {
            for (Object o : (List<?>) orders) {
                JSONObject order = (JSONObject) o;
                if (userId.equals(order.getString("userId")) && order.getIntValue("type") == 0
                        && order.getIntValue("status") == 1
                        && (courseId == null || courseId.equals(order.getString("sourceId")))) {
                    n++;
                }
            }
        }
        return n;
    }

    static JSONObject course(Store store, String id) {
        for (Object o : store.seed("courses")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        throw new Fail("课程不存在");
    }

    private static JSONObject lesson(JSONObject course, String id) {
        for (Object chapter : course.getJSONArray("chapters")) {
            for (Object p : ((JSONObject) chapter).getJSONArray("avplist")) {
                if (((JSONObject) p).getString("id").equals(id)) {
                    return (JSONObject) p;
                }
            }
        }
        throw new Fail("课时不存在");
    }

    /** A favourite or watch record (AdVedioFavorite / AdVedioWatch): its id, the user and the course. */
    private static JSONObject record(Store store, String kind, String userId, JSONObject course) {
        Map<String, Object> bag = store.bag("train");
        int id = (Integer) bag.merge(kind + "Seq", 1, (a, b) -> (Integer) a + (Integer) b);
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("userid", userId);
        r.put("vId", course.getLongValue("id"));
        r.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return r;
    }

    /** bag("train") name -> user id -> (course id -> value), made on first use. */
    @SuppressWarnings("unchecked")
    static <V> Map<String, V> userMap(Store store, String name, String userId) {
        Map<String, Map<String, V>> byUser = (Map<String, Map<String, V>>)
                store.bag("train").computeIfAbsent(name, n -> new LinkedHashMap<String, Map<String, V>>());
        return byUser.computeIfAbsent(userId, u -> new LinkedHashMap<>());
    }

    private static String user(Request req) {
        String userId = req.userId();
        if (userId == null) {
            throw new Fail("请先登录");
        }
        return userId;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
