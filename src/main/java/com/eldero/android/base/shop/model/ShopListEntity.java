/*
 * Serializable bean of text fields for one shop item, filled by setters and read by getters;
 * ShopListAdapter reads its title, subtext, price, old price, buyer number and picture for each
 * row.
 */
package com.eldero.android.base.shop.model;

import java.io.Serializable;

/**
 * 商品 (one infolist entry of listapi.jsp).
 */
public class ShopListEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String subtext;
	/**
	 * Held as text; ShopListAdapter appends it to a fixed suffix without parsing it, so any string
	 * shows exactly as given.
	 */
	private String number;
	private String time;
	private String standard;
	/**
	 * ShopListAdapter passes this to ImageLoadUtil.loadNetImage as the image address.
	 */
	private String picture;
	/**
	 * ShopListAdapter shows this only when it is non-null, with the currency sign in front.
	 */
	private String oldprice;
	/**
	 * Text, not a number, so any arithmetic on prices must parse it first.
	 */
	private String price;
	private String cpirce;
	private String place;
	private String phone;
	private String url;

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

	public String getSubtext() {
		return subtext;
	}

	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCpirce() {
		return cpirce;
	}

	public void setCpirce(String cpirce) {
		this.cpirce = cpirce;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
