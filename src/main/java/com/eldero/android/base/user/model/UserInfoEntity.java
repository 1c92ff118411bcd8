/*
 * Serializable bean of the logged-in user's text fields (id, name, head image address, phone,
 * email, type, password and code), set and read without checks.
 */
package com.eldero.android.base.user.model;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfoEntity implements Serializable {

	/**
	 * A fixed version id keeps stored or passed instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;

	private String userName;

	private String headUrl;

	private String phone;

	private String email;

	/**
	 * Type and code are free text, and nothing here limits them to particular values.
	 */
	private String type;

	private String password;

	private String code;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
