/*
 * Plain Serializable holder for one comment. goodNum is an int and starts at 0; every String field
 * stays null until set.
 */
package com.eldero.android.base.comment.model;

import java.io.Serializable;

/**
 * 一条评论：评论 id、客户端类型（2 ios，3 android，4 ipad）、内容、时间（毫秒）、地址、头像、昵称、点赞数及本人是否已赞
 */
public class CommentListEntity implements Serializable {

	/**
	 * Fixed at 1, so serialized copies keep deserializing as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String commentId;
	private String clientType;
	private String context;
	private String infoTime;
	private String address;
	private String nameImage;
	private String name;
	private int goodNum;
	/**
	 * A String, so any check of the liked state compares text, not a boolean.
	 */
	private String isgood;

	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getInfoTime() {
		return infoTime;
	}
	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getNameImage() {
		return nameImage;
	}
	public void setNameImage(String nameImage) {
		this.nameImage = nameImage;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}
	public String getIsgood() {
		return isgood;
	}
	public void setIsgood(String isgood) {
		this.isgood = isgood;
	}
}
