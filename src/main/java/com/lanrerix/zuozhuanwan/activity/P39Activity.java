/*
 * Lists goods or stores requested for the current user id in one ListView, with two labels that
 * switch between them. onCreate wires the labels and selects the goods label, which triggers the
 * first request. clickLabel keeps three things in step: the type field, the selected label and the
 * adapter set on the list. The item click handler reads type to decide which adapter to index and
 * which detail screen to open, so type must change together with the adapter.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.GoodsKeepAdapter;
import com.lanrerix.zuozhuanwan.adapter.StoreKeepAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.GoodsBean;
import com.lanrerix.zuozhuanwan.bean.StoreBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.view.LabelView;

/**
 * 收藏。
 */
public class P39Activity extends BaseActivity implements View.OnClickListener {
    // 201 = goods, 202 = store
    private int type = App.TYPE_GOODS;

    public LabelView labelViewGoods;
    public LabelView labelViewStore;
    public ListView listView;
    /**
     * The selected label, null until the first clickLabel call, and compared against in clickLabel
     * to skip reloading.
     */
    public LabelView labelViewCurrent;

    /**
     * One adapter per tab, kept across switches; each switch clears the chosen adapter and
     * requests it again.
     */
    public GoodsKeepAdapter adapterGoods;
    public StoreKeepAdapter adapterStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p39);

        listView = (ListView) findViewById(R.id.p39_listview);

        // Both adapters must exist before clickLabel below, which clears one of them and sets it
        // on the list.
        adapterGoods = new GoodsKeepAdapter(this);
        adapterStore = new StoreKeepAdapter(this);

        labelViewGoods = (LabelView) findViewById(R.id.p39_label_goods);
        labelViewStore = (LabelView) findViewById(R.id.p39_label_store);

        labelViewGoods.setOnClickListener(this);
        labelViewStore.setOnClickListener(this);

        // labelViewCurrent is still null here, so the early return in clickLabel cannot fire and
        // the goods request always starts.
        clickLabel(R.id.p39_label_goods);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This list has no header views, so position indexes the adapter directly.
                if (type == App.TYPE_GOODS) {
                    startActivity(new Intent(instance,
                            P9Activity.class).putExtra(
                            "goodsid",
                            adapterGoods.getItem(position)
                                    .getGoodsid()));
                } else if (type == App.TYPE_STORE) {
                    startActivity(new Intent(instance,
                            P6Activity.class).putExtra(
                            "storeid",
                            adapterStore.getItem(position)
                                    .getStoreid()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p39_label_goods:
            case R.id.p39_label_store:
                clickLabel(v.getId());
                break;

            default:
                break;
        }
    }

    public void clickLabel(int id) {
        // Tapping the label that is already selected does nothing, so its rows are not refetched.
        if (labelViewCurrent != null && labelViewCurrent.getId() == id) {
            return;
        }
        if (labelViewCurrent != null)
            labelViewCurrent.setSelected(false);
        switch (id) {
            case R.id.p39_label_goods:
                type = App.TYPE_GOODS;
                labelViewCurrent = labelViewGoods;

                // Clearing first keeps the new response from being appended after rows left from
                // the previous visit.
                adapterGoods.clear();
                getGoodsData();

                break;
            case R.id.p39_label_store:
                type = App.TYPE_STORE;
                labelViewCurrent = labelViewStore;

                adapterStore.clear();
                getStoreData();

                break;

            default:
                break;
        }
        // For an id matched by no case, the previous label is deselected and then selected again,
        // and nothing is reloaded.
        if (labelViewCurrent != null)
            labelViewCurrent.setSelected(true);
    }

    private void getGoodsData() {
        // The adapter is set before the request so the list shows this tab at once, empty until
        // the response arrives.
        listView.setAdapter(adapterGoods);
        HttpUtil.getGoodsList(adapterGoods.page + "", null, null,
                null, null, getApp().getUserid(), null, instance,
                new ShowData<GoodsBean>() {
                    @Override
                    public void showData(GoodsBean t) {
                        // On a failed response the adapter stays empty; no error is shown.
                        if (t.isSuccess()) {
                            adapterGoods.addList(t.getData());
                        }
                    }
                }, null, "0");
    }

    private void getStoreData() {
        listView.setAdapter(adapterStore);
        // The page number is sent as a string, built from the adapter's currentPage.
        HttpUtil.keepStoreList(adapterStore.currentPage + "",
                getApp().getUserid(), instance,
                new ShowData<StoreBean>() {
                    @Override
                    public void showData(StoreBean bean) {
                        if (bean.isSuccess()) {
                            adapterStore.addList(bean.getData());
                        }
                    }
                });
    }

}
