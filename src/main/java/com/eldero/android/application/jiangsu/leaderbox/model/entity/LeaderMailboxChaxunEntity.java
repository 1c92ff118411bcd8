/*
 * Holds one query result pair, a transaction number and a query code, which
 * LeaderMailboxChaxunAdapter shows in its two text views.
 */
package com.eldero.android.application.jiangsu.leaderbox.model.entity;

public class LeaderMailboxChaxunEntity {

	private String transactno;
	private String querycode;

	public String getTransactno() {
		return transactno;
	}
	public void setTransactno(String transactno) {
		this.transactno = transactno;
	}
	public String getQuerycode() {
		return querycode;
	}
	public void setQuerycode(String querycode) {
		this.querycode = querycode;
	}

}
