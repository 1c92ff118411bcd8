/*
 * A ClassifyTabFragment that adds a login/logout button to the top bar and keeps the button's icon
 * in step with the login state. The view is inflated with the StyledIndicators theme, and
 * findViewById fills the inherited header and pager fields. The button either confirms a logout,
 * which clears the values stored through SPUtils, or starts GsLoginActivity for a result. onResume
 * and onActivityResult both reset the icon, covering a return from another screen as well as a
 * successful login.
 */
package com.eldero.android.application.jiangsu.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.application.jiangsu.activity.GsLoginActivity;
import com.eldero.android.base.classifyList.fragment.ClassifyTabFragment;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.base.SPUtils;
import com.eldero.android.jsgs.activity.R;
import com.eldero.android.thirdgit.viewpagerindicator.TabPageIndicator;
import com.eldero.view.MyToast;

public class HomeClassifyFragment extends ClassifyTabFragment {
    private View view;
    private UserInfoEntity userInfoEntity;
    private UserService userService;
    private Button top_login_btn;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Wrapping the activity in the StyledIndicators theme and cloning the inflater applies
        // that theme only to this fragment's views, such as the tab indicator.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
		LayoutInflater themeInflater = inflater.cloneInContext(contextThemeWrapper);
		view = themeInflater.inflate(R.layout.jsgs_home_fragment, container, false);
		return view;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Checked again on every resume, so the icon reflects a login or logout done on another
    	// screen.
    	if(CustomUtil.isLogined(getActivity())){
    		top_login_btn.setBackgroundResource(R.drawable.top_logined);
    	}else{
    		top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
    	}
    }
    
    @Override
    @SuppressWarnings("static-access")
    public void findViewById(){
    	// Assigns the view fields inherited from ClassifyTabFragment, so view must already be
    	// inflated.
    	back = (Button) view.findViewById(R.id.top_back_btn);
		top_login_btn = (Button) view.findViewById(R.id.top_login_btn);
		setbtn = (Button) view.findViewById(R.id.top_setting_btn);
		titleTxt = (TextView) view.findViewById(R.id.top_title_txt);
		pager = (ViewPager) view.findViewById(R.id.pager); // 类别分页ViewPager
		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		top_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!CustomUtil.isFastDoubleClick()) {
					if(CustomUtil.isLogined(getActivity())){
						AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
						ad.setTitle("注销用户");
						ad.setMessage("是否注销当前用户？");
						ad.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int which) {
					        	   // SPUtils.clear wipes the stored preferences as a whole. The
					        	   // icon is then switched here directly, because closing the
					        	   // dialog does not trigger onResume.
					        	   SPUtils.clear(getActivity());
					        	   MyToast.getInstance().showToast("注销用户成功", getActivity());
					        	   top_login_btn.setBackgroundResource(R.drawable.top_notlogin);
					           }
					        }).create().show();
					}else{
						Intent it = new Intent(getActivity(), GsLoginActivity.class);
						// Request code 33 ties this launch to the check in onActivityResult.
						startActivityForResult(it, 33);
					}
					
				}
			}
		});
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a RESULT_OK return for request 33 switches the icon. A cancelled login leaves it
    	// unchanged until the next onResume check.
    	if(requestCode == 33 && resultCode == getActivity().RESULT_OK){
    		top_login_btn.setBackgroundResource(R.drawable.top_logined);
    	}
    }

}
