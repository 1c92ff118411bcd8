/*
 * Binds each post in a list to a recycled row view. It reads the entity's fields and shows either
 * a plain picture or a nested forwarded block. The avatar and pictures load asynchronously through
 * ImageLoadUtil, and loaded pictures are shrunk by getNewBitmap. Topics, links and mentions are
 * coloured by getNewString before Html.fromHtml turns the text into spans. Tapping a picture
 * passes the post's big-picture string to goToPictureLook, which splits it on semicolons and opens
 * the picture browser. The screen density is read once in the constructor and used by every later
 * getNewBitmap call.
 */
package com.eldero.android.base.microBlog.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.microBlog.model.MicroBlogEntity;
import com.eldero.android.base.pictureBrowse.PicBrowseWrapActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.ImageLoadUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.ViewHolderUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicroBlogAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<MicroBlogEntity> blogEntities;
	/**
	 * Ratio of the display's densityDpi to the 160 dpi baseline, so 160 * density is 160dp in
	 * pixels; at 480 dpi this is 3.0, giving a 480-pixel bound.
	 */
	private double density;

	public MicroBlogAdapter(Activity context,
			ArrayList<MicroBlogEntity> blogEntities) {
		this.activity = context;
		this.blogEntities = blogEntities;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		density = displayMetrics.densityDpi / 160.0;
	}

	@Override
	public int getCount() {
		return blogEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return blogEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever entries are inserted or removed before a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the branches below must reset visibility, image and click state
		// left over from whatever post the view showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.microblog_home_fragment_item, null);
		}
		MicroBlogEntity entity = blogEntities.get(position);
		String headurl = entity.getHeadurl();
		String username = entity.getUsername();
		Long time = entity.getWeibotime();
		String content = entity.getWeibosubtext();
		String weibopic = entity.getWeibopic();
		String from = entity.getWeibofrom();
		final String bigpicurl = entity.getWeibobigpic();
		String istransform = entity.getIstransform();
		String weibotextContent = entity.getWeibotext();
		final ImageView weiboHeadimg = ViewHolderUtil.get(convertView,
				R.id.weibohead_img);
		TextView weiboname = ViewHolderUtil.get(convertView, R.id.weibo_name);
		TextView weibotime = ViewHolderUtil.get(convertView, R.id.weibo_time);
		TextView weibocontent = ViewHolderUtil.get(convertView,
				R.id.weibo_content);
		final ImageView weibopic_s = ViewHolderUtil.get(convertView,
				R.id.weibo_pic);
		TextView weibosource = ViewHolderUtil.get(convertView,
				R.id.weibo_source);
		RelativeLayout relativeLayout = ViewHolderUtil.get(convertView,
				R.id.istransform);
		TextView textWeiboContent = ViewHolderUtil.get(convertView,
				R.id.base_weibo_content);
		final ImageView baseWeiboPic = ViewHolderUtil.get(convertView,
				R.id.base_weibo_pic);
		// Only the exact string "true" selects the forwarded layout; null or any other value falls
		// to the plain-picture branch. In the forwarded layout the nested block holds the original
		// text and picture while the row's own picture is hidden.
		if ("true".equals(istransform)) {
			relativeLayout.setVisibility(View.VISIBLE);
			weibopic_s.setVisibility(View.GONE);
			textWeiboContent.setText(Html.fromHtml(getNewString(weibotextContent)));
			ImageLoadUtil.loadNetImage(weibopic, baseWeiboPic,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// A null bitmap hides the view so no empty frame is left; otherwise
							// the copy scaled by getNewBitmap is shown.
							if (loadedImage != null) {
								Bitmap bitmap = getNewBitmap(loadedImage);
								baseWeiboPic.setVisibility(View.VISIBLE);
								baseWeiboPic.setImageBitmap(bitmap);
							}else{
								baseWeiboPic.setVisibility(View.GONE);
							}
							super.onLoadingComplete(imageUri, view, loadedImage);
						}
					});
			// Both picture views open bigpicurl rather than weibopic, and goToPictureLook may
			// split it into several images.
			baseWeiboPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToPictureLook(bigpicurl);
				}
			});

		} else {
			relativeLayout.setVisibility(View.GONE);
			weibopic_s.setVisibility(View.VISIBLE);
			// The placeholder is set first so a recycled row does not keep showing the previous
			// post's picture while the new one loads.
			weibopic_s.setImageResource(R.drawable.pertool_default);
			ImageLoadUtil.loadNetImage(weibopic, weibopic_s,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (loadedImage != null) {
								Bitmap bitmap = getNewBitmap(loadedImage);
								weibopic_s.setVisibility(View.VISIBLE);
								weibopic_s.setImageBitmap(bitmap);
							}else{
								weibopic_s.setVisibility(View.GONE);
							}
							super.onLoadingComplete(imageUri, view, loadedImage);
						}
					});
			weibopic_s.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToPictureLook(bigpicurl);
				}
			});
		}
		// The avatar is replaced only on a successful load; when the load fails the view keeps its
		// current image.
		ImageLoadUtil.loadNetImage(headurl, weiboHeadimg,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							weiboHeadimg.setImageBitmap(loadedImage);
						}
						super.onLoadingComplete(imageUri, view, loadedImage);
					}
				});
		weiboname.setText(username);
		weibotime.setText(TimeConvertUtil.formatDate1(time));
		// Post text passes through getNewString before Html.fromHtml so the inserted font tags
		// become coloured spans.
		weibocontent.setText(Html.fromHtml(getNewString(content)));
		weibosource.setText("来自：" + Html.fromHtml(from));
		return convertView;
	}

	private void goToPictureLook(String bigpicurl) {
		// A post with no big-picture string ignores the tap.
		if (bigpicurl == null) {
			return;
		}
		ArrayList<String> urls = new ArrayList<String>();
		// Several pictures arrive as one semicolon-separated string; "a.jpg;b.jpg;" becomes
		// [a.jpg, b.jpg] because String.split drops trailing empty pieces.
		if (bigpicurl.indexOf(";") != -1) {
			String[] split = bigpicurl.split(";");
			for (int i = 0; i < split.length; i++) {
				urls.add(split[i]);
			}
		} else {
			urls.add(bigpicurl);
		}
		Intent intent = new Intent(activity, PicBrowseWrapActivity.class);
		Bundle bundle = new Bundle();
		// The list travels under "pic_imgs" inside a nested Bundle stored as the "bundle" extra,
		// so a reader needs both keys.
		bundle.putStringArrayList("pic_imgs", urls);
		intent.putExtra("bundle", bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_in, 0);
	}

	// Shrinks the image so that it fits within 160dp; smaller images are returned unchanged
	private Bitmap getNewBitmap(Bitmap loadedImage) {
		Bitmap bitmap = loadedImage;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = (float) (160 * density / width);
		float scaleHeight = (float)(160 * density / height);
		Matrix matrix = new Matrix();
		// At density 2.0 the bound is 320 px. For 640x480 the scales are 0.5 and 0.667, both at
		// most 1, and the wider side wins, so 0.5 gives 320x240. For 200x400 the scales are 1.6
		// and 0.8, so 0.8 gives 160x320. For 200x100 the scales are 1.6 and 3.2, and the image is
		// returned as is.
		if(scaleWidth <= 1 && scaleHeight <= 1){
			if (width >= height) {
				matrix.postScale(scaleWidth, scaleWidth);
			}else if (width < height) {
				matrix.postScale(scaleHeight, scaleHeight);
			}
		}else if(scaleWidth <= 1 && scaleHeight > 1){
			matrix.postScale(scaleWidth, scaleWidth);			
		}else if(scaleWidth > 1 && scaleHeight <= 1){
			matrix.postScale(scaleHeight, scaleHeight);
		}else{
			return bitmap;
		}
		// createBitmap with the matrix and filtering builds a new scaled bitmap from the full
		// source rectangle.
		bitmap = Bitmap
				.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	private String getNewString(String content) {
		// A topic runs from one # to the next #, while a link or mention runs up to the next
		// space.
		String regex1 = "#[^#]*#";
		String regex2 = "http://[^ ]*";
		String regex3 = "@[^ ]*";
		Pattern regexPattern1 = Pattern.compile(regex1);
		Pattern regexPattern2 = Pattern.compile(regex2);
		Pattern regexPattern3 = Pattern.compile(regex3);
		// All three matchers scan the original text while each replacement rewrites content, so
		// later matches are not shifted by inserted tags.
		Matcher matcher1 = regexPattern1.matcher(content);
		Matcher matcher2 = regexPattern2.matcher(content);
		Matcher matcher3 = regexPattern3.matcher(content);
		HashSet<String> replaced = new HashSet<String>();
		while (matcher1.find()) {
			String contain = matcher1.group();
			// String.replace already wraps every occurrence of a match. A repeat, such as the
			// second "#news#" in "#news# ok #news#", is skipped so tags are not nested around it.
			// The set is shared, so text already wrapped by an earlier pattern is skipped by later
			// ones too.
			if (!replaced.add(contain)) {
				continue;
			}
			content = content.replace(contain, "<font color='#3B9AC6'>"
					+ contain + "</font>");
		}
		while (matcher2.find()) {
			String contain = matcher2.group();
			if (!replaced.add(contain)) {
				continue;
			}
			content = content.replace(contain, "<font color='#3B9AC6'>"
					+ contain + "</font>");
		}
		while (matcher3.find()) {
			String contain = matcher3.group();
			if (!replaced.add(contain)) {
				continue;
			}
			content = content.replace(contain, "<font color='#3B9AC6'>"
					+ contain + "</font>");
		}
		return content;
	}

}
