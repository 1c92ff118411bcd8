/*
 * Holds one article. Only picsList has an initializer: it starts as an empty list, so it can be
 * iterated without a null check unless setPicsList is given null. Every other field is a String
 * that starts null, including commentnum and readnum, which are stored as text rather than
 * numbers.
 */
package com.eldero.android.base.content.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章正文：标题、副标题、时间（毫秒）、来源、正文 HTML、原文与下载地址、评论数等；图集文章另有图片列表
 */
public class ContentEntity implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String titleId;
	private String title;
	private String titleSubText;
	/**
	 * Separate from titleSubText; the two are set and read independently.
	 */
	private String subtitle;
	private String content;
	private String source;
	private String time;
	private String url;
	private String downUrl;
	/**
	 * Text, so arithmetic on the count needs a parse first.
	 */
	private String commentnum;
	private String readnum;
	private String poitype;
	private String poiLocation;
	private String address;
	/**
	 * Starts empty, and stays empty for an article whose filler adds no pictures.
	 */
	private ArrayList<ContentPicsEntity> picsList = new ArrayList<ContentPicsEntity>();

	public String getTitleId() {
		return titleId;
	}
	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleSubText() {
		return titleSubText;
	}
	public void setTitleSubText(String titleSubText) {
		this.titleSubText = titleSubText;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getCommentnum() {
		return commentnum;
	}
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}
	public String getReadnum() {
		return readnum;
	}
	public void setReadnum(String readnum) {
		this.readnum = readnum;
	}
	public String getPoitype() {
		return poitype;
	}
	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}
	public String getPoiLocation() {
		return poiLocation;
	}
	public void setPoiLocation(String poiLocation) {
		this.poiLocation = poiLocation;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public ArrayList<ContentPicsEntity> getPicsList() {
		return picsList;
	}
	public void setPicsList(ArrayList<ContentPicsEntity> picsList) {
		// Replaces the list reference; the list passed in is used directly, and passing null
		// undoes the empty default.
		this.picsList = picsList;
	}
}
