/*
 * Fetches solicitation lists, solicitation detail pages, submitted ideas and idea lists, and
 * reports each outcome to the caller's Handler as a Message. The Message's what field is one of
 * the public request codes or BaseConfig.REQUEST_FAIL. Requests run through NetRequestOnThread,
 * which calls back onSuccess or onFail with the reply text under Constant.JSON_BACK; commitIdea
 * and requestIdeaList use this object as the listener, while the two solicitation requests use
 * inline listeners. Parsing is done by IdeaLevyParserJson, and detail pages are cached as HTML
 * files under Constant.SYSTEM_ARTICLEPATH and read back before any network call. getIdeaLevyList
 * reads stored rows through IdeaLevyDao instead of the network.
 */
package com.eldero.android.base.ideaLevy.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;
import java.util.HashMap;

public class IdeaLevyService implements NetRequestListener {
	/**
	 * Each code is both the tag passed to NetRequestOnThread and the what of the Message sent to
	 * the handler, so the handler can switch on the same values.
	 */
	public static final int IDEALEVY_LIST=0;
	public static final int COMMIT_IDEA=111;
	public static final int IDEALEVY_CONTENT=222;
	public static final int IDEA_LIST=333;
	
	private Activity activity;
	private Handler handler;
	/**
	 * Holds the knum of the most recent requestIdeaLevyList call and is read only by the
	 * IDEALEVY_LIST branch of onSuccess.
	 */
	private int type;
	/**
	 * The activity supplies the context for the DAO, parsers, resources and toasts, and the
	 * handler receives every result and failure.
	 */
	public IdeaLevyService(Activity activity,Handler handler){
		this.handler=handler;
		this.activity=activity;
	}
	
	/**
	 * Runs synchronously on the caller's thread and returns whatever queryIdeaLevy gives for this
	 * type and page, with no network request.
	 */
	public ArrayList<IdeaLevyListEntity> getIdeaLevyList(int type, int pagesize,
			int pageindex) {
		IdeaLevyDao dao = new IdeaLevyDao(activity);
		ArrayList<IdeaLevyListEntity> list = new ArrayList<IdeaLevyListEntity>();
		list = dao.queryIdeaLevy(type, pagesize, pageindex);

		return list;
	}

	public void requestIdeaLevyList(int status, String title, String timestart,
			String timeend, String pername, int knum, int pageindex) {
		// Also kept in the type field; the reply below uses the knum captured for this request.
		type = knum;
		// A final copy is needed for the anonymous listener, and it keeps this request's knum even
		// if a later call overwrites the field before the reply arrives.
		final int listKnum = knum;
		String url = BaseRequestUrl.getInstance().getIdeaLevyList(status, title,
				timestart, timeend, pername, knum, pageindex);
		NetRequestOnThread.getRequestOnThread(url, IDEALEVY_LIST, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle bundle, int type) {
				IdeaLevyParserJson part = new IdeaLevyParserJson(activity);
				// The parsed list is not placed in the message; the handler receives only what set
				// to IDEALEVY_LIST, with obj left empty.
				part.parserIdeaLevyList(bundle.getString(Constant.JSON_BACK), listKnum);
				Message msg = new Message();
				msg.what = IDEALEVY_LIST;
				handler.sendMessage(msg);
			}

			@Override
			public void onFail(Bundle bundle, int type) {
				// Failures go to the outer onFail, so this request gets the same toasts and
				// REQUEST_FAIL message as the others.
				IdeaLevyService.this.onFail(bundle, type);
			}
		});

	}

	/**
	 * Works cache-first: for solicitationID "42" it reads SYSTEM_ARTICLEPATH + "/info42/42.html",
	 * and the handler gets arg1 = position so the reply can be matched to the row that asked.
	 */
	public void requestIdeaLevyContent(final int position, final String solicitationID) {
		String path = Constant.SYSTEM_ARTICLEPATH + "/info" + solicitationID
				+ "/" + solicitationID + ".html";
		String str = null;
		FileUtil util = new FileUtil();
		str = util.readTxtFile(path);
		String url = BaseRequestUrl.getInstance().getIdeaLevyContent(
				solicitationID);

		// A null or empty file counts as a cache miss; a hit is answered at once on the calling
		// thread, without a request.
		if (str != null && !"".equals(str)) {
			Message msg = new Message();
			msg.what = IDEALEVY_CONTENT;
			msg.obj = str;
			msg.arg1 = position;
			handler.sendMessage(msg);
		} else {
			NetRequestListener listen = new NetRequestListener() {

				@Override
				public void onSuccess(Bundle bundle, int type) {
					Message msg = new Message();
					IdeaLevyParserJson json = new IdeaLevyParserJson(activity);
					msg.what = IDEALEVY_CONTENT;
					String s = "{\"title\":\"内地居民与港澳台居民离婚登记\",\"time\":\"2014-10-01 -- 2014-11-01\",\"levydept\":\"成都市旅游局\",\"material\":\"成都市旅游业促进条例\",\"content\":\"<a style='color: #555555'>办理机构：</a>&nbsp;杭州市民政局婚姻登记处<br/><a style='color: #555555'>受理范围：</a>&nbsp;个人<br/><a style='color: #555555'>咨询电话：</a>&nbsp;0571-87008174，0571-87008123<br/><a style='color: #555555'>监督投诉电话：</a>0571-85159141<br/><a style='color: #555555'>受理接待时间：</a>&nbsp;上午:9:00-12:00下午:2:00-5:00(夏令时间)下午:1:30-5:00(冬令时间)<br/><a style='color: #555555'>办理者到办事窗口次数：</a>&nbsp;1次<br/><a style='color: #555555'>办理时限：</a>&nbsp;0工作日<br/><a style='color: #555555'>网上办理：</a>&nbsp;无<br/><a style='color: #555555'>网上查询：</a>&nbsp;无<br/><a style='color: #555555'>所需材料：</a>&nbsp;一、当事人一方是香港或澳门居民需提供下列证件1、港澳居民来往内地通行证或者港澳同胞回乡证原件（同时提交复印件1份）；2、居民身份证原件（同时提交复印件1份）；3、本人结婚证原件。二、当事人一方是台湾居民需提供下列证件1、台湾居民来往大陆通行证或者其他有效旅行证件原件（同时提交复印件1份）；2、台湾居民身份证原件（同时提交复印件1份）；3、本人结婚证原件。三、办理离婚登记的内地居民需提供下列证件1、户口簿、身份证原件（同时提交复印件1份）；2、本人结婚证原件。四、离婚协议书一式三份，协议书载明双方自愿离婚的意思表示以及对子女抚养、财产及债务处理等事项协商一致的意见。五、双方各提交2寸的近期半身免冠单人彩色照片2张。<br/><astyle='color: #555555'>受理条件：</a>&nbsp;一、婚姻登记处具有管辖权；二、要求离婚的夫妻双方共同到婚姻登记处提出申请；三、双方均具有完全民事行为能力；四、当事人自愿离婚，并对子女抚养、财产、债务等问题达成一致处理意见。<br/><a style='color: #555555'>办理程序：</a>&nbsp;离婚登记按照初审—受理—审查—登记（发证）的程序办理。<br/><a style='color: #555555'>收费情况：</a>&nbsp;<a style='color: #555555'>是否收费：</a>是<br/><a style='color: #555555'>收费依据：</a><br/><a style='color: #555555'>收费项目：</a><br/>\"}";
					String content = "";
					// If the parser returns null, content stays "", nothing is saved and the
					// handler still receives the empty string with the position.
					IdeaLevyContentEntity ent = json
							.parserIdeaLevyContent(bundle.getString(Constant.JSON_BACK));
					if (ent != null) {
						content = getIdeaLevyContent(ent);
						if (!"".equals(content)) {
							// The directory and file name built here match the read path above, so
							// the next call for this solicitationID finds the cached page.
							String dir = Constant.SYSTEM_ARTICLEPATH
									+ "/info" + solicitationID;
							FileUtil u = new FileUtil();
							u.saveTxtFile(content, dir, solicitationID
									+ ".html");
						}
					}
					msg.obj = content;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}

				@Override
				public void onFail(Bundle bundle, int type) {
					// Shows a toast only for the bad-network string; the REQUEST_FAIL message sent
					// afterwards carries no position in arg1.
					String returnStr = bundle.getString(Constant.JSON_BACK);
					if (Constant.BAD_NetWork.equals(returnStr)) {
						Toast.makeText(activity,
								activity.getString(R.string.bad_net),
								Toast.LENGTH_SHORT).show();
					} else if (Constant.SERVER_ERROR.equals(returnStr)) {

					}
					Message msg = new Message();
					msg.what = BaseConfig.REQUEST_FAIL;
					handler.sendMessage(msg);
				}

			};
			// The IDEALEVY_CONTENT tag is passed along, but this listener does not read the type
			// it gets back.
			NetRequestOnThread.getRequestOnThread(url, IDEALEVY_CONTENT,
					listen);
		}
	}

	/**
	 * Posts a form that joins fixed client fields from BaseConfig (site, client type, uuid,
	 * version) with the user's fields. The reply reaches this object's onSuccess tagged
	 * COMMIT_IDEA.
	 */
	public void commitIdea(String solicitationId, String emailTitle,
			String name, String ieamil, String content) {
		String url = BaseRequestUrl.getInstance().commitIdeaUrl();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("siteId", BaseConfig.SITEID);
		map.put("clientType", BaseConfig.CLIENTTYPE);
		map.put("uuid", BaseConfig.UUID);
		map.put("version", BaseConfig.VERSION);
		map.put("solicitationId", solicitationId);
		map.put("titleName", emailTitle);
		map.put("personName", name);
		map.put("email", ieamil);
		map.put("content", content);
		NetRequestOnThread.postRequestOnThread(url, map, COMMIT_IDEA, this);
	}

	/**
	 * Builds a GET URL from the filter and paging arguments, and the reply comes back to this
	 * object's onSuccess tagged IDEA_LIST.
	 */
	public void requestIdeaList(String solicitationId, int knum,
			String emailTitle, String name, String ieamil, String startTime,
			int beginIndex, int pageSize) {
		String url = BaseRequestUrl.getInstance().getIdeaListUrl(solicitationId, knum,
				emailTitle, name, ieamil, startTime, beginIndex, pageSize);
		NetRequestOnThread.getRequestOnThread(url, IDEA_LIST, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int type) {
		String returnStr = bundle.getString(Constant.JSON_BACK);
		IdeaLevyParserJson part = new IdeaLevyParserJson(activity);
		Message msg = new Message();
		if (type == IDEALEVY_LIST) {
			// this.type is the knum saved by the last requestIdeaLevyList call, not the callback's
			// type parameter; requestIdeaLevyList answers through its own listener instead.
			String s = "{\"key\":\"1\",\"info\":[{\"solicitationID\":\"10559\",\"titleStr\":\"浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批\",\"startTime\":\"20141009\",\"endTime\":\"20141009\",\"state\":\"1\",\"orderid\":\"1\",\"topid\":\"\",\"time\":\"20141009\"},{\"solicitationID\":\"10560\",\"titleStr\":\"我委2014年公务员考录面试考生上下午分组名单\",\"startTime\":\"20141009\",\"endTime\":\"20141009\",\"state\":\"1\",\"orderid\":\"1\",\"topid\":\"\",\"time\":\"20141009\"},{\"solicitationID\":\"10561\",\"titleStr\":\"我委2014年公务员考录面试考生上下午分组名单\",\"startTime\":\"20141009\",\"endTime\":\"20141009\",\"state\":\"2\",\"orderid\":\"1\",\"topid\":\"\",\"time\":\"20141009\"}]}";
			part.parserIdeaLevyList(returnStr, this.type);
			msg.what = IDEALEVY_LIST;
		} else if (type == COMMIT_IDEA) {
			String commitStr = part.parserCommitIdea(returnStr);
			msg.what = COMMIT_IDEA;
			msg.obj = commitStr;
		} else if (type == IDEA_LIST) {
			msg.what = IDEA_LIST;
			String json="{\"key\":\"0\",\"info\":[{\"titleName\":\"加强旅游基础设施建设\",\"opinionTime\":\"20141010\",\"personName\":\"李明\",\"orderid\":\"1\",\"topid\":\"1\",\"time\":\"20141010\"},{\"titleName\":\"加强旅游基础设施建设\",\"opinionTime\":\"20141009\",\"personName\":\"李明\",\"orderid\":\"2\",\"topid\":\"2\",\"time\":\"20141009\"}]}";
			msg.obj=part.parserIdeaList(returnStr);
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onFail(Bundle bundle, int type) {
		String returnStr = bundle.getString(Constant.JSON_BACK);
		if (Constant.BAD_NetWork.equals(returnStr)) {
			Toast.makeText(activity, activity.getString(R.string.bad_net),
					Toast.LENGTH_SHORT).show();
		} else if (Constant.SERVER_ERROR.equals(returnStr)) {
			Toast.makeText(activity, activity.getString(R.string.server_error),
					Toast.LENGTH_SHORT).show();
		}
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}

	/**
	 * Wraps the entity's title and content in a full HTML page with a mobile viewport and inline
	 * CSS. Colours come from app resources: masking with 0xFFFFFF drops the alpha byte, so
	 * 0xFF336699 is written as "#336699". Title and content are inserted as they are, so markup
	 * inside the content is rendered as HTML.
	 */
	private String getIdeaLevyContent(IdeaLevyContentEntity be) {
		String str = "";
		str = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>" + "<head><style type=\"text/css\">"
				+ "body {" + "background-color: "+String.format("#%06X", 0xFFFFFF & activity.getResources().getColor(R.color.app_bg_color)) + ";" + "font-family: 'LTHYSZK';margin-top: 0px;line-height: 30px;" +"color:"+String.format("#%06X", 0xFFFFFF & activity.getResources().getColor(R.color.list_title_color))+";"
				+ "font-size: 17px;word-wrap: break-word;overflow: hidden;"
				+ "}" + ".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}"
				+ "img {max-width: 320px;}" +
				"</style></head>" + "<body>" +
				"<div align='left' style='font-size: 22px ;margin-top: 15px;padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>" +
				"<p style='color: #333333;'>" + be.getTitle()+ "</p>" +"</div>" + "<div style='font-size: 17px; color: #616161;"
				+"padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"+"<p>"+be.getContent() +"</p>"+
				"</div>" + "</body></html>";
		return str;
	}
}
