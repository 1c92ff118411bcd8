/*
 * Turns a JSON reply string into a list of ApplyOpenEntity that holds either one element or none.
 * Both methods follow the same steps. The literal "outtime" and unparseable JSON give an empty
 * list. A "data" object fills the request-specific fields, and otherwise a "result" object fills
 * result and message. At most one branch runs per reply, and "data" is checked first.
 */
package com.eldero.android.application.jiangsu.applyopen.model.dataparser;

import com.eldero.android.application.jiangsu.applyopen.model.entity.ApplyOpenEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请公开信息的解析类
 */
public class ParserApplyOpen {
	/**
	 * 解析生成申请公开信息
	 * @param json
	 * @return
	 */
	public ArrayList<ApplyOpenEntity> parserOpenInfomation(String json) {
		// The returned list is never null; callers tell success from failure by its size.
		ArrayList<ApplyOpenEntity> list = new ArrayList<ApplyOpenEntity>();
		// "outtime" is not JSON, so it is matched before parsing; either way the caller gets an
		// empty list.
		if ("outtime".equals(json)) {
			list = new ArrayList<ApplyOpenEntity>();
		} else {
			try {
				JSONObject object = new JSONObject(json);
				// When both "data" and "result" are present, only "data" is read; with neither,
				// nothing is added and the list stays empty.
				if (!object.isNull("data")) {
					JSONObject object2 = object.getJSONObject("data");
				
					ApplyOpenEntity entity = new ApplyOpenEntity();
					     // A field is copied only when its key is present and not JSON null, so
					     // absent keys leave that setter uncalled.
					     if (!object2.isNull("alert")) {
							    entity.setAlert(object2.getString("alert"));
						}
					     if (!object2.isNull("lsh")) {
							    entity.setLsh(object2.getString("lsh"));
						}
					     if (!object2.isNull("vc_verifycode")) {
							   entity.setVc_verifycode(object2.getString("vc_verifycode"));
						}
					// An exception from the constructor or from getJSONObject skips this add, so a
					// failed parse never leaves a half-filled entity in the list.
					list.add(entity);
				}else if (!object.isNull("result")) {
					JSONObject object2 = object.getJSONObject("result");
				
					ApplyOpenEntity entity = new ApplyOpenEntity();
					     if (!object2.isNull("result")) {
						    entity.setResult(object2.getString("result"));
					}
					     if (!object2.isNull("message")) {
						    entity.setMessage(object2.getString("message"));
					}
					list.add(entity);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 解析生成申请公开状态信息
	 * @param json
	 * @return
	 */
	public ArrayList<ApplyOpenEntity> parserOpenInfomationState(String json) {
		// Same flow as parserOpenInfomation, but the "data" branch reads sqr, sqsj, tjdw, nrms,
		// bldw and blqk instead.
		ArrayList<ApplyOpenEntity> list = new ArrayList<ApplyOpenEntity>();
		if ("outtime".equals(json)) {
			list = new ArrayList<ApplyOpenEntity>();
		} else {
			try {
				JSONObject object = new JSONObject(json);
				if (!object.isNull("data")) {
					JSONObject object2 = object.getJSONObject("data");
				
					ApplyOpenEntity entity = new ApplyOpenEntity();
					     if (!object2.isNull("sqr")) {
							    entity.setSqr(object2.getString("sqr"));
						}
					     if (!object2.isNull("sqsj")) {
							    entity.setSqsj(object2.getString("sqsj"));
						}
					     if (!object2.isNull("tjdw")) {
							   entity.setTjdw(object2.getString("tjdw"));
						}
					     if (!object2.isNull("nrms")) {
							    entity.setNrms(object2.getString("nrms"));
						}
					     if (!object2.isNull("bldw")) {
							    entity.setBldw(object2.getString("bldw"));
						}
					     if (!object2.isNull("blqk")) {
							    entity.setBlqk(object2.getString("blqk"));
						}
					list.add(entity);
				}else if (!object.isNull("result")) {
					// The fallback branch matches the one in parserOpenInfomation and fills only
					// result and message.
					JSONObject object2 = object.getJSONObject("result");
				
					ApplyOpenEntity entity = new ApplyOpenEntity();
					     if (!object2.isNull("result")) {
						    entity.setResult(object2.getString("result"));
					}
					     if (!object2.isNull("message")) {
						    entity.setMessage(object2.getString("message"));
					}
					list.add(entity);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
