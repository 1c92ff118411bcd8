/*
 * Serializable holder for a social insurance lookup result: personal details, employer and status,
 * a month, and five insurance fields, all as strings set without checks.
 */
package com.eldero.android.base.shebaoInfo.model;

import java.io.Serializable;

/**
 * 社保查询结果 entity
 */
public class SheBaoEntity implements Serializable {
	/**
	 * Fixed version id: serialized objects stay readable across builds only while field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String from;
	private String name;
	private String cardId;
	private String identifyId;
	private String unit;
	private String state;
	private String month;
	/**
	 * The five insurance fields are text and must be parsed before any arithmetic.
	 */
	private String endowment;
	private String medical;
	private String unemployment;
	private String injury;
	private String birth;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getIdentifyId() {
		return identifyId;
	}

	public void setIdentifyId(String identifyId) {
		this.identifyId = identifyId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getEndowment() {
		return endowment;
	}

	public void setEndowment(String endowment) {
		this.endowment = endowment;
	}

	public String getMedical() {
		return medical;
	}

	public void setMedical(String medical) {
		this.medical = medical;
	}

	public String getUnemployment() {
		return unemployment;
	}

	public void setUnemployment(String unemployment) {
		this.unemployment = unemployment;
	}

	public String getInjury() {
		return injury;
	}

	public void setInjury(String injury) {
		this.injury = injury;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

}
