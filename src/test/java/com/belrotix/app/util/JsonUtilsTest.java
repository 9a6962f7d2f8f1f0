/*
 * Unit-tests the JsonUtils parsers on hand-built answers in the server's {code, message, data}
 * shape. ok wraps a data value in that shape, and time builds the {"time": ms} objects that the
 * parsers turn into millisecond strings. Each test feeds a group of parsers one full answer plus
 * the edge cases: empty lists, missing data, text that is not JSON, and entries whose missing or
 * filtered fields drop items. Several assertions pin mappings where a key lands under a getter of
 * a different name, such as a count read from getCoverImage or a class id from getStartDate.
 */
package com.belrotix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belrotix.app.bean.ClassInfDetailBean;
import com.belrotix.app.bean.ClassInfShortBean;
import com.belrotix.app.bean.Comment;
import com.belrotix.app.bean.CouponListBean;
import com.belrotix.app.bean.EvaluationHeadBean;
import com.belrotix.app.bean.EvaluationListBeanList;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.FriendList;
import com.belrotix.app.bean.HomeADBean;
import com.belrotix.app.bean.LessonBean;
import com.belrotix.app.bean.LessonCompletedBeanList;
import com.belrotix.app.bean.LoginUserBean;
import com.belrotix.app.bean.MessageBean;
import com.belrotix.app.bean.TeacherDetailBean;

/**
 * The parsers on answers shaped as the server sends them: {code, message, data}, times as
 * {"time": ms}, and the keys each parser stores under its own bean names.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	private static String ok(String data) {
		// Code 1 with an empty message, and data inserted as raw JSON, so callers pass an object
		// or array literal.
		return "{\"code\":1,\"message\":\"\",\"data\":" + data + "}";
	}

	private static String time(long ms) {
		return "{\"time\":" + ms + "}";
	}

	@Test
	public void resultCodeOneOrMissingIsSuccess() {
		// A body with no code counts as success and still carries its message. Of the codes given,
		// only 1 succeeds, and text that is not JSON fails rather than throwing.
		assertTrue(JsonUtils.parseResult("{\"message\":\"hi\"}").isSuccess());
		assertEquals("hi", JsonUtils.parseResult("{\"message\":\"hi\"}").getMessage());
		assertTrue(JsonUtils.parseResult("{\"code\":1}").isSuccess());
		assertFalse(JsonUtils.parseResult("{\"code\":0,\"message\":\"no\"}").isSuccess());
		assertFalse(JsonUtils.parseResult("{\"code\":2}").isSuccess());
		assertFalse(JsonUtils.parseResult("not json").isSuccess());
	}

	@Test
	public void bannersAndTeacherList() {
		List<HomeADBean> ads = JsonUtils.parseHomeAds(ok("[{\"bannerId\":\"7\",\"title\":\"T\","
				+ "\"type\":\"-1\",\"metaData\":\"http://x/\",\"imgUrl\":\"http://x/a.png\"}]")).getList();
		assertEquals(1, ads.size());
		assertEquals("7", ads.get(0).getBannerId());
		assertEquals("T", ads.get(0).getTitle());
		assertEquals("-1", ads.get(0).getType());
		assertEquals("http://x/", ads.get(0).getMetaData());
		// An empty array and an answer with no data both give an empty ads list.
		assertTrue(JsonUtils.parseHomeAds(ok("[]")).getAds().isEmpty());
		assertTrue(JsonUtils.parseHomeAds("{\"code\":1}").getAds().isEmpty());

		String teacher = "{\"realname\":\"Li\",\"user_id\":\"42\",\"classtype\":\"piano\","
				+ "\"location\":{\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"location_name\":\"B\"}}";
		List<Comment> teachers = JsonUtils.parseComments(ok("{\"teachershortlist\":[" + teacher + "]}")).getList();
		assertEquals(1, teachers.size());
		assertEquals("42", teachers.get(0).getUserId());
		assertEquals("Li", teachers.get(0).getRealName());
		assertEquals("39.9", teachers.get(0).getLatitude());
		// an entry without location drops the whole list
		assertTrue(JsonUtils.parseComments(ok("{\"teachershortlist\":[{\"realname\":\"Li\"}]}")).getList().isEmpty());
		assertTrue(JsonUtils.parseComments(ok("{\"teachershortlist\":[]}")).getList().isEmpty());
	}

	@Test
	public void messagesCouponsAndCities() {
		List<MessageBean> messages = JsonUtils.parseMessages(ok("{\"messageshortlist\":[{\"id\":\"3\","
				+ "\"status\":\"0\",\"title\":\"Hello\",\"type\":\"1\",\"content\":\"c\",\"createtime\":"
				+ time(1440489600000L) + "}]}")).getList();
		assertEquals(1, messages.size());
		assertEquals("3", messages.get(0).getId());
		// createtime {"time": 1440489600000} comes back as the string "1440489600000".
		assertEquals("1440489600000", messages.get(0).getCreateTime());
		assertTrue(JsonUtils.parseMessages("{\"code\":1}").getList().isEmpty());

		String coupon = "{\"coupon_name\":\"A\",\"coupon_price\":\"10\",\"id\":\"5\",\"type\":\"%s\","
				+ "\"create_time\":" + time(1) + ",\"start_time\":" + time(2) + ",\"end_time\":" + time(3) + "}";
		String coupons = ok("{\"couponlist\":[" + String.format(coupon, "1") + "," + String.format(coupon, "2") + "]}");
		// With the flag off both coupons are returned. With it on only one of the two types is
		// kept, and its end_time {"time": 3} becomes "3".
		assertEquals(2, JsonUtils.parseCoupons(coupons, false).getList().size());
		List<CouponListBean> usable = JsonUtils.parseCoupons(coupons, true).getList();
		assertEquals(1, usable.size());
		assertEquals("3", usable.get(0).getEndTime());

		assertEquals("Beijing", JsonUtils.parseCityAreas(ok("{\"citylist\":[{\"id\":\"1\",\"name\":\"Beijing\","
				+ "\"code\":\"010\"}]}")).getList().get(0).getName());
		assertTrue(JsonUtils.parseCityAreas(ok("{\"citylist\":[]}")).getList().isEmpty());
	}

	@Test
	public void lessons() {
		long now = System.currentTimeMillis();
		String lesson = "{\"lesson_name\":\"Piano\",\"lesson_status\":\"0\",\"lesson_id\":\"9\","
				+ "\"start_time\":" + time(now) + ",\"end_time\":" + time(now + 3600000L) + "}";
		List<LessonBean> byDay = JsonUtils.parseLessonsByDay(ok("{\"lessoninfshort\":[" + lesson + "]}")).getList();
		// One lesson grouped by day gives two entries, titled today and excess. An empty lesson
		// list still gives the same two entries, so the count does not follow the number of
		// lessons.
		assertEquals(2, byDay.size());
		assertEquals("today", byDay.get(0).getLessonTitle());
		assertEquals("excess", byDay.get(1).getLessonTitle());
		List<LessonBean> none = JsonUtils.parseLessonsByDay(ok("{\"lessoninfshort\":[]}")).getList();
		assertEquals(2, none.size());

		List<LessonBean> oneDay = JsonUtils.parseLessons(ok("{\"lessoninfshort\":[" + lesson + "]}")).getList();
		// parseLessons marks the lesson no_excess and keeps its start_time as the millisecond
		// string of now.
		assertEquals("no_excess", oneDay.get(0).getLessonTitle());
		assertEquals(String.valueOf(now), oneDay.get(0).getStartTime());
		assertEquals("Piano", oneDay.get(0).getLessonName());

		String[] counts = new String[2];
		// counts is filled in place with toEvaluate in counts[0]. The overLesson value, 5, is read
		// back from the first course's getCoverImage.
		LessonCompletedBeanList done = JsonUtils.parseLessonCompleted(counts, ok("{\"resoultMap\":"
				+ "{\"toEvaluate\":\"2\",\"overLesson\":\"5\"},\"courseList\":[{\"lessonId\":\"8\"}]}"));
		assertEquals("2", counts[0]);
		assertEquals("5", done.getList().get(0).getCoverImage());
		// Text that is not JSON gives null rather than an empty list.
		assertNull(JsonUtils.parseLessonCompleted(counts, "not json"));
	}

	@Test
	public void teacherDetailAndEvaluations() {
		String detail = ok("{\"user_id\":\"42\",\"realname\":\"Li\",\"user_sex\":\"1\",\"location\":"
				+ "{\"latitude\":\"1\",\"longitude\":\"2\"},\"user_banners\":[{\"type\":\"0\",\"img\":\"a.jpg\"},"
				+ "{\"type\":\"-2\",\"img\":\"v.jpg\",\"url\":\"v.mp4\"},{\"type\":\"0\",\"img\":\"b.jpg\"}]}");
		TeacherDetailBean teacher = JsonUtils.fillTeacherDetail(new TeacherDetailBean(), detail);
		assertEquals("42", teacher.getUserId());
		assertEquals("Li", teacher.getRealName());
		assertEquals("1", teacher.getUserSex());
		// All three banners, the type -2 one included, are kept in order, and that one keeps its
		// url.
		assertEquals(3, teacher.getBanners().size());
		assertEquals("v.mp4", teacher.getBanners().get(1).getUrl());
		// The same answer without a location makes the fill return null.
		assertNull(JsonUtils.fillTeacherDetail(new TeacherDetailBean(), ok("{\"user_id\":\"42\"}")));
		// An answer without shareInf gives no share message, even when it parses.
		assertNull(JsonUtils.parseShareMessage(detail));
		assertEquals("u", JsonUtils.parseShareMessage(ok("{\"shareInf\":{\"share_url\":\"u\"}}")).getShareUrl());

		EvaluationHeadBean head = JsonUtils.parseEvaluationHead(ok("{\"eva_assess_index\":\"4.5\"}"));
		assertEquals("4.5", head.getEvaAssessIndex());
		EvaluationListBeanList list = JsonUtils.fillEvaluationList(head, ok("{\"pagination\":{\"total\":\"1\"},"
				+ "\"evaluatelist\":[{\"e_user_name\":\"A\",\"evaluate_time\":" + time(5) + "}]}"));
		// fillEvaluationList writes pagination.total into the head bean passed in, and
		// evaluate_time {"time": 5} becomes "5".
		assertEquals("1", head.getTotal());
		assertEquals("5", list.getList().get(0).getEvaluateTime());
		assertTrue(JsonUtils.fillEvaluationList(head, ok("{\"evaluatelist\":[]}")).getList().isEmpty());

		ArrayList<ClassInfShortBean> classes = JsonUtils.parseClassShortList(ok("{\"classshortlist\":"
				+ "[{\"mode\":\"1\",\"class_id\":\"c1\"},{\"mode\":\"2\",\"class_id\":\"c2\"}]}"));
		// Of the two classes only the mode 1 entry is kept.
		assertEquals(1, classes.size());
		assertEquals("c1", classes.get(0).getClassId());
	}

	@Test
	public void classDetail() {
		String coupon = "{\"id\":\"5\",\"create_time\":" + time(1) + ",\"start_time\":" + time(2)
				+ ",\"end_time\":" + time(3) + "}";
		ClassInfDetailBean detail = JsonUtils.parseClassDetail(ok("{\"classinf\":{\"class_id\":\"c1\","
				+ "\"class_title\":\"Choir\",\"max_hour\":\"20\",\"teach_price_json\":[{\"type\":\"4\","
				+ "\"typeprice\":\"100\"}]},\"couponlist\":[" + coupon + "]}"));
		// class_id is read back from getStartDate. In the price list, type comes back from
		// getPrice and typeprice from getUnit.
		assertEquals("c1", detail.getStartDate());
		assertEquals("Choir", detail.getClassTitle());
		assertEquals("20", detail.getMaxHour());
		assertEquals("4", detail.getPriceList().get(0).getPrice());
		assertEquals("100", detail.getPriceList().get(0).getUnit());
		assertEquals("5", detail.getCoupons().get(0).getId());
		// An answer without classinf still returns a bean, only with no class id.
		assertTrue(JsonUtils.parseClassDetail(ok("{\"img\":[]}")).getStartDate() == null);
	}

	@Test
	public void tweets() {
		String tweet = "{\"tweet\":{\"id\":11,\"content\":\"hi\",\"user_id\":\"42\",\"isPraise\":true,"
				+ "\"create_time\":" + time(7) + "},\"praise\":[{\"username\":\"A\",\"user_id\":\"1\"},"
				+ "{\"username\":\"B\",\"user_id\":\"2\"}],\"comment\":[{\"id\":\"c\",\"author\":\"1\"}]}";
		FriendList list = JsonUtils.parseFriends(ok("{\"Pagination\":{\"total\":\"9\"},\"tweetList\":[" + tweet + "]}"));
		assertEquals("9", list.getTotal());
		Friend friend = list.getList().get(0);
		// isPraise true sets online. The praise usernames are joined with ", " into remark and
		// their ids with "," into note, and create_time 7 becomes country "7".
		assertEquals(11, friend.getId());
		assertTrue(friend.online);
		assertEquals("A, B", friend.remark);
		assertEquals("1,2", friend.note);
		assertEquals("7", friend.country);
		assertEquals("c", friend.replies.get(0).getId());
		assertTrue(JsonUtils.parseFriends(ok("{\"tweetList\":[]}")).getList().isEmpty());

		// parseFriendDetail reads the same tweet shape under tweetDetail and returns null when
		// that key or the whole data is missing.
		assertEquals(11, JsonUtils.parseFriendDetail(ok("{\"tweetDetail\":" + tweet + "}")).getId());
		assertNull(JsonUtils.parseFriendDetail(ok("{}")));
		assertNull(JsonUtils.parseFriendDetail("{\"code\":1}"));
	}

	@Test
	public void loginUser() {
		LoginUserBean login = JsonUtils.parseLoginUser(ok("{\"user_id\":\"42\",\"access_token\":\"7\","
				+ "\"user_name\":\"Li\",\"userSex\":\"0\",\"user_age\":\"8\"}"));
		assertNotNull(login.getUser());
		assertEquals("42", login.getUser().getUserId());
		assertEquals("7", login.getUser().getToken());
		assertEquals("Li", login.getUser().getUserName());
		// With no data the wrapper is still returned, holding a null user.
		assertNull(JsonUtils.parseLoginUser("{\"code\":1}").getUser());

		// The profile parser reads camelCase keys under data.user, while the login parser reads
		// snake_case keys directly under data.
		LoginUserBean profile = JsonUtils.parseUserProfile(ok("{\"user\":{\"userId\":\"42\","
				+ "\"userArea\":\"Haidian\",\"classAddress\":\"School\"}}"));
		assertEquals("Haidian", profile.getUser().getUserArea());
		assertEquals("School", profile.getUser().getClassAddress());
		assertNull(JsonUtils.parseUserProfile(ok("{}")).getUser());
	}
}
