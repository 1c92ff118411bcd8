/*
 * Feeds a grid of ClassifyEntity cells. getView inflates the layout held in layout when no view
 * can be reused, sets the name and starts loading the icon from getCateimgUrl. The list is shared
 * with the caller, not copied, so the grid shows the caller's changes once notifyDataSetChanged
 * runs. Subclasses change only the layout field.
 */
package com.eldero.android.base.classifyList.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.ViewHolderUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 栏目宫格的适配器: 每格显示栏目图标和栏目名称.
 * 列表由调用者持有并就地修改, 修改后调用 notifyDataSetChanged.
 */
public class ClassifyLevelAdapter extends BaseAdapter {

	private FragmentActivity context;

	private ArrayList<ClassifyEntity> list;

	/** 每格的布局, 其中含 classify_level_icon 和 classify_level_name */
	protected int layout = R.layout.classify_level_item;

	public ClassifyLevelAdapter(FragmentActivity context, ArrayList<ClassifyEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list gives an empty grid.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyEntity entity = list.get(position);
		if (convertView == null) {
			// Inflated without a parent, so the layout params of the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		ImageView icon = ViewHolderUtil.get(convertView, R.id.classify_level_icon);
		TextView name = ViewHolderUtil.get(convertView, R.id.classify_level_name);
		// The name is set on every call, so a recycled cell never keeps the previous cell's text.
		name.setText(entity.getResourceName());
		ImageLoadUtil.loadNetImage(entity.getCateimgUrl(), icon, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A null bitmap leaves the icon view unchanged.
				if (loadedImage != null) {
					((ImageView) view).setImageBitmap(loadedImage);
				}
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		});
		return convertView;
	}
}
