/*
 * Wraps the shop's HTTP endpoints: each request method asks the BaseRequestUrl singleton for a
 * URL, starts it through NetRequestOnThread with its own request-type number, and reports back to
 * the caller's Handler. On success, the JSON text stored under Constant.JSON_BACK is parsed into
 * entity lists, a classify entity, or result and message strings, then posted as a Message, either
 * in obj or in a data Bundle. On failure no Message is sent: a Toast is shown for the bad-network
 * and server-error markers only, using the Activity given to the constructor. Several fields hold
 * parsed values across calls, so one response can leave values that a later response of the same
 * kind reports again.
 */
package com.eldero.android.base.shop.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request method returns at once. Results arrive later through the Handler the caller passes
 * in, so the caller must keep that Handler alive and tell replies apart by the what code or by
 * whether obj or the data Bundle is filled.
 */
public class ShopService {
	/**
	 * The Activity is the context for every failure Toast and the source of the bad_net and
	 * server_error strings.
	 */
	private Activity activity;
	private ShopListEntity shopListEntity;
	private ArrayList<ShopListEntity> shoplist3;
	private String oldprices = "";
	private String prices = "";
	private String cprices = "";
	/**
	 * Each successful classify response replaces these three lists with new ones, and the new
	 * lists are handed to the entity it sends. An entity from an earlier reply is therefore not
	 * changed by a later one.
	 */
	private ArrayList<String> classify = new ArrayList<String>();
	private ArrayList<String> place = new ArrayList<String>();
	private ArrayList<String> order = new ArrayList<String>();
	/**
	 * These two fields are never cleared before parsing. If a response lacks "result" or
	 * "message", the bundle reports the value from an earlier add, or null if there was none.
	 */
	private String result_addplace;
	private String message_addplace;
	private String order_message;;
	private ArrayList<ShopPlaceEntity> shopplacelist;
	private ShopPlaceEntity shopPlaceEntity;
	private String result_deleteplace;
	private String message_deleteplace;
	private String order_result;
	private String ordernumber;
	private ArrayList<ShopOrderEntity> orderlist;
	private ShopOrderEntity shopOrderEntity;
	private String result_deleteorder;
	private String message_deleteorder;
	/**
	 * Overwritten with the standard of each listed item that has one. After a list reply, it holds
	 * the value of the last such item.
	 */
	private String guige;
	private String result_user;
	private String message_user;
	private String ziquplace;
	private String result_defaultplace;
	private String message_defaultplace;
	private String contents;

	public ShopService(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Fetches the filter options for the shop list and replies with what=111 and a
	 * ShopClassifyEntity in obj.
	 */
	public void getShopclassify(final Handler handler){
		String url=BaseRequestUrl.getInstance().getshopclassify();
		Log.i("lw", "------商品分类------>"+url);
		NetRequestOnThread.getRequestOnThread(url, 112, new NetRequestListener() {

			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				ShopClassifyEntity shopClassifyEntity = new ShopClassifyEntity();
				// New lists on each response keep entries from an earlier response from piling up.
				classify = new ArrayList<String>();
				place = new ArrayList<String>();
				order = new ArrayList<String>();
				try {
					JSONObject jsonObject=new JSONObject(back);
					// A missing or null key leaves that list empty rather than failing the whole
					// reply.
					if (!jsonObject.isNull("classify")) {
						JSONArray classifyarray=jsonObject.getJSONArray("classify");
						for (int i = 0; i < classifyarray.length(); i++) {
							classify.add(classifyarray.getString(i));
						}
					}
					if(!jsonObject.isNull("place")){
						JSONArray placearray=jsonObject.getJSONArray("place");
						for (int i = 0; i < placearray.length(); i++) {
							place.add(placearray.getString(i));
						}
					}
					if(!jsonObject.isNull("order")){
						JSONArray orderarray=jsonObject.getJSONArray("order");
						for (int i = 0; i < orderarray.length(); i++) {
							order.add(orderarray.getString(i));
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs even after a JSONException, so the handler still gets an entity. For
				// example, a body that is not JSON yields three empty lists. A bad element in
				// "place" keeps all of "classify" and the place entries read before it.
				shopClassifyEntity.setClassify(classify);
				shopClassifyEntity.setPlace(place);
				shopClassifyEntity.setOrder(order);
				Message message=new Message();
				message.obj=shopClassifyEntity;
				// getdelateplace also replies with what=111, so a Handler serving both must
				// separate them some other way, such as by checking obj or the Bundle.
				message.what=111;
				handler.sendMessage(message);
			}

			// Only the two marker strings produce a Toast. Any other failure value passes
			// silently, and the Handler receives nothing in every failure case.
			public void onFail(Bundle b, int requestType) {
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Requests one page of goods filtered by the three strings and replies with what=222 and an
	 * ArrayList of ShopListEntity in obj. Inside this method, classify, place and order name the
	 * string parameters, not the list fields.
	 */
	public void getShopList(final Handler handler,int currPage,String classify,String place,String order){
		// A new list is made before the request starts. The callback adds items only to the list
		// made for its own request.
		final ArrayList<ShopListEntity> shoplist3 = new ArrayList<ShopListEntity>();
		String url=BaseRequestUrl.getInstance().getshopList(currPage,classify,place,order);
		Log.i("lw", "------商品列表------>"+url);
		NetRequestOnThread.getRequestOnThread(url, 113, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject=new JSONObject(back);
					if(!jsonObject.isNull("infolist")){
					JSONArray jsonArray=jsonObject.getJSONArray("infolist");
						for (int i = 0; i < jsonArray.length(); i++) {
							 // The shopListEntity field serves as the cursor. A new object is made
							 // for each element, so the entries added to the list are distinct.
							 shopListEntity=new ShopListEntity(); 
							 JSONObject js=jsonArray.getJSONObject(i);
							 if(!js.isNull("id")){
								 shopListEntity.setId(js.getString("id"));
							 }
							 if(!js.isNull("title")){
								 Log.i("lw", "title=="+js.getString("title"));
								 shopListEntity.setTitle(js.getString("title"));
							 }
							 if(!js.isNull("subtext")){
								 shopListEntity.setSubtext(js.getString("subtext"));
							 }
							 if(!js.isNull("number")){
								 shopListEntity.setNumber(js.getString("number"));
							 }
							 if(!js.isNull("time")){
								 shopListEntity.setTime(js.getString("time"));
							 }
							 if(!js.isNull("standard")){
								 shopListEntity.setStandard(js.getString("standard"));
								 // The same standard string also goes into the guige field, which
								 // ends up holding the last item's value.
								 guige=js.getString("standard");
							 }
							 if(!js.isNull("picture")){
								 shopListEntity.setPicture(js.getString("picture"));
							 }
							 if(!js.isNull("oldprice")){
								 shopListEntity.setOldprice(js.getString("oldprice"));
							 }
							 if(!js.isNull("price")){
								 shopListEntity.setPrice(js.getString("price"));
								 // The one price string is stored through both setPrice and
								 // setCpirce. For example, "12.5" goes into both.
								 shopListEntity.setCpirce(js.getString("price"));
							 }
							 if(!js.isNull("place")){
								 shopListEntity.setPlace(js.getString("place"));
							 }
							 if(!js.isNull("phone")){
								 shopListEntity.setPhone(js.getString("phone"));
							 }
							 if(!js.isNull("url")){
								 shopListEntity.setUrl(js.getString("url"));
							 }
							 // An element missing some keys is still added, with those setters
							 // never called.
							 shoplist3.add(shopListEntity);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This is sent even when parsing stopped partway, carrying the items read before
				// the failing element. getdefaultplace uses the same what=222.
				Message msg=new Message();
				msg.obj=shoplist3;
				msg.what=222;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFail(Bundle b, int requestType) {
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	/**
	 * Sends the eight strings to the URL builder as given and replies with what=444, with "result"
	 * and "message" in the data Bundle.
	 */
	public void getaddplace(final Handler handler,String userid,String sendname,String sendplace,String sendphone,String sendpostcode,String filename,String filesize,String defaults){
		String url=BaseRequestUrl.getInstance().getShopaddplace(userid,sendname,sendplace,sendphone,sendpostcode,filename,filesize,defaults);
		NetRequestOnThread.getRequestOnThread(url, 118, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject=new JSONObject(back);
					if(!jsonObject.isNull("result")){
						result_addplace=jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_addplace=jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message=new Message();
				Bundle bundle=new Bundle();
				// Bundle accepts null strings, so a missing key, with no earlier value, arrives at
				// the Handler as null under its name.
				bundle.putString("result", result_addplace);
				bundle.putString("message", message_addplace);
				message.what=444;
				message.setData(bundle);
				handler.sendMessage(message);	
			}
			
			@Override
			public void onFail(Bundle b, int requestType) {
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	/**
	 * Lists the user's saved addresses and replies with an ArrayList of ShopPlaceEntity in obj.
	 * The local list shadows the field of the same name, so the field is not touched.
	 */
	public void getshopplace(final Handler handler,String userid){
		// The callback adds items only to the list made for its own request.
		final ArrayList<ShopPlaceEntity> shopplacelist = new ArrayList<ShopPlaceEntity>();
		String url=BaseRequestUrl.getInstance().getShopplacemanage(userid);
		NetRequestOnThread.getRequestOnThread(url, 119, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject=new JSONObject(back);
					if(!jsonObject.isNull("infolist")){
						JSONArray jsonArray=jsonObject.getJSONArray("infolist");
						for (int i = 0; i < jsonArray.length(); i++) {
							// The shopPlaceEntity field is reused as the cursor, with a new object
							// for each element.
							shopPlaceEntity=new ShopPlaceEntity();
							JSONObject js = jsonArray.getJSONObject(i);
							if(!js.isNull("id")){
								shopPlaceEntity.setId(js.getString("id"));
							}
							if(!js.isNull("name")){
								shopPlaceEntity.setName(js.getString("name"));
							}
							if(!js.isNull("phone")){
								shopPlaceEntity.setPhone(js.getString("phone"));
							}
							if(!js.isNull("place")){
								shopPlaceEntity.setPlace(js.getString("place"));
							}
							if(!js.isNull("postcode")){
								shopPlaceEntity.setPostcode(js.getString("postcode"));
							}
							// The JSON key "default" is stored through setDefaults.
							if(!js.isNull("default")){
								shopPlaceEntity.setDefaults(js.getString("default"));
							}
							shopplacelist.add(shopPlaceEntity);
						}
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message msg=new Message();
				msg.obj=shopplacelist;
				// No what is set, so the Handler sees the default 0 and must recognise this reply
				// by its list in obj.
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFail(Bundle b, int requestType) {
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Deletes the address with the given id for the user and replies with what=111, with "result"
	 * and "message" in the data Bundle.
	 */
	public void getdelateplace(final Handler handler,String userid,String id){
		String url=BaseRequestUrl.getInstance().getdeleteplace(userid,id);
		Log.i("lw", "url==="+url);
		NetRequestOnThread.getRequestOnThread(url, 121, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				// The result is cleared first, so it is null when the response omits it.
				// message_deleteplace is not cleared and keeps an earlier value when "message" is
				// absent.
				result_deleteplace=null;
				try {
					JSONObject jsonObject= new JSONObject(back);
					if(!jsonObject.isNull("result")){
						result_deleteplace=jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_deleteplace=jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message=new Message();
				message.what=111;
				Bundle bundle=new Bundle();
				bundle.putString("result", result_deleteplace);
				bundle.putString("message", message_deleteplace);
				message.setData(bundle);
				handler.sendMessage(message);		
			}
			@Override
			public void onFail(Bundle b, int requestType) {
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	/**
	 * Makes the address with the given id the user's default. Replies with result and message in
	 * the bundle and what=222.
	 */
	public void getdefaultplace(final Handler handler,String userid,String id){
		String url=BaseRequestUrl.getInstance().setdefaultplace(userid,id);
		NetRequestOnThread.getRequestOnThread(url, 122, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				// The result is cleared before parsing, so the bundle carries null when "result"
				// is absent. message_defaultplace is not cleared and repeats an earlier value when
				// "message" is absent.
				result_defaultplace=null;
				try {
					JSONObject jsonObject= new JSONObject(back);
					if(!jsonObject.isNull("result")){
						result_defaultplace=jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_defaultplace=jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message=new Message();
				message.what=222;
				Bundle bundle=new Bundle();
				bundle.putString("result", result_defaultplace);
				bundle.putString("message", message_defaultplace);
				message.setData(bundle);
				handler.sendMessage(message);
			}
			@Override
			public void onFail(Bundle b, int requestType) {
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Submits an order built from the goods, count, total price and delivery fields, all passed
	 * unchanged to the URL builder. It replies with "result", "message" and "ordernumber" in the
	 * data Bundle and no what, so the Handler sees 0.
	 */
	public void gettijiaoorder(final Handler handler,String userid,int goodsnumber,float allprice,String name,int goodsid,String place,String phone,String fptt,String postcode,String express,String goodsname){
		String url=BaseRequestUrl.getInstance().getShoptijiaoorder(userid,goodsnumber,allprice,name,goodsid,place,phone,fptt,postcode,express,goodsname);
		Log.i("lw", "url=="+url);
		NetRequestOnThread.getRequestOnThread(url, 116, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				order_result=null;
				ordernumber=null;
				try {
					JSONObject jsonObject=new JSONObject(back);
					if(!jsonObject.isNull("result")){
						order_result=jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						// order_message is not cleared at the start, unlike order_result and
						// ordernumber. It keeps the text of an earlier submission when this
						// response has no "message".
						order_message=jsonObject.getString("message");
					}
					if(!jsonObject.isNull("ordernumber")){
						ordernumber=jsonObject.getString("ordernumber");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// result and ordernumber are cleared first, so the bundle carries null when the
				// response does not contain them.
				Message message=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("result", order_result);
				bundle.putString("message", order_message);
				bundle.putString("ordernumber",ordernumber);
				message.setData(bundle);
				handler.sendMessage(message);	
			}
			@Override
			public void onFail(Bundle b, int requestType) {
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Lists the user's orders for the given type string and replies with an ArrayList of
	 * ShopOrderEntity in obj and what left at 0. The local list shadows the field of the same
	 * name.
	 */
	public void getorderlist(final Handler handler,String userid,String type){
		final ArrayList<ShopOrderEntity> orderlist = new ArrayList<ShopOrderEntity>();
		String url=BaseRequestUrl.getInstance().getorderlist(userid,type);
		Log.i("lw", "url==="+url);
		NetRequestOnThread.getRequestOnThread(url, 123, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject= new JSONObject(back);
					if(!jsonObject.isNull("infolist")){
						JSONArray jsonArray= jsonObject.getJSONArray("infolist");
						for (int i = 0; i < jsonArray.length(); i++) {
							// The shopOrderEntity field is reused as the cursor, with a new object
							// for each element. Elements missing keys are still added with those
							// fields unset.
							shopOrderEntity=new ShopOrderEntity();
							JSONObject js=jsonArray.getJSONObject(i);
							if(!js.isNull("ordernumber")){
								shopOrderEntity.setOrdernumber(js.getString("ordernumber"));
							}
							if(!js.isNull("state")){
								shopOrderEntity.setState(js.getString("state"));
							}
							if(!js.isNull("time")){
								shopOrderEntity.setTime(js.getString("time"));
							}
							if(!js.isNull("id")){
								shopOrderEntity.setId(js.getString("id"));
							}
							if(!js.isNull("title")){
								shopOrderEntity.setTitle(js.getString("title"));
							}
							if(!js.isNull("subtext")){
								shopOrderEntity.setSubtext(js.getString("subtext"));
							}
							if(!js.isNull("standard")){
								shopOrderEntity.setStandard(js.getString("standard"));
							}
							if(!js.isNull("price")){
								shopOrderEntity.setPrice(js.getString("price"));
							}
							if(!js.isNull("number")){
								shopOrderEntity.setNumber(js.getString("number"));
							}
							if(!js.isNull("allprice")){
								shopOrderEntity.setAllprice(js.getString("allprice"));
							}
							if(!js.isNull("picture")){
								shopOrderEntity.setPicture(js.getString("picture"));
							}
							if(!js.isNull("express")){
								shopOrderEntity.setExpress(js.getString("express"));
							}
							if(!js.isNull("name")){
								shopOrderEntity.setName(js.getString("name"));
							}
							if(!js.isNull("phone")){
								shopOrderEntity.setPhone(js.getString("phone"));
							}
							if(!js.isNull("place")){
								shopOrderEntity.setPlace(js.getString("place"));
							}
							if(!js.isNull("fptt")){
								shopOrderEntity.setFptt(js.getString("fptt"));
							}
							if(!js.isNull("postcode")){
								shopOrderEntity.setPostcode(js.getString("postcode"));
							}
							orderlist.add(shopOrderEntity);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message=new Message();
				message.obj=orderlist;
				// This is sent after a parse error as well, carrying the orders read before it, or
				// an empty list when the body itself could not be parsed.
				handler.sendMessage(message);
			}
			@Override
			public void onFail(Bundle b, int requestType) {
					String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				}
				else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Sends the order id and option string to the URL builder and replies with "result" and
	 * "message" in the data Bundle and no what, so the Handler sees 0. This is the same shape as
	 * an order submission reply without "ordernumber".
	 */
	public void getdeleteorder(final Handler handler,String userid,String orderid,String option){
		String url=BaseRequestUrl.getInstance().getdeleteorder(userid,orderid,option);
		Log.i("ckk", "----取消订单---->"+url);
		NetRequestOnThread.getRequestOnThread(url, 124, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle b, int requestType) {
				String back=b.getString(Constant.JSON_BACK);
				result_deleteorder=null;
				try {
					JSONObject jsonObject=new JSONObject(back);
					if(!jsonObject.isNull("result")){
						result_deleteorder=jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_deleteorder=jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The message field keeps its earlier value when the response omits it. The result
				// is cleared first, so it is null when the response omits it.
				Message message=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("result", result_deleteorder);
				bundle.putString("message", message_deleteorder);
				message.setData(bundle);
				handler.sendMessage(message);	
			}
			@Override
			public void onFail(Bundle b, int requestType) {
				// As in the other methods, only the two known marker strings show a Toast, and no
				// Message reaches the Handler on any failure.
				String json_back = b.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				} else if (Constant.SERVER_ERROR.equals(json_back)) {
					Toast.makeText(activity, activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
}
