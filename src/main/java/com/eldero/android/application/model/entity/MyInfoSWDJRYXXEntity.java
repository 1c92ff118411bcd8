/*
 * Serializable record of the people attached to a taxpayer: the person who files taxes, the
 * finance officer, the legal representative and the tax agent. Each person has name, phone,
 * mobile, email and ID fields, plus a paired code and name for the ID type. The taxpayer's own
 * identification number is kept alongside them. Every field is a string that starts as "", and
 * nothing beyond plain getters and setters reads or changes them.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * 类说明 办税人员信息实体类
 */
public class MyInfoSWDJRYXXEntity implements Serializable{


  /**
   * Fields prefixed bsr_, together with bsrmc, describe the person who files taxes; each person
   * group follows the same pattern of phone, email, mobile, ID number and ID type.
   */
  private String bsr_dhhm = ""; //办税人电话号码
  private String bsr_dydz = ""; //办税人电子地址（EMAIL）
  private String bsr_yddhhm = ""; //办税人移动电话
  private String bsr_zjhm = ""; //办税人证件号码
  /**
   * The ID type is held twice, as a code (_dm) and as a display name (_mc); the two are set
   * separately and nothing here keeps them consistent.
   */
  private String bsr_zjlx_dm = ""; //办税人证件类型代码
  private String bsr_zjlx_mc = ""; //办税人证件类型名称
  private String bsrmc = "";//办税人名称 
  /**
   * Fields prefixed cwfzr_ belong to the finance officer, whose name is stored separately in
   * cwfzrmc.
   */
  private String cwfzr_dhhm = "" ;//财务负责人电话号码
  private String cwfzr_dydz = "" ;//财务负责人电子地址（EMAIL）
  private String cwfzr_yddhhm = "";//财务负责人移动电话 
  private String cwfzr_zjhm = "";//财务负责人证件号码 
  private String cwfzr_zjlx_dm = "";//财务负责人证件类型代码
  private String cwfzr_zjlx_mc = "";//财务负责人证件类型名称
  private String cwfzrmc = "";//财会负责人名称
  /**
   * The legal representative's name is fddbrmc, while the contact fields use fr_ and the ID-type
   * fields use frzjlx_ without an underscore, so the accessor names differ in the same way.
   */
  private String fddbrmc = "";//法定代表人名称
  private String fr_dhhm = "";//法人电话号码
  private String fr_dydz = "";//法人电子地址（EMAIL）
  private String fr_yddhhm = "";//法人移动电话
  private String fr_zjhm = "";//法人证件号码
  private String frzjlx_dm = "";//法人证件类型代码
  private String frzjlx_mc = "";//法人证件类型名称
  /**
   * nsrsbh is the taxpayer's own identification number, while swdlr_nsrsbh below belongs to the
   * tax agent.
   */
  private String nsrsbh = "";//纳税人识别号
  /**
   * The tax-agent group has phone, email, identification number and name, but no mobile or ID-type
   * fields.
   */
  private String swdlr_dhhm = "";//税务代理电话号码
  private String swdlr_dydz = "";//税务代理电子地址（EMAIL）
  private String swdlr_nsrsbh = "";//税务代理纳税人识别号
  private String swdlrmc = "";//税务代理人名称
  
  
  
  /**
   * Each accessor reads or writes its field directly, with no checks or conversion, so a null
   * passed to a setter replaces the "" default.
   */
  public String getBsr_dhhm() {
	return bsr_dhhm;
}
public void setBsr_dhhm(String bsr_dhhm) {
	this.bsr_dhhm = bsr_dhhm;
}
public String getBsr_dydz() {
	return bsr_dydz;
}
public void setBsr_dydz(String bsr_dydz) {
	this.bsr_dydz = bsr_dydz;
}
public String getBsr_yddhhm() {
	return bsr_yddhhm;
}
public void setBsr_yddhhm(String bsr_yddhhm) {
	this.bsr_yddhhm = bsr_yddhhm;
}
public String getBsr_zjhm() {
	return bsr_zjhm;
}
public void setBsr_zjhm(String bsr_zjhm) {
	this.bsr_zjhm = bsr_zjhm;
}
public String getBsr_zjlx_dm() {
	return bsr_zjlx_dm;
}
public void setBsr_zjlx_dm(String bsr_zjlx_dm) {
	this.bsr_zjlx_dm = bsr_zjlx_dm;
}
public String getBsr_zjlx_mc() {
	return bsr_zjlx_mc;
}
public void setBsr_zjlx_mc(String bsr_zjlx_mc) {
	this.bsr_zjlx_mc = bsr_zjlx_mc;
}
public String getBsrmc() {
	return bsrmc;
}
public void setBsrmc(String bsrmc) {
	this.bsrmc = bsrmc;
}
public String getCwfzr_dhhm() {
	return cwfzr_dhhm;
}
public void setCwfzr_dhhm(String cwfzr_dhhm) {
	this.cwfzr_dhhm = cwfzr_dhhm;
}
public String getCwfzr_dydz() {
	return cwfzr_dydz;
}
public void setCwfzr_dydz(String cwfzr_dydz) {
	this.cwfzr_dydz = cwfzr_dydz;
}
public String getCwfzr_yddhhm() {
	return cwfzr_yddhhm;
}
public void setCwfzr_yddhhm(String cwfzr_yddhhm) {
	this.cwfzr_yddhhm = cwfzr_yddhhm;
}
public String getCwfzr_zjhm() {
	return cwfzr_zjhm;
}
public void setCwfzr_zjhm(String cwfzr_zjhm) {
	this.cwfzr_zjhm = cwfzr_zjhm;
}
public String getCwfzr_zjlx_dm() {
	return cwfzr_zjlx_dm;
}
public void setCwfzr_zjlx_dm(String cwfzr_zjlx_dm) {
	this.cwfzr_zjlx_dm = cwfzr_zjlx_dm;
}
public String getCwfzr_zjlx_mc() {
	return cwfzr_zjlx_mc;
}
public void setCwfzr_zjlx_mc(String cwfzr_zjlx_mc) {
	this.cwfzr_zjlx_mc = cwfzr_zjlx_mc;
}
public String getCwfzrmc() {
	return cwfzrmc;
}
public void setCwfzrmc(String cwfzrmc) {
	this.cwfzrmc = cwfzrmc;
}
public String getFddbrmc() {
	return fddbrmc;
}
public void setFddbrmc(String fddbrmc) {
	this.fddbrmc = fddbrmc;
}
public String getFr_dhhm() {
	return fr_dhhm;
}
public void setFr_dhhm(String fr_dhhm) {
	this.fr_dhhm = fr_dhhm;
}
public String getFr_dydz() {
	return fr_dydz;
}
public void setFr_dydz(String fr_dydz) {
	this.fr_dydz = fr_dydz;
}
public String getFr_yddhhm() {
	return fr_yddhhm;
}
public void setFr_yddhhm(String fr_yddhhm) {
	this.fr_yddhhm = fr_yddhhm;
}
public String getFr_zjhm() {
	return fr_zjhm;
}
public void setFr_zjhm(String fr_zjhm) {
	this.fr_zjhm = fr_zjhm;
}
/**
 * These accessors keep the frzjlx_ spelling of the field names, unlike the fr_ contact accessors.
 */
public String getFrzjlx_dm() {
	return frzjlx_dm;
}
public void setFrzjlx_dm(String frzjlx_dm) {
	this.frzjlx_dm = frzjlx_dm;
}
public String getFrzjlx_mc() {
	return frzjlx_mc;
}
public void setFrzjlx_mc(String frzjlx_mc) {
	this.frzjlx_mc = frzjlx_mc;
}
public String getNsrsbh() {
	return nsrsbh;
}
public void setNsrsbh(String nsrsbh) {
	this.nsrsbh = nsrsbh;
}
public String getSwdlr_dhhm() {
	return swdlr_dhhm;
}
public void setSwdlr_dhhm(String swdlr_dhhm) {
	this.swdlr_dhhm = swdlr_dhhm;
}
public String getSwdlr_dydz() {
	return swdlr_dydz;
}
public void setSwdlr_dydz(String swdlr_dydz) {
	this.swdlr_dydz = swdlr_dydz;
}
/**
 * The agent's identification number is kept apart from nsrsbh, so setting one leaves the other
 * unchanged.
 */
public String getSwdlr_nsrsbh() {
	return swdlr_nsrsbh;
}
public void setSwdlr_nsrsbh(String swdlr_nsrsbh) {
	this.swdlr_nsrsbh = swdlr_nsrsbh;
}
public String getSwdlrmc() {
	return swdlrmc;
}
public void setSwdlrmc(String swdlrmc) {
	this.swdlrmc = swdlrmc;
}
/**
 * Explicit no-argument constructor; every field keeps its "" default until a setter is called.
 */
public MyInfoSWDJRYXXEntity() {
	super();
}



}
