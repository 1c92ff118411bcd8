/*
 * Serializable holder of strings for one row of an account query result: account-wide values
 * (number, balance, from) plus one history record (id, date, business, amount, amount count).
 * AccountQueryParser creates one per element of the response array and copies the same
 * account-wide values into each, so all rows in one list share those fields. Accessors do no
 * conversion or validation, and every field stays null until its setter is called.
 */
package com.eldero.android.base.publicFunds.model;

import java.io.Serializable;

/**
 * 公积金账户查询 entity
 */
public class AccountQueryEntity  implements Serializable{
	/**
	 * A fixed version id means serialized instances are matched by this value rather than one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String PFA_number;
	private String PFA_balance;
	private String from;
	
	/**
	 * The history fields come from one element of the response array, not from the top-level
	 * object.
	 */
	private String history_id;
	private String history_date;
	private String history_business;
	private String history_amount;
	private String history_amountcount;
	
	public AccountQueryEntity() {
		super();
	}
	
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getPFA_number() {
		return PFA_number;
	}
	public void setPFA_number(String pFA_number) {
		PFA_number = pFA_number;
	}
	public String getPFA_balance() {
		return PFA_balance;
	}
	public void setPFA_balance(String pFA_balance) {
		PFA_balance = pFA_balance;
	}
	public String getHistory_id() {
		return history_id;
	}
	public void setHistory_id(String history_id) {
		this.history_id = history_id;
	}
	public String getHistory_date() {
		return history_date;
	}
	public void setHistory_date(String history_date) {
		this.history_date = history_date;
	}
	public String getHistory_business() {
		return history_business;
	}
	public void setHistory_business(String history_business) {
		this.history_business = history_business;
	}
	public String getHistory_amount() {
		return history_amount;
	}
	public void setHistory_amount(String history_amount) {
		this.history_amount = history_amount;
	}
	public String getHistory_amountcount() {
		return history_amountcount;
	}
	public void setHistory_amountcount(String history_amountcount) {
		this.history_amountcount = history_amountcount;
	}
	
	
}
