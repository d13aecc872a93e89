/*
 * Supplies rows for a list of order goods, each showing the item's picture, name, price after a ￥
 * sign and a purchase-count line. setList replaces the whole list. getView reuses recycled row
 * views through a Holder kept in the view tag. The type given to the constructor only changes how
 * each Holder styles a row it inflates.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.OrderGoods;
import com.lanrerix.zuozhuanwan.util.App;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed at construction and read by every Holder when it is built, so it applies to each
     * inflated row.
     */
    private int type;
    private List<OrderGoods> list = new ArrayList<OrderGoods>();

    public OrderGoodsAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the given list object itself
     * is kept, not copied.
     */
    public void setList(List<OrderGoods> list) {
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
    public OrderGoods getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change when rows shift and are not tied to a goods
        // item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A new row inflates its layout and looks up its children once in the Holder. A recycled
        // row gets the same Holder back from its tag, so every field bound below must be set on
        // each call or the previous item's values remain.
        if (view == null) {
            holder = new Holder();
            view = holder.view;
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        OrderGoods goods = getItem(i);
        // The loader is bound to the ImageView, so a recycled row's earlier request gives way to
        // the URL of the item now shown.
        ImageLoader.getInstance().displayImage(goods.getGmainurl(), holder.img);
        holder.name.setText(goods.getGname());
        // The price is appended as it is after the ￥ sign, with no rounding or decimal padding.
        holder.price.setText("￥" + goods.getPrice());
        holder.num.setText("购买数量：" + goods.getNum());

        return view;
    }

    private class Holder {
        View view = View.inflate(context, R.layout.adapter_order_goods, null);
        ImageView img = (ImageView) view.findViewById(R.id.adapter_order_goods_img);
        TextView name = (TextView) view.findViewById(R.id.adapter_order_goods_name);
        TextView price = (TextView) view.findViewById(R.id.adapter_order_goods_price);
        TextView num = (TextView) view.findViewById(R.id.adapter_order_goods_num);
        Button add = (Button) view.findViewById(R.id.adapter_order_goods_add);
        Button del = (Button) view.findViewById(R.id.adapter_order_goods_del);

        /**
         * Runs after the field initializers above, so view is already inflated here. For type 1401
         * the arrow is hidden and the row turns white; any other type keeps the arrow visible.
         */
        public Holder() {
            int visibility = View.VISIBLE;
            if (type == App.TYPE_ORDER_GOODS_HIDE_ARROW) {
                visibility = View.GONE;
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            view.findViewById(R.id.adapter_order_goods_arrow).setVisibility(visibility);
        }
    }
}
