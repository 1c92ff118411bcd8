/*
 * Holds one credit-grade lookup result as three strings; each starts empty, so a getter returns ""
 * rather than null until its setter runs.
 */
package com.eldero.android.application.model.entity;

/**
 * 信用等级查询结果, filled by XinyongDJCxParser (same key names).
 */
public class XinyongDJCxEntity {
	private String nsrmc = "";
	private String nsrsbh = "";
	private String pdnd = "";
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
	public String getPdnd() {
		return pdnd;
	}
	public void setPdnd(String pdnd) {
		this.pdnd = pdnd;
	}
}
