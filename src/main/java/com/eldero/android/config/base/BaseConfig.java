/*
 * Shared settings for the whole app. The static fields hold request parameters, page sizes,
 * feature switches, article-page styling, the default weather city and the guide page addresses.
 * The interface addresses are instance fields, so reading them needs a BaseConfig object.
 */
package com.eldero.android.config.base;

/**
 * 基础配置: 公共请求参数、列表条数、界面开关、内容页样式以及各接口地址
 */
public class BaseConfig {

	/** 站点id */
	public static String SITEID = "1";
	/** 客户端类型 */
	public static String CLIENTTYPE = "1";
	/** 设备标识 */
	public static String UUID = "0000000000000000";
	/** 客户端版本 */
	public static String VERSION = "1.0";

	/** 列表每页条数 */
	public static int LIST_COUNT = 10;
	/** 卡片列表每页条数 */
	public static int CARD_LIST_COUNT = 10;
	/** 焦点图条数 */
	public static int BANNER_LIST_COUNT = 5;
	/** 请求失败的消息what(不同于任何成功的what) */
	public static int REQUEST_FAIL = -1;

	/** 侧滑模式 1:只有左侧 2:只有右侧 3:左右两侧 */
	public static int SLIDE_MODE = 3;
	/** 登录用户的类型(userinfo.type): 1:手机账号(UserLogin、注册) 2:第三方平台(type 2-4, UserPlatformLogin) 0:type为0的用户 */
	public static int LOGIN_TYPE = 1;
	/** 是否开启分享 */
	public static boolean OPEN_SHARE = true;
	/** 是否开启评论 */
	public static boolean OPEN_COMMENT = true;

	/** 默认列表样式 1..9 */
	public static String LIST_TYPE = "2";
	/** 默认内容页模板 1..3 */
	public static String INFO_TYPE = "1";
	/** 搜索类型 */
	public static String SEARCH_TYPE = "1";

	/** 爆料的视频、音频地址 */
	public static String videourl = "";
	/**
	 * These fields are static and not final, so any code can overwrite them, and every reader then
	 * sees the latest value.
	 */
	public static String autiourl = "";

	/** 内容页字体 */
	public static String GOL_ARTICALTEXT_L_FONTSIZE = "19px";
	/**
	 * Sizes are kept as strings with their "px" unit, ready to be written into page style text as
	 * they are; the three body sizes step down 19, 17, 15.
	 */
	public static String GOL_ARTICALTEXT_M_FONTSIZE = "17px";
	public static String GOL_ARTICALTEXT_S_FONTSIZE = "15px";
	public static String GOL_ARTICAL_DATE_FONTSIZE = "13px";
	public static String GOL_ARTICAL_TITLE_FONTSIZE = "20px";
	/**
	 * A percentage line height, relative to the font size in use.
	 */
	public static String GOL_TEXT_LINEHEIGHT = "160%";

	/** 内容页颜色 */
	public static String COLOR_ONE = "#1F6FB5";
	public static String COLOR_TWO = "#2A8BD8";
	/**
	 * Five "#RRGGBB" color strings held as an array, unlike the two single colors above.
	 */
	public static String[] COLOR_THREE = { "#1F6FB5", "#2E9E5B", "#D9822B", "#B5443C", "#7A5AA6" };

	/** 默认天气城市 */
	public static String CITYCODE = "101190101";
	/**
	 * Shown together with CITYCODE above; changing one without the other leaves them out of step.
	 */
	public static String CITYNAME = "南京";

	/** 办税指南页面 */
	public static String NSZX = "http://backend.example/Interface/guide/NSZX.jsp";
	/**
	 * Unlike the interface addresses below, these page addresses are static, so they can be read
	 * without creating a BaseConfig.
	 */
	public static String BSTDH = "http://backend.example/Interface/guide/BSTDH.jsp";
	public static String ZZBSDH = "http://backend.example/Interface/guide/ZZBSDH.jsp";
	public static String YJJY = "http://backend.example/Interface/guide/YJJY.jsp";
	public static String FWTS = "http://backend.example/Interface/guide/FWTS.jsp";

	/** 接口地址 */
	public String splashapi = "http://backend.example/Interface/base/splashapi.jsp";
	/**
	 * Instance fields: each new BaseConfig starts with these defaults, and changing one object
	 * does not affect another. All of them point to one .jsp page per call under the same
	 * /Interface/base/ path.
	 */
	public String channelsapi = "http://backend.example/Interface/base/channelsapi.jsp";
	public String allcolapi = "http://backend.example/Interface/base/allcolapi.jsp";
	public String colapi = "http://backend.example/Interface/base/colapi.jsp";
	public String infolistapi = "http://backend.example/Interface/base/infolistapi.jsp";
	public String article = "http://backend.example/Interface/base/article.jsp";
	public String kuarticle = "http://backend.example/Interface/base/kuarticle.jsp";
	public String update = "http://backend.example/Interface/base/update.jsp";
	public String praise = "http://backend.example/Interface/base/praise.jsp";
	public String praiseNum = "http://backend.example/Interface/base/praiseNum.jsp";
	public String comment = "http://backend.example/Interface/base/comment.jsp";
	public String commentList = "http://backend.example/Interface/base/commentList.jsp";
	public String pushlist = "http://backend.example/Interface/base/pushlist.jsp";
	public String infodetail = "http://backend.example/Interface/base/infodetail.jsp";
	public String searchinfolist = "http://backend.example/Interface/base/searchinfolist.jsp";
	public String sinablog = "http://backend.example/Interface/base/sinablog.jsp";
	public String qqblog = "http://backend.example/Interface/base/qqblog.jsp";
	public String weatherInfo = "http://backend.example/Interface/base/weatherInfo.jsp";
	public String weatherCity = "http://backend.example/Interface/base/weatherCity.jsp";
	public String userlogin = "http://backend.example/Interface/base/userlogin.jsp";
	public String userregist = "http://backend.example/Interface/base/userregist.jsp";
	public String sendcode = "http://backend.example/Interface/base/sendcode.jsp";
	public String subclassify = "http://backend.example/Interface/base/subclassify.jsp";
	public String bookcates = "http://backend.example/Interface/base/bookcates.jsp";
	public String mycateslist = "http://backend.example/Interface/base/mycateslist.jsp";
	public String myaddcates = "http://backend.example/Interface/base/myaddcates.jsp";
	public String cardinfo = "http://backend.example/Interface/base/cardinfo.jsp";
	public String factlist = "http://backend.example/Interface/base/factlist.jsp";
	public String myfactlist = "http://backend.example/Interface/base/myfactlist.jsp";
	public String factclassfy = "http://backend.example/Interface/base/factclassfy.jsp";
	public String factdetail = "http://backend.example/Interface/base/factdetail.jsp";
	public String factposturl = "http://backend.example/Interface/base/factposturl.jsp";
}
