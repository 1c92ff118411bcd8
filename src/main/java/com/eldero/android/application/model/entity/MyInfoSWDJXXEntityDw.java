package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * 税务登记信息 of a unit (单位), the twin of MyInfoSWDJXXEntityGt. Serializable so MyInfoSWDJXXParser can put it in a Bundle; Gson fills it by matching JSON keys to these field names.
 */
public class MyInfoSWDJXXEntityDw implements Serializable {
	private String nsrmc = "";
	private String scjydz = "";
	private String gjhy = "";
	private String djzclxmc = "";
	private String kyslrq = "";
	private String sykjzdmc = "";
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public String getScjydz() {
		return scjydz;
	}
	public void setScjydz(String scjydz) {
		this.scjydz = scjydz;
	}
	public String getGjhy() {
		return gjhy;
	}
	public void setGjhy(String gjhy) {
		this.gjhy = gjhy;
	}
	public String getDjzclxmc() {
		return djzclxmc;
	}
	public void setDjzclxmc(String djzclxmc) {
		this.djzclxmc = djzclxmc;
	}
	public String getKyslrq() {
		return kyslrq;
	}
	public void setKyslrq(String kyslrq) {
		this.kyslrq = kyslrq;
	}
	public String getSykjzdmc() {
		return sykjzdmc;
	}
	public void setSykjzdmc(String sykjzdmc) {
		this.sykjzdmc = sykjzdmc;
	}
}
