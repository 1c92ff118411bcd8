/*
 * Drives a query form for the processing state of an application, where a spinner picks one of two
 * requester kinds and the choice decides which input group is shown and which fields are checked.
 * The query button checks the fields, shows a progress dialog and asks ApplyOpenService for the
 * state, passing in this fragment's handler. The handler gets back a list of ApplyOpenEntity and
 * either toasts the error message or opens Apply_ChuliContent with the chosen kind, the list and a
 * title, then finishes the host activity. The reset button clears all four fields.
 */
package com.eldero.android.application.jiangsu.applyopen.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldero.android.application.jiangsu.applyopen.activity.Apply_ChuliContent;
import com.eldero.android.application.jiangsu.applyopen.adapter.SpinnerAdapter;
import com.eldero.android.application.jiangsu.applyopen.model.entity.ApplyOpenEntity;
import com.eldero.android.application.jiangsu.applyopen.model.service.ApplyOpenService;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

public class ShenqingChuLiFragment extends Fragment implements View.OnClickListener{

	private ApplyOpenService applyOpenService;
	private Handler handler;
	private ArrayList<ApplyOpenEntity> list=new ArrayList<ApplyOpenEntity>();
	private ProgressDialog pDialog;
	private SpinnerAdapter adapter;

	private EditText editText1; // 流水号
	private EditText editText2; // 查询密码
	private EditText editText3; // 姓名
	private EditText editText4;  //机构名称
	private Button button; //查询
	private Button chongzhi;
	private RelativeLayout relativeLayout3; //公民查询时显示
	private RelativeLayout relativeLayout4; //法人、其他组织查询时显示
	/**
	 * Holds the text of the selected spinner item; onClick compares it with the literals in
	 * person_sp, so item text and those literals must stay equal.
	 */
	private String result; //判断公民or机构
	private Spinner spinner;
	private String[] person_sp={"公民","法人、其他组织"};
	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.jsgs_shenqingchuli, container,
				false);
		return root;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initView uses the spinner and buttons that findViewById looks up from
		// root, and root exists because onCreateView runs before this callback.
		findViewById();
		initView();
	}

	//初始化控件
	private void findViewById() {
		relativeLayout3=(RelativeLayout) root.findViewById(R.id.relativeLayout3);
		relativeLayout4=(RelativeLayout) root.findViewById(R.id.relativeLayout4);

		editText1=(EditText) root.findViewById(R.id.search_lsh);
		editText2=(EditText) root.findViewById(R.id.search_password);
		editText3=(EditText) root.findViewById(R.id.search_name);
		editText4=(EditText) root.findViewById(R.id.search_jigou);

		button= (Button) root.findViewById(R.id.chaxun);
		chongzhi=(Button) root.findViewById(R.id.chongzhi);

		spinner=(Spinner) root.findViewById(R.id.person_spinner);
		// One dialog serves every query; it is shown in onClick and passed to the service.
		pDialog=new ProgressDialog(getActivity());
	}

	//初始化
	@SuppressLint("HandlerLeak") private void initView() {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Position 0 shows relativeLayout3 and hides relativeLayout4, position 1 the
				// reverse, so only the group matching the chosen kind is visible.
				result = parent.getItemAtPosition(position).toString();
				switch (position) {
					case 0:
						relativeLayout3.setVisibility(View.VISIBLE);
						relativeLayout4.setVisibility(View.GONE);
						break;
					case 1:
						relativeLayout3.setVisibility(View.GONE);
						relativeLayout4.setVisibility(View.VISIBLE);
						break;

					default:
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		adapter=new SpinnerAdapter(getActivity(), person_sp);
		spinner.setAdapter(adapter);
		// Built on the main thread without an explicit looper, so handleMessage runs on the main
		// thread and can touch views and start activities.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Only messages whose what is 123 are handled; any other message is ignored.
				if (msg.what==123) {
					// The reply can arrive after the fragment is detached; returning avoids using
					// a null activity, and the dialog is then left as is.
					if (getActivity() == null) {
						return;
					}
					pDialog.dismiss();
					list= (ArrayList<ApplyOpenEntity>) msg.obj;
					// The first entry carries the outcome; the literal comes first in equals, so a
					// null result falls through to the success branch.
					if ("error".equals(list.get(0).getResult())) {
						Toast.makeText(getActivity(), list.get(0).getMessage(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent=new Intent();
						intent.putExtra("result", result);
						// The ArrayList goes in as a Serializable extra and is read back with
						// getSerializableExtra, so ApplyOpenEntity must serialize.
						intent.putExtra("list", list);
						intent.putExtra("title", "申请处理状态");
						intent.setClass(getActivity(), Apply_ChuliContent.class);
						startActivity(intent);
						// Finishing the host activity means going back from the details screen
						// does not return to this form.
						getActivity().finish();
					}
				}
			}

		};
		applyOpenService=new ApplyOpenService(getActivity(), handler);

		button.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
	}

	public void onClick(View v) {
		// All four fields are read for either button, even though reset ignores them.
		String lsh=editText1.getText().toString().trim();
		String password=editText2.getText().toString().trim();
		String name=editText3.getText().toString().trim();
		String jigou=editText4.getText().toString().trim();

		switch (v.getId()) {
			case R.id.chaxun:
				// The two checks are separate ifs, but result holds one text, so at most one
				// branch runs.
				if(result.equals("公民")){
					//公民查询
						if (TextUtils.isEmpty(name)) {
							Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
						}else if(TextUtils.isEmpty(lsh)){
							Toast.makeText(getActivity(), "请输入流水号", Toast.LENGTH_SHORT).show();
						}else if(TextUtils.isEmpty(password)){
							Toast.makeText(getActivity(), "请输入查询密码", Toast.LENGTH_SHORT).show();
						}else {
							pDialog.show();
							// The citizen query sends the name and an empty organization name; the
							// other branch sends the reverse, along with a different kind code.
							applyOpenService.getGovernmentOpinionOpenState("YOUR_USERNAME", "YOUR_PASSWORD", lsh, "CI",
									"1", password,name,"", pDialog);
						}
				}
				if (result.equals("法人、其他组织")) {
					//法人、其他组织
						if (TextUtils.isEmpty(jigou)) {
							Toast.makeText(getActivity(), "请输入机构名称", Toast.LENGTH_SHORT).show();
						}else if(TextUtils.isEmpty(lsh)){
							Toast.makeText(getActivity(), "请输入流水号", Toast.LENGTH_SHORT).show();
						}else if(TextUtils.isEmpty(password)){
							Toast.makeText(getActivity(), "请输入查询密码", Toast.LENGTH_SHORT).show();
						}else {
							pDialog.show();
							applyOpenService.getGovernmentOpinionOpenState("YOUR_USERNAME", "YOUR_PASSWORD", lsh, "CO",
									"1", password, "",jigou, pDialog);
						}
				}
				break;
			case R.id.chongzhi:
				editText1.setText("");
				editText2.setText("");
				editText3.setText("");
				editText4.setText("");
				break;

		}

	}
}
