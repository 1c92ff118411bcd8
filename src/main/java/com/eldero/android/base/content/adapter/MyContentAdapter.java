/*
 * Backs a ViewPager with one WebView per entry in the info list and fills each page
 * asynchronously. When the pager creates a page, the adapter asks ContentService for that entry's
 * content. The reply arrives on the adapter's private Handler, which renders the HTML, or a
 * bundled timeout page, into the WebView at that index. It then forwards the page number and
 * article URL to the caller's Handler. All WebViews share one WebViewClient and one JavaScript
 * bridge, and the text size comes from a stored preference that is applied by rewriting the HTML.
 */
package com.eldero.android.base.content.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.eldero.android.base.content.MyWebViewClient;
import com.eldero.android.base.content.WebViewInterfaceMethods;
import com.eldero.android.base.content.model.ContentEntity;
import com.eldero.android.base.content.model.ContentService;
import com.eldero.android.base.infolist.model.InfoListEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class MyContentAdapter extends PagerAdapter {

    @SuppressWarnings("unused")
    private MyWebViewClient webviewClient;
    private WebViewInterfaceMethods mwebInterfaceMethods;
    private WebView CurrentWebview;
    private Activity ConaActivity;
    private Handler handler,myHandler;
    private ContentService contentService;
    private ArrayList<InfoListEntity> Coninfolist;
    /**
     * Static, so the size chosen by the most recently constructed adapter applies to every
     * instance; a stored choice other than 0, 1 or 2 leaves it unchanged.
     */
    public static String font_size="";
    /**
     * The what code sent to the caller's Handler, with arg1 holding the page index and obj the
     * article URL.
     */
    public static int BACK_URL=200;
    /**
     * Index i holds the WebView for Coninfolist entry i; views are built once and reused, never
     * rebuilt.
     */
    private ArrayList<View> viewList = new ArrayList<View>();

    public ArrayList<InfoListEntity> getConinfolist() {
        return Coninfolist;
    }

    @SuppressLint("HandlerLeak")
    public MyContentAdapter(ArrayList<InfoListEntity> results, ViewPager cvp, Activity ConaActivity,
                            WebViewInterfaceMethods methods, Handler myHandler, ProgressBar mProgressBar) {
        this.Coninfolist = results;
        this.ConaActivity = ConaActivity;
        this.mwebInterfaceMethods = methods;
        // webviewClient and the bridge must be set before initView, because setWebview attaches
        // both to each new WebView.
        webviewClient = new MyWebViewClient(this.ConaActivity);
        this.myHandler=myHandler;
        initFontSize();
        initView(Coninfolist);
        // The no-argument constructor binds this Handler to the Looper of the thread running the
        // constructor, and ContentService posts its results here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == ContentService.CONTENT){
                    // arg1 is the position given to requestContent, so the reply reaches its own
                    // page even if the user has swiped away.
                    int page = msg.arg1;
                    Bundle bundle = (Bundle) msg.obj;
                    ContentEntity content = (ContentEntity) bundle.getSerializable("contentEntity");
                    String textText = bundle.getString("content");
                    showContent(textText,page);
                    if(content!=null){
                        // 把当前页面的url和页码传回
                        Message msg1=new Message();
                        msg1.arg1=page;
                        msg1.obj=content.getUrl();
                        msg1.what=BACK_URL;
                        MyContentAdapter.this.myHandler.sendMessage(msg1);
                    }

                }
            }
        };
        contentService = new ContentService(this.ConaActivity, handler);
    }

    private void initFontSize() {
        // Mode 0 is private; a missing preference defaults to 1, the medium size.
        int fontsize = ConaActivity.getSharedPreferences("weimenhu", 0).getInt("font_pos", 1);
        switch (fontsize){
            case 0:
                font_size=BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                break;
            case 1:
                font_size=BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                break;
            case 2:
                font_size=BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                break;
            default:
                break;
        }
    }

    /**
     * Appends one WebView per entry without clearing earlier ones, so getCount counts every view
     * added by all calls.
     */
    public void initView(ArrayList<InfoListEntity> results){
        for (int i = 0; i < results.size(); i++) {
            viewList.add(setWebview());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView setWebview(){
        LayoutInflater inflater = (LayoutInflater) ConaActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View wView = inflater.inflate(R.layout.content_webview, null);
        WebView webview = (WebView) wView.findViewById(R.id.content_webview);
        // Colour 0 is fully transparent, so the layout behind the page shows through.
        webview.setBackgroundColor(0);
        webview.setWebViewClient(webviewClient);
        webview.setVerticalScrollBarEnabled(false);
        webview.setLongClickable(true);
        // Below Android 4.2 page script could reach every public method of the bridge through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(mwebInterfaceMethods, "methods"); // 添加JS接口
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true); // 适应分辨率
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true); // 使支持javascript
        return webview;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every instantiation sends a new request, so a page that was destroyed and recreated
        // reloads its content; the view is attached now and filled when the reply arrives.
        InfoListEntity info = Coninfolist.get(position);
        contentService.requestContent(position, info, "content");
        ((ViewPager)container).addView(viewList.get(position));
        return viewList.get(position);
    }

    /**
     * Only detaches the view; it stays in viewList with its loaded page until the next reply for
     * that position replaces it.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager)arg0).removeView(viewList.get(arg1));
    }


    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // object is the WebView returned by instantiateItem, so this records the page the pager
        // treats as current.
        setCurrentWebview((WebView) object);
    }

    public WebView getCurrentWebview() {
        return CurrentWebview;
    }

    public void setCurrentWebview(WebView currentWebview) {
        this.CurrentWebview = currentWebview;
    }

    private void showContent(String content, int page) {
        ((WebView)viewList.get(page)).clearView();
        // Both "outime" and an empty string select the bundled asset page; content must not be
        // null.
        if("outime".equals(content)||"".equals(content)){
            ((WebView)viewList.get(page)).loadUrl("file:///android_asset/outime.html");
        }else{
            // Only the medium size, written with a space after the colon, is rewritten to the
            // stored size; for example, with medium 16px and the stored choice 18px, "font-size:
            // 16px" becomes "font-size:18px". The first argument is a regular expression, so
            // special characters in the config value are read as regex syntax.
            content = content.replaceAll("size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE,
                    "size:" + MyContentAdapter.font_size);
            ((WebView)viewList.get(page)).loadDataWithBaseURL("",content, "text/html", "utf-8", "");
        }
    }
}
