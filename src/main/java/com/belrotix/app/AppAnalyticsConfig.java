/*
 * Defines the string ids of the app's user-interface analytics events and static helpers that
 * report them through Umeng's MobclickAgent. Callers pass one of the EVENT_ constants as eventId.
 * onEvent sends only the id. The other helpers each build a new HashMap of string attributes
 * (teacher, banner, class, lesson or class-type fields) and pass it with the id to
 * MobclickAgent.a. No state is kept between calls, so the helpers can be called in any order and
 * from any screen.
 */
package com.belrotix.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.belrotix.app.util.StringUtils;

import java.util.HashMap;

/**
 * 应用统计配置
 */
public class AppAnalyticsConfig {
	
	/**			我的消息列表				*/
	public static final String EVENT_MESSAGE = "message";
	/**			我的消息列表>消息详情				*/
	public static final String EVENT_MESSAGE_INFO = "message_messageinfo";
	/**			课程日历				*/
	public static final String EVENT_CLASS_CALENDAR = "class_calendar";
	/**			课程日历>课程详情				*/
	public static final String EVENT_CLASS_CALENDAR_INFO = "class_calendar_classinfo";
	/**			取消课程评价				*/
	public static final String EVENT_CLASS_COMMENT = "class_comment";
	/**			分享取消课程评价				*/
	public static final String EVENT_CLASS_COMMENT_SHARE = "class_comment_share";
	/**			取消已订课程>课程详情				*/
	public static final String EVENT_FINISHED_CLASS_LIST_INFO = "class_finishedclasslist_classinfo";
	/**			查看老师信息				*/
	public static final String EVENT_TEACHER_INFO_SHOW = "teacherinfo_show";
	/**			发表评论				*/
	public static final String EVENT_TEACHER_INFO_COMMENT = "teacherinfo_comment";
	/**			下一步（购买页面）				*/
	public static final String EVENT_PURCHASE_LIST_NEXT = "purchaselist_next";
	/**	<br>			支付				*/
	public static final String EVENT_PAY = "pay";
	/**			在线咨询				*/
	public static final String EVENT_TEACHER_INFO_ONLINE_CONSULT = "teacherinfo_onlineconsult";
	/**			拨打老师手机				*/
	public static final String EVENT_TEACHER_INFO_PHONE = "teacherinfo_phone";
	/**			老师动态（老师消息）				*/
	public static final String EVENT_TEACHER_INFO_TWEET = "teacherinfo_tweet";
	/**			地区选择				*/
	public static final String EVENT_HOME_DISTRICT = "home_district";
	/**			搜索				*/
	public static final String EVENT_HOME_SEARCH = "home_search";
	/**			老师广告（老师banner）				*/
	public static final String EVENT_HOME_BANNER = "home_banner";
	/**			老师列表>老师详情				*/
	public static final String EVENT_HOME_TEACHER_LIST_TEACHER_INFO = "home_teacherlist_teacherinfo";
	/**			课程分类老师列表>老师详情				*/
	public static final String EVENT_HOME_CATEGORY_TEACHER_LIST_TEACHER_INFO = "home_classcategory_teacherlist_teacherinfo";
	/**			课程分类评分				*/
	public static final String EVENT_HOME_CATEGORY_RATING = "home_classcategory_rating";
	/**			课程分类距离				*/
	public static final String EVENT_HOME_CATEGORY_DISTANCE = "home_classcategory_distance";
	/**			收藏 				*/
	public static final String EVENT_TEACHER_INFO_COLLECT = "teacherinfo_collect";
	/**			报名 				*/
	public static final String EVENT_TEACHER_INFO_ENROLL = "teacherinfo_enroll";
	/**			购买 				*/
	public static final String EVENT_TEACHER_INFO_PURCHASE = "teacherinfo_purchase";
	/**	我的订单列表 						*/
	public static final String EVENT_MINE_ORDER_LIST = "mine_orderlist";
	/**	订单详情>退款拨打电话 						*/
	public static final String EVENT_MINE_ORDER_REFUND_CALL = "mine_orderlist_orderinfo_refund_call";
	/**	订单详情>取消退款 						*/
	public static final String EVENT_MINE_ORDER_REFUND_CANCEL = "mine_orderlist_orderinfo_refund_cancel";
	/**	订单详情>老师详情>收藏 						*/
	public static final String EVENT_MINE_ORDER_TEACHER_INFO_COLLECT = "mine_orderlist_orderinfo_teacherinfo_collect";
	/**	订单详情>老师详情>报名 						*/
	public static final String EVENT_MINE_ORDER_TEACHER_INFO_ENROLL = "mine_orderlist_orderinfo_teacherinfo_enroll";
	/**	订单详情>老师详情>购买 						*/
	public static final String EVENT_MINE_ORDER_TEACHER_INFO_PURCHASE = "mine_orderlist_orderinfo_teacherinfo_purchase";
	/**	订单详情>老师详情>分享 						*/
	public static final String EVENT_MINE_ORDER_TEACHER_INFO_SHARE = "mine_orderlist_orderinfo_teacherinfo_share";
	/**	我的收藏 						*/
	public static final String EVENT_MINE_COLLECT = "mine_mycollect";
	/**	我的收藏>老师详情>分享 						*/
	public static final String EVENT_MINE_COLLECT_TEACHER_INFO_SHARE = "mine_mycollect_teacherinfo_share";
	/**	我的收藏>老师详情>报名 						*/
	public static final String EVENT_MINE_COLLECT_TEACHER_INFO_ENROLL = "mine_mycollect_teacherinfo_enroll";
	/**	我的收藏>老师详情>购买 						*/
	public static final String EVENT_MINE_COLLECT_TEACHER_INFO_PURCHASE = "mine_mycollect_teacherinfo_purchase";
	/**	我的优惠券						*/
	public static final String EVENT_MINE_COUPON = "mine_mycoupon";
	/**	邀请好友						*/
	public static final String EVENT_MINE_INVITE = "mine_invite";
	/**	意见反馈(右上角^确认提交)						*/
	public static final String EVENT_MINE_FEEDBACK_RIGHT_SUBMIT = "mine_feedback_rightsubmit";
	/**	意见反馈(页面底部)						*/
	public static final String EVENT_MINE_FEEDBACK_BOTTOM_SUBMIT = "mine_feedback_bottomsubmit";
	/**	设置帮助						*/
	public static final String EVENT_MINE_SET_HELP = "mine_set_help";
	
	
	/**
	 * 简单事件统计
	 * 
	 * @param context
	 * @param eventId
	 */
	public static void onEvent(Context context, String eventId) {
		// 友盟自定义事件
		MobclickAgent.b(context, eventId);
	}
	
	/**
	 * Attaches two attributes, "teacherId" and "realName". Both keys are always put, even when an
	 * argument is null, because HashMap accepts null values.
	 */
	public static void onTeacherEvent(Context context, String teacherId, String realName, String eventId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("teacherId", teacherId);
		map.put("realName", realName);
		MobclickAgent.a(context, eventId, map);
	}
	
	/**
	 * Banner attributes use the snake_case keys "banner_id" and "banner_title", unlike the
	 * camelCase keys of the teacher and class helpers. Reports must look them up by these exact
	 * spellings.
	 */
	public static void onBannerEvent(Context context, String bannerId, String bannerTitle, String eventId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("banner_id", bannerId);
		map.put("banner_title", bannerTitle);
		MobclickAgent.a(context, eventId, map);
	}
	
	/**
	 * Attaches five attributes: the teacher's id and name plus the class id, name and mode. A null
	 * argument still creates its key with a null value.
	 */
	public static void onClassEvent(Context context, String teacherId, String realName, String classId, String className, String classMode, String eventId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("teacherId", teacherId);
		map.put("realName", realName);
		map.put("classId", classId);
		map.put("className", className);
		map.put("classMode", classMode);
		MobclickAgent.a(context, eventId, map);
	}
	
	public static void onLessonEvent(Context context, String realName, String lessonId, String lessonName, String eventId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// realName is optional only in this helper. When StringUtils.isEmpty returns true for it,
		// the key is left out, so the event carries just lesson_id and lesson_name.
		if (!StringUtils.isEmpty(realName)) {
			map.put("realName", realName);
		}
		map.put("lesson_id", lessonId);
		map.put("lesson_name", lessonName);
		MobclickAgent.a(context, eventId, map);
	}
	
	/**
	 * Attaches "realName" and "classType" unconditionally. Unlike onLessonEvent, an empty name is
	 * still sent as an attribute.
	 */
	public static void onClassTypeEvent(Context context, String realName, String classType, String eventId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("realName", realName);
		map.put("classType", classType);
		MobclickAgent.a(context, eventId, map);
	}
	
}
