package com.belrotix.app.bean;

import java.io.Serializable;

/**
 * Teacher evaluation summary (app/teacher/evaluate); JsonUtils.parseEvaluationHead decides which
 * key lands in which field.
 */
public class EvaluationHeadBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String avatar;
	private String courseName;
	private String createTime;
	private String id;
	private String nickname;
	private String remark;
	private String score;
	private String teacherName;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
}
