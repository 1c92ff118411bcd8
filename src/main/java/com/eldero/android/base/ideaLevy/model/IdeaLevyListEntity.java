/*
 * One Serializable class serves both shapes named above. A topic uses solicitationID, titleStr,
 * startTime, endTime, state, orderid, topid and time; an opinion uses titleName, opinionTime and
 * personName. No field has an initializer, so the fields of the other shape read as null, and a
 * reader must know which shape it holds.
 */
package com.eldero.android.base.ideaLevy.model;

import java.io.Serializable;

/**
 * 意见征集主题, 或主题下的一条意见 (TitleName, OpinionTime, PersonName)
 */
public class IdeaLevyListEntity implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String solicitationID;

	private String titleStr;

	private String startTime;

	private String endTime;

	/**
	 * state, orderid and topid are text, so ordering or state checks on them compare strings.
	 */
	private String state;

	private String orderid;

	private String topid;

	private String time;

	private String titleName;

	private String opinionTime;

	private String personName;

	public String getSolicitationID() {
		return solicitationID;
	}

	public void setSolicitationID(String solicitationID) {
		this.solicitationID = solicitationID;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getTopid() {
		return topid;
	}

	public void setTopid(String topid) {
		this.topid = topid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getOpinionTime() {
		return opinionTime;
	}

	public void setOpinionTime(String opinionTime) {
		this.opinionTime = opinionTime;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}
}
