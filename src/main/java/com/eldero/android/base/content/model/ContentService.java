/*
 * Fetches an article body and its counters over the network, caches the body, and turns it into a
 * full HTML page for a WebView, reporting each result to the caller's Handler as a Message.
 * Requests go through NetRequestOnThread with a flag (CONTENT, CONTENT_PICS or COMMENT_NUM) that
 * comes back to onSuccess or onFail, where it picks the parser and becomes Message.what.
 * requestContent with a position uses its own listener and first tries an .html file on disk.
 * requestSingleContent instead falls back to the ContentDao copy when the request fails.
 * getContent builds the page from the parsed ContentEntity and the list entry, sharing
 * mInfoListEntity with getShareInfo and the display metrics set by getWidth.
 */
package com.eldero.android.base.content.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.eldero.android.base.infolist.model.InfoData;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.base.praise.PariseNumEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.config.base.LogUtil;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.view.MyToast;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentService implements NetRequestListener{

	/**
	 * Request flags handed to NetRequestOnThread and passed back as the flag argument of the
	 * callbacks, then reused as Message.what. CONTENT is 0, the same as the what of a freshly
	 * created Message.
	 */
	public static int CONTENT=0;
	public static int CONTENT_PICS=111;
	public static int COMMENT_NUM=222;
	
	private Activity activity;
	private Handler handler;
	private ContentDao contentDao;
	
	/**
	 * Starts as an empty entity and is replaced by requestSingleContent and by each page built in
	 * getContent. The CONTENT callbacks and getShareInfo of this class read from it.
	 */
	private InfoListEntity mInfoListEntity=new InfoListEntity();
	
	
	/**
	 * Set by getWidth before each page is built and used only to size images: widthPixels /
	 * density - 30 becomes the CSS max-width.
	 */
	private double density;
	private int windowWidth;
	public ContentService(Activity activity,Handler handler){
		this.handler=handler;
		this.activity=activity;
		contentDao=new ContentDao(activity);
	}
	/**
	 * Builds a new InfoData on each call and returns its answer for this id.
	 */
	public boolean isRead(String titleId){
		InfoData infoData=new InfoData(activity);
		boolean flag=infoData.isRead(titleId);
		return flag;
	}
	/**
	 * The empty entity is replaced by whatever ContentDao.queryContent returns for the id, so that
	 * value is the result.
	 */
	public ContentEntity getContentEntity(String titleId){
		ContentEntity contentEntity=new ContentEntity();
		contentEntity= contentDao.queryContent(titleId);
		return contentEntity;
	}
	/**
	 * The entity is stored before the request starts because onSuccess and onFail with CONTENT
	 * read its id, type and resource id. If calls overlap, the callbacks use whichever entity was
	 * stored last.
	 */
	public void requestSingleContent(InfoListEntity infoListEntity){
		String titleId = infoListEntity.getInfoId();
		mInfoListEntity=infoListEntity;
		String resourceId = mInfoListEntity.getResourceId();
       String requestContentUrl=BaseRequestUrl.getInstance().getUrlContent(titleId,resourceId);
       LogUtil.iaddress("正文地址-->"+requestContentUrl);
		NetRequestOnThread.getRequestOnThread(requestContentUrl, CONTENT, this);
	}
	/**
	 * Two paths end in the same CONTENT message, with the page HTML and entity in a Bundle and the
	 * list position in arg1. The cache path is
	 * SYSTEM_ARTICLEPATH/content/resId<resourceId>/<titleId>.html, so resourceId "7" and titleId
	 * "42" give .../content/resId7/42.html. The bool argument is not read.
	 */
	public void requestContent(final int position,final InfoListEntity infoListEntity,String bool){
			String titleId = infoListEntity.getInfoId();
			final String resourceId = infoListEntity.getResourceId();
	       String requestContentUrl=BaseRequestUrl.getInstance().getUrlContent(titleId,resourceId);
	       String contentPath=Constant.SYSTEM_ARTICLEPATH+"/content/"
	                 +"resId"+resourceId+"/"+titleId+".html";
	       FileUtil fileUtil=new FileUtil();
	       final String content=fileUtil.readTxtFile(contentPath);
			// Only a missing or empty cached file triggers the network request.
			if (content==null || "".equals(content)) {
				// Final copy so the anonymous listener can name the file it saves.
				final String rtitleId=titleId;
				NetRequestOnThread.getRequestOnThread(requestContentUrl, CONTENT, new NetRequestListener() {
					
					@Override
					public void onSuccess(Bundle bundle, int flag) {
						String back = bundle.getString(Constant.JSON_BACK);
						ContentParserJson contentParserJson=new ContentParserJson(activity);
						Message msg=new Message();
						if(flag==CONTENT){
							msg.what=CONTENT;
							ContentEntity contentEntity = contentParserJson.parserContent(back);
							String content = contentEntity.getContent();
							// A non-empty body is written to the same folder and file name that
							// the cache check above reads, so the next call for this id skips the
							// network.
							if (content!=null && !"".equals(content)) {
								String contentPath=Constant.SYSTEM_ARTICLEPATH+"/content/"
										+"resId"+resourceId;
								FileUtil fileUtil=new FileUtil();
								fileUtil.saveTxtFile(content, contentPath, rtitleId+".html");
							}
							// A null body is passed as "", so the page still renders with an empty
							// paragraph.
							String contentStr = getContent(content==null ? "" : content, contentEntity,infoListEntity);
							Bundle contentBundle=new Bundle();
							contentBundle.putString("content", contentStr);
							contentBundle.putSerializable("contentEntity", contentEntity);
							msg.obj=contentBundle;
							msg.arg1=position;
						}
						handler.sendMessage(msg);
					}
					
					@Override
					public void onFail(Bundle bundle, int flag) {
						String back = bundle.getString(Constant.JSON_BACK);
						// Only the two known failure strings show a toast. Any other value is
						// silent, but REQUEST_FAIL is sent in every case.
						if(Constant.BAD_NetWork.equals(back)){
							//抛出网络未连接
							MyToast.getInstance().showToast(
									activity.getString(R.string.bad_net),activity);
						}else if(Constant.SERVER_ERROR.equals(back)){
							//抛出服务器错误
							MyToast.getInstance().showToast(
									activity.getString(R.string.server_error),activity);
						}
						Message msg=new Message();
						msg.what=BaseConfig.REQUEST_FAIL;
						handler.sendMessage(msg);
					}
				});
			}else{
				// On a cache hit the stored body is wrapped like a fresh one, with the details
				// kept in the content table by the last parse.
				Bundle bundle=new Bundle();
				// Unlike onFail, this path does not check that the stored entity has content
				// before using it.
				ContentEntity contentEntity = getContentEntity(titleId);
				bundle.putString("content", getContent(content, contentEntity, infoListEntity));
				bundle.putSerializable("contentEntity", contentEntity);
				Message msg=new Message();
				msg.what=CONTENT;
				msg.obj=bundle;
				msg.arg1=position;
				handler.sendMessage(msg);
			}
	}
	
	   /** 
	    * 功    能: 显示文章字体大小选择对话框，选中项保存到 font_pos
	    */
	public void showFontSizeDialog2(Activity ac,DialogInterface.OnClickListener listener){
			// Final local so the choice listener below can reach the preferences of the passed
			// activity.
			final Activity activity=ac;
			// Preferences "weimenhu" in mode 0 (private). Items are ordered large, medium, small,
			// so the default index 1 preselects medium.
			int currentPos=activity.getSharedPreferences("weimenhu", 0).getInt("font_pos",1);
			new AlertDialog.Builder(activity)
			   .setPositiveButton("确定", listener)
	                .setTitle("文章字体大小")
	                .setSingleChoiceItems(new String[]{"大字体","中字体","小字体"}, currentPos, new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    	// Each tap commits the index at once, so the choice is saved even if
	                    	// the dialog is dismissed without the positive button. That button
	                    	// only runs the caller's listener.
	                    	SharedPreferences preferences=activity.getSharedPreferences("weimenhu",0);
	                    	Editor edit = preferences.edit();
	                    	edit.putInt("font_pos", which);
	                    	edit.commit();
	                    }
	                })
	                .show();
	}
	/**
	 * Uses the getUrlKuContent address. The reply reaches onSuccess under CONTENT_PICS and is
	 * parsed by parserPicContent.
	 */
	public void requestContent(String titleId,String resourceId) {
		String requestContentUrl=BaseRequestUrl.getInstance().getUrlKuContent(titleId,resourceId);
		NetRequestOnThread.getRequestOnThread(requestContentUrl, CONTENT_PICS, this);
	}
	/**
	 * The reply is parsed in the COMMENT_NUM branch of onSuccess into a PariseNumEntity.
	 */
	public void requestCommentNum(String id,String resId,int infoType) {
		String urlPraiseSum=BaseRequestUrl.getInstance().getNumUrl(id, resId,infoType);
		NetRequestOnThread.getRequestOnThread(urlPraiseSum, COMMENT_NUM, this);
	}
	@Override
	public void onSuccess(Bundle bundle, int flag) {
		String back = bundle.getString(Constant.JSON_BACK);
		ContentParserJson contentParserJson=new ContentParserJson(activity);
		Message msg=new Message();
		// CONTENT_PICS sends the parsed entity itself as obj, while CONTENT wraps the page and
		// entity in a Bundle.
		if(flag==CONTENT_PICS){
			ContentEntity entity = contentParserJson.parserPicContent(back);
			msg.what=CONTENT_PICS;
			msg.obj=entity;
		}else if(flag==CONTENT){
			ContentEntity contentEntity = contentParserJson.parserContent(back);
			String content = contentEntity.getContent();
			// An empty or null body is still rendered, unlike the cached-file path, which treats
			// empty as a miss.
			if (content==null || "".equals(content)) {
				content="";
			}
			
			
			
			// Uses the entry stored by requestSingleContent. No arg1 is set, so it stays 0.
			String contentStr = getContent(content, contentEntity,mInfoListEntity);
			Bundle contentBundle=new Bundle();
			contentBundle.putString("content", contentStr);
			contentBundle.putSerializable("contentEntity", contentEntity);
			msg.obj=contentBundle;
			msg.what=CONTENT;
		}else if(flag==COMMENT_NUM){
			// Only keys that are present and not JSON null are copied. If a JSONException occurs,
			// the message goes out as REQUEST_FAIL with no obj.
			msg.what=BaseConfig.REQUEST_FAIL;
			try {
				JSONObject object=new JSONObject(back);
				PariseNumEntity entity=new PariseNumEntity();
				if(!object.isNull("visitnum")){
					entity.setVisitnum(object.getString("visitnum"));
				}
				if(!object.isNull("commentnum")){
					entity.setCommentnum(object.getString("commentnum"));
				}
				if(!object.isNull("goodnum")){
					entity.setGoodnum(object.getString("goodnum"));
				}
				if(!object.isNull("isgood")){
					entity.setIsgood(object.getString("isgood"));
				}
				msg.what=COMMENT_NUM;
				msg.obj=entity;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
	}
	@Override
	public void onFail(Bundle bundle, int flag) {
		String back = bundle.getString(Constant.JSON_BACK);
		if (flag==CONTENT) {
			// On a CONTENT failure the copy kept by ContentDao for the current entry is rendered.
			// The error path is taken only when that copy has no body.
			ContentEntity contentEntity=getContentEntity(mInfoListEntity.getInfoId());
			String content = contentEntity.getContent();
			if (content!=null && !"".equals(content)) {
				String contentStr = getContent(content, contentEntity,mInfoListEntity);
				Bundle contentBundle=new Bundle();
				contentBundle.putString("content", contentStr);
				contentBundle.putSerializable("contentEntity", contentEntity);
				Message msg=new Message();
				msg.obj=contentBundle;
				msg.what=CONTENT;
				handler.sendMessage(msg);
			}else{
				if(Constant.BAD_NetWork.equals(back)){
					//抛出网络未连接
					MyToast.getInstance().showToast(
							activity.getString(R.string.bad_net),activity);
				}else if(Constant.SERVER_ERROR.equals(back)){
					//抛出服务器错误
					MyToast.getInstance().showToast(
							activity.getString(R.string.server_error),activity);
				}
				Message msg=new Message();
				msg.what=BaseConfig.REQUEST_FAIL;
				handler.sendMessage(msg);
			}
		}else{
			// CONTENT_PICS and COMMENT_NUM failures have no fallback and always end in
			// REQUEST_FAIL.
			if(Constant.BAD_NetWork.equals(back)){
				//抛出网络未连接
				MyToast.getInstance().showToast(
						activity.getString(R.string.bad_net),activity);
			}else if(Constant.SERVER_ERROR.equals(back)){
				//抛出服务器错误
				MyToast.getInstance().showToast(
						activity.getString(R.string.server_error),activity);
			}
			Message msg=new Message();
			msg.what=BaseConfig.REQUEST_FAIL;
			handler.sendMessage(msg);
		}
	}
	
	/** 
     * 功    能: 获取内容的网页显示
     * 参    数: content 正文 contentEntity 该信息详情 infoListEntity 列表项（类型、来源）
     * 返    回: 网页 html
     */
	private String getContent(String content,ContentEntity contentEntity,InfoListEntity infoListEntity) {
		// Refreshes density and windowWidth, which the img max-width below needs.
		getWidth();
		// Must come before getShareInfo, which reads the resource id from this field.
		mInfoListEntity = infoListEntity;
		String type = infoListEntity.getInfoType();
		// A missing type falls back to BaseConfig.INFO_TYPE. Values other than "1", "2" and "3"
		// leave only the head, so the page gets the trailing script but no body markup.
		if (type==null || "".equals(type)) {
			type=BaseConfig.INFO_TYPE;
		}
		String shareInfo = getShareInfo(contentEntity);
		// Title, subtitle and source are HTML-escaped, while content is inserted as markup.
		// htmlText keeps null, and the subtitle checks below skip a null.
		String title = htmlText(contentEntity.getTitle());
		String maker = contentEntity.getSource();
		String subTitle = htmlText(contentEntity.getSubtitle());
		// The list entry's resource name stands in when the article has no source, and it is
		// escaped like the rest.
		if (maker==null || "".equals(maker)) {
			maker=infoListEntity.getResName();
		}
		maker = htmlText(maker);
		String time = contentEntity.getTime();
		if(time!=null&&!"".equals(time)){
			// The time must be a decimal long. A non-numeric value throws NumberFormatException
			// here.
			time=TimeConvertUtil.formatDate2(Long.parseLong(time.toString()));
		}else{
			time="";
		}
		String htmls = "";
		
		// Shared head with a viewport and base CSS. For 720 px at 320 dpi, density is 2.0, so the
		// img rule reads "max-width: 330.0;" because the double is concatenated as is.
		String point = "<html><head>" +
				"<meta name='viewport' " +
				"content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>" +
				"<script type=\"text/javascript\">" +
				"function geturls() {" +
				"var images = document.getElementsByTagName('img');" +
				"var list = '';for (var i = 0; i < images.length; i++) {" +
				"list += images[i].src + \";\";" +
				"}window.methods.getUrl(list);}" +
				"</script>" +
				"<style type=\"text/css\">" +
				"body {margin: 0px;line-height: "+BaseConfig.GOL_TEXT_LINEHEIGHT +";"+
				"font-family: KannadaSangamMN;" +
				"font-color: #555555;" +
				"word-wrap: break-word;overflow: auto;background-color: transparent; }" +
				"img {padding: 0px;border: 0px solid #eee;max-width: " + ((windowWidth/density-30)) + ";}" +
				"a {text-decoration: none;}" +
				"* {-webkit-tap-highlight-color: rgba(0,0,0,0);}" +
				"</style>" +
				"</head>";
		// Type 1: a bar in COLOR_ONE beside the title, then an optional subtitle, then time and
		// source, a divider image from the app assets, and the body.
		if ("1".equals(type)) {
			//title maker
			point = point+"<body><br>" +
					"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"+
					"<tr><td width=\"4\" valign=\"middle\" bgcolor=\""+BaseConfig.COLOR_ONE+"\"></td>"+
		           "<td valign=\"middle\">"+
		           "<div style=\"padding-left:10px;padding-right:10px;font-size: "+BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE+";color: #333333;\">" +
		           title +
		           "</div></td></tr>";
			if(!"".equals(subTitle)&&subTitle!=null&&subTitle.length()>0){
				point = point
						+ "<tr><td width=\"4\"></td><td valign=\"middle\"><div style=\"padding:10px;font-size: "
						+ BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE
						+ ";color: #808080;\">" + subTitle + "</div></td></tr>";
			} 
			point = point+
			"<tr><td width=\"4\"></td><td valign=\"middle\">"+
		    "<div style=\"padding:10px;font-size: "+BaseConfig.GOL_ARTICAL_DATE_FONTSIZE+";color: #808080;\">" +
		    time +
		    "&nbsp&nbsp"+
		    maker +
		    "</div></td></tr></table>" +
		    "<center style='padding-right: 15px; padding-left: 15px;'>" +
		    "<input style=\"width:100%;\" type=\"image\" "+
            "src=\"file:///android_asset/line.png\" />"+
		    "</center>" +
		    "<div style='font-size: "+BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE+"; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"+
            "<p>"+
			content+
			"</p></div>" +
			"</body></html>";
		}else if("2".equals(type)){
			//title maker
			point = point+"<body><table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='"+BaseConfig.COLOR_TWO+"'>"+
						"<tr><td bgcolor='"+BaseConfig.COLOR_TWO+"' ></td></tr></table>"+
						"<div style='background-color:"+BaseConfig.COLOR_TWO+"; position:absolute; left:10px ;top:0px; width:inherit; height:30px'>"+
						"<font style='padding:5px 10px; margin-left:6px; text-align:center;"+
						"font-size: "+BaseConfig.GOL_ARTICAL_DATE_FONTSIZE+";' color='#fff'>"+
							maker+
						"</font>"+
						"</div>"+
						"<div style='position:absolute; right:10px;top:0px ;width:inherit;height:30px'>"+
							"<font align='right' style='margin-right:5px; font-size: "+BaseConfig.GOL_ARTICAL_DATE_FONTSIZE+"; color: #808080;'>"+
								time +
							"</font></div>"+
						"<div align='left' style='color: #333333;font-size: "+BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE+"; padding-right: 15px; padding-left: 15px;top:45px; position: relative;  width: inherit;'>"+
							title+
						"</div>";
			if(!"".equals(subTitle)&&subTitle!=null&&subTitle.length()>0){
				point = point
						+ "<div align='left' style='color: #808080;font-size: "
						+ BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE
						+"; padding-right: 15px; padding-left: 15px;top:45px; position: relative;  width: inherit;'>"+ subTitle + "</div>";
			}			
			point = point+"<div style='font-size: "+BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE+"; padding-right: 15px; padding-left: 15px;top:45px; position: relative;  width: inherit;'>"+
                        "<p>"+
						content+
						"</p>"+
                    "</div>"+
                    "</body></html>";
		} else if("3".equals(type)){
			// nextInt(5) yields 0 to 4, so COLOR_THREE needs at least five entries. The header
			// colour can change on each render of the same article.
			int new_Random = new Random().nextInt(5);
			//title maker time
			point = point+"<body><div style='background-color:"+BaseConfig.COLOR_THREE[new_Random]+";height:147px;padding-top:15px;padding-left:15px;padding-right:15px;color:white'>"+
						"<div style='font-size: "+BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE+";'>"+
							title+
						"</div>";
			if(!"".equals(subTitle)&&subTitle!=null&&subTitle.length()>0){
				point = point
						+ "<div style='padding-bottom:1px;'><span style='font-size: "
						+ BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE
						+ ";color:white;'>" + subTitle + "</div>";
			}
					point = point+"<div style='padding-bottom:10px;'>"+
									"<span style='font-size: "+BaseConfig.GOL_ARTICAL_DATE_FONTSIZE+";color:white;'>"+
										time+
									"</span>"+
									"<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>"+
									"<span style='font-size:"+BaseConfig.GOL_ARTICAL_DATE_FONTSIZE+";color:white;'>"+
										maker+
									"</span>"+
								"</div>"+
							"</div>"+
						"<div style='font-size: "+BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE+"; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"+
				"<p>"+
							content+
							"</p>"+
					"</div>"+
					"</body></html>";
		}
		
		// Appended after the body so every img already exists when it runs. It joins all image
		// sources into "a;b;" and gives each image a click handler. The handler calls
		// window.methods.getUrl with that list, the clicked source and the share info, so the
		// hosting page must supply window.methods.
		htmls = point+ "<script type=\"text/javascript\">" +
				"var picBrowseNeed = '"+jsString(shareInfo)+"';"+
				"var list = '';" +
				"var images = document.getElementsByTagName(\"img\");" +
				"for (var k = 0; k < images.length; k++){" +
				"list = list + images[k].src+';';" +
				"}" +
				"c();"+
				"function c(){" +
				"for (var j = 0; j < images.length; j++){" +
				"images[j].onclick = " +
				"function test() {" +
				"window.methods.getUrl(list,this.src,picBrowseNeed);" +
				"}"+
				"}" +
				"}" +
				"</script>";
		return htmls;
	}
	
	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}
	
	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Joins subtext, title, id, url and resource id with ";" in that order, for example
	 * sub;Title;42;u;7. The resource id comes from mInfoListEntity, not from the entity passed in.
	 */
	public String getShareInfo(ContentEntity contentEntity) {
		StringBuffer sb=new StringBuffer();
		String des=contentEntity.getTitleSubText();
		String title = contentEntity.getTitle();
		String id = contentEntity.getTitleId();
		String resourceId = mInfoListEntity.getResourceId();
		String shareUrl = contentEntity.getUrl();
		sb.append(des).append(";").append(title).append(";").append(id).append(";").append(shareUrl).append(";").append(resourceId);
		return sb.toString();
	}
	private void getWidth() {
		// Reads the default display's metrics on each call, so a rebuilt page picks up the current
		// width.
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		// densityDpi / 160 is floating-point division, so 240 dpi gives 1.5 and 420 dpi gives
		// 2.625. A result of 0 or below becomes 1.5.
		density = localDisplayMetrics.densityDpi / 160d;
		if (density <= 0) {
			density = 1.5d;
		}
		// Raw pixel width, later divided by density to get CSS pixels.
		windowWidth = localDisplayMetrics.widthPixels;
	}
}
