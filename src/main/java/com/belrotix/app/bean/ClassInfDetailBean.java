/*
 * Holds the detail of one class: fifteen strings plus two lists, coupons of CouponListBean and
 * prices of TeachPriceJsonBean. Every getter and setter pair shares one field, but for most pairs
 * the accessor's name and the field's name differ, so code moving data in or out must follow the
 * pairs rather than the field names. The list setters keep the caller's list reference, so later
 * changes to that list show through the getters.
 */
package com.belrotix.app.bean;

import java.util.ArrayList;

/**
 * Class detail (app/course/v2/getclassinf); JsonUtils.parseClassDetail decides which key lands in
 * which field.
 */
public class ClassInfDetailBean {

	private String classCount;
	/**
	 * setCoupons stores the given list object, and getCoupons returns null until it has been
	 * called.
	 */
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
	/**
	 * Filled by setPriceList and read by getPriceList as the same reference; null until set.
	 */
	private ArrayList<TeachPriceJsonBean> teachPrices;
	private String teacherAvatar;
	private String teacherName;

	/**
	 * Returns classCount, the value setEstimatedBeginTime stored.
	 */
	public String getEstimatedBeginTime() {
		return classCount;
	}

	public void setEstimatedBeginTime(String classCount) {
		this.classCount = classCount;
	}

	public ArrayList<CouponListBean> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<CouponListBean> coupons) {
		this.coupons = coupons;
	}

	/**
	 * Reads courseTitle, so what setUserNumberEnroll stores comes back here.
	 */
	public String getUserNumberEnroll() {
		return courseTitle;
	}

	public void setUserNumberEnroll(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	/**
	 * getMinHour and setMinHour work on description, while the MinUserNumber pair below works on
	 * duration.
	 */
	public String getMinHour() {
		return description;
	}

	public void setMinHour(String description) {
		this.description = description;
	}

	public String getMinUserNumber() {
		return duration;
	}

	public void setMinUserNumber(String duration) {
		this.duration = duration;
	}

	/**
	 * The ClassNumber pair holds endDate, and the ClassTitle pair below holds grade.
	 */
	public String getClassNumber() {
		return endDate;
	}

	public void setClassNumber(String endDate) {
		this.endDate = endDate;
	}

	public String getClassTitle() {
		return grade;
	}

	public void setClassTitle(String grade) {
		this.grade = grade;
	}

	public String getClassCrowd() {
		return level;
	}

	public void setClassCrowd(String level) {
		this.level = level;
	}

	/**
	 * EstimatedTime holds originalPrice while ImgUrl holds price, so the two prices stay in
	 * separate fields.
	 */
	public String getEstimatedTime() {
		return originalPrice;
	}

	public void setEstimatedTime(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getImgUrl() {
		return price;
	}

	public void setImgUrl(String price) {
		this.price = price;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getUserNumber() {
		return studentCount;
	}

	public void setUserNumber(String studentCount) {
		this.studentCount = studentCount;
	}

	public String getClassAddress() {
		return subject;
	}

	public void setClassAddress(String subject) {
		this.subject = subject;
	}

	public ArrayList<TeachPriceJsonBean> getPriceList() {
		return teachPrices;
	}

	public void setPriceList(ArrayList<TeachPriceJsonBean> teachPrices) {
		this.teachPrices = teachPrices;
	}

	/**
	 * MaxHour carries teacherAvatar and DefaultHour carries teacherName.
	 */
	public String getMaxHour() {
		return teacherAvatar;
	}

	public void setMaxHour(String teacherAvatar) {
		this.teacherAvatar = teacherAvatar;
	}

	public String getDefaultHour() {
		return teacherName;
	}

	public void setDefaultHour(String teacherName) {
		this.teacherName = teacherName;
	}
}
