/*
 * Shows the processing state of an application that was passed in through the intent. onCreate
 * looks up the views, reads the extras, then sets up the WebView and renders one HTML page built
 * from the first list entry. The back button closes the screen with an exit animation.
 */
package com.eldero.android.application.jiangsu.applyopen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.applyopen.model.entity.ApplyOpenEntity;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class Apply_ChuliContent extends Activity {
	
	private ApplyOpenEntity entity;
	private ArrayList<ApplyOpenEntity> list;
	private WebView webView;
	private Button back;
	private TextView textView;
	private String result;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_applycontent);

		// prepareParams writes to textView and sets entity and result, which setWebView needs, so
		// the three calls must stay in this order.
		findViewById();
		prepareParams();
		initView();
	}
	
	//查找控件
	private void findViewById() {
		webView=(WebView) findViewById(R.id.reply_webview);
		back=(Button) findViewById(R.id.reply_back);
		textView=(TextView) findViewById(R.id.opinion_reply_title);
	}
	
	//初始化控件
	private void initView() {
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自动适应屏幕大小显示
		webView.getSettings().setUseWideViewPort(true); // 使用广视角模式
		webView.getSettings().setLoadWithOverviewMode(true);
		settings.setDefaultFontSize(17);
		settings.setLoadsImagesAutomatically(true);// 打开图片加载功能
		webView.setBackgroundColor(0); // 背景颜色变透明

		webView.setLongClickable(true);
		setWebView();
		// Using 0 as the enter animation gives the screen underneath no animation, while this one
		// leaves with activity_out.
		back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(0, R.anim.activity_out);
			}
		});
	}
	
	private void prepareParams(){
		Intent intent=getIntent();
		list=(ArrayList<ApplyOpenEntity>) intent.getSerializableExtra("list");
		// Only the first entry of the list is shown; any later entries are ignored.
		entity=list.get(0);
		// Carries the requester kind text chosen in the query form; setWebView picks a label from
		// it.
		result=intent.getStringExtra("result");
		title=intent.getStringExtra("title");
		textView.setText(title);
	}
	
	//加载处理状态内容
	private void setWebView(){

		// The page is one column of labelled blocks: requester or organization, time, submitting
		// unit, content, handling unit and handling result.
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>");
		sb.append("<head><style type=text/css>");
		sb.append("body{" +
				"background-color: #ffffff;" +
				"font-family: 'LTHYSZK';" +
				"margin-top: 20px;" +
				"line-height: 30px;"+
				"color: #888888;" +
				"font-size: 17px;" +
				"word-wrap: break-word;"+
				"overflow: hidden;}");
		sb.append(".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}");
		sb.append("</style></head>");
		sb.append("<body>");

		sb.append("<div align='left' style='font-size: 17px ;margin-top: 30px;padding-right: 15px; "
		).append("padding-left: 15px; position: relative;  width: inherit;'>"
		).append("<br><span style='color:#333333'>"
		).append(result.equals("公民") ? "申请人：" : "机构名称：").append("</span></b>"
		).append(htmlText(entity.getSqr())).append("</div>");
		sb.append("<div align='left' style='font-size: 17px ;margin-top: 15px;"
		).append("padding-right: 15px; ").append("padding-left: 15px; position: relative;  width: inherit;'>"
		).append("<span style='color:#333333'>申请时间： </span>").append(htmlText(entity.getSqsj())).append("</div>");
		sb.append("<div align='left' style='font-size: 17px ;margin-top: 15px;").append("padding-right: 15px; "
		).append("padding-left: 15px; position: relative;  width: inherit;'>"
		).append("<span style='color:#333333'>提交单位： </span>").append(htmlText(entity.getTjdw())).append("</div>");
		sb.append("<div align='left' style='font-size: 17px ;margin-top: 15px;").append("padding-right: 15px; "
		).append("padding-left: 15px; position: relative;  width: inherit;'>"
		).append("<span style='color:#333333'>内容描述： </span>").append(htmlText(entity.getNrms())).append("</div>");
		sb.append("<div align='left' style='font-size: 17px ;margin-top: 15px;").append("padding-right: 15px; "
		).append("padding-left: 15px; position: relative;  width: inherit;'>"
		).append("<span style='color:#333333'>办理单位： </span>").append(htmlText(entity.getBldw())).append("</div>");
		sb.append("<div align='left' style='font-size: 17px ;margin-top: 15px;").append("padding-right: 15px; "
		).append("padding-left: 15px; position: relative;  width: inherit;'>"
		).append("<span style='color:#333333'>办理情况： </span>").append(htmlText(entity.getBlqk())).append("</div>");

		sb.append("</div>");
		sb.append("</body>");
		sb.append("</html>");
		
		// Clears any earlier content before the new page is loaded.
		webView.clearView();
		// Loaded as UTF-8 HTML with an empty base URL and history URL; the Chinese labels need the
		// explicit encoding.
		webView.loadDataWithBaseURL("", sb.toString(), "text/html",
				"utf-8", "");
	}

	/**
	 * String.valueOf turns null into "null", so a missing field shows that word. htmlEncode
	 * escapes markup characters, e.g. "a<b" becomes "a&lt;b".
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

}
