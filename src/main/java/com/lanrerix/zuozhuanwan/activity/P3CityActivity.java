/*
 * City picker screen. onCreate builds a list header holding a search box, a grid of recent picks
 * read from the local database and a grid of hot cities fetched over HTTP. That header sits above
 * a list of provinces and their cities. The province data arrives asynchronously in getProvince
 * and is kept in the field list, which the search filter narrows. Picking a hot or recent city
 * stores it as the app's remote area, returns it in the "city" extra with RESULT_OK and finishes;
 * hot picks are first written to the history table, which is trimmed to the four newest.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bluemobi.db.DbManager;
import com.bluemobi.db.DbUtils;
import com.bluemobi.db.sqlite.Selector;
import com.bluemobi.db.sqlite.WhereBuilder;
import com.bluemobi.exception.DbException;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P3CityAdapter;
import com.lanrerix.zuozhuanwan.adapter.P3HistoryAdapter;
import com.lanrerix.zuozhuanwan.adapter.P3HotCityAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.HistoricalRecord;
import com.lanrerix.zuozhuanwan.bean.HotCity;
import com.lanrerix.zuozhuanwan.bean.HotCityBean;
import com.lanrerix.zuozhuanwan.bean.P3_City;
import com.lanrerix.zuozhuanwan.bean.P3_Province;
import com.lanrerix.zuozhuanwan.bean.P3_ProvinceBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 城市选择界面
 */
public class P3CityActivity extends BaseActivity {

    private ListView listView;
    private P3CityAdapter adapter;
    private View header;
    private EditText editText;
    private LinearLayout layoutHistory;
    private P3HistoryAdapter adapterHistory;
    private P3HotCityAdapter adapterHotcity;
    /**
     * Provinces from the last successful getProvince call; the search filter reads these and
     * writes each province's filtered city list back onto these same objects.
     */
    private List<P3_Province> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        initHeader();
        listView = (ListView) findViewById(R.id.p3city_listview);
        // The header is added before setAdapter, which ListView required on older Android
        // versions.
        listView.addHeaderView(header);
        // The adapter is given the app's currently stored remote area at construction.
        adapter = new P3CityAdapter(this, getApp().getRemoteArea());
        listView.setAdapter(adapter);
        getData();
    }

    /**
     * 初始化ListView的头部
     */
    private void initHeader() {
        header = View.inflate(this, R.layout.layout_p3city_head, null);
        editText = (EditText) header.findViewById(R.id.p3city_searchkey);
        // Filtering happens only when the search button is tapped, not as the user types.
        header.findViewById(R.id.p3city_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starchFilter();
            }
        });

        layoutHistory = (LinearLayout) header.findViewById(R.id.p3city_layout_history);
        GridView gridViewHis = (GridView) header.findViewById(R.id.p3city_history);
        GridView gridViewHot = (GridView) header.findViewById(R.id.p3city_hotcity);
        adapterHistory = new P3HistoryAdapter(this);
        adapterHotcity = new P3HotCityAdapter(this);
        gridViewHis.setAdapter(adapterHistory);
        gridViewHot.setAdapter(adapterHotcity);

        gridViewHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History picks are not passed to checkHistory, because they are already recorded.
                HistoricalRecord obj = adapterHistory.getItem(position);
                selectCity(obj.getRecord());
            }
        });
        gridViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotCity obj = adapterHotcity.getItem(position);
                // Hot cities with an empty name are ignored instead of being returned as the
                // result.
                if (!TextUtils.isEmpty(obj.getCityname())) {
                    // Recorded before selectCity, since selectCity finishes the activity.
                    checkHistory(obj.getCityname());
                    selectCity(obj.getCityname());
                }
            }
        });
    }

    /**
     * 过滤搜索条件
     */
    private void starchFilter() {
        String key = editText.getText().toString();
        // An empty key resets each province's filtered cities to its full list, undoing any
        // earlier search.
        if (TextUtils.isEmpty(key)) {
            // Until getProvince succeeds the list is empty, so nothing is shown.
            for (P3_Province obj : list) {
                obj.setFilterCitys(obj.getCitys());
            }
            adapter.setList(list);
        } else {
            filterCity(key);
        }
    }

    /**
     * 根据筛选条件过滤城市
     *
     * @param key
     */
    private void filterCity(String key) {
        // Keeps only provinces with at least one city whose name, letter or pinyin contains the
        // key (case-sensitive substring); e.g. a key matching two of a province's five cities
        // keeps that province with just those two, and provinces with no match are dropped.
        List<P3_Province> filterDatas = new ArrayList<>();
        for (P3_Province obj : list) {
            boolean isAdded = false;
            List<P3_City> filterCitys = new ArrayList<>();
            for (P3_City city : obj.getCitys()) {
                if (city.getCname().contains(key) || city.getLetter().contains(key) || city.getPinyin().contains(key)) {
                    isAdded = true;
                    filterCitys.add(city);
                }
            }
            if (isAdded) {
                // This overwrites the shared province object, so a later empty search is needed to
                // restore its full list.
                obj.setFilterCitys(filterCitys);
                filterDatas.add(obj);
            }
        }
        adapter.setList(filterDatas);
    }

    /**
     * 如果该城市之前没有选择过，则记录该城市，并维护4个历史城市
     *
     * @param city 选择的城市
     */
    public void checkHistory(String city) {
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        HistoricalRecord record = new HistoricalRecord();
        record.setRecord(city);
        record.setType(App.TYPE_HISTORY_CITY);
        try {
            // Skip insert when this city is already stored, so a repeated pick keeps its old id
            // and does not move up in order.
            if (db.findFirst(Selector.from(HistoricalRecord.class).where("record", "=", record.getRecord()).and("type", "=", App.TYPE_HISTORY_CITY)) == null) {
                db.saveBindingId(record);
            }
            // Trim example: with city records of ids 1 to 5, the four newest are 5, 4, 3, 2, so
            // last.get(3) is id 2 and only id 1 is deleted.
            if (db.findAll(Selector.from(HistoricalRecord.class).where("type", "=", App.TYPE_HISTORY_CITY)).size() > 4) {
                // The fourth newest city record is the oldest one kept; city records below its id
                // are deleted, whatever ids the other types hold.
                List<HistoricalRecord> last = db.findAll(Selector.from(HistoricalRecord.class).where("type", "=", App.TYPE_HISTORY_CITY).orderBy("id", true).limit(4));
                int id = last.get(3).getId();
                db.delete(HistoricalRecord.class, WhereBuilder.b("type", "=", App.TYPE_HISTORY_CITY).and("id", "<", id));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached even after a DbException, because the catch swallows it.
        db.close();
    }

    /**
     * 选择城市，保存城市名称，并结束activity
     *
     * @param city 城市名称
     */
    private void selectCity(String city) {
        // The app-level remote area is updated as well as returned to the caller.
        getApp().setRemoteArea(city);
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取城市列表，热门城市，和历史城市
     */
    private void getData() {
        // History is read synchronously; hot cities and provinces arrive later through callbacks,
        // in no fixed order.
        getHistory();
        getHotcity();
        getProvince();
    }

    /**
     * 获取历史城市
     */
    private void getHistory() {
        List<HistoricalRecord> list = new ArrayList<>();
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        try {
            // Descending id gives the four newest city picks, matching what checkHistory keeps.
            list = db.findAll(Selector.from(HistoricalRecord.class).limit(4).where("type", "=", App.TYPE_HISTORY_CITY).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        db.close();
        // The whole history section is hidden when there are no records or the query failed.
        if (list != null && list.size() > 0) {
            layoutHistory.setVisibility(View.VISIBLE);
            adapterHistory.setList(list);
        } else {
            layoutHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热门城市
     */
    private void getHotcity() {
        HttpUtil.getHotCityList(this, new ShowData<HotCityBean>() {
            @Override
            public void showData(HotCityBean obj) {
                // On failure the hot-city grid keeps whatever it had, empty at first.
                if (obj.isSuccess()) {
                    adapterHotcity.setList(obj.getData());
                }
            }
        });
    }

    /**
     * 获取城市列表
     */
    private void getProvince() {
        HttpUtil.province(new ShowData<P3_ProvinceBean>() {
            @Override
            public void showData(P3_ProvinceBean obj) {
                if (obj.isSuccess()) {
                    // This list is what the search filter works from; it stays empty if the
                    // request fails.
                    list = obj.getData();
                    adapter.setList(list);
                }
            }
        });
    }

}
