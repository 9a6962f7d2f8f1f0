/*
 * Holds the logged-in user's profile and session values as Strings, with one setter for each of
 * fourteen fields. All fields except expireIn, phone and shareCode also have a getter. Several
 * accessors sit on fields of other names: getUserArea returns avatar, getUserAge returns birthday,
 * getClassAddress returns mobile and getUserAvatar returns nickname.
 */
package com.belrotix.app.bean;

/**
 * Login user. AppContext keeps it as properties (loginUser/getUser).
 */
public class User {

	private String avatar;
	private String birthday;
	private String email;
	private String expireIn;
	private String loginName;
	private String mobile;
	private String nickname;
	private String phone;
	private String realName;
	private String sex;
	private String shareCode;
	private String signature;
	private String token;
	private String userId;

	public String getUserArea() {
		return avatar;
	}

	public void setUserArea(String avatar) {
		this.avatar = avatar;
	}

	public String getUserAge() {
		return birthday;
	}

	public void setUserAge(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExpireIn(String expireIn) {
		this.expireIn = expireIn;
	}

	/**
	 * getUserName returns loginName, while getRealName below returns realName.
	 */
	public String getUserName() {
		return loginName;
	}

	public void setUserName(String loginName) {
		this.loginName = loginName;
	}

	public String getClassAddress() {
		return mobile;
	}

	public void setClassAddress(String mobile) {
		this.mobile = mobile;
	}

	public String getUserAvatar() {
		return nickname;
	}

	public void setUserAvatar(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserSex() {
		return sex;
	}

	public void setUserSex(String sex) {
		this.sex = sex;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	/**
	 * getRefreshToken returns signature, which is kept apart from token, the field getToken
	 * returns.
	 */
	public String getRefreshToken() {
		return signature;
	}

	public void setRefreshToken(String signature) {
		this.signature = signature;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * getToken and getUserId return the stored Strings as given. Nothing here checks them against
	 * expireIn.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
