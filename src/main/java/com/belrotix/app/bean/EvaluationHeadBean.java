/*
 * Serializable summary of eight strings for one teacher's evaluations; every setter writes a field
 * whose name differs from its own, and five fields can also be read back through a matching
 * getter.
 */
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

	/**
	 * setEvaUserNum fills avatar, setUserId fills id and setEvaNum fills nickname.
	 */
	public void setEvaUserNum(String avatar) {
		this.avatar = avatar;
	}

	public String getEvaFaceIndex() {
		return courseName;
	}

	public void setEvaFaceIndex(String courseName) {
		this.courseName = courseName;
	}

	public String getEvaOntimeIndex() {
		return createTime;
	}

	public void setEvaOntimeIndex(String createTime) {
		this.createTime = createTime;
	}

	public void setUserId(String id) {
		this.id = id;
	}

	public void setEvaNum(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * getTotal returns remark as stored text; no sum is computed.
	 */
	public String getTotal() {
		return remark;
	}

	public void setTotal(String remark) {
		this.remark = remark;
	}

	/**
	 * EvaAssessIndex uses score and EvaPrepareIndex uses teacherName.
	 */
	public String getEvaAssessIndex() {
		return score;
	}

	public void setEvaAssessIndex(String score) {
		this.score = score;
	}

	public String getEvaPrepareIndex() {
		return teacherName;
	}

	public void setEvaPrepareIndex(String teacherName) {
		this.teacherName = teacherName;
	}
}
