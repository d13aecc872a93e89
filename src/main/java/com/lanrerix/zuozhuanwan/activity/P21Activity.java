/*
 * Shows one delivery order's details and tracks its courier on a Baidu map by polling the server
 * at a fixed interval. onCreate reads the order id from the intent, sets up the map's my-location
 * layer with a custom marker, and starts a Timer whose task hops onto the UI thread to call
 * getData. Each successful response fills the three text views. When the response has coordinates,
 * it also moves the location marker and the camera to the courier. onDestroy stops the timer and
 * frees the marker bitmap.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanrerix.zuozhuanwan.bean.RunorderInfo;
import com.lanrerix.zuozhuanwan.bean.RunorderInfoBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.Timer;
import java.util.TimerTask;

public class P21Activity extends BaseActivity {
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    /**
     * The polling task and its timer are created together in autoRefresh and cancelled together in
     * onDestroy.
     */
    private Timer timer;
    private TimerTask task;
    private MyLocationData locationData;
    // 自定义图标
    private BitmapDescriptor markerBitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.bdmap_marker);
    /**
     * Order id taken from the intent extra "orderid" and sent with every poll.
     */
    private String orderid;
    /**
     * Last courier position; set to null when the response lacks a latitude or longitude, which
     * leaves the map where it was.
     */
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p21);

        orderid = getIntent().getStringExtra("orderid");

        mMapView = (MapView) findViewById(R.id.p21_mapview);
        mBaidumap = mMapView.getMap();
        mBaidumap.setMyLocationEnabled(true);
        // The my-location layer is reused to draw the courier's position, with markerBitmap in
        // place of the default icon.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, markerBitmap);
        mBaidumap.setMyLocationConfigeration(config);

        // Must come after the map is set up, because the first poll runs immediately.
        autoRefresh();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // task and timer were both set in onCreate; any exception from cancelling them is only
        // printed, so teardown continues.
        try {
            task.cancel();
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycled after the map is destroyed, since the map's location layer draws with this
        // bitmap.
        markerBitmap.recycle();
        super.onDestroy();
    }

    private void getData() {
        HttpUtil.runorderInfo(orderid, new ShowData<RunorderInfoBean>() {
            @Override
            public void showData(RunorderInfoBean bean) {
                // Needs both a success flag and non-null data; anything else only shows a toast
                // and leaves the views as they were.
                if (bean.isSuccess() && bean.getData() != null) {
                    showInfo(bean.getData());
                } else {
                    ToolUtil.ts(instance, "获取配送详情失败，请稍候再试");
                }
            }
        });
    }

    private void showInfo(RunorderInfo data) {
        TextView order = (TextView) findViewById(R.id.p21_order_info);
        order.setText("订单编号：" + data.getOrderid() + "\n验证码：    " + data.getConfirmcode());
        TextView time = (TextView) findViewById(R.id.p21_time_info);
        time.setText("发送需求时间：" + data.getCreatetime() + "\n送达时间：        " + data.getOvertime());
        TextView sender = (TextView) findViewById(R.id.p21_sender_info);
        sender.setText("配送员：      " + data.getCouriername() + "\n联系电话：  " + data.getCourierphone() + "\n需求任务：  " + data.getRemarks());
        // An empty latitude or longitude clears latLng and skips the map update; otherwise both
        // strings must parse as doubles, or parseDouble throws NumberFormatException.
        if (TextUtils.isEmpty(data.getLat()) || TextUtils.isEmpty(data.getLon())) {
            latLng = null;
        } else {
            latLng = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
            backToSenderPois();
        }
    }

    private void backToSenderPois() {
        // Uses the app's last device fix only for its accuracy radius; without a fix, the courier
        // is not drawn even when the coordinates are valid.
        if (mBaidumap != null && latLng != null && getApp().bdLocation != null) {
            locationData = new MyLocationData.Builder()
                    .accuracy(getApp().bdLocation.getRadius())
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude).build();
            mBaidumap.setMyLocationData(locationData);
            // Zooms four levels below the map's maximum, e.g. a maximum of 21 gives 17, and
            // animates there instead of jumping.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, mBaidumap.getMaxZoomLevel() - 4);
            mBaidumap.animateMapStatus(u);
        }
    }

    private void autoRefresh() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        };
        // The first run has delay 0, then one run every App.INTERVALUE_SENDER milliseconds; the
        // TimerTask runs on the timer's own thread, so getData is posted to the UI thread.
        timer.schedule(task, 0, App.INTERVALUE_SENDER);
    }

}
