/*
 * Plain holder for one category cell: an id, the name PhoneMainGridAdapter shows, and the image
 * address it loads; every field starts null.
 */
package com.eldero.android.base.phoneNum.model;

/**
 * 号码通分类 (one cell of the grid).
 */
public class PhoneNumGridEntity {
	private String id;
	private String name;
	private String imgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

}
