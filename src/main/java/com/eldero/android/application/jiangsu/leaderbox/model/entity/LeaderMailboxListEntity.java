/*
 * Plain holder for one mailbox list row, with four string fields and their accessors.
 */
package com.eldero.android.application.jiangsu.leaderbox.model.entity;

/**
 * One letter in the mailbox list: id, title, handling state and submit date.
 */
public class LeaderMailboxListEntity {

	/**
	 * Fields start null, unlike the entities here that default to "", so a getter returns null
	 * until its setter runs.
	 */
	private String id;
	private String title;
	private String state;
	private String submitdate;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSubmitdate() {
		return submitdate;
	}
	public void setSubmitdate(String submitdate) {
		this.submitdate = submitdate;
	}
}
