/*
 * Plain holder for a housing fund loan account lookup, with every field kept as a string and set
 * without checks. Each instance carries the loan summary fields together with a single set of
 * history_ values. It does not implement Serializable, unlike PublicFundsEntity, so it cannot be
 * put into an Intent as a Serializable extra.
 */
package com.eldero.android.base.publicFunds.model;

/**
 * 公积金贷款账户查询 entity
 */
public class PersonalLoanEntity {
	private String from;
	/**
	 * Amounts are text, so sorting or summing needs parsing first; compared as strings, "9" sorts
	 * after "10".
	 */
	private String loanAmount;
	private String loanDeadline;
	private String principalamount;
	private String lastRepayMonth;
	/**
	 * The history_ fields hold one history entry per instance, so a longer history needs one
	 * object per entry.
	 */
	private String history_id;
	private String history_date;
	private String history_summary;
	private String history_period;
	private String history_amountcount;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}

	public String getLoanDeadline() {
		return loanDeadline;
	}

	public void setLoanDeadline(String loanDeadline) {
		this.loanDeadline = loanDeadline;
	}

	public String getPrincipalamount() {
		return principalamount;
	}

	public void setPrincipalamount(String principalamount) {
		this.principalamount = principalamount;
	}

	public String getLastRepayMonth() {
		return lastRepayMonth;
	}

	public void setLastRepayMonth(String lastRepayMonth) {
		this.lastRepayMonth = lastRepayMonth;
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

	public String getHistory_summary() {
		return history_summary;
	}

	public void setHistory_summary(String history_summary) {
		this.history_summary = history_summary;
	}

	public String getHistory_period() {
		return history_period;
	}

	public void setHistory_period(String history_period) {
		this.history_period = history_period;
	}

	public String getHistory_amountcount() {
		return history_amountcount;
	}

	public void setHistory_amountcount(String history_amountcount) {
		this.history_amountcount = history_amountcount;
	}

}
