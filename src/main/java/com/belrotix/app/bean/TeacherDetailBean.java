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

	public void setAge(String age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public ArrayList<TeacherDetailBannerBean> getBannerList() {
		return bannerList;
	}

	public void setBannerList(ArrayList<TeacherDetailBannerBean> bannerList) {
		this.bannerList = bannerList;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
