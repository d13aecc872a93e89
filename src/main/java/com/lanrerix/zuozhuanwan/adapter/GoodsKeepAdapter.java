/*
 * Lists the user's kept goods as swipeable rows that reveal a cancel area; tapping it asks the
 * server to drop the goods from the user's keep list and, on success, removes that row. Rows are
 * drawn like the plain goods list, while swipe open and closed state is kept by a
 * SwipeItemAdapterMangerImpl to which every swipe interface method delegates. getView registers
 * each new row with that manager and rebinds recycled ones, so open state follows positions rather
 * than views. The context must be a BaseActivity, because the cancel request reads the user id
 * from its app object and also uses it as the Activity.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.Goods;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsKeepAdapter extends BaseAdapter implements SwipeItemMangerInterface,
        SwipeAdapterInterface {

    private List<Goods> list = new ArrayList<Goods>();

    /**
     * Next page to fetch; advanced for each non-empty batch and reset to 1 by clear.
     */
    public int page = 1;

    private Context context;

    public GoodsKeepAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty batches are ignored and leave page unchanged.
     */
    public void addList(List<Goods> list) {
        if (list != null && list.size() > 0) {
            page++;
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        page = 1;
        list.clear();
        notifyDataSetChanged();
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

    /**
     * Besides the goods views it holds layoutDel, the cancel area uncovered by swiping the row.
     */
    private class Holder {
        View view = View.inflate(context, R.layout.adapter_goods_keep, null);
        ImageView img = (ImageView) view.findViewById(R.id.goods_img);
        TextView name = (TextView) view.findViewById(R.id.goods_name);
        TextView price = (TextView) view.findViewById(R.id.goods_price);
        TextView praise = (TextView) view.findViewById(R.id.goods_praise);
        TextView label1 = (TextView) view.findViewById(R.id.goods_label1);
        TextView label2 = (TextView) view.findViewById(R.id.goods_label2);
        TextView label3 = (TextView) view.findViewById(R.id.goods_label3);
        TextView label4 = (TextView) view.findViewById(R.id.goods_label4);
        TextView label5 = (TextView) view.findViewById(R.id.goods_label5);
        RelativeLayout layoutDel = (RelativeLayout) view.findViewById(R.id.adapter_goods_keep_layout_cancel);
        TextView oriPrice = (TextView) view.findViewById(R.id.textView);
        TextView saleNum = (TextView) view.findViewById(R.id.textView2);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder hol;
        if (convertView == null) {
            hol = new Holder();
            convertView = hol.view;
            convertView.setTag(hol);
            // A new row is handed to the swipe manager with its first position; a recycled row is
            // rebound instead, so an open state from its old position is not carried over.
            mItemManger.initialize(convertView, position);
        } else {
            hol = (Holder) convertView.getTag();
            mItemManger.updateConvertView(convertView, position);
        }
        final Goods obj = list.get(position);
        ImageLoader.getInstance().displayImage(obj.getGmainurl(), hol.img);
        hol.name.setText(obj.getGname());
        hol.price.setText("￥" + obj.getPrice());
        hol.praise.setText(obj.getPraiserate() + "%好评 (" + obj.getPraisenum() + "人好评)");
        // Labels are reset because a recycled row keeps the previous goods' labels.
        hol.label1.setVisibility(View.GONE);
        hol.label2.setVisibility(View.GONE);
        hol.label3.setVisibility(View.GONE);
        hol.label4.setVisibility(View.GONE);
        hol.label5.setVisibility(View.GONE);
        hol.oriPrice.setText(obj.getMarketprice());
        hol.saleNum.setText("已售" + obj.getSalenum());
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
        // The index is captured when the row is bound, so the reply removes the bound goods itself:
        // the list may have changed before the server replies.
        hol.layoutDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bound goods id and the current user id; the server's answer comes back
                // in showData.
                HttpUtil.cancelKeepGoods(obj.getGoodsid(), ((BaseActivity) context).getApp().getUserid(),
                        (Activity) context, new ShowData<BaseBean>() {
                            @Override
                            public void showData(BaseBean baseBean) {
                                if (baseBean.isSuccess()) {
                                    // The goods is removed by object; closeItem then clears the
                                    // open state recorded for this row's position, so the row that
                                    // moves into that position does not appear swiped open.
                                    list.remove(obj);
                                    closeItem(position);
                                    notifyDataSetChanged();
                                } else {
                                    // On failure the row stays in the list and a toast reports it.
                                    ToolUtil.ts(context, "删除失败, 请稍后再试");
                                }
                            }
                        });
            }
        });
        return convertView;
    }

    private void setLabel(TextView txt, String label) {
        if (TextUtils.isEmpty(label)) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setVisibility(View.VISIBLE);
            txt.setText(label);
        }
    }

    /**
     * Tells the swipe manager which view inside each row is the SwipeLayout; it is the same for
     * every position.
     */
    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.adapter_goods_keey_layout;
    }

    /**
     * Records which positions are open and is built with this adapter so it can call back into it;
     * field initializers run before the constructor body, so it exists before any getView.
     */
    protected SwipeItemAdapterMangerImpl mItemManger = new SwipeItemAdapterMangerImpl(this);

    /**
     * This and the methods below only forward to mItemManger, letting callers control swipe state
     * through the adapter.
     */
    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
