/*
 * Holds one feedback entry as five string fields with accessors, and is Serializable so it can
 * travel in an Intent or Bundle.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

/**
 * 意见反馈实体，对应反馈列表接口 infolist 中的一项
 */
public class OpinionEntity implements Serializable {

	private String I_id = "";// 反馈id
	private String I_siteid = "";// 站点id
	private String Vc_feedback = "";// 反馈内容
	private String C_contact = "";// 联系方式
	/**
	 * The time stays a String; turning it into a date needs Long.parseLong, which throws on the ""
	 * default.
	 */
	private String Vc_createtime = "";// 创建时间（毫秒数）

	public String getI_id() {
		return I_id;
	}

	public void setI_id(String i_id) {
		// The parameter differs from the field only in case, so the plain assignment reaches the
		// field without this.
		I_id = i_id;
	}

	public String getI_siteid() {
		return I_siteid;
	}

	public void setI_siteid(String i_siteid) {
		I_siteid = i_siteid;
	}

	public String getVc_feedback() {
		return Vc_feedback;
	}

	public void setVc_feedback(String vc_feedback) {
		Vc_feedback = vc_feedback;
	}

	public String getC_contact() {
		return C_contact;
	}

	public void setC_contact(String c_contact) {
		C_contact = c_contact;
	}

	public String getVc_createtime() {
		return Vc_createtime;
	}

	public void setVc_createtime(String vc_createtime) {
		Vc_createtime = vc_createtime;
	}
}
