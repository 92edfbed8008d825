package com.evnotra.train;

import com.alibaba.fastjson.JSONObject;
import com.evnotra.TestSupport;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.vo.WebAccountVO;

/** What the train tests share: the server's courses and a logged-in user. */
final class TrainTestSupport {
    private TrainTestSupport() {
    }

    static JSONObject course(long id) {
        for (Object o : TestSupport.server().store.seed("courses")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no course " + id);
    }

    /** Logs the user in as the login screen leaves it: the cached account, its token, the state. */
    static void login(long userId) {
        WebAccountVO account = new WebAccountVO();
        account.setId(userId);
        CommonCacheUtil.saveUserInfo(account);
        CommonCacheUtil.saveToken(TestSupport.server().store.login(String.valueOf(userId)));
        CommonCacheUtil.saveLoginState(true);
        ZwiniCacheUtil.saveLoginState(true);
    }
}
