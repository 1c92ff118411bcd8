/*
 * Feeds a list view with one row per ShopListEntity. getView inflates shop_list_item only when
 * there is no view to recycle, caches its six child views in a ViewHolder tag, and then fills the
 * title, subtext, price, old price and buyer count from the entity at that position. It also
 * starts a network load of the item's picture. The adapter reads the caller's list on every call,
 * so it sees whatever that list holds at the moment of the call.
 */
package com.eldero.android.base.shop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.shop.model.ShopListEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 商品列表适配器: picture, title, subtext, price, the old price struck through and the number of
 * buyers of each item.
 */
public class ShopListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ShopListEntity> shoplist;

	/**
	 * Stores the caller's list reference rather than a copy; a null list makes getCount throw.
	 */
	public ShopListAdapter(ArrayList<ShopListEntity> shoplist, Activity activity) {
		this.activity = activity;
		this.shoplist = shoplist;
	}

	@Override
	public int getCount() {
		return shoplist.size();
	}

	@Override
	public Object getItem(int position) {
		return shoplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items move in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout params on the item's root are not applied
			// and the list supplies its defaults.
			convertView = LayoutInflater.from(activity).inflate(R.layout.shop_list_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.shop_img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtext = (TextView) convertView.findViewById(R.id.subtext);
			holder.prices = (TextView) convertView.findViewById(R.id.prices);
			holder.oldprices = (TextView) convertView.findViewById(R.id.oldprices);
			holder.numbers = (TextView) convertView.findViewById(R.id.numbers);
			// The strike-through flag is set only once, here; it stays on the TextView's paint
			// when the row is recycled, so the else branch need not repeat it.
			holder.oldprices.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopListEntity entity = shoplist.get(position);
		holder.title.setText(entity.getTitle());
		holder.subtext.setText(entity.getSubtext());
		holder.prices.setText("¥" + entity.getPrice());
		// A null old price leaves the struck-through field empty instead of showing a bare
		// currency sign.
		holder.oldprices.setText(entity.getOldprice() == null ? "" : "¥" + entity.getOldprice());
		holder.numbers.setText(entity.getNumber() + "人已购买");
		// The row is reset to the placeholder first, so a recycled row does not keep showing the
		// previous item's picture while this one loads.
		holder.img.setImageResource(R.drawable.pertool_default);
		ImageLoadUtil.loadNetImage(entity.getPicture(), holder.img, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// A null bitmap leaves the placeholder set above.
				if (loadedImage != null) {
					((ImageView) view).setImageBitmap(loadedImage);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView title, subtext, prices, oldprices, numbers;
	}
}
