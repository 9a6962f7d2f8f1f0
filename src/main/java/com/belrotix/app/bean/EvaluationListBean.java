/*
 * Serializable record of one evaluation with seven strings; each field has one getter and setter
 * pair, and only the userName pair carries the field's own name.
 */
package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * One evaluation (app/teacher/evaluatelist); JsonUtils.fillEvaluationList decides which key lands
 * in which field.
 */
public class EvaluationListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String avatar;
	private String content;
	private String createTime;
	private String id;
	private String score;
	private String teacherName;
	private String userName;

	/**
	 * getEvaluateTime returns avatar, while createTime is reached through EvaluateOntime below.
	 */
	public String getEvaluateTime() {
		return avatar;
	}

	public void setEvaluateTime(String avatar) {
		this.avatar = avatar;
	}

	public String getEvaluateNote() {
		return content;
	}

	public void setEvaluateNote(String content) {
		this.content = content;
	}

	public String getEvaluateOntime() {
		return createTime;
	}

	public void setEvaluateOntime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * getUserAvatar returns id, so what setUserAvatar stores lands in id.
	 */
	public String getUserAvatar() {
		return id;
	}

	public void setUserAvatar(String id) {
		this.id = id;
	}

	/**
	 * EvaluateFace holds score and EvaluatePrepare holds teacherName.
	 */
	public String getEvaluateFace() {
		return score;
	}

	public void setEvaluateFace(String score) {
		this.score = score;
	}

	public String getEvaluatePrepare() {
		return teacherName;
	}

	public void setEvaluatePrepare(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
