/*
 * Talks to the leader mailbox backend: it fetches a verification image with its session, submits a
 * letter, pages through the letter list, and loads one letter's details with its handling
 * opinions. The two form posts go through postRequest, which runs a blocking HttpClient POST on an
 * AsyncTask and gives the body to a NetRequestListener under JSON_DATA. The list and content reads
 * go through NetRequestOnThread and read Constant.JSON_BACK instead. Verification and write
 * results reach the caller inside a Message's Bundle. List and content results are kept in this
 * object's lists and in static fields, and the caller only gets an empty message 0 telling it to
 * read them.
 */
package com.eldero.android.application.jiangsu.leaderbox.model.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxContentEntity;
import com.eldero.android.application.jiangsu.leaderbox.model.entity.LeaderMailboxListEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.project.ProRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderMailboxService {
	private Activity activity;
	/**
	 * Raw "hasmore" string from the latest list response that carried one.
	 */
	private String more;
	/**
	 * Scratch reference; a new entity is created for each list item, so every entry in maillist is
	 * a distinct object.
	 */
	private LeaderMailboxListEntity leaderMailboxListEntity;
	private LeaderMailboxContentEntity leaderMailboxContentEntity;
	/**
	 * Accumulates across getMailboList calls: each page is appended, and only delatemaillist
	 * empties it.
	 */
	private ArrayList<LeaderMailboxListEntity> maillist = new ArrayList<LeaderMailboxListEntity>();
	/**
	 * Holds the opinions of the most recently requested letter; both content methods clear it
	 * before sending.
	 */
	private ArrayList<LeaderMailboxContentEntity> contentlist = new ArrayList<LeaderMailboxContentEntity>();
	/**
	 * These are overwritten only when the response contains the key with a non-null value. If a
	 * key is absent, the value from an earlier call stays, except result, which each content
	 * request clears first so an earlier letter is not shown again.
	 */
	public static String result;
	public static String message;
	public static String title;
	public static String content;
	public static String state;

	public static final String JSON_DATA = "json_data";
	/**
	 * Static, so it is shared by every instance; it starts true and changes only when a list
	 * response carries a non-null "hasmore".
	 */
	public static boolean hasmore = true;

	/**
	 * The Activity is used only to load the bad_net string when a request fails.
	 */
	public LeaderMailboxService(Activity activity) {
		this.activity = activity;
	}
    /**
     * 获取信箱验证码信息
     * @param handler
     */
	public void getMailboxVerify(final Handler handler){
		// The empty session passed below means postRequest adds no Cookie header. On network
		// failure or a non-200 status, onFail only prints, so the handler gets no message at all.
		String url = ProRequestUrl.getInstance().getLeaderMailboxVerify();
		HashMap<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("uuid", BaseConfig.UUID+"a");
		postRequest(url, rawParams, 762, new NetRequestListener(){
			@Override
			public void onSuccess(Bundle bundle, int flag) {
				if (flag == 762) {
					String json = bundle.getString(JSON_DATA);
					// These locals shadow the static result and message, so this request never
					// touches the shared fields.
					String result= "";
					String message= "";
					String imgurl="";
					String sessionid="";
					if (json != null && !"".equals(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							System.out.println("json=="+json);
							 // getString throws when a key is missing, so all four keys must be
							 // present; otherwise the exception is printed and no message is sent.
							 result = jsonObject.getString("result");
							 message = jsonObject.getString("message");
							 imgurl = jsonObject.getString("imgurl");
							 sessionid = jsonObject.getString("sessionId");
							Bundle mbundle = new Bundle();
							mbundle.putString("result", result);
							mbundle.putString("message", message);
							mbundle.putString("imgurl", imgurl);
							mbundle.putString("sessionId", sessionid);
							Message msg = new Message();
							msg.setData(mbundle);
							handler.sendMessage(msg);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}	
			}
			
			@Override
			public void onFail(Bundle bundle, int flag) {
				System.out.println("onFail");
			}
		},"");
	}
    /**
     * 写信
     * @param handler
     * @param ispublic
     * @param title
     * @param name
     * @param mobile
     * @param email
     * @param mailcontent
     * @param sysid
     * @param code
     * @param sessionId
     */
	public void getMailboxWrite(final Handler handler,String ispublic,String title,String name,String mobile,
			String email,String mailcontent,String sysid,String code,String sessionId){
		// The same values go into the URL builder and into the form body below.
		String url = ProRequestUrl.getInstance().getLeaderMailboxWrite(ispublic,title,name,mobile,email,mailcontent,
				sysid,code);
		Log.i("gdt", "---提交写信-url---->");
		HashMap<String, String> rawParams = new HashMap<String, String>();
		rawParams.put("ispublic", ispublic);
		rawParams.put("title", title);
		rawParams.put("name", name);
		rawParams.put("mphone", mobile);
		rawParams.put("email", email);
		rawParams.put("content", mailcontent);
		rawParams.put("sysid", sysid);
		rawParams.put("code", code);
		rawParams.put("uuid", BaseConfig.UUID+"a");
		// The flag is passed through unchanged by postRequest, which is why onSuccess checks for
		// 763.
		postRequest(url, rawParams, 763, new NetRequestListener(){
			@Override
			public void onSuccess(Bundle bundle, int flag) {
				if (flag == 763) {
					String json = bundle.getString(JSON_DATA);
					Log.i("gdt", "----json-写信------"+json);
					String result= "";
					String message= "";
					String transactno="";
					String querycode="";
					if (json != null && !"".equals(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							 result = jsonObject.getString("result");
							 message = jsonObject.getString("message");
							 System.out.println("result===="+result+"message=="+message);
							Bundle mbundle = new Bundle();
							mbundle.putString("result", result);
							mbundle.putString("message", message);
						  // transactno and querycode are read only on "success", and then both are
						  // required. Any other result sends just result and message, for example
						  // {"result":"fail","message":"..."}.
						  if(result.equals("success"))
						  {
							transactno = jsonObject.getString("transactno");
							querycode = jsonObject.getString("querycode");
							mbundle.putString("transactno", transactno);
							mbundle.putString("querycode", querycode);
							Message msg = new Message();
							msg.setData(mbundle);
							handler.sendMessage(msg);
						  } else {
							Message msg = new Message();
							msg.setData(mbundle);
							handler.sendMessage(msg);
						  }
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}	
			}
			@Override
			public void onFail(Bundle bundle, int flag) {
				System.out.println("onFail");
				// The failure bundle has no "result" key, so a handler reading it gets null and
				// can tell this case apart from a server reply.
				Bundle mbundle = new Bundle();
				mbundle.putString("message", activity.getString(R.string.bad_net));
				Message msg = new Message();
				msg.setData(mbundle);
				handler.sendMessage(msg);
			}
		},sessionId);
	}
	/**
	 * 获取列表
	 */
	public void getMailboList(final Handler handler,String code,int pageindex,int pagesize,String sessionId){
		// Here the session travels in the URL rather than as a cookie. Flag 762 matches the verify
		// request's number, but each request has its own listener, so the two never meet.
		String url = ProRequestUrl.getInstance().getLeaderMailboxList(code,pageindex,pagesize,sessionId);
		Log.i("gdt", "-----url-------->"+url);
		NetRequestOnThread.getRequestOnThread(url, 762,new NetRequestListener(){
			@Override
			public void onSuccess(Bundle bundle, int flag) {
				if (flag == 762) {
					String json = bundle.getString(Constant.JSON_BACK);
					if (json != null && !"".equals(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							// Example: "hasmore":"1" sets hasmore to true, "0" or any other string
							// sets it to false, and an absent or null key keeps the previous
							// value.
							if(!jsonObject.isNull("hasmore"))
							{
								more = jsonObject.getString("hasmore");
								if("1".equals(more))
								{
									hasmore = true;
								}else{
									hasmore = false;
								}
							}
							if(!jsonObject.isNull("transactlist"))
							{
								JSONArray tArray = jsonObject.getJSONArray("transactlist");
								if (tArray != null && tArray.length() > 0) {
									for (int i = 0; i < tArray.length(); i++) {
										// Each element is re-parsed from its string form. An
										// element that is not an object throws, which ends the
										// loop, but items already added stay in maillist.
										JSONObject tObject = new JSONObject(tArray.get(i).toString());
										leaderMailboxListEntity = new LeaderMailboxListEntity();
										// Missing or null fields leave the entity's default values
										// in place.
										if(!tObject.isNull("id"))
										{
											leaderMailboxListEntity.setId(tObject.getString("id"));
										}
										if(!tObject.isNull("title"))
										{
											leaderMailboxListEntity.setTitle(tObject.getString("title"));
										}
										if(!tObject.isNull("state"))
										{
											leaderMailboxListEntity.setState(tObject.getString("state"));
										}
										if(!tObject.isNull("submitdate"))
										{
											leaderMailboxListEntity.setSubmitdate(tObject.getString("submitdate"));
										}
										maillist.add(leaderMailboxListEntity);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Sent even when the body was empty or parsing failed, because the catch is
					// inside this block; the caller then reads getmailList and hasmore.
					handler.sendEmptyMessage(0);
				}	
			}
			@Override
			public void onFail(Bundle bundle, int flag) {
				// The list screen still gets its message, so its loading spinner is cleared.
				handler.sendEmptyMessage(0);
			}
		});
	}
	/**
	 * 获取内容
	 * @param handler
	 * @param id
	 */
	public void getMailboContent(final Handler handler,String id){
		// Clearing here, before the request, removes the previous letter's opinions even if this
		// request fails.
		contentlist.clear();
		result = null;
		String url = ProRequestUrl.getInstance().getLeaderMailboxContent(id);
		System.out.println("请求办件内容=====>"+url);
		NetRequestOnThread.getRequestOnThread(url, 761,new NetRequestListener(){
			@Override
			public void onSuccess(Bundle bundle, int flag) {
				if (flag == 761) {
					String json = bundle.getString(Constant.JSON_BACK);
					if (json != null && !"".equals(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							if(!jsonObject.isNull("result"))
							{
								result = jsonObject.getString("result");
							}
							if(!jsonObject.isNull("message"))
							{
								message = jsonObject.getString("message");
							}
							// Title, content, state and opinions are read only when result is "2".
							// For any other result the caller should rely on result and message
							// alone.
							if("2".equals(result))
							{
								if(!jsonObject.isNull("title"))
								{
									title = jsonObject.getString("title");
								}
								if(!jsonObject.isNull("content"))
								{
									content = jsonObject.getString("content");
								}
								if(!jsonObject.isNull("state"))
								{
									state = jsonObject.getString("state");
								}
								if(!jsonObject.isNull("opinions"))
								{
								JSONArray tArray = jsonObject.getJSONArray("opinions");
								if (tArray != null && tArray.length() > 0) {
									for (int i = 0; i < tArray.length(); i++) {
										// Same per-element re-parse as the list: a bad element
										// stops the loop but keeps the opinions already added.
										JSONObject tObject = new JSONObject(tArray.get(i).toString());
										leaderMailboxContentEntity = new LeaderMailboxContentEntity();
										if(!tObject.isNull("handledate"))
										{
											leaderMailboxContentEntity.setHandledate(tObject.getString("handledate"));
										}
										if(!tObject.isNull("handler"))
										{
											leaderMailboxContentEntity.setHandler(tObject.getString("handler"));
										}
										if(!tObject.isNull("opinion"))
										{
											leaderMailboxContentEntity.setOpinion(tObject.getString("opinion"));
										}
										contentlist.add(leaderMailboxContentEntity);
									  }
								   }
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Sent whether or not parsing succeeded; the caller reads the static fields
					// and getcontentList afterwards.
					handler.sendEmptyMessage(0);
				}	
			}
			@Override
			public void onFail(Bundle bundle, int flag) {
				// On failure result stays null from the reset above, and message carries the
				// network error text.
				message = activity.getString(R.string.bad_net);
				handler.sendEmptyMessage(0);
			}
		});
	}
	/**
	 * 获取内容2
	 * @param handler
	 * @param id
	 */
	public void getMailboContent2(final Handler handler,String id,String code){
		// Same parsing and notification as getMailboContent, but the URL is built from both id and
		// code, and flag 760 is used.
		contentlist.clear();
		result = null;
		String url = ProRequestUrl.getInstance().getLeaderMailboxChaxun(id,code);
		Log.i("gdt", "-------url--------");
		NetRequestOnThread.getRequestOnThread(url, 760,new NetRequestListener(){
			@Override
			public void onSuccess(Bundle bundle, int flag) {
				if (flag == 760) {
					String json = bundle.getString(Constant.JSON_BACK);
					System.out.println("getMailboContent2 json===="+json);
					if (json != null && !"".equals(json)) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							if(!jsonObject.isNull("result"))
							{
								result = jsonObject.getString("result");
							}
							if(!jsonObject.isNull("message"))
							{
								message = jsonObject.getString("message");
							}
							if("2".equals(result))
							{
								if(!jsonObject.isNull("title"))
								{
									title = jsonObject.getString("title");
								}
								if(!jsonObject.isNull("content"))
								{
									content = jsonObject.getString("content");
								}
								if(!jsonObject.isNull("state"))
								{
									state = jsonObject.getString("state");
								}
								if(!jsonObject.isNull("opinions"))
								{
								JSONArray tArray = jsonObject.getJSONArray("opinions");
								if (tArray != null && tArray.length() > 0) {
									for (int i = 0; i < tArray.length(); i++) {
										JSONObject tObject = new JSONObject(tArray.get(i).toString());
										leaderMailboxContentEntity = new LeaderMailboxContentEntity();
										if(!tObject.isNull("handledate"))
										{
											leaderMailboxContentEntity.setHandledate(tObject.getString("handledate"));
										}
										if(!tObject.isNull("handler"))
										{
											leaderMailboxContentEntity.setHandler(tObject.getString("handler"));
										}
										if(!tObject.isNull("opinion"))
										{
											leaderMailboxContentEntity.setOpinion(tObject.getString("opinion"));
										}
										contentlist.add(leaderMailboxContentEntity);
									  }
								   }
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(0);
				}	
			}
			@Override
			public void onFail(Bundle bundle, int flag) {
				message = activity.getString(R.string.bad_net);
				handler.sendEmptyMessage(0);
			}
		});
	}
	/**
	 * Returns the live list rather than a copy, so pages appended later are visible through this
	 * same reference.
	 */
	public  ArrayList<LeaderMailboxListEntity> getmailList(){
		return maillist;
	}
	public  ArrayList<LeaderMailboxContentEntity> getcontentList(){
		return contentlist;
	}
	/**
	 * Without this call, the next getMailboList appends its items after those already loaded.
	 */
	public void  delatemaillist(){
		maillist.clear();
	}
	
	
	/**
	 * @param url
	 * @param rawParams
	 * @param flag
	 * @param resultListener
	 * @param session
	 */
	public static void postRequest(final String url, final Map<String, String>rawParams, final int flag, 
			final NetRequestListener resultListener,final String session) {
		// doInBackground runs the blocking POST off the main thread. onPostExecute runs on the
		// main thread, so listener callbacks can touch views.
		new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					String cbStr = null;
					try {
						cbStr = postRequest(url, rawParams,session);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return cbStr;
				}
	
				@Override
				protected void onPostExecute(String cbStr) {
					// Null covers both an exception and a non-200 status. onFail gets a null
					// bundle, so listeners must not read it.
					if (cbStr == null) {
						resultListener.onFail(null, flag);
					} else {
						Bundle b = new Bundle();
						b.putString(JSON_DATA, cbStr);
						resultListener.onSuccess(b, flag);
					}
				}
			}.execute();
		}
	
		/**
		 * Http同步通信
		 * @param url
		 * @param rawParams
		 * @param session
		 * @return
		 * @throws Exception
		 */
		public static String postRequest(String url,Map<String, String> rawParams,String session) throws Exception{        
	        // A new client is created for each call, and its connection manager is shut down in
	        // the finally block after the body has been read.
	        HttpClient httpClient = new DefaultHttpClient();
	        try {
	        HttpPost post = new HttpPost(url); 
	        // Only an empty string skips the header. A null session gives "".equals(null) false,
	        // which sends "JSESSIONID=null".
	        if(!"".equals(session))
	        {
	          post.setHeader("Cookie", "JSESSIONID="+session);
	        }
	        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	        // rawParams is a HashMap on every path here, so the order of the form fields is not
	        // fixed.
	        for(String key:rawParams.keySet()){
	            params.add(new BasicNameValuePair(key, rawParams.get(key)));
	        }
	        // UTF-8 form encoding keeps non-ASCII text such as Chinese titles and content intact.
	        HttpEntity entityRequest = new UrlEncodedFormEntity(params,"utf-8");
	        post.setEntity(entityRequest);
	        HttpResponse response = httpClient.execute(post);
	        String result = null;
	        // Any status other than 200 returns null, and the response body is discarded.
	        if (response.getStatusLine().getStatusCode() == 200) {
	            result = EntityUtils.toString(response.getEntity(),"utf-8");
	        }
            return result;
	        } finally {
	            httpClient.getConnectionManager().shutdown();
	        }
        }
}
