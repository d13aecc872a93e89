/*
 * Shows a screen with the fragment_p17 layout and adds no behaviour beyond what BaseActivity
 * provides.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;

public class P17Activity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p17);
    }
}
