/*
 * Parses the combined summary response into a single PublicFundsEntity held in a static field.
 * When the top-level object has no non-null errorCode, it copies seven optional keys and returns
 * true. Otherwise it stores errorCode and errorMsg and returns false.
 */
package com.eldero.android.base.publicFunds.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: PublicFundsParser
*/

public class PublicFundsParser {
	public static String errorCode;
	public static String errorMsg;
	/**
	 * Only reassigned on a successful parse, so after a false result or an exception it still
	 * holds the entity from the last successful call, or null if there was none.
	 */
	public static PublicFundsEntity funds;
	public static boolean parseFunds(String str) throws JSONException {
		boolean flag = false;
		if (!"outime".equals(str)) {
			JSONObject jsonObject = new JSONObject(str);
			// Keys that are absent or JSON null leave the matching field null instead of failing.
			if (jsonObject.isNull("errorCode")) {
				funds = new PublicFundsEntity();
				if (!jsonObject.isNull("from")) {
					funds.setFrom(jsonObject.getString("from"));
			    }
				if (!jsonObject.isNull("number")) {
					funds.setIdentifyId(jsonObject.getString("number"));
			    }
				if (!jsonObject.isNull("loan")) {
					funds.setLoan_balance(jsonObject.getString("loan"));
			    }
				if (!jsonObject.isNull("loanid")) {
					funds.setLoan_id(jsonObject.getString("loanid"));
			    }
				if (!jsonObject.isNull("name")) {
					funds.setName(jsonObject.getString("name"));
			    }
				if (!jsonObject.isNull("accumulation")) {
					funds.setPfa_balance(jsonObject.getString("accumulation"));
			    }
				if (!jsonObject.isNull("accumulationid")) {
					funds.setPfa_id(jsonObject.getString("accumulationid"));
			    }
				flag = true;
			}else {
				// If errorMsg is missing, getString throws and the call ends in a JSONException
				// after errorCode is set.
				errorCode = jsonObject.getString("errorCode");
				errorMsg = jsonObject.getString("errorMsg");
			}
		}else{
			flag = false;
		}
		return flag;
	}
}
