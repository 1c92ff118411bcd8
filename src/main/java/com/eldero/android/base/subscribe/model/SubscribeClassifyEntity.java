/*
 * Plain bean for one subscribe category: id, name, order number and background colour.
 */
package com.eldero.android.base.subscribe.model;

/**
 * 订阅分类
 */
public class SubscribeClassifyEntity {

	/** 分类id */
	private String classid;

	/** 分类名称 */
	private String classname;

	/** 排序号 */
	private int orderid;

	/** 分类背景色 */
	private String classbgcolor;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	/**
	 * The order number is an int, so it is 0 when it has never been set.
	 */
	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	/**
	 * SubscribeClassifyAdapter passes this to Color.parseColor; a value it cannot parse, or null,
	 * makes the selected row white.
	 */
	public String getClassbgcolor() {
		return classbgcolor;
	}

	public void setClassbgcolor(String classbgcolor) {
		this.classbgcolor = classbgcolor;
	}
}
