/*
 * Holds one tax-calendar entry as string fields plus an int sequence number, filled through
 * setters and Serializable as a whole.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * 类说明    纳税日历日期信息bean
 */
public class BanshuiCanlendarEntity implements Serializable{
	
	/**
	 * Every string field starts as "", so a getter returns "" rather than null until a setter
	 * stores something else.
	 */
	private String nsqx_dm = "";		//		申报日期限类型代码
	private String sb_xm = "";	//申报或缴款
	private String sbqx  = "";//申报期限
	private String jkqx = "";//缴款期限
	private String sssq_q = "";//税所属期起
	private String sssq_z = "";//税所属期止
	/**
	 * xh defaults to 0 when never set.
	 */
	private int xh = 0;//序号
	
	public String getSbqx() {
		return sbqx;
	}

	public void setSbqx(String sbqx) {
		this.sbqx = sbqx;
	}

	public String getJkqx() {
		return jkqx;
	}

	public void setJkqx(String jkqx) {
		this.jkqx = jkqx;
	}

	public int getXh() {
		return xh;
	}

	public void setXh(int xh) {
		this.xh = xh;
	}

	public String getNsqx_dm() {
		return nsqx_dm;
	}

	public void setNsqx_dm(String nsqx_dm) {
		this.nsqx_dm = nsqx_dm;
	}
	
	public String getSb_xm() {
		return sb_xm;
	}

	public void setSb_xm(String sb_xm) {
		this.sb_xm = sb_xm;
	}

	public String getSssq_q() {
		return sssq_q;
	}

	public void setSssq_q(String sssq_q) {
		this.sssq_q = sssq_q;
	}

	public String getSssq_z() {
		return sssq_z;
	}

	public void setSssq_z(String sssq_z) {
		this.sssq_z = sssq_z;
	}

	/**
	 * Only the period start and end, the period-type code and sb_xm are printed; sbqx, jkqx and xh
	 * are left out.
	 */
	@Override
	public String toString() {
		return "所属日期起:" + getSssq_q()
				+ ",所属日期止:" + getSssq_z() 
				+ ",纳税期限代码" + getNsqx_dm() 
				+ ",申报内容:" + getSb_xm();
	}
}
