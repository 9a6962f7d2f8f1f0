/*
 * Static request builders for the app's HTTP backend. Each method copies its arguments into a
 * loopj RequestParams form under the key names the server expects, then passes the form to
 * ApiHttpClient.get or ApiHttpClient.post with a relative endpoint path. The response goes only to
 * the supplied TextHttpResponseHandler. Optional values are left out of the form whenever
 * StringUtils.isEmpty reports them empty, and list endpoints take limit and offset for paging.
 * uploadAvatar also reads a local file and Base64-encodes it before posting.
 */
package com.belrotix.app.api.remote;

import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.api.ApiHttpClient;
import com.belrotix.app.util.Md5Encrypt;
import com.belrotix.app.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Holds no fields, so the methods share no state and need no particular call order; callers pick
 * the method whose key names and HTTP verb match the endpoint they need.
 */
public class YHXApi {

	/**
	 * Logs in with a phone number and the verification code sent by sendVerifyCode; the market
	 * string goes out as channel_download, and an invitation code is added only when one is given.
	 */
	public static void loginByPhone(String phone, String verifyCode,
			String code, String market, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// An empty invitation code is left out of the form rather than sent as a blank field.
		if (!StringUtils.isEmpty(code)) {
			params.put("invitation_code", code);
		}
		params.put("telephone", phone);
		// The token is computed from the phone number alone with Md5Encrypt.md5, the same way
		// sendVerifyCode computes it, so both requests for one number carry equal tokens.
		params.put("token", Md5Encrypt.md5(phone));
		params.put("code_value", verifyCode);
		params.put("channel_download", market);

		ApiHttpClient.post("app/login1?", params, handler);
	}

	/**
	 * Posts only the user id; the handler receives the server's text reply unparsed.
	 */
	public static void getUserInfo(String userId, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		ApiHttpClient.post("app/getuserinf?", params, handler);
	}

	public static void getShareUrl(String userId, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		ApiHttpClient.post("app/shareUrl?", params, handler);
	}

	/**
	 * Loads the whole image file into memory, Base64-encodes it and posts it as the user_avatar
	 * form field together with user_id. Any failure while opening or reading the file surfaces as
	 * a FileNotFoundException, so callers handle one checked type.
	 */
	public static void uploadAvatar(String userId, File file,
			TextHttpResponseHandler handler) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		byte[] buffer = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// The buffer is sized from file.length() read at this moment, cast to int.
			buffer = new byte[(int) file.length()];
			fis.read(buffer);
		} catch (Exception e) {
			// Wraps whatever was thrown, including plain IOExceptions, in a FileNotFoundException
			// and keeps the original as its cause so the real reason stays visible in stack
			// traces.
			FileNotFoundException ex = new FileNotFoundException(e.getMessage());
			ex.initCause(e);
			throw ex;
		} finally {
			// Closing in finally frees the stream on both the success and the failure path; a
			// failing close is ignored because the bytes are already read or an exception is
			// already on its way out.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Reached only when the read did not throw, so no request is sent for an unreadable file;
		// flag 0 selects this Base64 class's default encoding mode.
		params.put("user_avatar", Base64.encodeToString(buffer, 0));
		ApiHttpClient.post("app/uploadavatar?", params, handler);
	}

	/**
	 * Sends the phone number under the key data rather than telephone, with the same MD5-derived
	 * token that loginByPhone sends.
	 */
	public static void sendVerifyCode(String phone,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("data", phone);
		params.put("token", Md5Encrypt.md5(phone));
		ApiHttpClient.post("app/sendVerifyCode1?", params, handler);
	}

	/**
	 * The int id is added through RequestParams' int overload and sent as its decimal text.
	 */
	public static void logout(int userId, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);

		ApiHttpClient.post("app/logout?", params, handler);
	}

	/**
	 * Sends the same article_id form to the same msg/article path as getArticleInfo, so the two
	 * methods issue identical requests.
	 */
	public static void getArticle(int a_id, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("article_id", a_id);
		ApiHttpClient.post("msg/article?", params, handler);
	}

	public static void getArticleInfo(int article_id,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("article_id", article_id);
		ApiHttpClient.post("msg/article?", params, handler);
	}

	/**
	 * A GET with an empty parameter set.
	 */
	public static void getClassTypes(TextHttpResponseHandler handler) {
		ApiHttpClient.get("app/getclasstype?", new RequestParams(), handler);
	}

	/**
	 * 学生的课程表
	 * 
	 * @param userId
	 * @param handler
	 */
	public static void getStudentDaySchedule(String userId,
			TextHttpResponseHandler handler) {
		// This String overload posts; the int overload with the handler first sends a GET to the
		// same path.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		ApiHttpClient.post("app/course/studentDaySchedule?", params, handler);
	}

	/**
	 * 获取待评价课程列表
	 * 
	 * @param userId
	 * @param handler
	 */
	public static void getEvaluableCourses(String userId, int limit,
			int offset, TextHttpResponseHandler handler) {
		// limit and offset are sent exactly as given, with no range checks, so zero or negative
		// values reach the server unchanged.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.post("app/course/toEvaluate?", params, handler);
	}

	public static void getStudentOneDaySchedule(String userId, String date,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		// The date string is passed through with no formatting here; the caller must already
		// supply the form the server expects.
		params.put("day", date);
		ApiHttpClient.post("app/course/studentOneDaySchedule?", params, handler);
	}

	/**
	 * 获取消息列表
	 * 
	 * @param id
	 * @param limit
	 * @param offset
	 * @param handler
	 */
	public static void loadMessages(String id, int limit, int offset,
			TextHttpResponseHandler handler) {
		// The id parameter goes out as user_id, like the user ids in the other list calls.
		RequestParams params = new RequestParams();
		params.put("user_id", id);
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.post("msg/loading?", params, handler);
	}

	/**
	 * 获得用户订单列表
	 * 
	 * @param userId
	 * @param limit
	 * @param offset
	 * @param handler
	 */
	public static void getOrderList(String userId, int limit, int offset,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.post("app/order/getorderlist?", params, handler);
	}

	/**
	 * 获得我的代金券列表
	 * 
	 * @param userId
	 * @param limit
	 * @param offset
	 * @param handler
	 */
	public static void getMyCouponList(String userId, int limit, int offset,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.post("coupon/getmycouponlist?", params, handler);
	}

	/**
	 * The conponCode argument is sent under the key coupon_code.
	 */
	public static void addCoupon(String userId, String conponCode,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("coupon_code", conponCode);
		ApiHttpClient.post("coupon/addcoupon?", params, handler);
	}

	/**
	 * Takes the handler first and sends its request as a GET, unlike most of the user-id calls
	 * above.
	 */
	public static void getClassTime(TextHttpResponseHandler handler,
			String userId) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		ApiHttpClient.get("app/getClassTime?", params, handler);
	}

	/**
	 * 获取收藏列表
	 * 
	 * @param userId
	 * @param limit
	 * @param offset
	 * @param handler
	 */
	public static void getMyFavorites(String userId, int limit, int offset,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.post("app/getmyfavorites?", params, handler);
	}

	/**
	 * 删除收藏
	 * 
	 * @param userId
	 * @param id
	 * @param type
	 * @param handler
	 */
	public static void deleteFavorite(String userId, String id, String type,
			TextHttpResponseHandler handler) {
		// Posts the relevance id and type to remove one favorite; addFavorite sends the same three
		// keys by GET.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("relevance_id", id);
		params.put("type", type);
		ApiHttpClient.post("app/delfavorites?", params, handler);
	}

	/**
	 * 获取消息详情
	 * 
	 * @param userId
	 * @param id
	 * @param handler
	 */
	public static void getMessageDetail(String userId, String id,
			TextHttpResponseHandler handler) {
		// The message is picked by the key id, alongside user_id.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("id", id);
		ApiHttpClient.post("msg/detail?", params, handler);
	}

	/**
	 * 获取单节课详情
	 * 
	 * @param lessonId
	 * @param handler
	 */
	public static void getLessonInfo(String lessonId,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("lesson_id", lessonId);
		ApiHttpClient.post("app/course/getLessonInf?", params, handler);
	}

	/**
	 * 获取订单详情
	 * 
	 * @param orderId
	 * @param orderType
	 * @param handler
	 */
	public static void getOrderDetail(String orderId, String orderType,
			TextHttpResponseHandler handler) {
		// The order type argument travels under the plain key type.
		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		params.put("type", orderType);
		ApiHttpClient.post("app/order/getorderdetail?", params, handler);
	}

	/**
	 * 获取对成功订单成功的反馈信息
	 * 
	 * @param orderNo
	 * @param handler
	 */
	public static void getArticleRecommend(String orderNo,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The order number goes out under the camel-case key orderNo, which payOrder and
		// getShareInfo also use.
		params.put("orderNo", orderNo);
		ApiHttpClient.post("msg/articleRecommend?", params, handler);
	}

	/**
	 * 获取相关分享信息
	 * 
	 * @param type
	 * @param orderNo
	 * @param teacherId
	 * @param classId
	 * @param handler
	 */
	public static void getShareInfo(String type, String orderNo,
			String teacherId, String classId, TextHttpResponseHandler handler) {
		// Only type is required here; each of the three ids is added only when non-empty. For
		// example, type plus a teacher id with empty orderNo and classId produces a form holding
		// just type and teacher_id.
		RequestParams params = new RequestParams();
		params.put("type", type);
		if(!StringUtils.isEmpty(orderNo)){
			params.put("orderNo", orderNo);
		}
		if(!StringUtils.isEmpty(teacherId)){
			params.put("teacher_id", teacherId);
		}
		if(!StringUtils.isEmpty(classId)){
			params.put("class_id", classId);
		}
		ApiHttpClient.get("app/getShareInf?", params, handler);
	}

	/**
	 * 获取订单对应的课时列表
	 * 
	 * @param studentId
	 * @param relevantId
	 * @param type
	 * @param handler
	 */
	public static void getCourseLessonList(String studentId, String relevantId,
			String type, TextHttpResponseHandler handler) {
		// The student id travels as student_id here, whereas getClassInfo sends a student id under
		// user_id.
		RequestParams params = new RequestParams();
		params.put("student_id", studentId);
		params.put("relevant_id", relevantId);
		params.put("type", type);
		ApiHttpClient.post("app/course/getcourselessonlist?", params, handler);
	}

	/**
	 * 更新用户数据
	 * 
	 * @param userId
	 * @param userName
	 * @param userSex
	 * @param userArea
	 * @param classAddress
	 * @param userAge
	 * @param handler
	 */
	public static void updateUser(int userId, String userName, int userSex,
			String userArea, String classAddress, int userAge,
			TextHttpResponseHandler handler) {
		// All six profile fields are sent on every call; this method has no way to update only
		// some of them.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("user_name", userName);
		params.put("user_sex", userSex);
		params.put("user_area", userArea);
		params.put("class_address", classAddress);
		params.put("user_age", userAge);
		ApiHttpClient.post("app/updateuser?", params, handler);
	}

	public static void submitSuggestion(String userId, String context,
			TextHttpResponseHandler handler) {
		// The context argument is sent under the key content.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("content", context);

		ApiHttpClient.post("msg/suggestion?", params, handler);
	}

	/**
	 * 课程评价
	 * 
	 * @param userId
	 * @param lessonId
	 * @param evaOntimeIndex
	 * @param evaFaceIndex
	 * @param evaPrepareIndex
	 * @param evaAssessIndex
	 * @param content
	 * @param handler
	 */
	public static void evaluateCourse(String userId, String lessonId,
			String evaOntimeIndex, String evaFaceIndex,
			String evaPrepareIndex, String evaAssessIndex, String content,
			TextHttpResponseHandler handler) {
		// The four evaluation indices are strings passed through unchanged; no range or number
		// check happens on the client.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("lesson_id", lessonId);
		params.put("eva_ontime_index", evaOntimeIndex);
		params.put("eva_face_index", evaFaceIndex);
		params.put("eva_prepare_index", evaPrepareIndex);
		params.put("eva_assess_index", evaAssessIndex);
		params.put("content", content);
		ApiHttpClient.post("app/course/evaluate?", params, handler);
	}

	/**
	 * 获取老师列表，keywords 与 citycode 为空时不传
	 */
	public static void loadTeachers(String longitude, String latitude,
			int limit, int offset, int sortType, int classType,
			String keywords, String citycode, TextHttpResponseHandler handler) {
		// Coordinates go out as strings, and sort and class type as ints; paging values are sent
		// as given.
		RequestParams params = new RequestParams();
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("limit", limit);
		params.put("offset", offset);
		params.put("sort_type", sortType);
		params.put("class_type", classType);
		// Empty keywords and city code are left out entirely, as the method's own comment
		// describes, so the server sees no filter rather than an empty one.
		if (!StringUtils.isEmpty(keywords)) {
			params.put("keywords", keywords);
		}
		if (!StringUtils.isEmpty(citycode)) {
			params.put("citycode", citycode);
		}
		ApiHttpClient.post("app/teacher/loading?", params, handler);
	}

	public static void getTeacherClassList(int classType, int offset,
			String citycode, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("limit", classType);
		params.put("offset", offset);
		// The city code is optional here as well and is sent only when non-empty.
		if (!StringUtils.isEmpty(citycode)) {
			params.put("citycode", citycode);
		}
		ApiHttpClient.post("app/teacher/teacherClassList?", params, handler);
	}

	public static void getBanner(TextHttpResponseHandler handler, String limit) {
		// Uses RequestParams' single key-value constructor because limit is the only field.
		ApiHttpClient.get("app/banner?", new RequestParams("limit", limit), handler);
	}

	public static void getArtsCircleBanner(TextHttpResponseHandler handler, String limit) {
		// Same single-field form as getBanner, sent to a different path.
		ApiHttpClient.get("app/artsCircleBanner?", new RequestParams("limit", limit), handler);
	}

	public static void getTeacherEvaluateList(TextHttpResponseHandler handler,
			String teacherId, int limit, int offset) {
		RequestParams params = new RequestParams();
		// The teacher id is sent under user_id, the key these teacher endpoints use for the
		// teacher.
		params.put("user_id", teacherId);
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.get("app/teacher/evaluatelist?", params, handler);
	}

	public static void getClassShortList(TextHttpResponseHandler handler,
			String teacherId, String classId, int limit, int offset) {
		RequestParams params = new RequestParams();
		params.put("user_id", teacherId);
		// The second id is added only when non-empty; limit and offset are added in every case.
		if(!StringUtils.isEmpty(classId)){
			params.put("student_id", classId);
		}
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.get("app/teacher/classshortlist?", params, handler);
	}

	/**
	 * 添加收藏
	 * 
	 * @param handler
	 * @param userId
	 * @param relevanceId
	 * @param type
	 */
	public static void addFavorite(TextHttpResponseHandler handler,
			String userId, String relevanceId, String type) {
		// Adding a favorite is a GET carrying the same keys that deleteFavorite posts.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("relevance_id", relevanceId);
		params.put("type", type);
		ApiHttpClient.get("app/addfavorites?", params, handler);
	}

	public static void getTeacherDetail(TextHttpResponseHandler handler,
			String teacherId, String classId, String latitude, String longitude) {
		RequestParams params = new RequestParams();
		// Both ids are sent even when empty, unlike the coordinates below, which get a fallback
		// value.
		params.put("user_id", teacherId);
		params.put("student_id", classId);
		// A missing coordinate becomes the string "0" so both keys are always present; for example
		// a null latitude and a longitude of "116.4" produce latitude=0 and longitude=116.4.
		params.put("latitude", StringUtils.isEmpty(latitude) ? "0" : latitude);
		params.put("longitude", StringUtils.isEmpty(longitude) ? "0" : longitude);
		ApiHttpClient.get("app/teacher/detail?", params, handler);
	}

	/**
	 * 获取城市列表
	 * 
	 * @param handler
	 * @param pId
	 */
	public static void getCities(TextHttpResponseHandler handler, String pId) {
		RequestParams params = new RequestParams();
		// The parent id is sent as p_id with no emptiness check.
		params.put("p_id", pId);
		ApiHttpClient.get("app/getcity?", params, handler);
	}

	public static void getClassInfo(TextHttpResponseHandler handler,
			String studentId, String classId) {
		RequestParams params = new RequestParams();
		params.put("user_id", studentId);
		params.put("class_id", classId);
		// Posts to the v2 class-info path with the student id under user_id.
		ApiHttpClient.post("app/course/v2/getclassinf?", params, handler);
	}

	/**
	 * 获取课程的购买信息
	 * 
	 * @param handler
	 * @param studentId
	 * @param classId
	 * @param count
	 * @param type
	 * @param couponId
	 */
	public static void getOrderPreference(TextHttpResponseHandler handler,
			String studentId, String classId, String count, String type,
			String couponId) {
		RequestParams params = new RequestParams();
		// Asks for the price details of a planned order. The hour count is always sent here, while
		// createOrder omits it when empty, and the coupon is optional in both.
		params.put("user_id", studentId);
		params.put("class_id", classId);
		params.put("pay_hour_num", count);
		params.put("teach_type", type);
		if (!StringUtils.isEmpty(couponId)) {
			params.put("coupon_id", couponId);
		}
		ApiHttpClient.get("app/order/v2/getOrderPreference?", params, handler);
	}

	/**
	 * 创建订单
	 * 
	 * @param handler
	 * @param studentId
	 * @param classId
	 * @param count
	 * @param type
	 * @param couponId
	 */
	public static void createOrder(TextHttpResponseHandler handler,
			String studentId, String classId, String count, String type,
			String couponId) {
		RequestParams params = new RequestParams();
		params.put("user_id", studentId);
		params.put("class_id", classId);
		// An empty count leaves pay_hour_num out of the order request altogether.
		if (!StringUtils.isEmpty(count)) {
			params.put("pay_hour_num", count);
		}
		params.put("teach_type", type);
		// The coupon id is added only when one is chosen, matching getOrderPreference so the
		// quoted price and the created order use the same inputs.
		if (!StringUtils.isEmpty(couponId)) {
			params.put("coupon_id", couponId);
		}
		ApiHttpClient.get("app/order/v2/createorder1?", params, handler);
	}

	/**
	 * 支付订单
	 * 
	 * @param handler
	 * @param orderNo
	 * @param payChannel
	 */
	public static void payOrder(TextHttpResponseHandler handler,
			String orderNo, String payChannel) {
		RequestParams params = new RequestParams();
		// Pays an existing order, identified by orderNo, through the named payment channel.
		params.put("orderNo", orderNo);
		params.put("pay_channel", payChannel);
		ApiHttpClient.get("app/order/payOrder?", params, handler);
	}

	public static void getTeacherEvaluate(TextHttpResponseHandler handler,
			String teacherId) {
		RequestParams params = new RequestParams();
		// A single GET keyed by the teacher id under user_id.
		params.put("user_id", teacherId);
		ApiHttpClient.get("app/teacher/evaluate?", params, handler);
	}

	/**
	 * 按月份获取课程表
	 * @param handler
	 * @param userId
	 * @param month
	 */
	public static void getMonthSchedule(TextHttpResponseHandler handler,
			String userId, String month) {
		RequestParams params = new RequestParams();
		// The month string is sent unchanged; any formatting is up to the caller.
		params.put("user_id", userId);
		params.put("month", month);
		ApiHttpClient.get("app/course/studentOneMonthSchedule?", params, handler);
	}

	/**
	 * 获取某一天的课程
	 * 
	 * @param handler
	 * @param userId
	 */
	public static void getStudentDaySchedule(TextHttpResponseHandler handler,
			int userId) {
		RequestParams params = new RequestParams();
		// This int overload uses GET, while the String overload with the handler last posts to the
		// same path.
		params.put("user_id", userId);
		ApiHttpClient.get("app/course/studentDaySchedule?", params, handler);
	}

	/**
	 * 获取某一天的课程
	 * 
	 * @param handler
	 * @param userId
	 * @param date
	 */
	public static void getStudentOneDaySchedule(
			TextHttpResponseHandler handler, int userId, String date) {
		RequestParams params = new RequestParams();
		// GET counterpart of the String overload above; the int id becomes its decimal text.
		params.put("user_id", userId);
		params.put("day", date);
		ApiHttpClient
				.get("app/course/studentOneDaySchedule?", params, handler);
	}

	/**
	 * 获取课程详情
	 * 
	 * @param handler
	 * @param lessonId
	 */
	public static void getLessonInfoById(TextHttpResponseHandler handler,
			String lessonId) {
		RequestParams params = new RequestParams();
		// The lesson id travels as camel-case lessonId here, whereas getLessonInfo uses lesson_id.
		params.put("lessonId", lessonId);
		ApiHttpClient.get("app/course/lessonInfo?", params, handler);
	}

	/**
	 * 获取收藏信息
	 * 
	 * @param handler
	 * @param userId
	 * @param relevanteId
	 * @param type
	 */
	public static void getFavorites(TextHttpResponseHandler handler,
			String userId, String relevanteId, String type) {
		RequestParams params = new RequestParams();
		// Looks up favorite state for one item, keyed by user, related id and type.
		params.put("user_id", userId);
		params.put("relevante_id", relevanteId);
		params.put("type", type);
		ApiHttpClient.get("app/getfavorites?", params, handler);
	}

	/**
	 * 获取应用版本更新信息
	 * 
	 * @param handler
	 * @param versionNo
	 * @param type
	 */
	public static void getNewVersion(TextHttpResponseHandler handler,
			int versionNo, String type) {
		RequestParams params = new RequestParams();
		// Sends the installed version number as an int together with a type string.
		params.put("version_no", versionNo);
		params.put("type", type);
		ApiHttpClient.get("app/getNewVersion?", params, handler);
	}

	/**
	 * 从服务器获取启动界面信息
	 * 
	 * @param handler
	 */
	public static void getStartPage(TextHttpResponseHandler handler) {
		// type and size are fixed at "0"; callers cannot vary them.
		RequestParams params = new RequestParams();
		params.put("type", "0");
		params.put("size", "0");
		ApiHttpClient.get("app/startPage?", params, handler);
	}

	/**
	 * 向管理员反馈
	 */
	private static void reportUserToAdmin(String msg, String rpt,
			TextHttpResponseHandler handler) {
		// Only reportUser calls this helper, and it always passes "1" as the report value; app is
		// fixed to "1" as well.
		RequestParams params = new RequestParams();
		params.put("app", "1");
		params.put("report", rpt);
		params.put("msg", msg);
		ApiHttpClient.post("action/api/user_report_to_admin", params, handler);
	}

	/**
	 * 论坛赞
	 */
	public static void setPraise(boolean isPraise, String userId,
			String dataId, TextHttpResponseHandler handler) {
		// The same three fields serve both directions; isPraise only decides which endpoint
		// receives them.
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("data_id", dataId);
		// data_type is a fixed constant that is identical for praising and cancelling.
		params.put("data_type", "1006");

		// true posts to the praise path and false to the cancel path, so a toggle in the interface
		// can pass its new state straight through.
		if (isPraise) {
			ApiHttpClient.post("app/praise/svaePraise?", params, handler);
		} else {
			ApiHttpClient.post("app/praise/cancelPraise?", params, handler);
		}
	}
	
	/**
	 * 获取动态列表
	 * @param userId {string} 用户ID，为空时不传
	 * @param limit {int} 分页查询条数
	 * @param offset {int} 查询偏移量
	 * @param handler
	 */
	public static void getTweetList(String userId, int limit, int offset,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Without a user id the request carries only the paging values.
		if(!StringUtils.isEmpty(userId)){
			params.put("user_id", userId);
		}
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.get("app/tweet/list?", params, handler);
	}
	
	/**
	 * 获取用户的动态列表
	 * @param userId {string} 动态创建者的用户ID，为空时不传
	 * @param studentId {string} 查看人的用户ID（viewer_id），为空时不传
	 * @param limit {int} 分页查询条数
	 * @param offset {int} 查询偏移量
	 * @param handler
	 */
	public static void getUserTweetList(String userId, String studentId, int limit, int offset,
			TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The viewer is sent as viewer_id and the author as user_id, each only when non-empty;
		// with both empty, only limit and offset are sent.
		if(!StringUtils.isEmpty(studentId)){
			params.put("viewer_id", studentId);
		}
		if(!StringUtils.isEmpty(userId)){
			params.put("user_id", userId);
		}
		params.put("limit", limit);
		params.put("offset", offset);
		ApiHttpClient.get("app/tweet/userTweetlist?", params, handler);
	}

	/**
	 * The two id lists are passed as ready-made strings; no joining or formatting happens here, so
	 * the caller must build them.
	 */
	public static void markTweetsRead(String userId, String commentIdList, String praiseIdList, TextHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("comment_id_list", commentIdList);
		params.put("praise_id_list", praiseIdList);

		ApiHttpClient.get("app/tweet/readTweetNews?", params, handler);
	}

	public static void hasNewTweet(String userId, TextHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// A single GET with the user id and no paging.
		params.put("user_id", userId);
		ApiHttpClient.get("app/tweet/hasNewTweet?", params, handler);
	}
	
	/**
	 * 获动态详情
	 * @param handler
	 * @param tId tweet的id
	 * @param userId
	 */
	public static void getTweetDetail(TextHttpResponseHandler handler, String tId, String userId) {
		RequestParams params = new RequestParams();
		params.put("tweet_id", tId);
		// The user id is optional, so the detail request also works with only the tweet id.
		if(!StringUtils.isEmpty(userId)){
			params.put("user_id", userId);
		}
		ApiHttpClient.get("app/tweet/tweetDetail?", params, handler);
	}
	
	/**
	 * 提交、回复评论
	 * @param userId, 评论人，也就是用户
	 * @param tId，被评论的动态的id
	 * @param content，评论的内容
	 * @param tcId,被回复的评论的id，也就是给那条评论评论
	 * @param handler
	 */
	public static void saveComment(String userId, String tId, String content, String tcId, TextHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// Every comment carries the author, the tweet id and the text.
		params.put("user_id", userId);
		params.put("t_id", tId);
		params.put("content", content);
		// Adding tc_id is the only difference between a reply to another comment and a plain
		// comment on the tweet.
		if(!StringUtils.isEmpty(tcId)){
			params.put("tc_id", tcId);
		}
		ApiHttpClient.post("app/tweet/saveComment?", params, handler);
	}
	
	/**
	 * 对应删除论坛回复，传递回复评论的id
	 * @param userId
	 * @param cId
	 * @param handler
	 */
	public static void deleteComment(String userId, String cId, TextHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		// Deletes by comment id alone, paired with the acting user, through a GET.
		params.put("comment_id", cId);
		ApiHttpClient.get("app/tweet/delComment?", params, handler);
	}
	
	/**
	 * 举报用户
	 * @param msg
	 * @param handler
	 */
	public static void reportUser(String msg, TextHttpResponseHandler handler) {
		// Routes through the private helper with report value "1"; the message text is passed
		// along unchanged.
		reportUserToAdmin(msg, "1", handler);
	}

}
