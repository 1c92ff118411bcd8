/*
 * Reads and sets screen brightness on a 10 to 255 scale and keeps a SeekBar in step.
 * screenBrightness_check switches automatic brightness to manual and shows the stored level;
 * setScreenBritness applies a value to the window and to the system setting.
 */
package com.eldero.android.application.view;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * 屏幕亮度调节
 *
 */
public class ChangeLightUtil {

	private Activity activity;
	private SeekBar seekBar;
	
	public ChangeLightUtil(Activity activity,SeekBar seekBar) {
		this.activity =activity;
		this.seekBar=seekBar;
		
	}
	
	/**
	 * 判断是否开启了自动亮度调节
	 */
	public void screenBrightness_check(){
		// Only an automatic mode is changed; a missing mode setting is logged, and the current
		// level is still read below.
		try {
			if(Settings.System.getInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
				//开启了自动调节
				Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		//获取当前亮度
		int brightness=Settings.System.getInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,255);
		seekBar.setProgress(brightness);
	}
	
	/**
	 * 设置亮度
	 * @param brightness 亮度值，限制在10到255之间
	 */
	public void setScreenBritness(int brightness){
		// Clamping example: 300 becomes 255 and 3 becomes 10, so the window value stays between
		// 10/255 ≈ 0.039 and 1.0.
		if(brightness<10){
			brightness=10;
		}
		if(brightness>255){
			brightness=255;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
		lp.screenBrightness = Float.valueOf(brightness / 255f);  
	    activity.getWindow().setAttributes(lp); 

	    // Writing the system setting as well keeps the level after the window closes and matches
	    // what screenBrightness_check reads back.
	    Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness); 
	    
	    seekBar.setProgress(brightness);	
	}

}
