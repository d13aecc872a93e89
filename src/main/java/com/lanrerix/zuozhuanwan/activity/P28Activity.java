/*
 * Edits the user's display name: the button sends the field's trimmed text to the server, and on
 * success the screen updates the cached UserInfo and calls back().
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.view.View;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

public class P28Activity extends BaseActivity implements View.OnClickListener {
    public ClearEditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p28);
        name = (ClearEditText) findViewById(R.id.p28_edt);
        findViewById(R.id.p28_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        changeName();
    }

    private void changeName() {
        // No local check for empty text; whatever remains after trimming is sent as is.
        final String sname = name.getText().toString().trim();
        HttpUtil.name(getApp().getUserid(), sname, this,
                new ShowData<BaseBean>() {
                    @Override
                    public void showData(BaseBean bean) {
                        if (bean.isSuccess()) {
                            ToolUtil.ts(instance, "修改成功");
                            // The cache is updated only after the server accepts the name, so a
                            // failed request leaves it unchanged.
                            getApp().getUserInfo().setUname(sname);
                            back();
                        } else {
                            // On failure the server's own message is shown and the screen stays
                            // open, so the user can edit the name and submit again.
                            ToolUtil.ts(instance, bean.getMsg());
                        }
                    }
                });
    }

}
