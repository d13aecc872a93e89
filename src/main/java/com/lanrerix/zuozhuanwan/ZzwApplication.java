/*
 * Application object that initializes the storage, HTTP and map SDK helpers, copies the screen
 * size into App's static fields and starts a location client. It then holds the shared session
 * state: current user id, user info, a remote area string and the latest location. Activities read
 * and change this state through getApp(); logging in writes userid and userInfo, and MainActivity
 * stops the location client when it quits.
 */
package com.lanrerix.zuozhuanwan;

import android.app.Application;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.bm.base.DataStore;
import com.bm.base.LogCat;
import com.bm.base.volley.HttpConnect;
import com.lanrerix.zuozhuanwan.bean.UserInfo;
import com.lanrerix.zuozhuanwan.util.App;

public class ZzwApplication extends Application {

    /**
     * Defaults to App.VISITOR so a fresh process counts as not logged in.
     */
    private String userid=App.VISITOR;

    public LocationClient mLocationClient = null;
    public MyLocationListener mMyLocationListener = null;
    public BDLocation bdLocation;
    private UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Storage and HTTP helpers are initialized first because activities read stored
        // credentials and send requests from their first screen.
        DataStore.init(getApplicationContext());
        HttpConnect.init(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        initLocation();
        initParam();
    }

    private String remoteArea;

    private void initParam(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        App.SCREEN_WIDTH = dm.widthPixels;
        App.SCREEN_HEIGHT = dm.heightPixels;
    }

    /** 得到userid */
    public String getUserid() {
        // Null or empty ids read as App.VISITOR; e.g. after setUserid("") this returns
        // App.VISITOR.
        return TextUtils.isEmpty(userid)?App.VISITOR:userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private void initLocation(){
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        configLocation();

    }



    public void configLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//低功耗定位模式
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // With a 1000 ms span the client keeps asking about once a second until the listener stops
        // it after the first result that carries a city.
        option.setScanSpan(1000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(false);//设置是否使用gps
        option.setLocationNotify(false);//设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//设置stop的时候是否不杀死定位进程
        option.setEnableSimulateGps(false);//设置是否允许gps仿真结果
        option.setIsNeedLocationDescribe(false);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(false);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    public void setUserInfo(UserInfo userinfo){
        this.userInfo = userinfo;
    }

    public UserInfo getUserInfo(){
        return this.userInfo;
    }

    /**
     * Inner class so it can write bdLocation and stop mLocationClient of the owning application.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The location is stored before the checks, so a null result replaces any earlier one;
            // only a result with a city stops further requests.
            bdLocation = location;
            if(bdLocation == null)
                return;
            if(bdLocation.getCity() == null)
                return;
            mLocationClient.stop();
            LogCat.i(location.getCity() + location.getCityCode() + "------" + location.getLatitude()+"/"+location.getLongitude());

        }
    }

    public String getRemoteArea() {
        return remoteArea;
    }

    public void setRemoteArea(String remoteArea) {
        this.remoteArea = remoteArea;
    }
}
