/*
 * Registration screen. The verify button checks the phone, disables itself, starts a countdown
 * that shows the seconds left, and requests an SMS code; the button is restored when the countdown
 * ends or the request fails. The register button validates the fields in a fixed order, shows a
 * message for the first one that fails, and sends the registration only when all pass, leaving the
 * screen on success.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

/**
 * Description : 注册
 */
public class P41Activity extends BaseActivity implements View.OnClickListener {

    public ClearEditText editTextPhone;
    public ClearEditText editTextVerify;
    public ClearEditText editTextNick;
    public ClearEditText editTextPass;
    public ClearEditText editTextRepass;
    public Button buttonVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p41);

        // Built before buttonVerify is bound, which works because the timer only starts from a
        // click; duration and tick interval come from App constants.
        countDownTimer = new CountDownTimer(App.VERIFY_COUNTDOWNTIME, App.REGIST_VERIFY_INTERVALUE) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59500 ms left shows "重新获取59s".
                buttonVerify.setText("重新获取" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                resumeVerifyButton();
            }
        };

        editTextPhone = (ClearEditText) findViewById(R.id.p41_phone);
        editTextVerify = (ClearEditText) findViewById(R.id.p41_verify);
        editTextNick = (ClearEditText) findViewById(R.id.p41_nick);
        editTextPass = (ClearEditText) findViewById(R.id.p41_pwd);
        editTextRepass = (ClearEditText) findViewById(R.id.p41_repwd);
        buttonVerify = (Button) findViewById(R.id.p41_btn_verify);
        buttonVerify.setOnClickListener(this);
        findViewById(R.id.p41_btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p41_btn_verify:
                clickVerify();
                break;
            case R.id.p41_btn_sure:
                clickRegist();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick touches the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private CountDownTimer countDownTimer;

    /**
     * 点击注册
     */
    private void clickRegist() {
        String phone = editTextPhone.getText().toString().trim();
        String verify = editTextVerify.getText().toString().trim();
        String nick = editTextNick.getText().toString().trim();
        String pass = editTextPass.getText().toString().trim();
        String repass = editTextRepass.getText().toString().trim();

        // Checks run phone, code, nickname, password rule, then match; only the first failure is
        // reported, and a bad phone also shakes its field.
        if (!ToolUtil.isPhonenum(phone)) {
            editTextPhone.setShakeAnimation();
            ToolUtil.ts(this, "请输入正确的手机号");
        } else if (verify.equals("")) {
            ToolUtil.ts(this, "请输入验证码");
        } else if (nick.equals("")) {
            ToolUtil.ts(this, "请输入昵称");
        } else if (!ToolUtil.isPassword(pass)) {
            ToolUtil.ts(this, "请输入4-18位数字、字母或组合的密码");
        } else if (!pass.equals(repass)) {
            ToolUtil.ts(this, "两次输入的密码不一致");
        } else {
            // Argument order here is phone, nick, pass, verify.
            HttpUtil.regist(phone, nick, pass, verify, this, new ShowData<BaseBean>() {
                @Override
                public void showData(BaseBean obj) {
                    if (obj.isSuccess()) {
                        ToolUtil.ts(instance, "注册成功");
                        back();
                    } else {
                        ToolUtil.ts(instance, obj.getMsg());
                    }
                }
            });
        }

    }

    /**
     * 点击获取验证码
     */
    private void clickVerify() {
        String phone = editTextPhone.getText().toString().trim();
        if (ToolUtil.isPhonenum(phone)) {
            getVerify(phone);
        } else {
            ToolUtil.ts(instance, "请输入正确的手机号");
        }

    }

    /**
     * 获取验证码
     */
    private void getVerify(String phone) {
        // Disabling and starting the countdown before the request returns blocks repeated taps; a
        // failed response restores the button at once.
        buttonVerify.setEnabled(false);
        countDownTimer.start();
        HttpUtil.getCode(phone, this, new ShowData<BaseBean>() {
            @Override
            public void showData(BaseBean obj) {
                if (obj.isSuccess()) {
                    ToolUtil.t(instance, "验证码已发送，请注意查收");
                } else {
                    resumeVerifyButton();
                }
            }
        });
    }

    /**
     * 恢复【获取验证码】按钮的状态
     */
    private void resumeVerifyButton() {
        // Shared by the countdown's onFinish and the failed-request path; cancel stops the
        // remaining ticks when failure comes early.
        buttonVerify.setText("获取验证码");
        buttonVerify.setEnabled(true);
        countDownTimer.cancel();
    }

}
