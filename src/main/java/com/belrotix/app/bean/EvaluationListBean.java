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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
