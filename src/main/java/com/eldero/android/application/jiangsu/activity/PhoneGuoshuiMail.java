/*
 * Collects a letter-style consultation (name, address, email, phone, subject and content, plus the
 * category handed in by the launching Intent) and submits it through PhoneGuoshuiService,
 * optionally with uploaded pictures or audio. Picking, shooting or recording a file comes back
 * through onActivityResult, which queues the file in fileList and starts fileUpLoad on a worker
 * thread. The server's JSON reply is folded into total, and handler then shows the uploaded name
 * on the main thread. The submit button validates the fields and passes total along, and handler2
 * reports the outcome. Two popups for choosing a picture or audio source are built lazily and
 * cleared by the buttons, the back key and onResume.
 */
package com.eldero.android.application.jiangsu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.model.service.PhoneGuoshuiService;
import com.eldero.android.application.view.FileUpLoadHttpClient;
import com.eldero.android.application.view.RevelationPopwindow;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.NetStateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书信咨询
 */
public class PhoneGuoshuiMail extends BaseActivity {

	// 参数-图片
	public static int IMAGE_CODE = 0;
	// 参数-拍照
	public static int CAPTURE_CODE = 1;
	// 参数-音频录制
	public static int TAKE_AUDIO_CODE = 5;

	// 语音录制按钮
	private Button btn_voice;
	// 图片上传控件
	private Button btn_pic;
	// 图片文件
	private File file;
	// 设置提交按钮
	private Button btn_submit;
	// 存放图片、录音文件
	private ArrayList<File> fileList = new ArrayList<File>();
	// 返回按钮
	private Button back;
	// 姓名
	private EditText name;
	// 地址
	private EditText place;
	// 电子邮箱
	private EditText email;
	// 电话
	private EditText phonenum;
	// 主题
	private EditText theme;
	// 类别
	private EditText category;
	// 内容
	private EditText content;
	// 上传图片和录音映射
	private Map<String, String> params = new HashMap<String, String>();
	// 上传返回的文件信息
	private String filename;
	/**
	 * Original name returned by the server for the latest upload; it is set on the worker thread
	 * and read by handler when it appends the name to the visible list.
	 */
	private String originalName;
	private String path;
	// 选取图片后
	private String contentId;
	// 上传文件框应用弹框
	private RevelationPopwindow popupWindow1;
	// 上传文件框应用弹框
	private RevelationPopwindow popupWindow3;
	// 消息(用于接收上传文件的返回消息)
	private Handler handler;
	// 消息（用于接收提交信件返回的消息）
	private Handler handler2;
	// 上传文件显示框
	private TextView shangchuan;
	/**
	 * Original names of uploaded files, each preceded by a newline and shown in shangchuan; it
	 * starts empty, so the text always begins with a newline.
	 */
	private String filenameuse = "";
	/**
	 * Comma-separated path/filename;originalName entries built by fileUpLoad and sent with the
	 * letter; an empty string means nothing has been uploaded yet.
	 */
	private String total = "";
	private PhoneGuoshuiService phoneGuoshuiService;
	private String result;
	private String queryNumber;
	private String s_category;
	private String sname;
	private String splace;
	private String semail;
	private String sphonenum;
	private String stheme;
	private String scontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneguoshui_mail);
		// findViewById must run before initView, which reads the views it assigns and attaches
		// listeners to them.
		findViewById();
		initView();
	}

	/**
	 * 查找View
	 */
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		name = (EditText) findViewById(R.id.name);
		place = (EditText) findViewById(R.id.place);
		email = (EditText) findViewById(R.id.email);
		phonenum = (EditText) findViewById(R.id.tel);
		theme = (EditText) findViewById(R.id.theme);
		category = (EditText) findViewById(R.id.category);
		content = (EditText) findViewById(R.id.content);
		btn_pic = (Button) findViewById(R.id.btn_pic);
		btn_voice = (Button) findViewById(R.id.btn_voice);
		shangchuan = (TextView) findViewById(R.id.shangchuan);
		// The category comes from the launching screen, so the field is display-only.
		category.setEnabled(false);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// 由上一页面获取分类
		s_category = this.getIntent().getStringExtra("category");
		category.setText(s_category);
		phoneGuoshuiService = new PhoneGuoshuiService(this);
		// 上传控件的Handler
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 上传成功
				if (msg.what == 333) {
					Toast.makeText(PhoneGuoshuiMail.this, "上传文件成功",
							Toast.LENGTH_SHORT).show();
					// Example: after uploads whose original names are a.jpg and then b.mp3,
					// filenameuse is "\na.jpg\nb.mp3".
					filenameuse = new StringBuilder(String
							.valueOf(filenameuse)).append("\n").append(
							originalName).toString();
					shangchuan.setText(filenameuse);
				} else if (msg.what == 444) {
					Toast.makeText(PhoneGuoshuiMail.this, "上传文件失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		// Receives the submit outcome from getSubmit: "success" shows the assigned query number
		// and closes the activity on OK, "fail" shows a plain failure dialog, and any other value
		// shows nothing.
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				result = bundle.getString("result");
				if ("success".equals(result)) {
					queryNumber = bundle.getString("queryNumber");
					new AlertDialog.Builder(PhoneGuoshuiMail.this).setTitle(
							"提示").setMessage("提交成功\n咨询编号为:" + queryNumber)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).show();
				} else if ("fail".equals(result)) {
					new AlertDialog.Builder(PhoneGuoshuiMail.this).setTitle(
							"提示").setMessage("提交失败").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
				}

			}
		};
		// 返回按钮
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 提交按钮
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sname = name.getText().toString();
				splace = place.getText().toString();
				semail = email.getText().toString();
				sphonenum = phonenum.getText().toString();
				// Dashes are stripped before validation, so "025-12345678" is checked and sent as
				// "02512345678".
				sphonenum = sphonenum.replace("-", "");
				stheme = theme.getText().toString();
				scontent = content.getText().toString();
				// Address is optional; the other five fields must be non-empty. Phone, email and
				// network are then checked in that order, and each failure stops with a toast.
				if (!"".equals(sname) && !"".equals(semail)
						&& !"".equals(sphonenum) && !"".equals(stheme)
						&& !"".equals(scontent)) {
					if(!isphonenum(sphonenum)){
						Toast.makeText(PhoneGuoshuiMail.this, "请输入正确的电话号码!", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!isEmail(semail)){
						Toast.makeText(PhoneGuoshuiMail.this, "请输入正确的邮箱!", Toast.LENGTH_SHORT).show();
						return;
					}
					if (!NetStateUtil.NetworkIsAvailable(PhoneGuoshuiMail.this)) {
						Toast.makeText(PhoneGuoshuiMail.this,
								getString(R.string.bad_net), Toast.LENGTH_SHORT)
								.show();
					} else {
						// total carries every attachment recorded so far, or an empty string when
						// there are none.
						phoneGuoshuiService.getSubmit(sname, splace, semail,
								sphonenum, stheme, scontent, s_category, total,
								handler2);
					}
				} else {
					Toast.makeText(PhoneGuoshuiMail.this, "您输入的信息不全，无法提交！",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 上传图片
		btn_pic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			}
		});
		// 上传图片监听
		btn_pic.setOnClickListener(new View.OnClickListener() {

			// A non-null popupWindow1 means a picture popup was built and shown; a second click
			// calls showPopWin on it again and clears the field, so the click after that builds a
			// new one. An open audio popup is handled the same way first.
			public void onClick(View v) {
				if (popupWindow3 != null) {
					popupWindow3.showPopWin();
					popupWindow3 = null;
				}
				if (popupWindow1 == null) {
					popupWindow1 = new RevelationPopwindow(
							PhoneGuoshuiMail.this, "three");
					popupWindow1.getPopWin();
					popupWindow1.showPopWin();
				} else {
					popupWindow1.showPopWin();
					popupWindow1 = null;
				}
			}
		});
		// 上传音频监听
		btn_voice.setOnClickListener(new View.OnClickListener() {

			// Mirrors the picture button, using popupWindow3 with the "two" variant and clearing
			// popupWindow1 first.
			public void onClick(View v) {
				if (popupWindow1 != null) {
					popupWindow1.showPopWin();
					popupWindow1 = null;
				}
				if (popupWindow3 == null) {
					popupWindow3 = new RevelationPopwindow(
							PhoneGuoshuiMail.this, "two");
					popupWindow3.getPopWin();
					popupWindow3.showPopWin();
				} else {
					popupWindow3.showPopWin();
					popupWindow3 = null;
				}
			}
		});

	}

	/**
	 * 上传图片或者音频
	 */
	private void fileUpLoad() {
		// When exactly two files are queued, both are sent; any other count sends only the first.
		// Every caller adds a file just before calling, so the list is not empty here.
		final File[] files = new File[fileList.size() == 2 ? 2 : 1];
		if (fileList.size() == 2) {
			files[0] = fileList.get(0);
			files[1] = fileList.get(1);
		} else {
			files[0] = fileList.get(0);
		}
		new Thread() {
			public void run() {
				// The HTTP post of the files and params blocks, so it runs off the main thread; a
				// null or empty reply is ignored and no message reaches handler.
				String result = FileUpLoadHttpClient.doPost(files,
						"http://www.service.example/12366/gscx/mobile12366/upload/upload.jsp",
						params);
				if (result != null && !"".equals(result)) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result);
						String BackResult = jsonObject.getString("result");
						filename = jsonObject.getString("filename");
						originalName = jsonObject.getString("originalName");
						path = jsonObject.getString("path");
						// Example: path "up", filename "a.jpg" and originalName "x.jpg" give
						// "up/a.jpg;x.jpg", and a second upload appends ",up/b.mp3;y.mp3". This
						// step runs whenever the JSON parses, before the result field is checked.
						if ("".equals(total)) {
							total = new StringBuilder(String.valueOf(path))
									.append("/").append(filename).append(";")
									.append(originalName).toString();
						} else {
							total = new StringBuilder(String.valueOf(total))
									.append(",").append(path).append("/")
									.append(filename).append(";").append(
											originalName).toString();
						}
						Message msg = new Message();
						// Only a SUCCESS result clears fileList; otherwise the file stays queued
						// and is sent again with the next one.
						if ("SUCCESS".equals(BackResult)) {
							fileList.clear();
							msg.what = 333;
							handler.sendMessage(msg);
						} else {
							msg.what = 444;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	// 回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断是否成功
		if (resultCode == RESULT_OK) {
			// 图片
			if (requestCode == IMAGE_CODE) {
				Uri uri1 = data.getData();
				if (uri1 != null) {
					file = FileUtil.changeTheUri2File(PhoneGuoshuiMail.this,
							uri1);
					fileList.add(file);
					// 修改params
					contentId = "1";
					// Each branch queues the file, sets the "id" param to "1" and uploads at once
					// if the network is up; otherwise the file stays in fileList until a later
					// upload.
					params.put("id", contentId);
					if (!NetStateUtil.NetworkIsAvailable(PhoneGuoshuiMail.this)) {
						Toast.makeText(PhoneGuoshuiMail.this,
								getString(R.string.bad_net), Toast.LENGTH_SHORT)
								.show();
					} else {
						fileUpLoad();
					}
				}
				// 拍照
			} else if (requestCode == CAPTURE_CODE) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The camera returns its image as a Bitmap in the "data" extra. It is written
					// as JPEG at quality 100 to a fixed path, so each shot overwrites the previous
					// one.
					Bitmap sp = (Bitmap) extras.get("data");
					file = new File("/mnt/sdcard/Camera/");
					if (!file.exists()) {
						file.mkdirs();
					}
					FileOutputStream fos;
					try {
						fos = new FileOutputStream("/mnt/sdcard/Camera/pic.jpg");
						sp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					fileList.add(new File("/mnt/sdcard/Camera/pic.jpg"));
					// 修改params
					contentId = "1";
					params.put("id", contentId);
					if (!NetStateUtil.NetworkIsAvailable(PhoneGuoshuiMail.this)) {
						Toast.makeText(PhoneGuoshuiMail.this,
								getString(R.string.bad_net), Toast.LENGTH_SHORT)
								.show();
					} else {
						fileUpLoad();
					}
				}
				// 录音
			} else if (requestCode == TAKE_AUDIO_CODE) {
				try {
					Uri uri1 = data.getData();
					if (uri1 != null) {
						file = FileUtil.changeTheUri2File(
								PhoneGuoshuiMail.this, uri1);
						// A .3ga recording is copied to a fixed .mp3 path and the copy is queued;
						// other files are queued as they are.
						if (file.getName().endsWith(".3ga")) {
							File file2 = new File(
									"/mnt/sdcard/download/jmp_njgs.mp3");
							FileUtil.copyFile(file, file2);
							fileList.add(file2);
						} else {
							fileList.add(file);
						}
						// 修改params
						contentId = "1";
						params.put("id", contentId);
						if (!NetStateUtil
								.NetworkIsAvailable(PhoneGuoshuiMail.this)) {
							Toast.makeText(PhoneGuoshuiMail.this,
									getString(R.string.bad_net),
									Toast.LENGTH_SHORT).show();
						} else {
							fileUpLoad();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 判断电话号码格式
	 */
	private boolean isphonenum(String phone) {
		// 过短的号码无法截取前两位
		if (phone.length() < 2) {
			return false;
		}
		// Accepts 11 characters starting 13, 14, 15 or 18 (13912345678) or starting 0
		// (02512345678), any 8 characters, or 12 characters starting 0 (025123456789). Anything
		// else, such as 12345, fails, and characters are not checked to be digits.
		String one = (String) phone.subSequence(0, 2);
		String two = (String) phone.subSequence(0, 1);
		if (phone.length() == 11) {
			if ("13".equals(one) || "15".equals(one) || "18".equals(one)
					|| "14".equals(one)) {
				return true;
			} else if ("0".equals(two)) {
				return true;
			} else
				return false;
		} else if (phone.length() == 8) {
			return true;
		} else if ("0".equals(two) && phone.length() == 12) {
			return true;
		} else
			return false;
	}

	/**
	 * 判断邮箱格式
	 */
	private boolean isEmail(String mail) {

		return mail
				.matches("\\w+([.-]\\w+)*@\\w+([.-]\\w+)*\\.\\w+");
	}

	private boolean isEmails(String mail) {
		return mail.matches("\\w+@\\w+\\.\\w+");
	}
	
	// 重写返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Key code 4 is KEYCODE_BACK. Each press first handles and clears one pending popup, the
		// picture popup before the audio one, and finishes the activity only when neither is
		// pending.
		if (keyCode == 4) {
			if (popupWindow1 != null) {
				popupWindow1.showPopWin();
				popupWindow1 = null;
			} else if (popupWindow3 != null) {
				popupWindow3.showPopWin();
				popupWindow3 = null;
			} else {
				finish();
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// 关闭已打开的弹窗
	@Override
	protected void onResume() {
		super.onResume();
		// Clears any popup left from before the pause, such as after returning from a picker, so
		// the next button press builds a fresh one.
		if(popupWindow1!=null){
			popupWindow1.showPopWin();
			popupWindow1 =null;
		}
		if(popupWindow3!=null){
			popupWindow3.showPopWin();
			popupWindow3 = null;
		}
	}
}
