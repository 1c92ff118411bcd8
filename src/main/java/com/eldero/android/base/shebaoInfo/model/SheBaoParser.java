/*
 * Turns the lookup reply text into a SheBaoEntity and keeps the outcome in static fields that the
 * search screen reads after being told parsing succeeded. parseSheBao returns true only when it
 * builds a new entity; an error payload fills errorCode and errorMsg instead and leaves the
 * previous entity in place.
 */
package com.eldero.android.base.shebaoInfo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SheBaoParser {
	public static SheBaoEntity shebao;
	public static String errorCode;
	public static String errorMsg;
	public static boolean parseSheBao(String date) throws JSONException{
		boolean flag=false;
		// The literal outime marks a timed-out request; it yields false without parsing.
		if(!"outime".equals(date)){
			// Text that is not a JSON object throws JSONException, which the caller turns into
			// message code 0.
			JSONObject objShebao=new JSONObject(date);
			if(!objShebao.isNull("errorCode"))
			{
				errorCode =objShebao.getString("errorCode");
				errorMsg=objShebao.getString("errorMsg");	
			}else{
				// A new entity on each success; every field is copied only when its key exists and
				// is not JSON null, so absent keys keep the entity's defaults. The key labornumber
				// fills cardId and number fills identifyId.
				shebao= new SheBaoEntity();
				if(!objShebao.isNull("birth"))
				{
					shebao.setBirth(objShebao.getString("birth"));
				}
				if(!objShebao.isNull("labornumber"))
				{
					shebao.setCardId(objShebao.getString("labornumber"));
				}
				if(!objShebao.isNull("endowment"))
				{
					shebao.setEndowment(objShebao.getString("endowment"));
				}
				if(!objShebao.isNull("from"))
				{
					shebao.setFrom(objShebao.getString("from"));
				}
				if(!objShebao.isNull("number"))
				{
					shebao.setIdentifyId(objShebao.getString("number"));
				}
				if(!objShebao.isNull("injury"))
				{
					shebao.setInjury(objShebao.getString("injury"));
				}
				if(!objShebao.isNull("medical"))
				{
					shebao.setMedical(objShebao.getString("medical"));
				}
				if(!objShebao.isNull("name"))
				{
					shebao.setName(objShebao.getString("name"));
				}
				if(!objShebao.isNull("state"))
				{
					shebao.setState(objShebao.getString("state"));
				}
				if(!objShebao.isNull("unemployment"))
				{
					shebao.setUnemployment(objShebao.getString("unemployment"));
				}
				if(!objShebao.isNull("unit"))
				{
					shebao.setUnit(objShebao.getString("unit"));
				}
				if(!objShebao.isNull("month"))
				{
					shebao.setMonth(objShebao.getString("month"));
				}
				flag=true;
			}
		}
		return flag;
	}
}
