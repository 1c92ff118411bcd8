/*
 * Hosts a two-tab pager: a public list tab, and a second tab that shows either a login prompt or
 * the user's own list. It also has upload buttons that open picker popups and pass the chosen
 * media on to Fact_Revelation. onActivityCreated must call findView, initView, prepareParams,
 * chagePager and Pagers in that order, because each step uses the views, titles or adapter made by
 * the step before it. Loginname is read from UserDao, gates the upload buttons and picks the
 * second tab's fragment. The category list arrives later through a Handler and is sent along with
 * every Fact_Revelation launch.
 */
package com.eldero.android.base.fact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.fact.model.FactService;
import com.eldero.android.base.fact.model.FactSortsEntity;
import com.eldero.android.base.fact.view.Fact_BottomPopwindow;
import com.eldero.android.base.user.activity.UserPlatformLogin;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.viewpagerindicator.TabPageIndicator;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.OpenUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FactHomeFragment extends Fragment implements OnClickListener {

	protected Fragment fragment;
	private View root;
	protected Bundle args;
	/**
	 * Static, so every instance shares it. findView recreates it and prepareParams fills it, and
	 * its size is the tab count.
	 */
	protected static ArrayList<String> TITLE;
	protected TabPageIndicator indicator;
	protected ArrayList<String> datalist;
	protected FragmentStatePagerAdapter adapter;
	/**
	 * Static single slot shared by all instances. Setting a new listener replaces the old one, and
	 * it is told the index of each newly selected page.
	 */
	protected static onPositionChangedListener monPositionChangedListener;
	protected Button back;
	protected ImageView bls, bls1, bls2, bls3;
	private String from;
	/**
	 * Set by bls1, bls2 or bls3 before a picker popup opens, then sent as the "upType" extra once
	 * a result comes back.
	 */
	private String upType;// 发布类型
	/**
	 * Null or empty means no user is logged in. It is read in findView and again on every
	 * onResume.
	 */
	private String Loginname;// 登录用户
	private RelativeLayout audio_popview, pic_popview, video_popview;
	private TextView video_open_system, video_open_location, pic_open_system,
			pic_open_location, audio_open_system;
	protected TextView top_text;
	private FactService revelationService;
	/**
	 * Stays the empty list created here until the Handler receives its reply. Whatever it holds at
	 * that moment is sent with each launch.
	 */
	private ArrayList<FactSortsEntity> sortList = new ArrayList<FactSortsEntity>();// 分类列表数据
	private ViewPager pager;
	/**
	 * Holds the first nonzero pixel offset seen during a drag. It is reset to 0 when scrolling
	 * goes idle.
	 */
	private int max = 0;
	private Handler handler;
	/**
	 * Cleared at the start of each RESULT_OK result, so it holds at most the one file from that
	 * result.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();// 发布的文件list

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating through a themed clone gives the indicator in fact_home the StyledIndicators
		// style.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		LayoutInflater localInflater = inflater
				.cloneInContext(contextThemeWrapper);
		root = localInflater.inflate(R.layout.fact_home, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		findView();
		initView();
		prepareParams();
		chagePager();
		Pagers();
	}

    /**
     * Opens the side menu only when the host activity is a SlideMenuActivity, and does nothing
     * otherwise. Both the back button and the edge drag detected in the page listener end up here.
     */
    public void showhomemenu() {
		if (getActivity() instanceof SlideMenuActivity) {
			((SlideMenuActivity) getActivity()).showMenu();
		}
    }


	private void findView() {
		// Recreated on each view creation because prepareParams appends two titles each time.
		// Without this, a recreated fragment would end up with four tabs.
		TITLE = new ArrayList<String>();
		datalist = new ArrayList<String>();
		back = (Button) root.findViewById(R.id.top_back_btn);
		bls = (ImageView) root.findViewById(R.id.bls);
		bls1 = (ImageView) root.findViewById(R.id.bls1);
		bls2 = (ImageView) root.findViewById(R.id.bls2);
		bls3 = (ImageView) root.findViewById(R.id.bls3);
		audio_popview = (RelativeLayout) root.findViewById(R.id.audio_popview);
		pic_popview = (RelativeLayout) root.findViewById(R.id.pic_popview);
		video_popview = (RelativeLayout) root.findViewById(R.id.video_popview);
		pic_open_system = (TextView) root.findViewById(R.id.pic_open_system);
		pic_open_location = (TextView) root
				.findViewById(R.id.pic_open_location);
		video_open_system = (TextView) root
				.findViewById(R.id.video_open_system);
		video_open_location = (TextView) root
				.findViewById(R.id.video_open_location);
		audio_open_system = (TextView) root
				.findViewById(R.id.audio_open_system);
		top_text = (TextView) root.findViewById(R.id.top_title_txt);

		userDao = new UserDao(getActivity());
		uesrentity = new UserInfoEntity();
		uesrentity = userDao.queryUserInfo();// 用户登录
		if (uesrentity != null) {
			Loginname = uesrentity.getUserName();
		}
	}

	private UserDao userDao;
	private UserInfoEntity uesrentity;

	/**
	 * 初始化数据，发布接口
	 */
	public void initView() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Only messages whose what is 123 replace sortList, and all others are ignored.
				// The cast expects obj to be an ArrayList of FactSortsEntity.
				if (msg.what == 123) {
					sortList = (ArrayList<FactSortsEntity>) msg.obj;
				}
			}
		};
		// 获取上报信息分类方法
		revelationService = new FactService(getActivity(), handler);
		// The request's reply comes back through the handler above rather than as a return value.
		revelationService.GetSOrtList();

	}

	/**
	 * Needs the adapter built by chagePager. When "from" is "own", it starts on the second tab.
	 */
	public void Pagers() {
		pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		if ("own".equals(from)) {// 带参数跳转
			indicator.setCurrentItem(1);
		}
		// Installs the same handling as indicatorListener, so the listener set here is the one in
		// effect after Pagers returns.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(arg0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1,
					int changepagetag) {
				// On the first page, dragging toward the previous page cannot move anything, so
				// every offset stays 0 and max stays 0.
				if (max == 0) {
					max = Math.max(max, changepagetag);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 is idle. Example: on tab 0 the user drags right, and no offset is
				// reported. When scrolling settles, max is 0 and the current item is 0, so back is
				// clicked and the side menu opens.
				if (arg0 == 0) {
					if (max == 0 && pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});
	}

	/**
	 * Forwards page selection to the static listener and opens the side menu on an edge drag. It
	 * uses the same logic as the listener in Pagers.
	 */
	public void indicatorListener() {
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(arg0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1,
					int changepagetag) {
				if (max == 0) {
					max = Math.max(max, changepagetag);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (arg0 == 0) {
					if (max == 0 && pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});
	}

	/**
	 * Must run before Pagers, which hands this adapter to the pager.
	 */
	public void chagePager() {
		adapter = new TabPager(getChildFragmentManager());
	}

	public static interface onPositionChangedListener {
		public void positionSelected(int position);
	}

	/**
	 * Static, so it can be called before any instance exists.
	 */
	public static void setonPositionChangedListener(
			onPositionChangedListener poslisitem) {
		monPositionChangedListener = poslisitem;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume so that a login finished in UserPlatformLogin takes effect when
		// the user returns here. If no user is found, Loginname is cleared. A changed login rebuilds
		// the tabs, so the second tab follows it.
		String oldLoginname = Loginname;
		userDao = new UserDao(getActivity());
		uesrentity = new UserInfoEntity();
		uesrentity = userDao.queryUserInfo();
		if (uesrentity != null) {
			Loginname = uesrentity.getUserName();
		} else {
			Loginname = null;
		}
		if (!TextUtils.equals(oldLoginname, Loginname)) {
			adapter.notifyDataSetChanged();
		}
		if (!TextUtils.isEmpty(Loginname)) {
			if (Fact_Content.isback) {
				if (Fact_Revelation.reveisback) {
				}
			}
		}

		// Each resume starts with all three picker popups closed, including after returning from a
		// picker or the login screen.
		audio_popview.setVisibility(View.GONE);// 隐藏管理操作
		pic_popview.setVisibility(View.GONE);// 隐藏上报操作
		video_popview.setVisibility(View.GONE);// 隐藏上报操作
	}

	/**
	 * Requires arguments carrying "from" and "title"; a fragment created without arguments fails
	 * on the next line. "from" picks the starting tab and is also sent as the "top_text" extra.
	 */
	public void prepareParams() {
		Bundle arguments = getArguments();
		from = arguments.getString("from");
		top_text.setText(arguments.getString("title"));
		top_text.setTextColor(Color.parseColor("#ffffff"));// 文字颜色
		// 按钮
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showhomemenu();
			}
		});
		bls.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty or null Loginname opens the login screen instead of the publish screen.
				if ("".equals(Loginname) || Loginname == null) {
					Intent intent = new Intent(getActivity(),
							UserPlatformLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							Fact_Revelation.class);
					intent.putExtra("sortList", sortList);
					startActivity(intent);
				}
			}
		});
		bls1.setOnClickListener(this);
		bls2.setOnClickListener(this);
		bls3.setOnClickListener(this);
		pic_open_system.setOnClickListener(this);
		pic_open_location.setOnClickListener(this);
		video_open_system.setOnClickListener(this);
		video_open_location.setOnClickListener(this);
		audio_open_system.setOnClickListener(this);

		// The insertion order fixes the tab positions: the first title is tab 0 and the second is
		// tab 1.
		TITLE.add("大家的爆料");
		TITLE.add("我的爆料");
	}

	class TabPager extends FragmentStatePagerAdapter {

		private FragmentManager fm;

		public TabPager(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		/**
		 * Because every page reports as changed, notifyDataSetChanged in onResume rebuilds both
		 * pages. That is how tab 1 swaps between FactLogin and FactMySelfInfoList.
		 */
		@Override
		public int getItemPosition(Object object) {
			return -2;// POSITION_NONE
		}

		/**
		 * Stores the new page in the outer fragment field and returns it.
		 */
		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				fragment = new FactPublicInfolist();
				fragment.setArguments(getArguments()); // the list reads its "title" (its own top bar stays hidden here)
			} else if (position == 1) {
				// Rechecked on every rebuild, so logging in or out changes which fragment tab 1
				// shows.
				if (TextUtils.isEmpty(Loginname)) {
					fragment = new FactLogin();
				} else {
					fragment = new FactMySelfInfoList();
				}
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// getCount returns TITLE.size(), so with two titles positions 0 and 1 map to
			// themselves.
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			return TITLE.size();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.audio_open_system:// 录音
			// The recorder activity is launched by explicit class name only when checkSomeApp
			// returns true. Otherwise a short toast is shown.
			if (new OpenUtil(getActivity()).checkSomeApp(getActivity(),
					"com.android.soundrecorder")) {
				Intent intentAudio = new Intent(
						Intent.ACTION_GET_CONTENT);
				intentAudio.setType("audio/amr");
				intentAudio.setClassName("com.android.soundrecorder",
						"com.android.soundrecorder.SoundRecorder");
				startActivityForResult(intentAudio,
						Fact_BottomPopwindow.TAKE_AUDIO_CODE);
			} else {
				Toast.makeText(getActivity(), "未检测到录音设备", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.video_open_system:// 视频
            Intent intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 is MediaStore's high-quality setting. The size limit is 750 × 1024 =
            // 768000 bytes and the duration limit, in seconds, is 45 s.
            intentVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intentVideo.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024);
            intentVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);
            startActivityForResult(intentVideo, Fact_BottomPopwindow.TAKE_VIDEO_CODE);
			break;
		case R.id.video_open_location:// 本地视频
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("video/*");
			startActivityForResult(
					Intent.createChooser(intent, null),
					Fact_BottomPopwindow.VIDEO_CODE);
			break;
		case R.id.pic_open_system:// 相机
			Intent photoIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(photoIntent,
					Fact_BottomPopwindow.CAPTURE_CODE);
			break;
		case R.id.pic_open_location:// 本地图片
			Intent intent_ = new Intent(Intent.ACTION_GET_CONTENT);
			intent_.setType("image/*");
			startActivityForResult(intent_,
					Fact_BottomPopwindow.IMAGE_CODE);
			break;
		case R.id.bls1:// 上传照片
			if ("".equals(Loginname) || Loginname == null) {
				Intent intentLogin = new Intent(getActivity(),
						UserPlatformLogin.class);
				startActivity(intentLogin);
			} else {
				upType = "audio";
				// Each of bls1, bls2 and bls3 toggles its own popup and hides the other two, so at
				// most one popup is open.
				if (pic_popview.isShown()) {
					pic_popview.setVisibility(View.GONE);
				} else {
					pic_popview.setVisibility(View.VISIBLE);
				}
				audio_popview.setVisibility(View.GONE);// 隐藏管理操作
				video_popview.setVisibility(View.GONE);// 隐藏管理操作
			}
			break;
		case R.id.bls2:// 上传视频图片
			if ("".equals(Loginname) || Loginname == null) {
				Intent intentLogin = new Intent(getActivity(),
						UserPlatformLogin.class);
				startActivity(intentLogin);
			} else {
				upType = "videopic";
				if (video_popview.isShown()) {
					video_popview.setVisibility(View.GONE);
				} else {
					video_popview.setVisibility(View.VISIBLE);
				}
				audio_popview.setVisibility(View.GONE);// 隐藏管理操作
				pic_popview.setVisibility(View.GONE);// 隐藏管理操作
			}
			break;
		case R.id.bls3:// 上传音频
			if ("".equals(Loginname) || Loginname == null) {
				Intent intentLogin = new Intent(getActivity(),
						UserPlatformLogin.class);
				startActivity(intentLogin);
			} else {
				upType = "audiopic";
				if (audio_popview.isShown()) {
					audio_popview.setVisibility(View.GONE);
				} else {
					audio_popview.setVisibility(View.VISIBLE);
				}
				pic_popview.setVisibility(View.GONE);// 隐藏管理操作
				video_popview.setVisibility(View.GONE);// 隐藏管理操作
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// A cancelled or failed result changes nothing: fileList keeps its old content and no
			// screen opens.
			if (resultCode == getActivity().RESULT_OK) {
				fileList.clear();
				// Fact_Revelation opens even when no uri came back, and in that case it gets an
				// empty fileList.
				if (requestCode == Fact_BottomPopwindow.IMAGE_CODE) {
					Uri uri = intent.getData();
					if (uri != null) {
						file = FileUtil.changeTheUri2File(
								getActivity(), uri);

						// fileList is cleared for each result, so each launch of Fact_Revelation
						// receives only the file chosen this time.
						fileList.add(file);
					}
					Intent intent2 = new Intent();
					intent2.putExtra("fileList", fileList);
					intent2.putExtra("upType", upType);
					intent2.putExtra("top_text", from);
					intent2.putExtra("sortList", sortList);
					intent2.setClass(getActivity(),
							Fact_Revelation.class);
					startActivity(intent2);
				} else if (requestCode == Fact_BottomPopwindow.CAPTURE_CODE) {
					if (resultCode == getActivity().RESULT_OK) {
						Bundle extras = intent.getExtras();
						if (extras != null) {
							// The "data" extra holds the camera's bitmap. It is written as JPEG at
							// quality 100 to one fixed path, overwriting the previous capture.
							Bitmap bitmap = (Bitmap) extras
									.get("data");
							file = new File(
									"/mnt/sdcard/Camera/");
							if (!file.exists()) {
								file.mkdirs();
							}
							FileOutputStream fileOut = null;
							try {
								fileOut = new FileOutputStream(
										"/mnt/sdcard/Camera/pic.jpg");
								bitmap.compress(
										Bitmap.CompressFormat.JPEG, 100,
										fileOut);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} finally {
								try {
									if (fileOut != null) {
										fileOut.flush();
										fileOut.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// This local variable shadows the field, so the field still points at
							// the directory created above.
							File file = new File(
									"/mnt/sdcard/Camera/pic.jpg");
							fileList.add(file);
						}
						Intent intent2 = new Intent();
						intent2.putExtra("fileList", fileList);
						intent2.putExtra("upType", upType);
						intent2.putExtra("top_text", from);
						intent2.putExtra("sortList", sortList);
						intent2.setClass(getActivity(),
								Fact_Revelation.class);
						startActivity(intent2);
					}
				} else if (requestCode == Fact_BottomPopwindow.TAKE_VIDEO_CODE) {
					if (resultCode == getActivity().RESULT_OK) {
						Uri uri = intent.getData();
						file = FileUtil.changeTheUri2File(
								getActivity(), uri);
						fileList.add(file);
						Intent intent2 = new Intent();
						intent2.putExtra("fileList", fileList);
						intent2.putExtra("upType", upType);
						intent2.putExtra("top_text", from);
						intent2.putExtra("sortList", sortList);
						intent2.setClass(getActivity(),
								Fact_Revelation.class);
						startActivity(intent2);
					}
				} else if (requestCode == Fact_BottomPopwindow.VIDEO_CODE) {
					if (resultCode == getActivity().RESULT_OK) {
						Uri uri = intent.getData();
						file = FileUtil.changeTheUri2File(
								getActivity(), uri);
						fileList.add(file);
						Intent intent2 = new Intent();
						intent2.putExtra("fileList", fileList);
						intent2.putExtra("upType", upType);
						intent2.putExtra("top_text", from);
						intent2.putExtra("sortList", sortList);
						intent2.setClass(getActivity(),
								Fact_Revelation.class);
						startActivity(intent2);
					}
				} else if (requestCode == Fact_BottomPopwindow.AUDIO_CODE) {
					if (resultCode == getActivity().RESULT_OK) {
						Uri uri = intent.getData();
						file = FileUtil.changeTheUri2File(
								getActivity(), uri);
						fileList.add(file);
						Intent intent2 = new Intent();
						intent2.putExtra("fileList", fileList);
						intent2.putExtra("upType", upType);
						intent2.putExtra("top_text", from);
						intent2.putExtra("sortList", sortList);
						intent2.setClass(getActivity(),
								Fact_Revelation.class);
						startActivity(intent2);
					}
				} else if (requestCode == Fact_BottomPopwindow.TAKE_AUDIO_CODE) {
					if (resultCode == getActivity().RESULT_OK) {
						Uri uri = intent.getData();
						String name = uri.toString();
						if (name.startsWith("file") && name.contains("sound_recorder")) {
							String adStrings[] = name.split("sound_recorder");
							adStrings[1] = Uri.decode(adStrings[1]);
							file = new File(
									"/mnt/sdcard/MIUI/sound_recorder"
											+ adStrings[1]);
						} else {
							file = FileUtil.changeTheUri2File(
									getActivity(), uri);
						}
						if (file != null) {
							fileList.add(file);
						}
						Intent intent2 = new Intent();
						intent2.putExtra("fileList", fileList);
						intent2.putExtra("upType", upType);
						intent2.putExtra("top_text", from);
						intent2.putExtra("sortList", sortList);
						intent2.setClass(getActivity(),
								Fact_Revelation.class);
						startActivity(intent2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the most recently resolved file and is overwritten by each result branch.
	 */
	private File file;
}
