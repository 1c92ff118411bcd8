/*
 * Reuses ProductLeftAdapter's binding with the product_left_two_item layout, which must contain
 * the two ids the parent looks up.
 */
package com.eldero.android.application.control.adapter;

import android.content.Context;

import com.eldero.android.application.control.fragment.product1.ProductLeftTwoFragment;
import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * ProductLeftTwoFragment 的频道list：频道图标和名称，选中项（ProductLeftTwoFragment.curPos）高亮
 */
public class ProductLeftTwoAdapter extends ProductLeftAdapter {

	public ProductLeftTwoAdapter(ArrayList<BaseFrameEntity> list, Context context) {
		super(list, context, R.layout.product_left_two_item);
	}

	/**
	 * The parent's getView calls this for each cell, so the highlight follows
	 * ProductLeftTwoFragment.curPos.
	 */
	@Override
	protected int selected() {
		return ProductLeftTwoFragment.curPos;
	}
}
