/*
 * Builds a QianShuiCXEntity from one JSON object, copying nsrmc and nsrsbh with optString. Each
 * element of its "list" array becomes a QSlittleEntity holding that element's qsje and qssz.
 */
package com.eldero.android.application.model.parser;

import com.eldero.android.application.model.entity.QSlittleEntity;
import com.eldero.android.application.model.entity.QianShuiCXEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QianShuiCXParser {

	public static QianShuiCXEntity parseQianShuiCX(JSONObject jsonObject) {
		/**
		 * {
			  "nsrmc": "...",
			  "nsrsbh": "...",
			  "list": [
			    {
			      "qsje": "1000",
			      "qssz": "0.00"
			    }
			  ]
			}
		 */
		QianShuiCXEntity entity = new QianShuiCXEntity();
		entity.setNsrmc(jsonObject.optString("nsrmc"));
		entity.setNsrsbh(jsonObject.optString("nsrsbh"));
		JSONArray array = jsonObject.optJSONArray("list");
		// With no "list" array, or an empty one, setQianshuilist is never called, so the entity
		// keeps whatever list it was constructed with.
		if(array == null || array.length() == 0){
			return entity;
		}else{
		QSlittleEntity qslEntity = null;
		JSONObject object= null;
		List<QSlittleEntity> list = new ArrayList<QSlittleEntity>();
		for (int i = 0; i < array.length(); i++) {
			// Each element must be a JSON object. For the sample in the comment above, one
			// QSlittleEntity with qsje "1000" and qssz "0.00" is added.
			object = array.optJSONObject(i);
			qslEntity = new QSlittleEntity();
			qslEntity.setQsje(object.optString("qsje"));
			qslEntity.setQssz(object.optString("qssz"));
			list.add(qslEntity);
		}
		entity.setQianshuilist(list);
		return entity;
		}
	}
}
