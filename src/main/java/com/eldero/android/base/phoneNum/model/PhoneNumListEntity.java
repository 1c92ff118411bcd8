/*
 * Plain holder for one phone list row; PhoneNumListAdapter shows its name and number and loads its
 * picture from imgurl. Every field starts null and is set without checks.
 */
package com.eldero.android.base.phoneNum.model;

/**
 * 号码通列表 entry.
 */
public class PhoneNumListEntity {
	private String id;
	private String name;
	private String imgurl;
	private String num;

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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
