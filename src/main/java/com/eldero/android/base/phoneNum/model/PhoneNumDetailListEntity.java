/*
 * Plain holder for one phone directory entry's name, image address, number and detail text; every
 * field starts null and is set without checks.
 */
package com.eldero.android.base.phoneNum.model;

/**
 * 号码通详情.
 */
public class PhoneNumDetailListEntity {
	private String name;
	private String imgurl;
	/**
	 * Kept as text, so leading zeros and separators survive.
	 */
	private String num;
	private String detail;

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

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
