/*
 * Lists a courier's delivery orders. onCreate attaches P20_Adapter, wires row taps to P21Activity
 * with that row's order id, and requests orders for the logged-in user id and the adapter's
 * pageIndex. A successful response with data replaces the adapter's list; a failed one shows a
 * toast.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P20_Adapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.RunBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

/**
 * 配送员的配送订单界面
 */
public class P20Activity extends BaseActivity {
    public P20_Adapter adapter;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p20);
        listView = (ListView) findViewById(R.id.p20_listview);
        adapter = new P20_Adapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 查看详情
                startActivity(new Intent(instance, P21Activity.class).putExtra("orderid", adapter.getItem(position).getOrderid()));
            }
        });

        getData();
    }

    private void getData() {
        // Only the page in pageIndex is requested, sent as a string.
        HttpUtil.runFastOrders(getApp().getUserid(), adapter.pageIndex + "", this, new ShowData<RunBean>() {
            @Override
            public void showData(RunBean bean) {
                if (bean.isSuccess()) {
                    // A successful response with null data leaves the list unchanged.
                    if (bean.getData() != null)
                        adapter.setList(bean.getData());

                } else {
                    ToolUtil.ts(instance, "获取数据失败，请稍候再试");
                }
            }
        });
    }
}
