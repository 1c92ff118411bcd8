/*
 * Feedback screen where the user writes an opinion and an optional contact, submits it through
 * OpinionBlf and sees a pull-to-refresh list of earlier feedback. OpinionBlf reports back through
 * the handler by message code. An upload result triggers a full reload, and a list result either
 * replaces or extends the shared list depending on type. type is set just before each getData call
 * and read again in the handler, so the two must stay in step. A TextWatcher rolls back
 * multi-character insertions that fail the pattern and shows a toast.
 */
package com.eldero.android.application.control.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.application.control.adapter.OpinionAdapter;
import com.eldero.android.application.model.blf.OpinionBlf;
import com.eldero.android.application.model.entity.OpinionEntity;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.config.base.BaseConfig;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.util.OtherUtil;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 意见反馈界面
 */
public class Opinion extends Activity {
	private SingleLayoutListView opinionlistview;
	private Button btn_back;
	private Button btn_submit;
	private EditText et_number;
	private EditText et_opinion;
	private TextView tv_opinionsize;

	private Handler handler;
	private OpinionBlf opinionBlf;
	private OpinionAdapter opinionAdapter;
	/**
	 * Shared with the adapter, which is told to redraw after each change.
	 */
	private ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
	/**
	 * Paging cursor sent with each list request: empty for a refresh, the create time of the last
	 * loaded item for a load-more.
	 */
	private String sendtime = "";
	/**
	 * 1 means refresh (replace the list), 2 means load more (append to it).
	 */
	private int type = 1;
	private String loginname = "";
	/**
	 * matches() must cover the whole checked text. The first branch accepts runs of two or more
	 * ASCII letters, digits, spaces or punctuation, characters in U+2E80–U+9FFF, general
	 * punctuation (U+2000–U+206F) or full-width forms (U+FF00–U+FFEF). Emoji surrogate pairs fall
	 * outside these ranges and fail.
	 */
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]|[\\s\\p{Punct}]|[\u2000-\u206F]|[\uFF00-\uFFEF]){2,}"
			+ "|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?" + "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}"
			+ "|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}" + "|[http://]{7}|[ftp://]{6}$";
	private Pattern pattern = Pattern.compile(reg);
	/**
	 * Last accepted text of the opinion box, restored when an insertion is rejected.
	 */
	private String tmp;
	/**
	 * Set by onTextChanged when an insertion fails the pattern and cleared by the nested change
	 * that setText causes during the restore.
	 */
	private boolean resetText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_opinion);
		findViewById();
		initUserInfo();
		initView();
		// getData uses opinionBlf, which initView creates, so this call must come last.
		getData();
	}

	private void findViewById() {
		opinionlistview = (SingleLayoutListView) findViewById(R.id.infolist);
		// A cache colour hint of 0 is transparent, so the list background shows through while
		// scrolling.
		opinionlistview.setCacheColorHint(0);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_opinion = (EditText) findViewById(R.id.et_opinion);
		et_number = (EditText) findViewById(R.id.et_contact);
		tv_opinionsize = (TextView) findViewById(R.id.tv_opinionsize);
		et_opinion.setFocusable(true);
		et_opinion.setFocusableInTouchMode(true);
		et_opinion.requestFocus();
		btn_back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
		opinionlistview.setCanLoadMore(true);
		opinionlistview.setAutoLoadMore(true);
		opinionlistview.setCanRefresh(true);
		opinionlistview.setMoveToFirstItemAfterRefresh(true);
		opinionlistview.setDoRefreshOnUIChanged(false);

	}

	public void initUserInfo() {
		UserService userService = new UserService(this, null);
		UserInfoEntity userInfoEntity = userService.getUserInfo();
		if (userInfoEntity != null) {
			loginname = userInfoEntity.getUserName();
		} else {
			loginname = "";
		}

	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		// 给输入框加上TextWatcher
		et_opinion.addTextChangedListener(mTextWatcher);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == OpinionBlf.OPINION_UPLOAD) {
					et_number.setText("");
					et_opinion.setText("");
					// Back to refresh mode so the reload replaces the list and the new entry
					// appears.
					type = 1;
					getData();

				} else if (msg.what == OpinionBlf.OPINION_LIST) {
					// A refresh clears the old rows before adding the new page, while a load-more
					// keeps them and appends.
					if (type == 1) {
						opinionlistview.onRefreshComplete();
						list.clear();
					} else if (type == 2) {
						opinionlistview.onLoadMoreComplete();
					}

					@SuppressWarnings("unchecked")
					ArrayList<OpinionEntity> tmp = (ArrayList<OpinionEntity>) msg.obj;
					OpinionEntity entity = null;
					for (int i = 0; i < tmp.size(); i++) {
						entity = tmp.get(i);
						list.add(entity);
					}
					opinionAdapter.notifyDataChanged(list);

					// A page of at least BaseConfig.LIST_COUNT items means more may exist, so auto
					// load-more stays on. A shorter page is treated as the end of the list.
					if (tmp != null && tmp.size() >= BaseConfig.LIST_COUNT) {
						opinionlistview.setCanLoadMore(true);
						opinionlistview.setAutoLoadMore(true);
					} else {
						opinionlistview.setCanLoadMore(false);
						opinionlistview.setAutoLoadMore(false);
					}
				} else {
					// Any other message code only stops the spinner of the current mode and leaves
					// the list unchanged.
					if (type == 1) {
						opinionlistview.onRefreshComplete();
					} else if (type == 2) {
						opinionlistview.onLoadMoreComplete();
					}
				}

				super.handleMessage(msg);
			}
		};

		opinionBlf = new OpinionBlf(this, handler);

		opinionAdapter = new OpinionAdapter(this, list);
		opinionlistview.setAdapter(opinionAdapter);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
				OtherUtil util= new OtherUtil();
				util.closeSoftInput(Opinion.this);
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_opinion.getText().toString().trim();
				String contact = et_number.getText().toString();
				// Ignores rapid repeat taps so one click sends one upload.
				if (!OtherUtil.isFastDoubleClick()) {
					// The content is trimmed, so whitespace-only feedback is rejected. The contact
					// is sent as typed and may be empty.
					if ("".equals(content)) {
						Toast.makeText(Opinion.this, "您还没有输入内容", Toast.LENGTH_SHORT).show();
					} else {
						opinionBlf.requestUploadfeed(content, contact, loginname);
					}
				}
			}
		});

		opinionlistview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				type = 1;
				getData();
			}
		});

		opinionlistview.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				type = 2;
				getData();
			}
		});
	}

	private void getData() {
		if (type == 1) {
			sendtime = "";
		} else if (type == 2) {
			if (list != null && list.size() > 0) {
				// If the list is empty, sendtime keeps its previous value, which is empty after a
				// refresh.
				sendtime = list.get(list.size() - 1).getVc_createtime();
			}
		}
		opinionBlf.requestList(sendtime, type);
	}

	/**
	 * 对输入框的TextChanged事件进行监听
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			// setText re-enters this watcher, and the nested onTextChanged clears resetText, so
			// the nested afterTextChanged updates the counter for the restored text. The cursor is
			// then moved to its end.
			if (resetText) {
				et_opinion.setText(tmp);
				et_opinion.setSelection(tmp.length());
				et_opinion.invalidate();

				MyToast.getInstance().showToast("不支持表情输入", Opinion.this);

			} else {
				int number = s.length();
				// With 100 characters the label reads "还可以输入40字". Above 140 characters the label
				// is left as it was.
				if (number <= 140) {
					tv_opinionsize.setText("还可以输入" + (140 - number) + "字");
					tv_opinionsize.setTextColor(Color.BLACK);

				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			if (!resetText) {
				// The text is captured before each user edit so a rejected insertion can be
				// rolled back. This is skipped during the restore itself.
				tmp = s.toString();
			}

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!resetText) {
				// Only insertions of two or more chars, such as a paste or an emoji, are checked.
				// The checked text runs from the insertion start to the end, so text after the cursor
				// is included. With "ab|cd", an emoji inserted checks the emoji plus "cd".
				if (count >= 2) {// 表情符号的字符长度最小为2
					CharSequence temp = s.subSequence(start, s.length());
					if (!pattern.matcher(temp.toString()).matches()) {
						resetText = true;
					}
				}
			} else {
				resetText = false;
			}

		}
	};

}
