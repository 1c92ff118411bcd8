/*
 * Wraps the HTTP requests of a tax consultation feature. Each request method builds a URL through
 * ProRequestUrl and starts it with NetRequestOnThread. The listener parses the JSON reply and
 * reports back by posting a Message to the caller's Handler. Single-record replies are copied into
 * instance fields and then into the Message's Bundle, so a key missing from a reply leaves the
 * value from an earlier call. List replies from getQuery, getknowledge and getknowledgesearch are
 * appended to one shared querylist, which is read through getQueryList or getknowledgeList and
 * emptied by delateknowledgelist. A network failure produces no message, since every onFail is
 * empty.
 */
package com.eldero.android.application.jiangsu.model.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.application.jiangsu.model.entity.PhoneGuoshuiQueryEntity;
import com.eldero.android.config.project.ProRequestUrl;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneGuoshuiService {
	
	private Context context;
	/**
	 * result_delate is set by delatequerylist and answerdate by getQuerycontent; neither is reset
	 * between calls.
	 */
	private String result_delate,answerdate;
	/**
	 * result is written by getSubmit and the rest by getQuerycontent; all keep their last parsed
	 * value across calls, and are null before first use.
	 */
	private String returnattach,answer,name,title,content,dept,result;
	/**
	 * Written by getSubmit from the first reply element and kept across submits.
	 */
	private String queryNumber ;
	/**
	 * Written by getKnowledgeContent and sent back in its message; kept across calls.
	 */
	private String ktitle,ktype,kkey;
	/**
	 * Static, so shared by every instance: set from the isnext key of the latest getknowledge or
	 * getknowledgesearch reply, true only when that key is 1, left unchanged when the key is
	 * absent.
	 */
	public static boolean isNext;
	/**
	 * Static; true after a search reply whose resource array has entries, false after one whose
	 * array is empty, unchanged when resource is absent or parsing stops earlier.
	 */
	public static boolean ishavesearch;
	/**
	 * Replaced by a fresh list on each non-empty getConsult reply and null until then, which
	 * getConsultList passes on as is.
	 */
	private ArrayList<String> consultlist;
	/**
	 * Shared accumulator for reply lists, knowledge pages and search results: each successful
	 * parse appends and only delateknowledgelist empties it, so entries from different calls mix
	 * unless it is cleared between them.
	 */
	private ArrayList<PhoneGuoshuiQueryEntity> querylist = new ArrayList<PhoneGuoshuiQueryEntity>();	
	/**
	 * Scratch holder reused by the list parsers; a new entity is built for each array element
	 * before it is added, so earlier entries are not overwritten.
	 */
	private PhoneGuoshuiQueryEntity phoneGuoshuiQueryEntity;
	
	public PhoneGuoshuiService(Context context) {
		this.context = context;
	}

	/**
	 * Fetches the consultation question types for userId; for a reply with code 245 it always
	 * sends an empty message with what 0, and the caller then reads getConsultList.
	 */
	public void getConsult(String userId, final Handler handler) {
		String consultUrl = ProRequestUrl.getInstance().getPhoneGuoshuiConsult(userId);
		Log.i("gdt", "-------咨询单位列表---------->"+consultUrl);
		NetRequestOnThread.getRequestOnThread(consultUrl, 245, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				if(requestCode == 245){
					String result = bundle.getString(Constant.JSON_BACK);
					try {
						if(!"".equals(result)&&result != null){
							JSONArray jsonArray = new JSONArray(result);
							// The list is created before the loop, so a JSONException part way
							// through keeps the types read so far; elements without questiontype
							// are skipped, e.g. [{questiontype:A},{}] gives [A].
							consultlist = new ArrayList<String>();
							if(jsonArray != null && jsonArray.length()>0){
								for(int i =0;i<jsonArray.length();i++){
									JSONObject childJsonObject = new JSONObject(jsonArray.get(i).toString());
									if(!childJsonObject.isNull("questiontype")){
										consultlist.add(childJsonObject.getString("questiontype"));
									}
								}
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
					// Outside the try, so the caller is notified whether or not parsing succeeded.
					handler.sendEmptyMessage(0);
				}
			}
			@Override
			public void onFail(Bundle bundle, int requestCode) {
			}
		});
	}
	
	/**
	 * type 					问题类型
	 * title					问题标题
	 * content				问题内容
	 * name					姓名
	 * dept					所属单位
	 * phonenum				电话
	 * email					邮箱
	 * address				住址
	 */
	public void getSubmit( String type,String title, String content, String name, String dept, 
			String phonenum, String email, String address,final Handler handler) {
		// Only the first element of the reply array is read, for result and queryNumber.
		String submitUrl = ProRequestUrl.getInstance().getPhoneGuoshuiSubmit(type,title,content,name,dept,phonenum,email,address);
		Log.i("gdt", "-----咨询提交------->");
		NetRequestOnThread.getRequestOnThread(submitUrl, 102, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				if(requestCode == 102){
					String result = bundle.getString(Constant.JSON_BACK);
					try{
						if(result != null && !"".equals(result)){
							JSONArray jsonArray2 = new JSONArray(result);
							if(jsonArray2 != null && jsonArray2.length()>0){
								JSONObject childJsonObject = new JSONObject(jsonArray2.get(0).toString());
								if(!childJsonObject.isNull("result")){
									// Stored on the instance rather than locally, so a reply
									// missing result passes on the value from the previous submit
									// (null on first use).
									PhoneGuoshuiService.this.result=childJsonObject.getString("result");
								}
								if(!childJsonObject.isNull("queryNumber")){
									PhoneGuoshuiService.this.queryNumber=childJsonObject.getString("queryNumber");
								}
							}
							// No message is sent for an empty reply. An exception sends a message
							// with no data.
							Bundle bundle2 = new Bundle();
							bundle2.putString("result", PhoneGuoshuiService.this.result);
							bundle2.putString("queryNumber",PhoneGuoshuiService.this.queryNumber );
							Message msg = new Message();
							msg.setData(bundle2);
							handler.sendMessage(msg);
						}
					}catch(Exception e){
						e.printStackTrace();
						// Message.getData() on this message yields an empty Bundle, so
						// getString("result") gives null on the handler side.
						handler.sendMessage(new Message());
					}
				}
			}
			@Override
			public void onFail(Bundle bundle, int requestCode) {
			}
		});
	}


	/**
	 * 查看回复列表
	 */
	public void getQuery( final Handler handler) {
		// Each reply element becomes an entity with createdate, id, queryNumber and title; any of
		// these stays unset when null or absent.
		String QueryUrl = ProRequestUrl.getInstance().getPhoneGuoshuiQuerylist();
		Log.i("gdt", "-------查看回复列表--------->"+QueryUrl);
		NetRequestOnThread.getRequestOnThread(QueryUrl, 248, new NetRequestListener() {			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				if(requestCode == 248){
					String result = bundle.getString(Constant.JSON_BACK);
					try{
						if(!"".equals(result) && result != null){
							JSONArray jsonArray2=new JSONArray(result);
							if(jsonArray2 != null && jsonArray2.length()>0){
								for(int i =0;i<jsonArray2.length();i++){
									JSONObject childJsonObject = new JSONObject(jsonArray2.get(i).toString());
									phoneGuoshuiQueryEntity = new PhoneGuoshuiQueryEntity();
									if(!childJsonObject.isNull("createdate")){
										phoneGuoshuiQueryEntity.setCreatedate(childJsonObject.getString("createdate"));
									}
									
									if(!childJsonObject.isNull("id")){
										phoneGuoshuiQueryEntity.setId(childJsonObject.getString("id"));
									}
									
									if(!childJsonObject.isNull("queryNumber")){
										phoneGuoshuiQueryEntity.setQueryNumber(childJsonObject.getString("queryNumber"));
									}

									if(!childJsonObject.isNull("title")){
										phoneGuoshuiQueryEntity.setTitle(childJsonObject.getString("title"));
									}
									// Appended, not replacing, so calling getQuery twice without
									// delateknowledgelist lists a reply twice if the server
									// returns it both times.
									querylist.add(phoneGuoshuiQueryEntity);
								}
							}
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
					// Sent with what 0 and no data after any reply with code 248; the list itself
					// is read through getQueryList.
					handler.sendEmptyMessage(0);
				}
			}
			@Override
			public void onFail(Bundle bundle, int requestCode) {
			}
		});	
	}
	
	
	/**
	 * 查看回复正文
	 * id qyid唯一标识    用户点击查看回复的时候去请求
	 */
	public void getQuerycontent(String id, final Handler handler) {
		// The seven fields of the reply are copied into instance fields and then into the Bundle
		// under the same keys.
		String QueryUrl = ProRequestUrl.getInstance().getPhoneGuoshuiQueryContent(id);
		Log.i("gdt", "------查看回复正文--------->"+QueryUrl);
		NetRequestOnThread.getRequestOnThread(QueryUrl, 104, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				if(requestCode == 104){
					String result = bundle.getString(Constant.JSON_BACK);
					// Any exception, including a reply that is not a JSON array, is caught and
					// sends no message; a null or empty reply also sends none.
					try{
						if(!"".equals(result) && result != null){
							JSONArray jsonArray2 = new JSONArray(result);
							if(jsonArray2 != null && jsonArray2.length()>0){
								JSONObject childJsonObject = new JSONObject(jsonArray2.get(0).toString());
								if(!childJsonObject.isNull("answer")){
									// A key absent here keeps the value from an earlier
									// getQuerycontent, so one reply's content can arrive with
									// another reply's answer.
									answer=childJsonObject.getString("answer");
								}
								if(!childJsonObject.isNull("answerdate")){
									answerdate=childJsonObject.getString("answerdate");
								}
								if(!childJsonObject.isNull("content")){
									content=childJsonObject.getString("content");
								}
								if(!childJsonObject.isNull("dept")){
									dept=childJsonObject.getString("dept");
								}
								if(!childJsonObject.isNull("name")){
									name=childJsonObject.getString("name");
								}
								if(!childJsonObject.isNull("returnattach")){
									returnattach=childJsonObject.getString("returnattach");
								}
								if(!childJsonObject.isNull("title")){
									title=childJsonObject.getString("title");
								}
								Bundle bundle2 = new Bundle();
								bundle2.putString("answer", answer);
								bundle2.putString("answerdate",answerdate );
								bundle2.putString("content", content);
								bundle2.putString("dept",dept );
								bundle2.putString("name", name);
								bundle2.putString("returnattach",returnattach );
								bundle2.putString("title", title);

								// Only element 0 is read.
								Message msg = new Message();
								msg.setData(bundle2);
								handler.sendMessage(msg);
							} else {
								// An empty array means no such number: the empty title tells the
								// query screen to say so.
								Bundle bundle2 = new Bundle();
								bundle2.putString("title", "");
								Message msg = new Message();
								msg.setData(bundle2);
								handler.sendMessage(msg);
							}
						}
					}catch(Exception e){
					}
				}		
			}
			@Override
			public void onFail(Bundle bundle, int requestCode) {
			}
		});
	}


	/**
	 *删除已经回复的信息
	 */
	public void delatequerylist(String id, final Handler handler, final int position) {
		// Only id goes into the URL; position is not sent to the server and is echoed back in
		// every message this method sends.
		String QueryUrl = ProRequestUrl.getInstance().getPhoneGuoshuiQueryDelate(id);
		Log.i("gdt", "------查看回复删除功能--------->"+QueryUrl);
		NetRequestOnThread.getRequestOnThread(QueryUrl,105, new NetRequestListener() {			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				if(requestCode == 105){
					String result = bundle.getString(Constant.JSON_BACK);
					try{
						if(!"".equals(result) && result != null){
							JSONArray jsonArray2 = new JSONArray(result);
							// An empty array sends no message.
							if(jsonArray2 != null && jsonArray2.length()>0){
								JSONObject childJsonObject = new JSONObject(jsonArray2.get(0).toString());
								if(!childJsonObject.isNull("result")){
									// Kept in a field, so a reply lacking result reports the
									// previous deletion's result.
									result_delate = childJsonObject.getString("result");
									
								}
								Bundle bundle2 = new Bundle();
								bundle2.putString("result_delate",result_delate);
								bundle2.putInt("position",position);
								Message msg = new Message();
								msg.setData(bundle2);
								handler.sendMessage(msg);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
						// On a parse failure the message carries position but no result_delate, so
						// getString gives null for it.
						Bundle bundle2 = new Bundle();
						bundle2.putInt("position",position);
						Message msg = new Message();
						msg.setData(bundle2);
						handler.sendMessage(msg);
					}
				}			
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
			}
		});		
	}
	
	/**
	 *    pagesize 	每页的记录数
	 *    current 	显示第几页
	 */
	public void getknowledge(int current,final Handler handler) {
			// Page size is fixed at 15 and current is passed on unchanged as the page number.
			String Knowledgeurl = ProRequestUrl.getInstance().getPhoneGuoshuiKnowledge(15,current);
			NetRequestOnThread.getRequestOnThread(Knowledgeurl, 106, new NetRequestListener() {
				
				@Override
				public void onSuccess(Bundle bundle, int requestCode) {
					// Unlike the other listeners, this one does not test requestCode, so any code
					// reaching it is parsed as a knowledge page.
					String result = bundle.getString(Constant.JSON_BACK);
					JSONObject jsonObject = null;
					try{
						if(!"".equals(result)&& result != null){
							jsonObject = new JSONObject(result);
							if(!jsonObject.isNull("isnext")){
								// getInt throws for a non-numeric isnext; the catch then stops
								// parsing before resource is read, and the message is still sent.
								if(jsonObject.getInt("isnext")==1){
									isNext = true;
								}else{
									isNext =false;
								}
							}
							if(!jsonObject.isNull("resource")){
								JSONArray jsonArray = jsonObject.getJSONArray("resource");
								if(jsonArray != null && jsonArray.length()> 0){
									for(int i =0;i<jsonArray.length();i++){
										JSONObject childJsonObject = new JSONObject(jsonArray.get(i).toString());
										// Empty objects such as {} are skipped, so they add no
										// blank entries; the search parser has no such check.
										if(childJsonObject.length() > 0){
											phoneGuoshuiQueryEntity = new PhoneGuoshuiQueryEntity();
											if(!childJsonObject.isNull("date")){
												phoneGuoshuiQueryEntity.setDate(childJsonObject.getString("date"));
											}
											if(!childJsonObject.isNull("id")){
												phoneGuoshuiQueryEntity.setId(childJsonObject.getString("id"));
											}
											if(!childJsonObject.isNull("title")){
												phoneGuoshuiQueryEntity.setTitle(childJsonObject.getString("title"));
											}
											querylist.add(phoneGuoshuiQueryEntity);
										}
									}
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					// Sent after every reply, parsed or not; the caller reads getknowledgeList and
					// isNext.
					handler.sendEmptyMessage(0);
				}
				
				@Override
				public void onFail(Bundle bundle, int requestCode) {
				}
			});
	}
	
	/**
	 * 税收知识搜索功能
	 * searchKnowledge 搜索的内容
	 * current 显示第几页
	 */
	public void getknowledgesearch(String searchKnowledge, int current, final Handler handler) {
		// Uses the same page size and paging as getknowledge, with the search text added; results
		// go to querylist, isNext and ishavesearch.
		String Knowledgeurl = ProRequestUrl.getInstance().getPhoneGuoshuiKnowledgeSearch(searchKnowledge,15,current);
		NetRequestOnThread.getRequestOnThread(Knowledgeurl, 252, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				if(requestCode == 252){
					String result = bundle.getString(Constant.JSON_BACK);
					JSONObject jsonObject = null;
					// Only JSONException is caught here, while getknowledge catches every
					// Exception.
					try{
						if(!"".equals(result) && result != null){
							jsonObject = new JSONObject(result);
							if(!jsonObject.isNull("isnext")){
								if(jsonObject.getInt("isnext")==1){
									isNext = true;
								}else{
									isNext = false;
								}
							}
							if(!jsonObject.isNull("resource")){
								JSONArray jsonArray = jsonObject.getJSONArray("resource");
								// E.g. {"isnext":0,"resource":[]} sets isNext and ishavesearch to
								// false and adds nothing to querylist.
								if(jsonArray.length()==0){
									ishavesearch = false;
								}else{
									ishavesearch = true;
									if(jsonArray != null && jsonArray.length()>0){
										for(int i =0;i<jsonArray.length();i++){
											JSONObject childJsonObject = new JSONObject(jsonArray.get(i).toString());
											phoneGuoshuiQueryEntity = new PhoneGuoshuiQueryEntity();
											if(!childJsonObject.isNull("date")){
												phoneGuoshuiQueryEntity.setDate(childJsonObject.getString("date"));
											}
											if(!childJsonObject.isNull("id")){
												phoneGuoshuiQueryEntity.setId(childJsonObject.getString("id"));
											}
											if(!childJsonObject.isNull("title")){
												phoneGuoshuiQueryEntity.setTitle(childJsonObject.getString("title"));
											}
											querylist.add(phoneGuoshuiQueryEntity);
										}
									}
								}
							}
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
					// Sent with what 0 for every reply with code 252, even when nothing was found.
					handler.sendEmptyMessage(0);
				}
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
			}
		});	
	}
	/**
	 * 税收知识搜索功能之知识详情
	 * id  知识唯一id
	 */
	public void getKnowledgeContent(String id, final Handler handler) {
		// Only key, title and type of the first reply element are read, into kkey, ktitle and
		// ktype.
		String KnowledgeurlContent = ProRequestUrl.getInstance().getPhoneGuoshuiKnowledgeContent(id);
		NetRequestOnThread.getRequestOnThread(KnowledgeurlContent, 253,new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				if(requestCode == 253){
					String result = bundle.getString(Constant.JSON_BACK);
					try{
						if(result != null && !"".equals(result)){
							JSONArray jsonArray2 = new JSONArray(result);
							if(jsonArray2 != null && jsonArray2.length()>0){
								JSONObject childJsonObject = new JSONObject(jsonArray2.get(0).toString());
								if(!childJsonObject.isNull("key")){
									PhoneGuoshuiService.this.kkey=childJsonObject.getString("key");
								}
								if(!childJsonObject.isNull("title")){
									PhoneGuoshuiService.this.ktitle=childJsonObject.getString("title");
								}
								if(!childJsonObject.isNull("type")){
									PhoneGuoshuiService.this.ktype=childJsonObject.getString("type");
								}
							}
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
					// Built outside the try, so a message is sent for every reply with code 253;
					// after an empty reply or a parse failure it holds the values from the
					// previous call, or null on first use.
					Bundle bundle2 = new Bundle();
					bundle2.putString("ktitle", PhoneGuoshuiService.this.ktitle);
					bundle2.putString("ktype",PhoneGuoshuiService.this.ktype);
					bundle2.putString("kkey", PhoneGuoshuiService.this.kkey);
					
					Message msg = new Message();
					msg.setData(bundle2);
					handler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
			}
		});
		
	}

	/**
	 * Null until a getConsult reply has been parsed; returns the field itself, so later getConsult
	 * replies do not change a list already returned.
	 */
	public ArrayList<String> getConsultList() {
		return consultlist;
		
	}
	
	/**
	 * Returns the same list object as getknowledgeList, so query entries and knowledge entries
	 * share one list.
	 */
	public ArrayList<PhoneGuoshuiQueryEntity> getQueryList() {
		return querylist;
	}	
	
	public ArrayList<PhoneGuoshuiQueryEntity> getknowledgeList() {
		return querylist;
	}
	
	/**
	 * The only place querylist is emptied; old entries stay in both getter results until this is
	 * called.
	 */
	public void delateknowledgelist() {
		querylist.clear();
	}
}
