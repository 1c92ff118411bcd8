/*
 * Pairs a category id with its display name. Both fields stay null when their key is missing from
 * the data.
 */
package com.eldero.android.base.fact.model;

import java.io.Serializable;

/**
 * 爆料分类. 由 Gson 从分类接口的数组填充, 字段名即 JSON 键名
 */
public class FactSortsEntity implements Serializable {

	/**
	 * Fixed, so serialized copies stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String classid;

	private String classname;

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
}
