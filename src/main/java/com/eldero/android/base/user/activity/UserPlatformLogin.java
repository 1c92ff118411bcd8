/*
 * Logs in through a third-party account via ShareSDK, using SinaWeibo, TencentWeibo or QQ. Each
 * button calls platfomLogin with a platform name and a type code, which clears any stored
 * authorization and starts authorize. On completion the listener fills the shared userInfoEntity
 * and posts message 0, and the handler then registers that entity with UserService. A
 * USER_REGISTER reply of "true" saves the user, sets UserLogin.isLogin, optionally starts the
 * activity named in the "tragetName" extra, and finishes; any other result clears the platform's
 * authorization.
 */
package com.eldero.android.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

import java.util.HashMap;

/**
 * 账号第三方登录
 */
@SuppressLint("HandlerLeak")
public class UserPlatformLogin extends BaseActivity {

    public Button back;
    public Button settingBtn;
    public RelativeLayout top_rl;
    public TextView top_text;
    protected RelativeLayout sinalogin, tencentlogin, qqlogin;
    /**
     * Set by platfomLogin before authorize, so it is non-null by the time the handler's
     * register-failure branch calls isValid on it.
     */
    private Platform platform;
    public ProgressDialog pDialog;
    private UserService userService;
    /**
     * One entity is reused across attempts; each onComplete overwrites its user id, name, head URL
     * and type before it is registered.
     */
    private UserInfoEntity userInfoEntity = new UserInfoEntity();
    /**
     * Class name from the "tragetName" extra, started inside this app's package after a successful
     * register; when null or empty the screen only finishes.
     */
    private String tragetName;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_platform_login);
        prepareParams();
        findViewById();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and marks the screen gone, so a late platform callback cannot
        // show the dialog or send a request after the screen is gone.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void findViewById() {
        back = (Button) findViewById(R.id.top_back_btn);
        settingBtn = (Button) findViewById(R.id.top_setting_btn);
        top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        top_text = (TextView) findViewById(R.id.top_title_txt);
        sinalogin = (RelativeLayout) findViewById(R.id.sina_login);
        tencentlogin = (RelativeLayout) findViewById(R.id.tencent_login);
        qqlogin = (RelativeLayout) findViewById(R.id.qq_login);
        top_text.setText("登录");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("请稍候...");
        back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
        settingBtn.setVisibility(View.GONE);
    }

    private void initView() {
        // The handler is a field initializer, so it already exists here and UserService can be
        // given it.
        userService = new UserService(this, handler);
        sinalogin.setOnClickListener(sinaClickListener);
        tencentlogin.setOnClickListener(tencentClickListener);
        qqlogin.setOnClickListener(qqClickListener);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            tragetName = intent.getStringExtra("tragetName");
        }
    }

    /* ---------------------------------------------------- 点击事件 ---------------------------------------------------- */
    public View.OnClickListener sinaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The type code stored on the entity is "3" for SinaWeibo, "4" for TencentWeibo and
            // "2" for QQ.
            platfomLogin(SinaWeibo.NAME, "3");
        }
    };
    public View.OnClickListener tencentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            platfomLogin(TencentWeibo.NAME, "4");
        }
    };
    public View.OnClickListener qqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            platfomLogin(QQ.NAME, "2");
        }
    };

    /* ---------------------------------------------------- Handler ---------------------------------------------------- */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            // Message 0 is posted only from onComplete; it shows the dialog and sends the entity
            // filled there.
            if (msg.what == 0) { // 登录成功
                pDialog.show();
                userService.requestRegister(userInfoEntity);
            } else {
                // Every message other than 0 dismisses the dialog before being handled.
                pDialog.dismiss();
                if (msg.what == UserService.USER_REGISTER) {
                    Bundle bundle = (Bundle) msg.obj;
                    if (null != bundle) {
                        String result = bundle.getString("result");
                        String message = bundle.getString("message");
                        // A non-empty server message is shown on both success and failure.
                        if (null != message && !"".equals(message)) {
                            MyToast.getInstance().showToast(message, UserPlatformLogin.this);
                        }
                        if ("true".equals(result)) {
                            UserLogin.isLogin = true;
                            UserDao userDao = new UserDao(UserPlatformLogin.this);
                            userDao.insertUserInfo(userInfoEntity);
                            if (tragetName != null && !"".equals(tragetName)) {
                                Intent intent = new Intent();
                                // ComponentName pairs this app's package name with tragetName, so
                                // tragetName must be a full class name of an activity in this app.
                                intent.setComponent(new ComponentName(getPackageName(), new String(tragetName)));
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            // On a failed register, the platform's saved authorization is dropped
                            // so the next attempt authorizes from scratch.
                            if (platform.isValid()) {
                                platform.removeAccount();
                            }
                        }
                    }
                }
            }
        };
    };

    private void platfomLogin(final String platformName, final String type) {

        platform = ShareSDK.getPlatform(UserPlatformLogin.this, platformName);
        // If an authorization is already stored, it is removed and the authorize cookies are
        // cleared, so authorize asks again instead of reusing the old account.
        if (platform.isValid()) {
            platform.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                // User id, nickname and icon are read from the platform's stored account data
                // after authorization.
                userInfoEntity.setUserId(platform.getDb().getUserId());
                userInfoEntity.setUserName(platform.getDb().get("nickname"));
                userInfoEntity.setHeadUrl(platform.getDb().getUserIcon());
                userInfoEntity.setType(type);
                // The handoff to the handler keeps registration inside handleMessage, where the
                // destroyed check applies.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        platform.authorize();
    }
}
