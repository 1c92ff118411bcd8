/*
 * Lets the user drill down through nested categories in one list, using two parallel stacks. lists
 * holds the entity list of each level shown, cataids holds the category id of each level, and
 * cateId equals the top of cataids. Tapping an entry that has children pushes a level; back pops
 * one, and with one level left it closes the activity. Tapping an entry with no children opens
 * WrapFragmentActivity with that entity and the starting category id. prepareParams, findviewById
 * and initView must run in that order, because lists is created in findviewById and the first
 * level is pushed in initView.
 */
package com.eldero.android.base.classifyList.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.baseframe.sidemenu.activity.SlideMenuActivity;
import com.eldero.android.base.baseframe.sidemenu.activity.WrapFragmentActivity;
import com.eldero.android.base.classifyList.adapter.ClassifyMultAdapter;
import com.eldero.android.base.classifyList.model.ClassifyEntity;
import com.eldero.android.base.classifyList.model.ClassifyService;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class ClassifyMultFragment extends Fragment {
	private Button backbtn,settingBtn;

	public RelativeLayout top_rl;

	private TextView titleTxt;

	private View view;

	private String title, cateId,firstCateId;

	private ListView classify_list;

	private ClassifyService classifyService;

	private ClassifyMultAdapter classifyMultAdapter;

	private ArrayList<ClassifyEntity> classifyList = new ArrayList<ClassifyEntity>();

	private Handler handler;

	public ArrayList<ArrayList<ClassifyEntity>> lists;

	private ArrayList<String> cataids = new ArrayList<String>();

	private int backType;

	protected boolean isShowTop=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.classify_mult_fragment, container,
				false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		prepareParams();
		findviewById();
		initView();
	}

	/*
	 * findviewbyid
	 */
	private void findviewById() {
		top_rl=(RelativeLayout)view.findViewById(R.id.top_rl);
		backbtn = (Button) view.findViewById(R.id.top_back_btn);
		settingBtn = (Button) view.findViewById(R.id.top_setting_btn);
		titleTxt = (TextView) view.findViewById(R.id.top_title_txt);
		classify_list = (ListView) view.findViewById(R.id.classify_mult_list);
		// A selector of color 0 is transparent, so a pressed row shows no highlight.
		classify_list.setSelector(new ColorDrawable(0));
		lists = new ArrayList<ArrayList<ClassifyEntity>>();
		// isShowTop defaults to true in prepareParams, so the top bar shows unless the arguments
		// turn it off.
		if(isShowTop){
			top_rl.setVisibility(View.VISIBLE);
		}else{
			top_rl.setVisibility(View.GONE);
		}
		if (backType == 1) {
			backbtn.setBackgroundResource(R.drawable.top_backbtn_selector);
		} else if (backType == 2) {
			backbtn
					.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			settingBtn.setVisibility(View.GONE);
		}
		titleTxt.setText(title);
	}

	/*
	 * initview
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == ClassifyService.RESOURCE_INFO) {
					requestSuccess();
				}
			}
		};
		// Seeds the id stack with the starting category, so that after requestDate both cataids
		// and lists hold one entry.
		cataids.add(cateId);
		classifyService = new ClassifyService(getActivity(),handler);

		requestDate();
		setListener();
	}

	/**
	 * Shows the children of cateId returned by getColInfo, pushes them as the first level, then
	 * asks the service to request that category. A RESOURCE_INFO reply to this request leads to
	 * requestSuccess.
	 */
	private void requestDate() {
		showNowView();

		lists.add(classifyList);

		classifyService.requestColUrl(cateId);

	}
	/**
	 * Reads the current cateId again and swaps the result in for the top level, so the stack depth
	 * stays the same.
	 */
	private void requestSuccess() {
		showNowView();
		lists.remove(lists.size() - 1);
		lists.add(classifyList);

	}
	/**
	 * A new adapter is built on each call instead of notifying the old one, because getColInfo
	 * hands back a different list object.
	 */
	private void showNowView() {
		classifyList = new ArrayList<ClassifyEntity>();

		classifyList = classifyService.getColInfo(cateId);

		classifyMultAdapter = new ClassifyMultAdapter(getActivity(),classifyList);
		classify_list.setAdapter(classifyMultAdapter);
	
	}

	public void setListener() {
		classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// position indexes the list on top of the stack, which is the one currently shown.
				ClassifyEntity classifyEntity = lists.get(lists.size() - 1).get(position);

				classifyList = new ArrayList<ClassifyEntity>();
				classifyList = classifyService.getColInfo(classifyEntity
						.getResourceId());

				// Example: at category A, with lists [LA] and cataids [A], tapping B whose
				// children LB are non-empty gives lists [LA, LB], cataids [A, B] and cateId B. If
				// B has no children, the detail activity opens instead and both stacks stay as
				// they were.
				if (classifyList.size() > 0) {
					cateId = classifyEntity.getResourceId();
					cataids.add(cateId);
					classifyMultAdapter = new ClassifyMultAdapter(
							getActivity(), classifyList);
					classify_list.setAdapter(classifyMultAdapter);
					lists.add(classifyList);
				} else {
					Intent intent = new Intent(getActivity(),
							WrapFragmentActivity.class);
					intent.putExtra("from", "classify");
					// firstCateId is the id from the arguments, not the id of the current level.
					intent.putExtra("cateId", firstCateId);
					intent.putExtra("classifyEntity", classifyEntity);
					startActivity(intent);

				}

			}
		});

		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Continuing the example, back pops LB and B, sets cateId to A and shows LA again.
				// With only [LA] left, back finishes the host and sets the activity_out exit
				// animation.
				if (lists.size() > 1) {
					ArrayList<ClassifyEntity> temp = new ArrayList<ClassifyEntity>();

					lists.remove(lists.size() - 1);
					cataids.remove(cataids.size() - 1);
					cateId = cataids.get(cataids.size() - 1);

					temp = lists.get(lists.size() - 1);
					classifyMultAdapter = new ClassifyMultAdapter(
							getActivity(), temp);
					classify_list.setAdapter(classifyMultAdapter);

					getActivity().overridePendingTransition(0, R.anim.activity_out);

				} else {
					getActivity().finish();
					getActivity().overridePendingTransition(0, R.anim.activity_out);
				}

			}
		});

		settingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof SlideMenuActivity) {
					((SlideMenuActivity)getActivity()).showSecondaryMenu();
				}
			}
		});

	}

	public void prepareParams() {
		Bundle bundle = getArguments();
		cateId = bundle.getString("cateId");
		// firstCateId keeps this starting id while cateId changes during drill-down.
		firstCateId=cateId;
		title = bundle.getString("title");
		backType = bundle.getInt("backType");
		isShowTop = bundle.getBoolean("isShowTop",true);
	}
}
