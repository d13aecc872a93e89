/*
 * Lists the current user's orders page by page and opens an order's detail screen when a row is
 * tapped. The list is cleared and reloaded from page 1 on every resume, so it is fresh after
 * returning from the detail screen. The adapter gets this activity at construction: it asks for
 * further pages through loadMore and marks the end through addEndView.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P37_Adapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.OrderListBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.view.ListBottomView;

/**
 * 订单列表
 */
public class P37Activity extends BaseActivity implements InterfaceUtil.LoadMoreCallBack {
    private P37_Adapter adapter;
    private ListView listView;
    private View footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p37);
        footer = new ListBottomView(this);
        listView = (ListView) findViewById(R.id.p37_listview);
        adapter = new P37_Adapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // This list has no header, so positions map straight to items. A position equal to
                // the item count or higher, such as the footer, is ignored.
                if (position < adapter.getCount()) {
                    startActivity(new Intent(instance, P19Activity.class).putExtra("orderid", adapter.getItem(position).getOrderid()));
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Removes the old end marker and clears isAll before fetching, because getData sends
        // nothing while isAll is true.
        listView.removeFooterView(footer);
        adapter.setIsAll(false);
        adapter.page = 1;
        adapter.clear();
        getData();
    }

    private void getData() {
        if (!adapter.isAll()) {
            // Requests the given page for the signed-in user. Rows are appended only when the
            // request succeeds and returns data.
            HttpUtil.orderList(getApp().getUserid(), adapter.page + "", this, new ShowData<OrderListBean>() {
                @Override
                public void showData(OrderListBean bean) {
                    if (bean.isSuccess() && bean.getData() != null) {
                        adapter.addList(bean.getData());
                    }
                }
            });
        }
    }

    @Override
    public void loadMore(int type) {
        getData();
    }

    @Override
    public void addEndView() {
        listView.addFooterView(footer);
    }
}
