/*
 * Builds the request URL strings the app sends to its backend services, with one method per
 * endpoint. Most methods start from an endpoint base held in a BaseConfig instance or from a fixed
 * address. They then append a query string that usually begins with the site id, client type, uuid
 * and version statics from BaseConfig, followed by the caller's values. Callers reach every method
 * through getInstance, which creates the one shared object and its config on first use. Some
 * endpoints add a hash: getdeleteorder, getShoptijiaoorder, userLoginUrl and getyanzhengma pass
 * values through md5, which returns lowercase hex. No request is sent here; each method only
 * returns a string, and only some parameters are percent-encoded with Uri.encode.
 */
package com.eldero.android.config.base;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Singleton by construction: the constructor is private, so the only instance is the one
 * getInstance stores in mRequest.
 */
public class BaseRequestUrl {

	/**
	 * Stays null until the first getInstance call, then holds the instance that every later call
	 * returns.
	 */
	private static BaseRequestUrl mRequest;

	/**
	 * Private, so no other class can create a second instance with its own config.
	 */
	private BaseRequestUrl() {
	}

	/**
	 * Base for every leader mailbox endpoint below; it is public and not final, so assigning it
	 * changes every mailbox URL built afterwards.
	 */
	public static String LEADERMAILBOXHTTPHOST="http://backend.example//Interface/LDXX/";


	/**
	 * 网络配置
	 */
	private BaseConfig config;

	/**
	 * Appended as the sysid parameter by the mailbox list, submit, file list, search and evaluate
	 * URLs; userLoginUrl and getyanzhengma do not send it.
	 */
	public static String sysid = "1";

	{
		// The instance initializer runs each time an instance is created, before the constructor
		// body; since only one instance is made, config is created once and shared by all
		// config-based methods.
		config = new BaseConfig();
	}

	/**
	 * The first call creates the instance and later calls return the same one, so all callers read
	 * the same config.
	 */
	public static BaseRequestUrl getInstance() {
		if (mRequest == null) {
			mRequest = new BaseRequestUrl();
		}
		return mRequest;
	}

	/**
	 * 闪屏接口地址
	 */
	public String getUrlSplash(String flag) {

		// The result has the shape base?siteid=..&uuid=..&version=..&clienttype=..&flag=<flag>,
		// with flag appended as given.
		return config.splashapi + "?siteid=" + BaseConfig.SITEID + "&uuid="+ BaseConfig.UUID+ "&version="+ BaseConfig.VERSION + "&clienttype="+BaseConfig.CLIENTTYPE+"&flag="+flag;
	}

	/**
	 * 首页导航接口
	 * 
	 * @return
	 */
	public String getAllcolUrl(String channelid, String flag) {
		// The four common values come first, then channelid and flag in that order.
		return config.allcolapi + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&uuid="+ BaseConfig.UUID+ "&version=" + BaseConfig.VERSION + "&channelid=" + channelid + "&flag=" + flag;
	}

	/**
	 * 二级栏目api
	 * @param cateid 栏目id
	 * @param flag   三级栏目显示类型
	 * @return
	 */
	public String getColUrl(String cateid,String flag) {
		// Appends cateid and flag after the common values, with no encoding.
		return config.colapi +"?siteid=" + BaseConfig.SITEID +"&clienttype="+BaseConfig.CLIENTTYPE + "&uuid="+BaseConfig.UUID + "&version="+BaseConfig.VERSION+"&cateid="+cateid+"&flag="+flag;
	}

	/**
	 * 栏目列表页接口地址
	 * @param cateID
	 * @param orderType
	 * @return
	 */
	public String getUrlInfo(String cateID, int orderType, String id, String orderid, String time, String isSpecialid,
							 int order, int pointnum) {
		// Parameter names in the query differ from the Java names: cateID is sent as resourceid,
		// id as topid, isSpecialid as flag, order as type and pointnum as page. For example,
		// ("12", 1, "0", "5", "t", "s", 2, 3) ends with
		// &resourceid=12&ordertype=1&topid=0&orderid=5&time=t&flag=s&type=2&page=3.
		return config.infolistapi + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&version=" + BaseConfig.VERSION + "&uuid=" + BaseConfig.UUID + "&resourceid=" + cateID
				+ "&ordertype=" + orderType + "&topid=" + id + "&orderid=" + orderid + "&time=" + time + "&flag="
				+ isSpecialid + "&type=" + order + "&page=" + pointnum;
	}

	/**
	 * 内容页地址接口
	 * 
	 * @param titleid
	 * @return
	 */
	public String getUrlContent(String titleid, String resouceid) {
		// titleid is the first argument, but the query puts resourceid before titleid.
		return config.article + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="+ BaseConfig.UUID+ "&resourceid=" + resouceid + "&titleid=" + titleid;
	}

	public String getUrlKuContent(String titleid, String resourceid) {
		// Same query shape as getUrlContent; only the base, kuarticle, differs.
		return config.kuarticle + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="+ BaseConfig.UUID+ "&resourceid=" + resourceid + "&titleid=" + titleid;
	}

	/**
	 * 频道创建接口
	 * 
	 * @return
	 */
	public String getChannleUrl() {
		// Carries only the common site, client type, version and uuid values.
		return config.channelsapi + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="+ BaseConfig.UUID;
	}

	/**
	 * App升级接口
	 * 
	 * @return
	 */
	public String getUpdateUrl() {
		// Same common-only query as getChannleUrl, on the update base.
		return config.update + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="+ BaseConfig.UUID;
	}

	/**
	 * 点赞接口地址
	 * @param titleid
	 * @param resourceid
	 * @param type
	 * @return
	 */
	public String getPraiseUrl(String titleid, String resourceid, int type) {
		// type is an int, so it is written in decimal, for example &type=1.
		return config.praise + "?siteid=" + BaseConfig.SITEID + "&uuid=" + BaseConfig.UUID	+ "&clienttype=" + BaseConfig.CLIENTTYPE+"&version=" + BaseConfig.VERSION + "&titleid=" + titleid + "&resourceid=" + resourceid + "&type=" + type;
	}

	/**
	 * 新闻浏览接口地址
	 *
	 * @param titleid
	 * @param resourceId
	 * @param type
	 * @return
	 */
	public String getNumUrl(String titleid, String resourceId, int type) {
		// Same parameters as getPraiseUrl, sent to the praiseNum base instead.
		return config.praiseNum + "?siteid=" + BaseConfig.SITEID + "&uuid=" + BaseConfig.UUID	+ "&clienttype=" + BaseConfig.CLIENTTYPE+"&version=" + BaseConfig.VERSION + "&titleid=" + titleid + "&resourceid=" + resourceId +"&type="+type;
	}

	/**
	 * 评论发表接口地址
	 * @return
	 */
	public String getCommentUrl() {
		// Returns the comment base alone, with no common parameters attached.
		return config.comment;
	}

	/**
	 * 评论列表接口地址
	 * @param titleid 信息id
	 * @param resourceid 栏目id
	 * @param id  评论id
	 * @param nextflag 作为ctype参数传递
	 * @param type 排序类型
	 * @return
     */
	public String getCommentListUrl (String titleid, String resourceid, String id, String nextflag,int type) {
		// The page parameter carries BaseConfig.LIST_COUNT, not a page number. id is sent as
		// commentid and nextflag as ctype.
		return config.commentList+"?siteid=" + BaseConfig.SITEID + "&uuid=" + BaseConfig.UUID	+ "&clienttype=" + BaseConfig.CLIENTTYPE+
				"&version=" + BaseConfig.VERSION  + "&titleid=" + titleid + "&resourceid=" + resourceid + "&commentid=" + id + "&page=" + BaseConfig.LIST_COUNT + "&ctype=" + nextflag
				+ "&type=" + type;
	}

	/**
	 * 消息接口
	 * @param sendtime
	 * @param flag
     * @return
     */
	public String getMessageUrl (String sendtime, String flag,int type) {
		// As in the comment list, page is filled from BaseConfig.LIST_COUNT; sendtime and flag
		// mark where the listing continues.
		return config.pushlist + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&version=" + BaseConfig.VERSION + "&uuid="+ BaseConfig.UUID + "&sendtime=" + sendtime + "&type=" + type +"&flag="+flag + "&page=" + BaseConfig.LIST_COUNT;
	}

	/**
	 * 单条推送消息接口地址
	 * @param infoid
	 * @return
     */
	public String getInfoDetailUrl (String infoid) {
		// infoid is sent under the name titleid.
		return config.infodetail + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE  + "&version=" + BaseConfig.VERSION + "&uuid="+ BaseConfig.UUID  + "&titleid="  + infoid;
	}

	/**
	 * 搜索接口地址
	 * @param keyword
	 * @param resourceid
	 * @param pagenum
     * @return
     */
	public String getSearchInfoUrl (String keyword, String resourceid,int pagenum) {
		// Only the keyword goes through Uri.encode, so a keyword such as "a b" is sent as a%20b.
		// pagenum becomes page, and num carries LIST_COUNT.
		return config.searchinfolist + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE  + "&version=" + BaseConfig.VERSION + "&uuid="+ BaseConfig.UUID + "&keyword=" + android.net.Uri.encode(keyword) + "&type=" + BaseConfig.SEARCH_TYPE + "&resourceid=" + resourceid + "&page=" + pagenum + "&num=" + BaseConfig.LIST_COUNT;
	}

	/**
	 * 新浪微博接口地址
	 * @param resourceid
	 * @param page
     * @return
     */
	public String getMicroBlogSinaUrl (String resourceid, int page) {
		// This group uses camel-case names siteId and clientType, unlike the lowercase names
		// above; count carries LIST_COUNT and page the caller's page.
		return config.sinablog + "?siteId=" + BaseConfig.SITEID + "&uuid="
				+ BaseConfig.UUID + "&clientType=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&resourceid=" + resourceid + "&count=" + BaseConfig.LIST_COUNT + "&page=" + page;
	}

	/**
	 * 腾讯微博接口地址
	 * @param flag
	 * @param time
     * @param lastid
     * @return
     */
	public String getMicroBlogQQUrl (String resourceid, int flag, String time, String lastid) {
		// flag is sent as pageflag, time as pagetime and lastid as lastid, with reqnum set to
		// LIST_COUNT.
		return config.qqblog + "?siteId=" + BaseConfig.SITEID + "&uuid="
				+ BaseConfig.UUID + "&clientType=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&resourceid=" + resourceid + "&pageflag=" + flag + "&pagetime=" + time + "&lastid=" + lastid + "&reqnum=" + BaseConfig.LIST_COUNT;
	}

	/**
	 * 获取天气信息接口地址
	 * @param cityCode
	 * @param cityName
     * @return
     */
	public String getWeatherInfoUrl (String resourceid, String cityCode, String cityName) {
		// resourceid, cityCode and cityName follow the common values, in that order and as given.
		return config.weatherInfo + "?siteId=" + BaseConfig.SITEID + "&uuid="
				+ BaseConfig.UUID + "&clientType=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&resourceid=" + resourceid + "&citycode=" + cityCode + "&cityname=" + cityName;
	}

	/**
	 * 获取天气城市编码的接口地址
	 * @return
     */
	public String getWeatherCityUrl(String resourceid,String flag) {
		// Same common prefix as the weather info URL, followed by resourceid and flag.
		return config.weatherCity + "?siteId=" + BaseConfig.SITEID + "&uuid="
				+ BaseConfig.UUID + "&clientType=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&resourceid=" + resourceid + "&flag=" + flag;
	}

	/**
	 * 个人中心，登录、注册、验证码
	 *
	 */
	public String getUserLoginUrl() {
		// Returns the login base with nothing appended.
		return config.userlogin;
	}
	public String getUserRegisterUrl() {
		// Returns the registration base with nothing appended, like the login base.
		return config.userregist;
	}

	public String getSendCode(String phone) {
		// The phone number is appended after the common values as given.
		return config.sendcode + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&uuid="+ BaseConfig.UUID+"&phone="+phone;
	}

	/**
	 * 子分类接口地址
	 * @return
     */
	public String getSubClassify(String resourceid) {
		// resourceid is sent under the name flag.
		return config.subclassify + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&uuid="+ BaseConfig.UUID+"&flag="+resourceid;
	}

	/**
	 * 我的图书接口地址
	 * @param resourceid
     * @return
     */
	public  String getBookcates (String resourceid) {
		// As in getSubClassify, resourceid travels as flag.
		return config.bookcates + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&version=" + BaseConfig.VERSION
				+ "&uuid="+ BaseConfig.UUID + "&flag=" + resourceid;
	}


	/**
	 * 我的关注列表
	 * @param id
     * @return
     */

	public  String getMyCateslist (String id) {
		// id is sent as loginid.
		return config.mycateslist + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&uuid="+ BaseConfig.UUID+"&loginid="+id;
	}

	/**
	 * 我的关注的添加和去除
	 * @param id
	 * @param loginid
	 * @param type
     * @return
     */

	public String getMyaddcates (String id, String loginid, int type) {
		// Watch the order: the first argument id becomes resourceid, while loginid keeps its own
		// name, and type is written in decimal.
		return config.myaddcates + "?siteid=" + BaseConfig.SITEID + "&clienttype="
				+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&uuid="+ BaseConfig.UUID+"&loginid="+loginid + "&resourceid=" + id + "&type=" + type;
	}

	/**
	 * 借阅记录
	 * @param resourceid
     * @param orderid
     * @param type
     * @return
     */

	public  String getCardInfo (String resourceid, String orderid, int type) {
		// page is filled from CARD_LIST_COUNT rather than LIST_COUNT.
		return config.cardinfo + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE +"&version=" + BaseConfig.VERSION
				+ "&uuid="+ BaseConfig.UUID+  "&resourceid=" + resourceid + "&orderid=" + orderid + "&type=" + type + "&page=" + BaseConfig.CARD_LIST_COUNT;
	}

	/**
	 * 公示事实的公开接口地址
	 * @param resourceid
	 * @param orderid
     * @param flag
     * @return
     */

	public  String getPublicFact (String resourceid, int orderid, String flag) {
		// resourceid is sent as pagesize, orderid as maxid and flag as classid.
		return config.factlist + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&uuid="+ BaseConfig.UUID+"&version=" + BaseConfig.VERSION +
				"&pagesize=" + resourceid + "&maxid=" + orderid + "&classid=" + flag;
	}

	/**
	 * 我提交的事实接口地址
	 * @param resourceid
	 * @param orderid
     * @param loginid
     * @return
     */

	public  String getMySelfFact (String resourceid, int orderid, String loginid) {
		// Uses the same pagesize and maxid mapping as getPublicFact, with loginid in place of
		// classid.
		return config.myfactlist + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&uuid="+ BaseConfig.UUID+"&version=" + BaseConfig.VERSION
				+ "&pagesize=" + resourceid + "&maxid=" + orderid + "&loginid=" + loginid;
	}

	/**
	 * 添加事实要素的获取类别
	 * @return
     */

	public  String getFactClassfy() {
		// Only the four common values are sent.
		return config.factclassfy + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&uuid="+ BaseConfig.UUID + "&version=" + BaseConfig.VERSION;
	}

	/**
	 * 事实详情接口地址
	 * @param infoid
     * @return
     */

	public  String getFactDetial (String infoid) {
		// infoid keeps its own name in the query.
		return config.factdetail + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE
				+ "&uuid="+ BaseConfig.UUID+"&version=" + BaseConfig.VERSION
				+ "&infoid=" + infoid;
	}
/******************************** shop *********************/
	/**
	 * 分类信息获取接口的地址
	 * @return
     */
	public  String getshopclassify () {
		// The shop methods use fixed addresses on the backend host instead of config bases, but
		// keep the common parameters.
		return "http://backend.example/Interface/base/shop/colapi.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION;
	}
	/**
	 * 商品列表
	 * @param page
	 * @param classify
     * @param price
     * @param order
     * @return
     */
	public  String getshopList (int page, String classify, String price, String order) {
		// pagesize is fixed at 15, page becomes pagenum and price is sent as place; for example,
		// page 2 gives &pagesize=15&pagenum=2.
		return "http://backend.example/Interface/base/shop/listapi.jsp?siteid="+BaseConfig.SITEID +"&clienttype="+BaseConfig.CLIENTTYPE +
				"&uuid="+BaseConfig.UUID +"&version="+BaseConfig.VERSION +"&pagesize=15&pagenum="+page +"&classify="+classify +"&place="+price+
				"&order="+order;
	}

	/**
	 * 收货地址管理列表接口
	 * @param userid
     * @return
     */
	public  String getShopplacemanage (String userid) {
		// userid is sent under the name username.
		return "http://backend.example/Interface/base/shop/address.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE +"" +
				"&uuid="+BaseConfig.UUID +"&version="+BaseConfig.VERSION+"&username="+userid;
	}

	/**
	 * 收货地址删除接口
	 * @param userid
     * @return
     */
	public  String getdeleteplace (String userid, String addredd) {
		// addredd is sent as id, next to userid.
		return "http://backend.example/Interface/base/shop/deladdress.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+"" +
				"&uuid="+BaseConfig.UUID +"&version="+BaseConfig.VERSION +"&userid="+userid +"&id="+addredd;
	}

	/**
	 * 设置默认地址
	 * @param userid
     * @return
     */
	public  String setdefaultplace (String userid, String addredd) {
		// Takes the same arguments and query as getdeleteplace, sent to the default address page.
		return  "http://backend.example/Interface/base/shop/defaultaddress.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+"" +
				"&uuid="+BaseConfig.UUID +"&version="+BaseConfig.VERSION +"&userid="+userid +"&id="+addredd;
	}

	/**
	 * 添加新地址
	 * @param userid
	 * @param mingzi
	 * @param tel
     * @param city
     * @param xian
     * @param street
     * @param place
     * @param num
     * @return
     */
	public  String getShopaddplace (String userid, String mingzi,String tel, String city,
									String xian, String street, String place,String num) {
		// Every user-typed field goes through Uri.encode; mingzi becomes name, tel phone, city
		// province, xian city, street dc, place place and num postcode. userid is appended as
		// given.
		return "http://backend.example/Interface/base/shop/newaddress.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+"" +
				"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&userid="+userid+"&name="+android.net.Uri.encode(mingzi) +
				"&phone="+android.net.Uri.encode(tel)	+"&province="+android.net.Uri.encode(city) +"&city="+android.net.Uri.encode(xian) +"&dc="+android.net.Uri.encode(street) +"&place="+android.net.Uri.encode(place) +"" +
				"&postcode="+android.net.Uri.encode(num);
	}

	/**
	 * 订单列表接口
	 * @param userid
     * @return
     */
	public  String getorderlist (String userid, String time) {
		// pagesize is fixed at 10, and time is sent as lasttime.
		return "http://backend.example/Interface/base/shop/paylist.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+"" +
				"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&userid="+userid+"&pagesize=10&lasttime="+time;
	}

	/**
	 * 删除订单
	 * @param userid
	 * @param orderid
     * @return
     */
	public  String getdeleteorder (String userid, String orderid,String time) {
		// The token is the md5 of userid, orderid and time joined with no separator, followed by
		// "token"; for example u1, o9 and 100 hash "u1o9100token". The same time value is sent as
		// currenttime.
		String token=md5(userid+orderid+time+"token");
		return "http://backend.example/Interface/base/shop/delpay.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+"" +
				"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&userid="+userid+"&ordernumber="+orderid+"&currenttime="+time+"&token="+token;
	}


	/**
	 * 提交订单接口
	 * @param userid
     * @return
     */
	public  String getShoptijiaoorder (String userid,int num, float price, String productId,
									   int place, String mingzi, String tel, String address,
									   String num1,String time,String beizhu) {
		// num and price pass through String.valueOf, so a float price of 10 becomes "10.0"; with
		// userid u, num 2, productId p and time t, the hashed text is "u210.0pttoken". The URL
		// writes price the same way, so the token and the allprice value agree.
		String token=md5(userid+String.valueOf(num)+String.valueOf(price)+productId+time+"token");
		// In the query, userid is sent as id, productId as userid, place as express, beizhu as
		// fptt and num1 as postcode.
		return "http://backend.example/Interface/base/shop/submitpay.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+"" +
						"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&id="+userid+"&number="+num+"&allprice="+price +"&userid="+productId +
						"&express="+place +"&name="+mingzi +"&phone="+tel +"&place="+address +"&currenttime="+time +"&token="+token +"&fptt="+beizhu +
						"&postcode="+num1;

	}

/****************************************************************************************/

	/**
	 * 社会保障卡接口地址
	 * @param first
	 * @param second
	 * @return
	 */
	public String getUrlSheBao(String first, String second) {
		// first is sent as account and second as password, both as given.
		String regexkey="http://backend.example/Interface/SBCX/SBCX.jsp";
		return regexkey + "?account=" + first + "&password=" + second;
	}

	/**
	 * 公积金接口地址
	 * @param first
	 * @param second
	 * @return
	 */
	public String getUrlFunds(String first, String second) {
		// Same account and password shape as the social security URL.
		String regexkey ="http://backend.example/Interface/GJJCX/GJJCX.jsp" ;
		return regexkey + "?account=" + first + "&password=" + second;
	}

	/**
	 * 公积金账户信息接口地址
	 * @param first
	 * @param second
	 * @return
	 */
	public String getUrlPFA(String first, String second, String time) {
		// second is sent as pfaid, together with time.
		String regexkey ="http://backend.example/Interface/GJJCX/GJJZH.jsp";
		return regexkey + "?account=" + first + "&pfaid=" + second + "&time=" + time;
	}

	/**
	 * 公积金贷款账户信息接口地址
	 * @param first
	 * @param second
	 * @return
	 */
	public String getUrlLoan(String first, String second, String time) {
		// second is sent as loanid, together with time.
		String regexkey="http://backend.example/Interface/GJJCX/GJJDKZH.jsp";
		return regexkey + "?account=" + first + "&loanid=" + second + "&time=" + time;
	}


	/************************************************************************************************/
	/**
	 * 局长信箱接口
	 * */
	/**
	 *局长信箱首页的 接口
	 * @return
     */

	public String  getBuMenListUrl(){

		// The only parameter is sysid, so its current value decides which listing the page
		// returns.
		return LEADERMAILBOXHTTPHOST+"SubObject.jsp?"+"sysid="+sysid;
	}
	/**
	 * Each value is read from the Bundle by the key noted above it; a missing key gives null,
	 * which string concatenation writes as the text null for ispublic, groupid and userid.
	 */
	public String submitFileUrl(Bundle bundle){

//ispublic=
		String ispublic=bundle.getString("ispublic");
//&title=
		String title=bundle.getString("title");
//&name=
		String name=bundle.getString("name");
//&mphone=
		String mphone=bundle.getString("mphone") ;
//&email=
		String email=bundle.getString("email");
//&content=
		String content=bundle.getString("content");
//&code=
		String code=bundle.getString("code");
//&uuid=
		String uuid=BaseConfig.UUID;


		// groupid, filepath and userid are read the same way; of these three, only filepath is
		// encoded later.
		String groupid=bundle.getString("groupid");
		String filepath=bundle.getString("filepath") ;
		String userid=bundle.getString("userid");
		// Free-text fields such as the title, name, phone, email, content, code and file path are
		// encoded. uuid comes from BaseConfig rather than the Bundle.
		return LEADERMAILBOXHTTPHOST+"MailWrite.jsp?"+"sysid="+sysid+"&ispublic="+ispublic+"&title="+android.net.Uri.encode(title)+
				"&name="+android.net.Uri.encode(name)+"&mphone="+android.net.Uri.encode(mphone)+"&email="+android.net.Uri.encode(email)+"&content="+android.net.Uri.encode(content)+"&code="+android.net.Uri.encode(code)+
				"&uuid="+uuid+"&groupid="+groupid+"&filepath="+android.net.Uri.encode(filepath)+"&userid="+userid;

	}
	public String getFileListUrl(Bundle bundle){
		// Reads the pagenum, pwd and keyword keys; the page size num is fixed at "15".
		String pagenum=bundle.getString("pagenum");
		String pwd=bundle.getString("pwd");
		String keyword=bundle.getString("keyword");
		return  LEADERMAILBOXHTTPHOST+"GetTransactList.jsp?"+"sysid="+sysid+"&pwd="+pwd+"&pagenum="+pagenum
				+"&num="+"15"+"&keyword="+keyword;
	}
	public String getFileContentUrl(String infoid,String pwd){

		return LEADERMAILBOXHTTPHOST+"SearchTransact.jsp";
	}
	public String  searchFileUrl(String postid,String searchpwd){
		// postid is sent as mailnumber and searchpwd as querycode.
		return LEADERMAILBOXHTTPHOST+"SearchTransact.jsp?"+"sysid="+sysid+"&mailnumber="+postid+"&querycode="+searchpwd;
	}
	// 登录
	public String userLoginUrl(String account, String password) {
		// The password is sent as its md5 hex under pwd, and account is sent as logid.
		String pwd=this.md5(password);
		return LEADERMAILBOXHTTPHOST+"Landed.jsp?"+"logid="+account+"&pwd="+pwd;
	}
	public String getyanzhengma(String phone){
		// The phone number is sent twice: as given under phone, and as its md5 hex under strphone.
		String strphone=this.md5(phone);
		return LEADERMAILBOXHTTPHOST+"VerifyCodePhone.jsp?"+"uuid="+BaseConfig.UUID+"&phone="+phone
				+"&strphone="+strphone;
	}

	/**
	 * This overload identifies the item by transaction id; type is sent as grade.
	 */
	public String  getEvaluate(String id,String type){
		return LEADERMAILBOXHTTPHOST+"Evaluate.jsp?"+"sysid="+sysid+"&transactid="+id+"&grade="+type;
	}
	/**
	 * This overload identifies the mail by number and query code instead of transaction id, with
	 * the same grade parameter.
	 */
	public String  getEvaluate(String postid,String searchpw,String type){
		return LEADERMAILBOXHTTPHOST+"Evaluate.jsp?"+"sysid="+sysid+"&mailnumber="+postid+"&querycode="+searchpw+"&grade="+type;
	}


	/**
	 * Returns the 32-character lowercase hex MD5 of the input's UTF-8 bytes; a null input throws
	 * NullPointerException at getBytes.
	 */
	public String md5(String input) {
		byte[] bytes;
		try {
			bytes = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so callers building URLs need no try
			// blocks.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		// An MD5 digest is 16 bytes, and each byte becomes two hex characters, giving 32.
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, which gives "ff".
			// Values below 16 get a leading zero, so 0x0A gives "0a" rather than "a" and each byte
			// keeps two characters.
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}


	/***********************************************************************************************/

	public String getPhoneGridUrl() {

		// Fixed address with no query string.
		return "http://backend.example/Interface/HMT/HMTCX.jsp";
	}

	public String getPhoneListUrl(String itemid) {

		// itemid is appended as given.
		return "http://backend.example/Interface/HMT/HMTList.jsp?itemid=" + itemid;
	}

	public String getPhoneDetailListUrl(String telephoneid) {

		// telephoneid is appended as given.
		return "http://backend.example/Interface/HMT/HMTArtical.jsp?telephoneid=" + telephoneid;
	}
	/**
	 * 意见征集的列表接口
	 */
	public String getIdeaLevyList(int ordertype,String topic,String orderid,String flag,String jcid,int shangxia,int orderval){
		// Uses the same mapping as getUrlInfo: topic becomes topid, flag becomes time, jcid
		// becomes flag, shangxia becomes type and orderval becomes page.
		return "http://backend.example/Interface/YJZJ/OpinionTopic.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE
				+"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&ordertype="+ordertype+"&topid="+topic+"&orderid="+orderid+"&time="+flag
				+"&flag="+jcid+"&type="+shangxia+"&page="+orderval;
	}
	/**
	 * 意见征集的内容接口
	 */
	public String getIdeaLevyContent(String tp){
		// tp is sent as solicitationid.
		return  "http://backend.example/Interface/YJZJ/OpinionDetail.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE
				+"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&solicitationid="+tp;
	}
	/**
	 * 意见征集提交接口
	 */
	public String commitIdeaUrl(){
		// Returns the submit address with nothing appended.
		return "http://backend.example/Interface/YJZJ/OpinionSubmit.jsp";
	}
	/**
	 * 意见列表的接口
	 */
	public String getIdeaListUrl(String yiid,int ordertype,String topic,String orderid,String flag,String jcid,int shangxia,int orderval){
		// Adds yiid as solicitationid, then uses the same mapping as getIdeaLevyList.
		return "http://backend.example/Interface/YJZJ/OpinionList.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE
				+"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&solicitationid="+yiid+"&ordertype="+ordertype+"&topid="+topic+"&orderid="
				+orderid+"&time="+flag+"&flag="+jcid+"&type="+shangxia+"&page="+orderval;

	}


	/**
	 *在线调查的列表接口
	 */

	public String getOnlineListUrl(int ordertype,String topic,String orderid,String flag,String jcid,int shangxia,int orderval){
		// Uses the same parameter mapping as getIdeaLevyList, on the survey list page.
		return "http://backend.example/Interface/WSDC/OnlineSurveyList.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE
				+"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&ordertype="+ordertype+"&topid="+topic+"&orderid="+orderid+"&time="+
				flag+"&flag="+jcid+"&type="+shangxia+"&page="+orderval;
	}
	/**
	 * 在线调查的内容接口
	 */
	public String getOnlineDetailUrl(String yiid){
		// yiid is sent as surveyid.
		return "http://backend.example/Interface/WSDC/OnlineSurveyDetail.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE
				+"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&surveyid="+yiid;
	}
	/**
	 *在线调查提交接口
	 */
	public String getOnlineSubmitUrl(){
		// Returns the survey submit address with nothing appended.
		return "http://backend.example/Interface/WSDC/OnlineSurveySubmit.jsp";
	}

	/**
	 * 在线调查结果
	 */
	public String getOnlineResultUrl(String yiid){
		// Has the same shape as getOnlineDetailUrl; only the page differs.
		return "http://backend.example/Interface/WSDC/OnlineSurveyResult.jsp?siteid="+BaseConfig.SITEID+"&clienttype="+BaseConfig.CLIENTTYPE+
				"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&surveyid="+yiid;
	}
	public String getVisitOnlineUrl(){
		// Every value in this address is a literal, so BaseConfig settings have no effect on it.
		return "http://hr-services.example:81/jmportal/jmportal/interfaces/obt_cate_more_info.jsp?siteId=1&clientType=3&uuid=000000000000000&version=3.4&resourceId=38&since_id=&max_id=&keys=75&topId=0&orderid=1&needContent=0&needJoin=0&linages=10&nowpage=1";
	}

	/**
	 * 税务查询接口
	 */

	public String getBanshuiCanledarUrl(String first,String second){

		// first is the year and second the month. The finished address goes to LogUtil.iaddress
		// with a label and is then returned unchanged.
		String address="http://revenue.example/portal/queryapi/query_taxcalendar.do?year="+first+"&month="+second;
		LogUtil.iaddress("办税日历-->"+address);
		return address;
	}

	public String getFaPiaoCxUrl(String first){

		// The methods from here to getGsLoginUrl build the same query address with request set to
		// first. They differ only in the label passed to LogUtil.iaddress.
		String address="http://revenue.example/portal/queryapi/query.do?request="+first;
		LogUtil.iaddress("发票查询-->"+address);
		return address;
	}

	public String getYiBanNSRCxUrl(String first){

		// Same query address as getFaPiaoCxUrl, with a different log label.
		String address="http://revenue.example/portal/queryapi/query.do?request="+first;
		LogUtil.iaddress("一般纳税人查询-->"+address);
		return address;
	}

	public String getAbnormalXXCxUrl(String first){

		// Same query address, logged under its own label.
		String address="http://revenue.example/portal/queryapi/query.do?request="+first;
		LogUtil.iaddress("非正常户信息查询-->"+address);
		return address;
	}


	public String getXinyongDJCxUrl(String first){

		// Same query address, logged under its own label.
		String address="http://revenue.example/portal/queryapi/query.do?request="+first;
		LogUtil.iaddress("信用等级查询查询-->"+address);
		return address;
	}


	public String getQianShuiCxUrl(String first){

		// Same query address, logged under its own label.
		String address="http://revenue.example/portal/queryapi/query.do?request="+first;
		LogUtil.iaddress("欠税查询-->"+address);
		return address;
	}

	/**
	 * 登录接口
	 */

	public String getGsLoginUrl(String first){

		// The login request goes to the same query address, with the request payload in first.
		String address="http://revenue.example/portal/queryapi/query.do?request="+first;
		LogUtil.iaddress("国税登录接口-->"+address);
		return address;
	}

	/**
	 * 登录接口图片验证码验证接口
	 */

	public String getGsLoginCodeUrl(){

		// Takes no parameters and returns the verification code address after logging it.
		String address="http://revenue.example/portal/code.do";
		LogUtil.iaddress("国税手机端验证码验证接口-->"+address);
		return address;
	}



	/********************************  个人中心****************************/

	public String getMyInfoSWDJXXUrl(String first){

		// The personal center methods use the private query path; each sends first as request and
		// differs only in its log label.
		String address="http://revenue.example/portal/queryapi/private/query.do?request="+first;
		LogUtil.iaddress("税务登记信息-->"+address);
		return address;
	}
	public String getMyInfoSWDJRYXXUrl(String first){

		// Same private query address as getMyInfoSWDJXXUrl.
		String address="http://revenue.example/portal/queryapi/private/query.do?request="+first;
		LogUtil.iaddress("税务登记人员信息-->"+address);
		return address;
	}


	public String getMyInfoZGRDXXUrl(String first){

		// Same private query address, logged under its own label.
		String address="http://revenue.example/portal/queryapi/private/query.do?request="+first;
		LogUtil.iaddress("资格认定信息查询-->"+address);
		return address;
	}

	public String getFPXX_lyzgUrl(String first){

		// Same private query address, logged under its own label.
		String address="http://revenue.example/portal/queryapi/private/query.do?request="+first;
		LogUtil.iaddress("发票领用资格查询-->"+address);
		return address;
	}

	public String getFPXX_lyjcUrl(String first){

		// Same private query address, logged under its own label.
		String address="http://revenue.example/portal/queryapi/private/query.do?request="+first;
		LogUtil.iaddress("发票领用结存查询-->"+address);
		return address;
	}

	public String getShuiKuangJNUrl(String first){

		// Same private query address, logged under its own label.
		String address="http://revenue.example/portal/queryapi/private/query.do?request="+first;
		LogUtil.iaddress("税款信息查询-->"+address);
		return address;
	}

}
