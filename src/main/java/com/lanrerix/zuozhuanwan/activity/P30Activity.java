/*
 * Changes the signed-in user's password: it checks the three fields locally, then sends the old
 * and new password to the server.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.view.View;

import com.bm.base.DataStore;
import com.bm.base.ToastTools;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

/**
 * 修改密码
 */
public class P30Activity extends BaseActivity implements View.OnClickListener {
    public ClearEditText edtOld, edtNew, edtRenew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p30);
        edtOld = (ClearEditText) findViewById(R.id.p30_old);
        edtNew = (ClearEditText) findViewById(R.id.p30_new);
        edtRenew = (ClearEditText) findViewById(R.id.p30_renew);
        findViewById(R.id.p30_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All three inputs are trimmed, so leading and trailing spaces are ignored both in the
        // checks and in what is sent.
        final String old = edtOld.getText().toString().trim();
        final String pwd = edtNew.getText().toString().trim();
        String repwd = edtRenew.getText().toString().trim();
        // The checks run in order: old password present, old password well-formed, new password
        // present, new password well-formed, confirmation equal to the new password. The first
        // check that fails shows a toast, shakes that field and skips the request.
        if (old.equals("")) {
            ToastTools.show(this, getString(R.string.password_empty));
            edtOld.setShakeAnimation();
        } else if (!ToolUtil.isPassword(old)) {
            ToastTools.show(this, getString(R.string.password_old_error));
            edtOld.setShakeAnimation();
        } else if (pwd.equals("")) {
            ToastTools.show(this, getString(R.string.password_empty));
            edtNew.setShakeAnimation();
        } else if (!ToolUtil.isPassword(pwd)) {
            ToastTools.show(this, getString(R.string.password_error));
            edtNew.setShakeAnimation();
        } else if (!repwd.equals(pwd)) {
            ToastTools.show(this, getString(R.string.password_same_error));
            edtRenew.setShakeAnimation();
        }else {
            HttpUtil.changePassword(getApp().getUserid(), old, pwd, this, new ShowData<BaseBean>() {
                @Override
                public void showData(BaseBean bean) {
                    if (bean.isSuccess()) {
                        ToolUtil.ts(instance, "修改成功");
                        // On success the new password replaces the stored "user_pass" value before
                        // the screen closes. On failure the server's message is shown.
                        DataStore.put("user_pass", pwd);
                        back();
                    } else {
                        ToolUtil.ts(instance, bean.getMsg());
                    }
                }
            });
        }

    }
}
