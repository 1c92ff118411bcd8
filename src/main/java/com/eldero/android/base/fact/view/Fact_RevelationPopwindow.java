/*
 * Shows a popup of one or two buttons at the bottom-left of the window and, depending on the flag,
 * turns a tap into a sound recorder, image picker or camera intent started for a result. getPopWin
 * must run before showPopWin, because it inflates the content and finds the anchor layout.
 * showPopWin toggles the window open and closed, and changPopupWindow closes it only while it is
 * showing.
 */
package com.eldero.android.base.fact.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.jsgs.activity.R;

public class Fact_RevelationPopwindow implements View.OnClickListener {
	
	private View view;
	private Activity activity;
	private PopupWindow popWin;
	private RelativeLayout layout;
	private Button btn1,btn2;
	private String flag;
	
	public static int IMAGE_CODE = 0;//相册
	public static int CAPTURE_CODE = 1;//摄像头
	public static int TAKE_AUDIO_CODE = 2;//录音
	
	public Fact_RevelationPopwindow(Activity activity,String flag) {
		this.activity = activity;
		this.flag = flag;
	}
	
	public void getPopWin(){
		view = activity.getLayoutInflater().inflate(R.layout.fact_revelation_popwin,null);
		layout = (RelativeLayout) activity.findViewById(R.id.top);
		
		btn1 = (Button) view.findViewById(R.id.btn1);
		btn2 = (Button) view.findViewById(R.id.btn2);
		// For "two" only btn1 stays, as the recording option. Flags other than two or three keep
		// the button text from the layout.
		if("two".equals(flag)){//录音
			btn2.setVisibility(View.GONE);
			btn1.setText("录音");
		}else if("three".equals(flag)){//照相
			btn1.setText("打开相册");
			btn2.setText("拍照");
		}
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}
	
	public void showPopWin(){
		if(popWin == null){
			popWin = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			popWin.setAnimationStyle(R.style.AppBaseTheme);
			popWin.showAtLocation(layout, Gravity.BOTTOM|Gravity.LEFT, 0, 0);
		}else{
			popWin.dismiss();
			popWin = null;
		}
	}
	public void changPopupWindow(){
		if(popWin != null && popWin.isShowing()){
			popWin.dismiss();
			popWin = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		if(v.getId() == R.id.btn1){// 录音、打开相册
			if("two".equals(flag)){//录音
				// The recorder intent names the system sound recorder class explicitly, so it is
				// started only when that package is reported installed. Otherwise a toast says
				// that no recording device was found.
				boolean CheckInstall = new Fact_CheckIsInstallSomeApp().checkSomeApp(activity,"com.android.soundrecorder");
				if(CheckInstall){
					intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("audio/amr");
					intent.setClassName("com.android.soundrecorder",
					                "com.android.soundrecorder.SoundRecorder");
					// This request code is Fact_BottomPopwindow's TAKE_AUDIO_CODE (5), not this
					// class's TAKE_AUDIO_CODE (2), so the host activity receives this result under
					// 5.
					activity.startActivityForResult(intent, Fact_BottomPopwindow.TAKE_AUDIO_CODE);
				}else{
					Toast.makeText(activity, "未检测到录音设备", Toast.LENGTH_SHORT).show();
				}
			}else if("three".equals(flag)){
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, IMAGE_CODE);
			}
		}else if(v.getId() == R.id.btn2){
			if("three".equals(flag)){//照相
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //照相的Action  
				activity.startActivityForResult(intent, CAPTURE_CODE);
			}
		}
	}
}
