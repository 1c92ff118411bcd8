/*
 * Holds one record as 28 String properties, each starting as an empty string and changed only
 * through its own getter and setter. MyInfoSWDJXXParser fills it with Gson from a JSON object when
 * its flag argument is 0. It then puts the object into an Android Bundle under the key "entity".
 * The class has no logic of its own: every value is stored and returned as given.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * Serializable is required by Bundle.putSerializable. Any field added here must itself be
 * serializable or be marked transient, or writing the Bundle out fails.
 */
public class MyInfoSWDJXXEntityGt implements Serializable {
	/**
	 * Every field starts as "" so a getter returns an empty string, not null, when the JSON lacked
	 * that key. Gson builds the object through the implicit no-arg constructor, so these
	 * initializers run before matching keys overwrite them.
	 */
	private String nsrmc = "";
	private String nsrsbh = "";
	private String djzclxmc = "";
	private String kyslrq = "";
	private String pzjg = "";
	private String scjyqxq = "";
	private String scjyqxz = "";
	private String zzlbmc = "";
	private String zzhm = "";
	private String zcdz = "";
	private String zcdyb = "";
	private String zcddhhm = "";
	private String scjydz = "";
	private String scjydyb = "";
	private String dhhm = "";
	private String hhrs = "";
	private String ggrs = "";
	private String gdrs = "";
	private String wzwz = "";
	private String gbhy = "";
	private String yzxm = "";
	private String gjorhj = "";
	private String gddh = "";
	private String yddh = "";
	private String dzyx = "";
	private String zjlxmc = "";
	private String zjhm = "";
	private String jyfm = "";
	/**
	 * Gson assigns fields directly by reflection rather than through these accessors. Logic added
	 * to a getter or setter is therefore skipped when the parser fills the object.
	 */
	public String getNsrmc() {
		return nsrmc;
	}
	/**
	 * A setter stores whatever it receives, null included, after which the matching getter returns
	 * null instead of the empty default.
	 */
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public String getNsrsbh() {
		return nsrsbh;
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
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
	public String getPzjg() {
		return pzjg;
	}
	public void setPzjg(String pzjg) {
		this.pzjg = pzjg;
	}
	public String getScjyqxq() {
		return scjyqxq;
	}
	public void setScjyqxq(String scjyqxq) {
		this.scjyqxq = scjyqxq;
	}
	public String getScjyqxz() {
		return scjyqxz;
	}
	public void setScjyqxz(String scjyqxz) {
		this.scjyqxz = scjyqxz;
	}
	public String getZzlbmc() {
		return zzlbmc;
	}
	public void setZzlbmc(String zzlbmc) {
		this.zzlbmc = zzlbmc;
	}
	public String getZzhm() {
		return zzhm;
	}
	public void setZzhm(String zzhm) {
		this.zzhm = zzhm;
	}
	public String getZcdz() {
		return zcdz;
	}
	public void setZcdz(String zcdz) {
		this.zcdz = zcdz;
	}
	public String getZcdyb() {
		return zcdyb;
	}
	public void setZcdyb(String zcdyb) {
		this.zcdyb = zcdyb;
	}
	public String getZcddhhm() {
		return zcddhhm;
	}
	public void setZcddhhm(String zcddhhm) {
		this.zcddhhm = zcddhhm;
	}
	public String getScjydz() {
		return scjydz;
	}
	public void setScjydz(String scjydz) {
		this.scjydz = scjydz;
	}
	public String getScjydyb() {
		return scjydyb;
	}
	public void setScjydyb(String scjydyb) {
		this.scjydyb = scjydyb;
	}
	public String getDhhm() {
		return dhhm;
	}
	public void setDhhm(String dhhm) {
		this.dhhm = dhhm;
	}
	public String getHhrs() {
		return hhrs;
	}
	public void setHhrs(String hhrs) {
		this.hhrs = hhrs;
	}
	public String getGgrs() {
		return ggrs;
	}
	public void setGgrs(String ggrs) {
		this.ggrs = ggrs;
	}
	public String getGdrs() {
		return gdrs;
	}
	public void setGdrs(String gdrs) {
		this.gdrs = gdrs;
	}
	public String getWzwz() {
		return wzwz;
	}
	public void setWzwz(String wzwz) {
		this.wzwz = wzwz;
	}
	public String getGbhy() {
		return gbhy;
	}
	public void setGbhy(String gbhy) {
		this.gbhy = gbhy;
	}
	public String getYzxm() {
		return yzxm;
	}
	public void setYzxm(String yzxm) {
		this.yzxm = yzxm;
	}
	public String getGjorhj() {
		return gjorhj;
	}
	public void setGjorhj(String gjorhj) {
		this.gjorhj = gjorhj;
	}
	public String getGddh() {
		return gddh;
	}
	public void setGddh(String gddh) {
		this.gddh = gddh;
	}
	public String getYddh() {
		return yddh;
	}
	public void setYddh(String yddh) {
		this.yddh = yddh;
	}
	public String getDzyx() {
		return dzyx;
	}
	public void setDzyx(String dzyx) {
		this.dzyx = dzyx;
	}
	public String getZjlxmc() {
		return zjlxmc;
	}
	public void setZjlxmc(String zjlxmc) {
		this.zjlxmc = zjlxmc;
	}
	public String getZjhm() {
		return zjhm;
	}
	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}
	public String getJyfm() {
		return jyfm;
	}
	public void setJyfm(String jyfm) {
		this.jyfm = jyfm;
	}
}
