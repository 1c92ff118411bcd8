/*
 * Holds one survey question: its id and name, an answer total, a type code and its list of answer
 * options.
 */
package com.eldero.android.base.researchOnLine.model;

import java.util.ArrayList;

/**
 * 调查的一道题目
 */
public class OnlineDetailEntity {

	private String titleId;

	private String titleName;

	/** 该题的答题总数 */
	private int total;

	/** 1 单选, 2 多选 */
	private String type;

	/**
	 * Null until set, so code that reads the answers must handle a missing list.
	 */
	private ArrayList<OnlineAnswerEntity> answerEntities;

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * A primitive int, so an unset total reads 0.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<OnlineAnswerEntity> getAnswerEntities() {
		return answerEntities;
	}

	public void setAnswerEntities(ArrayList<OnlineAnswerEntity> answerEntities) {
		this.answerEntities = answerEntities;
	}
}
