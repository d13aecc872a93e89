/*
 * Shows an order split by store: each row has the store name, a nested list of that store's goods
 * driven by an OrderGoodsAdapter, and a remark field whose edits are written back into the
 * OrderStore. Because remarks live in the data objects, the helper methods can read order ids,
 * remarks, the after-pay flag and total freight from the whole list at any time, whichever rows
 * are on screen. type is passed on to every nested goods adapter.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.OrderStore;
import com.lanrerix.zuozhuanwan.bean.Remark;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private List<OrderStore> list = new ArrayList<OrderStore>();

    private Context context;
    /**
     * Passed unchanged to each OrderGoodsAdapter that the rows create.
     */
    private int type;

    public OrderAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    public void setList(List<OrderStore> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderStore getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row owns its own nested goods adapter, which the constructor attaches to the inner
     * list.
     */
    private class Holder {
        View view = View.inflate(context, R.layout.adapter_order_store, null);
        TextView name = (TextView) view.findViewById(R.id.adapter_order_store_name);
        ClearEditText remark = (ClearEditText) view.findViewById(R.id.adapter_order_remark);
        ListView listView = (ListView) view.findViewById(R.id.adapter_order_listview);
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, type);
        /**
         * The remark watcher of the store the row shows now.
         */
        TextWatcher watcher;

        public Holder() {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hol;
        if (convertView == null) {
            hol = new Holder();
            convertView = hol.view;
            convertView.setTag(hol);
        } else {
            hol = (Holder) convertView.getTag();
        }
        final OrderStore obj = getItem(position);
        hol.name.setText(obj.getSname());
        hol.adapter.setList(obj.getOrderGoodsTos());
        Resources res = context.getResources();
        // Inner list height is n rows of px200 plus n - 1 dividers of px1; for example, 3 goods
        // give 3 * px200 + 2 * px1. Setting it explicitly lets every goods row show inside the
        // outer row.
        int hei = (int) (obj.getOrderGoodsTos().size() * res.getDimension(R.dimen.px200) + (obj.getOrderGoodsTos().size() - 1) * res.getDimension(R.dimen.px1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hei);
        hol.listView.setLayoutParams(params);
        // The watcher of the store the row showed before is removed, and the field is filled from
        // this store's remark before its own watcher is added.
        hol.remark.removeTextChangedListener(hol.watcher);
        hol.remark.setText(obj.getRemark());
        hol.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes each edit into the bound store, so getRemarks returns what the user
                // typed.
                obj.setRemark(s.toString());
            }
        };
        hol.remark.addTextChangedListener(hol.watcher);
        return convertView;
    }

    /**
     * 支付用的订单号, 以 X 分隔, 如 1234X46
     */
    public String getOrderidsForPay() {
        StringBuilder sb = new StringBuilder();
        for (OrderStore obj : list) {
            sb.append(obj.getOrderid()).append("X");
        }
        // Drops the trailing X: ids 7 and 8 build "7X8X" and return "7X8", and an empty list
        // returns "".
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * 其他用途的订单号, 以逗号分隔, 如 1234,46
     */
    public String getOrderidsForOther() {
        StringBuilder sb = new StringBuilder();
        for (OrderStore obj : list) {
            sb.append(obj.getOrderid()).append(",");
        }
        // Same trimming with commas: a single id 5 builds "5," and returns "5".
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * 各店铺备注的 JSON 数组
     */
    public String getRemarks() {
        // One Remark per store, in list order, which is the same order the order id helpers use.
        List<Remark> list = new ArrayList<Remark>();
        for (OrderStore obj : this.list) {
            list.add(new Remark(obj.getRemark()));
        }
        return new Gson().toJson(list);
    }

    /**
     * True only when every store allows paying later; the first refusal ends the loop. An empty
     * list gives true.
     */
    public boolean isAllowAfterPay() {
        boolean is = true;
        for (OrderStore obj : list) {
            if (!obj.isAllowAfterPay()) {
                is = false;
                break;
            }
        }
        return is;
    }

    /**
     * Sum of every store's freight; 0 for an empty list.
     */
    public double getAllFreight() {
        double all = 0;
        for (OrderStore obj : list) {
            all += obj.getFreight();
        }
        return all;
    }
}
