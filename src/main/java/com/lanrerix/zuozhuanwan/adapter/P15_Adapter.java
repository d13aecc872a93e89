/*
 * Binds a user's delivery addresses to swipeable rows. Each row shows consignee, phone and full
 * address, marks the default address, opens an edit screen, and reveals a delete area when swiped.
 * Open and closed swipe state is kept by a SwipeItemAdapterMangerImpl, to which every swipe
 * interface method here delegates, and getView registers each row with it. Setting a default and
 * deleting go through HttpUtil and act only when the server reports success: a new default
 * triggers the refresh callback so the owner reloads, while a delete removes the address locally.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.activity.P16Activity;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Area;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class P15_Adapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {
    private Context context;
    /**
     * Called after a successful default change, since the default mark moves on the server and
     * other rows' labels may change with it.
     */
    private InterfaceUtil.RefreshCallBack callBack;
    private List<Area> list = new ArrayList<Area>();
    /**
     * Built with this adapter, it finds each row's SwipeLayout by the id from
     * getSwipeLayoutResourceId and tracks open rows by position.
     */
    protected SwipeItemAdapterMangerImpl mItemManger = new SwipeItemAdapterMangerImpl(this);


    public P15_Adapter(Context context, InterfaceUtil.RefreshCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
    }

    /**
     * Null is ignored. Otherwise the previous list is emptied and then replaced by the given list
     * object, which this adapter later edits when a delete succeeds.
     */
    public void setList(List<Area> list) {
        if (list != null) {
            this.list.clear();
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Area getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = holder.view;
            holder.view.setTag(holder);
            // Fresh rows are registered with the swipe manager and recycled ones are re-pointed at
            // their new position, so the open or closed state follows the position rather than the
            // reused view.
            mItemManger.initialize(holder.view, i);
        } else {
            holder = (Holder) view.getTag();
            mItemManger.updateConvertView(view, i);
        }

        final Area address = getItem(i);

        // Only isdefault equal to 1 counts as default, and any other value shows the '设为默认'
        // prompt. The selected state set here also gates the sel click handler below.
        if (address.getIsdefault() == 1) {
            holder.state.setText("默认地址");
            holder.sel.setSelected(true);
        } else {
            holder.state.setText("设为默认");
            holder.sel.setSelected(false);
        }
        // Listeners are set on every bind because a recycled view still carries the ones for the
        // address it showed before. Each closure captures the address of this position.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Area object itself is put in the extra, so Area must be Serializable or
                // Parcelable for this putExtra call to compile.
                context.startActivity(new Intent(context, P16Activity.class).putExtra("addr", address));
            }
        });
        holder.sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the address that is already default does nothing. No row changes here;
                // the rows update only through the refresh after a successful request.
                if (!view.isSelected()) {
                    setDefault(address.getUaddressid());
                }
            }
        });

        holder.name.setText(address.getConsignee());
        holder.phone.setText(address.getPhone());
        holder.area.setText(address.getFulladdress());

        // The position is captured when the row is bound; rows may be removed before the server
        // answers, so the reply removes the bound address itself.
        holder.layoutDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast both to BaseActivity, for the user id, and to Activity, so
                // this adapter needs an activity extending BaseActivity as its context or the cast
                // throws.
                HttpUtil.delAddr(address.getUaddressid(), ((BaseActivity) context).getApp().getUserid(), (Activity) context, new ShowData<BaseBean>() {
                    @Override
                    public void showData(BaseBean baseBean) {
                        if (baseBean.isSuccess()) {
                            list.remove(address);
                            // Closes the swipe state kept for the captured position, so a row that
                            // later takes that position is not shown open.
                            closeItem(i);
                            notifyDataSetChanged();
                        } else {
                            ToolUtil.ts(context, "删除失败, 请稍后再试");
                        }
                    }
                });
            }
        });


        return view;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // The same id for every position, telling the swipe manager which child of each row is the
        // SwipeLayout.
        return R.id.adapter_p15_layout;
    }

    @Override
    public void openItem(int i) {
        mItemManger.openItem(i);
    }

    @Override
    public void closeItem(int i) {
        mItemManger.closeItem(i);
    }

    @Override
    public void closeAllExcept(SwipeLayout swipeLayout) {
        mItemManger.closeAllExcept(swipeLayout);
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
    public void removeShownLayouts(SwipeLayout swipeLayout) {
        mItemManger.removeShownLayouts(swipeLayout);
    }

    @Override
    public boolean isOpen(int i) {
        return mItemManger.isOpen(i);
    }

    @Override
    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    //设置默认地址
    private void setDefault(String uaddressid) {
        // Here the user id comes first and the address id second, the reverse order of the delAddr
        // call. On failure a short message is shown and nothing changes.
        HttpUtil.areaDefault(((BaseActivity) context).getApp().getUserid(), uaddressid, (Activity) context, new ShowData<BaseBean>() {
            @Override
            public void showData(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    //设置默认地址成功, 刷新数据
                    callBack.refresh();
                } else {
                    ToolUtil.ts(context, "操作失败");
                }
            }

        });
    }

    private class Holder {
        View view = View.inflate(context, R.layout.adapter_p15, null);

        ImageView sel = (ImageView) view.findViewById(R.id.adapter_p15_sel);
        ImageView edit = (ImageView) view.findViewById(R.id.adapter_p15_edit);
        TextView name = (TextView) view.findViewById(R.id.adapter_p15_name);
        TextView phone = (TextView) view.findViewById(R.id.adapter_p15_phone);
        TextView state = (TextView) view.findViewById(R.id.adapter_p15_state);
        TextView area = (TextView) view.findViewById(R.id.adapter_p15_area);
        RelativeLayout layoutDel = (RelativeLayout) view.findViewById(R.id.adapter_p15_layout_cancel);
    }
}
