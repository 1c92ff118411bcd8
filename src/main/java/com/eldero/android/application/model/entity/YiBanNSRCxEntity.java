/*
 * Carries one general-taxpayer lookup result as four string properties, with plain getters and
 * setters and no other logic.
 */
package com.eldero.android.application.model.entity;

/**
 * 一般纳税人查询结果, filled by YiBanNSRCxParser (same key names).
 */
public class YiBanNSRCxEntity {
	/**
	 * Every field starts empty, so a value never set reads back as "" and not null.
	 */
	private String nsrmc = "";
	private String nsrsbh = "";
	private String nsrzg = "";
	private String rzrq = "";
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
	public String getNsrzg() {
		return nsrzg;
	}
	public void setNsrzg(String nsrzg) {
		this.nsrzg = nsrzg;
	}
	public String getRzrq() {
		return rzrq;
	}
	public void setRzrq(String rzrq) {
		this.rzrq = rzrq;
	}
}
