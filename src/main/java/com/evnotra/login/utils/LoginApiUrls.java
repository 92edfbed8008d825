/*
 * Collects the login module's endpoint addresses as constants, each built by appending a path to
 * one base address whose host is read from StaticHolder's support object when the class is first
 * loaded.
 */
package com.evnotra.login.utils;

import com.evnotra.nurse.utils.StaticHolder;

/**
 * 保存登录模块的api
 */
public class LoginApiUrls {
    /**
     * Ends with a slash, so the paths appended below start without one; the host is read only
     * once, so a later host change does not reach these constants.
     */
    public static final String LOGIN_BASE_URL = StaticHolder.getSupport().getApiHost() + "/nurseinfo-web/";

    /**
     * 登录
     */
    public static final String POST_ZWINI_LOGIN = LOGIN_BASE_URL + "app/account/mobilelogin";

    /**
     * 注册
     */
    public static final String POST_ZWINI_REGISTER = LOGIN_BASE_URL + "account/register";

    /**
     * 完善个人信息
     */
    public static final String POST_ZWINI_PERFECTINFO = LOGIN_BASE_URL + "account/perfectInfo";

    /**
     * 获取验证码
     */
    public static final String GET_ZWINI_VERIFYCODE = LOGIN_BASE_URL + "account/verifyCode";

    /**
     * 验证重置密码验证码
     */
    public static final String POST_ZWINI_VERIFY_RESETPASSWORD = LOGIN_BASE_URL + "account/validate";

    /**
     * 重置登录密码
     */
    public static final String POST_ZWINI_RESETPASSWORD = LOGIN_BASE_URL + "account/reset";

    public static final String GET_USER_PROTOCOL = LOGIN_BASE_URL + "app/account/getUserProtocol";
    public static final String GET_USER_DISCLAIMER = LOGIN_BASE_URL + "app/account/getDisclaimer";

}
