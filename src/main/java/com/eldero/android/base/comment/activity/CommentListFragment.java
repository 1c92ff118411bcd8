/*
 * Shows a pull-to-refresh list of comments for one item and lets the user post a new comment from
 * a dialog at the bottom of the screen. onActivityCreated binds the views, reads titleid,
 * resourceid and ctype from the arguments, and requests the first page through CommentService,
 * whose replies arrive at one Handler. That Handler either merges a page into the shared list or,
 * after a successful post, reloads from the start. The refresh and more flags, set by the list's
 * refresh and load-more callbacks, decide both which page requestData asks for and whether
 * showView replaces or appends. The comment dialog rejects multi-character inserts that fail a
 * pattern and counts down a 140-character limit.
 */
package com.eldero.android.base.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.base.comment.adapter.CommentListAdapter;
import com.eldero.android.base.comment.model.CommentListEntity;
import com.eldero.android.base.comment.model.CommentService;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.util.OtherUtil;
import com.eldero.view.MyToast;

import java.util.ArrayList;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class CommentListFragment extends Fragment implements View.OnClickListener {

    private View root;
    private SingleLayoutListView listView;
    private CommentListAdapter adapter;
    private CommentService commentService;
    private Handler handler;
    private Button back_btn;
    public Button settingBtn;
    private TextView titleTxt;
    private LinearLayout writeLinear;
    private String lgname;
    private UserDao userDao;
    private UserInfoEntity uesrentity;
    /**
     * Holds the page most recently delivered by the handler; showView copies it into arrayList.
     */
    private ArrayList<CommentListEntity> refreshArrayList = new ArrayList<CommentListEntity>();
    /**
     * The same list object is given to the adapter, so it is only cleared and appended in place,
     * never reassigned; reassigning it would leave the adapter showing the old list.
     */
    private ArrayList<CommentListEntity> arrayList = new ArrayList<CommentListEntity>();

    /**
     * Filled from the fragment arguments; they stay empty when no arguments were passed and are
     * sent with every list and post request.
     */
    private String titleid = "";
    private String resourceid = "";
    private String ctype = "";

    // 请求评论列表必要参数
    private String commentid = "";
    /**
     * The list callbacks and the post reply always set refresh and more together; refresh true
     * means the next page replaces the list, otherwise it is appended.
     */
    private boolean refresh = true;
    private boolean more = false;
    /**
     * Paging mode sent with the request: 0 for a fresh first page, 1 for the page after commentid.
     */
    private int type = 0;

    private ImageView comment_nodata;
    private AlertDialog dlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.comment_infolist, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 组件初始化操作
        findViewById();
        // 页面数据初始化操作
        initView();
    }

    /**
     * Must run before initView, since the handler and requestData use listView and the other views
     * bound here.
     */
    private void findViewById() {
        listView = (SingleLayoutListView) root.findViewById(R.id.comment_list);
        back_btn = (Button) root.findViewById(R.id.top_back_btn);
        settingBtn = (Button) root.findViewById(R.id.top_setting_btn);
        titleTxt = (TextView) root.findViewById(R.id.top_title_txt);
        writeLinear = (LinearLayout) root.findViewById(R.id.comment_write_linear);
        comment_nodata = (ImageView) root.findViewById(R.id.comment_nodata);

        titleTxt.setText("查看评论");
        back_btn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
        settingBtn.setVisibility(View.GONE);
        // 配置刷新load更多等的相关支持
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        listView.setOnRefreshListener(onRefreshListener);
        listView.setOnLoadListener(onLoadMoreListener);

        back_btn.setOnClickListener(this);
        writeLinear.setOnClickListener(this);
    }

    private void initView() {
        prepareParams();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any reply ends both the refresh and load-more indicators, whichever one was
                // running.
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                if (msg.what == CommentService.COMMENT_LIST) {
                    listView.setLoadFailed(false);
                    // msg.obj is taken as the parsed page of comments; showView then merges it
                    // according to refresh.
                    refreshArrayList = (ArrayList<CommentListEntity>) msg.obj;
                    showView();
                }else if(msg.what == CommentService.COMMENT){
                    // A post reply closes the dialog; on success (obj true) the list is reloaded
                    // from the first page so the new comment appears.
                    if(dlg!=null){
                        dlg.dismiss();
                    }
                    if((Boolean)msg.obj){
                        refresh = true;
                        more = false;
                        requestData();
                    }
                }else {
                    listView.setLoadFailed(false);
                }
            }
        };
        // The adapter keeps a reference to arrayList, so showView's in-place changes followed by
        // notifyDataSetChanged are what update the rows.
        adapter = new CommentListAdapter(getActivity(), arrayList);
        listView.setAdapter(adapter);
        // The service is built only after the handler exists; requestData is then the first load,
        // with refresh already true from its initial value.
        commentService = new CommentService(getActivity(), handler);
        requestData();

    }
    // 初始化参数
    private void prepareParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null from getString, which then replaces the empty default.
            titleid = bundle.getString("titleid");
            resourceid = bundle.getString("resourceid");
            ctype = bundle.getString("ctype");
        }
        userDao = new UserDao(getActivity());
        uesrentity = new UserInfoEntity();
        // lgname stays null when no user is stored, and is passed as it is when a comment is
        // posted.
        uesrentity = userDao.queryUserInfo();
        if(uesrentity!=null){
            lgname = uesrentity.getUserId();
        }
    }

    private void requestData() {
        // Shows the refresh indicator for both kinds of request; the handler clears it when a
        // reply arrives.
        listView.goRefresh();
        if (refresh) {
            type = 0;
            commentid = "0";
        } else if (more) {
            // Paging uses the last loaded comment's id: if the rows end with id "57", commentid
            // becomes "57" and type 1. With an empty list, commentid keeps its previous value.
            if (arrayList != null && arrayList.size() > 0) {
                commentid = arrayList.get(arrayList.size() - 1).getCommentId();
            }
            type = 1;
        }
        commentService.requestCommentList(titleid,resourceid,commentid,ctype,type);
    }

    private void showView() {
        // A refresh drops the old rows; a load-more keeps them. Example: 20 rows plus a 10-row
        // load-more gives 30, while a refresh returning 10 rows gives 10.
        if (refresh) {
            arrayList.clear();
        }
        arrayList.addAll(refreshArrayList);
        // The empty-state image shows only when no comments remain after merging.
        if (arrayList.size() > 0) {
            comment_nodata.setVisibility(View.GONE);
        } else {
            comment_nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh = true;
            more = false;
            requestData();
        }
    };

    public SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            more = true;
            refresh = false;
            requestData();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                // The transition is set right after finish so the activity leaves with
                // activity_out and no enter animation.
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.activity_out);
                break;
            case R.id.comment_write_linear:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog(){
        // dlg is kept in a field so the handler can dismiss it when the post reply arrives.
        dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true); 
        Window window = dlg.getWindow();   
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dlg.show();
        window.setContentView(R.layout.comment_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CommentDialogAnimation);
        // Clearing this flag lets the dialog's EditText bring up the soft keyboard, which
        // AlertDialog otherwise blocks.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);    
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay(); 
        android.view.WindowManager.LayoutParams lp = window.getAttributes();   
        // Stretches the dialog to the full display width so it sits as a bar along the bottom.
        lp.width = (int) (defaultDisplay.getWidth()); //设置宽度   
        window.setAttributes(lp);
        
        ImageView cancelBtn = (ImageView) window.findViewById(R.id.cancle);
        ImageView submitBtn = (ImageView) window.findViewById(R.id.submit);
        final EditText contentEdit = (EditText) window.findViewById(R.id.comment_edit);
        final TextView change_text_num = (TextView) window.findViewById(R.id.change_text_num);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so one comment is not sent twice; the dialog stays
                // open until the handler receives the post reply.
                if (!OtherUtil.isFastDoubleClick()) {
                    String content = contentEdit.getText().toString();
                    if(content==null||"".equals(content)){
                        MyToast.getInstance().showToast("请输入评论内容", getActivity());
                    }else{
                        commentService.requestComment(titleid, resourceid, content, "", lgname,ctype);
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher()   
        {   
            // When onTextChanged rejected the change, this restores the snapshot taken in
            // beforeTextChanged, moves the cursor to the end and shows a warning.
            public void afterTextChanged(   
                    Editable s)   
            {
                
                //屏蔽部分emoji表情
                if(resetText){
                    contentEdit.setText(tmp);   
                    //设置新的光标所在位置   
                    contentEdit.setSelection(tmp.length());
                    contentEdit.invalidate();
                    MyToast.getInstance().showToast("不支持表情输入", getActivity());
                }else{
                    // Remaining count: 25 characters shows 115 left; above 140 the label keeps its
                    // last value.
                    int number = s.length();
                    if (number <= 140) {
                        change_text_num.setText("还可以输入" + (140 - number) + "字");
                    }
                }
            }   
   
            public void beforeTextChanged(   
                    CharSequence s,   
                    int start,   
                    int count,   
                    int after)   
            {   
                // No snapshot is taken while a restore is pending, so tmp keeps the text from
                // before the rejected change.
                if(!resetText){
                    cursorPos = contentEdit.getSelectionEnd();   
                    //这里用s.toString()而不直接用s是因为如果用s，   
                    //那么，tmp和s在内存中指向的是同一个地址，s改变了，   
                    //tmp也就改变了，那么表情过滤就失败了   
                    tmp = s.toString();   
                }
            }   
   
            public void onTextChanged(   
                    CharSequence s,   
                    int start,   
                    int before,   
                    int count)   
            {   
                // Text is checked only when at least two characters arrive at once. The text from
                // the start of the change to the end must fully match the pattern, or the change is
                // undone. When resetText is already set, this call comes from the restoring
                // setText, so it only clears the flag.
                if(!resetText){   
                   if (count >= 2)   
                    {   
                        //表情符号的字符长度最小为2   
                       CharSequence input = s.subSequence(start, s.length());   
                        if (!pattern.matcher(input.toString()).matches())   
                        {   
                            resetText = true;   
                        }   
                    }
                    
                }else{   
                    resetText = false;   
                }   
            }   
   
        });
    }
    
    /**
     * onTextChanged checks with matches(), so the whole checked text must fit one alternative of
     * this expression.
     */
    private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]|[\\s\\p{Punct}]|[\u2000-\u206F]|[\uFF00-\uFFEF]){2,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";   
    private Pattern pattern = Pattern.compile(reg);   
      
    //是否需要改变内容   
    private boolean resetText;   
       
    //临时保存字符串   
    private String tmp;   
       
    //光标所在位置   
    private int cursorPos; 
}
