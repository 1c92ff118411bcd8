/*
 * Builds a bottom popup with two text options whose labels and actions depend on the flag given at
 * construction, and turns a tap into a system picker or capture intent started for a result on the
 * host activity. getPopWin must run first, because it inflates the popup content, finds the anchor
 * layout in the activity and wires both options to onClick. showPopWin then toggles the window
 * open and closed, while changPopupWindow closes it only when it is showing. Results reach the
 * activity's onActivityResult under the static request codes declared here.
 */
package com.eldero.android.base.fact.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsgs.activity.R;

public class Fact_BottomPopwindow implements View.OnClickListener {
	
	private View view;
	private Activity activity;
	private PopupWindow popWin;
	private LinearLayout layout;
	private TextView text1,text2;
	private RelativeLayout rl;
	private String flag;
	
	/**
	 * Request codes passed to startActivityForResult, through which the host activity tells the
	 * results apart, so each value must stay distinct from the others.
	 */
	public static int IMAGE_CODE = 0;//相册
	public static int CAPTURE_CODE = 1;//摄像头
	public static int VIDEO_CODE = 2;//视频库
	public static int TAKE_VIDEO_CODE = 3;//拍视频
	public static int AUDIO_CODE = 4;//录音
	public static int TAKE_AUDIO_CODE = 5;//拍摄音频
	
	public Fact_BottomPopwindow(Activity activity,String flag) {
		this.activity = activity;
		this.flag = flag;
	}
	
	public void getPopWin(){
		view = activity.getLayoutInflater().inflate(R.layout.fact_bottom_popwin,null);
		layout = (LinearLayout) activity.findViewById(R.id.revelation_bottom);
		
		text1 = (TextView) view.findViewById(R.id.open_location);//打开相册
		text2 = (TextView) view.findViewById(R.id.open_system);//打开摄像头
		rl = (RelativeLayout) view.findViewById(R.id.location);
		// For "two" the row holding the first option is hidden, leaving only the second option,
		// relabelled for recording. Flags other than two, three or four keep the labels from the
		// layout.
		if("two".equals(flag)){//录音
			rl.setVisibility(View.GONE);
			text2.setText("录音");
		}else if("three".equals(flag)){//照相
			text1.setText("在相册中选择");
			text2.setText("拍照");
		}else if("four".equals(flag)){//视频
			text1.setText("在视频库中选择");
			text2.setText("拍视频");
		}
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
	}
	
	public void showPopWin(){
		// Only the first call creates and shows the window. A call while popWin is set dismisses
		// it and clears the reference.
		if(popWin == null){
			popWin = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// With bottom gravity the y offset lifts the window by the anchor layout's height, so
			// it opens above that layout instead of covering it.
			popWin.showAtLocation(layout, Gravity.BOTTOM|Gravity.LEFT, 0, layout.getHeight());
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
		if(v.getId() == R.id.open_location){// 在相册中选择、在视频库中选择
			if("three".equals(flag)){
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, IMAGE_CODE);
			}else if("four".equals(flag)){
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				Intent wrapperIntent = Intent.createChooser(intent, null);
				activity.startActivityForResult(wrapperIntent, VIDEO_CODE);
			}
		}else if(v.getId() == R.id.open_system){
			if("two".equals(flag)){//录音
				new Fact_CheckIsInstallSomeApp().checkSomeApp(activity,"com.android.soundrecorder");
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("audio/amr");
				activity.startActivityForResult(intent, TAKE_AUDIO_CODE);
			}else if("three".equals(flag)){//照相
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //照相的Action  
				activity.startActivityForResult(intent, CAPTURE_CODE);
			}else if("four".equals(flag)){//视频
				intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// Quality 1 requests high quality. The size limit is in bytes and the duration
				// limit in seconds, so recording stops at 768000 bytes (750 KB) or 45 seconds,
				// whichever comes first.
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                // 限制视频录制文件大小
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000);

                //限制视频录制时间
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);//单位秒
				activity.startActivityForResult(intent, TAKE_VIDEO_CODE);
			}
		}
	}
}
