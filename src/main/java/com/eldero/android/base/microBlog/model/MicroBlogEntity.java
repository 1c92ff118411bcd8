/*
 * Plain serializable holder for one microblog post; each field is set and read through its own
 * getter and setter with no checks, so any field can be null (or zero for the time) until it is
 * set.
 */
package com.eldero.android.base.microBlog.model;

import java.io.Serializable;

/**
 * 一条微博. Weibotime is in milliseconds; Istransform is "true" for a repost.
 */
public class MicroBlogEntity implements Serializable {
	/**
	 * Fixed version id: serialized entries stay readable across builds only while field changes
	 * stay compatible, and changing this number makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String weiboid;
	private String username;
	private String weibofrom;
	private String weibopic;
	private String weibobigpic;
	private String weiboresid;
	private String weibosubtext;
	private String weibotext;
	/**
	 * Kept as a primitive long, so an entry whose time was never set reads back as 0 rather than
	 * null.
	 */
	private long weibotime;
	private String headurl;
	/**
	 * Stored as text, not a boolean: "true".equals(getIstransform()) works when the field was
	 * never set, while calling equals on the field itself fails on null.
	 */
	private String istransform;

	public String getWeiboid() {
		return weiboid;
	}

	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getWeibofrom() {
		return weibofrom;
	}

	public void setWeibofrom(String weibofrom) {
		this.weibofrom = weibofrom;
	}

	public String getWeibopic() {
		return weibopic;
	}

	public void setWeibopic(String weibopic) {
		this.weibopic = weibopic;
	}

	public String getWeibobigpic() {
		return weibobigpic;
	}

	public void setWeibobigpic(String weibobigpic) {
		this.weibobigpic = weibobigpic;
	}

	public String getWeiboresid() {
		return weiboresid;
	}

	public void setWeiboresid(String weiboresid) {
		this.weiboresid = weiboresid;
	}

	public String getWeibosubtext() {
		return weibosubtext;
	}

	public void setWeibosubtext(String weibosubtext) {
		this.weibosubtext = weibosubtext;
	}

	public String getWeibotext() {
		return weibotext;
	}

	public void setWeibotext(String weibotext) {
		this.weibotext = weibotext;
	}

	public long getWeibotime() {
		return weibotime;
	}

	public void setWeibotime(long weibotime) {
		this.weibotime = weibotime;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getIstransform() {
		return istransform;
	}

	public void setIstransform(String istransform) {
		this.istransform = istransform;
	}

}
