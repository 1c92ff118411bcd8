/*
 * Holds an invoice-check result as three string fields with accessors.
 */
package com.eldero.android.application.model.entity;

/**
 * 发票查验结果, filled by FaPiaoCyParser; lingyongdate holds the key "lgrq" (领购日期).
 */
public class FaPiaoCyEntity {
	/**
	 * All three default to "", so a field that is never set reads back as empty text, not null.
	 */
	private String lingyongdate = "";
	private String nsrmc = "";
	private String nsrsbh = "";
	public String getLingyongdate() {
		return lingyongdate;
	}
	public void setLingyongdate(String lingyongdate) {
		this.lingyongdate = lingyongdate;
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
}
