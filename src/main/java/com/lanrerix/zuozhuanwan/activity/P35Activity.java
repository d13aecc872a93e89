/*
 * Shows the fragment_p35 layout and keeps a reference to its HeadView header. It adds no other
 * behaviour of its own.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.view.HeadView;

public class P35Activity extends BaseActivity {
    private HeadView head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p35);
        head = (HeadView) findViewById(R.id.p35_head);
    }
}
