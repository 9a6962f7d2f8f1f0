/*
 * Serializable record of one post whose fields are public apart from signature, so callers can
 * read them directly as well as through the setters. Every setter except setReplies writes a field
 * named differently from itself, and setReplies stores the given list reference. age, city and
 * level have no accessor and are reached only as public fields.
 */
package com.belrotix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post of the arts circle with its praises and replies (app/tweet/*); JsonUtils.parseFriends
 * decides which key lands in which field.
 */
public class Friend implements Serializable {

	private static final long serialVersionUID = 1L;

	public String avatar;
	public String birthday;
	public String country;
	public String email;
	public String location;
	public String nickname;
	public String note;
	public boolean online;
	public String phone;
	public String province;
	public String realName;
	public String remark;
	/**
	 * Null until setReplies stores the caller's list.
	 */
	public ArrayList<Reply> replies;
	private String signature;
	/**
	 * userId is an int reached through getId and setId, while getUserId returns the String
	 * location.
	 */
	public int userId;
	public int age;
	public String city;
	public int level;

	public void setRealName(String avatar) {
		this.avatar = avatar;
	}

	public void setResourceList(String birthday) {
		this.birthday = birthday;
	}

	public void setTime(String country) {
		this.country = country;
	}

	public void setLocation(String email) {
		this.email = email;
	}

	public String getUserId() {
		return location;
	}

	public void setUserId(String location) {
		this.location = location;
	}

	public void setImgPath(String nickname) {
		this.nickname = nickname;
	}

	public void setPraiserIds(String note) {
		this.note = note;
	}

	/**
	 * setPraised writes the boolean online, which is false until set.
	 */
	public void setPraised(boolean online) {
		this.online = online;
	}

	public void setShareUrl(String phone) {
		this.phone = phone;
	}

	public void setContent(String province) {
		this.province = province;
	}

	public void setStuff(String realName) {
		this.realName = realName;
	}

	public void setPraiserNames(String remark) {
		this.remark = remark;
	}

	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
	}

	public String getClassName() {
		return signature;
	}

	public void setClassName(String signature) {
		this.signature = signature;
	}

	public int getId() {
		return userId;
	}

	public void setId(int userId) {
		this.userId = userId;
	}
}
