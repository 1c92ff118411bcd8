/*
 * Plain Serializable holder for one invoice purchase-and-balance record, with every value kept as
 * a string and read and written only through getters and setters.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * 类说明 领用结存购票数据
 */
public class FPXX_lyjcEntity implements Serializable{

	/**
	 * Counts such as sysl, fply and fpzs are stored as strings, so callers must parse them before
	 * doing any arithmetic, and all fields default to "".
	 */
	private String sysl = "";//上一期初购票数量
	private String rq = "";//日期
	private String fply = "";//剩余数量
	private String fpzldm = "";//发票种类代码
	private String fpzs = "";//发票种数
	private String fpmc = "";//发票名称
	private String fpdm = "";//发票代码
	public String getSysl() {
		return sysl;
	}
	public void setSysl(String sysl) {
		this.sysl = sysl;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getFply() {
		return fply;
	}
	public void setFply(String fply) {
		this.fply = fply;
	}
	public String getFpzldm() {
		return fpzldm;
	}
	public void setFpzldm(String fpzldm) {
		this.fpzldm = fpzldm;
	}
	public String getFpzs() {
		return fpzs;
	}
	public void setFpzs(String fpzs) {
		this.fpzs = fpzs;
	}
	public String getFpmc() {
		return fpmc;
	}
	public void setFpmc(String fpmc) {
		this.fpmc = fpmc;
	}
	public String getFpdm() {
		return fpdm;
	}
	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}



}
