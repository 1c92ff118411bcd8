/*
 * Plain Serializable record of one invoice-type purchase qualification, with every value held as a
 * string behind getters and setters.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * 类说明 领用资格查询数据
 */
public class FPXX_lyzgEntity implements Serializable{

	/**
	 * Quantities and limits here (cpzgsl, mclyzdsl, mylyzdsl, zgkpxe) are strings, so a caller
	 * must convert them before comparing; every field starts as "".
	 */
	private String cpzgsl = "";//初拼资格数量
	private String fpzldm = "";//发票种类代码
	private String fpzlmc = "";//发票种类名称
	private String hzrq = "";//核准日期
	private String mclyzdsl = "";//每次领用最大数量
	private String mylyzdsl = "";//每月领用最大数量
	/**
	 * yxbz holds the validity flag as raw text; nothing here interprets its value.
	 */
	private String yxbz = "";//有效标志
	private String zgkpxe = "";//单张发票最高限额
	public String getCpzgsl() {
		return cpzgsl;
	}
	public void setCpzgsl(String cpzgsl) {
		this.cpzgsl = cpzgsl;
	}
	public String getFpzldm() {
		return fpzldm;
	}
	public void setFpzldm(String fpzldm) {
		this.fpzldm = fpzldm;
	}
	public String getFpzlmc() {
		return fpzlmc;
	}
	public void setFpzlmc(String fpzlmc) {
		this.fpzlmc = fpzlmc;
	}
	public String getHzrq() {
		return hzrq;
	}
	public void setHzrq(String hzrq) {
		this.hzrq = hzrq;
	}
	public String getMclyzdsl() {
		return mclyzdsl;
	}
	public void setMclyzdsl(String mclyzdsl) {
		this.mclyzdsl = mclyzdsl;
	}
	public String getMylyzdsl() {
		return mylyzdsl;
	}
	public void setMylyzdsl(String mylyzdsl) {
	
		this.mylyzdsl = mylyzdsl;
	}
	public String getYxbz() {
	
		return yxbz;
	}
	public void setYxbz(String yxbz) {
		
		this.yxbz = yxbz;
	}
	public String getZgkpxe() {
		
		return zgkpxe;
	}
	public void setZgkpxe(String zgkpxe) {
		
		this.zgkpxe = zgkpxe;
	}

}
