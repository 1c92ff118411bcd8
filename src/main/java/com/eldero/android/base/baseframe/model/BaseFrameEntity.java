/*
 * Carries one channel's settings as plain strings with no initializers, so anything left unset
 * reads as null. The numeric codes in Type, Coltype and Commontype are stored as text, so a check
 * against them must compare strings such as "1", not numbers. Because it is Serializable, a whole
 * entity can go into a Bundle or Intent extra.
 */
package com.eldero.android.base.baseframe.model;

import java.io.Serializable;

/**
 * 框架频道实体，对应频道接口 channels 中的一项，也是 channels 表的一行
 */
public class BaseFrameEntity implements Serializable {

	/**
	 * The field names start with a capital letter, while the accessors use the usual getId/setId
	 * form. Anything that maps by field name must therefore use Id, Name and so on.
	 */
	private String Id;// 频道id
	private String Name;// 频道名称
	private String Type;// 0 左右切换栏目，1 按 coltype 打开
	private String Coltype;// 1 多级栏目，2 信息列表，3 互动
	private String Commontype;// 列表样式：2 带banner，3 卡片
	private String HudongType;// 互动类型
	private String HudongUrl;// 互动地址
	private String FirstPic;// 频道图标
	private String Bannerid;// banner id
	private String Islogin;// 是否需要登录
	private String Orderid;// 排序
	private String Havenew;// 是否有更新
	private String Weibotype;// 微博类型

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getColtype() {
		return Coltype;
	}

	public void setColtype(String coltype) {
		Coltype = coltype;
	}

	public String getCommontype() {
		return Commontype;
	}

	public void setCommontype(String commontype) {
		Commontype = commontype;
	}

	public String getHudongType() {
		return HudongType;
	}

	public void setHudongType(String hudongType) {
		HudongType = hudongType;
	}

	public String getHudongUrl() {
		return HudongUrl;
	}

	public void setHudongUrl(String hudongUrl) {
		HudongUrl = hudongUrl;
	}

	public String getFirstPic() {
		return FirstPic;
	}

	public void setFirstPic(String firstPic) {
		FirstPic = firstPic;
	}

	public String getBannerid() {
		return Bannerid;
	}

	public void setBannerid(String bannerid) {
		Bannerid = bannerid;
	}

	public String getIslogin() {
		return Islogin;
	}

	public void setIslogin(String islogin) {
		Islogin = islogin;
	}

	public String getOrderid() {
		return Orderid;
	}

	public void setOrderid(String orderid) {
		Orderid = orderid;
	}

	public String getHavenew() {
		return Havenew;
	}

	public void setHavenew(String havenew) {
		Havenew = havenew;
	}

	public String getWeibotype() {
		return Weibotype;
	}

	public void setWeibotype(String weibotype) {
		Weibotype = weibotype;
	}
}
