/*
 * Holds route path strings as shared constants, so every caller that opens a page by path uses one
 * spelling. The first segment groups pages by area, such as nurse, login, meeting or train, and
 * the last names the page.
 */
package com.evnotra.interact;

//路由path用 "/domain module/activityname/" 三段结构命名

public class ARoutePath {
    public static final String PATH_OF_MAIN_ACTIVITY = "/nurse/activity/MainActivity";//主页
    public static final String PATH_OF_LOGIN_PASSWORD_ACTIVITY = "/login/activity/LoginPasswordActivity";
    public static final String FORGOT_PASSWORD_ACTIVITY = "/login/activity/ForgotPasswordActivity";//忘记密码页面
    public static final String FORGOT_USER_REGISTER_ACTIVITY = "/login/activity/UserRegisterProtocalActivity";//注册协议页面
    public static final String PATH_OF_TRAIN_COURSE_BUY_ACTIVITY = "/train/activity/TrainCourseBuyActivity";//购买课程页面
    public static final String PATH_OF_PAY_FAIL_ACTIVITY = "/nurse/education_course/activity/PayFailActivity";//支付失败页面
    //会议
    public static final String PATH_OF_MEETING_DETAIL_ACTIVITY = "/meeting/activity/HomeMeetingDetailActicity";//会议详情
    public static final String PATH_OF_ENROLMENT_ACTIVITY = "/meeting/activity/EnrolmentActivity";//立即报名
    public static final String PATH_OF_RESERVE_HOTEL = "/meeting/activity/EnrolmentReserveHotelActivity";//预定酒店
    public static final String PATH_OF_ENROLMENT_PAY_SUCCESS_ACTIVITY = "/meeting/activity/EnrolmentPaySuccessActivity";//报名成功
    public static final String PATH_OF_HOTEL_PAY_SUCCESS_ACTIVITY = "/meeting/activity/HotelPaySuccessActivity";//预定酒店成功
    public static final String PATH_OF_INVOICE_ACTIVITY = "/meeting/activity/InvoiceInfoActivity";//发票信息
    /**
     * This holds the same string as PATH_OF_RESERVE_HOTEL, so both constants name the same route
     * and either opens the same page.
     */
    public static final String PATH_OF_ENROLMENT_RESERVE_HOTEL_ACTIVITY = "/meeting/activity/EnrolmentReserveHotelActivity";//预定酒店
}
