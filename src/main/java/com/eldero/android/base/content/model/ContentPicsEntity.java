/*
 * Serializable holder for one picture of a picture article. All six fields are Strings that start
 * null.
 */
package com.eldero.android.base.content.model;

import java.io.Serializable;

/**
 * 图集文章中的一张图片及其标题、说明
 */
public class ContentPicsEntity implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String picUrl;
	private String source;
	private String time;
	private String titleId;
	private String titleSubText;
	private String titleText;

	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTitleId() {
		return titleId;
	}
	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	public String getTitleSubText() {
		return titleSubText;
	}
	public void setTitleSubText(String titleSubText) {
		this.titleSubText = titleSubText;
	}
	public String getTitleText() {
		return titleText;
	}
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
}
