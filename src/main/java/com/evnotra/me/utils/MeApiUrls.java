/*
 * Holds the endpoint addresses of the personal-center module, built once at class load from the
 * host that StaticHolder's support object provides. The meeting order address is the one
 * exception: it is built from the host directly under a meeting path rather than from the base.
 */
package com.evnotra.me.utils;

import com.evnotra.nurse.utils.StaticHolder;

/**
 * 保存“我的”模块的api
 */
public class MeApiUrls {
    /**
     * Has no trailing slash, so each path appended below begins with one.
     */
    public static final String ME_BASE_URL = StaticHolder.getSupport().getApiHost() + "/nurseinfo-web/app/account";

    /**
     * 获取用户中心信息
     */
    public static final String GET_ME_INFO = ME_BASE_URL + "/getAdUserById";

    /**
     * 完善个人信息
     */
    public static final String UPDATE_USER_INFO = ME_BASE_URL + "/editAdUser";

    /**
     * 获取订单列表
     */
    public static final String GET_MY_ORDERS = ME_BASE_URL + "/getFindAllPay";

    /**
     * 删除订单
     */
    public static final String DEL_MY_ORDERS = ME_BASE_URL + "/delPayById";

    /**
     * 获取会议列表
     */
    public static final String GET_MY_MEETING = ME_BASE_URL + "/showMeetingList";

    /**
     * 获取会议订单信息
     */
    public static final String GET_MY_MEETING_ORDER_INFO = StaticHolder.getSupport().getApiHost() + "/nurseinfo-web/app/meeting/order";

    /**
     * 获取房间列表
     */
    public static final String GET_ROOM_LIST = ME_BASE_URL + "/findAdmeetingSignUpRoomList";

    /**
     * 新课程 - 我的课程
     */
    public static final String GET_MY_COURSE = ME_BASE_URL + "/findVediosByLearn";

    /**
     * 新课程 - 我的收藏
     */
    public static final String GET_MY_COLLECTION = ME_BASE_URL + "/findVediosByFav";
}
