/*
 * Holds one abnormal-household query result as five string fields with accessors.
 */
package com.eldero.android.application.model.entity;

/**
 * 非正常户查询结果, filled by AbnormalXXCxParser from the reply body (same key names).
 */
public class AbnormalXXCxEntity {
	/**
	 * Each field starts as "", so one that no setter touches reads back as empty text rather than
	 * null; a setter given null still stores null.
	 */
	private String fzchxx = "";
	private String nsrmc = "";
	private String nsrsbh = "";
	private String nsrzt = "";
	private String rzrq = "";
	public String getFzchxx() {
		return fzchxx;
	}
	public void setFzchxx(String fzchxx) {
		this.fzchxx = fzchxx;
	}
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public String getNsrsbh() {
		return nsrsbh;
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	public String getNsrzt() {
		return nsrzt;
	}
	public void setNsrzt(String nsrzt) {
		this.nsrzt = nsrzt;
	}
	public String getRzrq() {
		return rzrq;
	}
	public void setRzrq(String rzrq) {
		this.rzrq = rzrq;
	}
}
