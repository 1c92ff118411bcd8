/*
 * Provides a form for submitting a letter to one of three channels, chosen by the intent's sysid.
 * The title text and the local table for the returned receipt both depend on sysid. Submit
 * validates the fields, shows a progress dialog and calls getMailboxWrite. The handler then
 * dismisses the dialog and, on "success", stores the transaction number and query code through
 * jsgs_InfoData and displays them. handler2 reads a result, image URL and sessionId from a message
 * Bundle. returnBitMap fetches an image with that session as a cookie.
 */
package com.eldero.android.application.jiangsu.leaderbox.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.leaderbox.model.dao.jsgs_InfoData;
import com.eldero.android.application.jiangsu.leaderbox.model.service.LeaderMailboxService;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.config.project.ProConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.httpRequest.NetStateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LeaderMailboxWrite extends BaseActivity {

	private Button back,btn_submit,gongkai_btn1,gongkai_btn2;
	private TextView top_text;
	private EditText et_biaoti,et_name,et_phone,et_mail,et_content;
	/**
	 * isgongkai is "1" or "0", toggled by the two gongkai buttons and starting at "1".
	 */
	private String isgongkai,biaoti,name,phone,mail,content,sysid;
	private Handler handler,handler2;
	/**
	 * sessionId is filled from handler2's Bundle. It is sent with the submit call and used as the
	 * JSESSIONID cookie in returnBitMap.
	 */
	private String result,message,result2,message2,s_verify,imgurl,sessionId;
    private String transactno,querycode;
    private LeaderMailboxService leaderMailboxService;
    private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsgs_leadermailboxwrite);
		findViewById();
		initView();
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		gongkai_btn1 = (Button) findViewById(R.id.gongkai_btn1);
		gongkai_btn2 = (Button) findViewById(R.id.gongkai_btn2);
		et_biaoti = (EditText) findViewById(R.id.et_biaoti);
		et_name = (EditText) findViewById(R.id.et_name);
		et_mail = (EditText) findViewById(R.id.et_mail);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_content = (EditText) findViewById(R.id.et_content);
		top_text = (TextView) findViewById(R.id.top_text);
		// The default matches gongkai_btn1 being chosen. The chosen button is made non-clickable
		// so a second tap does nothing.
		isgongkai = "1";
		gongkai_btn1.setClickable(false);
		gongkai_btn2.setClickable(true);
		leaderMailboxService = new LeaderMailboxService(this);
	}

	private void initView() {
		sysid = getIntent().getStringExtra("sysid");
		// Any sysid other than the three configured ones leaves the title text from the layout.
		if (ProConfig.LEADER_SYSID.equals(sysid)) {
			top_text.setText(R.string.leadermailbox_1);
		} else if (ProConfig.JIANJU_SYSID.equals(sysid)) {
			top_text.setText(R.string.leadermailbox_woyaoianju);
		} else if (ProConfig.JUBAO_SYSID.equals(sysid)) {
			top_text.setText(R.string.leadermailbox_woyaojubao);
		}
		
		handler2 = new Handler() {
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				result2 = data.getString("result");
				message2 = data.getString("message");
				imgurl = data.getString("imgurl");
				sessionId = data.getString("sessionId");
				// Only "fail" shows a dialog. Any other result prints the image URL with a random
				// query parameter that makes each printed URL distinct.
				if ("fail".equals(result2)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(LeaderMailboxWrite.this);
					builder.setTitle("提示")
					.setMessage(message2)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}else {
					System.out.println(imgurl+"&random="+Math.random());
				}
			}
		};
		
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// The dialog dismissed here is the one created in the submit click, so this
				// handler expects a submit to have run first.
				progressDialog.dismiss();
				Bundle data = msg.getData();
				result = data.getString("result");
				message = data.getString("message");
				transactno=data.getString("transactno");
				querycode=data.getString("querycode");
				if ("success".equals(result)) {
					// Each channel stores its receipt through its own insert method. An unmatched
					// sysid stores nothing, but the dialog is still shown.
					if(ProConfig.LEADER_SYSID.equals(sysid)){
						new jsgs_InfoData(LeaderMailboxWrite.this).insertChaxun(transactno, querycode);
					}
					if (ProConfig.JIANJU_SYSID.equals(sysid)) {
						new jsgs_InfoData(LeaderMailboxWrite.this).insertjianju(transactno, querycode);
					}
					if (ProConfig.JUBAO_SYSID.equals(sysid)) {
						new jsgs_InfoData(LeaderMailboxWrite.this).insertjubao(transactno, querycode);
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(LeaderMailboxWrite.this);
					builder.setTitle("提示")
					.setMessage(message+"\n"+"办件编号为:"+transactno+"\n"+"办件查询码为:"+querycode)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								// Only the success dialog closes the form; after a failure the
								// entered text stays for another try.
								finish();
								}
							}).show();
				}else {
					AlertDialog.Builder builder = new AlertDialog.Builder(LeaderMailboxWrite.this);
					builder.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}
			}
		};

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		});
		gongkai_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isgongkai = "1";
				// The two buttons act as a radio pair: the chosen one is disabled and gets the
				// leadermailbox_btn1 background.
				gongkai_btn1.setClickable(false);
				gongkai_btn2.setClickable(true);
				gongkai_btn1.setBackgroundResource(R.drawable.leadermailbox_btn1);
				gongkai_btn2.setBackgroundResource(R.drawable.leadermailbox_btn2);
			}
		});
		gongkai_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isgongkai = "0";
				gongkai_btn1.setClickable(true);
				gongkai_btn2.setClickable(false);
				gongkai_btn2.setBackgroundResource(R.drawable.leadermailbox_btn1);
				gongkai_btn1.setBackgroundResource(R.drawable.leadermailbox_btn2);
			}
		});
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				biaoti=et_biaoti.getText().toString();
				name=et_name.getText().toString();
				phone=et_phone.getText().toString();
				mail=et_mail.getText().toString();
				content=et_content.getText().toString();
				
				// Title, name and content are required. Phone and mail are optional but must pass
				// their checks when filled.
				if ("".equals(biaoti) || "".equals(name) || "".equals(content)) {
					Toast.makeText(LeaderMailboxWrite.this,
							"输入信息不全，无法提交", Toast.LENGTH_SHORT).show();
				}else if (!"".equals(phone) && !isphonenum(phone)) {
					Toast.makeText(LeaderMailboxWrite.this,
							"请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
				}else if (!"".equals(mail) && !isEmail(mail)) {
					Toast.makeText(LeaderMailboxWrite.this,
							"请输入正确的邮箱!", Toast.LENGTH_SHORT).show();
				}else{
					if (!NetStateUtil.NetworkIsAvailable(LeaderMailboxWrite.this)) {
						Toast.makeText(LeaderMailboxWrite.this,
								getString(R.string.bad_net),
								Toast.LENGTH_SHORT).show();
					}else {
						// The progress dialog is indeterminate and cancelable, so the user can
						// dismiss it before the reply.
						progressDialog = ProgressDialog.show(LeaderMailboxWrite.this, "", "正在提交，请稍候", true, true);
						
						leaderMailboxService.getMailboxWrite(handler,isgongkai,biaoti,name,phone,mail,content,sysid,"",sessionId);
					}
				}
				
			}
		});
	}

	/**
	 * Opens a POST connection carrying the session cookie and decodes the response body into a
	 * Bitmap. On an IOException it prints the trace and returns null. It does network I/O, so
	 * Android does not allow it on the main thread.
	 */
	public Bitmap returnBitMap(String url) {
	    URL myFileUrl = null;
	    try {
	        myFileUrl = new URL(url);
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    }
	    Bitmap bitmap = null;
	    try {
	        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
	        conn.connect();
	        InputStream is = conn.getInputStream();
	        bitmap = BitmapFactory.decodeStream(is);
	        is.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bitmap;
	}
	
	/**
	 * Accepts only 11-character strings that start with 13, 14, 15 or 18, and does not check that
	 * the rest are digits. For example, "13812345678" passes, "17012345678" fails on its prefix,
	 * and "1381234567" fails on its length.
	 */
	private boolean isphonenum(String phone) {
		boolean isphoneNum = false;
		 if(phone.length() != 11){
			 isphoneNum = false;
		 }
		 else{
			 String s1 =(String) phone.subSequence(0, 2);
			 if ("13".equals(s1)||"14".equals(s1)||"15".equals(s1)||"18".equals(s1)) {
				 isphoneNum = true;
			}
		 }
		return isphoneNum;
	}

	/**
	 * 判断输入的字符串是否为邮箱号码
	 */
	private boolean isEmail(String email) {
        String str= "[\\w.-]+@[\\w-]+(\\.[\\w-]+)+";
        return email.matches(str);
	}
}
