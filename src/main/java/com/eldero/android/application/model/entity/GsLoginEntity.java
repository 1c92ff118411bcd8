/*
 * Serializable holder for one individual-income-tax user record, with every value kept as a string
 * and defaulting to "" and accessed through plain getters and setters.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * 类说明 个税用户数据
 */
public class GsLoginEntity implements Serializable{

	/**
	 * The field name starts with capitals, so the getter is getIDcard while the setter parameter
	 * is named idcard.
	 */
	private String IDcard = "";//身份证
	private String mobile = "";//手机号
	/**
	 * Flags such as mobileisvalid and sfyz_tx are stored as raw strings, not booleans, so a caller
	 * has to compare their text.
	 */
	private String mobileisvalid = "";//手机是否有效标志
	private String realname = "";//用户姓名
	private String regdate = "";//注册时间
	private String sfyz_tx = "";//是否验证
	private String status = "";//状态
	/**
	 * The token is held only as text here; nothing in this class checks or refreshes it.
	 */
	private String token = "";//令牌
	private String username = "";//用户名
	private String yh_dm = "";//用户代码
	private String zhdlsj = "";//最后登录时间
	public String getIDcard() {
		return IDcard;
	}
	/**
	 * The parameter name differs from the field, so the assignment needs no this. qualifier.
	 */
	public void setIDcard(String idcard) {
		IDcard = idcard;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobileisvalid() {
		return mobileisvalid;
	}
	public void setMobileisvalid(String mobileisvalid) {
		this.mobileisvalid = mobileisvalid;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public String getSfyz_tx() {
		return sfyz_tx;
	}
	public void setSfyz_tx(String sfyz_tx) {
		this.sfyz_tx = sfyz_tx;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getYh_dm() {
		return yh_dm;
	}
	public void setYh_dm(String yh_dm) {
		this.yh_dm = yh_dm;
	}
	public String getZhdlsj() {
		return zhdlsj;
	}
	public void setZhdlsj(String zhdlsj) {
		this.zhdlsj = zhdlsj;
	}

}
