/*
 * Shows the details of one order, fetched by the "orderid" intent extra, in a list whose header
 * holds the order info and whose rows are the ordered goods. onCreate builds the list and the
 * tracking overlay, then getData requests the order. showOrderData maps the order's paid flag and
 * state onto orderState, the header text and the label of the sendDetail action. Tapping
 * sendDetail then uses orderState and the send type to open the order log, load tracking info into
 * the overlay, or go to payment.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

public class P19Activity extends BaseActivity {

    /**
     * Inflated in initHead and initFoot, then added to the list in onCreate before the adapter is
     * set.
     */
    private View head;
    private View footer;
    private OrderGoodsAdapter adapter;
    private String orderid;
    private RelativeLayout layoutSendinfo;
    private TextView textViewSendinfo;
    // 订单状态 0-未分配 1-取货中 2-配送中 3-待评价 4-已完成 5-未支付
    private int orderState = 0;
    /**
     * Sits in the header; its label and its click action both depend on orderState.
     */
    private TextView sendDetail;
    /**
     * Stays empty until the order loads, so the contact button does nothing before then.
     */
    private String qqcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p19);

        orderid = getIntent().getStringExtra("orderid");
        // Without an orderid nothing else is set up and no request is made.
        if (TextUtils.isEmpty(orderid)){
            ToolUtil.t(this, "获取数据失败，请稍候再试");
            return;
        }
        initHead();
        initFoot();
        ListView listView = (ListView) findViewById(R.id.p19_listview);
        // The header shifts every goods row down by one position, which the click handler below
        // allows for.
        listView.addHeaderView(head);
        listView.addFooterView(footer);
        adapter = new OrderGoodsAdapter(this, App.TYPE_ORDER_GOODS_SHOW_ARROW);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header and position count+1 is the footer, so only positions 1
                // to count map to goods. With 3 goods, a tap at position 2 opens the goods at
                // index 1.
                if (i > 0 && i < adapter.getCount() + 1){
                    startActivity(new Intent(instance, P9Activity.class).putExtra("goodsid", adapter.getItem(i - 1).getGoodsid()));
                }
            }
        });

        layoutSendinfo = (RelativeLayout) findViewById(R.id.p19_layout_sendinfo);
        // The tracking overlay starts hidden. getSendInfo shows it, and tapping it hides it again.
        layoutSendinfo.setVisibility(View.GONE);
        textViewSendinfo = (TextView) findViewById(R.id.p19_sendinfo_webview);
        layoutSendinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
            }
        });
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
                // A successful reply that carries no data leaves the screen empty and shows no
                // message.
                if (bean.isSuccess()){
                    if (bean.getData() != null)
                        showOrderData(bean.getData());
                }else{
                    ToolUtil.ts(instance, "获取数据失败，请稍候再试");
                }
            }
        });
    }

    private void showOrderData(final OrderDetail data) {
        // Stored in a field because the contact click reads it later.
        qqcode = data.getQqcode();
        String state = "未知";
        // 订单状态 state 0-未分配 1-取货中 2-配送中 3-待评价 4-已完成 5-未支付
        // 是否已支付 iscomplete true 已支付
        if (data.isComplete()){
            switch (data.getState()){
                case 0:
                    orderState = 0;
                    state = "未分配";
                    // For states 0 and 1 the details action appears only for send type 1; states 2
                    // to 4 always show it.
                    if (data.getSendtype() == 1){
                        sendDetail.setVisibility(View.VISIBLE);
                        sendDetail.setText("查看配送详情");
                    }else{
                        sendDetail.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    orderState = 1;
                    state = "取货中";
                    if (data.getSendtype() == 1){
                        sendDetail.setVisibility(View.VISIBLE);
                        sendDetail.setText("查看配送详情");
                    }else{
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
        }else{// 未支付
            orderState = 5;
            state = "未支付";
            sendDetail.setVisibility(View.VISIBLE);
            sendDetail.setText("立即支付");
        }
        // A null confirm code shows the placeholder instead of the text "null".
        String showConfimCode = "暂无";
        if (data.getConfirmcode() != null){
            showConfimCode = data.getConfirmcode();
        }
        ((TextView) head.findViewById(R.id.p19_orderinfo)).setText(Html.fromHtml("订单编号： " + data.getOrderid()
                + "<br>配送验证： " + showConfimCode + "<br>订单状态： <font color='#ff856b'>" + state +"</font>"));
        TextView personName = (TextView) head.findViewById(R.id.p19_name_phone);
        TextView personAddr = (TextView) head.findViewById(R.id.p19_addr);
        // The consignee alone decides whether the name line and the address line are shown; phone
        // and full address are not checked separately.
        if (data.getConsignee() != null){
            personName.setText("姓名：" + data.getConsignee() + "       " + data.getPhone());
            personAddr.setText(data.getFulladdress());
        }else{
            personName.setVisibility(View.GONE);
            personAddr.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.p19_price)).setText("￥" + String.format("%.2f", data.getAllprice()));
        ((TextView) footer.findViewById(R.id.p19_sendtype)).setText("配送方式：" + data.getSendTypeStr());
        // A null goods list leaves the adapter's current list in place.
        if (data.getOrderGoodsTos() != null)
            adapter.setList(data.getOrderGoodsTos());

        // The listener is set again on each load and reads orderState when clicked; data is the
        // order captured by this call.
        sendDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 1 with a send type other than 1 does nothing. State 2 with another send
                // type fetches tracking info instead of opening the log. State 5 (unpaid) opens
                // payment and closes this screen. States 0, 3 and 4 open the log.
                switch (orderState){
                    case 1:
                        if (data.getSendtype() == 1){
                            startActivity(new Intent(instance, OrderLogActivity.class).putExtra("orderid", data.getOrderid()));
                        }
                        break;
                    case 2:
                        if (data.getSendtype() == 1){
                            startActivity(new Intent(instance, OrderLogActivity.class).putExtra("orderid", data.getOrderid()));
                        }else{
                            getSendInfo(data.getOrderid());
                        }
                        break;
                    case 5:
                        startActivity(new Intent(instance, P14Activity.class).putExtra("orderid", data.getOrderid()));
                        finish();
                        break;
                    default:
                        startActivity(new Intent(instance, OrderLogActivity.class).putExtra("orderid", data.getOrderid()));
                        break;
                }
            }
        });

        findViewById(R.id.p19_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty qqcode means no dialog is shown at all.
                if (!TextUtils.isEmpty(qqcode)) {
                    DialogUtil.showDialog(instance, "联系商家", "取消", "商家QQ："+qqcode, new InterfaceUtil.DialogCallBack() {
                        @Override
                        public void clickSureBtn() {
                            // If no app handles this URI scheme, startActivity throws, and the
                            // catch turns that into a message instead of a crash.
                            try{
                                String url="mqqwpa://im/chat?chat_type=wpa&uin="+qqcode;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }catch(Exception e){
                                ToolUtil.t(instance, "请先安装QQ后再使用");
                            }
                        }
                    });
                }
            }
        });

    }

    private void getSendInfo(String orderid) {
        // Asks for the courier and tracking number of the order, then builds the tracking page
        // address from them.
        HttpUtil.sendInfo(orderid, this, new ShowData<SendInfoBean>() {
            @Override
            public void showData(SendInfoBean bean) {
                if (bean.isSuccess() && bean.getData() != null){
                    // The host can be overridden by the zzw.express system property and otherwise
                    // uses the default written here. The courier code and the tracking number from
                    // the reply go in as id and postid.
                    final String url = "http://" + System.getProperty("zzw.express", "wap.kuaidi100.com") + "/wap_result.jsp?rand=20120517&id="+ bean.getData().getCom() +"&fromWeb=null&&postid=" + bean.getData().getNu();
                    // The page is read on a worker thread; the overlay is filled on the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            // Held in a final local so the UI runnable can read it.
                            final String page = ToolUtil.getWebCon(url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Keeps only the part from the last "clear" div up to the last
                                    // closing form tag; a page without both (or a failed read) is
                                    // a failure.
                                    int start = page.lastIndexOf("<div class=\"clear\">");
                                    int end = page.lastIndexOf("</form>");
                                    // Requiring end > start also rejects a closing form tag that
                                    // comes before the div. For example, start 120 and end 900
                                    // keeps characters 120 to 899.
                                    if (start >= 0 && end > start){
                                        String html = page.substring(start, end);
                                        // The cut is wrapped in html and body tags before
                                        // Html.fromHtml turns it into styled text for the overlay.
                                        html = "<html><body>" + html + "</body></html>";
                                        textViewSendinfo.setText(Html.fromHtml(html));
                                        layoutSendinfo.setVisibility(View.VISIBLE);
                                    }else{
                                        ToolUtil.ts(instance, "获取物流信息失败");
                                    }
                                }
                            });
                        }
                    }.start();
                }else{
                    // A failed reply, or one without data, shows the same message as a page that
                    // could not be cut.
                    ToolUtil.ts(instance, "获取物流信息失败");
                }
            }
        });
    }
}
