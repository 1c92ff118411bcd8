/*
 * Shows one article in a WebView inside a fragment, with a toolbar for comments, font size, the
 * original web page, favourites and sharing. onActivityCreated reads the arguments, binds views,
 * creates the Handler and then the services that post results to it. The services answer through
 * that Handler, and it fills the page or the comment badge. The cached HTML is kept in a field so
 * a font change can re-render it without a new request. Leaving the screen either opens a named
 * activity, for push launches, or returns the updated list entry to the caller.
 */
package com.eldero.android.base.content.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.collection.model.CollectionService;
import com.eldero.android.base.comment.activity.CommentWrapActivity;
import com.eldero.android.base.content.MyWebViewClient;
import com.eldero.android.base.content.WebViewInterfaceMethods;
import com.eldero.android.base.content.model.ContentEntity;
import com.eldero.android.base.content.model.ContentService;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.praise.PariseNumEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.OtherUtil;
import com.eldero.view.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ContentSingleFragment extends Fragment implements
		WrapFragmentActivity.OnBackLinstener{

	private boolean isCollection = false;
	/**
	 * Article list entry taken from the arguments; its read and favourite flags are changed here
	 * and handed back in onBackPressed.
	 */
	protected InfoListEntity listEntity = new InfoListEntity();
	/**
	 * Replaced by the service result; supplies the original URL, title, subtitle and download URL
	 * used by the original-text and share buttons.
	 */
	protected ContentEntity contentEntity = new ContentEntity();
	private ContentService contentService;
	private CollectionService collectionService;
	private Handler handler;
	protected int position; 
	/**
	 * "push" means the screen was opened from a notification, so back starts the activity named by
	 * tragetName instead of returning a result.
	 */
	protected String from = "";
	protected String tragetName;
	protected ImageView oritextBtn;
	protected ImageView commentBtn;
	protected ImageView setFontBtn;
	protected ImageView collectBtn;
	protected ImageView shareBtn;
	protected Button backBtn;
	protected ProgressBar content_progressbar;
	protected WebView webView;
	private View root;
	/**
	 * Font size value swapped into the HTML; stays empty until initFontSize matches a stored
	 * position.
	 */
	private String font_size = "";
	/**
	 * Last HTML received from the service, kept so a font change can redraw it without a new
	 * request.
	 */
	private String content = ""; 
	private WebViewInterfaceMethods webInterfaceMethods;
	private MyWebViewClient webviewClient;
	protected TextView commentNumTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		root = inflater.inflate(R.layout.content_single_webview, container, false);
		return root;
	}
	 

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The order matters: arguments must be read before initView queries favourites and
		// requests content with listEntity. Views must be bound before the handler touches them,
		// and the handler must exist before the services are built with it.
		super.onActivityCreated(savedInstanceState);
		prepareParams();
		findViewById();
		initHandle();
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void findViewById() {
		commentBtn = (ImageView) root.findViewById(R.id.content_comment);
		shareBtn = (ImageView)root.findViewById(R.id.content_share);
		setFontBtn = (ImageView)root.findViewById(R.id.font_set);
		collectBtn = (ImageView)root.findViewById(R.id.content_collect);
		oritextBtn = (ImageView)root.findViewById(R.id.content_oritext);
		backBtn = (Button) root.findViewById(R.id.content_back);
		webView =(WebView) root.findViewById(R.id.content_webview);
		commentNumTxt = (TextView)root.findViewById(R.id.comment_num_txt);
		content_progressbar = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		// The comment and share buttons are shown or hidden only by the global BaseConfig
		// switches.
		if(BaseConfig.OPEN_COMMENT){
			commentBtn.setVisibility(View.VISIBLE);
		}else{
			commentBtn.setVisibility(View.GONE);
		}
		if(BaseConfig.OPEN_SHARE){
			shareBtn.setVisibility(View.VISIBLE);
		}else{
			shareBtn.setVisibility(View.GONE);
		}
		initWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webInterfaceMethods = new WebViewInterfaceMethods(getActivity());
		webviewClient = new MyWebViewClient(getActivity());
		// A colour of 0 is fully transparent, so the layout background shows behind the page.
		webView.setBackgroundColor(0);
		webView.setWebViewClient(webviewClient);
		webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);// 长按点击
        // Below Android 4.2 page script could reach every public method of the bridge through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(webInterfaceMethods, "methods");
        }
		WebSettings webSettings = webView.getSettings();
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true); //设定支持viewport,多屏幕适配
	    webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		
        // This client takes the place of webviewClient set above, so link handling is done here.
        // The method always returns true, so the WebView itself never navigates to a tapped link.
        webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Office and PDF attachments ask for confirmation and then open through
				// ACTION_VIEW. A second tap too soon after the first is ignored, so the dialog
				// does not appear twice.
				if (url.endsWith(".xls") || url.endsWith(".doc")
						|| url.endsWith(".ppt") || url.endsWith(".pdf")) {
					if (OtherUtil.isFastDoubleClick()) {// 防止Button快速点击两次
					} else {
						new AlertDialog.Builder(getActivity())
								.setTitle("是否下载此附件")
								.setPositiveButton(R.string.check_version_btn_sure,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Uri uri = Uri.parse(url);
												Intent intent = new Intent(
														Intent.ACTION_VIEW, uri);
												// Starting an Intent with no matching app would
												// throw, so availability is checked first and a
												// toast is shown instead.
												if (CustomUtil.isIntentAvailable(getActivity(), intent)) {
													startActivity(intent);
												} else {
													MyToast.getInstance().showToast("无效的附件下载地址", getActivity());
												}
											}
										})
								.setNegativeButton(R.string.check_version_btn_cancle, null)
								.show()
								.setCanceledOnTouchOutside(false);
					}
				} else if(url.endsWith("jpg") || url.endsWith("png")){
					// 图片链接不做处理
				}else{
					// Any other link is handed to an external app when one can handle it, and is
					// dropped silently otherwise.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					if (CustomUtil.isIntentAvailable(getActivity(), intent)) {
						startActivity(intent);
					}
				}
				return true;
			}
        	
        });
	}

	@SuppressLint("HandlerLeak") 
	public void initHandle() {
		// Every message hides the progress bar, whatever its type. CONTENT carries a Bundle with
		// the entity and the HTML. COMMENT_NUM carries the count object. The SHARE codes only show
		// toasts.
		handler = new Handler() { 
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				content_progressbar.setVisibility(View.GONE);
				if (msg.what == ContentService.CONTENT) {
					Bundle bundle = (Bundle)msg.obj;
					contentEntity = (ContentEntity) bundle.getSerializable("contentEntity");
					content = bundle.getString("content");
					showContent(content); 
				} else if(msg.what == ContentService.COMMENT_NUM){
					PariseNumEntity pariseNumEntity = (PariseNumEntity)msg.obj;
					String str = pariseNumEntity.getCommentnum();
					// The badge is shown only for a non-empty count other than "0". It is never
					// hidden again here, so it keeps its last shown value.
					if(str != null && !"".equals(str) && !"0".equals(str)){
						commentNumTxt.setVisibility(View.VISIBLE);
						commentNumTxt.setText(str);
					}
				}else if(msg.what == SHAREOK){
					Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
				}else if(msg.what == SHAREFALSE){
					Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
				}else if(msg.what == SHARECANLSE){
					Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	
	/**
	 * 初始化数据
	 */
	private void initView() {
		// Both services post their results to the handler built in initHandle.
		contentService = new ContentService(getActivity(), handler);
		collectionService = new CollectionService(getActivity(), handler);
		initFontSize();
		// 查询收藏表是否有收藏记录，根据记录，设置收藏按钮的样式
		isCollection = collectionService.isCollection(listEntity.getInfoId());
		// A favourited article shows the checked icon; otherwise the plain icon is set and the
		// button made clickable.
		if (isCollection) {
			collectBtn.setImageResource(R.drawable.content_collectbtn_checked);
		} else {
			collectBtn.setClickable(true);
			collectBtn.setImageResource(R.drawable.content_collectbtn);
		}
		backBtn.setOnClickListener(backListener);
		setFontBtn.setOnClickListener(fontListener);
		oritextBtn.setOnClickListener(oricontentlistener);
		collectBtn.setOnClickListener(collectionListener);
		shareBtn.setOnClickListener(shareClickListener);
		commentBtn.setOnClickListener(commentListener);
		requestContent();
	}

	/**
	 * 加载文章内容
	 */
	private void requestContent() {
		content_progressbar.setVisibility(View.VISIBLE);
		// The answer arrives later as a CONTENT message, which hides the progress bar and renders
		// the page.
		contentService.requestSingleContent(listEntity);
	}

	private void prepareParams() {
		Bundle bundle = this.getArguments();
		// Without arguments listEntity keeps the empty default instance and from keeps "".
		// getString may still return null for missing keys.
		if (bundle != null) {
			listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
			position = bundle.getInt("position", 0);
			from = bundle.getString("from");
			tragetName = bundle.getString("tragetName");
		}
	}
	
	/**
	 * 初始化字体大小
	 */
	private void initFontSize() {
		SharedPreferences sharedPre = getActivity().getSharedPreferences("weimenhu", Activity.MODE_PRIVATE);
		// Stored position 0 is large, 1 medium and 2 small. A missing value defaults to 1. Any
		// other value leaves font_size unchanged.
		int pos = sharedPre.getInt("font_pos",1);
		switch(pos){
		case 0:
				font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
				break;
		case 1:
				font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
				break;
		case 2:
				font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
				break;
				default:
		}
	}

	/**
	 * 展现内容
	 * 
	 * @param content1
	 */
	private void showContent(String content1) {
		// An empty body or the marker "outime" loads the bundled outime.html page instead of
		// article HTML.
		webView.clearView();
		if ("outime".equals(content1) || "".equals(content1)) { 
			webView.loadUrl("file:///android_asset/outime.html");   
			return;
		}
		listEntity.setRead(true);
		// The article HTML is written with the medium size. Each "size: <medium>" is rewritten to
		// "size: <chosen>", so choosing medium leaves the text unchanged. The first argument is a
		// regular expression, so any special characters in the medium value are read as a pattern.
		String fontSizeStr = "size: "+BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
		String dataFontStr = "size: "+font_size;
        content1 = content1.replaceAll(fontSizeStr, dataFontStr);
		webView.loadDataWithBaseURL("", content1, "text/html", "utf-8", "");
	} 

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the comment badge is refreshed after the user
		// posts a comment. contentService already exists because onActivityCreated runs before
		// onResume.
		contentService.requestCommentNum(listEntity.getInfoId(), listEntity.getResourceId(),1);
	}

	protected View.OnClickListener fontListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog receives the inner listener, which maps the font position the same way
			// initFontSize does and redraws the cached HTML.
			contentService.showFontSizeDialog2(getActivity(), fontListener);
		}

		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences sharedPre = getActivity().getSharedPreferences("weimenhu", Activity.MODE_PRIVATE);
	    		// The tapped index is only the fallback; a stored "font_pos" wins when present.
	    		int pos = sharedPre.getInt("font_pos",which);
	    		switch(pos){
	    		case 0:
	    				font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
	    				break;
	    		case 1:
	    				font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
	    				break;
	    		case 2:
	    				font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
	    				break;
	    		}
	    		showContent(content);
			}
		};
	};

	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			onBackPressed();
		}
	};

	public void onBackPressed() {
		// For a push launch there is no caller waiting for a result, so the activity named by
		// tragetName in this package is started and this one finished.
		if ("push".equals(from)) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getActivity().getPackageName(),
					new String(tragetName)));
			startActivity(intent);
			getActivity().finish();
		} else {
			// Result code 33 with "readok" and the updated listEntity lets the list screen refresh
			// that entry's read and favourite state.
			Intent intent = getActivity().getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("listEntity", listEntity);
			getActivity().setResult(33, intent);
			getActivity().finish();
		}
	}
	
	public View.OnClickListener oricontentlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String hdurl = contentEntity.getUrl();
			// Only a non-empty URL opens the web wrapper activity, type 9, with a top bar.
			// Otherwise a toast says the article has no original text.
			if(hdurl!=null&&hdurl.length()>0 && !"".equals(hdurl)){
				Intent intent = new Intent(getActivity(),WrapFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("hudongurl", hdurl);
				bundle.putString("title", "");
				bundle.putBoolean("isShowTop", true);
				bundle.putInt("backType", 2);
				intent.putExtra("bundle", bundle);
				intent.putExtra("type", 9);
				startActivity(intent);
			}else{
				MyToast.getInstance().showToast("此文章没有原文", getActivity());
			}
		}
	};
	
	private int SHAREOK = 11;
	private int SHAREFALSE = 12;
	private int SHARECANLSE = 13;
	public View.OnClickListener shareClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// saveImage runs first so imagePath and picUrlStrim point at the first list image
			// before the share image is chosen.
			saveImage();
			String downUrl = contentEntity.getDownUrl();
			String subtitle = contentEntity.getTitleSubText();
			// An empty subtitle falls back to the title. getShareContent then trims it and appends
			// the download URL.
			subtitle = (subtitle == null||"".equals(subtitle)) ? contentEntity.getTitle():subtitle;
			if(downUrl == null||"".equals(downUrl)){
				downUrl = "";
			}
			String content = getShareContent(subtitle, downUrl);
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setNotification(R.drawable.logo_share, getActivity().getString(R.string.app_name));
			
			oks.setTitle(contentEntity.getTitle());
			oks.setTitleUrl(downUrl);
			oks.setText(content);
			// 有本地缓存图片时分享该图片，否则用默认图片
			if(!"".equals(imagePath) && imagePath!=null){
				oks.setImagePath(imagePath+"/" + FileUtil.changeUrltoPath(picUrlStrim[0]) + ".png");
			}else{
				oks.setImagePath(defaultImgPath);
			}
			oks.setUrl(downUrl);
			
			// 启动分享GUI
			oks.setSilent(false);
			oks.show(getActivity());
		}
	};
	
	/**
	 * 添加收藏
	 */
	public View.OnClickListener collectionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button toggles the favourite. Removal always succeeds locally. Adding changes
			// the flag and icon only when insertCollection returns true.
			if (isCollection) {// 如果已经收藏了，再点击就是取消收藏
				isCollection = false;
				listEntity.setCollection(false);
				collectionService.deleteCollection(listEntity.getInfoId());
				collectBtn.setImageResource(R.drawable.content_collectbtn);
				MyToast.getInstance().showToast("已取消收藏", getActivity());
			} else {// 如果没有收藏，点击就是添加收藏
				boolean isCollect = collectionService.insertCollection(listEntity);
				if (isCollect) {
					isCollection = true;
					listEntity.setCollection(true);
					collectBtn.setImageResource(R.drawable.content_collectbtn_checked);
					MyToast.getInstance().showToast("收藏成功", getActivity());
				}
			}

		}
	};

	public View.OnClickListener commentListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), CommentWrapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("titleid", listEntity.getInfoId());
			bundle.putString("resourceid", listEntity.getResourceId());
			// The resource and info ids identify the article for the comment screen; "ctype" is
			// sent as the fixed string "1".
			bundle.putString("ctype", "1");
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		}
	};
	
	private String[] picUrlStrim;
	private String imagePath;
	/**
	 * 默认分享图片路径
	 */
	private String defaultImgPath;
	/**
	 * 保存分享用的图片
	 */
	private void saveImage(){
		if(listEntity.getImageurl() != null && !"".equals(listEntity.getImageurl())){
			// Image URLs are comma-separated and only the first is used. The file goes under
			// SYSTEM_INFOPICPATH + "res<resourceId>/info<infoId>/", named from the URL with ".png"
			// added.
			picUrlStrim = listEntity.getImageurl().split(",");
			List<Bitmap> bitmapsList = new ArrayList<Bitmap>();
			
		    bitmapsList = MemoryCacheUtils.findCachedBitmapsForImageUri(picUrlStrim[0], ImageLoader.getInstance().getMemoryCache());
		    imagePath = new StringBuilder(Constant.SYSTEM_INFOPICPATH).append("res")
					.append(listEntity.getResourceId()).append("/").append("info").append(listEntity.getInfoId()).append("/").toString();
			try {
				File filesPath = new File(imagePath);
			    if(!filesPath.exists()) {
			    	filesPath.mkdirs();
			    }
			    File targetFile = new File(imagePath, new StringBuilder(FileUtil.changeUrltoPath(picUrlStrim[0])).append(".png").toString());
				// An existing file is reused. Otherwise a bitmap in ImageLoader's memory cache is
				// written synchronously as a quality-100 PNG. Failing that, a background thread
				// downloads it, and the share that follows does not wait for that thread.
				if (!targetFile.exists()) {
					if(bitmapsList.size()>0){
						FileOutputStream fos = new FileOutputStream(targetFile);
						try {
						    bitmapsList.get(0).compress(Bitmap.CompressFormat.PNG, 100, fos);
				            fos.flush();
						} finally {
				            fos.close();
						}
					}else{
						new Thread() {
							public void run() {
								FileUtil.savePic(picUrlStrim[0], imagePath, new StringBuilder(FileUtil.changeUrltoPath(picUrlStrim[0])).append(".png").toString());
							}
						}.start();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 获取分享的内容
	 * 
	 * @param str
	 * @param downUrl
	 */
	private String getShareContent(String str, String downUrl) {
		// The text is kept within 140 characters including the URL. For a 40-character URL,
		// totalCount is 100. A 120-character subtitle is cut to 100 characters. If it does not end
		// in "。", "." or "!", the last three characters become "...". The URL is then appended,
		// giving 140 in total.
		int totalCount = 140 - downUrl.length();
		String content = "";
		if (str.length() > totalCount) {
			content = str.substring(0, totalCount);
			if(!content.endsWith("。")&&!content.endsWith(".")&&!content.endsWith("!")){
				content = content.substring(0, content.length()-3);
				content = content +"...";
			}
		}else{
			content = str;
		}
		return content + downUrl;
	}

	@Override
	public void onBackPress() {
		onBackPressed();
	}
	
}
