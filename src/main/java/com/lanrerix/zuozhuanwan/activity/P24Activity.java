package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;

/**
 * Messages page. No endpoint serves messages, so it is a static page that only loads its layout.
 */
public class P24Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request or listener is set up; the page is only this layout.
        setContentView(R.layout.fragment_p24);
    }
}
