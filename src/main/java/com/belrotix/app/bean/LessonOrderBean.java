/*
 * Serializable holder for one order with nineteen String fields, declared alphabetically with
 * accessors in the same order. Each accessor is named for an order value other than the field it
 * touches, so the parser's choice of setter decides where a key lands. Values are stored and
 * returned as given.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Order (app/order/getorderlist, getorderdetail); JsonUtils.parseLessonOrders decides which key
 * lands in which field.
 */
public class LessonOrderBean implements Serializable {

	/**
	 * Fixed at 1 so Java serialization treats stored or passed instances as compatible. It must
	 * change if the field set changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	private String amount;
	private String courseId;
	private String courseName;
	private String createTime;
	private String discount;
	private String invoiceNo;
	private String invoiceTitle;
	private String orderNo;
	private String payAmount;
	private String payMethod;
	private String payStatus;
	private String payTime;
	private String refundStatus;
	private String refundTime;
	private String remark;
	private String studentName;
	private String studentPhone;
	private String teacherName;

	/**
	 * setAddress and setClassAddress, which writes invoiceNo, have no matching getters. Every
	 * other field has a get and set pair.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * getStatus returns amount. Other order accessors also map onto fields named for something
	 * else: for example, getOrderId returns payMethod and getPriceTotal returns orderNo.
	 */
	public String getStatus() {
		return amount;
	}

	public void setStatus(String amount) {
		this.amount = amount;
	}

	public String getMode() {
		return courseId;
	}

	public void setMode(String courseId) {
		this.courseId = courseId;
	}

	public String getClassTeachType() {
		return courseName;
	}

	public void setClassTeachType(String courseName) {
		this.courseName = courseName;
	}

	public String getOrderTradeNo() {
		return createTime;
	}

	public void setOrderTradeNo(String createTime) {
		this.createTime = createTime;
	}

	public String getTeacherId() {
		return discount;
	}

	public void setTeacherId(String discount) {
		this.discount = discount;
	}

	public void setClassAddress(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getClassNote() {
		return invoiceTitle;
	}

	public void setClassNote(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getPriceTotal() {
		return orderNo;
	}

	public void setPriceTotal(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTeacherAvatar() {
		return payAmount;
	}

	public void setTeacherAvatar(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getOrderId() {
		return payMethod;
	}

	public void setOrderId(String payMethod) {
		this.payMethod = payMethod;
	}

	/**
	 * getTeacherName returns payStatus. A value set through setTeacherName therefore comes back
	 * only from this getter, not from the teacherName field.
	 */
	public String getTeacherName() {
		return payStatus;
	}

	public void setTeacherName(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getClassTitle() {
		return payTime;
	}

	public void setClassTitle(String payTime) {
		this.payTime = payTime;
	}

	public String getRefundPhone() {
		return refundStatus;
	}

	public void setRefundPhone(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getClassId() {
		return refundTime;
	}

	public void setClassId(String refundTime) {
		this.refundTime = refundTime;
	}

	public String getPriceReal() {
		return remark;
	}

	public void setPriceReal(String remark) {
		this.remark = remark;
	}

	/**
	 * getTeacherPhone returns studentName and getPayHour returns teacherName. getPriceUnit,
	 * between them, returns studentPhone.
	 */
	public String getTeacherPhone() {
		return studentName;
	}

	public void setTeacherPhone(String studentName) {
		this.studentName = studentName;
	}

	public String getPriceUnit() {
		return studentPhone;
	}

	public void setPriceUnit(String studentPhone) {
		this.studentPhone = studentPhone;
	}

	public String getPayHour() {
		return teacherName;
	}

	public void setPayHour(String teacherName) {
		this.teacherName = teacherName;
	}
}
