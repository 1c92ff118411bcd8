/*
 * Holds one list item; the banner and card adapters pass it to ListIntentMethod when an item is
 * tapped. Every String field starts null. commentnum starts at 0, and read and collection start at
 * false, so an item whose filler skips them counts as unread and uncollected, with no comments.
 */
package com.eldero.android.base.infolist.model;

import java.io.Serializable;

/**
 * 信息列表中的一条信息
 */
public class InfoListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 栏目id */
	private String resourceId;

	/** 栏目名称 */
	private String resName;

	/** 信息id (titleid) */
	private String infoId;

	/** 标题 (titletext) */
	private String infotitle;

	/** 摘要 (titlesubtext) */
	private String titleSubtext;

	/** 副标题 (subtitle) */
	private String subTilte;

	/** 图片地址, 多张以逗号分隔 */
	private String imageurl;

	/** 来源 */
	private String source;

	/** 时间 */
	private String time;

	/** 收藏时间 */
	private String collectionTime;

	/** 消息推送时间 */
	private String sendtime;

	/** 链接地址 */
	private String url;

	/** 正文地址 */
	private String contentUrl;

	/** 下载地址 */
	private String downUrl;

	/** 排序号 */
	private String orderId;

	/** 置顶号 */
	private String topId;

	/** 位置类型 */
	private String poitype;

	/** 地址 */
	private String address;

	/** 经纬度 */
	private String poiLocation;

	/** 专题id */
	private String ztid;

	/** 专题名称 */
	private String zname;

	/** 信息类型 */
	private String infoType;

	/** 列表样式 */
	private String listType;

	/** 卡片标签id */
	private String tagid;

	/** 卡片标签名称 */
	private String tagname;

	/** 评论数 */
	private int commentnum;

	/** 是否已读 */
	private boolean read;

	/** 是否已收藏 */
	private boolean collection;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	/**
	 * Text, not a number, so two ids are compared with equals.
	 */
	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfotitle() {
		return infotitle;
	}

	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}

	public String getTitleSubtext() {
		return titleSubtext;
	}

	public void setTitleSubtext(String titleSubtext) {
		this.titleSubtext = titleSubtext;
	}

	/**
	 * The accessors keep the field's spelling, subTilte, so renaming the field means renaming both
	 * accessors.
	 */
	public String getSubTilte() {
		return subTilte;
	}

	public void setSubTilte(String subTilte) {
		this.subTilte = subTilte;
	}

	public String getImageurl() {
		return imageurl;
	}

	/**
	 * A comma-separated value such as "a.jpg,b.jpg" is stored whole; the banner and card adapters
	 * split it and show only "a.jpg".
	 */
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * time, collectionTime and sendtime are independent text fields; none of them is derived from
	 * another.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * contentUrl, url and downUrl are separate addresses, each null until set.
	 */
	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * orderId and topId are text, so sorting on them compares strings: "10" sorts before "9"
	 * unless they are parsed first.
	 */
	public String getTopId() {
		return topId;
	}

	public void setTopId(String topId) {
		this.topId = topId;
	}

	public String getPoitype() {
		return poitype;
	}

	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPoiLocation() {
		return poiLocation;
	}

	public void setPoiLocation(String poiLocation) {
		this.poiLocation = poiLocation;
	}

	public String getZtid() {
		return ztid;
	}

	public void setZtid(String ztid) {
		this.ztid = ztid;
	}

	public String getZname() {
		return zname;
	}

	public void setZname(String zname) {
		this.zname = zname;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	/**
	 * listType and infoType are text codes; this class does not interpret them.
	 */
	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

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

	public int getCommentnum() {
		return commentnum;
	}

	/**
	 * An int here, while ContentEntity keeps its comment count as text, so moving a count between
	 * them needs a parse or a format.
	 */
	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public boolean isRead() {
		return read;
	}

	/**
	 * Changes only this object's flag; nothing else is updated.
	 */
	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isCollection() {
		return collection;
	}

	/**
	 * Changes only this object's flag; nothing else is updated.
	 */
	public void setCollection(boolean collection) {
		this.collection = collection;
	}
}
