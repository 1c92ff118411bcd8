/*
 * Parses the personal loan response into PersonalLoanEntity rows and publishes them through static
 * fields shared by all callers. Each element of "accountinfo" becomes one row holding its
 * repayment history values. Every row also receives the same top-level loan values. When the
 * top-level object carries a non-null errorCode, errorCode and errorMsg are stored instead, and
 * false is returned.
 */
package com.eldero.android.base.publicFunds.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonLoanParser {
	public static String errorCode;
	public static String errorMsg;
	public static ArrayList<PersonalLoanEntity> loanlist;
	
	public static boolean parseLoan(String str) throws JSONException {
		boolean flag = false;
		// The list is recreated on every call, so a false result leaves it empty rather than
		// holding older rows.
		loanlist = new ArrayList<PersonalLoanEntity>();
		// A response equal to "outime" returns false before any JSON parsing.
		if (!"outime".equals(str)) {
			JSONObject jsonObject = new JSONObject(str);
			if (jsonObject.isNull("errorCode")) {
				// A missing or non-array "accountinfo" throws JSONException, which
				// PersonLoanService reports as code 0.
				JSONArray loanJson = jsonObject.getJSONArray("accountinfo");
				for (int i = 0; i < loanJson.length(); i++) {
					// Elements are reparsed from their string form; one whose text is empty is
					// skipped, so the list can be shorter than the array.
					if (loanJson.get(i) != null&&loanJson.get(i).toString().length() != 0) {
						JSONObject temppJson = new JSONObject(loanJson.get(i).toString());
						PersonalLoanEntity loan = new PersonalLoanEntity();
						// 还款历史数据信息
						if (!temppJson.isNull("infoid")) {
							loan.setHistory_id(temppJson.getString("infoid"));
						}
						if (!temppJson.isNull("date")) {
							loan.setHistory_date(temppJson.getString("date"));
						}
						// JSON keys map to differently named setters: subtext to summary, nper to
						// period, stopdate to deadline, principal to principal amount, and
						// recentdate to last repay month.
						if (!temppJson.isNull("subtext")) {
							loan.setHistory_summary(temppJson.getString("subtext"));
						}
						if (!temppJson.isNull("nper")) {
							loan.setHistory_period(temppJson.getString("nper"));
						}
						if (!temppJson.isNull("amountcount")) {
							loan.setHistory_amountcount(temppJson.getString("amountcount"));
						}
						// 贷款信息
						if (!jsonObject.isNull("from")) {
							loan.setFrom(jsonObject.getString("from"));
					    }
						if (!jsonObject.isNull("loanamount")) {
							loan.setLoanAmount(jsonObject.getString("loanamount"));
					    }
						if (!jsonObject.isNull("stopdate")) {
							loan.setLoanDeadline(jsonObject.getString("stopdate"));
					    }
						if (!jsonObject.isNull("principal")) {
							loan.setPrincipalamount(jsonObject.getString("principal"));
					    }
						if (!jsonObject.isNull("recentdate")) {
							loan.setLastRepayMonth(jsonObject.getString("recentdate"));
					    }
						loanlist.add(loan);
					}
				}
				flag = true;
			}else {
				// If errorMsg is absent, getString throws after errorCode has already been
				// assigned.
				errorCode = jsonObject.getString("errorCode");
				errorMsg = jsonObject.getString("errorMsg");
			}
		}else{
			flag = false;
		}
		return flag;
	}
}
