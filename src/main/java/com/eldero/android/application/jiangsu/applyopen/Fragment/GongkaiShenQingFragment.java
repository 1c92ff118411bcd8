/*
 * Collects a government information disclosure request from either a citizen or an organisation,
 * checks it field by field and submits it through ApplyOpenService, then reports the reply.
 * onActivityCreated binds the views, after which initView attaches spinner adapters, the submit
 * listener and a Handler that receives replies. The person spinner decides which of two input
 * blocks is visible and stores its label in result. onClick later uses that label to choose the
 * citizen ("CI") or organisation ("CO") branch. A shared ProgressDialog is shown before submission
 * and dismissed when the handler gets a message with what 123; on success qingkong clears the
 * form.
 */
package com.eldero.android.application.jiangsu.applyopen.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.eldero.android.application.jiangsu.applyopen.adapter.SpinnerAdapter;
import com.eldero.android.application.jiangsu.applyopen.model.entity.ApplyOpenEntity;
import com.eldero.android.application.jiangsu.applyopen.model.service.ApplyOpenService;
import com.eldero.android.jsgs.activity.R;

import java.util.ArrayList;

/**   
 * @Description: 政府信息公开申请
 */
public class GongkaiShenQingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Kept from onCreateView so findViewById can look views up after the layout is inflated.
	 */
	private View root;
	private Spinner zjmc_Spinner,person_Spinner,cosereason_Spinner,
					getway_Spinner,getformate_Spinner,usetype_Spinner ;
	/**
	 * Created once in findViewById, shown on submit, passed to the service call and dismissed in
	 * the handler.
	 */
	private ProgressDialog pDialog;
	private RelativeLayout relativeLayout3,relativeLayout4;
	private SpinnerAdapter spadapter;
	/**
	 * Label of the selected person type, written by the person spinner's listener and compared in
	 * onClick against the two person_sp labels.
	 */
	private String result;
	private  EditText editTxt1,editTxt3,editTxt4,editTxt5,editTxt6,editTxt7
	, editTxt8, editTxt9,editTxt10, editTxt11, editTxt12, editTxt13, editTxt14;
	/**
	 * getway and getformate hold the codes sent to the service, and the *_text fields hold visible
	 * labels used for placeholder checks. check_code and lsh come from the reply, and email is a
	 * field so mRunnable can write it back.
	 */
	private String zjmc_text, getway_text, getformate_text, usetype_text, cosereason_text,getway ,getformate,
	              check_code, lsh,email;
	private Button btn;
	/**
	 * The first entry of every array except person_sp is a placeholder that onClick rejects.
	 * getway_sp_id and getformate_sp_id run parallel to getway_sp and getformate_sp, so position 2
	 * ("快递") sends "2". Editing one array without its partner would send the wrong codes.
	 */
	private String[] zjmc_sp = { "--证件名称--", "身份证", "军官证", "其他" },
			person_sp = { "公民", "法人、其他组织" },
			getway_sp = { "获取政府信息方式", "邮寄", "快递", "电子邮寄", "传真", "当面领取、当场阅读、抄录" },
			getway_sp_id ={"", "1", "2", "3", "4", "5" },
			getformate_sp = { "--获取信息的载体形式--", "纸质文本", "电子邮件", "光盘", "磁盘" },
			getformate_sp_id ={"", "1", "2", "3", "4" },
			usetype_sp = { "--用途类型--", "生产", "生活", "科研", "查验自身相关信息","其他" },
			cosereason_sp = { "--费用免除理由--", "农村五保供养对象 ",
					"城乡居民最低生活保障对象", "领取国家抚恤补助的优抚对象", "有其他经济困难的 " };
	private ApplyOpenService applyOpenService;
	/**
	 * Replaced by the list carried in the reply message; only its first entry is read.
	 */
	private ArrayList<ApplyOpenEntity> list = new ArrayList<ApplyOpenEntity>();
	/**
	 * Built in initView and handed to ApplyOpenService, so replies it posts reach handleMessage.
	 */
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		root = inflater.inflate(R.layout.jsgs_gongkaishenqing, container, false);                               
		
		return root;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be bound first, since initView sets adapters and listeners on them.
		findViewById();
		initView();
	}
	private void findViewById() {
		editTxt1 = (EditText) root.findViewById(R.id.search_et01);
		editTxt3 = (EditText) root.findViewById(R.id.search_et03);
		editTxt4 = (EditText) root.findViewById(R.id.search_et04);
		editTxt5 = (EditText) root.findViewById(R.id.search_et05);
		editTxt6 = (EditText) root.findViewById(R.id.search_et06);
		editTxt7 = (EditText) root.findViewById(R.id.search_et07);
		editTxt8 = (EditText) root.findViewById(R.id.search_et08);
		editTxt9 = (EditText) root.findViewById(R.id.search_et09);
		editTxt10 = (EditText) root.findViewById(R.id.search_et10);
		editTxt11 = (EditText) root.findViewById(R.id.search_et11);
		editTxt12 = (EditText) root.findViewById(R.id.search_et12);
		editTxt13 = (EditText) root.findViewById(R.id.search_et13);
		editTxt14 = (EditText) root.findViewById(R.id.search_et14);
		relativeLayout3 = (RelativeLayout) root
				.findViewById(R.id.relativeLayout3);
		relativeLayout4 = (RelativeLayout) root
				.findViewById(R.id.relativeLayout4);

		zjmc_Spinner = (Spinner) root.findViewById(R.id.zjmc_spinner);
		person_Spinner = (Spinner) root.findViewById(R.id.person_spinner);
		getway_Spinner = (Spinner) root.findViewById(R.id.getway_spinner);
		getformate_Spinner = (Spinner) root
				.findViewById(R.id.getformate_spinner);
		usetype_Spinner = (Spinner) root.findViewById(R.id.usetype_spinner);
		cosereason_Spinner = (Spinner) root.findViewById(R.id.cosereason_spinner);
		btn = (Button) root.findViewById(R.id.butt);
		pDialog = new ProgressDialog(getActivity());
	}
	@SuppressLint("HandlerLeak") @SuppressWarnings("unchecked")
	private void initView() {
		/**
		 * 声明Hanlder
		 */
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Only messages with what 123 are handled; any other message is ignored.
				if (msg.what == 123) {
					// A reply can arrive after the fragment has left its activity. With no
					// activity there is no context for the dialog or toast, so the handler returns
					// before dismissing the progress dialog.
					if (getActivity() == null) {
						return;
					}
					pDialog.dismiss();
					// The message object is expected to be an ArrayList of ApplyOpenEntity; this
					// unchecked cast is what the SuppressWarnings on initView covers.
					list = (ArrayList<ApplyOpenEntity>) msg.obj;
					check_code = list.get(0).getVc_verifycode();
					lsh = list.get(0).getLsh();
					String alert = list.get(0).getAlert();					
					// A "data" reply leaves result null and is the success: the serial number and
					// query password are shown, and the form is reset. An error reply fills result,
					// and its message is shown as a toast with the input kept.
					if (list.get(0).getResult() == null) {
						new AlertDialog.Builder(getActivity()).setTitle("提示")
								.setMessage(alert + "\n" + "流  水  号 : " + lsh + "\n" + "查询密码 : " + check_code)
								.setPositiveButton("确定", null).show().setCanceledOnTouchOutside(false);
						qingkong();
					} else {
						Toast.makeText(getActivity(), list.get(0).getMessage(),	Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		applyOpenService = new ApplyOpenService(getActivity(), handler);
		btn.setOnClickListener(this);
		// A new SpinnerAdapter is built for each spinner, so spadapter ends up holding only the
		// last one created.
		spadapter = new SpinnerAdapter(getActivity(), person_sp);
		person_Spinner.setAdapter(spadapter);
		spadapter = new SpinnerAdapter(getActivity(), zjmc_sp);
		zjmc_Spinner.setAdapter(spadapter);
		spadapter = new SpinnerAdapter(getActivity(), getway_sp);
		getway_Spinner.setAdapter(spadapter);
		// Reads the initial selection, position 0, which gives ""; onClick recomputes both codes
		// before sending.
		getway = getway_sp_id[getway_Spinner.getSelectedItemPosition()];
		spadapter = new SpinnerAdapter(getActivity(), getformate_sp);
		getformate_Spinner.setAdapter(spadapter);
		getformate = getformate_sp_id[getformate_Spinner.getSelectedItemPosition()];
		spadapter = new SpinnerAdapter(getActivity(), usetype_sp);
		usetype_Spinner.setAdapter(spadapter);
		spadapter = new SpinnerAdapter(getActivity(), cosereason_sp);
		cosereason_Spinner.setAdapter(spadapter);
		person_Spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The label is stored rather than the position because onClick compares
						// against the person_sp strings.
						result = parent.getItemAtPosition(position).toString();
						// Position 0 (citizen) shows relativeLayout3 and hides relativeLayout4,
						// and position 1 (organisation) does the reverse.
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
	}
	/**
	 * Used only to post mRunnable back onto the looper of the thread that built the fragment.
	 */
	Handler mHandler = new Handler();
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Writes the trimmed email back into the field, so any surrounding spaces vanish after
			// a failed email check.
			editTxt12.setText(email);
		}
	};

	/**
	 * Every input is read and trimmed first, so a field holding only spaces counts as empty. The
	 * branch chosen by result then runs its checks in a fixed order. The first failed check shows
	 * a toast and stops, and the dialog is shown and the request sent only when all checks pass.
	 */
	public void onClick(View v) {
		String name = editTxt1.getText().toString().trim();
		String idNumber = editTxt3.getText().toString().trim();
		String orgName = editTxt4.getText().toString().trim();
		String orgCode = editTxt5.getText().toString().trim();
		String businessLicense = editTxt6.getText().toString().trim();
		String contact =  editTxt7.getText().toString().trim();
		String legalRep = editTxt8.getText().toString().trim();
		String phone = editTxt9.getText().toString().trim();
		String postcode =  editTxt10.getText().toString().trim();
		String address =  editTxt11.getText().toString().trim();
		email  =  editTxt12.getText().toString().trim();
		String infoNeeded =  editTxt13.getText().toString().trim();
		String infoUse = editTxt14.getText().toString().trim();
		zjmc_text = zjmc_Spinner.getSelectedItem().toString().trim();
		getway_text = getway_Spinner.getSelectedItem().toString().trim();
		getformate_text = getformate_Spinner.getSelectedItem().toString().trim();
		usetype_text = usetype_Spinner.getSelectedItem().toString().trim();
		cosereason_text = cosereason_Spinner.getSelectedItem().toString().trim();
		// Codes are re-derived from the current positions; for example, 邮寄 at position 1 gives
		// "1".
		getway = getway_sp_id[getway_Spinner.getSelectedItemPosition()];
		getformate = getformate_sp_id[getformate_Spinner.getSelectedItemPosition()];
		switch (v.getId()) {
		case R.id.butt:
			if (result.equals("公民")) { // "CI"：个人 "CO"：单位
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(getActivity(), "请填写姓名", Toast.LENGTH_SHORT).show();
				} else if (zjmc_text.equals("--证件名称--")) {
					Toast.makeText(getActivity(), "请选择证件名称", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(idNumber)) {
					Toast.makeText(getActivity(), "请填写证件号码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(phone)) {
					Toast.makeText(getActivity(), "请填写联系号码", Toast.LENGTH_SHORT).show();
				} else if (!"".equals(phone) && !isphonenum(phone)) {
					Toast.makeText(getActivity(), "请填写正确的联系电话", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(postcode)) {
					Toast.makeText(getActivity(), "请填写邮政编码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(address)) {
					Toast.makeText(getActivity(), "请填写通讯地址", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(email)) {
					Toast.makeText(getActivity(), "请填写邮箱", Toast.LENGTH_SHORT).show();
				} else if (!"".equals(email) && !isEmail(email)) {
					// Posted instead of set directly, so the field is rewritten on a later turn of
					// the handler's looper.
					mHandler.post(mRunnable);
					Toast.makeText(getActivity(), "请填写正确的邮箱", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(infoNeeded)) {
					Toast.makeText(getActivity(), "请填写所需的政府信息", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(infoUse)) {
					Toast.makeText(getActivity(), "请填写所需的政府信息的用途", Toast.LENGTH_SHORT).show();
				} else if(getway_text.equals("获取政府信息方式")){
					Toast.makeText(getActivity(), "请选择获取政府信息方式", Toast.LENGTH_SHORT).show();
				} else if(getformate_text.equals("--获取信息的载体形式--")){
					Toast.makeText(getActivity(), "请选择获取信息的载体形式", Toast.LENGTH_SHORT).show();
				} else if(usetype_text.equals("--用途类型--")){
					Toast.makeText(getActivity(), "请选择用途类型", Toast.LENGTH_SHORT).show();
				}  else if(cosereason_text.equals("--费用免除理由--")){
					Toast.makeText(getActivity(), "请选择费用免除理由", Toast.LENGTH_SHORT).show();
				}else {
					pDialog.show();
					// Citizen request: type "CI", with name, ID number and ID type filled and the
					// five organisation slots left empty. The shared contact and request fields
					// follow in the same order as in the organisation call.
					applyOpenService.getGovernmentOpinionOpen("YOUR_USERNAME", "YOUR_PASSWORD",
							"CI", name, idNumber,zjmc_text,"","","","","",
							phone, postcode,address,email,infoNeeded,getway, getformate,infoUse, usetype_text,cosereason_text, "江苏国税",pDialog);
				}
			} else if (result.equals("法人、其他组织")) {
				if (TextUtils.isEmpty(orgName)) {
					Toast.makeText(getActivity(), "请填写机构名称", Toast.LENGTH_SHORT).show();
				} else if (orgCode.length()<4||orgCode.length()>20) {
					Toast.makeText(getActivity(), "组织机构代码应为4-20个字符", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(businessLicense)) {
					Toast.makeText(getActivity(), "请填写营业执照信息", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(contact)) {
					Toast.makeText(getActivity(), "请填写联系人", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(legalRep)) {
					Toast.makeText(getActivity(), "请填写法人代表", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(phone)) {
					Toast.makeText(getActivity(), "请填写联系号码", Toast.LENGTH_SHORT).show();
				} else if (!"".equals(phone) && !isphonenum(phone)) {
					Toast.makeText(getActivity(), "请填写正确的联系号码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(postcode)) {
					Toast.makeText(getActivity(), "请填写邮政编码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(address)) {
					Toast.makeText(getActivity(), "请填写通讯地址", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(email)) {
					Toast.makeText(getActivity(), "请填写邮箱", Toast.LENGTH_SHORT).show();
				} else if (!"".equals(email) && !isEmail(email)) {
					mHandler.post(mRunnable);
					Toast.makeText(getActivity(), "请填写正确的邮箱", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(infoNeeded)) {
					Toast.makeText(getActivity(), "请填写所需的政府信息", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(infoUse)) {
					Toast.makeText(getActivity(), "请填写所需的政府信息的用途", Toast.LENGTH_SHORT).show();
				} else if(getway_text.equals("获取政府信息方式")){
					Toast.makeText(getActivity(), "请选择获取政府信息方式", Toast.LENGTH_SHORT).show();
				} else if(getformate_text.equals("--获取信息的载体形式--")){
					Toast.makeText(getActivity(), "请选择获取信息的载体形式", Toast.LENGTH_SHORT).show();
				} else if(usetype_text.equals("--用途类型--")){
					Toast.makeText(getActivity(), "请选择用途类型", Toast.LENGTH_SHORT).show();
				}  else if(cosereason_text.equals("--费用免除理由--")){
					Toast.makeText(getActivity(), "请选择费用免除理由", Toast.LENGTH_SHORT).show();
				}else {
					pDialog.show();
					// Organisation request: type "CO", with the three personal slots empty and the
					// organisation name, code, licence, contact and legal representative filled.
					applyOpenService.getGovernmentOpinionOpen("YOUR_USERNAME", "YOUR_PASSWORD",
							"CO", "","",  "", orgName,orgCode,businessLicense,contact,legalRep,
							phone, postcode,address,email,infoNeeded,getway, getformate,infoUse, usetype_text,cosereason_text, "江苏国税",pDialog);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * matches needs the whole string to fit: word characters with optional '.' or '-' joined
	 * parts, an '@', the same on the domain side, then a final '.'-suffix. "a.b@x-y.cn" matches,
	 * while "a@b" fails because it lacks the dot suffix.
	 */
	private boolean isEmail(String email) {
		String str = "\\w+([.-]\\w+)*@\\w+([.-]\\w+)*\\.\\w+";
		return email.matches(str);
	}

	/**
	 * Resets every text field and moves each spinner back to position 0, which is the placeholder
	 * or the citizen type; called only after a successful reply.
	 */
	private void qingkong() {
		editTxt1.setText("");
		editTxt3.setText("");
		editTxt4.setText("");
		editTxt5.setText("");
		editTxt6.setText("");
		editTxt7.setText("");
		editTxt8.setText("");
		editTxt9.setText("");
		editTxt10.setText("");
		editTxt11.setText("");
		editTxt12.setText("");
		editTxt13.setText("");
		editTxt14.setText("");
		person_Spinner.setSelection(0, true);
		zjmc_Spinner.setSelection(0, true);
		getway_Spinner.setSelection(0, true);
		getformate_Spinner.setSelection(0, true);
		usetype_Spinner.setSelection(0, true);
		cosereason_Spinner.setSelection(0, true);
	}

	/**
	 * Accepts only 11-character strings that start with 13, 14, 15 or 18, and does not check that
	 * the rest are digits. "13812345678" passes, "17012345678" fails on its prefix and
	 * "1381234567" fails on its length.
	 */
	private boolean isphonenum(String phone) {
		if (phone.length() != 11) {
			return false;
		} else {
			String subphone = phone.substring(0, 2);
			if ("13".equals(subphone) || "15".equals(subphone)
					|| "14".equals(subphone) || "18".equals(subphone)) {
				return true;
			} else {
				return false;
			}
		}
	}
}
