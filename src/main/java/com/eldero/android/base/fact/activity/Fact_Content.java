/*
 * Shows the detail of one list item, its reply and its comments as a single HTML page in a
 * WebView, and lets the user post a comment. onCreate runs prepareParams, then findViewById, then
 * initView. That order matters because the ids read from the intent feed both the JavaScript
 * bridge and the network requests. The Handler stores the detail (456) and the comment list (111)
 * in shared fields, and each arrival rebuilds the page through getwebview. That method joins
 * head(), the content, the reply and pinglin() into one string. A successful post
 * (CommentService.COMMENT) closes the dialog and requests the comment list again, which redraws
 * the page.
 */
package com.eldero.android.base.fact.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.comment.model.CommentListEntity;
import com.eldero.android.base.comment.model.CommentService;
import com.eldero.android.base.fact.model.FactEntity;
import com.eldero.android.base.fact.model.FactService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.OtherUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({ "NewApi", "SdCardPath" })
public class Fact_Content extends BaseActivity {
	
	private Button backBtn,top_setting_btn;
	private TextView top_totle;
	private RelativeLayout top_rl;
	private LinearLayout writeLinear;
	private AlertDialog dlg;
	private Handler handler;
	private String createtime,lgname, replaytime ,replaycontent;
	private WebView webview;
	// Static flag shared across instances: prepareParams resets it to false, and onBackPressed
	// sets it to true only when a nickname is stored under "LOGIN".
	public static boolean isback = false;
	private FactService factService;
	private CommentService commentService;
	private ArrayList<FactEntity> revelationList;
	private ArrayList<CommentListEntity> commentlist;
	private FactEntity factEntity;
	private int position;
	private String infoId,resourceId,uesername;
	private UserDao userDao;
	private UserInfoEntity uesrentity;
	private FactWebViewMethod webViewMethod;
	private String headurl;


	/*去除表情*/
	private boolean resetText;	
	// Snapshot of the editor text taken in beforeTextChanged; afterTextChanged writes it back when
	// resetText rejects an input.
	private String tmp;
	private Pattern pattern;  
	// Whitelist used by the comment editor's TextWatcher: an insertion of two or more characters
	// must fully match one alternative, such as two or more letters, digits, CJK, punctuation or
	// fullwidth characters, or one of the address-like fragments. Otherwise the insertion is
	// undone.
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]|[\\s\\p{Punct}]|[\u2000-\u206F]|[\uFF00-\uFFEF]){2,}|" +  
			"@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$"; 
	
	// Compiles the whitelist once per activity, so each keystroke reuses the same Pattern.
	public Fact_Content() {  
		super();  
		this.pattern = Pattern.compile(reg);  
	}  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fact_content);
		// Must run first: it sets infoId, resourceId and lgname, which findViewById and initView
		// read.
		prepareParams();
		findViewById();
		initView();
	}
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void findViewById() {
		// Receives infoId and resourceId, so it is only correct after prepareParams has run.
		webViewMethod = new FactWebViewMethod(this,infoId,resourceId);
		webview = (WebView) findViewById(R.id.fact_content_webview);
		top_rl = (RelativeLayout) findViewById(R.id.fact_content_rl);
		backBtn = (Button) top_rl.findViewById(R.id.top_back_btn);
		top_totle = (TextView) top_rl.findViewById(R.id.top_title_txt);
		top_setting_btn = (Button) top_rl.findViewById(R.id.top_setting_btn);
		backBtn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		top_setting_btn.setVisibility(View.GONE);
		top_totle.setText("提问详情");
		writeLinear = (LinearLayout) findViewById(R.id.comment_write_linear);
		webview.setVerticalScrollbarOverlay(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);  
		webview.setWebChromeClient(new WebChromeClient());
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setAllowFileAccess(true); 
		webview.getSettings().setLoadWithOverviewMode(true); 
		// Below Android 4.2 page script could reach every public method of the bridge through reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The page's "more" link calls window.js1.method() and the video placeholder calls
			// window.js1.method1(). Below API 17 no "js1" object exists, so those clicks do
			// nothing.
			webview.addJavascriptInterface(webViewMethod,"js1");
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the WebView together with the activity, so page timers and media
		// follow the screen's lifecycle.
		webview.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
	}
	@SuppressLint("HandlerLeak")
	public void initView() {
		// Created in initView on the main thread, so both services deliver their results there.
		// Message codes: 456 is the detail, 111 is the comment list, COMMENT is a posted comment,
		// and anything else is treated as a network failure.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 456) {
					factEntity = new FactEntity();
					factEntity = (FactEntity) msg.obj;
					// Times arrive as epoch strings parsed with Long.valueOf. A non-numeric value
					// throws here, and an empty string matches neither branch, so the field keeps
					// its previous value.
					if (!"".equals(factEntity.getCreatetime())&&factEntity.getCreatetime() !=null) {
						createtime = TimeConvertUtil.formatDate1(Long.valueOf(factEntity.getCreatetime()));
					} else if (factEntity.getCreatetime() == null) {
						createtime = "";
					}	
					if (!"".equals(factEntity.getReplaytime())&&factEntity.getReplaytime() !=null) {
						replaytime = TimeConvertUtil.formatDate1(Long.valueOf(factEntity.getReplaytime()));
					}else if (factEntity.getReplaytime() == null) {
						replaytime = "";
					}
					// Only a null reply gets the "no reply yet" placeholder; an empty string is
					// shown as empty.
					if (factEntity.getReplaycontent() == null) {
						replaycontent = "暂无回复";
					}else {
						replaycontent = factEntity.getReplaycontent();
					}
					getwebview();
				}else if(msg.what == 111){
					commentlist =new ArrayList<CommentListEntity>();
					// Replaces the whole list, so the page always shows the latest response rather
					// than an accumulation.
					commentlist = (ArrayList<CommentListEntity>) msg.obj;
					if (factEntity != null) getwebview(); // the detail (456) draws the page when it comes later
				}else if(msg.what == CommentService.COMMENT){
					// dlg is non-null only after the dialog has been opened once. The reload
					// repeats the startup request, and its 111 reply redraws the page.
					if(dlg!=null){
						dlg.dismiss();
						commentService.requestCommentList(infoId,resourceId,"0","2",0);
					}
				}else{
					Toast.makeText(Fact_Content.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
				}
			};
		};
		// The detail and comment-list requests are sent back to back, and their replies may arrive
		// in either order; the check on factEntity in the 111 branch handles that.
		factService = new FactService(this, handler);
		factService.FactDetial(infoId);
		
		commentService = new CommentService(this, handler);
		commentService.requestCommentList(infoId,resourceId,"0","2",0);

		//返回按钮点击事件
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		//写评论点击事件
		writeLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});

	}
	private void showDialog() {
		// A new dialog is built on every click, replacing the one dlg held before.
		dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		// The dialog is shown before its content view is set, so the custom layout replaces the
		// one AlertDialog installs when shown and the view lookups below find the layout's
		// widgets.
		dlg.show();
		window.setContentView(R.layout.comment_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.CommentDialogAnimation);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许对话框弹出输入法
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 自动弹出
		InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Toggles the soft keyboard open as the dialog appears.
		imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,InputMethodManager.HIDE_NOT_ALWAYS);  
		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// Stretches the dialog to the full screen width; together with BOTTOM gravity this makes
		// it a bottom sheet.
		p.width = (int) d.getWidth(); // 宽度设置为屏幕的1.0
		window.setAttributes(p); // 设置生效
		ImageView cancleView = (ImageView) window.findViewById(R.id.cancle);
		ImageView submitView = (ImageView) window.findViewById(R.id.submit);
		final EditText contentEdit = (EditText) window.findViewById(R.id.comment_edit);
		final TextView change_text_num = (TextView) window.findViewById(R.id.change_text_num);
		submitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops rapid repeat taps so one comment is not posted twice.
				if (!OtherUtil.isFastDoubleClick()) {
					String des = contentEdit.getText().toString();
					// toString never returns null, so only an empty editor is rejected;
					// whitespace-only text is still posted. lgname is null when no user row was
					// found.
					if(des==null||"".equals(des)){
						MyToast.getInstance().showToast("请输入评论内容", Fact_Content.this);
					}else{
						commentService.requestComment(infoId,resourceId,des,"",lgname,"2");
					}
				}
			}
		});


		cancleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});

		// The three callbacks cooperate through resetText and tmp. beforeTextChanged saves the
		// text, and onTextChanged flags an insertion that fails the whitelist. afterTextChanged
		// then writes tmp back, which fires the callbacks again; on that pass onTextChanged clears
		// the flag. For example, typing "ab" matches and is kept, while a two-char surrogate pair
		// outside the listed ranges is reverted.
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (resetText) {  
					contentEdit.setText(tmp);  
					contentEdit.setSelection(tmp.length());  
					contentEdit.invalidate();  
					MyToast.getInstance().showToast("不支持表情输入", Fact_Content.this);
				}else{
					int textNum = s.length();
					// Beyond 140 characters the counter is not updated and keeps its last value.
					if(textNum<=140){
						change_text_num.setText("还可以输入"+(140-textNum)+"字");
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!resetText) {  
					tmp = s.toString();  
				}
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!resetText) {  
					if (count >= 2) {//表情符号的字符长度最小为2     
						// Checks the text from the insertion point to the end, not just the
						// inserted characters, so any text after the cursor must also match.
						CharSequence input = s.subSequence(  
								start,s.length());   
						Matcher m = pattern.matcher(input.toString());
						if (!m.matches()) {   
							resetText = true;   
						}       
					} 
				}else{
					resetText = false;  
				}
			}   
		});
	}
	// Needs factEntity to be set, which is why only the 456 branch and a 111 arriving after it
	// call this. The item content passes through handleForVideo unescaped, so it renders as HTML,
	// while the reply text is HTML-escaped.
	public void getwebview(){
		String output = "<!DOCTYPE><html><head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'><title>报料详情</title><style type='text/css'>div{\tfont-family:微软雅黑; }body{\tpadding:0;\tmargin:0;\tbackground-color: #EEEEEE;}.top{\tmargin-top:10px;\tmargin-left:2%;\tmargin-right:2%;\theight: 40px;\tbackground-color: white;\tpadding:10px;} .name{\tpadding-left: 60px; \tfont-family:微软雅黑;}.left{\tfloat: left; }.time{\tfont-family:微软雅黑;\tcolor: #7F7F7F;}.body{\tmargin-top:10px;\tmargin-left:2%;\tmargin-right:2%;\tpadding:10px;\tmin-height: 60px;\tbackground-color: white; word-break:break-all;}.hf{\tmargin-left:2%;\tmargin-right:2%;\tpadding:10px; \tpadding-bottom:0px;\tbackground-color: #EEEEEE;}.hfc{\tline-height: 25px;}.reply{ \tmargin-top:10px;\tmargin-left:2%;\tmargin-right:2%;\tbackground-color: white;\tpadding:10px; word-break:break-all;} .more{font-family:微软雅黑;float: right; line-height:18px;}</style> </head><body><div class='top'>  "
				+ head() + "<div class='body'>"+handleForVideo(factEntity.getContent())+"</div><div class='hf'> \t<img src='file:///android_asset/images/4.png' style='height: 20px;'/>  </div><div class='body'>  \t<span class='time'>"+ replaytime +"</span> \t<div class='hfc'>"+TextUtils.htmlEncode(replaycontent)+"\t</div>"+ pinglin();
		webview.clearView();
		webview.loadDataWithBaseURL("", output, "text/html", "utf-8", "");
	}
	// The two branches differ only in the avatar source, which falls back to a bundled default.
	// Both close the 'top' div that getwebview opens.
	private String head() {
		String a="";
		if(headurl!=null&&!"".equals(headurl)){
			a = "\t<div class='left'><img src='"+TextUtils.htmlEncode(headurl) +"'/ style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'></div>"
					+"\t<div class='name'>"+TextUtils.htmlEncode(uesername)+"<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>"+ createtime +"</span></div> </div>";
		}else{
			a ="\t<div class='left'><img src='file:///android_asset/images/moren.png'/ style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'></div>"
						+"\t<div class='name'>"+TextUtils.htmlEncode(uesername)+"<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>"+ createtime +"</span></div> </div>";
		}
		return a;
	}
	// Always ends the document with body and html. With comments, it first closes the reply's body
	// div and adds a header; for example, two comments yield the header plus two 'reply' blocks.
	private String pinglin(){
		String b="";
		if(commentlist != null && commentlist.size()>0){
			b="</div><div class='hf'> \t<img src='file:///android_asset/images/3.png' style='height: 20px;'/>" +
					"<span class='more'><a id='b' data-role='button' onclick='window.js1.method()'>更多>></a><span></div>";
			for (int i = 0; i < commentlist.size(); i++) {
				String c="",name = commentlist.get(i).getName();
				// An empty or null time leaves the time span blank instead of formatting a date.
				if (!"".equals(commentlist.get(i).getInfoTime()) && commentlist.get(i).getInfoTime() != null) {
					c= TimeConvertUtil.formatDate1(Long.valueOf(commentlist.get(i).getInfoTime()));
				}
				if("".equals(name)||name==null){
					name = "游客";
				}
				b +="<div class='reply' style='min-height:60px'> "
						+"\t<div class='left' style='height:40px'>"+headpinglun(commentlist.get(i).getNameImage())+"</div>"
						+"\t<div class='name' style='height:40px'>"+TextUtils.htmlEncode(name)+"<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>"+ c +"</span></div> "
						+"\t<div class='hfc' style='padding-left:0px;'>"+htmlText(commentlist.get(i).getContext())+"\t</div>"
						+"</div>";
			}
		}
		b+="</body>"+"</html>";
		return b;
	}
	// Falls back to the bundled default avatar when the image URL is empty or null.
	private String headpinglun(String nameImage) {
		String a="";
		if(!"".equals(nameImage)&&nameImage!=null){
			a = "<img src='"+TextUtils.htmlEncode(nameImage)+"' style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'>";
		}else{
			a = "<img src='file:///android_asset/images/moren.png' style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'>";
		}
		return a;
	}
	private static String htmlText(String text) {
		// A null comment body is rendered as the literal text "null".
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}
	@Override
	public void onBackPressed() {
		SharedPreferences setinglogin = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
		String LoinName = setinglogin.getString("nickname", "");
		if (!TextUtils.isEmpty(LoinName)) {
			isback = true;
		}
		finish();
	}
	//将视频标签替换为可点击的占位图
	public static String handleForVideo(String content) {
		if (!TextUtils.isEmpty(content)) {
			// Only the first match is searched, but String.replace then swaps every identical copy
			// of that tag. For example, "<p>x</p><video src='a.mp4'></video>" becomes
			// "<p>x</p><br/><img …>". Tags whose src uses double quotes are not matched.
			Pattern p = Pattern.compile("<video.*?src='[^\"]*'.*?></video>");
			Matcher matcher = p.matcher(content);
			if (matcher.find()) {
				String video = matcher.group();
				String desstr = "<br/><img src='file:///android_asset/video_default.png' onclick='window.js1.method1()' width='100%'/>";
				content = content.replace(video, desstr);
			}
		}
		return content;
	}

	/**
	 * 初始化网络参数
	 */
	private void prepareParams() {
		// Throws if the intent lacks "revelationList" or the position, which defaults to 0, is out
		// of range. lgname stays null when UserDao finds no user.
		isback = false;
		Intent intent = getIntent();
		revelationList = (ArrayList<FactEntity>) intent.getSerializableExtra("revelationList");
		position = intent.getIntExtra("position", 0);
		infoId = revelationList.get(position).getId();
		resourceId=revelationList.get(position).getClassify();
		uesername=revelationList.get(position).getName();
		headurl=revelationList.get(position).getHeadurl();
		if (uesername == null || "".equals(uesername)) {
			uesername = "游客";
		}
		//获取登录名
		userDao = new UserDao(this);
		uesrentity = new UserInfoEntity();
		uesrentity = userDao.queryUserInfo();
		if(uesrentity !=null){
			lgname = uesrentity.getUserId();
		}
	}

}
