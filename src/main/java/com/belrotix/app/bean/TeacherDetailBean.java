/*
 * Holds one teacher's detail as thirty-five String fields plus a banner list. Each accessor is
 * tied to exactly one field but carries an unrelated name, in the same alphabetical order as the
 * fields, so where a value lands follows from which setter the parser calls. Nineteen fields have
 * only a setter and the other seventeen pair a getter with a setter. Nothing is validated or
 * converted, so numbers and flags stay text.
 */
package com.belrotix.app.bean;

import java.util.ArrayList;

/**
 * Teacher detail (app/teacher/detail); JsonUtils.fillTeacherDetail decides which key lands in
 * which field.
 */
public class TeacherDetailBean {

	private String age;
	private String avatar;
	private String badge;
	/**
	 * bannerList starts null and stays null until setBanners runs. getBanners returns that same
	 * list object, so changes made through it show here.
	 */
	private ArrayList<TeacherDetailBannerBean> bannerList;
	private String birthday;
	private String certificate;
	private String city;
	private String courseCount;
	private String education;
	private String experience;
	private String grade;
	private String hobby;
	private String honor;
	private String introduction;
	private String language;
	private String location;
	private String major;
	private String motto;
	private String name;
	private String nickname;
	private String phone;
	private String photo;
	private String price;
	private String rating;
	private String region;
	private String remark;
	private String school;
	private String sex;
	private String signature;
	private String status;
	private String studentCount;
	private String subject;
	private String summary;
	private String tags;
	private String title;
	private String videoUrl;

	/**
	 * setEvaAssessIndex and setEvaNum fill age and avatar. Other index and count setters likewise
	 * store into unrelated fields, for example setHeatIndex into studentCount and
	 * setRecommendIndex into tags.
	 */
	public void setEvaAssessIndex(String age) {
		this.age = age;
	}

	public void setEvaNum(String avatar) {
		this.avatar = avatar;
	}

	public String getClassTimeSet() {
		return badge;
	}

	public void setClassTimeSet(String badge) {
		this.badge = badge;
	}

	public ArrayList<TeacherDetailBannerBean> getBanners() {
		return bannerList;
	}

	public void setBanners(ArrayList<TeacherDetailBannerBean> bannerList) {
		this.bannerList = bannerList;
	}

	public String getIntroduceTeachingIdeas() {
		return birthday;
	}

	public void setIntroduceTeachingIdeas(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * getTelephone returns certificate, while the phone field is reached only through
	 * setEvaOntimeIndex.
	 */
	public String getTelephone() {
		return certificate;
	}

	public void setTelephone(String certificate) {
		this.certificate = certificate;
	}

	public void setEvaFaceIndex(String city) {
		this.city = city;
	}

	public void setCommentNum(String courseCount) {
		this.courseCount = courseCount;
	}

	/**
	 * getRealName returns education, not name. The name field is read and written through
	 * getUserId and setUserId.
	 */
	public String getRealName() {
		return education;
	}

	public void setRealName(String education) {
		this.education = education;
	}

	public String getUserBanner() {
		return experience;
	}

	public void setUserBanner(String experience) {
		this.experience = experience;
	}

	public void setDistance(String grade) {
		this.grade = grade;
	}

	public String getIntroduceTeachingAchiev() {
		return hobby;
	}

	public void setIntroduceTeachingAchiev(String hobby) {
		this.hobby = hobby;
	}

	public void setLocationName(String honor) {
		this.honor = honor;
	}

	/**
	 * setLongitude writes introduction and setLatitude writes subject, so whatever is passed as a
	 * coordinate is kept as plain text in those fields.
	 */
	public void setLongitude(String introduction) {
		this.introduction = introduction;
	}

	public String getIntroducePersonalAchiev() {
		return language;
	}

	public void setIntroducePersonalAchiev(String language) {
		this.language = language;
	}

	/**
	 * getIntroduce returns location. The value given to setIntroduceShort goes to major, which has
	 * no getter.
	 */
	public String getIntroduce() {
		return location;
	}

	public void setIntroduce(String location) {
		this.location = location;
	}

	public void setIntroduceShort(String major) {
		this.major = major;
	}

	public void setImages(String motto) {
		this.motto = motto;
	}

	public String getUserId() {
		return name;
	}

	public void setUserId(String name) {
		this.name = name;
	}

	public void setCommentNumGood(String nickname) {
		this.nickname = nickname;
	}

	public void setEvaOntimeIndex(String phone) {
		this.phone = phone;
	}

	/**
	 * getUserAvatar returns photo, while avatar is set only through setEvaNum. Likewise,
	 * getUserSex returns price, while sex is set by setEvaUserNum.
	 */
	public String getUserAvatar() {
		return photo;
	}

	public void setUserAvatar(String photo) {
		this.photo = photo;
	}

	public String getUserSex() {
		return price;
	}

	public void setUserSex(String price) {
		this.price = price;
	}

	public void setPriceText(String rating) {
		this.rating = rating;
	}

	public void setMoreUrl(String region) {
		this.region = region;
	}

	/**
	 * getClassHourSum returns remark, and getTeachAge below returns signature.
	 */
	public String getClassHourSum() {
		return remark;
	}

	public void setClassHourSum(String remark) {
		this.remark = remark;
	}

	public void setEvaPrepareIndex(String school) {
		this.school = school;
	}

	public void setEvaUserNum(String sex) {
		this.sex = sex;
	}

	public String getTeachAge() {
		return signature;
	}

	public void setTeachAge(String signature) {
		this.signature = signature;
	}

	/**
	 * setFavorite writes status, a separate field from summary, which getIdentifyStatus returns.
	 */
	public void setFavorite(String status) {
		this.status = status;
	}

	public void setHeatIndex(String studentCount) {
		this.studentCount = studentCount;
	}

	public void setLatitude(String subject) {
		this.subject = subject;
	}

	public String getIdentifyStatus() {
		return summary;
	}

	public void setIdentifyStatus(String summary) {
		this.summary = summary;
	}

	public void setRecommendIndex(String tags) {
		this.tags = tags;
	}

	public String getCommentRatioText() {
		return title;
	}

	public void setCommentRatioText(String title) {
		this.title = title;
	}

	/**
	 * getClassType returns videoUrl, the last field, and getCommentRatioText above returns title.
	 */
	public String getClassType() {
		return videoUrl;
	}

	public void setClassType(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
