package com.belrotix.app.bean;

/**
 * Login or profile answer: the result and the user.
 */
public class LoginUserBean {

	private Result result;
	private User user;

	public void setResult(Result result) {
		this.result = result;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
