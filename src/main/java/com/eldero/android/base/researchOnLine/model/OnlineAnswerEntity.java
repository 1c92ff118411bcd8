/*
 * Holds one answer option's id, its text and how many people chose it; OnlineDetailEntity groups
 * these per question.
 */
package com.eldero.android.base.researchOnLine.model;

/**
 * 调查题目的一个答案
 */
public class OnlineAnswerEntity {

	private String answerId;

	private String answerTitle;

	/** 选择该答案的人数 */
	private int answerNum;

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswerTitle() {
		return answerTitle;
	}

	public void setAnswerTitle(String answerTitle) {
		this.answerTitle = answerTitle;
	}

	/**
	 * A primitive int, so an unset count reads 0 rather than null.
	 */
	public int getAnswerNum() {
		return answerNum;
	}

	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}
}
