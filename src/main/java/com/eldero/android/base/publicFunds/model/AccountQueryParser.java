/*
 * Parses the account query response into AccountQueryEntity rows and publishes the outcome through
 * static fields shared by every caller. parsePFA returns true and fills pfalist when the top-level
 * object has no errorCode. Otherwise it stores errorCode and errorMsg and returns false. Callers
 * read these fields after the call returns, so overlapping calls would overwrite each other's
 * results.
 */
package com.eldero.android.base.publicFunds.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: 公积金账户查询Parser
*/

public class AccountQueryParser {
	public static String errorCode;
	public static String errorMsg;
	public static ArrayList<AccountQueryEntity> pfalist;
	public static boolean parsePFA(String str) throws JSONException {
		boolean flag = false;
		// The list is replaced at the start of every call, so after any false result pfalist is
		// empty rather than holding the previous rows.
		pfalist = new ArrayList<AccountQueryEntity>();
		// The literal response "outime" is treated as a failure without any JSON parsing.
		if (!"outime".equals(str)) {
			JSONObject jsonObject = new JSONObject(str);
			// isNull is true both for an absent key and for a JSON null, so only a non-null
			// errorCode selects the error branch.
			if (jsonObject.isNull("errorCode")) {
				// A missing or non-array "accountinfo" throws JSONException, which the request
				// callback reports as code 0.
				JSONArray pfaJson = jsonObject.getJSONArray("accountinfo");
				for (int i = 0; i < pfaJson.length(); i++) {
					// Each element is reparsed from its text; an empty object "{}" has length 2,
					// so it still yields an entity with null history fields.
					if (pfaJson.get(i) != null&&pfaJson.get(i).toString().length() != 0) {
						JSONObject temppJson = new JSONObject(pfaJson.get(i).toString());
						AccountQueryEntity pfa = new AccountQueryEntity();
						// 交费历史数据信息
						if (!temppJson.isNull("infoid")) {
							pfa.setHistory_id(temppJson.getString("infoid"));
						}
						if (!temppJson.isNull("date")) {
							pfa.setHistory_date(temppJson.getString("date"));
						}
						if (!temppJson.isNull("business")) {
							pfa.setHistory_business(temppJson.getString("business"));
						}
						if (!temppJson.isNull("amount")) {
							pfa.setHistory_amount(temppJson.getString("amount"));
						}
						if (!temppJson.isNull("amountcount")) {
							pfa.setHistory_amountcount(temppJson.getString("amountcount"));
						}
						// 账户信息
						if (!jsonObject.isNull("from")) {
							pfa.setFrom(jsonObject.getString("from"));
					    }
						if (!jsonObject.isNull("countbalance")) {
							pfa.setPFA_balance(jsonObject.getString("countbalance"));
					    }
						if (!jsonObject.isNull("number")) {
							pfa.setPFA_number(jsonObject.getString("number"));
					    }
						pfalist.add(pfa);
					}
				}
				flag = true;
			}else {
				// getString throws when errorMsg is absent; in that case errorCode is already set
				// and the call ends in a JSONException.
				errorCode = jsonObject.getString("errorCode");
				errorMsg = jsonObject.getString("errorMsg");
			}
		}else{
			flag = false;
		}
		return flag;
	}
}
