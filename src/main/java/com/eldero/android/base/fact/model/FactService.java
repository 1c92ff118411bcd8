/*
 * Runs the fact network requests and reports every outcome to the Handler passed in, as Messages
 * whose what code tells the caller which result arrived. Each GET method builds its URL from
 * BaseRequestUrl, starts it through NetRequestOnThread with its own request id, checks that id in
 * onSuccess, parses the body, stores it in a field and posts it; every onFail posts what 0.
 * SubmitRevelation uploads a new entry with files off the main thread and posts its outcome from
 * onPostExecute. The two initRadioGroup methods fill a RadioGroup with one styled button per
 * category.
 */
package com.eldero.android.base.fact.model;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.config.base.BaseRequestUrl;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.fileUpload.UploadUtil;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FactService {
	private Activity activity;
	private Handler handler;
	private ArrayList<FactSortsEntity> sortList;
	private ArrayList<FactEntity> revelationList;
	private FactEntity factentity;
	public static String commentNum;
	/**
	 * Written by SubmitRevelation; the GET methods use local variables of the same name instead.
	 */
	private String strUrl = "";
	public FactService(Activity activity,Handler handler){
		this.activity = activity;
		this.handler = handler;
	}
	
	/**
	 * Shared by every generated button, keeping colours in step with the white and gray set when
	 * the buttons are created.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				buttonView.setTextColor(Color.WHITE);
			}else{
				buttonView.setTextColor(Color.GRAY);
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	public void initRadioGroup(RadioGroup rg,Activity activity,ArrayList<FactSortsEntity> list){
		if(rg.getChildCount() > 1)
			rg.removeViews(1, rg.getChildCount() - 1);
		RadioButton rb = (RadioButton) rg.getChildAt(0);
		rb.setPadding(8, 0, 8, 0);
		rb.setTextSize(18);
		for(int i =0;i<list.size();i++){
			RadioButton rbt = new RadioButton(activity);
			if(i == 0){
				rbt.setChecked(true);
				rbt.setTextColor(Color.WHITE);
			}else{
				rbt.setTextColor(Color.GRAY);
			}
			rbt.setText(list.get(i).getClassname());
			rbt.setOnCheckedChangeListener(listener);
			rbt.setPadding(8, 0, 8, 0);
			rbt.setTextSize(18);
			rbt.setButtonDrawable(android.R.color.transparent);
			rbt.setBackgroundResource(R.drawable.facts_res_back);
			rbt.setId(Integer.parseInt(list.get(i).getClassid()));
			rbt.setTag(list.get(i).getClassid()+"");
			rbt.setLayoutParams(rb.getLayoutParams());
			rg.addView(rbt);
		}
	}
	@SuppressWarnings("deprecation")
	public void initRadioGroupNew(RadioGroup rg,Activity activity,ArrayList<ClassifyEntity> list){
		if(rg.getChildCount() > 1)
			rg.removeViews(1, rg.getChildCount() - 1);
		RadioButton rb = (RadioButton) rg.getChildAt(0);
		rb.setTextSize(16);
		for(int i =0;i<list.size();i++){
			RadioButton rbt = new RadioButton(activity);
			rbt.setGravity(Gravity.CENTER);
			if(i == 0){
				rbt.setChecked(true);
				rbt.setTextColor(Color.WHITE);
			}else{
				rbt.setTextColor(Color.GRAY);
			}
			rbt.setText(list.get(i).getResourceName());
			rbt.setOnCheckedChangeListener(listener);
			rbt.setTextSize(16);
			rbt.setButtonDrawable(android.R.color.transparent);
			rbt.setBackgroundResource(R.drawable.classifys_res_back);
			rbt.setId(Integer.parseInt(list.get(i).getResourceId()));
			rbt.setTag(list.get(i).getResourceId()+"");
			rbt.setLayoutParams(rb.getLayoutParams());
			rg.addView(rbt);
		}
	}
	/**
	 * 内容分类服务
	 */
	public void GetSOrtList(){
		String strUrl = BaseRequestUrl.getInstance().getFactClassfy();
		NetRequestOnThread.getRequestOnThread(strUrl, 111, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle,int id) {
				String result = bundle.getString(Constant.JSON_BACK);
				// The id checked here is the request id passed to getRequestOnThread above.
				if(id == 111){
					Type type = new TypeToken<ArrayList<FactSortsEntity>>(){}.getType();
					Gson gson = new Gson();
					// A null body leaves sortList at its previous value, null on a first call, and
					// that value is still posted with what 123.
					if(result != null){
						sortList = gson.fromJson(result, type);
					}
					Message msg = new Message();
					msg.what = 123;
					msg.obj = sortList;
					handler.sendMessage(msg);
				}
			}
			@Override
			public void onFail(Bundle bundle,int id) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * 社情民意列表
	 */
	public void GetPublicFactList(final String classid,int pageno,final String searchtext){
		String strUrl = BaseRequestUrl.getInstance().getPublicFact(classid,pageno,searchtext);
		NetRequestOnThread.getRequestOnThread(strUrl, 123, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle,int id) {
				String result = bundle.getString(Constant.JSON_BACK);
				if(id == 123){
					// The parser never throws, so a malformed body reaches the handler as an empty
					// or partial list with what 456.
					FactParserJson js = new FactParserJson(activity);
					revelationList = js.parserPublicFact(result);
					Message msg = new Message();
					msg.what = 456;
					msg.obj = revelationList;
					handler.sendMessage(msg);
				}
			}
			@Override
			public void onFail(Bundle bundle,int id) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * 我的社情民意列表
	 * @param classid
	 * @param pageno
	 * @param searchtext
	 */
	public void GetMySelfFactList(final String classid,int pageno,final String searchtext ){
		String strUrl = BaseRequestUrl.getInstance().getMySelfFact(classid,pageno,searchtext);
		// Same flow as the public list with request id 234, and results are posted with the same
		// what 456.
		NetRequestOnThread.getRequestOnThread(strUrl, 234, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle,int id) {
				String result = bundle.getString(Constant.JSON_BACK);
				if(id == 234){
					FactParserJson js = new FactParserJson(activity);
					revelationList = js.parserPublicFact(result);
					Message msg = new Message();
					msg.what = 456;
					msg.obj = revelationList;
					handler.sendMessage(msg);
				}
			}
			@Override
			public void onFail(Bundle bundle,int id) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 获取社情民意详情
	 * @param factId
	 */
	public void FactDetial(String factId){
		String strUrl = BaseRequestUrl.getInstance().getFactDetial(factId);
		NetRequestOnThread.getRequestOnThread(strUrl, 345, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle,int id) {
				String result = bundle.getString(Constant.JSON_BACK);
				if(id == 345){
					// A new entity is built on each call, so no fields carry over from an earlier
					// detail.
					factentity = new FactEntity();
					// The empty-string check comes first, so a null body takes the else branch
					// without throwing; that branch posts what 111 with no object.
					if(!"".equals(result)&&result!=null){
						try {
							JSONObject factItem = new JSONObject(result);
							// Only content, replycontent, createtime, title and replytime are
							// read; replycontent and replytime go through setReplaycontent and
							// setReplaytime.
							if(!factItem.isNull("content")){
								factentity.setContent(factItem.getString("content"));
							}	
							if(!factItem.isNull("replycontent")){
								factentity.setReplaycontent(factItem.getString("replycontent"));
							}
							if(!factItem.isNull("createtime")){
								factentity.setCreatetime(factItem.getString("createtime"));
							}
							if(!factItem.isNull("title")){
								factentity.setTitle(factItem.getString("title"));
							}if(!factItem.isNull("replytime")){
								factentity.setReplaytime(factItem.getString("replytime"));
							}
						
							Message msg = new Message();
							msg.what = 456;
							msg.obj = factentity;
							handler.sendMessage(msg);
						} catch (JSONException e) {
							// A body that is not a JSON object posts what 0, the same code as a
							// network failure.
							e.printStackTrace();
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
						}
					}else{
						Message msg = new Message();
						msg.what = 111;
						handler.sendMessage(msg);
					}	
				}
			}
			@Override
			public void onFail(Bundle bundle,int id) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 发布
	 */
	public class SubmitRevelation extends AsyncTask<String, Integer, String>{

		private String lgname;
		private String content;
		/**
		 * The empty array is replaced by whatever the constructor receives.
		 */
		private File[] file = new File[0];
		private String classid;
		private String ispublic;
		private String phonenum;
		private String mesg;
		/**
		 * All form values come in here; the arguments passed to execute are ignored by
		 * doInBackground.
		 */
		public SubmitRevelation(String logname,String content,File[] file,String classid,String ispublic,String phonenum){
			this.lgname = logname;
			this.content = content;
			this.file = file;
			this.classid = classid;
			this.ispublic = ispublic;
			this.phonenum = phonenum;
		}
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			try {
				 BaseConfig config= new BaseConfig();
				 strUrl = config.factposturl;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("siteid", BaseConfig.SITEID);
				params.put("clienttype", BaseConfig.CLIENTTYPE);
				params.put("uuid", BaseConfig.UUID);//手机唯一标识码
				params.put("version", BaseConfig.VERSION);//版本号
				// A null or empty login name falls back to the device UUID as loginid, the value
				// used for visitor posts.
				if("".equals(lgname)||lgname==null){//登录名
					params.put("loginid", BaseConfig.UUID);//游客登录的手机唯一标识码
				}else{
					params.put("loginid", lgname);
				}
				params.put("content", content);//内容
				params.put("classid", classid);//分类id
				params.put("isopen", ispublic);//是否公开
				params.put("contact", phonenum);//电话号码
				
				// Posts the form fields and the files together; the body is printed before
				// parsing.
				String back = UploadUtil.doPost(file, strUrl, params);
				System.out.println("=========>"+back);
				if(!"".equals(back)&&back!=null){
					JSONObject objcet = new JSONObject(back);
					// getString throws if "result" is absent; the exception is caught below,
					// leaving result null so onPostExecute posts what 0.
					result = objcet.getString("result");
					// mesg starts as the autoaudit value, and when result is "false" an errorMsg,
					// if present, replaces it.
					if(!objcet.isNull("autoaudit")){
						mesg = objcet.getString("autoaudit");
					}
					if("false".equals(result)){
						if(!objcet.isNull("errorMsg")){
							mesg = objcet.getString("errorMsg");
						}	
					}
					// Only the literal texts "true" and "false" are mapped to fixed display
					// messages; any other text, such as a server error message, passes through
					// unchanged.
					if("true".equals(mesg)){
						mesg = "上传成功";
					}else if("false".equals(mesg)){
						mesg = "正在审核中。。。";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread: "true" posts what 456 with mesg, "false" posts what 111
			// with mesg, and a null or any other result posts what 0 with no object.
			if("true".equals(result)){
				Message msg = new Message();
				msg.what = 456;
				msg.obj = mesg;
				handler.sendMessage(msg);
			}else if("false".equals(result)){
				Message msg = new Message();
				msg.what = 111;
				msg.obj = mesg;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
}
