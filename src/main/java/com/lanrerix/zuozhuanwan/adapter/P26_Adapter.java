/*
 * Shows a list of coupons. Each row has an amount after a ￥ sign, a name, a time text, a state
 * label and a background chosen by that state. Rows are recycled through a Holder kept in the view
 * tag, and setList swaps in a new list unless it is null.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

public class P26_Adapter extends BaseAdapter {
    private Context context;
    private List<Coupon> list = new ArrayList<Coupon>();

    public P26_Adapter(Context context) {
        this.context = context;
    }

    public void setList(List<Coupon> list) {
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
    public Coupon getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = holder.view;
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Coupon coupon = getItem(i);

        // Only a state exactly equal to '未过期' gets the p26_yes background, and any other wording
        // gets p26_no. The background is set on every bind, so a recycled row never keeps the
        // previous coupon's look.
        if (coupon.getState().equals("未过期")) {
            holder.view.setBackgroundResource(R.drawable.p26_yes);
        } else {
            holder.view.setBackgroundResource(R.drawable.p26_no);
        }

        // The amount is appended as it is after the ￥ sign, with no rounding or decimal padding.
        holder.price.setText("￥" + coupon.getPrice());
        holder.name.setText(coupon.getName());
        holder.time.setText(coupon.getTime());
        holder.state.setText(coupon.getState());


        return view;
    }

    private class Holder {
        View view = View.inflate(context, R.layout.adapter_coupon, null);

        TextView price = (TextView) view.findViewById(R.id.adapter_coupon_price);
        TextView name = (TextView) view.findViewById(R.id.adapter_coupon_name);
        TextView time = (TextView) view.findViewById(R.id.adapter_coupon_time);
        TextView between = (TextView) view.findViewById(R.id.adapter_coupon_between);
        TextView state = (TextView) view.findViewById(R.id.adapter_coupon_state);
    }
}
