/*
 * Plain bean of text fields for one order. It holds the order's number, state and time; the item's
 * id, title, subtext, standard and picture; the price, number and allprice fields; the express
 * field; and the name, phone, place and postcode fields. Unlike ShopListEntity it is not
 * Serializable, so it cannot be passed as a Serializable extra as it stands.
 */
package com.eldero.android.base.shop.model;

/**
 * 订单 (one infolist entry of paylist.jsp).
 */
public class ShopOrderEntity {
	private String ordernumber;
	private String state;
	private String time;
	/**
	 * Id, title, subtext, standard and picture have the same names as fields of ShopListEntity.
	 */
	private String id;
	private String title;
	private String subtext;
	private String standard;
	/**
	 * Price, number and allprice are all strings, and nothing here checks that allprice agrees
	 * with price and number, so callers that need totals must parse and compare them.
	 */
	private String price;
	private String number;
	private String allprice;
	private String picture;
	private String express;
	/**
	 * Name, phone, place and postcode have the same names as the fields of ShopPlaceEntity, so
	 * values can be copied across field by field.
	 */
	private String name;
	private String phone;
	private String place;
	private String fptt;
	private String postcode;

	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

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

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getFptt() {
		return fptt;
	}

	public void setFptt(String fptt) {
		this.fptt = fptt;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

}
