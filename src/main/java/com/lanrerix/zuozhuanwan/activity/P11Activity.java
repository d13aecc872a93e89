/*
 * Shows the user's shopping cart as an expandable list, with store groups as parents and goods as
 * children. Each onResume empties the adapter, resets the total, count and checkout button, and
 * fetches the cart again; the adapter reports selection changes back through updateShopcarInfo.
 * The header's right button deletes the selected items after a confirm dialog and then reloads.
 * The checkout button creates an order from the selected items and opens P14Activity with its id.
 * Tapping a good opens P9Activity for it.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bm.base.LogCat;
import com.bm.base.ToastTools;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.ShopcarAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.DataBean;
import com.lanrerix.zuozhuanwan.bean.ShopCarBean;
import com.lanrerix.zuozhuanwan.bean.ShopcarStore;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.List;

/**
 * 购物车界面
 */
public class P11Activity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, InterfaceUtil.ShopcarCallBack {

    public ExpandableListView listView;
    public ShopcarAdapter adapter;

    private TextView textViewPrice;
    private TextView textViewNum;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p11);

        textViewPrice = (TextView) findViewById(R.id.p11_allprice);
        textViewNum = (TextView) findViewById(R.id.p11_allnum);
        btn = (Button) findViewById(R.id.p11_btn);
        btn.setOnClickListener(this);

        listView = (ExpandableListView) findViewById(R.id.p11_listview);
        // The activity is passed in twice; as an InterfaceUtil.ShopcarCallBack it can receive
        // updateShopcarInfo calls.
        adapter = new ShopcarAdapter(this, this);
        listView.setAdapter(adapter);
        // Returning true consumes every group click, so groups cannot be collapsed and stay
        // expanded as showShopcar left them.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        listView.setOnChildClickListener(this);
        findViewById(R.id.head_right).setOnClickListener(this);
    }

    /**
     * Clearing and resetting first means the screen starts from zero totals each time it comes
     * back into view, then refills from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.clear();
        textViewPrice.setText("总计： ￥0.00");
        textViewNum.setText("共0件商品");
        btn.setText("去结算(0)");
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p11_btn:
                clickPay();
                break;
            case R.id.head_right:
                clickDel();
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click unconsumed after P9Activity has been started.
        startActivity(new Intent(this, P9Activity.class).putExtra("goodsid", adapter.getChild(groupPosition, childPosition).getGoodsid()));
        return false;
    }

    /**
     * 获取购物车
     */
    private void getData() {
        HttpUtil.shopcar(getApp().getUserid(), this, new ShowData<ShopCarBean>() {
            @Override
            public void showData(ShopCarBean baseBean) {
                if (baseBean.isSuccess()) {
                    // A successful reply with null data leaves the list empty and the totals at
                    // zero.
                    if (baseBean.getData() != null) {
                        showShopcar(baseBean.getData().getShopcaritemlist());
                    }
                } else {
                    ToolUtil.ts(instance, "获取数据失败，请稍候再试");
                }
            }
        });
    }

    /**
     * 显示购物车
     */
    private void showShopcar(List<ShopcarStore> list) {
        // getGroup(i) matches list.get(i) only because the adapter is cleared before every fetch.
        // Each group gets setIsFirst(true) and is expanded.
        adapter.addList(list);
        for (int i = 0; i < list.size(); i++) {
            adapter.getGroup(i).setIsFirst(true);
            listView.expandGroup(i);
        }
        if (list.size() == 0) {
            textViewPrice.setText("总计： ￥0.00");
            textViewNum.setText("共0件商品");
            btn.setText("去结算(0)");
        }
    }

    /**
     * 修改总价
     */
    @Override
    public void updateShopcarInfo(String price, String count) {
        textViewPrice.setText("总计： ￥" + price);
        textViewNum.setText("共" + count + "件商品");
        btn.setText("去结算(" + count + ")");
    }

    /**
     * 删除
     */
    private void clickDel() {
        // An empty id string means nothing is selected, so no dialog is shown.
        final String shopcarids = adapter.getSelectedShopcarIds();
        if (TextUtils.isEmpty(shopcarids)) {
            ToastTools.show(instance, "请选择要删除的商品");
        } else {
            DialogUtil.showDialog(instance, "是否确认删除?", new InterfaceUtil.DialogCallBack() {
                @Override
                public void clickSureBtn() {
                    HttpUtil.shopcarDel(shopcarids, instance, new ShowData<BaseBean>() {
                        @Override
                        public void showData(BaseBean baseBean) {
                            if (baseBean.isSuccess()) {
                                ToolUtil.ts(instance, "删除成功");
                                // After a successful delete, the cart is cleared, the totals are
                                // zeroed and the cart is fetched again rather than patched
                                // locally.
                                adapter.clear();
                                updateShopcarInfo("0.00", "0");
                                getData();
                            } else {
                                ToolUtil.ts(instance, "删除失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 提交订单
     */
    private void clickPay() {
        // Uses the same selection check as delete; the ids are logged and then passed to startBuy.
        final String shopcarids = adapter.getSelectedShopcarIds();
        if (TextUtils.isEmpty(shopcarids)) {
            ToastTools.show(instance, "请选择要购买的商品");
        } else {
            LogCat.i(shopcarids);
            startBuy(shopcarids);
        }
    }

    /**
     * 去结算
     */
    private void startBuy(final String shopcarids) {

        // The server creates an order for the selected cart ids and returns its id as data, which
        // P14Activity receives under orderid.
        HttpUtil.addOrder(getApp().getUserid(), shopcarids, instance, new ShowData<DataBean>() {
            @Override
            public void showData(DataBean baseBean) {
                if (baseBean.isSuccess()) {
                    startActivity(new Intent(instance, P14Activity.class).putExtra("orderid", baseBean.getData()));
                } else {
                    ToolUtil.ts(instance, "操作失败，请稍候再试");
                }
            }
        });

    }

}
