/*
 * Finds a child view by id once per row view and caches it in a SparseArray kept as that row's
 * tag, so later calls skip findViewById. The row's tag must hold nothing else.
 */
package com.eldero.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项复用时缓存子view(存于convertView的tag)
 */
public class ViewHolderUtil {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
