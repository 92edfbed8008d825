package com.evnotra.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The train tab: banners (data/banners.json, AdShowPicture) and the home index (AdVedioIndex):
 * the categories (data/courseTypes.json, AdFileType), the newest courses and the recommended ones
 * (data/courses.json, front=1), as AdVedioVo.
 */
public final class TrainHomeApi implements Api {
    static final String BASE = "/nurseinfo-web/app/vedio/";
    static final int NEWEST = 6;

    @Override
    public void register(Routes routes, Store store) {
        routes.get(BASE + "picture", req -> store.seed("banners"));
        routes.get(BASE + "index", req -> {
            List<JSONObject> courses = new ArrayList<>();
            for (Object o : store.seed("courses")) {
                courses.add((JSONObject) o);
            }
            courses.sort(Comparator.comparing((JSONObject c) -> c.getString("createDate"),
                    Comparator.nullsLast(Comparator.reverseOrder())));
            List<Object> newList = new ArrayList<>();
            List<Object> frontList = new ArrayList<>();
            for (JSONObject c : courses) {
                if (newList.size() < NEWEST) {
                    newList.add(vo(c));
                }
                if (c.getIntValue("front") == 1) {
                    frontList.add(vo(c));
                }
            }
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("typeList", store.seed("courseTypes"));
            index.put("newList", newList);
            index.put("frontList", frontList);
            return index;
        });
    }

    /** A course as the lists show it (AdVedioVo). */
    static JSONObject vo(JSONObject course) {
        JSONObject vo = new JSONObject(true);
        for (String key : new String[]{"id", "vName", "periodnum", "chapternum", "price", "picId", "learnNum", "content"}) {
            vo.put(key, course.get(key));
        }
        return vo;
    }
}
