/*
 * Plain bean for one splash picture: the image address, its text and its link, each set and read
 * as a string with no checks.
 */
package com.eldero.android.base.splash.model;

/**
 * 闪屏图片实体，对应闪屏接口 pics 中的一项
 */
public class SplashEntity {

	private String infoImg;// 图片地址（pic）
	private String text;// 文字
	private String link;// 链接

	public String getInfoImg() {
		return infoImg;
	}

	public void setInfoImg(String infoImg) {
		this.infoImg = infoImg;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
