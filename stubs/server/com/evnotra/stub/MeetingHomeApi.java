package com.evnotra.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The meeting tab: the paged meeting list (data/meetings.json, fields of AdMeetingInfo). */
public final class MeetingHomeApi implements Api {
    static final String BASE = "/nurseinfo-web/app/meeting/";

    @Override
    public void register(Routes routes, Store store) {
        // Pinned meetings first, then the latest start first; page by page/rows.
        routes.get(BASE + "list", req -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object o : store.seed("meetings")) {
                all.add((JSONObject) o);
            }
            all.sort(Comparator.<JSONObject>comparingInt(m -> -m.getIntValue("setfrontStatus"))
                    .thenComparing(m -> m.getString("startTime"), Comparator.nullsLast(Comparator.reverseOrder())));
            return req.page(all);
        });
    }
}
