/*
 * Lists attachment URLs: .jpg and .png entries load a picture into the row, and .amr and .mp3
 * entries become tap-to-play audio buttons. A tap stops any earlier VoicePlayer, makes a new one,
 * plays the clip and records its row in pos. getView then redraws the playing row with an
 * animation frame and hands the new view to the player. Only one player is held at a time in
 * voicePlayer.
 */
package com.eldero.android.application.jiangsu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.activity.method.VoicePlayer;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class PhoneGuoshuiAttachAdapter extends BaseAdapter {
	private Activity activity;
	private DisplayImageOptions options;
	private ArrayList<String> imagelist;
	private VoicePlayer voicePlayer;
	/**
	 * Set when a clip starts and cleared by stopAudio. It is static, so all adapter instances
	 * share it.
	 */
	public static boolean isplay = false;
	/**
	 * Row of the clip most recently started. Together with VoicePlayer.isaudio, it picks which
	 * recreated row continues the animation.
	 */
	private int pos;
	private String urls;

	public PhoneGuoshuiAttachAdapter(ArrayList<String> imagelist,
			Activity activity) {
		this.activity = activity;
		this.imagelist = imagelist;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	@Override
	public int getCount() {
		return this.imagelist.size();
	}

	@Override
	public Object getItem(int position) {
		return this.imagelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so no state from
		// another row needs clearing.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.phoneguoshui_attach_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.image);
		holder.attachment1 = (TextView) view.findViewById(R.id.attachment1);
		// Only the first row keeps the attachment1 label text from the layout.
		if(position!=0){
			holder.attachment1.setText("");
		}
		
		String shorturl = imagelist.get(position);
		if(shorturl.endsWith(".jpg")||shorturl.endsWith(".png")){
			holder.image.setImageResource(R.drawable.info_list_first);
			// 加载网络照片
			loadPic("", holder.image, shorturl);
		}else if(shorturl.endsWith(".amr")||shorturl.endsWith(".mp3")){
			
			// Rows are recreated while scrolling. Pointing the player at the new ImageView keeps
			// the frame animation on the visible row instead of on a detached view.
			if(VoicePlayer.isaudio && pos == position){
				holder.image.setBackgroundResource(R.drawable.play004);
				voicePlayer.setImageview(holder.image);
			}else{
				holder.image.setBackgroundResource(R.drawable.playaudio2);
			}
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 此处播放时 需要判断网络是否可用
					boolean netAvailable = NetStateUtil.NetworkIsAvailable(activity);
					if (!netAvailable) {
						Toast.makeText(activity, activity.getString(R.string.bad_net),
								0).show();
					} else {
						// Only one clip plays at a time: the last player, playing or finished, is
						// stopped and released before a new player is created.
						if (voicePlayer != null) {
							stopAudio();
						}
						
						voicePlayer = new VoicePlayer(null);
						urls = imagelist.get(position);
						if (urls.endsWith(".amr") || urls.endsWith(".mp3")) {
							isplay = true;
							voicePlayer.play(urls, holder.image);
							// pos is set only after play() returns. play() swallows its errors, so
							// pos is updated even if the clip failed to start.
							pos = position;
						}
					}
				}
			});
			
			
		}
		return view;
	}

	

	/**
	 * 加载网络照片
	 * 
	 * @param type
	 * @param imageV
	 * @param url
	 */
	private void loadPic(String type, ImageView imageV, String url) {
		// Shows the cached or downloaded picture with corners rounded by 5 pixels. The pic_in
		// animation plays only when a bitmap arrived.
		ImageLoader.getInstance().displayImage(url, imageV, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						if (bitmap != null) {
							ImageView imageView = (ImageView) view;
							imageView.setImageBitmap(bitmap);
							view.setAnimation(AnimationUtils.loadAnimation(
									activity, R.anim.pic_in));
						}
					}
				});
	}
	
	/**
	 * Requires voicePlayer to be non-null. The click handler checks this before calling, and other
	 * callers must do the same.
	 */
	public void stopAudio(){
		voicePlayer.stop();
		isplay = false;
	}

	private class ViewHolder {
		private ImageView image;
		private TextView attachment1;
	}
}
