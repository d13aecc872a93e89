/*
 * Shows a paged list of goods with image, name, price, praise rate, original price, sales count
 * and up to five labels. Batches arrive through addList, which advances page and marks the list
 * complete when a batch is short or empty, telling the callback to add its end view. getView asks
 * for the next batch of type App.TYPE_GOODS only when the last row is drawn and the row count is
 * an exact multiple of App.LIST_SIZE_INT, so a short final page stops further requests. clear
 * resets paging for a fresh load.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.Goods;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private List<Goods> list = new ArrayList<Goods>();

    public int page = 1; // 页数

    /**
     * Set by addList once the server runs out of items; read through isAll() and changeable via
     * setIsAll; clear does not reset it.
     */
    private boolean isAll = false; // 是否全部加载完毕

    private Context context;
    private InterfaceUtil.LoadMoreCallBack callBack;

    public GoodsAdapter(Context context, InterfaceUtil.LoadMoreCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public void addList(List<Goods> list) {
        if (list != null && list.size() > 0) {
            // A batch smaller than App.LIST_SIZE_INT is taken as the last page: its items are
            // still added, but the end view is shown as well.
            if (list.size() < App.LIST_SIZE_INT) {
                isAll = true;
                callBack.addEndView();
            }
            page++;
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            // A null or empty reply also ends paging, without advancing page or redrawing.
            isAll = true;
            callBack.addEndView();
        }
    }

    /**
     * Back to page 1 with no rows; notifyDataSetInvalidated tells the list view its data is no
     * longer valid, not just changed.
     */
    public void clear() {
        page = 1;
        list.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Goods getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        View view = View.inflate(context, R.layout.adapter_goods, null);
        ImageView img = (ImageView) view.findViewById(R.id.goods_img);
        TextView name = (TextView) view.findViewById(R.id.goods_name);
        TextView price = (TextView) view.findViewById(R.id.goods_price);
        TextView praise = (TextView) view.findViewById(R.id.goods_praise);
        TextView label1 = (TextView) view.findViewById(R.id.goods_label1);
        TextView label2 = (TextView) view.findViewById(R.id.goods_label2);
        TextView label3 = (TextView) view.findViewById(R.id.goods_label3);
        TextView label4 = (TextView) view.findViewById(R.id.goods_label4);
        TextView label5 = (TextView) view.findViewById(R.id.goods_label5);
        TextView oriPrice = (TextView) view.findViewById(R.id.textView);
        TextView saleNum = (TextView) view.findViewById(R.id.textView2);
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
        if (position > 0) {
            // For example, if App.LIST_SIZE_INT were 10, a list of 20 rows requests more when row
            // 19 is drawn, while a list of 25 never does.
            if (position == list.size() - 1 && list.size() % App.LIST_SIZE_INT == 0) {
                callBack.loadMore(App.TYPE_GOODS);
            }
        }
        Goods obj = list.get(position);
        ImageLoader.getInstance().displayImage(obj.getGmainurl(), hol.img);
        hol.name.setText(obj.getGname());
        hol.price.setText("￥" + obj.getPrice());
        hol.praise.setText(obj.getPraiserate() + "%好评 (" + obj.getPraisenum() + "人好评)");
        // All labels are hidden first because a recycled row may still show the labels of the
        // goods it held before.
        hol.label1.setVisibility(View.GONE);
        hol.label2.setVisibility(View.GONE);
        hol.label3.setVisibility(View.GONE);
        hol.label4.setVisibility(View.GONE);
        hol.label5.setVisibility(View.GONE);
        hol.oriPrice.setText(obj.getMarketprice());
        hol.saleNum.setText("已售" + obj.getSalenum());
        // Only the first five labels map to views; further entries fall through the switch and are
        // not shown.
        for (int i = 0; i < obj.getLabellist().size(); i++) {
            switch (i) {
                case 0:
                    setLabel(hol.label1, obj.getLabellist().get(i).getLname());
                    break;
                case 1:
                    setLabel(hol.label2, obj.getLabellist().get(i).getLname());
                    break;
                case 2:
                    setLabel(hol.label3, obj.getLabellist().get(i).getLname());
                    break;
                case 3:
                    setLabel(hol.label4, obj.getLabellist().get(i).getLname());
                    break;
                case 4:
                    setLabel(hol.label5, obj.getLabellist().get(i).getLname());
                    break;
            }
        }
        return convertView;
    }

    /**
     * Empty or null names keep the label hidden, so an empty entry leaves its slot blank.
     */
    private void setLabel(TextView txt, String label) {
        if (TextUtils.isEmpty(label)) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setVisibility(View.VISIBLE);
            txt.setText(label);
        }
    }
}
