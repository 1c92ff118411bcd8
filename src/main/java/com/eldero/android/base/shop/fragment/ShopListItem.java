/*
 * Shows a paged, filterable product list. It first asks ShopService for filter options, fills
 * three spinners from them, and then requests product pages filtered by the spinners' current
 * selections. Every reply arrives through one Handler on the UI thread. The refresh and more
 * flags, set before each request, decide whether a reply is the first load, replaces the list
 * after a pull-to-refresh or filter change, or is appended as the next page. Tapping a product
 * opens its detail activity.
 */
package com.eldero.android.base.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.eldero.android.base.shop.activity.ShopContent;
import com.eldero.android.base.shop.adapter.ShopListAdapter;
import com.eldero.android.base.shop.model.ShopClassifyEntity;
import com.eldero.android.base.shop.model.ShopListEntity;
import com.eldero.android.base.shop.model.ShopService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;

import java.util.ArrayList;

public class ShopListItem extends Fragment {
	private View root;
	private ShopListAdapter hopListAdapter;
	private int nowpage = 1;
	private ArrayList<ShopListEntity> shoplist;
	private boolean refresh = false;
	private boolean more = false;
	public SingleLayoutListView list;
	private ArrayList<ShopListEntity> morelist = new ArrayList<ShopListEntity>();
	private ShopService shopService;
	private ShopClassifyEntity classifyEntity;
	private ArrayList<String> classifys = new ArrayList<String>();
	private ArrayList<String> places = new ArrayList<String>();
	private ArrayList<String> orders = new ArrayList<String>();
	private Spinner classify;
	private Spinner place;
	private Spinner order;
	public ProgressBar progress;//进度动画
	/**
	 * Page number of the most recent list request: reset to 1 by a refresh or a filter change,
	 * incremented by load-more, and decremented again when a load-more page comes back empty.
	 */
	private int pagenum = 1;
	public RelativeLayout relativeback;
	public Handler handler;
	public String classifyid;
	private int position;
	/**
	 * Counts the spinner selection callbacks to ignore; see listener1.
	 */
	private int spinnernum = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.shop_list, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView();
		initView();
	}

	/*
	 * 初始化控件
	 */
	private void findView() {
		list = (SingleLayoutListView) root.findViewById(R.id.list);
		progress = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout)root.findViewById(R.id.content_proRelLayout);
		classify = (Spinner) root.findViewById(R.id.classify);
		place = (Spinner) root.findViewById(R.id.place);
		order = (Spinner) root.findViewById(R.id.order);
		// The loading overlay stays visible and the spinners hidden until the filter options
		// arrive in message 111, because the spinners have no adapters before then.
		relativeback.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		classify.setVisibility(View.INVISIBLE);
		place.setVisibility(View.INVISIBLE);
		order.setVisibility(View.INVISIBLE);
		list.setCanLoadMore(true);
		
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(true);
		list.setDoRefreshOnUIChanged(false);
		// Pull-to-refresh restarts at page 1 with the current filters; refresh mode makes the 222
		// reply replace the list.
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				more = false;
				refresh = true;
				pagenum = 1;
				shopService.getShopList(handler, pagenum, classify.getSelectedItem().toString(),
						place.getSelectedItem().toString(), order.getSelectedItem().toString());
			}
		});
		// Load-more asks for the next page; if that page comes back empty, the handler undoes the
		// increment.
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				more = true;
				refresh = false;
				pagenum++;
				shopService.getShopList(handler, pagenum, classify.getSelectedItem().toString(),
						place.getSelectedItem().toString(), order.getSelectedItem().toString());
			}
		});
	}

	/*
	 * 初始化界面
	 */
	private void initView() {
		shopService = new ShopService(getActivity());
		shoplist = new ArrayList<ShopListEntity>();
		spinnernum = 0;
		refresh = false;
		more = false;
		pagenum = 1;
		// Created here on the main thread, so both the filter replies and the list replies are
		// handled on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Filter-option reply: each spinner gets its own adapter. Only after the adapters
				// are set are the selection listeners attached and the first page requested with
				// the spinners' default selections.
				if (msg.what == 111) {
					classifyEntity = (ShopClassifyEntity) msg.obj;
					classifys = classifyEntity.getClassify();
					places = classifyEntity.getPlace();
					orders = classifyEntity.getOrder();
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getActivity(),R.layout.shop_spinner2,classifys);
					adapter.setDropDownViewResource(R.layout.shop_spinner);					
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
							getActivity(),R.layout.shop_spinner2,places);
					adapter2.setDropDownViewResource(R.layout.shop_spinner);
					ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(
							getActivity(),R.layout.shop_spinner2,orders);
					adapter3.setDropDownViewResource(R.layout.shop_spinner);
					classify.setAdapter(adapter);
					place.setAdapter(adapter2);
					order.setAdapter(adapter3);
					classify.setVisibility(View.VISIBLE);
					place.setVisibility(View.VISIBLE);
					order.setVisibility(View.VISIBLE);
					classify.setOnItemSelectedListener(listener1);
					place.setOnItemSelectedListener(listener1);
					order.setOnItemSelectedListener(listener1);
					shopService.getShopList(handler, pagenum,classify.getSelectedItem().toString(),
							place.getSelectedItem().toString(), order.getSelectedItem().toString() );
				} else if (msg.what == 222) {
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					// Neither flag set means the first load, so a new adapter is built around the
					// received list. The refresh and more branches below reuse that adapter and
					// need it to exist.
					if (!refresh && !more) {
						shoplist = (ArrayList<ShopListEntity>) msg.obj;
						hopListAdapter = new ShopListAdapter(shoplist,getActivity());
						list.setAdapter(hopListAdapter);
					} else if (refresh) {
						list.onRefreshComplete();
						morelist = (ArrayList<ShopListEntity>) msg.obj;
						// shoplist is cleared and refilled in place before the adapter is
						// notified; an empty reply leaves the list empty.
						shoplist.clear();
						if (morelist.size() > 0) {
							shoplist.addAll(morelist);
						}
						Log.i("lw","refresh"+shoplist.size());
						hopListAdapter.notifyDataSetChanged();
						list.setSelection(0);
						refresh = false;
						more = false;
					} else if (more) {
						list.onLoadMoreComplete();
						refresh = false;
						more = false;
						morelist = (ArrayList<ShopListEntity>) msg.obj;
						// An empty page means no further results, so pagenum steps back and the
						// next load-more asks for the same page again. Example: 3 went to 4, page
						// 4 came back empty, and pagenum returns to 3.
						if (morelist.size() > 0) {
							shoplist.addAll(morelist);
							hopListAdapter.notifyDataSetChanged();
						} else {
							pagenum--;
						}
					}
				}
			}
		};
		classifyid = getArguments().getString("classifyid");
		shopService.getShopclassify(handler);
		list.setOnItemClickListener(infolistitemcClickListener);

	}

	protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ShopContent.class);
			// List positions are one ahead of shoplist indexes, so list position 1 opens shoplist
			// entry 0. The request uses the activity's startActivityForResult, so the result with
			// code 3 goes to the host activity, not to this fragment.
			intent.putExtra("shopentity", shoplist.get(arg2-1));
			getActivity().startActivityForResult(intent, 3);
		}
	};

	private AdapterView.OnItemSelectedListener listener1 = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The first three selection callbacks are ignored, one for each spinner's initial
			// selection after its adapter is set; initView resets the counter to 0. From the
			// fourth callback on, a choice shows the loading overlay, hides the list and reloads
			// page 1 in refresh mode. The 222 reply then replaces the list and hides the overlay
			// again.
			if(spinnernum < 3){
				spinnernum++;
			}else{
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				list.setVisibility(View.INVISIBLE);
				more = false;
				refresh = true;
				pagenum = 1;
				shopService.getShopList(handler, pagenum, classify.getSelectedItem().toString(),
						place.getSelectedItem().toString(), order.getSelectedItem().toString());
			}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

}
