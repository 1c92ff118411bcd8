/*
 * Binds cells exactly as ClassifyLevelAdapter does, but with the classify_mult_item layout.
 * Setting layout after super is enough, because the parent reads it only inside getView.
 */
package com.eldero.android.base.classifyList.adapter;

import android.support.v4.app.FragmentActivity;

import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * 多级栏目列表的适配器: 每行显示栏目图标和栏目名称.
 * 每进入或退出一级, 调用者以该级的列表新建一个适配器.
 */
public class ClassifyMultAdapter extends ClassifyLevelAdapter {

	public ClassifyMultAdapter(FragmentActivity context, ArrayList<ClassifyEntity> list) {
		super(context, list);
		layout = R.layout.classify_mult_item;
	}
}
