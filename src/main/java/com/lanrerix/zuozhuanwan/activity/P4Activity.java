/*
 * Shows the fragment_p4 layout and implements the banners callback with an empty onClickCallBack,
 * so banner clicks do nothing here.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

public class P4Activity extends BaseActivity implements InterfaceUtil.BannersCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p4);
    }

    @Override
    public void onClickCallBack(int position) {

    }
}
