/*
 * Runs the second step of phone registration. It takes the phone number handed over by the first
 * step, collects a six-digit code and a password, registers the account, and then logs in with the
 * same credentials. A single Handler receives every UserService reply: a successful register reply
 * triggers requestLogin, and a successful login reply stores the user locally and closes this
 * screen plus any open UserPhoneRegisterOne and UserLogin instances. A 60-second MyCount countdown
 * starts when the screen opens and again after each successful code send, and it mirrors its text
 * onto the first step's send button, which stays disabled until the timer finishes or this screen
 * is destroyed.
 */
package com.eldero.android.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.platform.activity.BaseActivity;
import com.eldero.android.base.user.model.UserDao;
import com.eldero.android.base.user.model.UserInfoEntity;
import com.eldero.android.base.user.model.UserService;
import com.eldero.android.base.user.view.MyEditText;
import com.eldero.android.jsgs.activity.R;
import com.eldero.view.MyToast;

/**
 * 手机用户注册第二步
 */
public class UserPhoneRegisterSecond extends BaseActivity {

    public Button back;
    public Button settingBtn;
    public TextView top_text;
    public MyEditText codeEdit;
    public MyEditText passwordEdit;
    public Button sendcodeBtn;
    public Button submitBtn;
    public Handler handler;
    private UserService userService;
    public ProgressDialog pDialog;
    /**
     * Set from the "phone" extra in prepareParams; getStringExtra returns null when the extra is
     * absent, which replaces this empty default.
     */
    private String phoneStr = "";
    private String codeStr = "";
    /**
     * Captured when submit is pressed and read again in the register-success branch of the handler
     * for the follow-up login, so it must still hold the submitted password when that reply
     * arrives.
     */
    private String passwordStr = "";
    /**
     * Set by codeTextWatcher, while isinputPassword is set by passwordTextWatcher; the submit
     * button is enabled only while both are true.
     */
    private boolean isInputCode = false;
    private boolean isinputPassword = false;
    private MyCount myCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_phone_register_writepass);
        // The order matters: phoneStr must be read first, views must exist before the handler and
        // listeners touch them, and initHandle must run before initView because UserService is
        // constructed with the handler.
        prepareParams();
        findViewById();
        initHandle();
        initView();
    }

    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneStr = intent.getStringExtra("phone");
        }
    }

    private void findViewById() {
        back = (Button) findViewById(R.id.top_back_btn);
        settingBtn = (Button) findViewById(R.id.top_setting_btn);
        top_text = (TextView) findViewById(R.id.top_title_txt);
        codeEdit = (MyEditText) findViewById(R.id.user_register_code);
        passwordEdit = (MyEditText) findViewById(R.id.user_register_password);
        sendcodeBtn = (Button) findViewById(R.id.sendcode_btn);
        submitBtn = (Button) findViewById(R.id.user_register_submit);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("请稍候...");
        top_text.setText("注册");
        back.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
        settingBtn.setVisibility(View.GONE);
        // Disables the first step's send button while this screen is open; onDestroy and
        // MyCount.onFinish re-enable it.
        if (UserPhoneRegisterOne.instance != null) {
            UserPhoneRegisterOne.instance.sendcodeBtn
                    .setBackgroundResource(R.drawable.user_btn_unclickable_selector);
            UserPhoneRegisterOne.instance.sendcodeBtn.setEnabled(false);
        }
    }

    @SuppressLint("HandlerLeak")
    public void initHandle() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // A register reply carries a Bundle with "result" and "message". On "true" the
                // progress dialog stays up and login is chained with the phone number, the saved
                // password and type "1". Otherwise the dialog is dismissed and a non-empty message
                // is shown as a toast.
                if (msg.what == UserService.USER_REGISTER) {
                    Bundle bundle = (Bundle) msg.obj;
                    if (null != bundle) {
                        String result = bundle.getString("result");
                        String message = bundle.getString("message");
                        if ("true".equals(result)) {
                            userService.requestLogin(phoneStr, passwordStr, "1");
                        } else {
                            pDialog.dismiss();
                            if (null != message && !"".equals(message)) {
                                MyToast.getInstance().showToast(message, UserPhoneRegisterSecond.this);
                            }
                        }
                    }
                } else if (msg.what == UserService.USER_SENDCODE) {
                    // Unlike the other replies, the send-code reply carries a plain String rather
                    // than a Bundle.
                    String result = (String) msg.obj;
                    if ("true".equals(result)) {
                        sendcodeBtn.setTextColor(Color.parseColor("#C8CED4"));
                        sendcodeBtn.setEnabled(false);
                        sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
                        if (UserPhoneRegisterOne.instance != null) {
                            UserPhoneRegisterOne.instance.sendcodeBtn
                                    .setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                            UserPhoneRegisterOne.instance.sendcodeBtn.setEnabled(false);
                        }
                        // Restarts the 60-second countdown, which later re-enables this button in
                        // onFinish.
                        myCount.start();
                    } else {
                        MyToast.getInstance().showToast("获取验证码失败", UserPhoneRegisterSecond.this);
                    }
                } else if (msg.what == UserService.USER_LOGIN) {
                    // The dialog is dismissed before the result is checked, so it closes on both
                    // success and failure.
                    pDialog.dismiss();
                    Bundle bundle = (Bundle) msg.obj;
                    String result = bundle.getString("result");
                    String message = bundle.getString("message");
                    UserInfoEntity userInfoEntity = new UserInfoEntity();
                    // The entity returned by the login call replaces the freshly built one, and
                    // that returned entity is what gets stored.
                    userInfoEntity = (UserInfoEntity) bundle.getSerializable("userInfoEntity");
                        if ("true".equals(result)) {
                            UserDao userDao = new UserDao(UserPhoneRegisterSecond.this);
                            userDao.insertUserInfo(userInfoEntity);
                            // Marks the user as logged in through the static flag, then finishes
                            // this screen and, where their static instances are non-null, the
                            // first registration step and the login screen.
                            UserLogin.isLogin = true;
                            finish();
                            if (UserPhoneRegisterOne.instance != null) {
                                UserPhoneRegisterOne.instance.finish();
                            }

                            if (UserLogin.instance != null) {
                                UserLogin.instance.finish();
                            }
                        } else {
                            if (null != message && !"".equals(message)) {
                                MyToast.getInstance().showToast(message, UserPhoneRegisterSecond.this);
                            }
                        }
                } else {
                    // Any other message only hides the progress dialog.
                    pDialog.dismiss();
                }
            }
        };
    }

    public void initView() {
        userService = new UserService(this, handler);
        // 60 * 1000 = 60000 ms in total with a tick every 1000 ms. onTick uses integer division,
        // so a remaining time of 59980 ms displays as 59.
        myCount = new MyCount(60 * 1000, 1000);
        // Starts at once when the screen opens, without any send request made from this screen.
        myCount.start();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sendcodeBtn.setOnClickListener(sendClickListener);
        submitBtn.setOnClickListener(submitClickListener);
        codeEdit.addTextChangedListener(codeTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to views after the activity is gone.
        if (myCount != null) {
            myCount.cancel();
        }
        // Restores the first step's send button to its default background, its original text and
        // the enabled state.
        if (UserPhoneRegisterOne.instance != null) {
            UserPhoneRegisterOne.instance.sendcodeBtn.setBackgroundResource(R.drawable.user_btn_selector);
            UserPhoneRegisterOne.instance.sendcodeBtn.setText("获取验证码");
            UserPhoneRegisterOne.instance.sendcodeBtn.setEnabled(true);
        }
        super.onDestroy();
    }

    /* ---------------------------------------------------- 点击事件 ---------------------------------------------------- */
    public View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The outcome arrives in the handler as USER_SENDCODE, where success greys out this
            // button and restarts the countdown.
            userService.requestSendCode(phoneStr);
        }
    };
    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays visible until a failed register reply or a login reply dismisses it.
            pDialog.show();
            codeStr = codeEdit.getText().toString();
            passwordStr = passwordEdit.getText().toString();
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            // Type "1" matches the type passed to requestLogin after registering. The phone number
            // serves as both the user id and the phone.
            userInfoEntity.setType("1");
            userInfoEntity.setUserId(phoneStr);
            userInfoEntity.setPassword(passwordStr);
            userInfoEntity.setCode(codeStr);
            userInfoEntity.setPhone(phoneStr);
            userService.requestRegister(userInfoEntity);
        }
    };
    /* ---------------------------------------------------- Listener ---------------------------------------------------- */
    public TextWatcher codeTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an exact length of 6 counts as entered, so 5 or 7 characters both leave the
            // submit button disabled.
            if (s.length() == 6) {
                isInputCode = true;
            } else {
                isInputCode = false;
            }
            // Both watchers repeat this same check, so whichever field changes last decides the
            // button state.
            if (isInputCode && isinputPassword) {
                submitBtn.setBackgroundResource(R.drawable.user_btn_selector);
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                submitBtn.setEnabled(false);
            }
        }
    };
    public TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty password is accepted, with no length or content rule applied here.
            if (s.length() > 0) {
                isinputPassword = true;
            } else {
                isinputPassword = false;
            }
            if (isInputCode && isinputPassword) {
                submitBtn.setBackgroundResource(R.drawable.user_btn_selector);
                submitBtn.setEnabled(true);
            } else {
                submitBtn.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                submitBtn.setEnabled(false);
            }
        }
    };


    /**
     * An inner, non-static class, so its callbacks can reach this activity's sendcodeBtn and
     * getResources.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 当 CountDownTimer结束时，调用 该方法
            Resources resource = getResources();
            // Builds the enabled text colors from an XML color-state resource. If parsing fails,
            // the stack trace is printed and the button keeps its current text color. The finally
            // block closes the parser in both cases.
            XmlResourceParser xrp = resource.getXml(R.drawable.user_sendcode_text_selector);
            ColorStateList csl = null;
            try {
                csl = ColorStateList.createFromXml(getResources(), xrp);
                sendcodeBtn.setTextColor(csl);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                xrp.close();
            }
            // Turns the button back into a clickable resend button once the 60 seconds have
            // elapsed.
            sendcodeBtn.setText("重新获取");
            sendcodeBtn.setEnabled(true);
            sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
            // Gives the first step's button back its default look and enabled state, as onDestroy
            // does.
            if (UserPhoneRegisterOne.instance != null) {
                UserPhoneRegisterOne.instance.sendcodeBtn.setBackgroundResource(R.drawable.user_btn_selector);
                UserPhoneRegisterOne.instance.sendcodeBtn.setText("获取验证码");
                UserPhoneRegisterOne.instance.sendcodeBtn.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 当 CountDownTimer间隔时，调用该方法
            sendcodeBtn.setText(millisUntilFinished / 1000 + " 秒后重发");
            // Mirrors the remaining seconds onto the first step's button. For example, 42500 ms
            // remaining shows 42 on both buttons.
            if (UserPhoneRegisterOne.instance != null) {
                UserPhoneRegisterOne.instance.sendcodeBtn.setText(millisUntilFinished / 1000 + " 秒后重发");
            }
        }
    }
}
