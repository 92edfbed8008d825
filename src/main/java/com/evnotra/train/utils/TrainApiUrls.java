/*
 * Holds the training module's request URLs as constants built from prefixes and a host supplied by
 * StaticHolder.getSupport(). Most endpoints are relative names appended to TRAIN_BASE_URL, which
 * ends in a slash. GET_TRAIN_COURSE_DETAIL and GET_COURSE_DETAIL resolve to the same URL.
 */
package com.evnotra.train.utils;

import com.evnotra.nurse.utils.StaticHolder;

/**
 * Every field is static final, so StaticHolder's support object is read once, when this class
 * first loads. It must be set up before then, and later host changes are not picked up.
 */
public class TrainApiUrls {

	/* 探索首页专家团队课程 */
	public static final String GET_EXPERT_COURSES = StaticHolder.getSupport().getNurseTrainRequestPrefix() + "/nursetrain/app/expertTeam/v2.5.4/course";
	/*查询vip状态*/
	public static final String GET_USER_VIP_FLAG = StaticHolder.getSupport().getNurseCareRequestPrefix() +"/nurse/account/queryUserVipFlag";
	/**
	 *
	 *  培训模块请求接口集合
	 *
	 */
	public static final String TRAIN_BASE_URL=StaticHolder.getSupport().getApiHost()+"/nurseinfo-web/app/vedio/";

	//获取培训课程详情
	public static final String GET_TRAIN_COURSE_DETAIL =TRAIN_BASE_URL +"findVedioById";
	//获取全部培训课程
	public static final String GET_TRAIN_ALL_LIST =TRAIN_BASE_URL +"showlist";
	//培训首页
	public static final String GET_TRAIN_HOME_PAGE =TRAIN_BASE_URL +"index";
	//培训练图片
	public static final String GET_TRAIN_PICTURE =TRAIN_BASE_URL +"picture";
	//获取培训分类
	public static final String GET_TRAIN_TYPE =TRAIN_BASE_URL +"getType";
	//获取课程详情
	public static final String GET_COURSE_DETAIL =TRAIN_BASE_URL +"findVedioById";

	//课程评分
	public static final String POST_COURSE_SCORE =TRAIN_BASE_URL +"addVedioScore";
	//添加收藏
	public static final String POST_COURSE_ADD_COLLECTION =TRAIN_BASE_URL +"addCollectionRecord";
	//取消收藏
	public static final String POST_COURSE_DEL_COLLECTION =TRAIN_BASE_URL +"deleteCollectionRecordById";
	//用户提交课程观看时间
	public static final String POST_COURSE_WATCH_HISTORY =TRAIN_BASE_URL +"watchHistory";
	//查询课程支付价格
	public static final String POST_COURSE_PAY_PRICE =TRAIN_BASE_URL +"price";


}
