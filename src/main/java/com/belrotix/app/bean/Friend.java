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
	public ArrayList<Reply> replies;
	private String signature;
	public int userId;
	public int age;
	public String city;
	public int level;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
