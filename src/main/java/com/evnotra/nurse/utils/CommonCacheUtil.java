/*
 * Keeps the signed-in user's data in one shared-preferences file. The account and the guide list
 * are stored as JSON text through fastjson, the login flag as a boolean and the token as a plain
 * string. Every getter reads through PreferencesUtil and parses again, so nothing is held in
 * fields here. Missing values read as defaults: an empty account, "", false or an empty list.
 */
package com.evnotra.nurse.utils;

import com.alibaba.fastjson.JSON;
import com.evnotra.nurse.vo.KeyValueVO;
import com.evnotra.nurse.vo.WebAccountVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared cache of the logged-in user: account, login flag, request token and the guide pages
 * already shown.
 */
public class CommonCacheUtil {
    private static final String COMMON_SP_FILE = "common_sp_file";
    private static final String USER_INFO = "user_info";
    private static final String LOGIN_STATE = "login_state";
    private static final String TOKEN = "token";
    private static final String FUNCTION_GUIDE_FIRST = "function_guide_first";

    /**
     * Never null: with nothing cached it is an empty account.
     */
    public static WebAccountVO getUserInfo() {
        String str = PreferencesUtil.getPreferences(COMMON_SP_FILE, USER_INFO);
        return BaseUtil.isEmpty(str) ? new WebAccountVO() : JSON.parseObject(str, WebAccountVO.class);
    }

    public static void saveUserInfo(WebAccountVO vo) {
        PreferencesUtil.savePreferences(COMMON_SP_FILE, USER_INFO, JSON.toJSONString(vo));
    }

    /**
     * The cached user's id, "" when no user is cached.
     */
    public static String getUserId() {
        String str = PreferencesUtil.getPreferences(COMMON_SP_FILE, USER_INFO);
        // The raw string is checked first, so an absent user gives "" instead of the id of a fresh
        // empty account.
        return BaseUtil.isEmpty(str) ? "" : String.valueOf(getUserInfo().getId());
    }

    public static boolean getLoginState() {
        // False until a login state is saved.
        return PreferencesUtil.getBooleanPreference(COMMON_SP_FILE, LOGIN_STATE);
    }

    public static void saveLoginState(boolean isLogin) {
        PreferencesUtil.saveBooleanPreference(COMMON_SP_FILE, LOGIN_STATE, isLogin);
    }

    /**
     * HttpUtil sends it in the header "token".
     */
    public static void saveToken(String token) {
        PreferencesUtil.savePreferences(COMMON_SP_FILE, TOKEN, token);
    }

    public static String getToken() {
        // "" when no token has been saved.
        return PreferencesUtil.getPreferences(COMMON_SP_FILE, TOKEN);
    }

    public static List<KeyValueVO> getFunctionGuideFirst() {
        String str = PreferencesUtil.getPreferences(COMMON_SP_FILE, FUNCTION_GUIDE_FIRST);
        // Returns a new list on each call, so changing it does not change the stored value.
        return BaseUtil.isEmpty(str) ? new ArrayList<KeyValueVO>() : JSON.parseArray(str, KeyValueVO.class);
    }

    public static void saveFunctionGuideFirst(KeyValueVO vo) {
        // Reads, appends and writes back, so an entry saved twice is stored twice.
        List<KeyValueVO> list = getFunctionGuideFirst();
        list.add(vo);
        PreferencesUtil.savePreferences(COMMON_SP_FILE, FUNCTION_GUIDE_FIRST, JSON.toJSONString(list));
    }
}
