/*
 * Plain serializable record of eleven String properties, each defaulting to an empty string, with
 * one getter and setter per field. ShuiKuangJNParser creates one instance per element of a JSON
 * "list" array. It sets every field from the key of the same name with optString, so absent keys
 * also arrive as "".
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

public class ShuiKuangJNEntity implements Serializable {
	private String rkrq = "";
	private String rkse = "";
	private String skssqq = "";
	private String skssqz = "";
	/**
	 * Underscored names such as spzl_dm match the JSON keys exactly. The parser spells each key
	 * out by hand, so renaming a field also means changing its key string there.
	 */
	private String spzl_dm = "";
	private String spzl_mc = "";
	private String xtspxh = "";
	private String ybtse = "";
	private String yssphm = "";
	private String zsxmdm = "";
	private String zsxmmc = "";
	public String getRkrq() {
		return rkrq;
	}
	public void setRkrq(String rkrq) {
		this.rkrq = rkrq;
	}
	public String getRkse() {
		return rkse;
	}
	public void setRkse(String rkse) {
		this.rkse = rkse;
	}
	public String getSkssqq() {
		return skssqq;
	}
	public void setSkssqq(String skssqq) {
		this.skssqq = skssqq;
	}
	public String getSkssqz() {
		return skssqz;
	}
	public void setSkssqz(String skssqz) {
		this.skssqz = skssqz;
	}
	public String getSpzl_dm() {
		return spzl_dm;
	}
	public void setSpzl_dm(String spzl_dm) {
		this.spzl_dm = spzl_dm;
	}
	public String getSpzl_mc() {
		return spzl_mc;
	}
	public void setSpzl_mc(String spzl_mc) {
		this.spzl_mc = spzl_mc;
	}
	public String getXtspxh() {
		return xtspxh;
	}
	public void setXtspxh(String xtspxh) {
		this.xtspxh = xtspxh;
	}
	public String getYbtse() {
		return ybtse;
	}
	public void setYbtse(String ybtse) {
		this.ybtse = ybtse;
	}
	public String getYssphm() {
		return yssphm;
	}
	public void setYssphm(String yssphm) {
		this.yssphm = yssphm;
	}
	public String getZsxmdm() {
		return zsxmdm;
	}
	public void setZsxmdm(String zsxmdm) {
		this.zsxmdm = zsxmdm;
	}
	public String getZsxmmc() {
		return zsxmmc;
	}
	public void setZsxmmc(String zsxmmc) {
		this.zsxmmc = zsxmmc;
	}
}
