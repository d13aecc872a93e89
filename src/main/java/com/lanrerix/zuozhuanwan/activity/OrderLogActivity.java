/*
 * Shows delivery progress for the order whose id arrives in the orderid extra. On creation it
 * sends two requests. One fills a text view with the order's log entries. The other shows the
 * order number and confirm code, and if the courier's latitude and longitude are present it
 * reveals the map and starts a Timer that requests the order again every App.INTERVALUE_SENDER
 * milliseconds. Each poll that returns coordinates moves the map's location marker and animates
 * the camera there. The map view follows the activity's pause, resume and destroy calls, and
 * destroy also cancels the timer.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.OrderLog;
import com.lanrerix.zuozhuanwan.bean.OrderLogBean;
import com.lanrerix.zuozhuanwan.bean.RunorderInfo;
import com.lanrerix.zuozhuanwan.bean.RunorderInfoBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 配送中
 */
public class OrderLogActivity extends BaseActivity {

    // 地图
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;

    // 自定义的定位点
    private BitmapDescriptor markerBitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.bdmap_marker);

    /**
     * latLng holds the last known courier position. It is null when the order reported no
     * coordinates, and backToSenderPois then does nothing.
     */
    private MyLocationData myLocationData;
    private LatLng latLng;

    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlog);

        orderid = getIntent().getStringExtra("orderid");
        // With no order id, nothing is requested and the map is never set up, so mMapView stays
        // null; the lifecycle methods check for that.
        if (TextUtils.isEmpty(orderid)) {
            ToolUtil.ts(this, "获取配送详情失败");
        } else {

            getOrderlog();

            mMapView = (MapView) findViewById(R.id.orderlog_mapview);
            mBaidumap = mMapView.getMap();
            mBaidumap.setMyLocationEnabled(true);
            mBaidumap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, markerBitmap));

            // The map stays hidden until showInfo finds coordinates, so an order without a
            // position shows only text.
            mMapView.setVisibility(View.GONE);
            getData();
        }
    }

    private void getOrderlog() {
        HttpUtil.orderLog(orderid, this, new ShowData<OrderLogBean>() {
            @Override
            public void showData(OrderLogBean baseBean) {
                // Each entry adds two lines, its create time and then its context text; a failed
                // or empty result shows the error toast instead.
                if (baseBean.isSuccess() && baseBean.getData() != null && baseBean.getData().size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (OrderLog obj : baseBean.getData()) {
                        stringBuilder.append(obj.getCreatetime()).append("\n").append(obj.getOcontext()).append("\n");
                    }
                    ((TextView) findViewById(R.id.orderlog_info)).setText(stringBuilder.toString());
                } else {
                    ToolUtil.ts(instance, "获取配送详情失败");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // timer and task are assigned only in autoRefresh, so for an order without coordinates
        // they are null and cancel throws. The catch lets destroy continue, so markerBitmap is
        // still recycled and super.onDestroy still runs.
        try {
            task.cancel();
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        markerBitmap.recycle();
        super.onDestroy();
    }

    private void getData() {
        HttpUtil.runorderInfo(orderid, new ShowData<RunorderInfoBean>() {
            @Override
            public void showData(RunorderInfoBean baseBean) {
                if (baseBean.isSuccess() && baseBean.getData() != null) {
                    showInfo(baseBean.getData());
                } else {
                    ToolUtil.ts(instance, "获取配送详情失败，请稍候再试");
                }
            }
        });
    }

    private void showInfo(RunorderInfo data) {

        ((TextView) findViewById(R.id.orderlog_top)).setText("订单编号：" + data.getOrderid() + "\n验证码：    " + data.getConfirmcode());

        if (!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLon())) {
            mMapView.setVisibility(View.VISIBLE);
            // lat and lon must be numeric text, because Double.parseDouble throws
            // NumberFormatException otherwise.
            latLng = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
            autoRefresh();
        } else {
            latLng = null;
        }
    }

    /**
     * Timer runs its task on a background thread, so each tick posts getSenderData to the UI
     * thread. The zero delay makes the first poll run at once, and later polls follow at the fixed
     * period App.INTERVALUE_SENDER, in milliseconds.
     */
    private void autoRefresh() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSenderData();
                    }
                });
            }
        };
        timer.schedule(task, 0, App.INTERVALUE_SENDER);
    }

    /**
     * Set only by autoRefresh and read in onDestroy to stop polling.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * A poll that fails or has no coordinates is ignored, so the marker stays at the last
     * position.
     */
    private void getSenderData() {
        HttpUtil.runorderInfo(orderid, new ShowData<RunorderInfoBean>() {
            @Override
            public void showData(RunorderInfoBean baseBean) {
                if (baseBean.isSuccess() && baseBean.getData() != null && !TextUtils.isEmpty(baseBean.getData().getLat()) && !TextUtils.isEmpty(baseBean.getData().getLon())) {
                    latLng = new LatLng(Double.parseDouble(baseBean.getData().getLat()), Double.parseDouble(baseBean.getData().getLon()));
                    backToSenderPois();
                }
            }
        });
    }

    private void backToSenderPois() {
        // The position is the courier's latLng, shown as the map's my-location marker drawn with
        // markerBitmap. The accuracy radius comes from the app's own bdLocation when it has one,
        // and is 0 otherwise.
        if (mBaidumap != null && latLng != null) {
            // 构建定位数据
            myLocationData = new MyLocationData.Builder()
                    .accuracy(getApp().bdLocation != null ? getApp().bdLocation.getRadius() : 0)
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude).build();

            // 设置定位数据
            mBaidumap.setMyLocationData(myLocationData);

            // 更新目标点
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newLatLng(latLng);
            // 将点设置到地图中
            mBaidumap.animateMapStatus(mapStatusUpdate);
        }
    }
}
