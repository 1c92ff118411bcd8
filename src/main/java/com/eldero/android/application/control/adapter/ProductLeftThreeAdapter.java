/*
 * Reuses ProductLeftAdapter's binding with the product_left_three_item layout, which must contain
 * the two ids the parent looks up.
 */
package com.eldero.android.application.control.adapter;

import android.content.Context;

import com.eldero.android.application.control.fragment.product1.ProductLeftThreeFragment;
import com.eldero.android.base.baseframe.model.BaseFrameEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**
 * ProductLeftThreeFragment 的频道grid：频道图标和名称，选中项（ProductLeftThreeFragment.curPos）高亮
 */
public class ProductLeftThreeAdapter extends ProductLeftAdapter {

	public ProductLeftThreeAdapter(ArrayList<BaseFrameEntity> list, Context context) {
		super(list, context, R.layout.product_left_three_item);
	}

	/**
	 * The parent's getView calls this for each cell, so the highlight follows
	 * ProductLeftThreeFragment.curPos.
	 */
	@Override
	protected int selected() {
		return ProductLeftThreeFragment.curPos;
	}
}
