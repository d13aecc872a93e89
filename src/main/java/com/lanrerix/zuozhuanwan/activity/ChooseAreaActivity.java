/*
 * Walks the user through a three-level area picker, province then city then district, with each
 * level fetched from the server and shown in one shared list adapter. The type field records which
 * level is on screen and decides what a tap does. Names and ids picked at each level build up in
 * fields and are returned together when a district is tapped. When launched with choosecity set to
 * true, the walk stops at the city level and returns only the city name.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.AreaAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.PCD;
import com.lanrerix.zuozhuanwan.bean.PCDBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.List;

public class ChooseAreaActivity extends BaseActivity {

    private AreaAdapter adapter;

    /**
     * Current list level. It is set by showProvince, showCity and showDistrict after a successful
     * fetch, not when an item is tapped, so after a failed fetch the taps still act on the
     * previous level.
     */
    private int type = PROVINCE;

    /**
     * Filled step by step: pid and provinceName in getCity, cid and cityName in getDistrict, and
     * did and districtName in chooseArea, after which all six go out in the result Intent.
     */
    private String pid, provinceName, cid, cityName, did, districtName;

    private static final int PROVINCE = 1;
    private static final int CITY = 2;
    private static final int DISTRICT = 3;

    /**
     * When true, a tap at the CITY level ends the activity with the city name instead of loading
     * districts.
     */
    private boolean isChooseCity = false;

    private TextView area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosearea);

        // Defaults to false when the caller sends no choosecity extra, which gives the full
        // three-level walk.
        isChooseCity = getIntent().getBooleanExtra("choosecity", false);

        area = (TextView) findViewById(R.id.area_txt);

        ListView listView = (ListView) findViewById(R.id.choosearea_listview);
        adapter = new AreaAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case PROVINCE:
                        getCity(adapter.getItem(position));
                        break;
                    case CITY:
                        if (isChooseCity) {
                            chooseCity(adapter.getItem(position).getAreaName());
                        } else {
                            getDistrict(adapter.getItem(position));
                        }
                        break;
                    case DISTRICT:
                        chooseArea(adapter.getItem(position));
                        break;
                }
            }
        });
        // Starts the walk; the list stays empty until the province request succeeds with non-null
        // data.
        getProvince();
    }

    /**
     * Leaving early reports RESULT_CANCELED and sends back no area data.
     */
    @Override
    public void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    // 获取省列表
    private void getProvince() {
        HttpUtil.province(this, new ShowData<PCDBean>() {
            @Override
            public void showData(PCDBean baseBean) {
                if (baseBean.isSuccess()) {
                    showProvince(baseBean.getData());
                } else {
                    ToolUtil.ts(instance, "获取省份列表失败");
                }
            }
        });
    }

    // 显示省列表
    private void showProvince(List<PCD> data) {
        // Null data is ignored, so both the current level and the list stay unchanged.
        if (data != null) {
            type = PROVINCE;
            adapter.setList(data);
        }
    }

    // 获取城市列表
    private void getCity(PCD obj) {
        // setText replaces the header, so tapping another province after a failed city fetch does
        // not stack names.
        area.setText(obj.getAreaName());
        provinceName = obj.getAreaName();
        pid = obj.getAreaId();
        HttpUtil.city(obj.getAreaId(), this, new ShowData<PCDBean>() {
            @Override
            public void showData(PCDBean baseBean) {
                if (baseBean.isSuccess()) {
                    showCity(baseBean.getData());
                } else {
                    ToolUtil.ts(instance, "获取城市列表失败");
                }
            }
        });
    }

    // 显示城市列表
    private void showCity(List<PCD> data) {
        if (data != null) {
            type = CITY;
            adapter.setList(data);
        }
    }

    // 获取区列表
    private void getDistrict(PCD obj) {
        // append adds the city name directly after the province name with no separator; for
        // province A and city B the header reads AB.
        area.append(obj.getAreaName());
        cityName = obj.getAreaName();
        cid = obj.getAreaId();
        HttpUtil.district(obj.getAreaId(), this, new ShowData<PCDBean>() {
            @Override
            public void showData(PCDBean baseBean) {
                if (baseBean.isSuccess()) {
                    showDistrict(baseBean.getData());
                } else {
                    ToolUtil.ts(instance, "获取区列表失败");
                }
            }
        });
    }

    // 显示区列表
    private void showDistrict(List<PCD> data) {
        if (data != null) {
            type = DISTRICT;
            adapter.setList(data);
        }
    }

    /**
     * 选择城市(动作区域的时候)
     */
    private void chooseCity(String city) {
        // The city is recorded on the application object through setRemoteArea and is also
        // returned under the city extra.
        getApp().setRemoteArea(city);
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 选择城区
     */
    private void chooseArea(PCD obj) {
        // The district completes the selection; all six values go back with RESULT_OK under the
        // provinceid/province, cityid/city and districtid/district keys.
        did = obj.getAreaId();
        districtName = obj.getAreaName();

        Intent intent = new Intent();
        intent.putExtra("provinceid", pid);
        intent.putExtra("province", provinceName);
        intent.putExtra("cityid", cid);
        intent.putExtra("city", cityName);
        intent.putExtra("districtid", did);
        intent.putExtra("district", districtName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
