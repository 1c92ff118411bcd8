/*
 * Shows a full-screen splash that steps through at most two images, three seconds apart, then
 * opens the usage guide on the first run or HomeTabActivity afterwards. onActivityCreated runs
 * findViewById, which loads the first-run flag, the SplashService and the views, and then
 * initView, which needs them: it reads the stored splash images, builds a main-thread Handler,
 * starts the image download and schedules the timer. Each timer tick posts a Runnable to that
 * Handler, which advances index and, past the last image, sends message 456 to cancel the timer
 * and navigate.
 */
package com.eldero.android.base.splash.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldero.android.application.control.activity.setting.HelpGuidActivity;
import com.eldero.android.application.jiangsu.activity.HomeTabActivity;
import com.eldero.android.base.splash.model.SplashService;
import com.eldero.android.jsgs.activity.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends Fragment {
	private View view;
	private ImageSwitcher splashback;
	public TextView filpin;
	protected Boolean first;
	/**
	 * Slideshow position: 0 shows the built-in drawable, 1 shows the first local image when one
	 * exists, and any other value ends the splash.
	 */
	private int index =0;
	/**
	 * Checked by every posted Runnable; false makes a tick return without advancing index.
	 */
	private boolean auto = true;
	private Handler handler;
	
	/**
	 * Replaced by a new Runnable on each timer tick, so onStop can only remove the latest one.
	 */
	private Runnable runable;
	
	private ArrayList<String> LocalPics = null;

	private boolean isFromLocal = false;

	private SplashService splashService;

	private SharedPreferences sharedPreferences;

	/**
	 * Created here so onDestroy and onDestroyView can cancel it even if initView never ran;
	 * initView replaces it with the timer it schedules.
	 */
	private Timer timer = new Timer();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = inflater.inflate(R.layout.splash, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// findViewById must run first, because initView uses the sharedPreferences, splashService
		// and splashback it sets.
		findViewById();
		initView();
	}

	@Override
	public void onStop() {
		handler.removeCallbacks(runable); // 停止闪屏滚动
		auto = false; // later ticks wait until the splash is shown again
		
		super.onStop();
	}

	@Override
	public void onDestroy() {
		timer.cancel(); // 闪屏被替换(如演示菜单)后计时器不再往已分离的界面发消息
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		timer.cancel(); // the splash is gone (replaced in the menu's host or left): no more ticks
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The timer keeps ticking while stopped, so the sequence carries on from the current index
		// at the first tick after resuming.
		auto = true;
	}

	private void findViewById() {
		// The key defaults to true, so a missing preferences entry counts as the first run.
		sharedPreferences = getActivity().getSharedPreferences("firstInto",
				getActivity().MODE_PRIVATE);
		first = sharedPreferences.getBoolean("first", true); // 是否第一次进入

		splashService = new SplashService(getActivity());

		filpin = (TextView) view.findViewById(R.id.splash_filpin); // 翻牌
		// Hidden at start; its click listener is still attached below.
		filpin.setVisibility(View.GONE);
		splashback = (ImageSwitcher) view.findViewById(R.id.splash_bgimg); // 背景图

		// Both views the ImageSwitcher alternates between fill the frame and are center-cropped.
		splashback.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView img = new ImageView(getActivity());
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				img.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				return img;
			}
		});
		filpin.setOnClickListener(filpinOnClickListener);

	}

	// 下载内置图片下载离线模式图片
	@SuppressLint("HandlerLeak")
	private void initView() {

		// 获取本地图片
		LocalPics = splashService.getsplashImages();
		// 是否有本地图片
		if(LocalPics!=null && LocalPics.size()>0){
			// getsplashImages returns a non-empty list only when the splash folder holds exactly
			// three files.
			isFromLocal=true;
		}else{
			isFromLocal=false;
		}
		// Created on the thread calling onActivityCreated, the main thread, so Runnables posted
		// from the timer thread can update views.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 123) {
					// Message 123 comes from a successful download; the service appends to one
					// list and returns that same list, so paths from the earlier call stay at the
					// front.
					LocalPics = splashService.getsplashImages();
					isFromLocal=true;
				}
				if (msg.what == 456) {
						auto = false;

						timer.cancel(); // 结束计时器

						// On the first run the usage guide opens (it goes on to HomeTabActivity) and
						// the flag is stored; later runs open HomeTabActivity straight.
						if (first) {
							first = false;
							// commit writes synchronously, so the flag is stored before the
							// activity finishes.
							sharedPreferences.edit().putBoolean("first", false).commit();
							Intent i1 = new Intent(getActivity(),
									HelpGuidActivity.class);
							i1.putExtra("from", "splash");
							startActivity(i1);
							// Finishing the host keeps Back from returning to the splash.
							getActivity().finish();

						} else {

							Intent i2 = new Intent(getActivity(),
									HomeTabActivity.class);
							startActivity(i2);
							getActivity().finish();

						}
					}
				super.handleMessage(msg);
			}
		};
		// 开始下载图片
		splashService.downloadImages( handler,sharedPreferences);

		final int[] ProjectPics = { R.drawable.splash };

		timer = new Timer();
		// The first tick runs at once, then every 3000 ms on the timer's background thread, which
		// only posts work to handler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 多图片滚动
				runable = new Runnable() {
					@Override
					public void run() {

						if (!auto) {
							return;
						}
						if (index == 0) {
							splashback.setImageResource(ProjectPics[0]);
						} else if (isFromLocal && LocalPics != null && LocalPics.size() > 0
								&& index == 1) {
							splashback.setImageURI(Uri.parse(LocalPics
									.get(0)));
						} else {
							// Example with local images: ticks at 0, 3 and 6 s show the drawable
							// (index 0 to 1), the first local image (1 to 2), then send 456;
							// without local images the 3 s tick already sends 456.
							Message msg = new Message();
							msg.what=456;
							handler.sendMessage(msg);
							// Reset to 0 and then raised to 1 by the increment below; the timer is
							// cancelled once 456 is handled.
							index=0;
						}
	
						// Animations set after the image change take effect on the next switch.
						splashback.setInAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.activity_in));
						splashback.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.activity_out));

						index++;


					}

				};

				handler.post(runable);
			}

		}, 0, 3000);

	}

	// 从SD卡加载图片
	public static Bitmap getLoacalBitmap(String url) {
		// Decodes the file at url; returns null when it can't be opened or decoded.
		Bitmap bitmap = null;
		FileInputStream fis;
		try {
			fis = new FileInputStream(url);
			 bitmap= BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	// 翻牌事件
	public android.view.View.OnClickListener filpinOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stops the slideshow and goes straight to HomeTabActivity, skipping the guide and
			// leaving the first-run flag unchanged; the timer is cancelled as the fragment is torn
			// down.
			auto = false;

			Intent i2 = new Intent(getActivity(), HomeTabActivity.class);
			startActivity(i2);
			getActivity().finish();

		}
	};

}
