/*
 * Inflates the activity_become_sale layout on creation and otherwise relies entirely on
 * BaseActivity for its behavior.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;

public class BecomeSaleActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_sale);
    }
}
