/*
 * Signs a user in with a phone number or username and a password. Opening the screen resets the
 * app to the visitor id and blanks the stored password, so reaching it signs the current user out,
 * while the last phone number is kept and prefilled. A successful login stores the credentials,
 * sets the user id and info on the app object and then calls back(). The register button opens
 * P41Activity instead.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bm.base.DataStore;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Login;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public ClearEditText editTextPhone;
    public ClearEditText editTextPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p40);
        editTextPhone = (ClearEditText) findViewById(R.id.p40_phone);
        editTextPass = (ClearEditText) findViewById(R.id.p40_pwd);
        findViewById(R.id.p40_login).setOnClickListener(this);
        findViewById(R.id.p40_regist).setOnClickListener(this);
        // 清除用户id
        getApp().setUserid(App.VISITOR);
        // The saved password is blanked too, while user_phone is kept so the phone field can be
        // prefilled below.
        DataStore.put("user_pass", "");
        String phone = DataStore.getString("user_phone");
        if (!TextUtils.isEmpty(phone)) {
            editTextPhone.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p40_login:
                clickLogin();
                break;
            case R.id.p40_regist:
                clickRegist();
                break;
        }
    }

    /**
     * 点击登录按钮
     */
    private void clickLogin() {
        final String phone = editTextPhone.getText().toString().trim();
        final String pass = editTextPass.getText().toString().trim();
        // Checks run in order: an empty name stops first, then the password must pass
        // ToolUtil.isPassword, and only then is the request sent.
        if (TextUtils.isEmpty(phone)) {
            ToolUtil.t(instance, "请填写手机号或者用户名");
        } else if (!ToolUtil.isPassword(pass)) {
            ToolUtil.t(instance, "请填写正确的密码");
        } else {
            HttpUtil.login(phone, pass, instance, new ShowData<Login>() {
                @Override
                public void showData(Login baseBean) {
                    if (baseBean.isSuccess()) {
                        DataStore.put("user_phone", phone);
                        DataStore.put("user_pass", pass);
                        // The empty-string prefix turns the returned id into a String, whatever
                        // its type is in Login's data.
                        getApp().setUserid("" + baseBean.getData().getUserid());
                        getApp().setUserInfo(baseBean.getData());
                        back();
                    } else {
                        // On failure the server's message is shown unchanged.
                        ToolUtil.t(instance, baseBean.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 点击注册按钮
     */
    private void clickRegist() {
        startActivity(new Intent(this, P41Activity.class));
    }


}
