/*
 * Holds one reported item with its attachments, author and reply. Only picpath, audiopath,
 * videopath and headurl have initializers. The rest are Strings that start null, so reading title
 * or content before they are set gives null. time, createtime and replaytime are separate text
 * fields, each filled on its own.
 */
package com.eldero.android.base.fact.model;

import java.io.Serializable;

/**
 * 一条爆料. 没有的附件和头像为 "" (列表按 "" 判断有无)
 */
public class FactEntity implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String title;

	private String classify;

	private String time;

	private String clienttype;

	/**
	 * The "" default covers only fields that are never set. A setter given null still stores null,
	 * and a check that compares with "" would then treat the attachment as present.
	 */
	private String picpath = "";

	private String audiopath = "";

	private String videopath = "";

	private String headurl = "";

	private String name;

	/**
	 * isreply and audittag are text, so any check of their state compares strings.
	 */
	private String isreply;

	private String audittag;

	private String content;

	private String replaycontent;

	private String createtime;

	private String replaytime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getClienttype() {
		return clienttype;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getAudiopath() {
		return audiopath;
	}

	public void setAudiopath(String audiopath) {
		this.audiopath = audiopath;
	}

	public String getVideopath() {
		return videopath;
	}

	public void setVideopath(String videopath) {
		this.videopath = videopath;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsreply() {
		return isreply;
	}

	public void setIsreply(String isreply) {
		this.isreply = isreply;
	}

	public String getAudittag() {
		return audittag;
	}

	public void setAudittag(String audittag) {
		this.audittag = audittag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplaycontent() {
		return replaycontent;
	}

	public void setReplaycontent(String replaycontent) {
		this.replaycontent = replaycontent;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getReplaytime() {
		return replaytime;
	}

	public void setReplaytime(String replaytime) {
		this.replaytime = replaytime;
	}
}
