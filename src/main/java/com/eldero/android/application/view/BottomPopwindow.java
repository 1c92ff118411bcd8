/*
 * Shows a bottom popup whose labels depend on a mode string and, on a tap, launches a picker or
 * capture activity for a result. getPopWin must run first, because it inflates the popup view and
 * looks up the anchor; showPopWin then toggles the popup. The activity receives the result under
 * one of the public request codes. The _W codes replace the plain ones when fromwhere is
 * "WebViewHuDong". Images and audio have both variants, while video always uses the plain codes.
 */
package com.eldero.android.application.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.activity.method.CheckIsInstallSomeApp;
import com.eldero.android.jsgs.activity.R;

public class BottomPopwindow implements OnClickListener{
	public static int IMAGE_CODE = 0;   //打开相册
	public static int CAPTURE_CODE = 1; //摄像头拍照
	public static int VIDEO_CODE=2;//视屏
	public static int TAKE_VIDEO_CODE=3;//拍摄视屏
	public static int AUDIO_CODE=4;//录音
	public static int TAKE_AUDIO_CODE=5;//录音
	public static int CAPTURE_CODE_W = 206; //摄像头拍照
	public static int IMAGE_CODE_W = 207;   //打开相册
	public static int TAKE_AUDIO_CODE_W=208;//录音
	
	
	private LinearLayout layout; //绑定popupwindow的View
	private PopupWindow popWin;
	private Activity activity;
	/**
	 * Mode string: "two" is audio recording, "three" is images, "four" is video; any other value
	 * keeps the layout's own labels and makes the two action rows do nothing.
	 */
	private String flag;
	/**
	 * Only the value "WebViewHuDong" changes behaviour, by switching image and audio requests to
	 * the _W codes.
	 */
	private String fromwhere;
	
	private TextView text1; //打开相册
	private TextView text2; //打开相机
	private TextView text3; //退出
	private View view;
	private RelativeLayout rl;
	
	public BottomPopwindow(Activity activity,String flag,String fromwhere) {
		this.activity = activity;
		System.out.println("activity========"+activity);
		this.flag = flag;
		this.fromwhere=fromwhere;
	}
	
	/**
	 * 初始化视图
	 */
	public void getPopWin() {
		// The view is inflated without a parent, so the PopupWindow built in showPopWin becomes
		// its only container.
		view = activity.getLayoutInflater().inflate(R.layout.bottom_popwin, null);
		// The anchor comes from the activity's own layout, not from the popup, so that activity
		// must contain revelation_bottom or showPopWin fails.
		layout = (LinearLayout)activity.findViewById(R.id.revelation_bottom);
		text1 = (TextView)view.findViewById(R.id.open_location);
		text2 = (TextView)view.findViewById(R.id.open_system);
		text3= (TextView)view.findViewById(R.id.open_exit);
		rl=(RelativeLayout)view.findViewById(R.id.location);
		// In "two" mode the first row, rl, is hidden, so only the text2 row (recording) and the
		// exit row stay visible.
		if("two".equals(flag)){//录音
			rl.setVisibility(View.GONE);
			text2.setText("录音");
		}else if("three".equals(flag)){//打开相册照相
			text1.setText("在相册中选择");
			text2.setText("拍照");
		}else if("four".equals(flag)){
			text1.setText("在视频库中选择");
			text2.setText("拍视频");
			
		}
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
	}
	
	/**
	 * 显示/隐藏popwindow
	 */
	public void showPopWin() {
		// Shows while popWin is null; otherwise dismisses it and clears popWin.
		if (popWin == null) {
			// The popup spans the full width and wraps its height; it is placed at the bottom-left
			// with a y offset equal to the anchor's height.
			popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			//设置显示的位置
			popWin.showAtLocation(layout, Gravity.BOTTOM|Gravity.LEFT, 0, layout.getHeight());
		}else {	
			popWin.dismiss();
			popWin = null;
		}
		
	}
	
	/**
	 * 关闭popupwindow
	 */
	public void changPopupWindow(){
		// The isShowing check lets this be called when no popup exists; clearing popWin keeps
		// showPopWin's toggle in step.
		if(popWin!=null&&popWin.isShowing()){
			popWin.dismiss();
			popWin = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each row's action also depends on flag, so a row tapped in a mode it does not handle
		// falls through to break without effect.
		switch (v.getId()) {
		case R.id.open_location:
			if("three".equals(flag)){
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);      
				intent.setType("image/*");   
				if("WebViewHuDong".equals(fromwhere)){
					activity.startActivityForResult(intent, IMAGE_CODE_W); //打开相册
				}else{
					activity.startActivityForResult(intent, IMAGE_CODE); //打开相册
				}
			}else if("four".equals(flag)){
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
				intent.setType("video/*");  	
				// The chooser wraps the video picker; this path has no _W variant and always
				// reports VIDEO_CODE.
				Intent intentAll= Intent.createChooser(intent, null);
				activity.startActivityForResult(intentAll,VIDEO_CODE);
		    }
			break;
		case R.id.open_system:
			if("two".equals(flag)){
				// Recording needs the system sound recorder package, so its presence is checked
				// before an explicit component is targeted.
				CheckIsInstallSomeApp check=new CheckIsInstallSomeApp();
				boolean b=check.checkSomeApp(activity, "com.android.soundrecorder");
				if(b){
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
		            intent.setType("audio/amr");
		            intent.setClassName("com.android.soundrecorder","com.android.soundrecorder.SoundRecorder");
	            	if("WebViewHuDong".equals(fromwhere)){
	            		activity.startActivityForResult(intent, TAKE_AUDIO_CODE_W);
	            	}else{
	            		activity.startActivityForResult(intent, TAKE_AUDIO_CODE);
	            	}
				}else{
					// A duration of 0 equals Toast.LENGTH_SHORT.
					Toast.makeText(activity,"未检测到录音设备" , 0).show();
				}
			}else if("three".equals(flag)){
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if("WebViewHuDong".equals(fromwhere)){
					activity.startActivityForResult(intent, CAPTURE_CODE_W); //打开相机
				}else{
					activity.startActivityForResult(intent, CAPTURE_CODE); //打开相机
				}
			}else if("four".equals(flag)){
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);  
				// Quality 1 asks for high quality. The size cap is 750 * 1024 = 768,000 bytes, and
				// the duration cap is 45 seconds.
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024);//文件大小  
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,45);//45秒  
				// Video capture, like video picking, reports only the plain code, TAKE_VIDEO_CODE
				// (3), regardless of fromwhere.
				activity.startActivityForResult(intent, TAKE_VIDEO_CODE); 
	            
			}
			break;
		case R.id.open_exit:
			// This dismisses and clears popWin, so the next showPopWin call shows the popup again.
			popWin.dismiss();
			popWin = null;
			break;
		}

	}

}
