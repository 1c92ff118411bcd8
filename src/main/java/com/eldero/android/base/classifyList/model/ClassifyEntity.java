/*
 * Holds one channel column or list item, as filled from server JSON by ClassifyParserJson and
 * cached by ClassifyData. Each String field matches a resource table column of the same name, and
 * orderid is the only numeric one. Strings stay null when the JSON omits their key, and orderid
 * stays 0. isSubscribed, oprtime and topid are never written to or read from the table by
 * ClassifyData.
 */
package com.eldero.android.base.classifyList.model;

import java.io.Serializable;

/**
 * Implements Serializable so an entity can go through Java serialization; every field is a String
 * or a primitive, which serialize as they are.
 */
public class ClassifyEntity implements Serializable{
	
	/**
	 * resourceId 当前界面栏目或条目的id
	 */
	private String resourceId;
	/**
	 * resourceName 当前界面栏目或条目的名字
	 */
	private String resourceName;
	/**
	 * resourcetype 当前条目所对应的资源类型
	 */
	private String resourceType;
	/**
	 * commontype 当前条目对应的跳转方式
	 */
	private String commonType;
	/**
	 * hudongtype 当前条目的跳转类型
	 */
	private String hudongType;
	/**
	 * hudongurl 跳转对应的链接url
	 */
	private String hudongUrl;
	/**
	 * cateimgurl 条目的图标url
	 */
	private String cateimgUrl;
	/**
	 * islogin 当前条目是否需要登陆
	 */
	private String islogin;
	/**
	 * bannerid 当前资源条目对应的bannerid
	 */
	private String bannerid;
	/**
	 * parid 当前条目的父id
	 */
	private String parid;
	/**
	 * orderid 当前条目的排序顺序
	 */
	private int orderid;
	/**
	 * channelid 当前条目的频道id
	 */
	private String channelid;
	/**
	 * weibotype 微博类型
	 */
	private String weibotype;
	/**
	 * isSubscribed 是否已订阅
	 */
	private boolean isSubscribed;
	/**
	 * Kept only in memory: ClassifyParserJson never sets it and ClassifyData neither stores nor
	 * restores it.
	 */
	private String oprtime;
	/**
	 * Like oprtime, an int that stays 0 unless some caller sets it.
	 */
	private int topid;

	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getResourceName() {
		return resourceName;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getCommonType() {
		return commonType;
	}
	public void setCommonType(String commonType) {
		this.commonType = commonType;
	}
	public String getHudongType() {
		return hudongType;
	}
	public void setHudongType(String hudongType) {
		this.hudongType = hudongType;
	}
	public String getHudongUrl() {
		return hudongUrl;
	}
	public void setHudongUrl(String hudongUrl) {
		this.hudongUrl = hudongUrl;
	}
	public String getCateimgUrl() {
		return cateimgUrl;
	}
	public void setCateimgUrl(String cateimgUrl) {
		this.cateimgUrl = cateimgUrl;
	}
	public String getIslogin() {
		return islogin;
	}
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
	public int getOrderid() {
		return orderid;
	}
	/**
	 * Receives the integer parsed from JSON or the column read back by queryResource; lower values
	 * are listed first.
	 */
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public String getBannerid() {
		return bannerid;
	}
	public void setBannerid(String bannerid) {
		this.bannerid = bannerid;
	}
	public String getParid() {
		return parid;
	}
	public void setParid(String parid) {
		this.parid = parid;
	}
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getWeibotype() {
		return weibotype;
	}
	public void setWeibotype(String weibotype) {
		this.weibotype = weibotype;
	}
	public boolean isSubscribed() {
		return isSubscribed;
	}
	public void setSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}
	public String getOprtime() {
		return oprtime;
	}
	public void setOprtime(String oprtime) {
		this.oprtime = oprtime;
	}
	public int getTopid() {
		return topid;
	}
	public void setTopid(int topid) {
		this.topid = topid;
	}
	
}
