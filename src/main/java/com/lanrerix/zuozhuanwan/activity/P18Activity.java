/*
 * Lets the user pick a payment type and returns it to the caller as the integer extra "paytype"
 * together with RESULT_OK. The after-pay option appears only when the caller passes
 * paytype_allow_after_pay as true.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.util.App;

public class P18Activity extends BaseActivity {

    private RadioButton buttonZhi;
    private RadioButton buttonAfter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p18);

        boolean isAllowAfterPay = getIntent().getBooleanExtra("paytype_allow_after_pay", false);

        buttonZhi = (RadioButton) findViewById(R.id.p18_zhi);
        buttonAfter = (RadioButton) findViewById(R.id.p18_after);

        // GONE is used rather than INVISIBLE, so the hidden option takes up no space in the
        // layout.
        if (isAllowAfterPay){
            buttonAfter.setVisibility(View.VISIBLE);
        }else{
            buttonAfter.setVisibility(View.GONE);
        }

        findViewById(R.id.p18_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wechat is the fallback when neither other button is checked. The alipay button
                // is tested first, so it wins if both were checked.
                int type = App.TYPE_WECHAT;
                if (buttonZhi.isChecked()){
                    type = App.TYPE_ALIPAY;
                }else if (buttonAfter.isChecked()){
                    type = App.TYPE_AFTER;
                }
                setResult(RESULT_OK, new Intent().putExtra("paytype", type));
                back();
            }
        });

    }
}
