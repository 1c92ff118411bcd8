/*
 * Serves one WebView page per post to a ViewPager. instantiateItem configures a fresh WebView with
 * the shared MyWebViewClient, registers the "methods" bridge on newer releases, and loads HTML
 * that getWeiboContent builds from the entity. The WebView itself is the page key, which
 * isViewFromObject compares by identity. The generated page ends with a script that gathers every
 * image address into a semicolon-joined list. Each image tap then calls window.methods.getUrl with
 * that list, the tapped address and the getShareInfo string. setPrimaryItem records the page on
 * screen so callers can reach it through getCurrentWebview.
 */
package com.eldero.android.base.microBlog.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.content.MyWebViewClient;
import com.eldero.android.base.content.WebViewInterfaceMethods;
import com.eldero.android.base.content.adapter.MyContentAdapter;
import com.eldero.android.base.microBlog.model.MicroBlogEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.TimeConvertUtil;

import java.util.ArrayList;

public class MicroContentAdapter extends PagerAdapter {
	private Activity ConaActivity;
	public static String font_size = "";
	private ArrayList<MicroBlogEntity> Coninfolist;
	/**
	 * Created once in the constructor and set on every page's WebView.
	 */
	private MyWebViewClient webviewClient;
	private WebViewInterfaceMethods mwebInterfaceMethods;
	/**
	 * Replaced each time the pager reports a new primary page; null before the first report.
	 */
	private WebView CurrentWebview;

	public ArrayList<MicroBlogEntity> getConinfolist() {
		// Returns the adapter's own list, so changes made through it affect getCount and any pages
		// built later.
		return Coninfolist;
	}

	public MicroContentAdapter(ArrayList<MicroBlogEntity> Coninfolist,
			ViewPager mViewPager, Activity ConaActivity,
			WebViewInterfaceMethods mwebInterfaceMethods) {
		this.Coninfolist = Coninfolist;
		this.ConaActivity = ConaActivity;
		this.mwebInterfaceMethods = mwebInterfaceMethods;
		this.webviewClient = new MyWebViewClient(ConaActivity);
	}

	@Override
	public int getCount() {
		return Coninfolist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Holds because instantiateItem returns the same WebView it adds to the container.
		return (arg0 == arg1);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater mInflater = (LayoutInflater) ConaActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = mInflater.inflate(R.layout.content_webview, null);
		final WebView mWebView = (WebView) viewLayout
				.findViewById(R.id.content_webview);
		mWebView.setWebViewClient(webviewClient);
		WebSettings settings = mWebView.getSettings();
		// Wide viewport plus overview mode let the page's viewport meta tag fit content to the
		// screen width.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		settings.setDefaultFontSize(17);
		settings.setLoadsImagesAutomatically(true);
		// Colour 0 is fully transparent, matching the transparent body background in the generated
		// page.
		mWebView.setBackgroundColor(0);
		mWebView.setVerticalScrollBarEnabled(false);
		settings.setJavaScriptEnabled(true);
		mWebView.setLongClickable(true);
		// Below Android 4.2 page script could reach every public method of the bridge through reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// On releases below 4.2 no bridge is registered, so the page's image click handlers
			// find no window.methods.
			mWebView.addJavascriptInterface(mwebInterfaceMethods, "methods");
		}
		showArticle(position, mWebView);
		((ViewPager) container).addView(mWebView);
		return mWebView;
	}

	/**
	 * Removed pages are not kept for reuse; revisiting a position builds a new WebView through
	 * instantiateItem.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The object is the one instantiateItem returned, which is always a WebView here, so the
		// cast holds.
		setCurrentWebview((WebView) object);
	}

	public WebView getCurrentWebview() {
		return CurrentWebview;
	}

	public void setCurrentWebview(WebView currentWebview) {
		this.CurrentWebview = currentWebview;
	}

	private void showArticle(int position, WebView mWebView) {
		setWebView(position, mWebView);
	}

	private void setWebView(int position, WebView mWebView) {
		String weibo = getWeiboContent(Coninfolist.get(position));
		// Text equal to "outime", or empty text, loads the bundled outime.html page instead of
		// generated markup.
		if ("outime".equals(weibo) || "".equals(weibo)) {
			mWebView.loadUrl("file:///android_asset/outime.html");
		} else {
			// Rewrites the body-text size written by getWeiboContent to the size held in
			// MyContentAdapter.font_size. The first argument is a regular expression and the
			// second a replacement string, so $ or \ in either is treated specially. Title or date
			// sizes change too only if their constants equal the body size.
			weibo = weibo.replaceAll("size: "
					+ BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE, "size:"
					+ MyContentAdapter.font_size);
			// The old content is cleared before the new HTML is loaded with an empty base URL.
			mWebView.clearView();
			mWebView.loadDataWithBaseURL("", weibo, "text/html", "utf-8", "");
		}
	}

	/**
	 * Builds three parts: a head with viewport, script and styles, then the body markup, then a
	 * trailing click script. The body has a header table with the escaped user name, formatted
	 * time and source, a divider image from the app assets, and the escaped subtext.
	 */
	public String getWeiboContent(MicroBlogEntity entity) {
		String istransform = entity.getIstransform();
		String weibobigpic = entity.getWeibobigpic();
		String info = getShareInfo(entity);

		String contentCenter = "";
		String html = "";
		html += "<html>" + "<head>"
				+ "<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
				+ "<script type=\"text/javascript\">"
				+ "function geturls() {"
				+ "var images = document.getElementsByTagName('img');"
				+ "var list = '';"
				+ "for (var i = 0; i < images.length; i++) {"
				+ "list += images[i].src + \";\";"
				+ "}"
				+ "window.methods.getUrl(list);"
				+ "}"
				+ "</script>"
				+ "<style type=\"text/css\">"
				+ "body {"
				+ "margin: 0px;"
				+ "line-height: "
				+ (BaseConfig.GOL_TEXT_LINEHEIGHT)
				+ ";"
				+ "font-family: KannadaSangamMN;"
				+ "font-color: #555555;"
				+ "word-wrap: break-word;"
				+ "overflow: auto;"
				+ "background-color: transparent; }"
				+ "img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;"
				+ "-webkit-box-shadow: 3px 3px 4px #eee;background: #fff;"
				+ "filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,"
				+ "Direction = 135, Color = '#eee' );"
				+ "}"
				+ "a {text-decoration: none;}"
				+ "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}"
				+ "</style>" + "</head>";

		contentCenter += "<body>"
				+ "<br>"
				+ "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
				+ "<tr>"
				+ "<td width=\"4\" valign=\"middle\" bgcolor=\""
				+ (BaseConfig.COLOR_ONE)
				+ "\"></td>"
				+ "<td valign=\"middle\">"
				+ "<div style=\"color: #333333;font-size: "
				+ (BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE)
				+ ";padding-left:10px;padding-right:10px\">"
				+ escapeHtml(entity.getUsername()) + "</div>" + "</td>" + "</tr>"
				+ "<tr>"
				+ "<td width=\"4\"></td>"
				+ "<td valign=\"middle\">"
				+ "<div style=\"padding:10px; font-size: "
				+ (BaseConfig.GOL_ARTICAL_DATE_FONTSIZE)
				+ ";color: #808080;\">"
				+ TimeConvertUtil.formatDate2(entity.getWeibotime())
				+ "&nbsp&nbsp来自:"

				+ entity.getWeibofrom() + "</div></td></tr></table>";

		contentCenter += "<center style='padding-right: 15px; padding-left: 15px;'>"
				+ "<img alt=\"\" src=\"file:///android_asset/line.png\" style=\"width:100%;\">"
				+ "</center>";

		// When istransform is exactly "false", the subtext is followed only by the big picture,
		// and only if weibobigpic is non-empty. Any other value, null included, adds the escaped
		// forwarded text before that optional picture.
		contentCenter += "<div style='padding-right: 15px; padding-left: 15px; "
				+ "font-size: "
				+ (BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE)
				+ "; position: relative;  width: inherit;'>"
				+ "<p>"
				+ escapeHtml(entity.getWeibosubtext())
				+ "</p>"
				+ "</div>"

				+ ((("false").equals(istransform)) ? ((weibobigpic == null || "".equals(weibobigpic)) ? ""
						: "<center style='padding-right: 15px; padding-left: 15px;'><img alt=\""
								+ ""
								+ "\" src=\""
								+ escapeHtml(entity.getWeibobigpic())
								+ "\" style=\"width:100%;\"></center>")
						: ("<div style='padding-right: 15px; padding-left: 15px; "
								+ "font-size: "
								+ (BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE)
								+ "; position: relative;  width: inherit;'>"
								+ "<p>"
								+ escapeHtml(entity.getWeibotext())
								+ "</p>"
								+ "</div>"
								+ (weibobigpic == null
										|| "".equals(weibobigpic) ? ""
										: "<center style='padding-right: 15px; padding-left: 15px;'><img alt=\""
												+ ""
												+ "\" src=\""
												+ escapeHtml(entity.getWeibobigpic())
										+ "\" style=\"width:100%;\"></center>")))

				+ "</body></html>";
		
		String javaScript = "<script type=\"text/javascript\">" + "var picBrowseNeed = '"
		+ info + "'"
		+ ";var list = '';"
		+ "var images = document.getElementsByTagName(\"img\");"
		+ "for (var k = 0; k < images.length; k++){"
		+ "list = list + images[k].src+';';" + "}" + "c();"
		+ "function c(){" + "for (var j = 0; j < images.length; j++){"
		+ "images[j].onclick = " + "function test() {"
		+ "window.methods.getUrl(list,this.src,picBrowseNeed);}}}"
		+ "</script>";

		return html + contentCenter + javaScript;
	}

	private static String escapeHtml(String text) {
		// String.valueOf turns null into the text "null" rather than failing. htmlEncode escapes
		// characters such as <, >, & and quotes, so field text is shown as text rather than read
		// as markup.
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	public String getShareInfo(final MicroBlogEntity entity) {
		// Always yields five empty fields joined by semicolons, ";;;;", whatever the entity holds;
		// the page embeds it in single quotes as picBrowseNeed.
		StringBuffer info = new StringBuffer();
		info.append("");
		info.append(";");
		info.append("");
		info.append(";");
		info.append("");
		info.append(";");
		info.append("");
		info.append(";");
		info.append("");
		return String.valueOf(info);
	}
}
