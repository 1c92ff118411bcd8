/*
 * Holds three lists of strings, filled through its setters and read back through its getters.
 */
package com.eldero.android.base.shop.model;

import java.util.ArrayList;

/**
 * The three filter lists of colapi.jsp: classify, place and order.
 */
public class ShopClassifyEntity {
	/**
	 * The lists start empty, so the getters return an empty list rather than null until a setter
	 * stores something else; the setters keep the given list itself.
	 */
	private ArrayList<String> classify = new ArrayList<String>();
	private ArrayList<String> place = new ArrayList<String>();
	private ArrayList<String> order = new ArrayList<String>();

	public ArrayList<String> getClassify() {
		return classify;
	}

	public void setClassify(ArrayList<String> classify) {
		this.classify = classify;
	}

	public ArrayList<String> getPlace() {
		return place;
	}

	public void setPlace(ArrayList<String> place) {
		this.place = place;
	}

	public ArrayList<String> getOrder() {
		return order;
	}

	public void setOrder(ArrayList<String> order) {
		this.order = order;
	}

}
