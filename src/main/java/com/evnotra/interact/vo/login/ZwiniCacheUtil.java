/*
 * Persists the current user, a login flag and an app token under three keys of one preferences
 * file, and mirrors the user and the flag into CommonCacheUtil. The user is stored as JSON text:
 * saveUserInfo writes it and getUserInfo parses it back.
 */
package com.evnotra.interact.vo.login;

import com.alibaba.fastjson.JSON;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.utils.PreferencesUtil;
import com.evnotra.nurse.vo.WebAccountVO;

/**
 * 用户信息、登录相关工具类
 */

public class ZwiniCacheUtil {
    private static final String USER_SP_FILE = "zwini_sp_file";
    private static final String USER_LOGIN_SP = "zwini_userinfo_sp_file";
    private static final String LOGIN_STATE_SP = "login_state_sp";


    private static final String ZWINI_APP_TOKEN = "zwini_app_token";


    /**
     * 获取用户信息
     */
    public static AdUser getUserInfo() {
        AdUser vo;
        // A missing or empty stored string yields a fresh AdUser rather than null.
        String userStr = PreferencesUtil.getPreferences(USER_SP_FILE, USER_LOGIN_SP);
        if (!BaseUtil.isEmpty(userStr)) {
            vo = JSON.parseObject(userStr, AdUser.class);
        } else {
            vo = new AdUser();
        }

        return vo;
    }

    public static void saveUserInfo(AdUser vo) {
        // Serialized with fastjson; the same JSON text is then parsed again as a WebAccountVO,
        // which copies the fields whose names match.
        PreferencesUtil.savePreferences(USER_SP_FILE, USER_LOGIN_SP, JSON.toJSONString(vo));
        // the shared cache reads the same user (its id and name)
        CommonCacheUtil.saveUserInfo(JSON.parseObject(JSON.toJSONString(vo), WebAccountVO.class));
    }

    /**
     * Removes only the user key; the login flag and token stay, and the shared cache is given an
     * empty WebAccountVO.
     */
    public static void clearUserInfo() {
        PreferencesUtil.clearSpecifyPreference(USER_SP_FILE, USER_LOGIN_SP);
        CommonCacheUtil.saveUserInfo(new WebAccountVO());
    }


    /**
     * Logging out blanks both this token and the shared CommonCacheUtil token before the flag is
     * written. Logging in leaves both tokens untouched. The shared cache keeps the same flag.
     */
    public static void saveLoginState(boolean isLogin) {
        if (!isLogin) {
            //清除主项目token
            saveZwiniToken("");
            CommonCacheUtil.saveToken("");
        }
        PreferencesUtil.saveBooleanPreference(USER_SP_FILE, LOGIN_STATE_SP, isLogin);
        CommonCacheUtil.saveLoginState(isLogin);
    }


    /**
     * Reads only this file's flag, not the copy kept in CommonCacheUtil.
     */
    public static boolean getLoginState() {
        return PreferencesUtil.getBooleanPreference(USER_SP_FILE, LOGIN_STATE_SP);
    }


    /**
     * ad项目token
     */
    public static void saveZwiniToken(String appToken) {
        // Stored in the same file as the user record, under its own key; saveLoginState(false)
        // overwrites it with "".
        PreferencesUtil.savePreferences(USER_SP_FILE, ZWINI_APP_TOKEN, appToken);
    }

    public static String getZwiniToken(String appToken) {
        return PreferencesUtil.getPreferences(USER_SP_FILE, ZWINI_APP_TOKEN);
    }

}
