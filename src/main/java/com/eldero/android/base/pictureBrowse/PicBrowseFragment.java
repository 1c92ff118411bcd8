/*
 * Full-screen picture browser. A ViewPager shows image URLs that are either passed in through the
 * arguments or fetched by ContentService when none are passed. onCreateView inflates root, and
 * then onActivityCreated binds the views and runs initView. initView builds the Handler and the
 * services before prapareParms uses them. That handler takes content, comment-count and
 * download-result messages and updates the counter, the captions and the adapter. Buttons go back
 * with a result, open comments, save the current image, toggle a collection entry, share, and open
 * the source page. A single tap toggles the top and bottom bars.
 */
package com.eldero.android.base.pictureBrowse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.model.CollectionService;
import com.eldero.android.base.comment.activity.CommentWrapActivity;
import com.eldero.android.base.content.model.ContentEntity;
import com.eldero.android.base.content.model.ContentPicsEntity;
import com.eldero.android.base.content.model.ContentService;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.praise.PariseNumEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.view.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PicBrowseFragment extends Fragment implements View.OnClickListener, PicBrowseWrapActivity.OnBackLinstener{
	public static final String PICS = "pic_imgs";
	public static final String CUR_POSITION = "curPos";
	public static final String PICTTEXT = "picture_text";
	public static final String PICTITLE = "picture_title";
	public static final String TITLEURL = "titleurl";
	/**
	 * Holds the URLs the pager shows and is passed to the PicBrowseAdapter constructor. The code
	 * changes it only in place (clear, addAll, add) and then refreshes the adapter.
	 */
	private ArrayList<String> picsPath = new ArrayList<String>();

	/** 图集分享内容 */
	private ContentEntity contentEntity = new ContentEntity();
	/**
	 * Holds per-picture captions from fetched content. It stays empty when pictures came only
	 * through the arguments, and then the bundle's title and text remain the caption.
	 */
	private ArrayList<ContentPicsEntity> picsList = new ArrayList<ContentPicsEntity>();
	/**
	 * Index of the shown page. It is seeded from CUR_POSITION, updated in onPageSelected, and used
	 * for the counter, the captions and the share file name.
	 */
	private int curPosition = 0;

	private ViewPager viewPager;
	private PicBrowseAdapter adapter;
	private TextView picture_count;
	private TextView picture_title;
	private TextView picture_text;
	private RelativeLayout picbuttom;
	private RelativeLayout picture_top;
	private ContentService contentService;
	private CollectionService collectionService;
	private InfoListEntity infoListEntity;
	private Button picture_back;
	private Button picture_share;
	private Button picture_comment;
	private Button picture_collect;
	private Button picture_down;
	private Button picture_oritext;
	protected TextView commentNumTxt;
	private String subContent = "";
	private String title = "";
	private String url = "";

	private Handler handler;
	/**
	 * resourceid and titleid are read from the arguments. They key the content, comment-count and
	 * collection calls.
	 */
	private String resourceid = "";
	private String titleid = "";
	private View root;

	/**
	 * Mirrors whether titleid is collected. prapareParms sets it and the collect button flips it.
	 */
	private boolean isCollection = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.picture_browser, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for the comment count only when opened from a list entry; the reply arrives as
		// COMMENT_NUM. Because it runs on every resume, the badge also refreshes after returning
		// from the comment screen.
		if (infoListEntity != null ) {
			contentService.requestCommentNum(titleid, resourceid, 1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// detector is static, so it is cleared only if it still holds this instance's detector. A
		// newer fragment's detector, set in its own initView, is left alone.
		if (detector == ownDetector) {
			detector = null;
		}
	}

	private void findViewById() {
		
		picture_count = (TextView) root.findViewById(R.id.picture_count);
		picture_title = (TextView) root.findViewById(R.id.picture_title);
		picture_text = (TextView) root.findViewById(R.id.picture_text);
		viewPager = (ViewPager) root.findViewById(R.id.picture_viewPager);
		picbuttom = (RelativeLayout) root.findViewById(R.id.picture_bottom);
		picture_top = (RelativeLayout) root.findViewById(R.id.picture_top);
		picture_back = (Button) root.findViewById(R.id.picture_back);
		picture_comment = (Button) root.findViewById(R.id.picture_comment);
		picture_down = (Button) root.findViewById(R.id.picture_down);
		picture_collect = (Button) root.findViewById(R.id.picture_collect);
		picture_share = (Button) root.findViewById(R.id.picture_share);
		picture_oritext = (Button) root.findViewById(R.id.picture_oritext);
		commentNumTxt = (TextView)root.findViewById(R.id.comment_num_txt);
		// BaseConfig flags decide whether the comment and share buttons show. prapareParms can
		// still hide them when there is no list entry.
		if (BaseConfig.OPEN_COMMENT) {
			picture_comment.setVisibility(View.VISIBLE);
		} else {
			picture_comment.setVisibility(View.GONE);
		}
		if (BaseConfig.OPEN_SHARE) {
			picture_share.setVisibility(View.VISIBLE);
		} else {
			picture_share.setVisibility(View.GONE);
		}
	}
	@SuppressLint("HandlerLeak")
	private void initView() {

		handler = new Handler() {
			public void handleMessage(Message msg) {
				if(msg.what == ContentService.CONTENT_PICS) {
					// Content fetched because no picture list was passed. Its URL replaces the
					// original-text link, and each picture URL is appended to picsPath.
					contentEntity = (ContentEntity) msg.obj;
					url = contentEntity.getUrl();
					picsList = contentEntity.getPicsList();
					if(picsList != null && picsList.size() > 0) {
						// Marks the list entry read; onBackPressed later returns this entity in
						// the activity result.
						if (infoListEntity != null) infoListEntity.setRead(true);
						for (int i = 0; i < picsList.size(); i++) {
							picsPath.add(picsList.get(i).getPicUrl());
						}
						// The counter is 1-based: curPosition 0 with 5 pictures shows "1/5".
						picture_count.setText((curPosition + 1) + "/" + picsPath.size());
						picture_title.setText(picsList.get(curPosition).getTitleText());
						picture_text.setText(picsList.get(curPosition).getTitleSubText());
						adapter.notifyDataSetChanged();
					}

				} else if (msg.what == ContentService.COMMENT_NUM) {

					String num = ((PariseNumEntity)msg.obj).getCommentnum();
					// A null, empty or "0" count leaves the badge as it was, so a zero is never
					// displayed.
					if (num != null && !"".equals(num) && !"0".equals(num)) {
						commentNumTxt.setVisibility(View.VISIBLE);
						commentNumTxt.setText(num);
					}
				} else if(msg.what == 123) {
					if (getActivity() == null) return;
					if (isDownload) {
						Toast.makeText(getActivity(), "已保存到jmport目录下", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		// Both services need the handler, and prapareParms uses both, so they must exist before it
		// runs.
		contentService = new ContentService(getActivity(), handler);
		collectionService = new CollectionService(getActivity(), handler);
		// 获取传入的数据，以及位置
		prapareParms();
		picture_back.setOnClickListener(this);
		picture_share.setOnClickListener(this);
		picture_comment.setOnClickListener(this);
		picture_down.setOnClickListener(this);
		picture_collect.setOnClickListener(this);
		picture_oritext.setOnClickListener(this);
		// Both fields point at one detector; ownDetector lets onDestroy tell whether the static
		// field still holds this one.
		detector = ownDetector = new GestureDetector(getActivity(), mGestureListener);
		// The adapter is created after prapareParms, so picsPath already holds any passed-in URLs
		// when the pager first lays out.
		adapter = new PicBrowseAdapter(getActivity().getSupportFragmentManager(), picsPath);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(curPosition);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	// 准备数据
	private void prapareParms() {

		// Without arguments, nothing is read or requested.
		Bundle bundle = getArguments();
		if (bundle != null) {
			resourceid = bundle.getString("resourceid");
			titleid = bundle.getString("titleid");
			ArrayList<String> incomPics = bundle.getStringArrayList(PICS);
			curPosition = bundle.getInt(CUR_POSITION, 0);
			subContent = bundle.getString(PICTTEXT);
			title = bundle.getString(PICTITLE);
			url = bundle.getString(TITLEURL);
			infoListEntity = (InfoListEntity) bundle.getSerializable("infoListEntity");
			// Without a list entry, the comment badge and the comment, collect, share and
			// original-text buttons are hidden, overriding the BaseConfig flags. Collecting, the
			// back result and the comment count all rely on that entity.
			if (infoListEntity == null ) {
				commentNumTxt.setVisibility(View.GONE);
				picture_comment.setVisibility(View.GONE);
				picture_collect.setVisibility(View.GONE);
				picture_share.setVisibility(View.GONE);
				picture_oritext.setVisibility(View.GONE);
			} else {
				isCollection = collectionService.isCollection(titleid);
				if (isCollection) {
					picture_collect.setBackgroundResource(R.drawable.content_collectbtn_checked);
				} else {
					picture_collect.setBackgroundResource(R.drawable.picture_collectbtn);
				}
			}

			// Passed-in URLs are shown at once with the bundle's title and text. Otherwise the
			// content is requested and later arrives in the handler as CONTENT_PICS.
			if (incomPics != null && incomPics.size() > 0) {
				picsPath.clear();
				picsPath.addAll(incomPics);
				picture_count.setText((curPosition + 1) + "/" + picsPath.size());
				picture_title.setText(title);
				picture_text.setText(subContent);
			} else {
				contentService.requestContent(titleid, resourceid);
			}
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// 当页面跳转完成后,回调这个函数,arg0 是新的页面的位置
			curPosition = arg0;

			picture_count.setText((curPosition + 1) + "/" + picsPath.size());
			// Per-page captions exist only for fetched content; with passed-in URLs the single
			// bundle caption stays.
			if (picsList != null && picsList.size() > 0) {
				picture_title.setText(picsList.get(curPosition).getTitleText());
				picture_text.setText(picsList.get(curPosition).getTitleSubText());
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// 这个方法在页面跳转的过程中回调,arg0:当前页面，及你点击滑动的页面；arg1:当前页面偏移的百分比；arg2:当前页面偏移的像素位置
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// 这个方法在页面跳转时,依次触发：arg0 == 1 -> arg0 == 2 -> arg0 == 0
		}
	};

	/**
	 * Only when opened from a list entry does this return that entity, possibly marked read or
	 * collected, with result code 44 on the activity's own intent. The activity finishes either
	 * way, with the exit animation.
	 */
	public void onBackPressed() {
		if (infoListEntity != null) {
			Intent data = getActivity().getIntent();
			data.putExtra("result", "readok");
			data.putExtra("listEntity", infoListEntity);
			getActivity().setResult(44, data);
		}
		getActivity().finish();
		getActivity().overridePendingTransition(0, R.anim.activity_out);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.picture_back:
			onBackPressed();
			break;
		case R.id.picture_comment:
			Intent intent = new Intent(getActivity(), CommentWrapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("titleid", titleid);
			bundle.putString("resourceid", resourceid);
			bundle.putString("ctype", "1");
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_in, 0);
			break;
		case R.id.picture_down: 
			if (picsPath.size() > 0) {
				// Saves the page the pager currently shows. Only entries beginning with "http:"
				// are fetched; any other entry is ignored without a message.
				final String picUri = picsPath.get(viewPager.getCurrentItem());
				if (picUri.startsWith("http:")) {
					new Thread() {
						@SuppressLint({ "SimpleDateFormat", "SdCardPath" })
						public void run() {
							try{
								
								URL url0 = new URL(picUri);
								HttpURLConnection con = (HttpURLConnection) url0.openConnection();
								con.setConnectTimeout(6000);
								InputStream is = con.getInputStream();
								// The file name is a timestamp with dashes instead of colons, so a
								// save at 14:05:09 ends in _14-05-09.jpg, under jmport on external
								// storage.
								SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
								FileUtil.savePic(is, android.os.Environment.getExternalStorageDirectory() + "/jmport/",fo.format(new Date()) + ".jpg");
								isDownload = true;
								
							}catch(Exception e){
								e.printStackTrace();
								isDownload = false;
							}
							// isDownload is set before this message is posted, so the handler's
							// toast reflects this attempt.
							handler.sendEmptyMessage(123);
						}
					}.start();
				}
			} else {
				MyToast.getInstance().showToast("未加载出图片", getActivity());
			}
			break;
		case R.id.picture_collect: // 收藏
			// Unchecking deletes by the entry's info id. Checking changes the state and icon only
			// when insertCollection reports success. infoListEntity is non-null here because this
			// button is hidden without it.
			if (isCollection) {
				isCollection = false;
				infoListEntity.setCollection(false);
				collectionService.deleteCollection(infoListEntity.getInfoId());
				picture_collect.setBackgroundResource(R.drawable.picture_collectbtn);
				MyToast.getInstance().showToast("已取消收藏", getActivity());
			} else {
				if (collectionService.insertCollection(infoListEntity)) {
					isCollection = true;
					infoListEntity.setCollection(true);
					picture_collect.setBackgroundResource(R.drawable.content_collectbtn_checked);
					MyToast.getInstance().showToast("收藏成功", getActivity());
				}
			}
			break;
		case R.id.picture_share:
			// Cached share image name: titleid "12" at position 3 gives "12_3.png".
			String imagepath = Constant.SYSTEM_INFOPICPATH + "coolImage/";
			String name = titleid + "_" + curPosition + ".png";
			String urlImage = "";
			ContentPicsEntity picEntity = new ContentPicsEntity();
			// Without fetched captions, the share uses an empty image URL and a blank picture
			// entity, so saveImage writes nothing.
			if (picsList.size() > 0) {
				urlImage = picsList.get(curPosition).getPicUrl();
				picEntity = picsList.get(curPosition);
			}
			// saveImage returns at once and writes on its own thread; a file already saved under
			// this name is reused.
			saveImage(imagepath, name, urlImage);
			String shurl = contentEntity.getDownUrl();
			// A null or empty download URL becomes an empty string for setUrl.
			if (shurl == null || "".equals(shurl)) {
				shurl = "";
			}
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			oks.setNotification(R.drawable.ic_launcher, getActivity().getString(R.string.app_name));
			oks.setAddress("");
			oks.setTitle(contentEntity.getTitle());
			oks.setTitleUrl(contentEntity.getDownUrl());
			oks.setText(contentEntity.getTitle() + picEntity.getTitleSubText() + contentEntity.getDownUrl());
			oks.setImagePath(imagepath + name);// 确保SDcard下面存在此张图片
			oks.setUrl(shurl);
			oks.setSilent(false);
			oks.show(getActivity());
			break;
			// 原文
		case R.id.picture_oritext:
			// url starts as the TITLEURL argument and is replaced by the content's URL once
			// content is fetched.
			if (url == null || url.length() <= 0 || "".equals(url)) {
				MyToast.getInstance().showToast("此文章没有原文", getActivity());
			} else {
				Intent intentInfo = new Intent(getActivity(), WrapFragmentActivity.class);
				Bundle parms = new Bundle();
				parms.putString("hudongurl", url);
				parms.putString("title", "");
				parms.putBoolean("isShowTop", true);
				parms.putInt("backType", 2);
				intentInfo.putExtra("bundle", parms);
				intentInfo.putExtra("type", 9);
				this.startActivity(intentInfo);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Because this field is static, every instance shares one slot, and the last initView to run
	 * sets it.
	 */
	public static GestureDetector detector;
	private GestureDetector ownDetector;

	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			if (picbuttom.getVisibility() == View.GONE) {
				picbuttom.setVisibility(View.VISIBLE);
				picture_top.setVisibility(View.VISIBLE);
				picbuttom.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bootom_view_enter));
				picture_top.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_view_enter));
			} else {
				picbuttom.setVisibility(View.GONE);
				picture_top.setVisibility(View.GONE);
				picbuttom.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bootom_view_exit));
				picture_top.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_view_exit));
			}
			// Returning false leaves the tap unconsumed.
			return false;
		}

	};

	/**
	 * 拦截返回键
	 */
	@Override
	public void onBackPress() {
		// The back key routed from the hosting activity takes the same path as the on-screen back
		// button.
		onBackPressed();

	}
	/**
	 * Written by the download thread and read by the handler after message 123.
	 */
	boolean isDownload = true;
	/**
	 * 保存图片
	 * 
	 * @param savePath
	 * @param saveName
	 * @param imageurl
	 */
	public void saveImage(final String savePath, final String saveName, final String imageurl) {

		// Runs off the UI thread. It first looks for a bitmap for this URL in ImageLoader's memory
		// cache and writes it as PNG; if none is cached, it downloads the image through FileUtil.
		new Thread() {

			public void run() {
				if (imageurl != null && !"".equals(imageurl)) {
					
					List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(imageurl, ImageLoader.getInstance().getMemoryCache());

					try {
						File file = new File(savePath);
						if (!file.exists()) {
							file.mkdirs();
						}
						File fileSave = new File(savePath + saveName);
						// An existing file is kept, so the name built from titleid and position
						// works as a cache key.
						if (!fileSave.exists()) {
							if (bitmaps.size() > 0) {
								FileOutputStream out = new FileOutputStream(fileSave);
								// PNG is lossless, so compress ignores the quality value 30.
								bitmaps.get(0).compress(Bitmap.CompressFormat.PNG, 30, out);
								out.flush();
								out.close();
							} else {
								// The fallback reads picsList and curPosition at the moment the
								// thread runs, not the imageurl argument.
								FileUtil.savePic(picsList.get(curPosition).getPicUrl(), savePath, saveName);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
