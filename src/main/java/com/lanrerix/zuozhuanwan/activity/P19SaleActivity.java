/*
 * Shows one order's details to a salesperson. onCreate reads the order id from the intent, builds
 * the list with an inflated header and footer, and requests the order. The response callback fills
 * the header, footer, total price and goods list. The order's paid flag and state number choose a
 * status label, decide whether the delivery-detail link shows, and set an orderState value that
 * the link's click handler later switches on. For a shipment whose sendtype is not 1 in state 2,
 * the link fetches express tracking, reads its page off the UI thread and shows the cut-out result
 * in a panel that hides itself when tapped.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.OrderGoodsAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.OrderDetail;
import com.lanrerix.zuozhuanwan.bean.OrderDetailBean;
import com.lanrerix.zuozhuanwan.bean.SendInfoBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

/**
 * 销售员的订单详情
 */
public class P19SaleActivity extends BaseActivity {

    /**
     * Order id taken from the intent; the detail request and every screen opened from here receive
     * it.
     */
    private String orderid;
    private OrderGoodsAdapter adapter;
    private View footer;
    private View head;
    private TextView sendDetail;
    /**
     * Set by showOrderData: 0 to 4 copy the state of a completed order and 5 marks one that is not
     * complete; the delivery-detail click handler reads it at click time.
     */
    private int orderState = 0;
    /**
     * Tracking panel; it stays hidden until a tracking page yields both markers.
     */
    private RelativeLayout layoutSendinfo;
    private TextView textViewSendinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p19);
        findViewById(R.id.p19_qq).setVisibility(View.GONE);
        orderid = getIntent().getStringExtra("orderid");
        // With no id the activity stops after the toast, so the list, adapter and panel are never
        // set up and no request is sent.
        if (TextUtils.isEmpty(orderid)) {
            ToolUtil.t(this, "获取数据失败，请稍候再试");
            return;
        }
        // Header and footer must exist before they are added to the list and before showOrderData
        // writes into their views.
        initHead();
        initFoot();
        ListView listView = (ListView) findViewById(R.id.p19_listview);
        // Header and footer are added before setAdapter, which older Android versions require.
        listView.addHeaderView(head);
        listView.addFooterView(footer);
        adapter = new OrderGoodsAdapter(this, App.TYPE_ORDER_GOODS_SHOW_ARROW);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去1因为有了header
                if (position > 0 && position < adapter.getCount() + 1) {
                    startActivity(new Intent(instance, P9Activity.class)
                            .putExtra("goodsid", adapter.getItem(position - 1).getGoodsid()));
                }
            }
        });
        layoutSendinfo = (RelativeLayout) findViewById(R.id.p19_layout_sendinfo);
        // Starts hidden; getSendInfo shows it once a page parses.
        layoutSendinfo.setVisibility(View.GONE);
        textViewSendinfo = (TextView) findViewById(R.id.p19_sendinfo_webview);

        layoutSendinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown panel hides it again; it has no other close control.
                v.setVisibility(View.GONE);
            }
        });

        // The request is asynchronous, so the header shows no order data until showOrderData runs.
        getData();

    }

    private void initHead() {
        head = View.inflate(this, R.layout.layout_p19_header, null);
        sendDetail = (TextView) head.findViewById(R.id.p19_senddetail);
    }

    private void initFoot() {
        footer = View.inflate(this, R.layout.layout_p19_footer, null);
    }

    private void getData() {
        HttpUtil.orderDetail(orderid, this, new ShowData<OrderDetailBean>() {
            @Override
            public void showData(OrderDetailBean bean) {
                // A successful response with null data leaves the screen unchanged; only a failed
                // response shows a toast.
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        showOrderData(bean.getData());
                    }
                } else {
                    ToolUtil.ts(instance, "获取数据失败，请稍候再试");
                }
            }
        });
    }

    private void showOrderData(final OrderDetail data) {

        String state = "未知";
        // An order that is not complete counts as unpaid (orderState 5) whatever its state number.
        // A complete order with a number outside 0 to 4 keeps the label "未知" and the previous
        // orderState.
        if (data.isComplete()) {
            switch (data.getState()) {
                case 0:
                    orderState = 0;
                    state = "未分配";
                    // In states 0 and 1 the link appears only for sendtype 1; from state 2 onward
                    // it shows for every send type.
                    if (data.getSendtype() == 1) {
                        sendDetail.setVisibility(View.VISIBLE);
                        sendDetail.setText("查看配送详情");
                    } else {
                        sendDetail.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    orderState = 1;
                    state = "取货中";
                    if (data.getSendtype() == 1) {
                        sendDetail.setVisibility(View.VISIBLE);
                        sendDetail.setText("查看配送详情");
                    } else {
                        sendDetail.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    orderState = 2;
                    state = "配送中";
                    sendDetail.setVisibility(View.VISIBLE);
                    sendDetail.setText("查看配送详情");
                    break;
                case 3:
                    orderState = 3;
                    state = "待评价";
                    sendDetail.setVisibility(View.VISIBLE);
                    sendDetail.setText("查看配送详情");
                    break;
                case 4:
                    orderState = 4;
                    state = "已完成";
                    sendDetail.setVisibility(View.VISIBLE);
                    sendDetail.setText("查看配送详情");
                    break;
            }

        } else {
            orderState = 5;
            state = "未支付";
            sendDetail.setVisibility(View.GONE);
        }

        // Placeholder used when the order has no confirmation code.
        String showConfimCode = "暂无";
        if (data.getOrdercode() != null)
            showConfimCode = data.getOrdercode();

        ((TextView) head.findViewById(R.id.p19_orderinfo))
                .setText(Html.fromHtml("订单编号： " + data.getOrderid() +
                        "<br>配送验证： " + showConfimCode +
                        "<br>订单状态： <font color='#ff856b'>" + state + "</font>"));
        TextView personName = (TextView) head.findViewById(R.id.p19_name_phone);
        TextView personAddr = (TextView) head.findViewById(R.id.p19_addr);
        // A null consignee hides both the name line and the address line.
        if (data.getConsignee() != null) {
            personName.setText("姓名：" + data.getConsignee() + "       " + data.getPhone());
            personAddr.setText(data.getFulladdress());
        } else {
            personName.setVisibility(View.GONE);
            personAddr.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.p19_price)).setText("￥" + String.format("%.2f", data.getAllprice()));
        ((TextView) footer.findViewById(R.id.p19_sendtype)).setText("配送方式：" + data.getSendTypeStr());
        // A null goods list leaves the adapter's current rows in place.
        if (data.getOrderGoodsTos() != null) {
            adapter.setList(data.getOrderGoodsTos());
        }

        // The listener captures this response's data, but it reads orderState only when clicked.
        sendDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: state 2 with sendtype 1 opens the order log. State 2 with any other
                // sendtype fetches express tracking. States 0, 3 and 4 fall to default and open
                // the log. State 5 opens payment.
                switch (orderState) {
                    case 1:
                        if (data.getSendtype() == 1) {
                            startActivity(new Intent(instance, OrderLogActivity.class)
                                    .putExtra("orderid", data.getOrderid()));
                        }
                        break;
                    case 2:
                        if (data.getSendtype() == 1) {
                            startActivity(new Intent(instance, OrderLogActivity.class)
                                    .putExtra("orderid", data.getOrderid()));
                        } else {
                            // 查看物流信息
                            getSendInfo(data.getOrderid());
                        }
                        break;
                    case 5:
                        // 去支付
                        startActivity(new Intent(instance, P14Activity.class)
                                .putExtra("orderid", data.getOrderid()));
                        // Closes this detail screen after starting payment, so going back from
                        // payment does not return here.
                        finish();
                        break;
                    default:
                        startActivity(new Intent(instance, OrderLogActivity.class)
                                .putExtra("orderid", data.getOrderid()));
                        break;
                }
            }
        });

    }

    private void getSendInfo(String orderid) {
        HttpUtil.sendInfo(orderid, this, new ShowData<SendInfoBean>() {
            @Override
            public void showData(SendInfoBean bean) {
                // Both a successful response and non-null data are needed; otherwise only a toast
                // appears.
                if (bean.isSuccess() && bean.getData() != null) {
                    // The host comes from the system property "zzw.express", with a built-in
                    // default; getCom supplies the courier code and getNu the tracking number.
                    final String url = "http://" + System.getProperty("zzw.express", "wap.kuaidi100.com") + "/wap_result.jsp?rand=20120517&id="+ bean.getData().getCom() +"&fromWeb=null&&postid=" + bean.getData().getNu();
                    // The page is read on a worker thread; the panel is filled on the UI thread,
                    // and a page without both markers (or a failed read) is a failure.
                    new Thread() {
                        @Override
                        public void run() {
                            final String html = ToolUtil.getWebCon(url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // lastIndexOf picks the last occurrence of each marker. For
                                    // example, with start 100 and end 400, the characters from 100
                                    // up to but not including 400 are wrapped in html and body
                                    // tags and rendered with Html.fromHtml.
                                    int start = html.lastIndexOf("<div class=\"clear\">");
                                    int end = html.lastIndexOf("</form>");
                                    if (start >= 0 && end > start) {
                                        textViewSendinfo.setText(Html.fromHtml("<html><body>" + html.substring(start, end) + "</body></html>"));
                                        layoutSendinfo.setVisibility(View.VISIBLE);
                                    } else {
                                        ToolUtil.ts(instance, "获取物流信息失败");
                                    }
                                }
                            });
                        }
                    }.start();
                } else {
                    ToolUtil.ts(instance, "获取物流信息失败");
                }
            }
        });
    }
}
