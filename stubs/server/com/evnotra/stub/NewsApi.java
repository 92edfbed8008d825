package com.evnotra.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Nursing news (data/news.json): the list, newest first, page by page; an article with
 * its content; and its view count, which each viewCalculate call raises.
 */
public final class NewsApi implements Api {
    static final String BASE = "/nursetrain/app/nursingInfo/v2.6.1.1/";

    @Override
    public void register(Routes routes, Store store) {
        routes.get(BASE + "list", req -> {
            List<JSONObject> news = new ArrayList<>();
            for (Object o : store.seed("news")) {
                JSONObject row = new JSONObject(true);
                row.putAll((JSONObject) o);
                row.remove("content");
                news.add(row);
            }
            news.sort(Comparator.comparing((JSONObject n) -> n.getString("publishTime")).reversed()
                    .thenComparing(n -> n.getLongValue("id")));
            return req.page(news);
        });
        routes.get(BASE + "find/*", req -> find(store, req.pathTail()));
        routes.post(BASE + "viewCalculate/*", req -> {
            JSONObject item = find(store, req.pathTail());
            item.put("viewCount", item.getIntValue("viewCount") + 1);
            return item.getIntValue("viewCount");
        });
    }

    private static JSONObject find(Store store, String id) {
        for (Object o : store.seed("news")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Fail("资讯不存在");
    }
}
