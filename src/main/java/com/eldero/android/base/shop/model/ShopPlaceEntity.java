/*
 * Plain bean of text fields for one address: id, name, phone, place, postcode and the defaults
 * marker, all set and read without checks.
 */
package com.eldero.android.base.shop.model;

/**
 * 收货地址 (one infolist entry of address.jsp); Defaults is "1" for the default address.
 */
public class ShopPlaceEntity {
	private String id;
	private String name;
	private String phone;
	private String place;
	private String postcode;
	/**
	 * Kept as a string, so a test for the default address must compare text, for example
	 * "1".equals(getDefaults()), which also copes with a null value.
	 */
	private String defaults;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDefaults() {
		return defaults;
	}

	public void setDefaults(String defaults) {
		this.defaults = defaults;
	}

}
