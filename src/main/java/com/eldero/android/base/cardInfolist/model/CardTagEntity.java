/*
 * Plain holder for one card-list tag, pairing the tag's own id and name with a resourceid and
 * resname. Every field is a String with no initializer, so unset values read as null. orderid and
 * time are text, not numbers.
 */
package com.eldero.android.base.cardInfolist.model;

/**
 * 卡片列表的一个标签
 */
public class CardTagEntity {

	private String tagid;

	private String tagname;

	private String resourceid;

	private String resname;

	private String time;

	private String orderid;

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getResname() {
		return resname;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
