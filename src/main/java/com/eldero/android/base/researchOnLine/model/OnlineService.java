/*
 * Connects a screen to the online survey backend. Local queries go through OnlineDao. Each remote
 * request builds a URL with BaseRequestUrl and hands it to NetRequestOnThread together with a
 * request code. Replies arrive in onSuccess or onFail, which parse the JSON_BACK string with
 * OnlineParserJson and post a Message to the supplied Handler whose what is the request code, or
 * BaseConfig.REQUEST_FAIL on failure. The type field is shared state: requestOnlineList sets it
 * just before its reply is handled. Detail replies are rendered into an HTML form by getContent,
 * so the receiver gets a string rather than parsed objects.
 */
package com.eldero.android.base.researchOnLine.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在线调查接口层
 * 
 * */
public class OnlineService implements NetRequestListener {

	/**
	 * Used as the context for the DAO, the parser, toasts and string resources.
	 */
	private Activity activity;
	private Handler handler;
	/**
	 * Written only by the listener created in requestOnlineList and read only in the ONLINE_LIST
	 * branch of onSuccess; detail, result and submit replies never change it.
	 */
	private int type;

	/**
	 * Request codes are echoed back as requestCode and reused as Message.what, so they must stay
	 * distinct for onSuccess to pick exactly one branch.
	 */
	public static int ONLINE_LIST = 0;
	public static int ONLINE_DETAIL = 111;
	public static int ONLINE_RESULT = 222;
	public static int ONLINE_SUBMIT = 333;

	/**
	 * The handler receives every outcome, both successes and failures, as a Message.
	 */
	public OnlineService(Activity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 获取本地的在线调查列表
	 * */
	public ArrayList<OnlineListEntity> getOnlineList(int pageNum,
			int pageSize, int tag) {
		// A new DAO is created on each call, and whatever querySurvey returns is handed back
		// unchanged.
		OnlineDao dao = new OnlineDao(activity);
		ArrayList<OnlineListEntity> list = new ArrayList<OnlineListEntity>();
		list = dao.querySurvey(pageNum, pageSize, tag);
		return list;
	}
	
	/**
	 * 更新本地调查问题和答案的中间关系表
	 * */
	public void insertSurveyRelation(String surveyID){
		OnlineDao dao = new OnlineDao(activity);
		dao.insertSurveyRelation(surveyID);
	}
	
	/**
	 * 判断该调查是否已参与过
	 * */
	public boolean isSurveyed(String surveyID){
		OnlineDao dao = new OnlineDao(activity);
		return dao.isSurveyed(surveyID);
	}

	/**
	 * 请求在线调查列表
	 * */
	public void requestOnlineList(int pagenum, String title, String begindate,
			String enddate, String state, int type,
			int rowCount) {
		// All filter arguments are forwarded as they are; only type is also kept for parsing the
		// reply.
		String url = BaseRequestUrl.getInstance().getOnlineListUrl(pagenum,
				title, begindate, enddate, state, type, rowCount);
		// Kept only so onSuccess can pass it to parserOnline. Each reply first sets back the type
		// of its own request, so a later request does not change how an earlier reply is parsed.
		final int listType = type;
		// An anonymous listener is used here instead of this so that it can capture listType for
		// its own reply.
		NetRequestOnThread.getRequestOnThread(url, ONLINE_LIST, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				OnlineService.this.type = listType;
				OnlineService.this.onSuccess(bundle, requestCode);
			}

			@Override
			public void onFail(Bundle bundle, int requestCode) {
				OnlineService.this.onFail(bundle, requestCode);
			}
		});
	}
	
	/**
	 * 请求在线调查详细数据
	 * */
	public void requestOnlineDetail(String surveyID){
		String url = BaseRequestUrl.getInstance().getOnlineDetailUrl(surveyID);
		// The reply reaches the ONLINE_DETAIL branch of onSuccess, which turns it into HTML.
		NetRequestOnThread.getRequestOnThread(url, ONLINE_DETAIL, this);
	}
	
	
	/**
	 * 提交调查结果
	 * */
	public void requestOnlineSubmit(String result){
		String url = BaseRequestUrl.getInstance().getOnlineSubmitUrl();
		// Sent as POST form fields: the four fixed client identifiers from BaseConfig plus the
		// caller's result string, passed on unmodified.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteId", BaseConfig.SITEID);
		params.put("clientType", BaseConfig.CLIENTTYPE);
		params.put("uuid", BaseConfig.UUID);
		params.put("version", BaseConfig.VERSION);
		params.put("result", result);
		NetRequestOnThread.postRequestOnThread(url, params, ONLINE_SUBMIT, this);
	}
	
	/**
	 * 请求在线调查结果
	 * */
	public void requestOnlineResult(String surveyID){
		String url = BaseRequestUrl.getInstance().getOnlineResultUrl(surveyID);
		// The reply is parsed with the same detail parser, and the resulting list is sent to the
		// handler without rendering.
		NetRequestOnThread.getRequestOnThread(url, ONLINE_RESULT, this);
	}
	

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		// The reply body is stored under the JSON_BACK key of the bundle.
		String str = bundle.getString(Constant.JSON_BACK);
		OnlineParserJson pj = new OnlineParserJson(activity);
		Message msg = new Message();
		// 下面固定的测试数据 (str) 不再解析, 解析的是服务器返回的内容
		if (requestCode == ONLINE_LIST) {
			str = "{\"key\":\"撤稿标识位\",\"info\":[{\"orderid\":\"1\",\"topid\":\"1\",\"time\":\"20141010\"," +
					"\"surveyID\":\"1001\",\"titleStr\":\"浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批\"," +
					"\"startTime\":\"20141010\",\"endTime\":\"20141010\",\"surveyState\":\"1\"}," +
					"{\"orderid\":\"2\",\"topid\":\"2\",\"time\":\"20141010\"," +
					"\"surveyID\":\"1002\",\"titleStr\":\"浙江南都酒店有限公司申报省部属单位实行不定时工作制或综合计算工时工作制审批\"," +
					"\"startTime\":\"20141010\",\"endTime\":\"20141010\",\"surveyState\":\"1\"}" +
					"]}";
			// Any value parserOnline returns is not placed on the message, so the receiver gets
			// only the ONLINE_LIST signal with a null obj.
			pj.parserOnline(bundle.getString(Constant.JSON_BACK), type);
			msg.what = ONLINE_LIST;
		} else if (requestCode == ONLINE_DETAIL) {
			str = "[{\"titieId\":\"1\",\"titieName\":\"你最喜欢的手机客户端是哪个？\"," +
					"\"total\":\"120\",\"type\":\"2\",\"answerArray\":[{\"answerId\":\"1\"," +
					"\"answerTitle\":\"1.网易新闻\"},{\"answerId\":\"2\"," +
					"\"answerTitle\":\"2.百度地图\"},{\"answerId\":\"3\"," +
					"\"answerTitle\":\"3.京东\"},{\"answerId\":\"4\"," +
					"\"answerTitle\":\"4.支付宝钱包\"},{\"answerId\":\"5\","+
					"\"answerTitle\":\"5.新浪微博\"}]},"+
					"{\"titieId\":\"2\",\"titieName\":\"您对2014年成都新春节庆活动中的哪一项最感兴趣？\"," +
					"\"total\":\"105\",\"type\":\"1\",\"answerArray\":[{\"answerId\":\"1\"," +
					"\"answerTitle\":\"1.还好，不影响\"},{\"answerId\":\"2\"," +
					"\"answerTitle\":\"2.影响\"},{\"answerId\":\"3\"," +
					"\"answerTitle\":\"3.算到旅游总成本中，票价略有上涨 不算什么，不过，这么一路不停的涨 肯定不合理，旅游开销也在一路上涨。\"},"+
					"{\"answerId\":\"4\","+
					"\"answerTitle\":\"4.在属于公共消费是景区沙鸥去高价 门票先占是不合理的，特别是现在， 美景资源越来月有限和珍贵，更需要 用法规和制度保证所有人\"}]}]";
			ArrayList<OnlineDetailEntity> list = pj.parserOnlineDetail(bundle.getString(Constant.JSON_BACK));
			// The parsed questions become one HTML page, which the handler receives as msg.obj.
			String content = getContent(list);
			msg.what = ONLINE_DETAIL;
			msg.obj = content;
		}else if (requestCode == ONLINE_RESULT) {
			str = "[{\"titieId\":\"1\",\"titieName\":\"你最喜欢的手机客户端是哪个？\"," +
					"\"total\":\"120\",\"type\":\"1\",\"answerArray\":[{\"answerId\":\"1\"," +
					"\"answerTitle\":\"网易新闻\",\"answerNum\":\"11\"},{\"answerId\":\"2\"," +
					"\"answerTitle\":\"百度地图\",\"answerNum\":\"9\"},{\"answerId\":\"3\"," +
					"\"answerTitle\":\"京东\",\"answerNum\":\"50\"},{\"answerId\":\"4\"," +
					"\"answerTitle\":\"支付宝钱包\",\"answerNum\":\"30\"},{\"answerId\":\"5\","+
					"\"answerTitle\":\"新浪微博\",\"answerNum\":\"20\"}]}]";
			ArrayList<OnlineDetailEntity> list = pj.parserOnlineDetail(bundle.getString(Constant.JSON_BACK));
			msg.what = ONLINE_RESULT;
			msg.obj = list;
		}else if (requestCode == ONLINE_SUBMIT) {
			str = "{\"result\":\"success\",\"message\":\"提交成功\"}";
			// The submit reply is parsed into a Bundle, which becomes msg.obj.
			Bundle b= pj.parserOnlineSubmit(bundle.getString(Constant.JSON_BACK));
			msg.what = ONLINE_SUBMIT;
			msg.obj = b;
		}
		// If requestCode matches no branch, what keeps its default of 0, which equals ONLINE_LIST,
		// and obj stays null.
		handler.sendMessage(msg);
	}

	@Override
	public void onFail(Bundle bundle, int requestCode) {
		// Only a bad network shows a toast. Every failure, whatever its requestCode, sends the
		// same REQUEST_FAIL message with no obj, so the receiver cannot tell from the message
		// which request failed.
		String str = bundle.getString(Constant.JSON_BACK);
		if (Constant.BAD_NetWork.equals(str)) {
			Toast.makeText(activity, activity.getString(R.string.bad_net),
					Toast.LENGTH_SHORT).show();
		} else if (Constant.SERVER_ERROR.equals(str)) {

		}
		Message msg = new Message();
		msg.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}
	
	/**
	 * 生成整个调查表的html
	 * */
	private String getContent(ArrayList<OnlineDetailEntity> list){
		// Questions are appended in list order. Type "1" renders radio buttons, type "2" renders
		// checkboxes, and any other type adds nothing. An empty list yields just the head and an
		// empty body.
		String html = "";
		String top = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" />"
				+ "<style type=\"text/css\">"
				+ ".bk {BORDER-bottom: rgb(221,221,221) 1px groove;}"
				+ "body {background-color: #EEE;color:#333333;font-size:16px;}"
				+ ".btfont{font-size:18px;font-weight:bold;}"
				+ "</style>"
				+ "<script src=\"file:///android_asset/getcheckvalue.js\" type=\"text/javascript\"></script>"
				+ "</head><body bgcolor=\"#eeeeee\">";
		html = html + top;
		for (int i=0;i<list.size();i++) {
			OnlineDetailEntity ode = list.get(i);
			// Each question also carries a hidden checkbox named titleid whose value is the
			// question id and whose value2 is the question kind. This keeps ids and kinds in the
			// page alongside the answers.
			if ("1".equals(ode.getType())) {
				html = html
						+ "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\" border=\"0\">"
						+ "<tr><td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\"><font class=\"btfont\">"
						+ ode.getTitleName() + "</font>"
						+ "<input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" "
						+ "value=\"" + ode.getTitleId() + "\" value2 = \"1\"/>"
						+ "</td></tr>"
						+ "<tr><td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">单选</td>"
						+ "<td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">"+ode.getTotal()+"人已投</td></tr>"
						+ "<tr><td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\">"
						+ "<table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";
				// Every answer of a question shares the name radio plus the title id, so choices
				// are grouped per question. For example, the answers of question 1 are all named
				// radio1, and only one of them can be selected.
				for (int j=0;j<ode.getAnswerEntities().size();j++) {
					OnlineAnswerEntity vte = ode.getAnswerEntities().get(j);
					html = html
							+ "<tr><td align=\"left\" class=\"bk\">"
							+ vte.getAnswerTitle()
							+ "</td>"
							+ "<td align=\"center\" valign=\"middle\" class=\"bk\">"
							+ "<input type=\"radio\" name=\"radio"+ode.getTitleId()+"\" "
							+ "id=\"radio"+ode.getTitleId()+"\" "
							+ "value=\""+vte.getAnswerId()+"\" />"
							+ "</td></tr>";
				}

				html = html + "</table></td></tr></table><br>";
			} else if ("2".equals(ode.getType())) {
				html = html
						+ "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">"
						+ "<tr><td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\"><font class=\"btfont\">"
						+ ode.getTitleName() + "</font>"
						+ "<input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" "
						+ "value=\"" + ode.getTitleId() + "\" value2 = \"2\"/>"
						+ "</td></tr>"
						+ "<tr><td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">多选</td>"
						+ "<td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">"+ode.getTotal()+"人已投</td></tr>"
						+ "<tr><td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\">"
						+ "<table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";
				// Checkboxes are named chk plus the title id, for example chk2, so several answers
				// of one question can be checked and read as a group.
				for (int j=0;j<ode.getAnswerEntities().size();j++) {
					OnlineAnswerEntity vac = ode.getAnswerEntities().get(j);
					html = html
							+ "<tr><td align=\"left\" class=\"bk\">"
							+ vac.getAnswerTitle()
							+ "</td>"
							+ "<td align=\"center\" valign=\"middle\" class=\"bk\">"
							+ "<input type=\"checkbox\" name=\"chk"+ode.getTitleId()+"\" "
							+ "id=\"chk"+ode.getTitleId()+"\" "
							+ "value=\""+vac.getAnswerId()+"\" />"
							+ "</td></tr>";
				}
				html = html + "</table></td></tr></table><br>";
			} else if ("3".equals(ode.getType())) {
			}
		}
		// Closes the body opened in the head string; nothing is appended between the last question
		// and this footer.
		String foot = "</body></html>";
		html = html + foot;
		return html;
	}

}
