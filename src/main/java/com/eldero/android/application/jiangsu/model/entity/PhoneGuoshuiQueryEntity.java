package com.eldero.android.application.jiangsu.model.entity;

/**
 * One 12366 query row (own queries, or a knowledge item), filled by PhoneGuoshuiService from the
 * keys createdate, id, queryNumber, title and date.
 */
public class PhoneGuoshuiQueryEntity {

	private String createdate;
	private String id;
	private String queryNumber;
	private String title;
	private String date;

	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQueryNumber() {
		return queryNumber;
	}
	public void setQueryNumber(String queryNumber) {
		this.queryNumber = queryNumber;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

}
