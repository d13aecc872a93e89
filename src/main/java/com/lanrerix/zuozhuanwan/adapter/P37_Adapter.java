/*
 * Lists a user's orders in pages. One layout serves orders with more than one goods picture and
 * another serves the rest. Each row can pay, confirm receipt, review, delete or contact the store.
 * Paging state lives in page and isAll: the owner passes each fetched batch to addList, which
 * advances page and detects the last page, while getView asks the callback for more when the last
 * row of a full page is drawn. Actions go through HttpUtil and update the list locally on success;
 * paying and reviewing open other activities with the order id.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.activity.P14Activity;
import com.lanrerix.zuozhuanwan.activity.P38Activity;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.OrderList;
import com.lanrerix.zuozhuanwan.bean.OrderListGoods;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的适配器
 */
public class P37_Adapter extends BaseAdapter {
    private Context context;
    private List<OrderList> list = new ArrayList<OrderList>();
    private InterfaceUtil.LoadMoreCallBack callBack;
    /**
     * Next page number to request. It starts at 1, grows by one for each non-empty batch in
     * addList and returns to 1 in clear.
     */
    public int page = 1;
    /**
     * Becomes true once addList receives a batch shorter than a full page, or an empty or null
     * one.
     */
    private boolean isAll;


    public P37_Adapter(Context context, InterfaceUtil.LoadMoreCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.isAll = false;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    /**
     * A full page adds its rows and advances page. A short page does the same but also marks the
     * end and adds the end view. A null or empty batch only marks the end. With a page size of,
     * say, 10, batches of 10, 10 and 4 leave page at 4, 24 rows and isAll true.
     */
    public void addList(List<OrderList> list) {
        if (list != null && list.size() > 0) {
            if (list.size() < App.LIST_SIZE_INT) {
                //不是满了一页, 说明是最后一页, 请求全部数据完成
                setIsAll(true);
                //加上到底了的标志
                callBack.addEndView();
            }

            page++;
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            setIsAll(true);
            //加上到底了的标志
            callBack.addEndView();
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
    public OrderList getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, so the list keeps separate recycle pools and a convertView always
        // matches the type getItemViewType gives.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // More than one picture selects type 0, the many layout. One picture or none selects type
        // 1, so an order with an empty picture list uses the single layout.
        return list.get(position).getGoodspics().size() > 1 ? 0 : 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final OrderList order = list.get(i);
        int type = getItemViewType(i);//0代表多个商品, 1代表单个商品
        final Holder holder;
        // The layout is chosen only when a view is created. Recycled views come back for the same
        // type only, so their tag always holds a Holder filled for that layout.
        if (view == null) {
            holder = new Holder();
            switch (type) {
                case 0:
                    view = View.inflate(context, R.layout.adapter_p37_many, null);
                    holder.storeName = (TextView) view.findViewById(R.id.adapter_p37_store_name);
                    holder.price = (TextView) view.findViewById(R.id.adapter_p37_price);
                    holder.state = (TextView) view.findViewById(R.id.adapter_p37_state);
                    holder.reviewAssest = (TextView) view.findViewById(R.id.adapter_p37_review_assest);
                    holder.img = (ImageView) view.findViewById(R.id.adapter_p37_goods_img);
                    holder.img2 = (ImageView) view.findViewById(R.id.adapter_p37_goods_img2);
                    holder.img3 = (ImageView) view.findViewById(R.id.adapter_p37_goods_img3);
                    holder.img4 = (ImageView) view.findViewById(R.id.adapter_p37_goods_img4);
                    holder.img5 = (ImageView) view.findViewById(R.id.adapter_p37_goods_img5);
                    holder.img6 = (ImageView) view.findViewById(R.id.adapter_p37_goods_img6);
                    holder.del = (TextView) view.findViewById(R.id.adapter_p37_del);
                    holder.store = (RelativeLayout) view.findViewById(R.id.adapter_p37_store);
                    view.setTag(holder);
                    break;
                case 1:
                    view = View.inflate(context, R.layout.adapter_p37_single, null);
                    holder.storeName = (TextView) view.findViewById(R.id.adapter_p37_store_name);
                    holder.goodsName = (TextView) view.findViewById(R.id.adapter_p37_goods_name);
                    holder.price = (TextView) view.findViewById(R.id.adapter_p37_price);
                    holder.state = (TextView) view.findViewById(R.id.adapter_p37_state);
                    holder.reviewAssest = (TextView) view.findViewById(R.id.adapter_p37_review_assest);
                    holder.img = (ImageView) view.findViewById(R.id.adapter_p37_goods_img);
                    holder.del = (TextView) view.findViewById(R.id.adapter_p37_del);
                    holder.store = (RelativeLayout) view.findViewById(R.id.adapter_p37_store);
                    view.setTag(holder);
                    break;
            }
        } else {
            holder = (Holder) view.getTag();
        }

        //需要加载分页, 加载更多
        if ((i > 0) && (i == list.size() - 1) && list.size() % App.LIST_SIZE_INT == 0) {
            callBack.loadMore(0);
        }

        if (type == 0) {
            // Slot 0 is holder.img and is filled after this branch, so this loop starts at 1.
            // Pictures beyond the sixth are not shown.
            ImageView[] imgs = {holder.img, holder.img2, holder.img3, holder.img4, holder.img5, holder.img6};
            for (int t = 1; t < order.getGoodspics().size() && t < imgs.length; t++) {
                OrderListGoods goods = order.getGoodspics().get(t);
                ImageLoader.getInstance().displayImage(goods.getGmainurl(), imgs[t]);
            }
            // Slots past this order's pictures go back to the placeholder, or a recycled row keeps
            // showing another order's goods there.
            for (int t = order.getGoodspics().size(); t < imgs.length; t++) {
                ImageLoader.getInstance().cancelDisplayTask(imgs[t]);
                imgs[t].setImageResource(R.drawable.img_default);
            }
        } else {
            //是单个商品, 那么填名字
            if (order.getGoodspics().size() == 1) {
                // Type 1 also covers orders with no pictures, and those get no name set here.
                holder.goodsName.setText(order.getGoodspics().get(0).getGname());
            }
        }
        // An order with an empty picture list clears the picture.
        ImageLoader.getInstance().displayImage(order.getGoodspics().isEmpty() ? null : order.getGoodspics().get(0).getGmainurl(), holder.img);
        holder.storeName.setText(order.getSname());
        // The price is shown with two decimals: an oprice of 12.5 becomes ￥12.50, and 3 becomes
        // ￥3.00.
        holder.price.setText("￥" + String.format("%.2f", Double.valueOf(order.getOprice())));

        // Incomplete orders show the delete button and an enabled '去支付' action. Completed orders
        // hide delete and map getState to a label. Only state 2 with sendtype 0, and state 3,
        // leave the label enabled, and only state 4 shows the review link.
        if (order.isComplete()) {
            holder.del.setVisibility(View.GONE);
            switch (order.getState()) {
                case 0:
                    holder.state.setEnabled(false);
                    holder.state.setText("未分配");
                    holder.reviewAssest.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.state.setEnabled(false);
                    holder.state.setText("取货中");
                    holder.reviewAssest.setVisibility(View.GONE);
                    break;
                case 2:
                    if (order.getSendtype() == 0) {
                        holder.state.setEnabled(true);
                        holder.state.setText("确认收货");
                    } else {
                        holder.state.setEnabled(false);
                        holder.state.setText("配送中");
                    }
                    holder.reviewAssest.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.state.setEnabled(true);
                    holder.state.setText("评价");
                    holder.reviewAssest.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.state.setEnabled(false);
                    holder.state.setText("已完成");
                    holder.reviewAssest.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.state.setEnabled(false);
                    holder.state.setText("配送中");
                    holder.reviewAssest.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.del.setVisibility(View.VISIBLE);
            holder.state.setEnabled(true);
            holder.state.setText("去支付");
            holder.reviewAssest.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this row's order. This one opens
        // P38Activity with assest_review set, unlike the state-3 path below.
        holder.reviewAssest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, P38Activity.class).putExtra("orderid", order.getOrderid()).putExtra("assest_review", true));
            }
        });

        // The handler repeats the label checks, so it acts in exactly the cases where the label
        // was enabled. State 3 opens the review screen, state 2 with sendtype 0 confirms receipt,
        // and an incomplete order opens P14Activity.
        holder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (order.isComplete()) {
                    if (order.getState() == 3) {
                        context.startActivity(new Intent(context, P38Activity.class).putExtra("orderid", order.getOrderid()));
                    } else if (order.getState() == 2 && order.getSendtype() == 0) {
                        //确认收货
                        HttpUtil.orderRecive(order.getOrderid(), (Activity) context, new ShowData<BaseBean>() {
                            @Override
                            public void showData(BaseBean baseBean) {
                                if (baseBean.isSuccess()) {
                                    // After a confirmed receipt the order moves to state 3 locally
                                    // without a reload, so the row redraws ready for review.
                                    order.setState(3);
                                    notifyDataSetChanged();
                                } else {
                                    ToolUtil.ts(context, "确认收货失败");
                                }
                            }
                        });
                    }
                } else {
                    context.startActivity(new Intent(context, P14Activity.class).putExtra("orderid", order.getOrderid()));
                }
            }
        });

        // Rows may be removed before the dialog or request finishes, so the reply removes the bound
        // order itself rather than a position.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is cancelled on the server only after the user confirms in the dialog.
                // Nothing changes locally until the server reports success.
                DialogUtil.showDialog(context, "是否确认删除该订单？", new InterfaceUtil.DialogCallBack() {
                    @Override
                    public void clickSureBtn() {
                        HttpUtil.cancelOrder(((BaseActivity) context).getApp().getUserid(), order.getOrderid(), (Activity) context, new ShowData<BaseBean>() {
                            @Override
                            public void showData(BaseBean baseBean) {
                                if (baseBean.isSuccess()) {
                                    ToolUtil.ts(context, "已删除");
                                    list.remove(order);
                                    notifyDataSetChanged();
                                } else {
                                    ToolUtil.ts(context, "删除失败");
                                }
                            }
                        });
                    }
                });
            }
        });

        holder.store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showDialog(context, "联系商家", "取消", "商家QQ：" + order.getQqcode(), new InterfaceUtil.DialogCallBack() {
                    @Override
                    public void clickSureBtn() {
                        try {
                            // Opens a chat for the store's code through the mqqwpa URI. When no
                            // installed app handles that scheme, startActivity throws and the
                            // catch shows an install prompt instead.
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + order.getQqcode();
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            ToolUtil.t(context, "请先安装QQ后再使用");
                        }
                    }
                });
            }
        });


        return view;
    }

    /**
     * One holder type serves both layouts. Fields that a row's layout does not contain stay null.
     */
    private class Holder {
        private TextView storeName;
        private TextView goodsName;
        private TextView price;
        private TextView state;
        private TextView reviewAssest;
        private ImageView img;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img6;
        private TextView del;
        private RelativeLayout store;
    }
}
