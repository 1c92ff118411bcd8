/*
 * Plain serializable record of twenty String properties, each starting as an empty string and
 * reached only through one getter and setter apiece. MyInfoZGRDXXParser builds a list of these
 * with Gson from the elements of a JSON "list" array. Each JSON key is matched to the field of the
 * identical name, underscores included.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

public class ZiGeRdEntity implements Serializable {
	/**
	 * The "" initializers survive Gson parsing for missing keys because Gson creates the object
	 * through the implicit no-arg constructor before assigning the keys it finds. A key present in
	 * the JSON overwrites its default.
	 */
	private String dkbz="";
	private String lrr_dm="";
	private String lrr_mc="";
	private String lrrq="";
	private String nsr_swjg_dm="";
	private String nsr_swjg_mc="";
	private String nsrdzdah="";
	private String nsrzg_dm="";
	private String nsrzg_mc="";
	private String rdrq="";
	private String swjg_dm="";
	private String swjg_mc="";
	private String wspzxh="";
	private String xgr_dm="";
	private String xgr_mc="";
	private String xgrq="";
	/**
	 * Paired fields such as yxq_q and yxq_z hold the raw strings from the JSON. Nothing here
	 * parses or compares them, so any format or ordering check belongs to the caller.
	 */
	private String yxq_q="";
	private String yxq_z="";
	private String zzsrdjb_dm="";
	private String zzsrdjb_mc="";
	/**
	 * Gson writes fields by reflection and bypasses these accessors, so validation placed in a
	 * setter would not run during parsing.
	 */
	public String getDkbz() {
		return dkbz;
	}
	public void setDkbz(String dkbz) {
		this.dkbz = dkbz;
	}
	public String getLrr_dm() {
		return lrr_dm;
	}
	public void setLrr_dm(String lrr_dm) {
		this.lrr_dm = lrr_dm;
	}
	public String getLrr_mc() {
		return lrr_mc;
	}
	public void setLrr_mc(String lrr_mc) {
		this.lrr_mc = lrr_mc;
	}
	public String getLrrq() {
		return lrrq;
	}
	public void setLrrq(String lrrq) {
		this.lrrq = lrrq;
	}
	public String getNsr_swjg_dm() {
		return nsr_swjg_dm;
	}
	public void setNsr_swjg_dm(String nsr_swjg_dm) {
		this.nsr_swjg_dm = nsr_swjg_dm;
	}
	public String getNsr_swjg_mc() {
		return nsr_swjg_mc;
	}
	public void setNsr_swjg_mc(String nsr_swjg_mc) {
		this.nsr_swjg_mc = nsr_swjg_mc;
	}
	public String getNsrdzdah() {
		return nsrdzdah;
	}
	public void setNsrdzdah(String nsrdzdah) {
		this.nsrdzdah = nsrdzdah;
	}
	public String getNsrzg_dm() {
		return nsrzg_dm;
	}
	public void setNsrzg_dm(String nsrzg_dm) {
		this.nsrzg_dm = nsrzg_dm;
	}
	public String getNsrzg_mc() {
		return nsrzg_mc;
	}
	public void setNsrzg_mc(String nsrzg_mc) {
		this.nsrzg_mc = nsrzg_mc;
	}
	public String getRdrq() {
		return rdrq;
	}
	public void setRdrq(String rdrq) {
		this.rdrq = rdrq;
	}
	public String getSwjg_dm() {
		return swjg_dm;
	}
	public void setSwjg_dm(String swjg_dm) {
		this.swjg_dm = swjg_dm;
	}
	public String getSwjg_mc() {
		return swjg_mc;
	}
	public void setSwjg_mc(String swjg_mc) {
		this.swjg_mc = swjg_mc;
	}
	public String getWspzxh() {
		return wspzxh;
	}
	public void setWspzxh(String wspzxh) {
		this.wspzxh = wspzxh;
	}
	public String getXgr_dm() {
		return xgr_dm;
	}
	public void setXgr_dm(String xgr_dm) {
		this.xgr_dm = xgr_dm;
	}
	public String getXgr_mc() {
		return xgr_mc;
	}
	public void setXgr_mc(String xgr_mc) {
		this.xgr_mc = xgr_mc;
	}
	public String getXgrq() {
		return xgrq;
	}
	public void setXgrq(String xgrq) {
		this.xgrq = xgrq;
	}
	public String getYxq_q() {
		return yxq_q;
	}
	public void setYxq_q(String yxq_q) {
		this.yxq_q = yxq_q;
	}
	public String getYxq_z() {
		return yxq_z;
	}
	public void setYxq_z(String yxq_z) {
		this.yxq_z = yxq_z;
	}
	public String getZzsrdjb_dm() {
		return zzsrdjb_dm;
	}
	public void setZzsrdjb_dm(String zzsrdjb_dm) {
		this.zzsrdjb_dm = zzsrdjb_dm;
	}
	public String getZzsrdjb_mc() {
		return zzsrdjb_mc;
	}
	public void setZzsrdjb_mc(String zzsrdjb_mc) {
		this.zzsrdjb_mc = zzsrdjb_mc;
	}
}
