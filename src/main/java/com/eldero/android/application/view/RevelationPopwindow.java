/*
 * A popup with two buttons that starts an audio recorder, an image picker or the camera for a
 * result, depending on a mode string. getPopWin must run before showPopWin, because it inflates
 * the view and finds the anchor in the activity. showPopWin toggles the popup with an animation,
 * and changPopupWindow closes it only if it is showing. There is no exit button here, so the
 * caller has to close the popup with one of these two methods.
 */
package com.eldero.android.application.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eldero.android.jsgs.activity.R;

public class RevelationPopwindow implements OnClickListener{
	public static int IMAGE_CODE = 0;   //打开相册
	public static int CAPTURE_CODE = 1; //摄像头拍照
	public static int TAKE_AUDIO_CODE=2;//录音
	
	private RelativeLayout layout; //绑定popupwindow的View
	private PopupWindow popWin;
	private Activity activity;
	private String flag;
	
	private Button btn1; //打开相册
	private Button btn2; //打开相机
	private View view;
	
	public RevelationPopwindow(Activity activity,String flag) {
		this.activity = activity;
		this.flag = flag;
	}
	
	/**
	 * 初始化视图
	 */
	public void getPopWin() {
		view = activity.getLayoutInflater().inflate(R.layout.revelation_popwin, null);
		// The anchor is taken from the activity's layout; only its window matters, because the
		// popup sits at the bottom-left with no offset.
		layout = (RelativeLayout)activity.findViewById(R.id.top);
		btn1 = (Button)view.findViewById(R.id.btn1);
		btn2 = (Button)view.findViewById(R.id.btn2);
		// In "two" mode only btn1 remains, relabelled for recording.
		if("two".equals(flag)){//录音
			btn2.setVisibility(View.GONE);
			btn1.setText("录音");
		}else if("three".equals(flag)){//打开相册照相
			btn1.setText("打开相册");
			btn2.setText("拍照");
		}
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}
	
	/**
	 * 显示/隐藏popwindow
	 */
	public void showPopWin() {
		// Shows while popWin is null; otherwise dismisses it and clears popWin.
		if (popWin == null) {
			// Unlike BottomPopwindow, this popup uses PopupAnimation and no vertical offset.
			popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 设置动画
			popWin.setAnimationStyle(R.style.PopupAnimation);
			//设置显示的位置
			popWin.showAtLocation(layout, Gravity.BOTTOM|Gravity.LEFT, 0, 0);
		} else {	
			popWin.dismiss();
			popWin = null;
		}
	}
	
	/**
	 * 关闭popupwindow
	 */
	public void changPopupWindow(){
		if(popWin!=null&&popWin.isShowing()){
			popWin.dismiss();
			popWin = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			if("two".equals(flag)){
				Intent in3 = new Intent("android.provider.MediaStore.RECORD_SOUND");
				// The result comes back under BottomPopwindow.TAKE_AUDIO_CODE, which is 5, not
				// under this class's TAKE_AUDIO_CODE, which is 2.
				activity.startActivityForResult(in3, BottomPopwindow.TAKE_AUDIO_CODE);
			}else if("three".equals(flag)){
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);      
				intent.setType("image/*");   
				activity.startActivityForResult(intent, IMAGE_CODE); //打开相册
			}
			break;
		case R.id.btn2:
			// btn2 acts only in "three" mode; in any other mode it does nothing.
			if("three".equals(flag)){
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				activity.startActivityForResult(intent, CAPTURE_CODE); //打开相机
			}
			break;
		}

	}
}
