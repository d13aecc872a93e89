package com.lanrerix.zuozhuanwan.bdnav;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;

/**
 * Guidance screen, opened by P6Activity once the route to the store is planned, with the route's
 * start node under App.ROUTE_PLAN_NODE. "结束导航" and back both close it.
 */
public class BNDemoGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bnguide);
        // The caller must put the start node under App.ROUTE_PLAN_NODE; without that extra, node
        // is null and the next line throws before the screen shows.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(App.ROUTE_PLAN_NODE);
        ((TextView) findViewById(R.id.bnguide_start)).setText("起点：" + node.getName());
        findViewById(R.id.bnguide_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }
}
