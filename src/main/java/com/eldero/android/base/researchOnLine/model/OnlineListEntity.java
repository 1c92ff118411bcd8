/*
 * Holds one entry of the survey list. ReSearchOnlineAdapter shows titleStr, startTime and endTime
 * and turns surveyState into a label; it reads no other field. Every field is a string that starts
 * null.
 */
package com.eldero.android.base.researchOnLine.model;

/**
 * 网上调查列表的一项
 */
public class OnlineListEntity {

	private String surveyID;

	private String titleStr;

	private String startTime;

	private String endTime;

	/**
	 * Kept as text; the adapter labels only "1" and "2", and any other value, including null,
	 * gives an empty label.
	 */
	private String surveyState;

	private String orderid;

	private String topid;

	private String time;

	public String getSurveyID() {
		return surveyID;
	}

	public void setSurveyID(String surveyID) {
		this.surveyID = surveyID;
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

	public String getSurveyState() {
		return surveyState;
	}

	public void setSurveyState(String surveyState) {
		this.surveyState = surveyState;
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
}
