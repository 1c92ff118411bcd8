/*
 * Holds one handling record as three strings: date, handler and opinion.
 * LeaderMailboxContentAdapter shows each record as a row, and the fixed serialVersionUID keeps
 * serialized instances readable while the fields stay unchanged.
 */
package com.eldero.android.application.jiangsu.leaderbox.model.entity;

import java.io.Serializable;

public class LeaderMailboxContentEntity implements Serializable{

	private static final long serialVersionUID = -2895604265886204931L;
	
	private String handledate;
	private String handler;
	private String opinion;
	public String getHandledate() {
		return handledate;
	}
	public void setHandledate(String handledate) {
		this.handledate = handledate;
	}
	public String getHandler() {
		return handler;
	}
	public void setHandler(String handler) {
		this.handler = handler;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	
}
