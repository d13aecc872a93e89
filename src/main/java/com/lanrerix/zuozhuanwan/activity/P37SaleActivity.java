/*
 * Shows the current user's sale orders in a pull-to-refresh list, with a collapsible filter panel
 * in a list header that narrows the query by order state, pay type, send type, price range and
 * date range. The radio buttons write their filter fields as soon as they are checked, but typed
 * prices and picked dates reach their fields only when the confirm button is pressed. getData
 * reads all of these fields on every request, so a change takes effect on the next load. Paging is
 * driven by the adapter's page counter and isAll flag, which refreshData resets before reloading
 * from page 1. Tapping an order row starts P19SaleActivity with that row's orderid.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bm.base.LogCat;
import com.bm.base.ToastTools;
import com.bm.base.interfaces.ShowData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.SaleorderAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.SaleorderBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.view.ListBottomView;

import java.util.Calendar;

public class P37SaleActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private SaleorderAdapter adapter;
    /**
     * footer is added when the adapter calls addEndView and removed again by refreshData, so a
     * reload never shows a stale footer.
     */
    private View head, footer;

    private EditText editTextPriceFrom, editTextPriceTo;
    private Button buttonTimeFrom, buttonTimeTo;
    private LinearLayout layoutSort;
    private RadioButton radioButtonOrderState1, radioButtonOrderState2, radioButtonOrderState3, radioButtonOrderState4, radioButtonOrderState5,
            radioButtonPayType1, radioButtonPayType2, radioButtonSendType1, radioButtonSendType2;

    /**
     * These values are passed to every saleorderList call. They all start empty, and the clear
     * button sets them back to empty.
     */
    private String orderstate = "", sendType = "", payType = "", timeFrom = "", timeTo = "", priceFrom = "", priceTo = "";

    /**
     * year/month/day hold today's date with a 1-based month and seed the date picker.
     * yearFrom/monthFrom/dayFrom hold the chosen start date and stay 0 until one is picked, so
     * until then any end date passes the check in showTime.
     */
    private int year, month, day, yearFrom, monthFrom, dayFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order);

        initHead();

        footer = new ListBottomView(instance);
        listView = (PullToRefreshListView) findViewById(R.id.saleorder_listview);

        // loadMore ignores its index. getData sends adapter.page, so the page that is fetched
        // depends on the adapter's own counter.
        adapter = new SaleorderAdapter(this,
                new InterfaceUtil.LoadMoreCallBack() {

                    @Override
                    public void loadMore(int index) {
                        getData();
                    }

                    @Override
                    public void addEndView() {
                        listView.getRefreshableView().addFooterView(footer);
                    }
                });
        // The header must be added before any rows are shown, because the item click handler
        // assumes it takes exactly one row after the pull-to-refresh header; and before
        // setAdapter, or platforms older than 4.4 throw.
        listView.getRefreshableView().addHeaderView(head);
        listView.setAdapter(adapter);
        // A pull gesture goes through refreshData, which always restarts at page 1 and keeps the
        // current filters.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are the pull-to-refresh header and the filter header
                if (position > 1 && position < adapter.getCount() + 2) {
                    // For example, with 3 orders loaded getCount is 3, so positions 2 to 4 map to
                    // items 0 to 2, and position 5 (the footer, when present) fails the bound and
                    // is ignored.
                    startActivity(new Intent(instance, P19SaleActivity.class)
                            .putExtra("orderid", adapter.getItem(position - 2).getOrderid()));
                }
            }
        });

        // This must run before any showTime call, because the picker opens at year/month/day.
        getTimeNow();
        // The first load uses the empty filters.
        getData();
    }

    private void initHead() {
        head = View.inflate(this, R.layout.layout_saleorder_header, null);
        layoutSort = (LinearLayout) head.findViewById(R.id.saleorder_layout_sort);
        // The filter panel stays hidden until the sort button toggles it through openSort.
        layoutSort.setVisibility(View.GONE);
        editTextPriceFrom = (EditText) head.findViewById(R.id.saleorder_price_from);
        editTextPriceTo = (EditText) head.findViewById(R.id.saleorder_price_to);
        buttonTimeFrom = (Button) head.findViewById(R.id.saleorder_time_from);
        buttonTimeTo = (Button) head.findViewById(R.id.saleorder_time_to);

        radioButtonOrderState1 = (RadioButton) head.findViewById(R.id.saleorder_state_1);
        radioButtonOrderState2 = (RadioButton) head.findViewById(R.id.saleorder_state_2);
        radioButtonOrderState3 = (RadioButton) head.findViewById(R.id.saleorder_state_3);
        radioButtonOrderState4 = (RadioButton) head.findViewById(R.id.saleorder_state_4);
        radioButtonOrderState5 = (RadioButton) head.findViewById(R.id.saleorder_state_5);
        radioButtonPayType1 = (RadioButton) head.findViewById(R.id.saleorder_paytype_1);
        radioButtonPayType2 = (RadioButton) head.findViewById(R.id.saleorder_paytype_2);
        radioButtonSendType1 = (RadioButton) head.findViewById(R.id.saleorder_sendtype_1);
        radioButtonSendType2 = (RadioButton) head.findViewById(R.id.saleorder_sendtype_2);

        // The five state buttons act as one exclusive choice through changeOrderState, which
        // stores the code ("0" to "4") and unchecks the other four.
        radioButtonOrderState1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    changeOrderState("0");
            }
        });
        radioButtonOrderState2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    changeOrderState("1");
            }
        });
        radioButtonOrderState3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    changeOrderState("2");
            }
        });
        radioButtonOrderState4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    changeOrderState("3");
            }
        });
        radioButtonOrderState5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    changeOrderState("4");
            }
        });

        head.findViewById(R.id.saleorder_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSort();
            }
        });

        // Clearing resets every filter field and widget but does not reload, so the list keeps its
        // rows until confirm or a pull refresh. Zeroing the start date lets any end date pass
        // again.
        head.findViewById(R.id.saleorder_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceFrom = "";
                priceTo = "";
                orderstate = "";
                sendType = "";
                payType = "";
                timeFrom = "";
                timeTo = "";
                yearFrom = 0;
                monthFrom = 0;
                dayFrom = 0;

                editTextPriceTo.setText("");
                editTextPriceFrom.setText("");
                buttonTimeTo.setText("");
                buttonTimeFrom.setText("");
                buttonTimeFrom.setHint("时间");

                radioButtonOrderState1.setChecked(false);
                radioButtonOrderState2.setChecked(false);
                radioButtonOrderState3.setChecked(false);
                radioButtonOrderState4.setChecked(false);
                radioButtonOrderState5.setChecked(false);
                radioButtonPayType1.setChecked(false);
                radioButtonPayType2.setChecked(false);
                radioButtonSendType1.setChecked(false);
                radioButtonSendType2.setChecked(false);
            }
        });

        // Confirm is the only place the typed prices and the button dates are copied into the
        // filter fields.
        head.findViewById(R.id.saleorder_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceFrom = editTextPriceFrom.getText().toString();
                priceTo = editTextPriceTo.getText().toString();

                timeFrom = buttonTimeFrom.getText().toString();
                timeTo = buttonTimeTo.getText().toString();

                // This stretches the end bound to the last second of the picked day, so orders
                // from that whole day are included. An empty end field stays empty.
                if (!TextUtils.isEmpty(timeTo))
                    timeTo = timeTo + " 23:59:59";

                LogCat.i("priceFrom:" + priceFrom + "priceTo:" + priceTo + "timeFrom:" + timeFrom + "timeTo:" + timeTo);

                // The confirm button sits inside the panel, so the panel is open here and openSort
                // hides it before the list reloads from page 1.
                openSort();
                refreshData();
            }
        });

        // The two send-type buttons are made exclusive by hand: checking one stores "1" or "0" and
        // unchecks the other. Unchecking fires no change because the listeners act only on
        // isChecked.
        radioButtonSendType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendType = "1";
                    radioButtonSendType2.setChecked(false);
                }
            }
        });
        radioButtonSendType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendType = "0";
                    radioButtonSendType1.setChecked(false);
                }
            }
        });

        // The pay-type pair works the same way, storing "1" or "2".
        radioButtonPayType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "1";
                    radioButtonPayType2.setChecked(false);
                }
            }
        });
        radioButtonPayType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "2";
                    radioButtonPayType1.setChecked(false);
                }
            }
        });

        buttonTimeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(true);
            }
        });
        buttonTimeTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(false);
            }
        });
    }

    /**
     * Calendar.MONTH is 0-based, so adding 1 stores 1 to 12, and showTime subtracts 1 again when
     * opening the picker.
     */
    private void getTimeNow() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
    }

    /**
     * isFrom decides whether the picked date is checked as a start date against today or as an end
     * date against the saved start date. A rejected date only shows a toast and leaves the button
     * text unchanged.
     */
    private void showTime(final boolean isFrom) {
        DatePickerDialog picker;
        picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is 0-based, so it is shifted to 1 to 12 to compare with the
                // Calendar values and to display.
                int month = monthOfYear + 1;
                int day = dayOfMonth;
                if (isFrom) {
                    Calendar c = Calendar.getInstance();
                    int yearNow = c.get(Calendar.YEAR);
                    int monthNow = c.get(Calendar.MONTH) + 1;
                    int dayNow = c.get(Calendar.DATE);

                    // The comparison goes year, then month, then day. For example, if today is
                    // month 5 day 10, picking month 5 day 11 of this year fails only the third
                    // test and is rejected.
                    if (year > yearNow)
                        ToastTools.show(instance, "起始时间不能大于当前时间");
                    else if (year == yearNow && month > monthNow)
                        ToastTools.show(instance, "起始时间不能大于当前时间");
                    else if (year == yearNow && month == monthNow && day > dayNow)
                        ToastTools.show(instance, "起始时间不能大于当前时间");
                    else {
                        yearFrom = year;
                        monthFrom = month;
                        dayFrom = day;
                        // The text is unpadded year-month-day and is sent exactly as shown once
                        // confirm is pressed.
                        buttonTimeFrom.setText("" + year + "-" + month + "-" + day);
                    }
                } else {
                    // The end date is compared only against the stored start date, not against
                    // today, and with no start picked the zero values let every date through.
                    if (year < yearFrom)
                        ToastTools.show(instance, "截止时间不能小于起始时间");
                    else if (year == yearFrom && month < monthFrom)
                        ToastTools.show(instance, "截止时间不能小于起始时间");
                    else if (year == yearFrom && month == monthFrom && day < dayFrom)
                        ToastTools.show(instance, "截止时间不能小于起始时间");
                    else
                        buttonTimeTo.setText("" + year + "-" + month + "-" + day);
                }
            }
        }, year, month - 1, day);
        picker.show();
    }

    /**
     * Unchecking the other buttons fires their listeners with isChecked false, and those listeners
     * do nothing, so this never recurses. An unknown code is stored but changes no button.
     */
    private void changeOrderState(String num) {
        orderstate = num;
        switch (num) {
            case "0":
                radioButtonOrderState5.setChecked(false);
                radioButtonOrderState2.setChecked(false);
                radioButtonOrderState3.setChecked(false);
                radioButtonOrderState4.setChecked(false);
                break;
            case "1":
                radioButtonOrderState5.setChecked(false);
                radioButtonOrderState1.setChecked(false);
                radioButtonOrderState3.setChecked(false);
                radioButtonOrderState4.setChecked(false);
                break;
            case "2":
                radioButtonOrderState5.setChecked(false);
                radioButtonOrderState2.setChecked(false);
                radioButtonOrderState1.setChecked(false);
                radioButtonOrderState4.setChecked(false);
                break;
            case "3":
                radioButtonOrderState5.setChecked(false);
                radioButtonOrderState2.setChecked(false);
                radioButtonOrderState3.setChecked(false);
                radioButtonOrderState1.setChecked(false);
                break;
            case "4":
                radioButtonOrderState1.setChecked(false);
                radioButtonOrderState2.setChecked(false);
                radioButtonOrderState3.setChecked(false);
                radioButtonOrderState4.setChecked(false);
                break;

            default:
                break;
        }
    }

    /**
     * This toggles the filter panel between GONE and VISIBLE.
     */
    private void openSort() {
        if (layoutSort.getVisibility() == View.GONE)
            layoutSort.setVisibility(View.VISIBLE);
        else
            layoutSort.setVisibility(View.GONE);
    }

    /**
     * No request is made once the adapter reports all pages loaded. The callback always stops the
     * refresh spinner but adds rows only on success, so a failed response leaves the list
     * unchanged.
     */
    private void getData() {
        if (!adapter.isAll())
            HttpUtil.saleorderList(getApp().getUserid(), "" + adapter.page, orderstate, sendType, payType, timeFrom, timeTo, priceFrom, priceTo, this, new ShowData<SaleorderBean>() {
                @Override
                public void showData(SaleorderBean bean) {
                    listView.onRefreshComplete();
                    if (bean.isSuccess())
                        adapter.addList(bean.getData());
                }
            });
    }

    /**
     * The order matters: clearing isAll comes before getData, which would otherwise return without
     * a request, and the page is reset to 1 before the fetch reads it.
     */
    private void refreshData() {
        listView.getRefreshableView().removeFooterView(footer);
        adapter.setIsAll(false);
        adapter.page = 1;
        adapter.clear();
        getData();
    }

}
