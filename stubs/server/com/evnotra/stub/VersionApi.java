package com.evnotra.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The update check: the most recent version of an app for a platform (data/appVersions.json,
 * fields of AppVersion plus appName, type and a release number).
 */
public final class VersionApi implements Api {

    @Override
    public void register(Routes routes, Store store) {
        routes.post("/care-nurse/app/version/mostRecent", req -> {
            JSONObject latest = null;
            for (Object o : store.seed("appVersions")) {
                JSONObject v = (JSONObject) o;
                if (v.getString("appName").equals(req.param("appName")) && v.getString("type").equals(req.param("type"))
                        && (latest == null || v.getIntValue("release") > latest.getIntValue("release"))) {
                    latest = v;
                }
            }
            if (latest == null) {
                throw new Fail("没有这个应用的版本信息");
            }
            return latest;
        });
    }
}
