/*
 * Turns the JSON text of server responses into the app's bean objects, with one static method for
 * each response shape. No state is shared between calls except the log tag. Nearly every method
 * parses the text into a JSONObject and checks for a top-level "data" key. It then walks the named
 * objects and arrays under that key and copies fields into beans with optString and trim, so an
 * absent field becomes an empty string rather than an error. List results go into a list bean,
 * which receives one ArrayList through both a setter and a replace method. On JSONException each
 * method returns an empty bean, an empty list, a partial result or null, so callers must know
 * which case applies to the method they call.
 */
package com.belrotix.app.util;

import android.util.Log;

import com.belrotix.app.bean.ArticleRecommendBean;
import com.belrotix.app.bean.CityAreaBean;
import com.belrotix.app.bean.CityAreaBeanList;
import com.belrotix.app.bean.ClassInfDetailBean;
import com.belrotix.app.bean.ClassInfShortBean;
import com.belrotix.app.bean.ClassLesson;
import com.belrotix.app.bean.ClassLessonPlanBean;
import com.belrotix.app.bean.ClassList;
import com.belrotix.app.bean.Comment;
import com.belrotix.app.bean.CommentList;
import com.belrotix.app.bean.CouponListBean;
import com.belrotix.app.bean.CouponListBeanList;
import com.belrotix.app.bean.EvaluationHeadBean;
import com.belrotix.app.bean.EvaluationListBean;
import com.belrotix.app.bean.EvaluationListBeanList;
import com.belrotix.app.bean.FavoritesListBean;
import com.belrotix.app.bean.FavoritesListBeanList;
import com.belrotix.app.bean.FeedbackBean;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.FriendList;
import com.belrotix.app.bean.HelpBean;
import com.belrotix.app.bean.HomeADBean;
import com.belrotix.app.bean.HomeADBeanList;
import com.belrotix.app.bean.LessonBean;
import com.belrotix.app.bean.LessonBeanList;
import com.belrotix.app.bean.LessonCompletedBean;
import com.belrotix.app.bean.LessonCompletedBeanList;
import com.belrotix.app.bean.LessonDetailBean;
import com.belrotix.app.bean.LessonDetailEvaComBean;
import com.belrotix.app.bean.LessonOrderBean;
import com.belrotix.app.bean.LessonOrderBeanList;
import com.belrotix.app.bean.LinkMenuBean;
import com.belrotix.app.bean.LinkMenuBeanList;
import com.belrotix.app.bean.LinkMenuChildBean;
import com.belrotix.app.bean.LoginUserBean;
import com.belrotix.app.bean.MessageBean;
import com.belrotix.app.bean.MessageBeanList;
import com.belrotix.app.bean.MessageDetailBean;
import com.belrotix.app.bean.OneMonthBean;
import com.belrotix.app.bean.Reply;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.ShareMessageBean;
import com.belrotix.app.bean.ShareStateBean;
import com.belrotix.app.bean.TeachPriceJsonBean;
import com.belrotix.app.bean.TeacherDetailBannerBean;
import com.belrotix.app.bean.TeacherDetailBean;
import com.belrotix.app.bean.TweetReadBean;
import com.belrotix.app.bean.UpdateBean;
import com.belrotix.app.bean.User;
import com.belrotix.app.bean.UserIsHasNewBean;
import com.belrotix.app.bean.UserIsNewBeanList;
import com.belrotix.app.bean.VerificationBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json转换逻辑类
 * 
 */
public class JsonUtils {
	
	/**
	 * 日志
	 */
	private static final String TAG = JsonUtils.class.getSimpleName();
	
	/**
	 * 解析首页广告
	 * 
	 * @param jsonString JSON字符串
	 * @return HomeADBeanList
	 */
	public static HomeADBeanList parseHomeAds(final String jsonString) {
		// Without a "data" key, neither setAds nor replaceAds runs, and the caller gets the bare
		// new list bean. When "data" is present, both run even if no banner was parsed.
		HomeADBeanList adList = new HomeADBeanList();
		ArrayList<HomeADBean> ads = new ArrayList<HomeADBean>();
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
			    // optString gives the text form of "data", and the array is read only when
			    // StringUtils.isEmpty rejects that text. If "data" is present but is not a JSON
			    // array, getJSONArray throws and control moves to the catch.
			    if(!StringUtils.isEmpty(object.optString("data"))) {
    				JSONArray array = object.getJSONArray("data");
    				for (int i = 0; i < array.length(); i++) {
    					JSONObject jsonObject = array.getJSONObject(i);
    					HomeADBean banner = new HomeADBean();
    					// optString returns an empty string for an absent key, so trim is never
    					// called on null in this loop or in the field copies below.
    					banner.setBannerId(jsonObject.optString("bannerId").trim());
    					banner.setTitle(jsonObject.optString("title").trim());
    					banner.setType(jsonObject.optString("type").trim());
    					banner.setMetaData(jsonObject.optString("metaData").trim());
    					banner.setImgUrl(jsonObject.optString("imgUrl").trim());
    					ads.add(banner);
    				}
			    }
			    adList.setAds(ads);
                adList.replaceAds(ads);
			}
		} catch (JSONException e) {
			// Banners parsed before the failure are lost, because setAds has not run yet. The
			// caller still gets the list bean, never null.
			Log.e(TAG, "解析json失败", e);
		}		
		return adList;
	}
	
	/**
	 * 解析城市区域
	 * 
	 * @param jsonString JSON字符串
	 * @return CityAreaBeanList
	 */
	public static CityAreaBeanList parseCityAreas(final String jsonString) {
		// Every exit returns a CityAreaBeanList. It holds areas only when at least one entry was
		// read from data.citylist; in every other case it is a new empty instance.
		CityAreaBeanList areaList = new CityAreaBeanList();
		ArrayList<CityAreaBean> areas = new ArrayList<CityAreaBean>();
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
			    // "data" must be a JSON object here. Any other type throws, and the catch returns
			    // an empty list.
			    JSONObject jsonObject1 = object.getJSONObject("data");
			    JSONArray array = null;
			    if(jsonObject1 != null) {
			        if(!StringUtils.isEmpty(jsonObject1.optString("citylist"))) {
                        // A citylist whose text is non-empty but which is not an array throws
                        // here, which also ends in an empty list.
                        array = jsonObject1.getJSONArray("citylist");
                        if(array == null) {
                            return new CityAreaBeanList();
                        }
    				    for (int i = 0; i < array.length(); i++) {
        					JSONObject jsonObject = array.getJSONObject(i);
    					    CityAreaBean area = new CityAreaBean();
                            area.setDescription(jsonObject.optString("description").trim());
                            area.setId(jsonObject.optString("id").trim());
                            area.setName(jsonObject.optString("name").trim());
                            area.setParentId(jsonObject.optString("parent_id").trim());
                            area.setCode(jsonObject.optString("code").trim());
    					    areas.add(area);
    				    }
			        }
			        // An absent or empty citylist returns a fresh empty list here, before setAreas
			        // or replaceAreas is called.
			        if(areas.size() <= 0) {
			            return new CityAreaBeanList();
			        }
			        areaList.setAreas(areas);
                    areaList.replaceAreas(areas);
			    }
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			return new CityAreaBeanList();
		}		
		// This check is also reached when "data" is absent. In that case areaList is the untouched
		// instance from the top of the method, and a bean without areas is swapped for a new one.
		if(areaList == null || areaList.getAreaList().size() <= 0 ) {
		    areaList = new CityAreaBeanList();
		}
		return areaList;
	}
	
	public static CommentList parseComments(final String jsonString) {
		// Reads teacher summary entries from data.teachershortlist into Comment beans, one bean
		// for each array element, in input order.
		CommentList commentList = new CommentList();
		ArrayList<Comment> comments = new ArrayList<Comment>();
		
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
				JSONObject jsonObject1 = object.getJSONObject("data");
				if(!StringUtils.isEmpty(jsonObject1.optString("teachershortlist"))) {
					JSONArray array = jsonObject1.getJSONArray("teachershortlist");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						Comment comment = new Comment();
						comment.setUserBanner(jsonObject.optString("user_banner").trim());
						comment.setClassType(jsonObject.optString("classtype").trim());
						comment.setPriceText(jsonObject.optString("price_str").trim());
						comment.setIntroduceShort(jsonObject.optString("introduce_short").trim());
						comment.setGraduateInstitutions(jsonObject.optString("graduate_institutions").trim());
						comment.setRealName(jsonObject.optString("realname").trim());
						comment.setDistance(jsonObject.optString("distance").trim());
						comment.setCommentNum(jsonObject.optString("comment_num").trim());
						comment.setCommentNumGood(jsonObject.optString("comment_num_good").trim());
						comment.setCommentRatioText(jsonObject.optString("comment_ratio_str").trim());
						comment.setHeatIndex(jsonObject.optString("heat_index").trim());
						comment.setRecommendIndex(jsonObject.optString("recommend_index").trim());
						comment.setUserId(jsonObject.optString("user_id").trim());
						comment.setUserSex(jsonObject.optString("user_sex").trim());
						comment.setTeachAge(jsonObject.optString("teach_age").trim());
						comment.setClassHourSum(jsonObject.optString("class_hour_sum").trim());
						
						// Every entry must carry a "location" object. getJSONObject throws when it
						// is absent, and the catch then replaces the whole result with an empty
						// CommentList, dropping entries that were already parsed.
						JSONObject object2 = jsonObject.getJSONObject("location");
						comment.setLatitude(object2.optString("latitude").trim());
						comment.setLongitude(object2.optString("longitude").trim());
						comment.setLocationName(object2.optString("location_name").trim());
						
						comments.add(comment);
					}
				}
				// Both setters receive the same list. Without "data" they never run, so the caller
				// gets an empty CommentList in that case too.
				commentList.setComments(comments);
				commentList.replaceComments(comments);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			commentList = new CommentList();
		}
		
		return commentList;
	}
	
	public static ClassList parseClassList(final String jsonString) {
		ClassList classList = new ClassList();
		ArrayList<ClassLesson> lessons = new ArrayList<ClassLesson>();
		
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
				JSONObject jsonObject1 = object.getJSONObject("data");
				// The teacherClassList array is read only when its text form passes the isEmpty
				// guard. A value that is present but is not an array throws and ends in an empty
				// ClassList.
				if(!StringUtils.isEmpty(jsonObject1.optString("teacherClassList"))) {
					JSONArray array = jsonObject1.getJSONArray("teacherClassList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						ClassLesson lesson = new ClassLesson();
						lesson.setClassNumber(jsonObject.optString("class_number").trim());
						lesson.setUserId(jsonObject.optString("user_id").trim());
						lesson.setTag(jsonObject.optString("tag").trim());
						lesson.setImgPath(jsonObject.optString("img_path").trim());
						lesson.setClassId(jsonObject.optString("class_id").trim());
						lesson.setName(jsonObject.optString("name").trim());
						lesson.setClassTitle(jsonObject.optString("class_title").trim());
						
						// teach_typeprice_json is read as text and parsed again. optString gives
						// the JSON text of a nested array, so this works whether the server nests
						// the array or sends it as a string. An entry without the key yields an
						// empty string, which new JSONArray rejects. The catch then returns an
						// empty ClassList for the whole call.
						String teachTypePriceJson = jsonObject.optString("teach_typeprice_json");
						final JSONArray array2 = new JSONArray(teachTypePriceJson);
						// Each entry overwrites type and typePrice, so only the last type and
						// price pair is kept. An empty array leaves both unset.
						for (int j = 0; j < array2.length(); j++) {
							JSONObject jsonObject2 = array2.getJSONObject(j);
							lesson.setType(jsonObject2.optString("type").trim());
							lesson.setTypePrice(jsonObject2.optString("typeprice").trim());
						}
						
						lessons.add(lesson);
					}
				}
				
				// Without "data" these setters are skipped and the bare ClassList is returned.
				classList.setLessons(lessons);
				classList.replaceLessons(lessons);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			classList = new ClassList();
		}
		
		return classList;
	}
	
	/**
	 * 解析结果json
	 * 
	 * @param jsonString JSON字符串
	 * @return Result
	 */
	public static Result parseResult(final String jsonString) {
		Result result = new Result();
		try {
			JSONObject response = new JSONObject(jsonString);
            // When "code" is absent or cannot be read as an int, optInt falls back to 1, and the
            // message falls back to an empty string. For example, {"message":"ok"} gives code 1
            // and message "ok". Unlike the other parsers, this one does not need a "data" key.
            result.setCode(response.optInt("code", 1));
            result.setMessage(response.optString("message"));
		} catch (JSONException e) {
			Log.e(TAG, "解析Result json失败", e);
			// Malformed text yields a fresh Result holding only the values its constructor sets.
			result = new Result();
		}		
		return result;
	}
	
	/**
	 * 解析今明2日课程
	 * 
	 * @param jsonString JSON字符串
	 * @return LessonBeanList
	 */
	public static LessonBeanList parseLessonsByDay(final String jsonString) {
		// Builds one list with today's lessons first and tomorrow's after them. A placeholder
		// stands in for whichever group is empty, so when "data" is present the result always has
		// at least two items.
		LessonBeanList lessonList = new LessonBeanList();
		ArrayList<LessonBean> todayList = new ArrayList<LessonBean>();
		ArrayList<LessonBean> tomorrowList = new ArrayList<LessonBean>();
		ArrayList<LessonBean> lessons = new ArrayList<LessonBean>();
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
				JSONObject jsonObject1 = object.getJSONObject("data");
				if (!StringUtils.isEmpty(jsonObject1.optString("lessoninfshort"))) {
					JSONArray array = jsonObject1.getJSONArray("lessoninfshort");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						LessonBean lesson = new LessonBean();
						// start_time and end_time must both be objects with a "time" field. If
						// either is absent, getJSONObject throws and control moves to the catch,
						// which keeps the lessons already grouped.
						JSONObject object2 = jsonObject.getJSONObject("start_time");						
						final String startTime = object2.optString("time").trim();
						lesson.setStartTime(startTime);
						lesson.setLessonName(jsonObject.optString("lesson_name").trim());
						lesson.setLessonStatus(jsonObject.optString("lesson_status").trim());
						lesson.setLessonId(jsonObject.optString("lesson_id").trim());
						lesson.setTeacherAvatar(jsonObject.optString("t_avatar").trim());
						lesson.setTeacherId(jsonObject.optString("t_id").trim());
						lesson.setTeacherName(jsonObject.optString("t_name").trim());
						JSONObject object3 = jsonObject.getJSONObject("end_time");
						lesson.setEndTime(object3.optString("time").trim());
						// An empty start time leaves lTime at 0, and isToday is called with that
						// value. A non-numeric start time makes Long.parseLong throw
						// NumberFormatException, which the JSONException handler below does not
						// catch.
						long lTime = 0;
						if (startTime != null && !startTime.equals("")) {
							lTime = Long.parseLong(startTime);
						}
						// Every lesson that isToday rejects goes into the tomorrow group, whatever
						// day its time falls on. The lesson title records which group it joined.
						boolean isToday = StringUtils.isToday(lTime);
						if (isToday) {
							lesson.setLessonTitle("today");
							todayList.add(lesson);
						} else {
							lesson.setLessonTitle("tomorrow");
							tomorrowList.add(lesson);
						}
					}
				}
				
				// For example, two lessons today and none tomorrow give [today1, today2,
				// placeholder], and an empty array gives [placeholder, placeholder]. Within each
				// group the order follows the input array.
				if (todayList.size() > 0) {
					for (int i = 0; i < todayList.size(); i++) {
						LessonBean bean = todayList.get(i);
						lessons.add(bean);
					}
				} else {
					LessonBean bean = placeholderLesson();
					lessons.add(bean);
				}
				
				if (tomorrowList.size() > 0) {
					for (int i = 0; i < tomorrowList.size(); i++) {
						LessonBean bean = tomorrowList.get(i);
						lessons.add(bean);
					}
				} else {
					LessonBean bean = placeholderLesson();
					lessons.add(bean);
				}
				// These setters run only when "data" exists. Without it, the bean is returned
				// bare, with no placeholders.
				lessonList.setLessons(lessons);
				lessonList.replaceLessons(lessons);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			// The catch builds the same ordered list from whatever was grouped before the failure.
			// For example, if the third entry fails after two today lessons, the result is
			// [today1, today2, placeholder].
			if (todayList.size() > 0) {
				for (int i = 0; i < todayList.size(); i++) {
					LessonBean bean = todayList.get(i);
					lessons.add(bean);
				}
			} else {
				LessonBean bean = placeholderLesson();
				lessons.add(bean);
			}
			
			if (tomorrowList.size() > 0) {
				for (int i = 0; i < tomorrowList.size(); i++) {
					LessonBean bean = tomorrowList.get(i);
					lessons.add(bean);
				}
			} else {
				LessonBean bean = placeholderLesson();
				lessons.add(bean);
			}
			
			lessonList.setLessons(lessons);
			lessonList.replaceLessons(lessons);
		}		
		return lessonList;
	}
	
	private static LessonBean placeholderLesson() {
		// Builds a filler LessonBean with fixed values. Its lesson title "excess" sets it apart
		// from parsed lessons, which are titled "today", "tomorrow" or "no_excess". Each call
		// returns a new instance, so two fillers in one list are different objects.
		LessonBean lesson = new LessonBean();
		lesson.setStartTime("1440489600000");
		lesson.setLessonName("excessName");
		lesson.setLessonStatus("0");
		lesson.setLessonId("123456");
		lesson.setTeacherAvatar("");
		lesson.setTeacherId("1000");
		lesson.setTeacherName("teacherName");
		lesson.setEndTime("1440507600000");
		lesson.setLessonTitle("excess");
		return lesson;
	}
	
	/**
	 * 解析我的课程
	 * 
	 * @param jsonString JSON字符串
	 * @return LessonCompletedBeanList
	 */
	public static LessonCompletedBeanList parseLessonCompleted(final String[] strArray, final String jsonString) {
		// strArray is an out-parameter and must have at least two elements. The toEvaluate and
		// overLesson values from data.resoultMap are written into slots 0 and 1 before the course
		// list is read.
		LessonCompletedBeanList completedList = new LessonCompletedBeanList();
		ArrayList<LessonCompletedBean> completedLessons = new ArrayList<LessonCompletedBean>();
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
				JSONObject jsonObject1 = object.getJSONObject("data");
				
				if (!StringUtils.isEmpty(jsonObject1.optString("resoultMap"))) {
					JSONObject object2 = jsonObject1.getJSONObject("resoultMap");
					// When resoultMap is absent, the slots keep whatever the caller put there, and
					// those values are still copied into every course bean below.
					strArray[0] = object2.optString("toEvaluate").trim();
					strArray[1] = object2.optString("overLesson").trim();
				}
				
				if (!StringUtils.isEmpty(jsonObject1.optString("courseList"))) {
					JSONArray array = jsonObject1.getJSONArray("courseList");
					// Each course becomes a bean in input order. The value of "canBuy" goes into
					// the rating setter exactly as the line below reads.
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						LessonCompletedBean model = new LessonCompletedBean();
						model.setShareURL(jsonObject.optString("shareURL").trim());
						model.setImgPath(jsonObject.optString("imgPath").trim());
						model.setLessonId(jsonObject.optString("lessonId").trim());
						model.setLessonStatus(jsonObject.optString("lessonStatus").trim());
						model.setRealName(jsonObject.optString("realName").trim());
						model.setTime(jsonObject.optString("time").trim());
						model.setTitle(jsonObject.optString("title").trim());
						model.setClassType(jsonObject.optString("classType").trim());
						model.setClassId(jsonObject.optString("classId").trim());
						model.setRating(jsonObject.optString("canBuy").trim());
						model.setMode(jsonObject.optString("mode").trim());
						model.setTeacherName(strArray[0]);
						model.setCoverImage(strArray[1]);
						completedLessons.add(model);
					}
				}
				
				completedList.setCompletedLessons(completedLessons);
				completedList.replaceCompletedLessons(completedLessons);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			// Unlike most methods here, a failure returns null. The strArray slots that were
			// already written are not reset.
			completedLessons.clear();
			completedList = null;
		}		
		return completedList;
	}
	
	public static LessonBeanList parseLessons(final String jsonString) {
		LessonBeanList lessonList = new LessonBeanList();
		ArrayList<LessonBean> lessons = new ArrayList<LessonBean>();
		
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
				JSONObject jsonObject1 = object.getJSONObject("data");
				// Reads the same lessoninfshort array as parseLessonsByDay, but keeps the lessons
				// in a single group without sorting them by day.
				if (!StringUtils.isEmpty(jsonObject1.optString("lessoninfshort"))) {
					JSONArray array = jsonObject1.getJSONArray("lessoninfshort");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						LessonBean lesson = new LessonBean();
						JSONObject jsonObject2 = jsonObject.getJSONObject("start_time");
						lesson.setStartTime(jsonObject2.optString("time").trim());
						lesson.setLessonName(jsonObject.optString("lesson_name").trim());
						lesson.setLessonStatus(jsonObject.optString("lesson_status").trim());
						lesson.setLessonId(jsonObject.optString("lesson_id").trim());
						lesson.setTeacherAvatar(jsonObject.optString("t_avatar").trim());
						lesson.setTeacherId(jsonObject.optString("t_id").trim());
						lesson.setTeacherName(jsonObject.optString("t_name").trim());
						// Every parsed lesson is marked "no_excess", so callers can tell it apart
						// from the placeholder added when the list is empty.
						lesson.setLessonTitle("no_excess");
						JSONObject jsonObject3 = jsonObject.getJSONObject("end_time");
						lesson.setEndTime(jsonObject3.optString("time").trim());
						lessons.add(lesson);
					}
				}
				
				// An empty or absent lessoninfshort array leaves exactly one placeholder in the
				// result.
				if (lessons == null || lessons.size() <= 0) {
					LessonBean lesson = placeholderLesson();
					lessons.add(lesson);
				}
				
				lessonList.setLessons(lessons);
				lessonList.replaceLessons(lessons);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			// After a failure, every parsed lesson is dropped, so the result is a single
			// placeholder. This differs from parseLessonsByDay, which keeps partial groups.
			lessons.clear();
			if (lessons.size() <= 0) {
				LessonBean lesson = placeholderLesson();
				lessons.add(lesson);
			}
			lessonList.setLessons(lessons);
			lessonList.replaceLessons(lessons);
		}		
		return lessonList;
	}
	
	/**
	 * 解析消息列表
	 * 
	 * @param jsonString JSON字符串
	 * @return MessageBeanList
	 */
	public static MessageBeanList parseMessages(final String jsonString) {
		MessageBeanList messageList = new MessageBeanList();
		ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
		try {
			JSONObject object = new JSONObject(jsonString);
			JSONArray array = null;
			if (object.has("data")) {
			    JSONObject jsonObject = object.getJSONObject("data");
			    // messageshortlist is read only when its text passes the isEmpty guard. Messages
			    // keep their input order.
			    if(!StringUtils.isEmpty(jsonObject.optString("messageshortlist"))) {
    				array = jsonObject.getJSONArray("messageshortlist");
    				for (int i = 0; i < array.length(); i++) {
    					JSONObject jsonObject1 = array.getJSONObject(i);
    					MessageBean message = new MessageBean();
                        message.setId(jsonObject1.optString("id").trim());
                        message.setStatus(jsonObject1.optString("status").trim());
                        message.setTitle(jsonObject1.optString("title").trim());
                        message.setType(jsonObject1.optString("type").trim());
                        message.setContent(jsonObject1.optString("content").trim());
                        // createtime must be an object with a "time" field. An entry without it
                        // makes the whole call return an empty MessageBeanList.
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("createtime");
                        message.setCreateTime(jsonObject2.optString("time").trim());
                        messages.add(message);
    				}
			    }
			    messageList.setMessages(messages);
                messageList.replaceMessages(messages);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			return new MessageBeanList();
		}
		
		// An empty result, including the case where "data" is absent, is returned as a new empty
		// instance rather than the working one.
		if(messageList == null || messageList.getMessageList().size() <= 0 ) {
            messageList = new MessageBeanList();
        }
		return messageList;
	}
	
	public static LessonOrderBeanList parseLessonOrders(final String jsonString) {
		LessonOrderBeanList orderList = new LessonOrderBeanList();
		ArrayList<LessonOrderBean> lessonOders = new ArrayList<LessonOrderBean>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			if (jsonObject.has("data")) {
				JSONObject jsonObject1 = jsonObject.getJSONObject("data");
				// Order entries are read from data.classorderlist, one bean for each element, with
				// every field trimmed.
				if (!StringUtils.isEmpty(jsonObject1.optString("classorderlist"))) {
					JSONArray jsonArray = jsonObject1.getJSONArray("classorderlist");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						LessonOrderBean lessonOrder = new LessonOrderBean();
						lessonOrder.setClassAddress(object.optString("class_address").trim());
						lessonOrder.setClassNote(object.optString("class_note").trim());
						lessonOrder.setClassTeachType(object.optString("class_teach_type").trim());
						lessonOrder.setClassTitle(object.optString("class_title").trim());
						lessonOrder.setMode(object.optString("mode").trim());
						lessonOrder.setOrderId(object.optString("order_id").trim());
						lessonOrder.setOrderTradeNo(object.optString("order_trade_no").trim());
						lessonOrder.setPayHour(object.optString("pay_hour").trim());
						lessonOrder.setPriceReal(object.optString("price_real").trim());
						lessonOrder.setAddress(object.optString("price_total").trim());
						lessonOrder.setPriceTotal(object.optString("price_total").trim());
						lessonOrder.setPriceUnit(object.optString("price_unit").trim());
						lessonOrder.setStatus(object.optString("status").trim());
						lessonOrder.setTeacherAvatar(object.optString("t_avatar").trim());
						lessonOrder.setTeacherId(object.optString("t_id").trim());
						lessonOrder.setTeacherName(object.optString("t_name").trim());
						lessonOrder.setTeacherPhone(object.optString("t_phone").trim());
						lessonOders.add(lessonOrder);
					}
				}
				
				orderList.setOrders(lessonOders);
				orderList.replaceOrders(lessonOders);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			// On failure, orders already parsed are discarded and a new empty list bean is
			// returned.
			return new LessonOrderBeanList();
		}
		// A list with no orders, whether from an empty array or an absent "data", is replaced by a
		// new empty instance.
		if(orderList == null || orderList.getOrderList().size() <= 0 ) {
			orderList = new LessonOrderBeanList();
		}
		return orderList;
	}
	
	@SuppressWarnings("unused")
	private static ArrayList<LessonOrderBean> mockLessonOrders() {
		ArrayList<LessonOrderBean> lessonOders = new ArrayList<LessonOrderBean>();
		for (int i = 0; i < 50; i++) {
			LessonOrderBean model = new LessonOrderBean();
			model.setOrderId("015649831135");
			model.setStatus("课程进行中");
			model.setTeacherAvatar("");
			
			if (i < 3) {
				model.setTeacherName("王老师");
				model.setClassTitle("吉他初级入门第一期第一节");
				model.setClassTeachType("学生上门");
				model.setPriceTotal("6000");
				model.setMode("一对一");
			} else if (i < 6) {
				model.setTeacherName("李老师");
				model.setClassTitle("钢琴初级入门第一期第二节");
				model.setClassTeachType("老师上门");
				model.setPriceTotal("8000");
				model.setMode("一对一");
			} else {
				model.setTeacherName("赵老师");
				model.setClassTitle("器乐初级入门第一期第一节");
				model.setClassTeachType("教学中心");
				model.setPriceTotal("3000");
				model.setMode("一对多");
			}
			lessonOders.add(model);
		}
		return lessonOders;
	}
	
	public static CouponListBeanList parseCoupons(final String jsonString, final boolean usableOnly) {
		CouponListBeanList couponList = new CouponListBeanList();
		ArrayList<CouponListBean> coupons = new ArrayList<CouponListBean>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			if (jsonObject.has("data")) {
				JSONObject object = jsonObject.getJSONObject("data");
				if (!StringUtils.isEmpty(object.optString("couponlist"))) {
					JSONArray array = object.getJSONArray("couponlist");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject1 = array.getJSONObject(i);
						CouponListBean coupon = new CouponListBean();
						// With usableOnly false every coupon is kept; with it true only those whose
						// trimmed type is exactly "1". A skipped entry's bean is simply dropped.
						if (!usableOnly || jsonObject1.optString("type").trim().equals("1")) {
							coupon.setCouponName(jsonObject1.optString("coupon_name").trim());
							coupon.setCouponNote(jsonObject1.optString("coupon_note").trim());
							coupon.setCouponPrice(jsonObject1.optString("coupon_price").trim());
							coupon.setId(jsonObject1.optString("id").trim());
							coupon.setCode(jsonObject1.optString("type").trim());
							// Every kept coupon must have create_time, start_time and end_time
							// objects. The first one missing aborts the whole parse, and the
							// caller gets an empty CouponListBeanList. Entries skipped by the
							// filter are never checked for these objects.
							JSONObject jsonObject2 = jsonObject1.getJSONObject("create_time");
							coupon.setCreateTime(jsonObject2.optString("time").trim());
							JSONObject jsonObject3 = jsonObject1.getJSONObject("start_time");
							coupon.setStartTime(jsonObject3.optString("time").trim());
							JSONObject jsonObject4 = jsonObject1.getJSONObject("end_time");
							coupon.setEndTime(jsonObject4.optString("time").trim());
							coupons.add(coupon);
						}
					}
				}
				
				// For example, with usableOnly true and entries of type "1", "2", "1", the list
				// holds the first and third coupons in input order.
				couponList.setCoupons(coupons);
				couponList.replaceCoupons(coupons);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			return new CouponListBeanList();
		}
		
		// When no coupon survives the filter, a new empty instance is returned instead of the
		// working bean.
		if(couponList == null || couponList.getCouponList().size() <= 0 ) {
			couponList = new CouponListBeanList();
		}
		return couponList;
	}
	
	public static FavoritesListBeanList parseFavorites(final String jsonString) {
		FavoritesListBeanList favoriteList = new FavoritesListBeanList();
		ArrayList<FavoritesListBean> favorites = new ArrayList<FavoritesListBean>();
		
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
	            JSONObject jsonObject = object.getJSONObject("data");
	            // favoriteslist is read only when its text passes the isEmpty guard. Each element
	            // becomes one bean, with its keys read exactly as spelled in the lines below.
	            if(!StringUtils.isEmpty(jsonObject.optString("favoriteslist"))) {
					JSONArray array = jsonObject.getJSONArray("favoriteslist");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject1 = array.getJSONObject(i);
						FavoritesListBean favorite = new FavoritesListBean();
						favorite.setRelevantAvatar(jsonObject1.optString("relavant_avatar").trim());
						favorite.setRelevantId(jsonObject1.optString("relavant_id").trim());
						favorite.setRelevantIntroduce(jsonObject1.optString("relavant_introduce").trim());
						favorite.setRelevantName(jsonObject1.optString("relavant_name").trim());
						favorite.setRelevantType(jsonObject1.optString("relavant_type").trim());
						favorite.setSex(jsonObject1.optString("sex").trim());
						favorite.setRelevantClassType(jsonObject1.optString("relavant_classtype").trim());
						favorite.setMetaData(jsonObject1.optString("meta_data").trim());
						
						favorites.add(favorite);
					}
	            }
	            favoriteList.setFavorites(favorites);
	            favoriteList.replaceFavorites(favorites);
	        }
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			// Favorites parsed before a failure are dropped; the caller gets an empty list bean,
			// never null.
			return new FavoritesListBeanList();
		}
		
		// A bean with no favorites is swapped for a new empty instance, so callers only need to
		// check the list size.
		if(favoriteList == null || favoriteList.getFavoriteList().size() <= 0 ) {
			favoriteList = new FavoritesListBeanList();
		}
		return favoriteList;
	}
	
	/**
	 * 解析消息详情
	 * 
	 * @param jsonString JSON字符串
	 * @return MessageDetailBean
	 */
	public static MessageDetailBean parseMessageDetail(final String jsonString) {
		MessageDetailBean messageDetail = new MessageDetailBean();
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
			    JSONObject object1 = object.getJSONObject("data");
			    // "data" must contain a "messagedetail" object, which must in turn contain a
			    // "createtime" object. If either is missing, the catch returns a fresh empty bean
			    // and discards fields already set. Without "data" the bean is returned with no
			    // fields set.
			    JSONObject object2 = object1.getJSONObject("messagedetail");
			    messageDetail.setId(object2.optString("id").trim());
			    messageDetail.setContent(object2.optString("content").trim());
			    messageDetail.setTitle(object2.optString("title").trim());
			    messageDetail.setType(object2.optString("type").trim());
			    JSONObject object3 = object2.getJSONObject("createtime");
			    messageDetail.setCreateTime(object3.optString("time").trim());
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			messageDetail = new MessageDetailBean();
		}
		return messageDetail;
	}
	
	/*
	 * 解析课程详细
	 * 
	 * @param jsonString JSON字符串
	 * @return LessonDetailBean
	 */
	public static LessonDetailBean parseLessonDetail(final String jsonString) {
		LessonDetailBean detailBean = new LessonDetailBean();

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.has("data")) {
				JSONObject object = jsonObject.getJSONObject("data");
				// Reads from two sibling objects under "data", "lessoninf" and "shareType". Both
				// are required, as are the start_time and end_time objects. If any of these is
				// missing, the whole bean is replaced by an empty one, even when the lesson fields
				// were already copied.
				JSONObject jsonObject1 = object.getJSONObject("lessoninf");
				detailBean.setClassAddress(jsonObject1.optString("class_address").trim());
				detailBean.setLessonName(jsonObject1.optString("lesson_name").trim());
				detailBean.setLessonStatus(jsonObject1.optString("lesson_status").trim());
				detailBean.setTeacherId(jsonObject1.optString("t_id").trim());
				detailBean.setTeacherName(jsonObject1.optString("t_name").trim());
				detailBean.setTeachType(jsonObject1.optString("teach_type").trim());
				detailBean.setEvaluateStatus(jsonObject1.optString("eva_status").trim());
				JSONObject jsonObject2 = jsonObject1.getJSONObject("start_time");
				detailBean.setStartTime(jsonObject2.optString("time").trim());
				JSONObject jsonObject3 = jsonObject1.getJSONObject("end_time");
				detailBean.setEndTime(jsonObject3.optString("time").trim());
				JSONObject object1 = object.getJSONObject("shareType");
				detailBean.setShareUrl(object1.optString("shareUrl").trim());
				detailBean.setClassType(object1.optString("classType").trim());
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			detailBean = new LessonDetailBean();
		}

		return detailBean;
	}
	
	public static LessonOrderBean parseLessonOrder(final String jsonString) {
		LessonOrderBean order = new LessonOrderBean();
		
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
				JSONObject object1 = object.getJSONObject("data");
	            // Reads a single order from data.classorder with the same keys as
	            // parseLessonOrders, plus class_id and refund_phone. An absent classorder object
	            // yields a new empty bean.
	            JSONObject jsonObject = object1.getJSONObject("classorder");
	            order.setClassAddress(jsonObject.optString("class_address").trim());
	            order.setClassId(jsonObject.optString("class_id").trim());
	            order.setClassNote(jsonObject.optString("class_note").trim());
	            order.setClassTeachType(jsonObject.optString("class_teach_type").trim());
	            order.setClassTitle(jsonObject.optString("class_title").trim());
	            order.setMode(jsonObject.optString("mode").trim());
	            order.setOrderId(jsonObject.optString("order_id").trim());
	            order.setOrderTradeNo(jsonObject.optString("order_trade_no").trim());
	            order.setPayHour(jsonObject.optString("pay_hour").trim());
	            order.setPriceReal(jsonObject.optString("price_real").trim());
	            order.setAddress(jsonObject.optString("price_total").trim());
	            order.setPriceTotal(jsonObject.optString("price_total").trim());
	            order.setPriceUnit(jsonObject.optString("price_unit").trim());
	            order.setStatus(jsonObject.optString("status").trim());
	            order.setTeacherAvatar(jsonObject.optString("t_avatar").trim());
	            order.setTeacherId(jsonObject.optString("t_id").trim());
	            order.setTeacherName(jsonObject.optString("t_name").trim());
	            order.setTeacherPhone(jsonObject.optString("t_phone").trim());
	            order.setRefundPhone(jsonObject.optString("refund_phone").trim());
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			order = new LessonOrderBean();
		}
		
		return order;
	}
	
	/*
     * 解析文章推荐
     * 
     * @param jsonString JSON字符串
     * @return ArticleRecommendBean
     */
    public static ArticleRecommendBean parseArticleRecommend(final String jsonString) {
        ArticleRecommendBean articleDetailBean = new ArticleRecommendBean();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                // articleList is required under "data". getJSONArray throws when it is absent, and
                // the caller gets an empty bean. An empty array returns the bean before any field
                // is set.
                JSONArray jsonArray = object.getJSONArray("articleList");
                if(jsonArray == null || jsonArray.length() <= 0) {
                    return articleDetailBean;
                }
                // One bean receives every article in turn, so only the last entry's fields
                // survive. For example, articles A then B return B's title, content, type and url.
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    articleDetailBean.setTitle(jsonObject1.optString("title").trim());
                    articleDetailBean.setContent(jsonObject1.optString("content").trim());
                    articleDetailBean.setType(jsonObject1.optString("type").trim());
                    articleDetailBean.setUrl(jsonObject1.optString("url").trim());
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            articleDetailBean = new ArticleRecommendBean();
        }
        return articleDetailBean;
    }
	
    /**
     * 解析课程内容
     * 
     * @param jsonString JSON字符串
     * @return ArrayList<ClassLessonPlanBean>
     */
    public static ArrayList<ClassLessonPlanBean> parseLessonPlans(final String jsonString) {
        ArrayList<ClassLessonPlanBean> detailList = new ArrayList<ClassLessonPlanBean>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("data")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // The lesson plan list is a plain ArrayList, not a list bean. It is filled in
                // array order from data.classlessonlist.
                if (!StringUtils.isEmpty(jsonObject1.optString("classlessonlist"))) {
                    JSONArray jsonArray = jsonObject1.getJSONArray("classlessonlist");
                    // An empty array returns a new empty list. On any parse failure the catch also
                    // returns a new empty list, so this method never returns null.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        return new ArrayList<ClassLessonPlanBean>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ClassLessonPlanBean bean = new ClassLessonPlanBean();
                        bean.setTeacherId(object.optString("t_id").trim());
                        bean.setSequence(object.optString("sequence").trim());
                        bean.setLessonName(object.optString("lesson_name").trim());
                        bean.setLessonTimeText(object.optString("lesson_time_str").trim());
                        detailList.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            detailList = new ArrayList<ClassLessonPlanBean>();
        }        
        return detailList;
    }
    
    /*
     * 解析老师详细头部信息
     * 
     * @param jsonString JSON字符串
     * @return TeacherDetailBean
     */
    public static TeacherDetailBean fillTeacherDetail(TeacherDetailBean detailBean, final String jsonString) {
        // Fills the caller's bean in place and returns it. detailBean must be non-null whenever
        // "data" is present, because setters are called on it directly. On a JSONException the
        // method returns null, even though the passed bean may already be partly filled.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                detailBean.setUserId(object.optString("user_id").trim());
                detailBean.setRealName(object.optString("realname").trim());
                detailBean.setIntroduce(object.optString("introduce").trim());
                detailBean.setIntroducePersonalAchiev(object.optString("introduce_personal_achiev").trim());
                detailBean.setIntroduceTeachingIdeas(object.optString("introduce_teaching_ideas").trim());
                detailBean.setIntroduceTeachingAchiev(object.optString("introduce_teaching_achiev").trim());
                detailBean.setDistance(object.optString("distance").trim());
                detailBean.setUserSex(object.optString("user_sex").trim());
                detailBean.setPriceText(object.optString("price_str").trim());
                detailBean.setCommentNum(object.optString("comment_num").trim());
                detailBean.setCommentNumGood(object.optString("comment_num_good").trim());
                detailBean.setCommentRatioText(object.optString("comment_ratio_str").trim());
                detailBean.setClassType(object.optString("classtype").trim());
                detailBean.setUserAvatar(object.optString("user_avatar").trim());
                detailBean.setTelephone(object.optString("telephone").trim());
                detailBean.setIntroduceShort(object.optString("introduce_short").trim());
                detailBean.setFavorite(object.optString("is_favorite").trim());
                detailBean.setIdentifyStatus(object.optString("identify_status").trim());
                detailBean.setMoreUrl(object.optString("more_url").trim());
                detailBean.setTeachAge(object.optString("teach_age").trim());
                detailBean.setHeatIndex(object.optString("heat_index").trim());
                detailBean.setRecommendIndex(object.optString("recommend_index").trim());
                detailBean.setClassHourSum(object.optString("class_hour_sum").trim());
                detailBean.setClassTimeSet(object.optString("is_set_class_time").trim());
                // The location object is required. Without it the method returns null, after every
                // field above has already been written to the caller's bean.
                JSONObject jsonObject1 = object.getJSONObject("location");
                detailBean.setLatitude(jsonObject1.optString("latitude").trim());
                detailBean.setLongitude(jsonObject1.optString("longitude").trim());
                detailBean.setLocationName(jsonObject1.optString("location_name").trim());
                
                detailBean.setUserBanner(object.optString("user_banner").trim());

                // If user_banners is absent or its text is empty, the else branch sets an empty
                // banner list. If it holds a non-empty array, both images and banners are set and
                // the method returns early.
                if(!StringUtils.isEmpty(object.optString("user_banners").trim())) { 
                    JSONArray jsonArray = object.getJSONArray("user_banners");
					String strImages = "";
                    // An empty array such as [] sets neither the images nor the banner list,
                    // leaving whatever the bean already held.
                    if(jsonArray != null && jsonArray.length() > 0) {
                    	ArrayList<TeacherDetailBannerBean> users = new ArrayList<TeacherDetailBannerBean>();
                        for(int t = 0; t < jsonArray.length(); t++) {
                            JSONObject bannerObject = jsonArray.getJSONObject(t);
                            TeacherDetailBannerBean bannerBean = new TeacherDetailBannerBean();
                            String type = bannerObject.optString("type").trim();
                            String title = bannerObject.optString("img").trim();
							// Only banners of type "0" add their img value to strImages, each
							// followed by a comma, but every banner goes into the banner list. For
							// example, types "0", "1", "0" with images a.jpg, b.jpg and c.jpg give
							// "a.jpg,c.jpg," and a list of three.
							if (type.equals("0")) {
								strImages += title + ",";	
							}
                            bannerBean.setType(type);
                            bannerBean.setTitle(title);
                            bannerBean.setUrl(bannerObject.optString("url").trim());
                            users.add(bannerBean);
                        }
                        detailBean.setImages(strImages);
                        detailBean.setBanners(users);
                        // This early return hands back the same bean as the path below; it only
                        // skips the final return.
                        return detailBean;
                    }
                } else {
                	ArrayList<TeacherDetailBannerBean> users = new ArrayList<TeacherDetailBannerBean>();
                	detailBean.setBanners(users);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            detailBean = null;
        }        
        return detailBean;
    }
    
    /*
     * 解析老师详细评估信息
     * 
     * @param jsonString JSON字符串
     * @return TeacherDetailBean
     */
    public static TeacherDetailBean fillTeacherEvaluation(TeacherDetailBean detailBean, final String jsonString) {
        // Copies the eva_* fields into the caller's bean and leaves its other fields untouched. It
        // returns the same bean, returns it unchanged when "data" is absent, and returns null on a
        // parse failure.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                detailBean.setEvaNum(object.optString("eva_num").trim());
                detailBean.setEvaUserNum(object.optString("eva_user_num").trim());
                detailBean.setEvaAssessIndex(object.optString("eva_assess_index").trim());
                detailBean.setEvaOntimeIndex(object.optString("eva_ontime_index").trim());
                detailBean.setEvaFaceIndex(object.optString("eva_face_index").trim());
                detailBean.setEvaPrepareIndex(object.optString("eva_prepare_index").trim());
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            detailBean = null;
        }        
        return detailBean;
    }
    
    public static ShareMessageBean parseShareMessage(final String jsonString) {
        ShareMessageBean shareMessage = new ShareMessageBean();
        
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // "data" must hold a shareInf object. If it is absent or the text is malformed,
                // the method returns null rather than an empty bean.
                JSONObject object = jsonObject1.getJSONObject("shareInf");
                shareMessage.setShareUrl(object.optString("share_url").trim());
                shareMessage.setTitle(object.optString("title").trim());
                shareMessage.setContent(object.optString("content").trim());
                shareMessage.setImgUrl(object.optString("img_url").trim());
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            shareMessage = null;
        }
        
        return shareMessage;
    }
	
    public static ArrayList<ClassInfShortBean> parseClassShortList(final String jsonString) {
        ArrayList<ClassInfShortBean> classList = new ArrayList<ClassInfShortBean>();
        
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                // classshortlist is read only when its text passes the isEmpty guard. An empty
                // array returns a new empty list straight away.
                if(!StringUtils.isEmpty(object.optString("classshortlist"))) {
                    JSONArray jsonArray = object.getJSONArray("classshortlist");
                    if(jsonArray == null || jsonArray.length() <= 0) {
                        return new ArrayList<ClassInfShortBean>();
                    }
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        ClassInfShortBean bean = new ClassInfShortBean();
                        // Only entries whose trimmed mode is exactly "1" become beans; the other
                        // fields of any other entry are never read. For example, modes "1", "2",
                        // "1" give a two-item list in input order.
                        String mode = jsonObject1.optString("mode").trim();
                        if(!StringUtils.isEmpty(mode) && mode.equals("1")) {
	                        bean.setMode(mode);
	                        bean.setClassHourNum(jsonObject1.optString("class_hour_num").trim());
	                        bean.setClassId(jsonObject1.optString("class_id").trim());
	                        bean.setClassName(jsonObject1.optString("class_name").trim());
	                        bean.setPriceText(jsonObject1.optString("price_str").trim());
	                        bean.setGrade(jsonObject1.optString("user_class_status").trim());
	                        classList.add(bean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A failure drops the classes already collected and returns a new empty list, never
            // null.
            Log.e(TAG, "解析json失败", e);
            classList = new ArrayList<ClassInfShortBean>();
        }
        
        return classList;
    }
	
    public static ClassInfDetailBean parseClassDetail(final String jsonString) {
        ClassInfDetailBean classDetail = new ClassInfDetailBean();
        
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                if(object != null) {
                	// The inner try catches every exception while reading "img", so an absent or
                	// malformed image list leaves imgUrl unset and parsing continues. When several
                	// images are present, each one overwrites imgUrl and the last is kept. This is
                	// the only field in the method that is not trimmed.
                	try {
	                	JSONArray jsonArray = object.getJSONArray("img"); 
	                	if(jsonArray != null && jsonArray.length() > 0) {
	                		for(int i = 0; i < jsonArray.length(); i++) {
	                			JSONObject jsonObject1 = jsonArray.getJSONObject(i);
	                			classDetail.setImgUrl(jsonObject1.optString("imgUrl"));
	                		}
	                	}
                	} catch(Exception ex) {
                		// 图片列表可缺省
            		}
                    // classinf is required. If it is absent, control moves to the outer catch,
                    // which returns a new empty bean and drops the image URL already read.
                    JSONObject object1 = object.getJSONObject("classinf");
                    classDetail.setClassNumber(object1.optString("class_number").trim());
                    classDetail.setClassTitle(object1.optString("class_title").trim());
                    classDetail.setClassAddress(object1.optString("class_address").trim());
                    classDetail.setClassCrowd(object1.optString("class_crowd").trim());
                    classDetail.setDefaultHour(object1.optString("default_hour").trim());
                    classDetail.setMaxHour(object1.optString("max_hour").trim());
                    classDetail.setMinHour(object1.optString("min_hour").trim());
                    classDetail.setMinUserNumber(object1.optString("min_user_number").trim());
                    classDetail.setUserNumber(object1.optString("user_number").trim());
                    classDetail.setEstimatedTime(object1.optString("estimated_time").trim());
                    classDetail.setEstimatedBeginTime(object1.optString("estimated_begin_time").trim());
                    classDetail.setUserNumberEnroll(object1.optString("user_number_enroll").trim());
                    classDetail.setStartDate(object1.optString("class_id").trim());
                    classDetail.setCoverImage(object1.optString("class_use_flag").trim());
                    
                    // An absent or empty teach_price_json sets an empty price list. A non-empty
                    // array sets one price bean for each entry. An empty array "[]" passes the
                    // text check but sets nothing, so priceList keeps whatever the bean already
                    // held.
                    if(!StringUtils.isEmpty(object1.optString("teach_price_json").trim())) { 
                        JSONArray jsonArray1 = object1.getJSONArray("teach_price_json");
                        if(jsonArray1 != null && jsonArray1.length() > 0) {
                        	ArrayList<TeachPriceJsonBean> priceList = new ArrayList<TeachPriceJsonBean>();
                            for(int t = 0; t < jsonArray1.length(); t++) {
                                JSONObject priceObject = jsonArray1.getJSONObject(t);
                                TeachPriceJsonBean priceBean = new TeachPriceJsonBean();
                                priceBean.setPrice(priceObject.optString("type").trim());
                                priceBean.setUnit(priceObject.optString("typeprice").trim());
                                priceList.add(priceBean);
                            }
                            classDetail.setPriceList(priceList);
                        }
                    } else {
                        classDetail.setPriceList(new ArrayList<TeachPriceJsonBean>());
                    }
                    
                    // couponlist is read from "data", not from classinf. Any array, even an empty
                    // one, sets a coupon list. Each coupon needs the three time objects, or the
                    // whole bean is reset to empty.
                    if(!StringUtils.isEmpty(object.optString("couponlist").trim())) { 
                        JSONArray jsonArray2 = object.getJSONArray("couponlist");
                        if(jsonArray2 != null) {
                        	ArrayList<CouponListBean> couponList = new ArrayList<CouponListBean>();
                            for(int t = 0; t < jsonArray2.length(); t++) {
                                JSONObject couponObject = jsonArray2.getJSONObject(t);
                                CouponListBean couponBean = new CouponListBean();
                                couponBean.setCouponName(couponObject.optString("coupon_name").trim());
                                couponBean.setCouponNote(couponObject.optString("coupon_note").trim());
                                couponBean.setCouponPrice(couponObject.optString("coupon_price").trim());
                                couponBean.setId(couponObject.optString("id").trim());
                                couponBean.setCode(couponObject.optString("type").trim());
                                JSONObject jsonObject2 = couponObject.getJSONObject("create_time");
                                couponBean.setCreateTime(jsonObject2.optString("time").trim());
                                JSONObject jsonObject3 = couponObject.getJSONObject("start_time");
                                couponBean.setStartTime(jsonObject3.optString("time").trim());
                                JSONObject jsonObject4 = couponObject.getJSONObject("end_time");
                                couponBean.setEndTime(jsonObject4.optString("time").trim());
                                couponList.add(couponBean);
                            }
                            classDetail.setCoupons(couponList);
                        }
                    } else {
                        classDetail.setCoupons(new ArrayList<CouponListBean>());
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            classDetail = new ClassInfDetailBean();
        }
        
        return classDetail;
    }
    
    public static EvaluationHeadBean parseEvaluationHead(final String jsonString) {
        EvaluationHeadBean evaluationHead = new EvaluationHeadBean();
        
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                // All header fields come straight from "data". Without "data", the returned bean
                // has no fields set.
                evaluationHead.setUserId(object.optString("user_id").trim());
                evaluationHead.setEvaNum(object.optString("eva_num").trim());
                evaluationHead.setEvaUserNum(object.optString("eva_user_num").trim());
                evaluationHead.setEvaAssessIndex(object.optString("eva_assess_index").trim());
                evaluationHead.setEvaOntimeIndex(object.optString("eva_ontime_index").trim());
                evaluationHead.setEvaFaceIndex(object.optString("eva_face_index").trim());
                evaluationHead.setEvaPrepareIndex(object.optString("eva_prepare_index").trim());
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            // A parse failure returns null here, while a missing "data" returns an unfilled bean.
            evaluationHead = null;
        }
        
        return evaluationHead;
    }
    
    public static EvaluationListBeanList fillEvaluationList(EvaluationHeadBean evaluationHead, final String jsonString) {
    	EvaluationListBeanList evaluationList = new EvaluationListBeanList();
        ArrayList<EvaluationListBean> evaluations = new ArrayList<EvaluationListBean>();
        
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                // The pagination object is required. evaluationHead must be non-null, because its
                // total is set here as a side effect before the evaluation list is read.
                JSONObject jsonObject2 = object.getJSONObject("pagination");
                evaluationHead.setTotal(jsonObject2.optString("total").trim());
                if(!StringUtils.isEmpty(object.optString("evaluatelist").trim())) {
	                JSONArray jsonArray = object.getJSONArray("evaluatelist");
	                for(int i = 0; i < jsonArray.length(); i++) {
	                	JSONObject jsonObject1 = jsonArray.getJSONObject(i);
	                	EvaluationListBean evaluation = new EvaluationListBean();
	                	evaluation.setUserName(jsonObject1.optString("e_user_name").trim());
	                	evaluation.setUserAvatar(jsonObject1.optString("e_user_avatar").trim());
	                	evaluation.setEvaluateNote(jsonObject1.optString("evaluate_note").trim());
	                	evaluation.setEvaluateFace(jsonObject1.optString("evaluate_face").trim());
	                	evaluation.setEvaluateOntime(jsonObject1.optString("evaluate_ontime").trim());
	                	evaluation.setEvaluatePrepare(jsonObject1.optString("evaluate_prepare").trim());
	                	// Each evaluation needs an evaluate_time object with a "time" field.
	                	// Without it, the remaining entries are not read.
	                	JSONObject jsonObject3 = jsonObject1.getJSONObject("evaluate_time");
	                	evaluation.setEvaluateTime(jsonObject3.optString("time").trim());
	                	evaluations.add(evaluation);
	                }
                }
                
                evaluationList.setEvaluations(evaluations);
                evaluationList.replaceEvaluations(evaluations);
            }
        } catch (JSONException e) {
            // After a failure the list bean is returned without setEvaluations having run, so it
            // holds only what its constructor set. evaluationHead may already carry the new total.
            Log.e(TAG, "解析json失败", e);
        }
        
        return evaluationList;
    }
    
    /**
	 * 解析用户登录
	 * 
	 * @param jsonString JSON字符串
	 * @return LoginUserBean
	 */
	public static LoginUserBean parseLoginUser(final String jsonString) {
		LoginUserBean loginUser = new LoginUserBean();			
		try {	
			JSONObject object = new JSONObject(jsonString);	
			
			if(object.has("data")) {
				// The Result is built from the top-level code and message, with code defaulting to
				// 1, and only when "data" is present. Without "data" the bean has neither a result
				// nor a user.
				Result result = new Result();
	            result.setCode(object.optInt("code", 1));
	            result.setMessage(object.optString("message"));
	            loginUser.setResult(result);

				// "data" must be an object. Otherwise the method returns null, discarding the
				// Result just attached.
				JSONObject jsonObject = object.getJSONObject("data");
				User user = new User();
    			user.setUserId(jsonObject.optString("user_id").trim());
    			user.setUserName(jsonObject.optString("user_name").trim());
    			user.setClassAddress(jsonObject.optString("user_account").trim());
                user.setUserAvatar(jsonObject.optString("userAvatar").trim());
    			user.setUserSex(jsonObject.optString("userSex").trim());
    			user.setUserAge(jsonObject.optString("user_age").trim());
    			user.setUserArea(jsonObject.optString("userArea").trim());
    			user.setRealName(jsonObject.optString("classAddress").trim());
    			user.setToken(jsonObject.optString("access_token").trim());
    			user.setEmail(jsonObject.optString("access_token").trim());
    			user.setRefreshToken(jsonObject.optString("refresh_token").trim());
    			user.setExpireIn(jsonObject.optString("expire_in").trim());
    			user.setShareCode(jsonObject.optString("share_code").trim());
    			loginUser.setUser(user);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			// A parse failure returns null, unlike parseUserProfile, which returns an empty bean.
			loginUser = null;
		}		
		return loginUser;
	}
    
    /**
	 * 解析用户资料
	 * 
	 * @param jsonString JSON字符串
	 * @return LoginUserBean
	 */
	public static LoginUserBean parseUserProfile(final String jsonString) {
		LoginUserBean userBean = new LoginUserBean();			
		try {	
			JSONObject object = new JSONObject(jsonString);	
			if (object.has("data")) {
				Result result = new Result();
	            result.setCode(object.optInt("code", 1));
	            result.setMessage(object.optString("message"));
	            userBean.setResult(result);
				JSONObject object1 = object.getJSONObject("data");
				// The user fields sit one level deeper, in data.user, and mostly use camelCase
				// keys. If that object is absent, the catch returns a fresh empty bean and drops
				// the Result already built.
				JSONObject jsonObject = object1.getJSONObject("user");
				User user = new User();
                user.setUserId(jsonObject.optString("userId").trim());
    			user.setUserName(jsonObject.optString("username").trim());
                user.setUserAvatar(jsonObject.optString("userAvatar").trim());
    			user.setUserSex(jsonObject.optString("userSex").trim());
    			user.setUserAge(jsonObject.optString("user_age").trim());
    			user.setUserArea(jsonObject.optString("userArea").trim());
    			user.setClassAddress(jsonObject.optString("classAddress").trim());
    			userBean.setUser(user);
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析json失败", e);
			userBean = new LoginUserBean();
		}		
		return userBean;
	}
	
	/**
	 * 解析手机短信验证码
	 * 
	 * @param jsonString JSON字符串
	 * @return VerificationBean
	 */
	public static VerificationBean parseVerification(final String jsonString) {
		VerificationBean verBean = new VerificationBean();
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("data")) {
				JSONObject object1 = object.getJSONObject("data");
				// optInt returns 0 when next_send_delay is absent or cannot be read as an int, so
				// a delay of 0 is also the value for a response without it.
				verBean.setNextSendDelay(object1.optInt("next_send_delay"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "解析json失败", e);
			// A parse failure returns null. A response without "data" returns a bean whose delay
			// was never set.
			verBean = null;
		}
		return verBean;
	}
	
	/**
     * 解析联系客服
     * 
     * @param jsonString JSON字符串
     * @return HelpBean
     */
    public static HelpBean parseHelp(final String jsonString) {
        HelpBean help = new HelpBean();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONObject object1 = object.getJSONObject("data");
                // The url is copied as-is, without trim, and a missing key gives an empty string.
                // A parse failure returns a fresh empty bean, never null.
                help.setUrl(object1.optString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "解析json失败", e);
            help = new HelpBean();
        }
        return help;
    }
    
    /**
     * 解析意见反馈
     * 
     * @param jsonString JSON字符串
     * @return FeedbackBean
     */
    public static FeedbackBean parseFeedback(final String jsonString) {
        FeedbackBean feed = new FeedbackBean();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONObject object1 = object.getJSONObject("data");
                // Reads data.result as text. A parse failure returns null, and a response without
                // "data" returns an unset bean.
                feed.setResult(object1.optString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "解析json失败", e);
            feed = null;
        }
        return feed;
    }
    
    /**
     * 解析一个月内的结果
     * 
     * @param jsonString JSON字符串
     * @return OneMonthBean
     */
    public static OneMonthBean parseOneMonth(final String jsonString) {
        OneMonthBean month = new OneMonthBean();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONObject object1 = object.getJSONObject("data");
                // Same shape as parseFeedback: data.result is read as text, with null on failure
                // and an unset bean without "data".
                month.setResult(object1.optString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "解析json失败", e);
            month = null;
        }
        return month;
    }
    
    /**
     * 解析是否分享过
     * 
     * @param jsonString JSON字符串
     * @return ShareStateBean
     */
    public static ShareStateBean parseShareState(final String jsonString) {
    	ShareStateBean state = new ShareStateBean();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONObject object1 = object.getJSONObject("data");
                // Reads data.result as an int, which optInt turns into 0 when it is absent or not
                // numeric. A parse failure returns null.
                state.setResult(object1.optInt("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "解析json失败", e);
            state = null;
        }
        return state;
    }
	
	/**
     * 解析我的课程目录
     * 
     * @param jsonString JSON字符串
     * @return LinkMenuBeanList
     */
    public static LinkMenuBeanList parseLinkMenus(final String jsonString) {
        LinkMenuBeanList menuList = new LinkMenuBeanList();
        ArrayList<LinkMenuBean> menus = new ArrayList<LinkMenuBean>();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONObject object1 = object.getJSONObject("data");
                // The top-level classtypelist must be an array once its text is non-empty. If it
                // is absent, the setters below never run and the empty check at the end replaces
                // the bean.
                if(!StringUtils.isEmpty(object1.optString("classtypelist").trim())) { 
                    JSONArray jsonArray = object1.getJSONArray("classtypelist");
                    if (jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LinkMenuBean menu = new LinkMenuBean();
                            menu.setId(jsonObject.optString("id").trim());
                            menu.setName(jsonObject.optString("name").trim());
                            ArrayList<LinkMenuChildBean> children = new ArrayList<LinkMenuChildBean>();
                            // Each menu's sub-list uses the same key "classtypelist" as the
                            // top-level list. Children are set only when that key's text is
                            // non-empty, so a menu without it keeps the bean's default children.
                            if(!StringUtils.isEmpty(jsonObject.optString("classtypelist").trim())) { 
                                JSONArray jsonArray1 = jsonObject.getJSONArray("classtypelist");
                                if(jsonArray1 != null) {
                                    for(int t = 0; t < jsonArray1.length(); t++) {
                                        JSONObject childObject = jsonArray1.getJSONObject(t);
                                        LinkMenuChildBean child = new LinkMenuChildBean();
                                        child.setId(childObject.optString("id").trim());
                                        child.setName(childObject.optString("name").trim());
                                        children.add(child);
                                    }
                                    menu.setChildren(children);
                                }
                            } 
                            menus.add(menu);
                        }
                        // The menu list is set only after every entry has been read, so a failure
                        // on any entry leaves no menus at all.
                        menuList.setMenus(menus);
                        menuList.replaceMenus(menus);
                    }
                } 
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            return new LinkMenuBeanList();
        }
        // A bean with no menus is replaced by a new empty instance, matching the result of the
        // catch above.
        if(menuList == null || menuList.getMenuItems().size() <= 0) {
            menuList = new LinkMenuBeanList();
        }
        return menuList;
    }
	
	/**
     * 解析更新版本信息
     * 
     * @param jsonString JSON字符串
     * @return UpdateBean
     */
    public static UpdateBean parseUpdate(final String jsonString) {
        UpdateBean updateBean = new UpdateBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                updateBean.setUrl(object.optString("url").trim());
                updateBean.setResult(object.optString("result").trim());
                updateBean.setDetail(object.optString("detail").trim());
                // version_no becomes 0 when it is absent, and isForce also defaults to 0, so a
                // response without these keys reads as version 0 with no forced update.
                updateBean.setVersionNo(object.optInt("version_no"));
                updateBean.setVersionString(object.optString("versionString").trim());
                updateBean.setForceUpdate(object.optInt("isForce", 0));
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            // A parse failure returns null, so callers must check for null before reading the
            // update fields.
            updateBean = null;
        }        
        return updateBean;
    }
    
    /*
     * 解析课程详情评论
     * 
     * @param jsonString JSON字符串
     * @return LessonDetailEvaComBean
     */
    public static LessonDetailEvaComBean parseLessonEvaluation(final String jsonString) {
        LessonDetailEvaComBean orderBean = new LessonDetailEvaComBean();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                // Each of the four sections is read only when its key exists, so any subset may be
                // present and the fields of an absent section stay unset. A section that is
                // present but is not an object throws, and the whole method returns null.
                if(object.has("lessonInfo")) {
                    JSONObject jsonObject1 = object.getJSONObject("lessonInfo");
                    orderBean.setTitle(jsonObject1.optString("title").trim());
                    orderBean.setLessonTime(jsonObject1.optString("time").trim());
                    orderBean.setLessonId(jsonObject1.optString("lessonId").trim());
                    orderBean.setEvaluateStatusStu(jsonObject1.optString("evaluateStatusStu").trim());
                    orderBean.setEvaluateStatusTea(jsonObject1.optString("evaluateStatusTea").trim());
                    orderBean.setClassAddress(jsonObject1.optString("classAddress").trim());
                    orderBean.setRealName(jsonObject1.optString("realName").trim());
                    orderBean.setModality(jsonObject1.optString("modality").trim());
                    orderBean.setOrderPriceUnit(jsonObject1.optString("orderPriceUnit").trim());
                    orderBean.setClassId(jsonObject1.optString("classId").trim());
                    orderBean.setCanBuy(jsonObject1.optString("canBuy").trim());
                    orderBean.setClassMode(jsonObject1.optString("classMode").trim());
                    orderBean.setClassType(jsonObject1.optString("classType").trim());
                    orderBean.setTeacherStatus(jsonObject1.optString("teacherStatus").trim());
                    orderBean.setTeacherHead(jsonObject1.optString("teacherHead").trim());
                    orderBean.setTeacherId(jsonObject1.optString("teacherId").trim());
                    orderBean.setMode(jsonObject1.optString("mode").trim());
                }
                if(object.has("infoMap")) {
                    JSONObject jsonObject1 = object.getJSONObject("infoMap");
                    orderBean.setShareURL(jsonObject1.optString("shareURL").trim());
                    orderBean.setTelephone(jsonObject1.optString("telephone").trim());
                }
                if(object.has("evaluateStudent")) {
                    JSONObject jsonObject1 = object.getJSONObject("evaluateStudent");
                    orderBean.setStudentEvaluateNote(jsonObject1.optString("evaluateNote").trim());
                    orderBean.setStudentEvaluateTime(jsonObject1.optString("evaluateTime").trim());
                    orderBean.setStudentEvaluatePrepare(jsonObject1.optString("evaluatePrepare").trim());
                    orderBean.setStudentEvaluateFace(jsonObject1.optString("evaluateFace").trim());
                    orderBean.setStudentEvaluateOntime(jsonObject1.optString("evaluateOntime").trim());
                    orderBean.setStudentUserName(jsonObject1.optString("userName").trim());
                    orderBean.setStudentImgPath(jsonObject1.optString("imgPath").trim());
                }
                if(object.has("evaluateTeacher")) {
                    JSONObject jsonObject1 = object.getJSONObject("evaluateTeacher");     
                    orderBean.setTeacherEvaluateNote(jsonObject1.optString("evaluateNote").trim());
                    orderBean.setTeacherEvaluateTime(jsonObject1.optString("evaluateTime").trim());
                    orderBean.setTeacherEvaluateAssess(jsonObject1.optString("evaluateAssess").trim());
                    orderBean.setTeacherUserName(jsonObject1.optString("userName").trim());
                    orderBean.setTeacherImgPath(jsonObject1.optString("imgPath").trim());
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            orderBean = null;
        }

        return orderBean;
    }
    
    /**
     * 解析关注、粉丝列表
     * 
     * @param jsonString JSON字符串
     * @return FriendList
     */
    public static FriendList parseFriends(final String jsonString) {
        FriendList friendList = new FriendList();
        ArrayList<Friend> friends = new ArrayList<Friend>();
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONObject object1 = object.getJSONObject("data"); 
                // The pagination key here is "Pagination" with a capital P. The total is set only
                // when that value's text is non-empty.
                if(!StringUtils.isEmpty(object1.optString("Pagination"))) { 
                    JSONObject jsonObject = object1.getJSONObject("Pagination");
                    friendList.setTotal(jsonObject.optString("total").trim());
                }
                
                if(!StringUtils.isEmpty(object1.optString("tweetList"))) { 
                    JSONArray jsonArray = object1.getJSONArray("tweetList");
                    for(int i = 0; i < jsonArray.length(); i++) {
                        Friend friend = new Friend();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // tweet, praise and comment are read as text and parsed again. optString
                        // renders a nested object or array as JSON text, so this works whether the
                        // server nests them or sends them as strings.
                        String tweetStr = jsonObject.optString("tweet").trim();
                        String praiStr = jsonObject.optString("praise").trim();
                        String commentStr = jsonObject.optString("comment").trim();
                        // The parse order means a failure leaves the friend with only the fields
                        // set before it. For example, a praise value that is not an array leaves
                        // the Friend empty, while a bad create_time keeps every field down to
                        // resourceList.
                        try {
                            JSONObject jsonObject1 = new JSONObject(tweetStr);
                            JSONArray jsonArray1 = new JSONArray(praiStr);
                            JSONArray jsonArray2 = new JSONArray(commentStr);
                            friend.setImgPath(jsonObject1.optString("img_path").trim());
                            friend.setContent(jsonObject1.optString("content").trim());
                            friend.setId(jsonObject1.optInt("id"));
                            friend.setRealName(jsonObject1.optString("realname").trim());
                            friend.setClassName(jsonObject1.optString("className").trim());
                            friend.setLocation(jsonObject1.optString("location").trim());
                            friend.setUserId(jsonObject1.optString("user_id").trim());
                            friend.setPraised(jsonObject1.optBoolean("isPraise", false));
                            friend.setShareUrl(jsonObject1.optString("shareUrl").trim());
                            friend.setStuff(jsonObject1.optString("stuff").trim());
                            friend.setResourceList(jsonObject1.optString("resourceList").trim());
                            
                            // create_time is also re-parsed from text and must be an object
                            // carrying a "time" field.
                            String timeStr = jsonObject1.optString("create_time").trim();
                            JSONObject jsonObject2 = new JSONObject(timeStr);
                            friend.setTime(jsonObject2.optString("time").trim());
                            
                            String praiserIds = "";
                            String praiserNames = "";
                            // Names are joined with ", " and ids with ",", with a separator added
                            // only once the running string is non-empty. For example, praisers A
                            // with id 7 and B with id 9 give "A, B" and "7,9".
                            for(int t = 0; t < jsonArray1.length(); t++) {
                                JSONObject jsonObject3 = jsonArray1.getJSONObject(t);
                                praiserNames += StringUtils.isEmpty(praiserNames) ? jsonObject3.optString("username").trim()
                                        : ", " + jsonObject3.optString("username").trim();
                                praiserIds += StringUtils.isEmpty(praiserIds) ? jsonObject3.optString("user_id").trim()
                                        : "," + jsonObject3.optString("user_id");
                            }
                            friend.setPraiserNames(praiserNames);
                            friend.setPraiserIds(praiserIds);
                            
                            // Replies keep the order of the comment array, one Reply for each
                            // element, and the list is set even when it is empty.
                            ArrayList<Reply> replies = new ArrayList<Reply>();
                            for(int r = 0; r < jsonArray2.length(); r++) {
                                Reply reply = new Reply();
                                JSONObject jsonObject4 = jsonArray2.getJSONObject(r);
                                reply.setContent(jsonObject4.optString("content").trim());
                                reply.setId(jsonObject4.optString("id").trim());
                                reply.setAuthor(jsonObject4.optString("author").trim());
                                reply.setUserId(jsonObject4.optString("user_id").trim());
                                reply.setRealName(jsonObject4.optString("realname").trim());
                                reply.setComments(jsonObject4.optString("comments").trim());
                                replies.add(reply);
                            }
                            friend.setReplies(replies);
                        } catch (JSONException e) {
                            // 保留已解析的部分
                        }
                        // The friend is added even after an inner failure, so the list length
                        // always matches tweetList.
                        friends.add(friend);
                    }
                }
                friendList.setFriends(friends);
                friendList.replaceFriends(friends);
            }  
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            // A failure outside the inner try drops every friend and the total, and returns a new
            // empty FriendList.
            friendList = new FriendList();
        }        
        return friendList;
    }
    
    /*
     * 解析是否已读，未读
     * 
     * @param jsonString JSON字符串
     * @return TweetReadBean
     */
    public static TweetReadBean parseTweetRead(final String jsonString) {
        TweetReadBean readBean = new TweetReadBean();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                readBean.setResult(object.optString("result").trim());
                // tweet_news_short is optional. When it is present it must be an object, and the
                // counts below fall back to 0 when absent.
                if(!StringUtils.isEmpty(object.optString("tweet_news_short"))) {
                    JSONObject jsonObject1 = object.getJSONObject("tweet_news_short");
                    readBean.setNewsText(jsonObject1.optString("news_str").trim());
                    readBean.setPraiseNum(jsonObject1.optInt("praiseNum", 0));
                    readBean.setCommentNum(jsonObject1.optInt("commentNum", 0));
                    // These three fields are copied without trim, unlike the others in this
                    // method.
                    readBean.setLatestSenderName(jsonObject1.optString("latestSenderName"));
                    readBean.setLatestMessage(jsonObject1.optString("latestmsg"));
                    readBean.setLatestSenderId(jsonObject1.optString("latestSenderId"));
                    readBean.setCommentIdListAll(jsonObject1.optString("comment_id_list_all").trim());
                    readBean.setPraiseIdListAll(jsonObject1.optString("praise_id_list_all").trim());
                    // latestUpdatTime, spelled exactly as shown, is optional. When present it must
                    // be an object with a "time" field.
                    if(!StringUtils.isEmpty(jsonObject1.optString("latestUpdatTime"))) {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("latestUpdatTime");
                        readBean.setLatestUpdateTime(jsonObject2.optString("time"));
                    }
                }
            }
        } catch (JSONException e) {
            // 返回已解析的部分
        }

        // Failures are swallowed without logging, so the returned bean may be partly filled, and
        // it is never null.
        return readBean;
    }
    
    /**
     * 解析有消息、动态
     * 
     * @param jsonString JSON字符串
     * @return UserIsNewBeanList
     */
    public static UserIsNewBeanList parseUserNews(final String jsonString) {
    	UserIsNewBeanList newList = new UserIsNewBeanList();
        ArrayList<UserIsHasNewBean> news = new ArrayList<UserIsHasNewBean>();
        JSONArray jsonArray = null;
        
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has("data")) {
                JSONObject jsonObject = object.getJSONObject("data"); 
                // tweet_news_detail_list is read only when its text passes the isEmpty guard. Each
                // element becomes one bean, in input order.
                if(!StringUtils.isEmpty(jsonObject.optString("tweet_news_detail_list"))) { 
                    jsonArray = jsonObject.getJSONArray("tweet_news_detail_list");
                    if(jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            UserIsHasNewBean m = new UserIsHasNewBean();
                            m.setTweetPraiseNum(jsonObject1.optString("tweet_praise_num").trim());
                            m.setTweetCommentNum(jsonObject1.optString("tweet_comment_num").trim());
                            m.setTweetRetracted(jsonObject1.optString("tweet_is_retract").trim());
                            m.setPraiseIdList(jsonObject1.optString("praise_id_list").trim());
                            m.setTweetNewsText(jsonObject1.optString("tweet_news_str").trim());
                            m.setTweetId(jsonObject1.optString("tweet_id").trim());
                            m.setTweetImg(jsonObject1.optString("tweet_img").trim());
                            m.setCommentIdList(jsonObject1.optString("comment_id_list").trim());
                            m.setTweetContent(jsonObject1.optString("tweet_content").trim());
                            news.add(m);
                        }
                    }
                }
                // An empty result returns a new empty bean before setItems or setItemList runs.
                if(news.size() <= 0) {
                    return new UserIsNewBeanList();
                }
                newList.setItems(news);
                newList.setItemList(news);
            }
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            return new UserIsNewBeanList();
        }
        // When "data" is absent, newList is still the untouched instance, and an empty item list
        // is swapped for a new one.
        if(newList == null || newList.getItemList().size() <= 0 ) {
            newList = new UserIsNewBeanList();
        }
        return newList;
    }
    
    /**
     * 解析单个关注、粉丝
     * 
     * @param jsonString JSON字符串
     * @return Friend
     */
    public static Friend parseFriendDetail(final String jsonString) {
    	Friend detail = new Friend();
    	String tweetStr;
    	String praiStr;
    	String commentStr;
        try {
            JSONObject object = new JSONObject(jsonString);
            // The first stage returns null when "data" or tweetDetail is absent, or when the outer
            // text fails to parse, in which case it logs. Only the three raw strings are carried
            // into the second stage.
            if(object == null || !object.has("data")) return null;
            JSONObject object1 = object.getJSONObject("data"); 
            if(object1 == null || !object1.has("tweetDetail")) return null;
            JSONObject aobject1 = object1.getJSONObject("tweetDetail");
            tweetStr = aobject1.optString("tweet").trim();
            praiStr = aobject1.optString("praise").trim();
            commentStr = aobject1.optString("comment").trim();
        } catch (JSONException e) {
            Log.e(TAG, "解析json失败", e);
            return null;
        }
        // The second stage uses the same field mapping and praiser joining as the per-entry parse
        // in parseFriends. Here, though, any failure returns null instead of a partly filled
        // Friend, and it is not logged.
        try {
            JSONObject jsonObject1 = new JSONObject(tweetStr);
            JSONArray jsonArray1 = new JSONArray(praiStr);
            JSONArray jsonArray2 = new JSONArray(commentStr);
            detail.setImgPath(jsonObject1.optString("img_path").trim());
            detail.setContent(jsonObject1.optString("content").trim());
            detail.setId(jsonObject1.optInt("id"));
            detail.setRealName(jsonObject1.optString("realname").trim());
            detail.setClassName(jsonObject1.optString("className").trim());
            detail.setLocation(jsonObject1.optString("location").trim());
            detail.setUserId(jsonObject1.optString("user_id").trim());
            detail.setPraised(jsonObject1.optBoolean("isPraise", false));
            detail.setResourceList(jsonObject1.optString("resourceList").trim());
            detail.setShareUrl(jsonObject1.optString("shareUrl").trim());
            detail.setStuff(jsonObject1.optString("stuff").trim());
            
            String timeStr = jsonObject1.optString("create_time").trim();
            JSONObject jsonObject2 = new JSONObject(timeStr);
            detail.setTime(jsonObject2.optString("time").trim());
            
            String praiserIds = "";
            String praiserNames = "";
            // Praiser names are joined with ", " and ids with ",". For example, praisers A with id
            // 7 and B with id 9 give "A, B" and "7,9".
            for(int t = 0; t < jsonArray1.length(); t++) {
                JSONObject jsonObject3 = jsonArray1.getJSONObject(t);
                praiserNames += StringUtils.isEmpty(praiserNames) ? jsonObject3.optString("username").trim()
                        : ", " + jsonObject3.optString("username").trim();
                praiserIds += StringUtils.isEmpty(praiserIds) ? jsonObject3.optString("user_id").trim()
                        : "," + jsonObject3.optString("user_id");
            }
            detail.setPraiserNames(praiserNames);
            detail.setPraiserIds(praiserIds); 
            
            ArrayList<Reply> replies = new ArrayList<Reply>();
            for(int r = 0; r < jsonArray2.length(); r++) {
                Reply reply = new Reply();
                JSONObject jsonObject4 = jsonArray2.getJSONObject(r);
                reply.setContent(jsonObject4.optString("content").trim());
                reply.setId(jsonObject4.optString("id").trim());
                reply.setAuthor(jsonObject4.optString("author").trim());
                reply.setUserId(jsonObject4.optString("user_id").trim());
                reply.setRealName(jsonObject4.optString("realname").trim());
                reply.setComments(jsonObject4.optString("comments").trim());
                replies.add(reply);
            }
            detail.setReplies(replies);
            // A successful parse returns from inside the try. The final return is reached only
            // after the catch has set detail to null.
            return detail;
        } catch (JSONException e) {
            detail = null;
        }
        return detail;
    }
	
}
