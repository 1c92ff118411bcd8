/*
 * Builds request URLs as plain strings and sends nothing itself. Each method joins a base address
 * with a page name and a query string. The bases come from ProConfig's static constants, from the
 * ProConfig instance held for the feedback endpoints, or from the verifyurl field. Free-text
 * values pass through encode, while BaseConfig values are appended without encoding. Callers use
 * the single instance that getInstance returns.
 */
package com.eldero.android.config.project;

import android.os.Build;

import com.eldero.android.config.base.BaseConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 此类用于项目的接口使用
 * */
public class ProRequestUrl {
	private ProConfig proConfig = new ProConfig();
    /**
     * Base for the verification-code page only; unlike the other bases it is an instance field of
     * this class rather than a ProConfig constant.
     */
    String verifyurl = "http://192.168.89.182:7000/jact3.3.2u1_jssgs/";
    /**
     * Read once when the singleton is built, then appended unencoded as osverson by
     * getPhoneGuoshuiSubmit.
     */
    String osverson = Build.VERSION.RELEASE;
	/**
	 * Set on the first getInstance call and never reset, so every caller shares the fields above.
	 */
	private static ProRequestUrl mRequest = null;
	
	private ProRequestUrl() {

		super();
	}
	/**
	 * 获得单例
	 */
	public static ProRequestUrl getInstance() {
		if(mRequest == null)
			mRequest = new ProRequestUrl();
		return mRequest;
	}

	/**
	 * Percent-encodes one query value as UTF-8 form data, so a space becomes + and & becomes %26
	 * and cannot split the query. String.valueOf turns a null argument into the text null, which
	 * is then sent as that literal word instead of throwing.
	 */
	private static String encode(String value) {
		String text = String.valueOf(value);
		try {
			// Every Java runtime must support UTF-8, so the catch is not expected to run; if it
			// did, the raw text would go into the URL unencoded.
			return URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return text;
		}
	}

    /***************************************************** APP意见反馈  参数说明：***********************************************************************/

	public String responseOpinion() {

		return proConfig.opinionSubmit;
	}

	public String responseOpinionlist(String sendTime, int type) {
		// Only sendTime is encoded; the BaseConfig values and type are appended as they are. The
		// page parameter carries BaseConfig.LIST_COUNT rather than a page index, so type 2 yields
		// ...&type=2&page= followed by that count.
		String url=proConfig.opinionList+ "?siteid=" + BaseConfig.SITEID
				+ "&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID
				+ "&version=" + BaseConfig.VERSION +"&sendtime=" + encode(sendTime) + "&type=" + type
                + "&page="+BaseConfig.LIST_COUNT;
		return url;
	}

	/***************************************************** 网上预约申请  参数说明：***********************************************************************/
	public String getGovernmentOpinionOpen(String strUser,String strPass,String rq, String xm,
										   String zjhm, String zjmc, String jgmc, String jgdm,
										   String yyzzxx, String lxr,String frdb, String lxdh,
										   String yzbm, String txdz, String dzyx, String lyzt,
										   String xxfs,String ztxs,String xxyt,String ytlx,
										   String mcly,String sldw)
	{
		// Stays empty if an encoding exception is thrown, because the assignment below never
		// completes; callers then get an empty string, not a partial URL.
		String url = "";
		try {
			// Parameters follow the argument order. All values except sldw go through encode; sldw
			// is passed to URLEncoder directly, so a null sldw raises NullPointerException, which
			// the catch below does not handle.
			url = ProConfig.applyopenurl + "govopenapply_add.jsp?"
					+ "strUser=" + encode(strUser)
					+ "&strPass=" + encode(strPass)
					+ "&rq=" + encode(rq)
					+ "&xm=" + encode(xm)
					+ "&zjhm=" + encode(zjhm)
					+ "&zjmc=" + encode(zjmc)
					+ "&jgmc=" + encode(jgmc)
					+ "&jgdm=" + encode(jgdm)
					+ "&yyzzxx=" + encode(yyzzxx)
					+ "&lxr=" + encode(lxr)
					+ "&frdb=" + encode(frdb)
					+ "&lxdh=" + encode(lxdh)
					+ "&yzbm=" + encode(yzbm)
					+ "&txdz=" + encode(txdz)
					+ "&dzyx=" + encode(dzyx)
					+ "&lyzt=" + encode(lyzt)
					+ "&xxfs=" + encode(xxfs)
					+ "&ztxs=" + encode(ztxs)
					+ "&xxyt=" + encode(xxyt)
					+ "&ytlx=" + encode(ytlx)
					+ "&mcly=" + encode(mcly)
					+ "&sldw=" + URLEncoder.encode(sldw, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/***************************************************** 网上预约申请查询  参数说明：***********************************************************************/
	public String getGovernmentOpinionOpenState(
			String strUser,String strPass,String lsh,String rq,String queryMode,
			String vc_verifycode,String xm,String jgmc)
	{
		// Uses the same base as the apply form but points at the search page; every value, the
		// verification code included, is encoded.
		return ProConfig.applyopenurl + "govopenapply_search.jsp?"
				+ "strUser=" + encode(strUser)
				+ "&strPass=" + encode(strPass)
				+ "&lsh=" + encode(lsh)
				+ "&rq=" + encode(rq)
				+ "&queryMode=" + encode(queryMode)
				+ "&vc_verifycode=" + encode(vc_verifycode)
				+ "&xm=" + encode(xm)
				+ "&jgmc=" + encode(jgmc);
	}

	/***************************************************** 领导信箱验证码  参数说明：***********************************************************************/
    public String getLeaderMailboxVerify() {

        // Served from verifyurl, not from mailboxurl like the other mailbox methods.
        return verifyurl + "verifycode.jsp";
    }
	/***************************************************** 领导信箱写信  参数说明：***********************************************************************/
    public String getLeaderMailboxWrite(
    		String xxgk_name,
    		String postalcode,
    		String mailaddress,
    		String writerphone,
    		String transacttitle,
    		String transactcontent,
    		String verify,
    		String xinjian)
    {
    	return ProConfig.mailboxurl + "mailwrite.jsp";
    }
	/***************************************************** 领导信箱列表  参数说明：***********************************************************************/
    public String getLeaderMailboxList(String keyword, int pagenum, int num, String sysid) {
    	// keyword and sysid are encoded and the two ints are appended as digits: keyword "a b",
    	// pagenum 1, num 10 and sysid "1" give getlist.jsp?keyword=a+b&pagenum=1&num=10&sysid=1.
    	return ProConfig.mailboxurl + "getlist.jsp?"
				+ "keyword=" + encode(keyword)
				+ "&pagenum=" + pagenum
				+ "&num=" + num
				+ "&sysid=" + encode(sysid);
    }
	/***************************************************** 领导信箱内容  参数说明：***********************************************************************/
    public String getLeaderMailboxContent(String transactid) {
    	return ProConfig.mailboxurl + "getDetailById.jsp?"
				+ "transactid=" + encode(transactid);
    }
	/***************************************************** 领导信箱查询  参数说明：***********************************************************************/
    public String getLeaderMailboxChaxun(String transactno, String querycode) {
    	// transactno and querycode are the same pair of values that the chaxunlist, jubaolist,
    	// jianjulist and HUDONGFILE tables store.
    	return ProConfig.mailboxurl + "getDetailByQuery.jsp?"
				+ "transactno=" + encode(transactno)
				+ "&querycode=" + encode(querycode);
    }

	/***************************************************** 来电提问  参数说明：***********************************************************************/
	public String getPhoneGuoshuiConsult(String type) {

		return ProConfig.phoneguoshuiurl + "getquiztype.jsp?type=" + encode(type);
	}
	/***************************************************** 来电提问  参数说明：***********************************************************************/
	public String getPhoneGuoshuiSubmit(String username,String address,String email,String tel,
									   String title,String content,String questiontype, String attachmsg) {

		// User-supplied fields are encoded, while uuid and osverson are appended raw. clientType
		// is fixed at 3 here instead of using the BaseConfig.CLIENTTYPE that the feedback list
		// sends.
		return ProConfig.phoneguoshuiurl + "consult.jsp?"
				+ "username=" + encode(username)
				+ "&address=" + encode(address)
				+ "&email=" + encode(email)
				+ "&tel="+encode(tel)
				+ "&title=" + encode(title)
				+ "&content=" + encode(content)
				+ "&questiontype="+encode(questiontype)
				+ "&attachmsg="+encode(attachmsg)
				+ "&uuid="+ BaseConfig.UUID
				+ "&clientType=3"
				+"&osverson="+osverson;
	}

	/***************************************************** 来电列表 参数说明：***********************************************************************/
	public String getPhoneGuoshuiQuerylist() {
		return ProConfig.phoneguoshuiurl + "getoldquiz.jsp?"
				+ "uuid=" + BaseConfig.UUID;
	}
	/***************************************************** 来电列表内容  参数说明：***********************************************************************/
	public String getPhoneGuoshuiQueryContent(String querynumber) {
		return ProConfig.phoneguoshuiurl + "getquizbynumber.jsp?queryNumber=" + encode(querynumber);
	}

	/***************************************************** 来电列表删除  参数说明：***********************************************************************/
	public String getPhoneGuoshuiQueryDelate(String quizid) {
		return ProConfig.phoneguoshuiurl + "deletequiz.jsp?quizid=" + encode(quizid);
	}

	/***************************************************** 来电知识列表  参数说明：***********************************************************************/
	public String getPhoneGuoshuiKnowledge(int num,int pagenum) {
		return ProConfig.phoneguoshuiurl + "getknowledge.jsp?"
				+"num="+num+"&pagenum="+pagenum;

	}

	/***************************************************** 来电知识列表内容  参数说明：***********************************************************************/
	public String getPhoneGuoshuiKnowledgeContent(String id) {
		return ProConfig.phoneguoshuiurl + "getdetail.jsp?"
				+"id="+encode(id);

	}
	/***************************************************** 来电知识列表搜索  参数说明：***********************************************************************/
	public String getPhoneGuoshuiKnowledgeSearch(String key,int num,int pagenum) {

		// Only key is encoded; num and pagenum are appended as plain decimal integers, as in
		// getPhoneGuoshuiKnowledge.
		return ProConfig.phoneguoshuiurl + "search.jsp?"
				+"key="+encode(key)+"&num="+num+"&pagenum="+pagenum;

	}
}
