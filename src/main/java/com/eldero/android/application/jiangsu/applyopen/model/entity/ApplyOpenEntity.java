/*
 * Holds one apply-open reply as plain string fields with getters and setters. Every field starts
 * null, so callers check for null rather than for empty text. It is Serializable and holds only
 * String fields, so an instance can be carried in an Intent or Bundle.
 */
package com.eldero.android.application.jiangsu.applyopen.model.entity;

import java.io.Serializable;

/**
 * 依申请公开的应答：提交后的流水号与查询密码，或查询到的办理状态。
 * An error reply fills only result and message; a "data" reply leaves result null.
 */
public class ApplyOpenEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible edits to the
	 * class, where a computed one would change with them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No code here links alert, result and message; which of them a reply fills is decided where
	 * the entity is populated.
	 */
	private String alert;
	private String lsh;
	private String vc_verifycode;
	private String result;
	private String message;
	private String sqr;
	private String sqsj;
	private String tjdw;
	private String nrms;
	private String bldw;
	private String blqk;

	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public String getLsh() {
		return lsh;
	}
	public void setLsh(String lsh) {
		this.lsh = lsh;
	}
	public String getVc_verifycode() {
		return vc_verifycode;
	}
	public void setVc_verifycode(String vc_verifycode) {
		this.vc_verifycode = vc_verifycode;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSqr() {
		return sqr;
	}
	public void setSqr(String sqr) {
		this.sqr = sqr;
	}
	public String getSqsj() {
		return sqsj;
	}
	public void setSqsj(String sqsj) {
		this.sqsj = sqsj;
	}
	public String getTjdw() {
		return tjdw;
	}
	public void setTjdw(String tjdw) {
		this.tjdw = tjdw;
	}
	public String getNrms() {
		return nrms;
	}
	public void setNrms(String nrms) {
		this.nrms = nrms;
	}
	public String getBldw() {
		return bldw;
	}
	public void setBldw(String bldw) {
		this.bldw = bldw;
	}
	public String getBlqk() {
		return blqk;
	}
	public void setBlqk(String blqk) {
		this.blqk = blqk;
	}
}
