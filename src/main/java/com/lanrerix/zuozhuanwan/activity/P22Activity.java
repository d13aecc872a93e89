/*
 * Takes feedback text from one field and acknowledges it locally when the button is pressed.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

public class P22Activity extends BaseActivity {
    private ClearEditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p22);
        editText = (ClearEditText) findViewById(R.id.p22_edt);
        findViewById(R.id.p22_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFeedBack();
            }
        });
    }

    /**
     * Blank or whitespace-only input only shows a prompt toast; otherwise the field is cleared and
     * a success toast is shown, and nothing is sent from this method.
     */
    private void clickFeedBack() {
        String msg = editText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToolUtil.ts(instance, "请输入反馈内容");
            return;
        }
        editText.setText("");
        ToolUtil.ts(instance, "提交成功");
    }
}
