/*
 * Builds, without starting it, the Intent that opens the detail screen for a list entry. The
 * entry's infotype string picks the target activity. The entry and its display options go either
 * into a Bundle stored under the extra "bundle" or, for locations, straight into the Intent's
 * extras. toMicroDegrees serves the street-view case by turning text coordinates into integers.
 */
package com.eldero.android.application.control.activity.method;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.lbs.map.activity.NavigationActivity;
import com.eldero.android.base.lbs.map.util.GetLocation;
import com.eldero.android.base.lbs.street.activity.SosoStreeViewActivity;
import com.eldero.android.base.pictureBrowse.PicBrowseWrapActivity;

/**
 * 列表项（以及推送消息）跳转到详情界面，按列表项的信息类型 infotype 选择界面：
 * 4 图集，5 对外链接，6 视频，7 位置（poitype 3 街景，其余地图），8、9 专题，其余是正文。
 * 详情界面返回时带回 result=readok 和 listEntity（结果码 33 或 44）。
 */
public class ListIntentMethod {

	/**
	 * @param context    上下文
	 * @param entity     点击的列表项
	 * @param position   列表项位置
	 * @param from       来源，"push" 表示推送消息
	 * @param tragetName 返回时要打开的界面类名，为空时返回上一界面
	 * @return 打开详情界面的 Intent，由调用者启动；没有列表项时返回 null
	 */
	public static Intent intentActivity(Context context, InfoListEntity entity, int position,
			String from, String tragetName) {
		// A null entry gives a null Intent, so callers must check before calling startActivity.
		if (entity == null) {
			return null;
		}
		// A null or unknown infotype matches none of the equals checks below and falls through to
		// the body-text branch.
		String infotype = entity.getInfoType();
		Intent intent;
		Bundle bundle = new Bundle();
		if ("4".equals(infotype)) {// 图集
			intent = new Intent(context, PicBrowseWrapActivity.class);
			bundle.putString("titleid", entity.getInfoId());
			bundle.putString("resourceid", entity.getResourceId());
			bundle.putSerializable("infoListEntity", entity);
			intent.putExtra("bundle", bundle);
		} else if ("5".equals(infotype) || "6".equals(infotype)) {// 对外链接、视频：网页打开
			intent = new Intent(context, WrapFragmentActivity.class);
			bundle.putSerializable("listEntity", entity);
			bundle.putString("hudongurl", entity.getUrl());
			bundle.putString("title", entity.getInfotitle());
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 2);
			bundle.putString("tragetName", tragetName);
			intent.putExtra("bundle", bundle);
			// The int extra "type" tells WrapFragmentActivity what to show: 9 here, 4 for topics
			// and 5 for body text. Position and from travel only in the body case.
			intent.putExtra("type", 9);
		} else if ("7".equals(infotype)) {// 位置：poilocation 为 "纬度,经度"
			String lat = "";
			String lng = "";
			String location = entity.getPoiLocation();
			// "32.05,118.78" splits into lat "32.05" and lng "118.78". A value without a comma
			// leaves both empty. "32.05," gives lng "" because split drops trailing empty pieces.
			if (location != null && location.contains(",")) {
				String[] latlng = location.split(",");
				lat = latlng[0].trim();
				lng = latlng.length > 1 ? latlng[1].trim() : "";
			}
			if ("3".equals(entity.getPoitype())) {// 街景，坐标以微度整数传递
				intent = new Intent(context, SosoStreeViewActivity.class);
				intent.putExtra("latitude", toMicroDegrees(lat));
				intent.putExtra("longitude", toMicroDegrees(lng));
			} else {// 地图导航：路线起点是本机位置，先存入 "mapinfo"
				// The locating calls are made only in the map branch, and they run before the
				// Intent is returned, whether or not the caller starts it.
				GetLocation myLocation = new GetLocation(context);
				myLocation.getMyLocation();
				myLocation.locate();
				intent = new Intent(context, NavigationActivity.class);
				// Navigation receives the coordinates as the trimmed strings, possibly empty,
				// while street view receives integers.
				intent.putExtra("latitude", lat);
				intent.putExtra("longitude", lng);
				intent.putExtra("address", entity.getAddress());
			}
			// These extras are set on the Intent itself, not inside "bundle", so the Bundle built
			// above stays empty in the location branch.
			intent.putExtra("listEntity", entity);
			intent.putExtra("tragetName", tragetName);
		} else if ("8".equals(infotype) || "9".equals(infotype)) {// 专题：专题的信息列表
			intent = new Intent(context, WrapFragmentActivity.class);
			bundle.putString("resourceid", entity.getZtid());
			bundle.putString("title", entity.getZname());
			bundle.putBoolean("isShowTop", true);
			bundle.putInt("backType", 2);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 4);
		} else {// 正文
			intent = new Intent(context, WrapFragmentActivity.class);
			bundle.putSerializable("listEntity", entity);
			bundle.putInt("position", position);
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 5);
		}
		return intent;
	}

	/** "32.05" 转为 32050000，不是数字时为 0 */
	private static int toMicroDegrees(String degrees) {
		try {
			// Any parse failure, such as the empty strings left by a missing comma, lands in the
			// catch. The cast drops the fraction toward zero.
			return (int) (Double.parseDouble(degrees) * 1E6);
		} catch (Exception e) {
			return 0;
		}
	}
}
