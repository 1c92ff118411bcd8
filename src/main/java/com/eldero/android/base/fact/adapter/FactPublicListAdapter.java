/*
 * Binds a list of fact entries to list rows, reusing each inflated row through a view holder
 * stored as its tag. Each row shows an avatar, a display name, one media preview chosen by which
 * path is non-empty, a short time label built by TimeConvert, a category and a reply badge.
 * Tapping the audio icon or the video thumbnail starts an ACTION_VIEW intent on the entry's audio
 * or video path through the hosting activity. The constructor stores the list reference, so
 * callers change rows by mutating that list and notifying the adapter.
 */
package com.eldero.android.base.fact.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.comment.view.CircleImageView;
import com.eldero.android.base.fact.model.FactEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FactPublicListAdapter extends BaseAdapter {

	/**
	 * Used both as the context for inflating rows and to start the playback intents.
	 */
	private Activity activity;
	/**
	 * Stored as given, not copied; getCount, getItem, getView and the click listeners all read it,
	 * so it must be non-null.
	 */
	private ArrayList<FactEntity> infolist;
	public FactPublicListAdapter (Activity activity,ArrayList<FactEntity> infolist){
		this.activity = activity;
		this.infolist = infolist;
	}
	@Override
	public int getCount() {
		return infolist.size();
	}

	@Override
	public Object getItem(int position) {
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever entries are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh row runs findViewById; recycled rows get their views back from the tag set
		// below.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.fact_infolist_items, null);
			holder = new ViewHolder();
			holder.imageView = (CircleImageView) convertView.findViewById(R.id.item_header);
			holder.image = (ImageView) convertView.findViewById(R.id.item_img);
			holder.addres = (TextView) convertView.findViewById(R.id.item_location);
			holder.contentTv = (TextView) convertView.findViewById(R.id.item_content);
			holder.timeTv = (TextView) convertView.findViewById(R.id.item_time);
			holder.typeTv = (TextView) convertView.findViewById(R.id.item_type);
			holder.isreply = (TextView) convertView.findViewById(R.id.item_isreply);
			holder.pic = (ImageView) convertView.findViewById(R.id.item_content_pic);
			holder.contentimg = (ImageView) convertView.findViewById(R.id.item_content_image);
			holder.videopic = (ImageView) convertView.findViewById(R.id.item_video_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every branch below sets each view's text, image or visibility, because a recycled row
		// still carries whatever the previous entry left in it.
		FactEntity entity = infolist.get(position);
		final ImageView img = holder.imageView;
		final String headurl = entity.getHeadurl();
		// Records which avatar URL this row last asked for, so the load callback can tell whether
		// the row has since been rebound.
		holder.headurl = headurl;
		if(!"".equals(entity.getHeadurl())){
			// The avatar is requested with holder.image as the loader target, but on completion
			// the bitmap goes to the circular header view only if the holder still expects the
			// same URL. A row recycled for another entry while the download ran therefore keeps
			// its newer avatar.
			ImageLoadUtil.loadNetImage(entity.getHeadurl(), holder.image, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					if(TextUtils.equals(headurl, holder.headurl))
						img.setImageBitmap(loadedImage);
				}
			});
		}else{
			// An empty header URL shows the bundled default avatar instead of loading anything.
			holder.imageView.setImageResource(R.drawable.comment_item_headimage);
		}
		// A null or empty name shows a fixed placeholder label.
		if(TextUtils.isEmpty(entity.getName()))
			holder.addres.setText("游客");
		else{
			String name = entity.getName();
			// Names longer than 20 characters are cut to 16 and given "...", so a 25-character
			// name shows as 19 characters.
			if(name.length() > 20){
				name = name.substring(0, 16);
				name = name + "...";
			}
			holder.addres.setText(name);
		}
		// Preview precedence is picture, then video, then audio, then plain text; only the first
		// non-empty path decides which of the four views are visible.
		if(!"".equals(entity.getPicpath())){//是否有图片
			holder.contentimg.setVisibility(View.VISIBLE);
			holder.pic.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.GONE);
			holder.videopic.setVisibility(View.GONE);
			// A picture entry that also has audio shows the play-audio icon as well, so the audio
			// stays reachable from the row.
			if(!"".equals(infolist.get(position).getAudiopath())){
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic.setImageResource(R.drawable.fact_play_audio);
			}	
			
			// The callback writes the bitmap into the view handed back by the loader, the content
			// image of this row.
			ImageLoadUtil.loadNetImage(entity.getPicpath(), holder.contentimg, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView)view).setImageBitmap(loadedImage);
				}
			});
		}else if(!"".equals(infolist.get(position).getVideopath())){//是否是视频
			holder.contentimg.setVisibility(View.GONE);
			holder.pic.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.GONE);
			holder.videopic.setVisibility(View.VISIBLE);
			holder.videopic.setImageResource(R.drawable.video_default);
		}else if(!"".equals(infolist.get(position).getAudiopath())){//是否是语音
			holder.contentimg.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.VISIBLE);
			holder.videopic.setVisibility(View.GONE);
			holder.pic.setVisibility(View.VISIBLE);
			holder.contentTv.setText(entity.getTitle());
			holder.pic.setImageResource(R.drawable.fact_play_audio);
			
		}else{//纯文字
			holder.videopic.setVisibility(View.GONE);
			holder.pic.setVisibility(View.GONE);
			holder.contentimg.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.VISIBLE);
			holder.contentTv.setText(entity.getTitle());
		}
		
		// The time must be at least 16 characters with month-day at indices 5 to 9 and hour-minute
		// at 11 to 15; for a "yyyy-MM-dd HH:mm:ss" value this gives "MM-dd" and "HH:mm". A shorter
		// or null value throws here.
		String time = entity.getTime();
		holder.timeTv.setText(TimeConvert(time.substring(5,10))+time.substring(11, 16));
		// A null or empty category shows a fixed unclassified label.
		if(TextUtils.isEmpty(entity.getClassify()))
			holder.typeTv.setText("未分类");
		else
			holder.typeTv.setText(entity.getClassify());
		// Only "true" and "false" show this view; any other value hides it.
		if("true".equals(entity.getIsreply())){
			holder.isreply.setVisibility(View.VISIBLE);
			// Replied entries get a green badge; the branch below gives unreplied ones a red
			// badge.
			holder.isreply.setTextColor(Color.parseColor("#00D000"));
			holder.isreply.setText("回复");
		}else if("false".equals(entity.getIsreply())){
			holder.isreply.setTextColor(Color.parseColor("#D00000"));
			holder.isreply.setVisibility(View.VISIBLE);
			holder.isreply.setText("未回复");
		}else{
			holder.isreply.setVisibility(View.GONE);
		}
		// Listeners are reattached on every bind so the captured position matches the entry now in
		// this row. The audio path is checked before the video path, so an entry with both opens
		// the audio.
		holder.pic.setOnClickListener(new View.OnClickListener() { 
	            @Override
	            public void onClick(View arg0) { 
	               	if(!"".equals(infolist.get(position).getAudiopath())){
	            		Intent intent = new Intent(Intent.ACTION_VIEW);
		                Uri uri = Uri.parse(infolist.get(position).getAudiopath());
		                // The MIME type lets the system choose an app that can play the audio URI.
		                intent.setDataAndType(uri, "audio/MP3");
		                activity.startActivity(intent);
	            	}else if(!"".equals(infolist.get(position).getVideopath())){
	                    Intent intent = new Intent(); 
	                    intent.setAction(android.content.Intent.ACTION_VIEW); 
	                    Uri uri = Uri.parse(infolist.get(position).getVideopath()); 
	                    intent.setDataAndType(uri, "video/mp4"); 
	                    activity.startActivity(intent); 
	            	}
	            } 
	     }); 
		
		// Same dispatch as the audio icon: audio first, then video, nothing when both paths are
		// empty.
		holder.videopic.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View arg0) { 
               	if(!"".equals(infolist.get(position).getAudiopath())){
            		Intent intent = new Intent(Intent.ACTION_VIEW);
	                Uri uri = Uri.parse(infolist.get(position).getAudiopath());
	                intent.setDataAndType(uri, "audio/MP3");
	                activity.startActivity(intent);
            	}else if(!"".equals(infolist.get(position).getVideopath())){
                    Intent intent = new Intent(); 
                    intent.setAction(android.content.Intent.ACTION_VIEW); 
                    Uri uri = Uri.parse(infolist.get(position).getVideopath()); 
                    intent.setDataAndType(uri, "video/mp4"); 
                    activity.startActivity(intent); 
            	}
            } 
     }); 
	
		return convertView;
	}
	
	/**
	 * Caches the row's views; headurl holds the avatar URL this row last requested.
	 */
	private class ViewHolder{
			private CircleImageView imageView;
			private ImageView image;//头
			private TextView addres;
			private TextView contentTv;
			private TextView timeTv;
			private TextView typeTv;
			private TextView isreply;//是否回复
			private ImageView pic;//是否是语音
			private ImageView contentimg;//内容
			private ImageView videopic;//是否是视频
			private String headurl;
	}
	/**
	 * Compares the "MM-dd" input with today's month-day formatted in the default locale and time
	 * zone, returning a fixed today label on a match. Otherwise the separator at index 2 is
	 * replaced by 月 and 日 plus a space is appended, so "MM-dd" becomes "MM月dd日 ", ready for the
	 * hour-minute text that follows.
	 */
	public String TimeConvert(String times)  {  
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		String sysDate = format.format(new Date()); 
		
		if(times.equals(sysDate)){
			return "今天";
		}else{
			StringBuffer s = new StringBuffer(times);
			s.replace(2, 3, "月");
			s.append("日 ");
			return s.toString();
		}
    }
}
