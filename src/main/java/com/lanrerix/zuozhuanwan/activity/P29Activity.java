/*
 * Edits the user's sex with a radio choice and a submit button; on success it updates the App's
 * cached UserInfo, which P27Activity reads on its next onResume, and then calls back().
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

public class P29Activity extends BaseActivity implements View.OnClickListener {
    public RadioButton man;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p29);
        man = (RadioButton) findViewById(R.id.p29_man);
        findViewById(R.id.p29_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        changeSex();
    }

    private void changeSex() {
        // A checked man button maps to 0 and anything else to 1; the same int is sent to the
        // server as a string and stored in the cache.
        final int sex = man.isChecked() ? 0 : 1;
        HttpUtil.sex(getApp().getUserid(), sex + "", this, new ShowData<BaseBean>() {
                    @Override
                    public void showData(BaseBean bean) {
                        if (bean.isSuccess()) {
                            getApp().getUserInfo().setSex(sex);
                            ToolUtil.ts(instance, "修改成功");
                            back();
                        } else {
                            // On failure the cache and this screen stay unchanged, so the user can
                            // submit again.
                            ToolUtil.ts(instance, "修改性别失败");
                        }
                    }
                });
    }

}
