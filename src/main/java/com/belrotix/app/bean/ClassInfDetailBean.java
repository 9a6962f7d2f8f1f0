package com.belrotix.app.bean;

import java.util.ArrayList;

/**
 * Class detail (app/course/v2/getclassinf); JsonUtils.parseClassDetail decides which key lands in
 * which field.
 */
public class ClassInfDetailBean {

	private String classCount;
	private ArrayList<CouponListBean> coupons;
	private String courseTitle;
	private String coverImage;
	private String description;
	private String duration;
	private String endDate;
	private String grade;
	private String level;
	private String originalPrice;
	private String price;
	private String startDate;
	private String studentCount;
	private String subject;
	private ArrayList<TeachPriceJsonBean> teachPrices;
	private String teacherAvatar;
	private String teacherName;

	public String getClassCount() {
		return classCount;
	}

	public void setClassCount(String classCount) {
		this.classCount = classCount;
	}

	public ArrayList<CouponListBean> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<CouponListBean> coupons) {
		this.coupons = coupons;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public ArrayList<TeachPriceJsonBean> getTeachPrices() {
		return teachPrices;
	}

	public void setTeachPrices(ArrayList<TeachPriceJsonBean> teachPrices) {
		this.teachPrices = teachPrices;
	}

	public String getTeacherAvatar() {
		return teacherAvatar;
	}

	public void setTeacherAvatar(String teacherAvatar) {
		this.teacherAvatar = teacherAvatar;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
