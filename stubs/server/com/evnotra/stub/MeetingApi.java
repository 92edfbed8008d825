package com.evnotra.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The meeting detail and everything after it: detail sections (data/meetingDetails.json beside
 * data/meetings.json), enrolment with companions and invoice, ticket rules, payment orders, the
 * enrolment success data, hotels with their dates and room quotas, bookings; also the orders for
 * courses (type 0, priced from TrainApi's courses).
 *
 * State: bag("meeting") "signUps" (user id + "|" + meeting id -> sign-up, its "state" saved /
 * unpaid / onsite / paid), "bookings" (id -> booking); bag("pay") "orders" (a list of order
 * records with the fields of AdPayOrderVO plus userId and sourceId; status 0 unpaid). Nothing
 * here marks an order paid: no payment can succeed against this server.
 */
public final class MeetingApi implements Api {
    static final String M = "/nurseinfo-web/app/meeting/";
    static final String A = "/nurseinfo-web/app/account/";
    static final String WECHAT = "3003";
    static final String ALIPAY = "1007";

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.any(M + "info", req -> info(req.userId(), req.param("meetingId")));
        routes.any(M + "order", req -> {
            JSONObject signUp = signUp(user(req), req.param("meetingId"));
            if (signUp == null || !"unpaid".equals(signUp.getString("state"))) {
                throw new Fail("没有待支付的报名订单");
            }
            return unpaidOrder(signUp.getString("userId"), 2, signUp.getString("id"));
        });
        routes.any(M + "findMeetingSignDetail", req -> {
            JSONObject signUp = signUp(user(req), req.param("meetingId"));
            if (signUp == null) {
                throw new Fail("暂无报名信息");
            }
            return signUp;
        });
        routes.any(M + "enroll", req -> enroll(user(req), JSON.parseObject(req.param("data"))));
        routes.any(M + "getMeetingOnlinePayRuleList", req -> {
            meeting(req.param("meetingId"));
            List<JSONObject> rules = new ArrayList<>();
            for (JSONObject rule : list(detail(req.param("meetingId")), "payRules")) {
                if (onSale(rule)) {
                    rules.add(rule);
                }
            }
            return rules;
        });
        routes.any(M + "addPayOrder", req -> {
            JSONObject order = unpaidOrder(user(req), req.intParam("type", -1), req.param("sourceId"));
            return payToken(order, req.param("paycostway"), true);
        });
        routes.any(A + "continuePay", req -> {
            JSONObject order = order(user(req), req.param("id"));
            if (order.getIntValue("status") != 0) {
                throw new Fail("订单已支付或已关闭");
            }
            return payToken(order, req.param("paycostway"), false);
        });
        routes.any(A + "payShow", req -> {
            String meetingId = req.param("meetingId");
            if (signUp(user(req), meetingId) == null) {
                throw new Fail("未找到报名信息");
            }
            JSONObject meeting = meeting(meetingId);
            JSONObject show = new JSONObject(new LinkedHashMap<>());
            show.put("hasHotel", list(detail(meetingId), "hotels").isEmpty() ? 0 : 1);
            show.put("name", meeting.getString("name"));
            show.put("time", meeting.getString("signUpDeadline"));
            return show;
        });
        routes.any(A + "addMeetingInvoice", req -> {
            String userId = user(req);
            JSONObject invoice = JSON.parseObject(req.param("data"));
            if (invoice == null || blank(invoice.getString("title")) || blank(invoice.getString("acceptName"))) {
                throw new Fail("请完善发票信息");
            }
            JSONObject signUp = null;
            for (JSONObject s : signUps().values()) {
                if (s.getString("id").equals(req.param("sourceId")) && userId.equals(s.getString("userId"))) {
                    signUp = s;
                }
            }
            if (signUp == null) {
                throw new Fail("未找到报名信息");
            }
            signUp.put("adMeetingInvoice", invoice);
            signUp.put("invoice", 1);
            return new Reply("发票信息已保存", null);
        });
        routes.any(M + "findHotelOnelinePayRule", req -> {
            meeting(req.param("meetingId"));
            JSONObject rule = new JSONObject();
            rule.put("hotel", detail(req.param("meetingId")).getBooleanValue("hotelOnlinePay"));
            return rule;
        });
        routes.any(M + "getHotelList", req -> {
            meeting(req.param("meetingId"));
            List<JSONObject> hotels = new ArrayList<>();
            for (JSONObject hotel : list(detail(req.param("meetingId")), "hotels")) {
                hotels.add(pick(hotel, "id", "name"));
            }
            return hotels;
        });
        routes.any(M + "getHotelIndateList", req -> {
            List<JSONObject> dates = new ArrayList<>();
            for (JSONObject date : list(find("hotels", req.param("meetingHotelId")), "indates")) {
                dates.add(pick(date, "id", "indate"));
            }
            return dates;
        });
        routes.any(M + "getHotelRoomList", req -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject room : list(find("indates", req.param("indateId")), "rooms")) {
                rooms.add(pick(room, "id", "type", "price", "unit", "quota", "residueNum"));
            }
            return rooms;
        });
        routes.any(M + "signRoomAdd", req -> signRoomAdd(user(req), req));
        routes.any(A + "findAdmeetingSignUpRoomList", req -> {
            String userId = user(req);
            String bookingId = req.param("sourceId");
            if (req.param("id") != null) {
                bookingId = order(userId, req.param("id")).getString("sourceId");
            }
            JSONObject booking = bookings().get(bookingId == null ? "" : bookingId);
            if (booking == null || !userId.equals(booking.getString("userId"))) {
                throw new Fail("未找到酒店预定信息");
            }
            return booking.get("hotels");
        });
    }

    // ---- the meeting detail

    private JSONObject info(String userId, String meetingId) {
        JSONObject meeting = meeting(meetingId);
        JSONObject detail = detail(meetingId);
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.putAll(meeting);
        long toStart = (date(meeting.getString("startTime")).getTime() - System.currentTimeMillis()) / 1000;
        info.put("intervalTime", Math.max(0, toStart));

        List<JSONObject> rules = list(detail, "payRules");
        Map<String, List<JSONObject>> byPeriod = new LinkedHashMap<>();
        boolean onSale = false;
        for (JSONObject rule : rules) {
            String key = rule.getIntValue("payType") == 1 ? "现场"
                    : day(rule.getString("startTime")) + "至" + day(rule.getString("endTime"));
            byPeriod.computeIfAbsent(key, k -> new ArrayList<>()).add(rule);
            onSale |= onSale(rule);
        }
        info.put("adMeetingOnlinePayRuleList", rules);
        info.put("adMeetingOnlinePayRuleMap", byPeriod);
        info.put("hasPayRule", onSale ? 1 : 0);
        if (detail.getString("remark") != null) {
            JSONObject remark = new JSONObject();
            remark.put("introduce", detail.getString("remark"));
            info.put("adMeetingRemark", remark);
        }
        List<JSONObject> halls = new ArrayList<>();
        for (JSONObject hall : list(detail, "halls")) {
            JSONObject vo = pick(hall, "id", "hallName", "title");
            vo.put("meetingId", meetingId);
            List<JSONObject> items = list(hall, "items");
            items.sort((a, b) -> a.getString("startTime").compareTo(b.getString("startTime")));
            Map<String, List<JSONObject>> byDay = new LinkedHashMap<>();
            for (JSONObject item : items) {
                byDay.computeIfAbsent(day(item.getString("startTime")), k -> new ArrayList<>()).add(item);
            }
            vo.put("items", byDay);
            halls.add(vo);
        }
        info.put("adMeetingNewHallList", halls);
        info.put("adMeetingLecturerList", list(detail, "lecturers"));
        info.put("adMeetingFileList", list(detail, "files"));
        info.put("adMeetingContactInfoList", list(detail, "contacts"));
        List<JSONObject> hotels = new ArrayList<>();
        for (JSONObject hotel : list(detail, "hotels")) {
            hotels.add(pick(hotel, "id", "name"));
        }
        info.put("adMeetingHotelList", hotels);

        int signUpNum = signUpNum(meeting);
        info.put("signUpNum", signUpNum);
        JSONObject signUp = userId == null ? null : signUp(userId, meetingId);
        int signStatus;
        if (signUp != null && !"saved".equals(signUp.getString("state"))) {
            signStatus = "unpaid".equals(signUp.getString("state")) ? 5 : 1;
        } else if (new Date().after(date(meeting.getString("signUpDeadline")))) {
            signStatus = 3;
        } else if (meeting.getIntValue("signUpQuota") > 0 && signUpNum >= meeting.getIntValue("signUpQuota")) {
            signStatus = 2;
        } else {
            signStatus = signUp != null ? 6 : 0;
        }
        info.put("signStatus", signStatus);
        return info;
    }

    /** The seeded count plus everyone signed up here (attendee and companions). */
    private int signUpNum(JSONObject meeting) {
        int num = meeting.getIntValue("signUpNum");
        for (JSONObject signUp : signUps().values()) {
            if (meeting.getString("id").equals(signUp.getString("meetingId")) && !"saved".equals(signUp.getString("state"))) {
                num += signUp.getIntValue("attendNum");
            }
        }
        return num;
    }

    // ---- enrolment

    private Object enroll(String userId, JSONObject req) {
        if (req == null || req.getJSONObject("adMeetingSignUp") == null) {
            throw new Fail("报名信息不完整");
        }
        JSONObject form = req.getJSONObject("adMeetingSignUp");
        String meetingId = form.getString("meetingId");
        JSONObject meeting = meeting(meetingId);
        if (new Date().after(date(meeting.getString("signUpDeadline")))) {
            throw new Fail("报名已结束");
        }
        JSONObject signUp = signUp(userId, meetingId);
        if (signUp != null && ("onsite".equals(signUp.getString("state")) || "paid".equals(signUp.getString("state")))) {
            throw new Fail("您已报名该会议");
        }
        JSONArray followers = req.getJSONArray("adMeetingFollowerList");
        int attendNum = (followers == null ? 0 : followers.size()) + 1;
        if ("1".equals(req.getString("type"))) {
            for (String field : new String[]{"name", "workUnit", "post", "mobile", "email"}) {
                if (blank(form.getString(field))) {
                    throw new Fail("请完善报名信息");
                }
            }
            if (!form.getString("mobile").matches("\\d{11}")) {
                throw new Fail("手机号格式有误");
            }
            if (signUp == null) {
                signUp = new JSONObject(new LinkedHashMap<>());
                signUp.put("id", "s" + next("signUp"));
                signUp.put("userId", userId);
                signUp.put("meetingId", meetingId);
                signUp.put("state", "saved");
                signUps().put(userId + "|" + meetingId, signUp);
            }
            for (String field : new String[]{"name", "sex", "province", "workUnit", "post", "mobile", "email", "remark"}) {
                signUp.put(field, form.get(field));
            }
            signUp.put("adMeetingFollowerList", followers == null ? new JSONArray() : followers);
            signUp.put("attendNum", attendNum);
            return signUp.getString("id");
        }
        if (!"2".equals(req.getString("type"))) {
            throw new Fail("报名类型有误");
        }
        if (signUp == null) {
            throw new Fail("请先填写报名信息");
        }
        JSONObject rule = null;
        for (JSONObject r : list(detail(meetingId), "payRules")) {
            if (r.getString("id").equals(form.getString("payRuleId"))) {
                rule = r;
            }
        }
        if (rule == null || !onSale(rule)) {
            throw new Fail("请选择可用的票种");
        }
        if (attendNum < rule.getIntValue("numMin") || (rule.getIntValue("numMax") != -1 && attendNum > rule.getIntValue("numMax"))) {
            throw new Fail("所选票种与参会人数不符");
        }
        int payType = req.getIntValue("payType");
        if ((payType == 0) != (rule.getIntValue("payType") == 1)) {
            throw new Fail("所选票种不支持该支付方式");
        }
        int invoice = form.getIntValue("invoice");
        JSONObject invoiceInfo = req.getJSONObject("adMeetingInvoice");
        if (invoice == 1 && (invoiceInfo == null || blank(invoiceInfo.getString("title")))) {
            throw new Fail("请完善发票信息");
        }
        for (String field : new String[]{"name", "sex", "province", "workUnit", "post", "mobile", "email", "remark"}) {
            signUp.put(field, form.get(field));
        }
        signUp.put("adMeetingFollowerList", followers == null ? new JSONArray() : followers);
        signUp.put("attendNum", attendNum);
        signUp.put("payRuleId", rule.getString("id"));
        signUp.put("content", rule.getString("keyName"));
        signUp.put("cost", rule.getIntValue("price") * attendNum);
        signUp.put("invoice", invoice);
        signUp.put("adMeetingInvoice", invoice == 1 ? invoiceInfo : null);
        signUp.put("payType", payType);
        signUp.put("state", payType == 0 ? "onsite" : "unpaid");
        if (payType != 0) {
            unpaidOrder(userId, 2, signUp.getString("id"));
        }
        JSONObject done = new JSONObject();
        done.put("hasHotel", list(detail(meetingId), "hotels").isEmpty() ? 0 : 1);
        done.put("sourceId", signUp.getString("id"));
        return new Reply(payType == 0 ? "报名成功，请现场缴费" : "报名成功", done);
    }

    // ---- orders

    /** The user's unpaid order for a course (type 0), a sign-up (type 2) or a booking (type 4), made once. */
    private JSONObject unpaidOrder(String userId, int type, String sourceId) {
        for (JSONObject order : orders()) {
            if (userId.equals(order.getString("userId")) && order.getIntValue("type") == type
                    && order.getString("sourceId").equals(sourceId) && order.getIntValue("status") == 0) {
                if (type == 2) {
                    JSONObject signUp = signUp(userId, order.getString("meetingId"));
                    order.put("cost", (double) signUp.getIntValue("cost"));
                    order.put("content", signUp.getString("content"));
                    order.put("invoice", signUp.getIntValue("invoice"));
                }
                return order;
            }
        }
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        String meetingId;
        double cost;
        String name;
        if (type == 2) {
            JSONObject signUp = null;
            for (JSONObject s : signUps().values()) {
                if (s.getString("id").equals(sourceId) && userId.equals(s.getString("userId"))) {
                    signUp = s;
                }
            }
            if (signUp == null || !"unpaid".equals(signUp.getString("state"))) {
                throw new Fail("没有需要支付的报名");
            }
            meetingId = signUp.getString("meetingId");
            cost = signUp.getIntValue("cost");
            name = meeting(meetingId).getString("name");
            order.put("invoice", signUp.getIntValue("invoice"));
            order.put("content", signUp.getString("content"));
        } else if (type == 4) {
            JSONObject booking = bookings().get(sourceId == null ? "" : sourceId);
            if (booking == null || !userId.equals(booking.getString("userId")) || !booking.getBooleanValue("online")) {
                throw new Fail("没有需要支付的酒店预定");
            }
            meetingId = booking.getString("meetingId");
            cost = booking.getIntValue("total");
            name = meeting(meetingId).getString("name") + " 酒店预定";
        } else if (type == 0) {
            JSONObject course = TrainApi.course(store, sourceId);
            meetingId = null;
            cost = TrainApi.price(store, userId, course).getDoubleValue("endPrice") / 100;
            name = course.getString("vName");
            order.put("picId", course.getString("picId"));
        } else {
            throw new Fail("不支持的订单类型");
        }
        String id = "o" + next("order");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        order.put("id", id);
        order.put("userId", userId);
        order.put("type", type);
        order.put("sourceId", sourceId);
        order.put("sourceIds", sourceId);
        order.put("meetingId", meetingId);
        order.put("name", name);
        order.put("cost", cost);
        order.put("status", 0);
        order.put("outTradeNo", "T" + System.currentTimeMillis() + id);
        order.put("createTime", now);
        order.put("systemTime", now);
        orders().add(order);
        return order;
    }

    /** What the pay SDK needs: new orders wrap it in tradeToken, continued ones answer it as is. */
    private Object payToken(JSONObject order, String paycostway, boolean wrap) {
        Object token;
        if (WECHAT.equals(paycostway)) {
            // WeChat's app pay request also carries package "Sign=WXPay" and a prepayid issued by
            // WeChat's unified order. Its sign is made with the merchant key over the sorted
            // fields. Here package is absent, appid and partnerid are fixed, and sign is the hex
            // of the JSON text's String.hashCode.
            JSONObject weChat = new JSONObject(new LinkedHashMap<>());
            weChat.put("appid", "wx0000000000000000");
            weChat.put("partnerid", "1900000000");
            weChat.put("prepayid", "wx" + order.getString("outTradeNo"));
            weChat.put("noncestr", Integer.toHexString(order.getString("outTradeNo").hashCode()));
            weChat.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            weChat.put("sign", Integer.toHexString(weChat.toJSONString().hashCode()).toUpperCase());
            token = wrap ? weChat.toJSONString() : weChat;
        } else if (ALIPAY.equals(paycostway)) {
            // Alipay's alipay.trade.app.pay order string puts out_trade_no, total_amount and
            // subject inside a biz_content JSON. It also URL-encodes the values and carries sign
            // and sign_type. This string sends the three as top-level, unencoded parameters and
            // has no signature.
            token = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + order.getString("outTradeNo")
                    + "&total_amount=" + String.format("%.2f", order.getDoubleValue("cost"))
                    + "&subject=" + order.getString("name");
        } else {
            throw new Fail("不支持的支付方式");
        }
        if (!wrap) {
            return token;
        }
        JSONObject reply = new JSONObject();
        reply.put("tradeToken", token);
        return reply;
    }

    private JSONObject order(String userId, String id) {
        for (JSONObject order : orders()) {
            if (order.getString("id").equals(id) && userId.equals(order.getString("userId"))) {
                return order;
            }
        }
        throw new Fail("订单不存在");
    }

    // ---- hotels

    private Object signRoomAdd(String userId, Request req) {
        String meetingId = req.param("meetingId");
        meeting(meetingId);
        if (blank(req.param("name")) || req.param("mobile") == null || !req.param("mobile").matches("\\d{11}")) {
            throw new Fail("请填写入住人姓名和手机号");
        }
        JSONArray bookings = JSON.parseArray(req.param("data"));
        if (bookings == null || bookings.isEmpty()) {
            throw new Fail("请添加酒店房间");
        }
        List<JSONObject> rooms = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        List<JSONObject> hotels = new ArrayList<>();
        int total = 0;
        for (Object o : bookings) {
            JSONObject booking = (JSONObject) o;
            int days = daysBetween(booking.getString("inDate"), booking.getString("outDate"));
            if (days <= 0) {
                throw new Fail("离店时间不能早于入住时间");
            }
            JSONArray booked = booking.getJSONArray("rooms");
            if (booked == null || booked.isEmpty()) {
                throw new Fail("请至少选择一个房型");
            }
            JSONObject hotel = new JSONObject(new LinkedHashMap<>());
            hotel.put("hotelName", booking.getString("hotelName"));
            hotel.put("inDate", booking.getString("inDate"));
            hotel.put("outDate", booking.getString("outDate"));
            List<JSONObject> signRooms = new ArrayList<>();
            int paySum = 0;
            for (Object r : booked) {
                JSONObject wanted = (JSONObject) r;
                JSONObject room = room(meetingId, wanted.getString("id"));
                int num = wanted.getIntValue("reserveNum");
                int left = room.getIntValue("quota") - room.getIntValue("residueNum");
                for (int i = 0; i < rooms.size(); i++) {
                    if (rooms.get(i) == room) {
                        left -= counts.get(i);
                    }
                }
                if (num <= 0 || num > left) {
                    throw new Fail(room.getString("type") + "剩余房间不足");
                }
                rooms.add(room);
                counts.add(num);
                paySum += room.getIntValue("price") * num * days;
                JSONObject signRoom = new JSONObject(new LinkedHashMap<>());
                signRoom.put("roomType", room.getString("type"));
                signRoom.put("bookNum", num);
                signRoom.put("roomPrice", room.getIntValue("price"));
                signRoom.put("priceUnit", room.getString("unit"));
                signRooms.add(signRoom);
            }
            hotel.put("paySum", paySum);
            hotel.put("signRooms", signRooms);
            hotels.add(hotel);
            total += paySum;
        }
        for (int i = 0; i < rooms.size(); i++) {
            rooms.get(i).put("residueNum", rooms.get(i).getIntValue("residueNum") + counts.get(i));
        }
        JSONObject booking = new JSONObject(new LinkedHashMap<>());
        String id = "b" + next("booking");
        booking.put("id", id);
        booking.put("userId", userId);
        booking.put("meetingId", meetingId);
        booking.put("name", req.param("name"));
        booking.put("mobile", req.param("mobile"));
        booking.put("hotels", hotels);
        booking.put("total", total);
        booking.put("online", detail(meetingId).getBooleanValue("hotelOnlinePay"));
        bookings().put(id, booking);
        if (booking.getBooleanValue("online")) {
            unpaidOrder(userId, 4, id);
        }
        return id;
    }

    private JSONObject room(String meetingId, String roomId) {
        for (JSONObject hotel : list(detail(meetingId), "hotels")) {
            for (JSONObject date : list(hotel, "indates")) {
                for (JSONObject room : list(date, "rooms")) {
                    if (room.getString("id").equals(roomId)) {
                        return room;
                    }
                }
            }
        }
        throw new Fail("房型不存在");
    }

    /** A hotel (key "hotels") or a check-in date (key "indates") of any meeting, by id. */
    private JSONObject find(String key, String id) {
        for (Object d : store.seed("meetingDetails")) {
            for (JSONObject hotel : list((JSONObject) d, "hotels")) {
                if ("hotels".equals(key) && hotel.getString("id").equals(id)) {
                    return hotel;
                }
                for (JSONObject date : list(hotel, "indates")) {
                    if ("indates".equals(key) && date.getString("id").equals(id)) {
                        return date;
                    }
                }
            }
        }
        throw new Fail("hotels".equals(key) ? "酒店不存在" : "入住日期不存在");
    }

    // ---- state and helpers

    private JSONObject meeting(String meetingId) {
        for (Object o : store.seed("meetings")) {
            if (((JSONObject) o).getString("id").equals(meetingId)) {
                return (JSONObject) o;
            }
        }
        throw new Fail("会议不存在");
    }

    private JSONObject detail(String meetingId) {
        for (Object o : store.seed("meetingDetails")) {
            if (((JSONObject) o).getString("meetingId").equals(meetingId)) {
                return (JSONObject) o;
            }
        }
        return new JSONObject();
    }

    private JSONObject signUp(String userId, String meetingId) {
        return signUps().get(userId + "|" + meetingId);
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> signUps() {
        return (Map<String, JSONObject>) store.bag("meeting").computeIfAbsent("signUps", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> bookings() {
        return (Map<String, JSONObject>) store.bag("meeting").computeIfAbsent("bookings", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> orders() {
        return (List<JSONObject>) store.bag("pay").computeIfAbsent("orders", k -> new ArrayList<JSONObject>());
    }

    private int next(String kind) {
        return ((AtomicInteger) store.bag("meeting").computeIfAbsent("next-" + kind, k -> new AtomicInteger(1000))).incrementAndGet();
    }

    private static String user(Request req) {
        String userId = req.userId();
        if (userId == null) {
            throw new Fail("请先登录");
        }
        return userId;
    }

    /** On-site tickets sell until they end; period tickets only within their period. */
    private static boolean onSale(JSONObject rule) {
        Date now = new Date();
        return !now.after(date(rule.getString("endTime")))
                && (rule.getIntValue("payType") == 1 || !now.before(date(rule.getString("startTime"))));
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = o.getJSONArray(key);
        if (array != null) {
            for (Object e : array) {
                list.add((JSONObject) e);
            }
        }
        return list;
    }

    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        for (String k : keys) {
            r.put(k, o.get(k));
        }
        return r;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            throw new Fail("日期格式有误: " + text);
        }
    }

    private static String day(String dateTime) {
        return dateTime.substring(0, 10);
    }

    /** Nights between two dates written yyyy-MM-dd or yyyy/MM/dd. */
    static int daysBetween(String in, String out) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long ms = f.parse(out.replace('/', '-')).getTime() - f.parse(in.replace('/', '-')).getTime();
            return (int) Math.round(ms / 86400000.0);
        } catch (ParseException | NullPointerException e) {
            throw new Fail("日期格式有误");
        }
    }
}
