/*
 * Serializable holder for visit, comment and like counts and the liked flag, all kept as strings.
 */
package com.eldero.android.base.praise;

import java.io.Serializable;

/**
 * 点赞相关信息：访问数、评论数、点赞数、是否已点赞
 */
public class PariseNumEntity implements Serializable {

	/**
	 * Each field starts as an empty string rather than null, so a getter returns "" until its
	 * setter runs, unless that setter is passed null.
	 */
	private String visitnum = "";
	private String commentnum = "";
	private String goodnum = "";
	private String isgood = "";

	public String getVisitnum() {
		return visitnum;
	}

	public void setVisitnum(String visitnum) {
		this.visitnum = visitnum;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getGoodnum() {
		return goodnum;
	}

	public void setGoodnum(String goodnum) {
		this.goodnum = goodnum;
	}

	public String getIsgood() {
		return isgood;
	}

	public void setIsgood(String isgood) {
		this.isgood = isgood;
	}
}
