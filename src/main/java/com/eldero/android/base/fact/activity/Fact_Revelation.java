/*
 * Screen where a user writes a report, picks a category and attaches media, then submits it all
 * through FactService. findViewById, initView and prepareParams run in that order from onCreate to
 * bind views, install listeners and the result Handler, and apply what the launching Intent passes
 * (categories, files, upType). Clicks on the attach icons open pickers or the camera, and
 * onActivityResult puts each returned file into fileList, keeping any picture at the front and
 * video or audio after it. Submit sends the text, contact field, category id, public flag and up
 * to two files, and the server's reply arrives as a Message on the Handler.
 */
package com.eldero.android.base.fact.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.fact.model.FactService;
import com.eldero.android.base.fact.model.FactSortsEntity;
import com.eldero.android.base.fact.view.Fact_BitmapUtil;
import com.eldero.android.base.fact.view.Fact_BottomPopwindow;
import com.eldero.android.base.fact.view.Fact_RevelationPopwindow;
import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.util.FileUtil;
import com.eldero.util.OtherUtil;
import com.eldero.view.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 拍发爆料页
 */
public class Fact_Revelation extends BaseActivity implements View.OnClickListener {

	private RelativeLayout top_rl;
	/**
	 * Label of the selected category. It starts as the first sort's name and is replaced by the
	 * checked radio button's text; being static, it outlives this screen.
	 */
	public static String revelationName;
	/**
	 * Category id sent as classid. It starts as the parsed classid of the first sort, but after
	 * any radio selection it holds the checked button's view id.
	 */
	public static int sortId;
	private ImageView locationImg;
	private TextView locationName, text_num, top_title;
	private EditText revelationText,lxfs;
	private Button backBtn, submit, img_up, video_up, top_setting_btn;
	private RelativeLayout pic_popview, audio_popview, video_popview, upfile;
	/**
	 * Cleared when the screen opens and set when the server reports either completion code, so
	 * other screens can tell a report was sent.
	 */
	public static boolean reveisback = false;
	private ArrayList<FactSortsEntity> sortList = new ArrayList<FactSortsEntity>();
	/**
	 * Order matters: a picture is inserted at index 0 and video or audio is appended. The
	 * long-press removers and the submit step depend on this layout.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();
	private FactService revelationService;
	private RadioGroup radioGroup;
	/**
	 * Only flipped by the location icon; both states leave the location text blank.
	 */
	private boolean isLocationClick = false;
	/**
	 * A null value means the next image or video button press builds a new popup.
	 */
	private Fact_RevelationPopwindow popupWindow;
	private Handler handler;
	private File file;
	private Bitmap bitmap;
	private ImageView up_img, up_video, up_audio, img, video, yinpin;
	private File[] filed;
	/**
	 * ispublic is "1" until the checkbox is ticked, then "0". upType comes from the Intent and is
	 * overwritten by the three attach icons.
	 */
	private String classid, ispublic = "1", upType;
	private ProgressDialog progressdialog;
	private UserDao userDao;
	private UserInfoEntity uesrentity;
	private String lgname;
	private CheckBox cb;
	private TextView pic_open_system, pic_open_location, video_open_system, video_open_location, audio_open_system;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		BaseActivity.context = this;
		setContentView(R.layout.fact_revelation);
		findViewById();
		initView();
		// Order is required: initView attaches listeners to views bound above, and prepareParams
		// needs revelationService, which initView creates, to build the category radio group.
		prepareParams();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 隐藏三个弹出窗口
		audio_popview.setVisibility(View.GONE);
		pic_popview.setVisibility(View.GONE);
		video_popview.setVisibility(View.GONE);
	}

	/**
	 * Binds every view, sets up the top bar and reads the stored user. lgname stays null when no
	 * user record exists.
	 */
	public void findViewById() {
		locationImg = (ImageView) findViewById(R.id.location_img);
		locationName = (TextView) findViewById(R.id.location_name);
		text_num = (TextView) findViewById(R.id.text_num);
		revelationText = (EditText) findViewById(R.id.revelation_text);
		// Lets the report box wrap onto several lines instead of scrolling sideways.
		revelationText.setSingleLine(false);
		revelationText.setHorizontallyScrolling(false);
		top_rl = (RelativeLayout) findViewById(R.id.ask_rl);
		// The back, submit, title and settings controls are looked up inside the top bar layout,
		// not the whole screen.
		backBtn = (Button) top_rl.findViewById(R.id.top_back_btn);
		backBtn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		img_up = (Button) findViewById(R.id.img_up);
		video_up = (Button) findViewById(R.id.video_up);
		submit = (Button) top_rl.findViewById(R.id.top_submit_btn);
		submit.setVisibility(View.VISIBLE);
		video = (ImageView) findViewById(R.id.video);
		img = (ImageView) findViewById(R.id.img);
		yinpin = (ImageView) findViewById(R.id.audio);
		upfile = (RelativeLayout) findViewById(R.id.upfile);
		up_img = (ImageView) findViewById(R.id.revelation_up_img);
		up_video = (ImageView) findViewById(R.id.revelation_up_video);
		up_audio = (ImageView) findViewById(R.id.revelation_up_audio);
		audio_popview = (RelativeLayout) findViewById(R.id.audio_popview);
		pic_popview = (RelativeLayout) findViewById(R.id.pic_popview);
		video_popview = (RelativeLayout) findViewById(R.id.video_popview);
		radioGroup = (RadioGroup)findViewById(R.id.rg_tab);

		// 拍摄照片
		pic_open_system = (TextView) findViewById(R.id.pic_open_system);
		pic_open_location = (TextView) findViewById(R.id.pic_open_location);

		// 视频
		video_open_system = (TextView) findViewById(R.id.video_open_system);
		video_open_location = (TextView) findViewById(R.id.video_open_location);

		// 音频
		audio_open_system = (TextView) findViewById(R.id.audio_open_system);
		cb = (CheckBox)findViewById(R.id.cb);
		top_title = (TextView) top_rl.findViewById(R.id.top_title_txt);
		lxfs = (EditText) findViewById(R.id.fact_revelation_deit);
		top_title.setText("我要问");
		
		top_setting_btn = (Button) top_rl.findViewById(R.id.top_setting_btn);
		top_setting_btn.setVisibility(View.GONE);
		userDao = new UserDao(this);
		uesrentity = new UserInfoEntity();
		// The queried entity replaces the blank one, so the null check below guards against having
		// no stored user.
		uesrentity = userDao.queryUserInfo();
		if(uesrentity !=null){
			lgname = uesrentity.getUserId();
		}
	}
	
	@SuppressLint("HandlerLeak")
	public void initView() {
		// Every branch dismisses progressdialog, which only the submit action creates, so messages
		// are expected only after a submit. msg.obj is cast to String and shown as the toast text.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String str = (String) msg.obj;
				// Success path: flags the public list for refresh, clears the text, closes the
				// keyboard and leaves the screen.
				if (msg.what == 456) {
					FactPublicInfolist.isneedrefesh = true;
					progressdialog.dismiss();
					Toast.makeText(Fact_Revelation.this, str, Toast.LENGTH_SHORT)
							.show();
					revelationText.setText("");
					reveisback = true;
					new OtherUtil();
					OtherUtil.closeSoftInput(Fact_Revelation.this);
					finish();
				} else if (msg.what == 222) {
					progressdialog.dismiss();
					Toast.makeText(Fact_Revelation.this, str, Toast.LENGTH_SHORT)
							.show();
					reveisback = true;
					revelationText.setText("");
					finish();
					fileList.clear();
					upfile.setVisibility(View.GONE);
				} else if (msg.what == 111) {
					progressdialog.dismiss();
					Toast.makeText(Fact_Revelation.this, str, Toast.LENGTH_SHORT)
							.show();
				} else {
					progressdialog.dismiss();
					Toast.makeText(Fact_Revelation.this,
							getString(R.string.bad_net), Toast.LENGTH_SHORT)
							.show();
				}
			}
		};

		// The service gets this Handler, so submission results come back on the UI thread through
		// handleMessage.
		revelationService = new FactService(this, handler);
		backBtn.setOnClickListener(this);
		locationImg.setOnClickListener(this);
		img_up.setOnClickListener(this);
		video_up.setOnClickListener(this);
		submit.setOnClickListener(this);
		up_img.setOnClickListener(this);
		up_video.setOnClickListener(this);
		up_audio.setOnClickListener(this);

		pic_open_system.setOnClickListener(this);
		pic_open_location.setOnClickListener(this);
		video_open_system.setOnClickListener(this);
		video_open_location.setOnClickListener(this);
		audio_open_system.setOnClickListener(this);
		
		// Ticking the box marks the report non-public ("0"); unticking restores "1".
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ispublic = "0";
				}else{
					ispublic = "1";
				}
			}
		});

		// Removes the audio file. With two files, the audio is at index 1 behind the picture;
		// otherwise it is the only entry and the panel is hidden. Video becomes selectable again.
		yinpin.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				yinpin.setVisibility(View.GONE);
				if(fileList.size()>1){
					fileList.remove(1);
				}else{
					upfile.setVisibility(View.GONE);
					fileList.remove(0);
				}
				up_video.setClickable(true);
				return false;
			}
		});
		// Same index rule as the audio remover. Because video excludes picture and audio, those
		// two buttons are re-enabled.
		video.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				video.setVisibility(View.GONE);
				if(fileList.size()>1){
					fileList.remove(1);
				}else{
					upfile.setVisibility(View.GONE);
					fileList.remove(0);
				}
				up_audio.setClickable(true);
				up_img.setClickable(true);
				return false;
			}
		});
		// Clears every attachment, not only the picture, and re-enables the video button.
		img.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				upfile.setVisibility(View.GONE);
				img.setVisibility(View.GONE);
				fileList.clear();
				up_video.setClickable(true);
				return false;
			}
		});

		// Emoji filter. When two or more characters are inserted at once, the span from the cursor
		// to the end must fully match pattern, or the edit is undone. For example, text "hi" with
		// the cursor at 2 and "ok" pasted gives the span "ok", which matches and is kept. A single
		// typed character (count 1) is never checked.
		revelationText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// While undoing an edit, the snapshot is left alone so tmp keeps the text from
				// before the rejected edit.
				if (!resetText) {
					cursorPos = revelationText.getSelectionEnd();
					tmp = s.toString();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!resetText) {
					if (count >= 2)// 表情符号的字符长度最小为2
					{
						CharSequence c = s.subSequence(Math.min(cursorPos, start), s.length());
						if (pattern.matcher(c.toString()).matches()) {

						} else {
							resetText = true;
						}
					}
				} else {
					// This is the nested call caused by setText(tmp) below. Clearing the flag here
					// makes that nested afterTextChanged take the counter branch, so the undo does
					// not loop.
					resetText = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (resetText) {
					// Restores the saved text and puts the cursor at its end before telling the
					// user emoji are not supported.
					revelationText.setText(tmp);
					revelationText.setSelection(tmp.length());
					revelationText.invalidate();
					MyToast.getInstance().showToast("不支持表情输入",Fact_Revelation.this);
				} else {
					// Remaining-count label is 250 minus the length, e.g. 40 characters gives 210.
					// Above 250 the label is left unchanged.
					int len = s.length();
					if (len <= 250) {
						int i = 250 - len;
						text_num.setText("还可以输入" + String.valueOf(i)+ "字");
					}
				}
			}
		});

	}

	/**
	 * 初始化分类选项
	 */
	private void initRadioGroup(ArrayList<FactSortsEntity> sortList) {
		// The service fills the group from sortList. The listener then copies the checked button's
		// view id and text into the static fields.
		revelationService.initRadioGroup(radioGroup, this,sortList);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				sortId = rb.getId();
				revelationName = String.valueOf(rb.getText());
			}
		});
	}

	public void prepareParams() {
		reveisback = false;
		Intent intent = getIntent();
		// The caller must supply sortList, because its size is read further down without a null
		// check.
		sortList = (ArrayList<FactSortsEntity>) intent.getSerializableExtra("sortList");
		ArrayList<File> list = (ArrayList<File>) intent
				.getSerializableExtra("fileList");
		
		if (list != null) {
			fileList.clear();
			fileList.addAll(list);
		}
		// Known values are "image", "audio", "audiopic" and "videopic". "audio" shows the first
		// passed file as a picture thumbnail, so fileList must then hold at least one image file.
		upType = intent.getStringExtra("upType");
		if ("image".equals(upType)) {
			img_up.setVisibility(View.VISIBLE);
			video_up.setVisibility(View.INVISIBLE);
		}
		if ("audio".equals(upType)) {
			img_up.setVisibility(View.INVISIBLE);
			video_up.setVisibility(View.VISIBLE);
			upfile.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			File file = fileList.get(0);
			// Options from Fact_BitmapUtil for this path are passed to decodeFile for the
			// thumbnail.
			BitmapFactory.Options options = Fact_BitmapUtil.getBitmapBounds(file.getPath());
			bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			img.setImageBitmap(bitmap);
		}
		if ("audiopic".equals(upType)) {
			// An audio attachment rules out video, and a video attachment rules out audio.
			up_video.setClickable(false);
			upfile.setVisibility(View.VISIBLE);
			yinpin.setVisibility(View.VISIBLE);
			yinpin.setBackgroundResource(R.drawable.fact_play_audio);
		}
		if ("videopic".equals(upType)) {
			up_audio.setClickable(false);
			upfile.setVisibility(View.VISIBLE);
			video.setVisibility(View.VISIBLE);
			video.setBackgroundResource(R.drawable.ffac_play_video);
		}
		// The first category is the default selection. Its classid must be a numeric string, or
		// parseInt throws.
		if (sortList.size() > 0) {
			sortId = Integer.parseInt(sortList.get(0).getClassid());
			revelationName = sortList.get(0).getClassname();
			if (Fact_Revelation.this != null){
				initRadioGroup(sortList);
			}
		}
	}

	/**
	 * Dispatches on the clicked view's id; each branch handles one control.
	 */
	public void onClick(View clk) {
		// Each attach icon records upType, toggles its own popup and hides the other two, so at
		// most one popup is open.
		if (clk.getId() == R.id.revelation_up_img) {
			upType = "audio";
			if (pic_popview.isShown()) {
				pic_popview.setVisibility(View.GONE);
			} else {
				pic_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
		} else if (clk.getId() == R.id.revelation_up_video) {
			upType = "videopic";
			if (video_popview.isShown()) {
				video_popview.setVisibility(View.GONE);
			} else {
				video_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			pic_popview.setVisibility(View.GONE);
		} else if (clk.getId() == R.id.revelation_up_audio) {
			upType = "audiopic";
			if (audio_popview.isShown()) {
				audio_popview.setVisibility(View.GONE);
			} else {
				audio_popview.setVisibility(View.VISIBLE);
			}
			pic_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
		} else if (clk.getId() == R.id.audio_open_system) {
			// Picks an AMR audio file; the result arrives in onActivityResult under
			// TAKE_AUDIO_CODE.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("audio/amr");
			startActivityForResult(intent, Fact_BottomPopwindow.TAKE_AUDIO_CODE);
		} else if (clk.getId() == R.id.pic_open_system) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			startActivityForResult(intent, Fact_BottomPopwindow.CAPTURE_CODE);
		} else if (clk.getId() == R.id.pic_open_location) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, Fact_BottomPopwindow.IMAGE_CODE);
		} else if (clk.getId() == R.id.video_open_system) {
			Intent intent = new Intent(
					MediaStore.ACTION_VIDEO_CAPTURE);
			// Asks the camera app for quality 1, a 768000-byte size limit and a 45-second duration
			// limit.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);
			startActivityForResult(intent, Fact_BottomPopwindow.TAKE_VIDEO_CODE);
		} else if (clk.getId() == R.id.video_open_location) {
			Intent it = new Intent(Intent.ACTION_GET_CONTENT);
			it.setType("video/*");
			// Wraps the picker in a chooser with no title.
			startActivityForResult(
					Intent.createChooser(it, null),
					Fact_BottomPopwindow.VIDEO_CODE);
		} else if (clk.getId() == R.id.top_back_btn) {
			new OtherUtil();
			OtherUtil.closeSoftInput(Fact_Revelation.this);
			finish();
		} else if (clk.getId() == R.id.location_img) { // 定位
			if (isLocationClick == false) {
				locationName.setText("");
				isLocationClick = true;
			} else {
				locationName.setText("");
				isLocationClick = false;
			}
		} else if (clk.getId() == R.id.img_up) {// 添加图片
			// The first press builds and shows the popup in "three" mode. A second press calls
			// showPopWin again and drops the reference, so the press after that builds a new one.
			if(popupWindow == null){
				popupWindow = new Fact_RevelationPopwindow(
						Fact_Revelation.this, "three");
				popupWindow.getPopWin();
				popupWindow.showPopWin();
			}
			else{
				popupWindow.showPopWin();
				popupWindow = null;
			}
		} else if (clk.getId() == R.id.video_up) { // 添加短视屏
			// Same toggle as the image button, using "two" mode.
			if(popupWindow == null){
				popupWindow = new Fact_RevelationPopwindow(
						Fact_Revelation.this, "two");
				popupWindow.getPopWin();
				popupWindow.showPopWin();
			}
			else{
				popupWindow.showPopWin();
				popupWindow = null;
			}
		} else if (clk.getId() == R.id.top_submit_btn) {
			// Submitting needs non-empty report text. The contact field may be empty or up to 30
			// characters; 31 or more is rejected with a toast.
			if (!OtherUtil.isFastDoubleClick()) { // 防抖动
				String svContent = revelationText.getText().toString(); // 验证录入长度
				String content = lxfs.getText().toString();
				if (svContent != null && !"".equals(svContent)) {
					if(!"".equals(content) && content.length() > 30){
						Toast.makeText(Fact_Revelation.this, "联系方式过长请重新输入", Toast.LENGTH_SHORT).show();
					}else{
						progressdialog = new ProgressDialog(
								Fact_Revelation.this);
						progressdialog.setMessage("正在上传");
						progressdialog.show();
						// Sent as a string, e.g. sortId 3 becomes "3".
						classid = String.valueOf(sortId);
						// Only the first two attachments are sent. With no attachments, filed is
						// null.
						filed = null;
						if (fileList.size() > 0) {
							if (fileList.size() == 1) {
								filed = new File[] { fileList.get(0) };
							} else {
								filed = new File[] { fileList.get(0),
										fileList.get(1) };
							}
						}
						// SubmitRevelation is an inner class of the service instance. The result
						// is posted to the Handler, which closes the progress dialog.
						revelationService.new SubmitRevelation(lgname,
								svContent, filed, classid, ispublic,content).execute();
					}
				} else {
					Toast.makeText(Fact_Revelation.this, "没有任何报料内容",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. Any exception inside is printed and swallowed, so
		// views changed before the failure stay as they are.
		if (resultCode == Activity.RESULT_OK) {
			try {
				// A gallery picture goes to index 0 so it stays ahead of any audio. Video is then
				// disabled.
				if (requestCode == Fact_BottomPopwindow.IMAGE_CODE) {
					// 载入相册
					Uri uri = data.getData();
					if (uri != null) {
						upfile.setVisibility(View.VISIBLE);
						img.setVisibility(View.VISIBLE);
						file = FileUtil.changeTheUri2File(this, uri);
						fileList.add(0, file);
						img_up.setVisibility(View.VISIBLE);
						BitmapFactory.Options options = Fact_BitmapUtil.getBitmapBounds(file.getPath());
						bitmap = BitmapFactory.decodeFile(file.getPath(),
								options);
						img.setImageBitmap(bitmap);
						up_video.setClickable(false);
					}
				} else if (requestCode == Fact_BottomPopwindow.CAPTURE_CODE) {
					// The camera returns only a thumbnail in the "data" extra, which is written as
					// a JPEG at quality 100 to a fixed path. If the file cannot be opened, the
					// thumbnail is hidden, and the panel is hidden too when no other file is
					// attached.
					if (resultCode == RESULT_OK) {
						Bundle extras = data.getExtras();
						if (extras == null) {
							return;
						}
						upfile.setVisibility(View.VISIBLE);
						img.setVisibility(View.VISIBLE);
						bitmap = (Bitmap) extras.get("data");
						img.setImageBitmap(bitmap);
						file = new File("/mnt/sdcard/Camera/");
						if (!file.exists()) {
							file.mkdirs();
						}
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(
									"/mnt/sdcard/Camera/pic.jpg");
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									fos);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							img.setVisibility(View.GONE);
							if (fileList.isEmpty()) {
								upfile.setVisibility(View.GONE);
							}
							return;
						} finally {
							// Flushes and closes the stream whether or not compression succeeded.
							try {
								if (fos != null) {
									fos.flush();
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// The same fixed path is used for every capture, so a new photo overwrites
						// the last one.
						File image = new File("/mnt/sdcard/Camera/pic.jpg");
						fileList.add(0, image);
						up_video.setClickable(false);
					}
				} else if (requestCode == Fact_BottomPopwindow.VIDEO_CODE) {
					if (resultCode == Activity.RESULT_OK) {
						// 载入相册
						Uri uri = data.getData();
						if (uri != null) {
							upfile.setVisibility(View.VISIBLE);
							video.setVisibility(View.VISIBLE);
							file = FileUtil.changeTheUri2File(this, uri);// 获取视频文件
							// Video is appended after any picture and blocks both picture and
							// audio.
							fileList.add(file);
							video_up.setVisibility(View.VISIBLE);
							video.setImageResource(R.drawable.ffac_play_video);
							up_img.setClickable(false);
							up_audio.setClickable(false);
						}
					}
				} else if (requestCode == Fact_BottomPopwindow.TAKE_VIDEO_CODE) {
					if (resultCode == Activity.RESULT_OK) {
						upfile.setVisibility(View.VISIBLE);
						video.setVisibility(View.VISIBLE);
						video.setImageResource(R.drawable.ffac_play_video);
						// Camera video uses the returned data URI directly, resolved through
						// FileUtil.
						file = FileUtil.changeTheUri2File(this, data.getData());// 获取视频文件
						fileList.add(file);
						up_img.setClickable(false);
						up_audio.setClickable(false);
					}

				} else if (requestCode == Fact_BottomPopwindow.TAKE_AUDIO_CODE) {
					if (resultCode == Activity.RESULT_OK) {
						// 载入音频
						Uri uri = data.getData();
						String str = uri.toString();
						System.out.println("-----url------>" + str);
						upfile.setVisibility(View.VISIBLE);// 设置上传控件为VISIBLE
						yinpin.setVisibility(View.VISIBLE);
						// Three URI forms are handled. For a file URI containing "sound_recorder",
						// the part after that marker is URL-decoded and appended to a fixed
						// recorder directory; e.g. ".../sound_recorder/rec%201.amr" gives "/rec
						// 1.amr". Other file URIs use their path, and content URIs go through
						// FileUtil.
						if (str.startsWith("file") && str.contains("sound_recorder")) {
							String[] sArray = str.split("sound_recorder");
							sArray[1] = Uri.decode(sArray[1]);
							file = new File(
									"/mnt/sdcard/MIUI/sound_recorder"
											+ sArray[1]);
						} else if (str.startsWith("file")) {
							file = new File(uri.getPath());
						} else {
							file = FileUtil.changeTheUri2File(this, uri);
						}
						// Only a resolved file is added to the list.
						if (file != null) {
							fileList.add(file);
						}
						up_video.setClickable(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (popupWindow != null) {
			popupWindow.changPopupWindow();
			popupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Set when an edit is rejected. It lets the watcher callbacks recognise the nested change
	 * caused by restoring the text.
	 */
	private boolean resetText;
	/**
	 * Cursor position and full text captured just before each user edit.
	 */
	private int cursorPos;
	private String tmp;
	/**
	 * matches() is applied to the inserted span. It accepts runs of two or more letters, digits,
	 * whitespace, ASCII punctuation or characters in the listed Unicode ranges, an @-domain, or
	 * one of the short literal alternatives.
	 */
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]|[\\s\\p{Punct}]|[\u2000-\u206F]|[\uFF00-\uFFEF]){2,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
			+ "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	/**
	 * Compiled once per activity instance and reused on every edit.
	 */
	private Pattern pattern = Pattern.compile(reg);
}
