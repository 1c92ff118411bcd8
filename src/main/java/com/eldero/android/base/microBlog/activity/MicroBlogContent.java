/*
 * Shows a swipeable pager of micro-blog entries that arrive in the launching intent, opening at
 * the passed position, with buttons to share the current entry, change the text size and open its
 * comments. onCreate and onNewIntent both run findView and then initView, and prepareParams inside
 * initView must run before the adapter is built because it replaces infolist. The field position
 * is the shared cursor: the pager listener moves it, and the share, comment, font and exit paths
 * all read it. Leaving through the back key or the back button finishes with result code 33,
 * carrying the list, page number and position.
 */
package com.eldero.android.base.microBlog.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.comment.activity.CommentWrapActivity;
import com.eldero.android.base.content.WebViewInterfaceMethods;
import com.eldero.android.base.content.adapter.MyContentAdapter;
import com.eldero.android.base.content.model.ContentService;
import com.eldero.android.base.microBlog.adapter.MicroContentAdapter;
import com.eldero.android.base.infolist.view.CustomViewPager;
import com.eldero.android.base.microBlog.model.MicroBlogEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.NetStateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicroBlogContent extends Activity {
	public ImageView shareBtn;
	protected ImageView setFont;
	public ImageView collectBtn;
	protected Button backBtn;

	protected ImageView content_oritext;
	protected ImageView content_comment;

	private Handler handler;
	protected ArrayList<MicroBlogEntity> infolist=new ArrayList<MicroBlogEntity>();
	protected ArrayList<MicroBlogEntity> moreinfolist=new ArrayList<MicroBlogEntity>();
	protected CustomViewPager contentviewPager;
	/**
	 * Index of the entry on screen. It starts from the "position" extra, onPageSelected updates
	 * it, and it is sent back in the result intent.
	 */
	protected int position;
	private int nowpage;
	private String resourceid;
	private MicroContentAdapter contentAdapter;
	/**
	 * Lets the end-of-list check in onPageSelected call getMoreInfolist only once. getMoreInfolist
	 * clears it, and nothing in this class sets it back to true.
	 */
	private boolean flagboolean=true;
	private int localNum;//当前列表中item的总数 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		findView();
		initView();

	}

	//当activity处于栈顶时，通过新的intent重新加载页面内容
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setContentView(R.layout.content);
		// setIntent must come before initView, because prepareParams reads getIntent(); without it
		// the previous extras would be loaded again.
		setIntent(intent);
		findView();
		initView();
	}

	private void findView(){
		shareBtn= (ImageView)findViewById(R.id.content_share);
		setFont = (ImageView)findViewById(R.id.font_set);
		collectBtn = (ImageView)findViewById(R.id.content_collect);
		backBtn = (Button)findViewById(R.id.content_back);
		contentviewPager = (CustomViewPager)findViewById(R.id.content_viewpager);
		content_comment = (ImageView)findViewById(R.id.content_comment);
		//原文按钮
		content_oritext = (ImageView)findViewById(R.id.content_oritext);

		// The favourite, original-text and comment buttons start hidden, and only the share button
		// depends on BaseConfig.OPEN_SHARE.
		collectBtn.setVisibility(View.GONE);
		content_oritext.setVisibility(View.GONE);
		content_comment.setVisibility(View.GONE);

		if (BaseConfig.OPEN_SHARE) {
			shareBtn.setVisibility(View.VISIBLE);
		}else {
			shareBtn.setVisibility(View.GONE);
		}
	}

	private void initView(){
		//先解析传递过来的参数。
		prepareParams();

		WebViewInterfaceMethods kkm = new WebViewInterfaceMethods(this);
		contentAdapter = new MicroContentAdapter(infolist, contentviewPager, this,kkm);
		contentviewPager.setAdapter(contentAdapter);
		// Applied after setAdapter so the pager opens on the tapped entry rather than the first
		// one.
		contentviewPager.setCurrentItem(this.position);

		backBtn.setOnClickListener(backListener);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);

		//设置字体
		setFont.setOnClickListener(fontListener);

		content_comment.setOnClickListener(commentlistener);

		shareBtn.setOnClickListener(shareClickListener);

		//子类实现点击更多的处理逻辑。
		moreclicklistener();
	}

	/**
	 * Empty hook that runs last in initView, after every listener is attached, so an override can
	 * add listeners or replace them.
	 */
	public void moreclicklistener(){}

	private void prepareParams() {
		Intent intent = getIntent();
		// The "infolist" extra is required: when it is absent, infolist is null and the size()
		// call below throws NullPointerException.
		infolist = (ArrayList<MicroBlogEntity>) intent.getSerializableExtra("infolist");
		position = intent.getIntExtra("position", 0);
		nowpage=intent.getIntExtra("nowpage", 0);
		resourceid = intent.getStringExtra("resourceid");
		localNum = infolist.size();

		//如果传递过来的是列表的最后一条（且列表不止一条），获取更多数据。
		if(infolist.size()==position+1 && infolist.size()!=1){
			// For example, with 5 entries and position 4 this runs, while a single-entry list at
			// position 0 is excluded by the second test.
			getMoreInfolist();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reuses the launching intent, so its other extras such as resourceid go back too,
			// with these four overwritten; backListener builds a fresh intent instead.
			Intent intent =getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", infolist);
			intent.putExtra("nowpage", nowpage);
			intent.putExtra("position", position);
			setResult(33, intent);
			finish();
		}
		return false;
	}

	private void getMoreInfolist() {
		// Clears flagboolean first so the end-of-list trigger fires once. The page counter
		// advances only when NetStateUtil reports a network, and the new value reaches the caller
		// through the result intent.
		flagboolean=false;
		if(NetStateUtil.NetworkIsAvailable(this)){
			nowpage++;
		}
	}

	//切换页面后的处理，由子类实现
	public void onpagechangecollection(){}


	/**
	 * Directory for shared pictures, which saveImage writes into and from which the share listener
	 * builds the attached image path.
	 */
	String imagePath = Constant.SYSTEM_INFOPICPATH + "weibo/";
	//分享的点击事件
	public View.OnClickListener shareClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MicroBlogEntity entity = infolist.get(position);
			String weibopic = entity.getWeibopic();
			// Writes the picture under imagePath first so the share below can attach it by its
			// file path.
			saveImage(weibopic);

			//有可能是腾讯的，在weiboSubText获取http地址的字符串来分享
			String weibosubtext = entity.getWeibosubtext();
			// When the subtext holds no http address, getNewString returns the whole text, so url
			// then holds that text.
			String url = getNewString(weibosubtext);
			if(url==null||"".equals(url)){
				url="";
			}
			String Merweibosubtext = weibosubtext;
			if(Merweibosubtext==null||"".equals(Merweibosubtext)){
				Merweibosubtext=entity.getWeibosubtext();
			}
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize(); 

			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_launcher, MicroBlogContent.this.getString(R.string.app_name));
			//  titleUrl是标题的网络链接
			oks.setTitleUrl(url);
			// text是分享文本
			oks.setText(Merweibosubtext);
			// imagePath是图片的本地路径
			if(!"".equals(imagePath)&&imagePath!=null){
				// Uses the same file name that saveImage writes:
				// FileUtil.changeUrltoPath(weibopic) plus ".png".
				String path = imagePath +"/"+FileUtil.changeUrltoPath(weibopic)+".png";
				oks.setImagePath(path);//确保SDcard下面存在此张图片
			}
			// 分享的网址
			oks.setUrl(url);   
			oks.setSilent(false);
			// 启动分享GUI
			oks.show(MicroBlogContent.this);
		}
	};
	//取文本中最后一个http地址，没有则返回原文本
	private String getNewString(String input) {  
		String MATCH_URL1 = "http://[^ ]*"; 
		Pattern pattern = Pattern.compile(MATCH_URL1);  
		Matcher matcher = pattern.matcher(input);  
		while(matcher.find()){  
			String group = matcher.group();  
			input = group;  
		}  
		return input;  
	}  

	private void saveImage(final String weibopic){
		//存放图片的路径
		if(weibopic!=null&&!"".equals(weibopic)){
			List<Bitmap> list=new ArrayList<Bitmap>();
			// Looks up bitmaps that ImageLoader already holds in memory for this address.
			list=MemoryCacheUtils.findCachedBitmapsForImageUri(weibopic, ImageLoader.getInstance().getMemoryCache());//在内存缓存中
			try {
				File tempdirs=new File(imagePath);
				if(!tempdirs.exists()){
					tempdirs.mkdirs();
				}
				File tempfile=new File(imagePath,FileUtil.changeUrltoPath(weibopic)+".png");
				// An existing file is reused as it is. Otherwise the first cached bitmap is
				// written synchronously as PNG at quality 100, or, when nothing is cached,
				// FileUtil.savePic runs on a new thread.
				if(!tempfile.exists()){
					if(list.size()>0){
						FileOutputStream out = new FileOutputStream(tempfile);
						list.get(0).compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					}else{
						new Thread(){
							public void run() {FileUtil.savePic(weibopic,imagePath,FileUtil.changeUrltoPath(weibopic)+".png");};
						}.start();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 页面切换的处理逻辑，滑到最后一条时获取更多数据
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// position is updated before the hook runs, so subclasses see the new page.
			position = arg0;
			onpagechangecollection();
			// localNum is the list size taken at load time, so with 10 entries this fires on page
			// 9, and only while flagboolean is still true.
			if(flagboolean && arg0==localNum-1){
				getMoreInfolist();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};

	/**
	 * 修改字体大小的处理逻辑
	 */
	protected View.OnClickListener fontListener = new View.OnClickListener() {
		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences sps = getSharedPreferences("weimenhu", MODE_PRIVATE);
				// A stored "font_pos" takes precedence over the clicked index, and which is used
				// only when no value is stored. Values 0, 1 and 2 map to the large, medium and
				// small sizes, and any other value leaves font_size unchanged.
				int curpos = sps.getInt("font_pos", which);
				switch(curpos){
				case 0:
					MyContentAdapter.font_size=BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
					break;
				case 1:
					MyContentAdapter.font_size=BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
					break;
				case 2:
					MyContentAdapter.font_size=BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
					break;
				}
				// Setting the adapter again makes the pager rebuild its pages after the static
				// font_size changes. Because this resets the current page, setCurrentItem restores
				// it.
				contentviewPager.setAdapter(contentAdapter);
				contentviewPager.setCurrentItem(position);
				position = contentviewPager.getCurrentItem();
			}
		};
		@Override
		public void onClick(View arg0) {
			ContentService cf = new ContentService(MicroBlogContent.this, handler);
			cf.showFontSizeDialog2(MicroBlogContent.this,fontListener);
		}
	};


	/**
	 * 返回键的处理程序
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Unlike onKeyDown, this sends a fresh intent holding only these four extras, with the
			// same result code 33.
			Intent intent =new Intent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", infolist);
			intent.putExtra("nowpage", nowpage);
			intent.putExtra("position", position);
			setResult(33, intent);
			finish();

		}

	};


	//评论列表的处理逻辑。
	private View.OnClickListener commentlistener=new View.OnClickListener() {
		public void onClick(View arg0) {
			//点击新加入的评论按钮的处理逻辑。
			Intent intent = new Intent(MicroBlogContent.this,CommentWrapActivity.class);
			Bundle bundle=new Bundle();
			// Identifies the current entry by its weiboid. ctype "1" and resourceid go along in a
			// nested Bundle stored under "bundle".
			bundle.putString("titleid", infolist.get(position).getWeiboid());
			bundle.putString("resourceid",resourceid);
			bundle.putString("ctype", "1");
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			// Plays activity_in on entry, with no exit animation for this screen.
			MicroBlogContent.this.overridePendingTransition(R.anim.activity_in, 0);

		}
	};
}
