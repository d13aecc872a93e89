/*
 * Shows one store's detail page: a header with a banner carousel, name, intro, distance and
 * address sits above a pull-to-refresh list of that store's goods, with favourite, route and
 * QQ-chat actions below. The store id from the launching intent drives two requests. One fills the
 * header and caches the coordinates, QQ number and address that the actions read later. The other
 * loads goods pages into the adapter, with the paging callbacks loadMore and addEndView continuing
 * or closing the list. Routing needs both the store coordinates and a navigation engine state set
 * by asynchronous init callbacks, and a web coordinate conversion runs before the navigator
 * starts.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.bm.base.LogCat;
import com.bm.base.ToastTools;
import com.bm.base.interfaces.ShowData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.GoodsAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bdnav.BNDemoGuideActivity;
import com.lanrerix.zuozhuanwan.bean.Banner;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.Geoconv;
import com.lanrerix.zuozhuanwan.bean.GoodsBean;
import com.lanrerix.zuozhuanwan.bean.StoreDetail;
import com.lanrerix.zuozhuanwan.bean.StoreDetailBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.BannersUtil;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.LabelView;
import com.lanrerix.zuozhuanwan.view.ListBottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情界面
 */
public class P6Activity extends BaseActivity implements InterfaceUtil.BannersCallBack, View.OnClickListener,
        AdapterView.OnItemClickListener, InterfaceUtil.LoadMoreCallBack {
    // 头布局
    private View header, footer;
    // 头布局控件
    public LabelView labelView1, labelView2, labelView3, labelView4, labelViewCurrent;
    // 头布局控件-轮播图
    public BannersUtil util;
    public TextView name, intro, distance, addr;
    // 收藏
    public TextView txtKeep;
    public PullToRefreshListView listView;
    // 页面类型
    private int type = App.P6_TYPE_BUY;
    public GoodsAdapter adapter;
    // 返回顶部
    private ImageView imageViewBackTop;

    /**
     * When true, tapping any list row calls back() instead of opening the goods page; it is read
     * once from the "backtogoods" intent extra.
     */
    private boolean isBackToGoods = false;
    // 排序类型
    private String orderTag = "0";
    // 详情信息
    private String storeid, area;
    /**
     * Both stay null until the detail response arrives, and clickCall checks qq for null to tell
     * whether it has loaded.
     */
    private String phone, qq;
    /**
     * Both stay 0 until showDetail parses them; clickRoute treats a 0 in either as unknown.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment_p6);
        findViewById(R.id.head_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView(v);
            }
        });

        initHeader();
        footer = new ListBottomView(this);

        txtKeep = (TextView) findViewById(R.id.p6_keep_txt);

        isBackToGoods = getIntent().getBooleanExtra("backtogoods", false);
        listView = (PullToRefreshListView) findViewById(R.id.p6_listview);
        // Only pull-down refresh is enabled; further pages come through loadMore rather than a
        // pull-up gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The header is added before setAdapter, so it is part of the wrapped list from the start
        // and shifts every goods row's position.
        listView.getRefreshableView().addHeaderView(header);
        adapter = new GoodsAdapter(this, this);
        listView.setAdapter(adapter);
        labelView1.setOnClickListener(this);
        labelView2.setOnClickListener(this);
        labelView3.setOnClickListener(this);
        labelView4.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> arg0) {
                refreshData();
            }
        });
        imageViewBackTop = (ImageView) findViewById(R.id.p6_back_top);
        imageViewBackTop.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
                // The first visible position counts the header rows, so the button stays hidden
                // while the top of the page can still be seen.
                if (listView.getRefreshableView().getFirstVisiblePosition() < 2) {
                    imageViewBackTop.setVisibility(View.GONE);
                } else {
                    imageViewBackTop.setVisibility(View.VISIBLE);
                }
            }
        });
        imageViewBackTop.setOnClickListener(this);

        // Without a store id the page only shows a toast: no requests are sent, the action buttons
        // get no listeners and navigation is not initialised.
        if ((storeid = getIntent().getStringExtra("storeid")) == null) {
            ToastTools.show(instance, "获取信息失败，请稍候再试");
        } else {
            getDetail();
            getData();

            findViewById(R.id.p6_keep).setOnClickListener(this);
            addr.setOnClickListener(this);
            findViewById(R.id.p6_route).setOnClickListener(this);
            findViewById(R.id.p6_call).setOnClickListener(this);
            // 初始化导航引擎
            if (initDirs())
                initNavi();
        }
    }

    // 初始化头布局
    private void initHeader() {
        header = View.inflate(this, R.layout.layout_p6_header, null);
        labelView1 = (LabelView) header.findViewById(R.id.p6_label1);
        labelView2 = (LabelView) header.findViewById(R.id.p6_label2);
        labelView3 = (LabelView) header.findViewById(R.id.p6_label3);
        labelView4 = (LabelView) header.findViewById(R.id.p6_label4);
        ViewPager viewPager = (ViewPager) header.findViewById(R.id.p6_viewpager);
        // The banner height is half the screen width, giving a 2:1 pager; a 1080-pixel-wide screen
        // gets a 540-pixel-high carousel.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                App.SCREEN_WIDTH / 2));
        RadioGroup radioGroup = (RadioGroup) header.findViewById(R.id.p6_radiogroup);
        util = new BannersUtil(this, viewPager, radioGroup, this);
        name = (TextView) header.findViewById(R.id.p6_name);
        intro = (TextView) header.findViewById(R.id.p6_intro);
        distance = (TextView) header.findViewById(R.id.p6_distance);
        addr = (TextView) header.findViewById(R.id.p6_addr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-scroll is started again on every resume, and onDestroy stops it by calling
        // util.destory before the activity is torn down.
        util.autoScrollBanners();
    }

    @Override
    public void onDestroy() {
        util.destory();
        super.onDestroy();
    }

    /**
     * Banner taps are received here but do nothing.
     */
    @Override
    public void onClickCallBack(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p6_keep:
                clickKeep();
                break;
            case R.id.p6_route:
                clickRoute();
                break;
            case R.id.p6_call:
                clickCall();
                break;
            case R.id.p6_back_top:
                listView.getRefreshableView().setSelection(0);
                break;
            case R.id.p6_addr:
                clickRoute();
                break;

            case R.id.p6_label1:
                if (!TextUtils.isEmpty(storeid)) {
                    startActivity(new Intent(this, StoreSortActivity.class).putExtra("storeid", storeid));
                } else {
                    ToolUtil.ts(instance, "获取店铺信息失败，请稍后再试");
                }
                break;
            // The order tag is set before setCurrentLabel, which may reset it to "0" when the same
            // label is tapped again.
            case R.id.p6_label2:
                type = App.P6_TYPE_BUY;
                orderTag = "1";
                setCurrentLabel(labelView2);
                refreshData();
                break;
            case R.id.p6_label3:
                type = App.P6_TYPE_HOT;
                orderTag = "2";
                setCurrentLabel(labelView3);
                refreshData();
                break;
            case R.id.p6_label4:
                type = App.P6_TYPE_NEW;
                orderTag = "3";
                setCurrentLabel(labelView4);
                refreshData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (isBackToGoods) {
            back();
        } else if (arg2 > 1 && arg2 < adapter.getCount() + 2) {
            startActivity(new Intent(this, P9Activity.class).putExtra("isback", true).putExtra("goodsid",
                    adapter.getItem(arg2 - 2).getGoodsid()));
        }
    }

    /**
     * Works as a toggle. A second tap on the selected label clears it and sets orderTag to "0",
     * while tapping a different label moves the selection there. For example, tapping label2 three
     * times gives the orders "1", "0", "1".
     */
    public void setCurrentLabel(LabelView labelView) {
        if (labelView == labelViewCurrent) {
            if (labelView.isSelected()) {
                labelView.setSelected(false);
                orderTag = "0";
            } else
                labelView.setSelected(true);
        } else {
            if (labelViewCurrent != null)
                labelViewCurrent.setSelected(false);
            labelView.setSelected(true);
            labelViewCurrent = labelView;
        }
    }

    /**
     * Resets paging in this order before loading: the end footer is removed, the all-loaded flag
     * is cleared, rows are cleared and the page goes back to 1, so getData fetches page 1 again
     * with the current orderTag.
     */
    private void refreshData() {
        listView.getRefreshableView().removeFooterView(footer);
        adapter.setIsAll(false);
        adapter.clear();
        adapter.page = 1;
        getData();
    }

    /**
     * Nothing is requested once the adapter reports that every page has loaded. The page number is
     * sent as text, and only the store id and orderTag filters are set.
     */
    private void getData() {
        if (!adapter.isAll()) {
            HttpUtil.getGoodsList(adapter.page + "", storeid, null, null, null, null, null, instance,
                    new ShowData<GoodsBean>() {

                        @Override
                        public void showData(GoodsBean data) {
                            // The refresh spinner is stopped whether or not the request succeeded;
                            // a failed response leaves the rows unchanged.
                            listView.onRefreshComplete();
                            if (data.isSuccess())
                                adapter.addList(data.getData());
                        }
                    }, null, orderTag);
        }
    }

    /**
     * Sends the current user id with the store id, which lets the response say whether this user
     * has kept the store.
     */
    public void getDetail() {
        HttpUtil.store(storeid, getApp().getUserid(), instance, new ShowData<StoreDetailBean>() {
            @Override
            public void showData(StoreDetailBean data) {
                if (data.isSuccess())
                    showDetail(data.getData());
            }
        });
    }

    private void showDetail(StoreDetail data) {
        List<Banner> list = new ArrayList<Banner>();
        // Only non-empty banner URLs are added, in order one to five, so the carousel has between
        // zero and five pages.
        if (!TextUtils.isEmpty(data.getSbannerone()))
            list.add(new Banner(0, data.getSbannerone()));
        if (!TextUtils.isEmpty(data.getSbannertwo()))
            list.add(new Banner(0, data.getSbannertwo()));
        if (!TextUtils.isEmpty(data.getSbannerthree()))
            list.add(new Banner(0, data.getSbannerthree()));
        if (!TextUtils.isEmpty(data.getSbannerfour()))
            list.add(new Banner(0, data.getSbannerfour()));
        if (!TextUtils.isEmpty(data.getSbannerfive()))
            list.add(new Banner(0, data.getSbannerfive()));
        // The carousel is started only while it holds no data, so a later detail load does not
        // restart it.
        if (util.getDataSize() == 0)
            util.start(list);
        name.setText(data.getSname());
        intro.setText(data.getSdescription());
        distance.setText(data.getDistance(getLatLng()));
        addr.setText(data.getFulladdress());
        // The selected state of txtKeep stands for the favourite status; clickKeep reads it to
        // choose between adding and cancelling.
        txtKeep.setSelected(data.isKeep());
        // Double.parseDouble throws on null or non-numeric text. A store without valid coordinates
        // gets 0 for both, which clickRoute treats as "not loaded", and the fields below are still
        // set.
        try {
            latitude = Double.parseDouble(data.getLatitude());
            longitude = Double.parseDouble(data.getLongitude());
        } catch (NullPointerException | NumberFormatException e) {
            latitude = longitude = 0;
        }
        phone = data.getSphone();
        qq = data.getQqcode();
        // area is the full address again, used later as the destination name in route planning.
        area = data.getFulladdress();
    }

    // 收藏
    private void clickKeep() {
        // A user who is not logged in is sent to login, and the favourite state is left unchanged.
        if (!isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (txtKeep.isSelected()) {
            HttpUtil.cancelKeepStore(storeid, getApp().getUserid(), this, new ShowData<BaseBean>() {

                @Override
                public void showData(BaseBean data) {
                    if (data.isSuccess()) {
                        ToolUtil.ts(instance, "已取消");
                        // The selected state changes only after the server confirms, so a failed
                        // request keeps the old state.
                        txtKeep.setSelected(false);
                    } else
                        ToolUtil.ts(instance, "操作失败");
                }
            });
        } else {
            HttpUtil.keepStore(storeid, getApp().getUserid(), this, new ShowData<BaseBean>() {
                @Override
                public void showData(BaseBean data) {
                    if (data.isSuccess()) {
                        ToolUtil.ts(instance, "已添加");
                        txtKeep.setSelected(true);
                    } else
                        ToolUtil.ts(instance, "操作失败");
                }
            });
        }
    }

    // 导航
    private void clickRoute() {
        // A missing current location or store coordinate gives a toast instead of starting
        // navigation.
        if (latitude == 0 || longitude == 0 || getLatLng() == null) {
            ToolUtil.ts(instance, "获取位置失败，请稍候再试");
        } else {
            if (BaiduNaviManager.isNaviInited()) {
                routeplanToNavi();
            }else{
                // bdNavState starts at BDNAV_START and is changed only by the init callbacks, so
                // until one of them fires the user is told that setup is still running.
                if(bdNavState == BDNAV_START){
                    ToolUtil.ts(instance, "导航功能初始化中，请稍候");
                }else{
                    ToolUtil.ts(instance, "导航初始化失败，请稍候再试");
                }
            }
        }
    }

    private void clickCall() {
        if (qq == null) {
            ToolUtil.ts(instance, "获取客服QQ失败，请稍候再试");
        } else {
            DialogUtil.showDialog(instance, "聊天", "取消", "商家QQ:" + qq, new InterfaceUtil.DialogCallBack() {
                @Override
                public void clickSureBtn() {
                    try {
                        // The QQ number goes into a mqqwpa chat URI; starting the activity throws
                        // when nothing can handle that scheme, and the catch turns this into a
                        // prompt to install QQ.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // 未安装手Q或安装的版本不支持
                        ToolUtil.t(instance, "请先安装QQ后再使用");
                    }
                }
            });
        }
    }

    /**
     * Builds the same chat URI as clickCall but uses phone as the uin, with no dialog; it shows a
     * toast when phone has not loaded.
     */
    private void gotoQQ() {
        if (phone == null)
            ToolUtil.ts(instance, "获取联系电话失败，请稍候再试");
        else {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + phone;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void loadMore(int page) {
        getData();
    }

    @Override
    public void addEndView() {
        // Marks the end of the list; refreshData removes this footer before it reloads.
        listView.getRefreshableView().addFooterView(footer);
    }

    private static final int BDNAV_START = 1;
    private static final int BDNAV_SUCCESS = 2;
    private static final int BDNAV_FAILED = 3;
    private String mSDCardPath = null;
    /**
     * Written by the navigation init callbacks and read by clickRoute to choose its message.
     */
    private int bdNavState =  BDNAV_START;


    /**
     * Returns false only when external storage is not mounted or folder creation throws; otherwise
     * "zzw_navi" exists under the storage root, or creation was attempted there.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        // The folder name must match the app folder name passed to init in initNavi.
        File naviDir = new File(mSDCardPath, "zzw_navi");
        if (!naviDir.exists()) {
            try {
                naviDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        return true;
    }

    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private void initNavi() {
        // The native library path points into the app's private files directory, set before init.
        BaiduNaviManager.getInstance().setNativeLibraryPath(getFilesDir().getAbsolutePath() + "/BaiduNaviSDK_SO");
        BaiduNaviManager.getInstance().init(P6Activity.this, mSDCardPath, "zzw_navi", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // A status of 0 means the key check passed; either way the result is only logged,
                // and bdNavState is not changed here.
                if (0 == status) {
                    LogCat.i("key校验成功!");
                } else {
                    LogCat.i("key校验失败, " + msg);
                }
            }

            @Override
            public void initSuccess() {
                bdNavState = BDNAV_SUCCESS;
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initFailed() {
                bdNavState = BDNAV_FAILED;
            }


        }, null);
    }

    /**
     * 路线规划到导航,传递起终点信息
     */
    private void routeplanToNavi() {
        StringBuilder sb = new StringBuilder();
        // The request string holds two "longitude,latitude" pairs split by ";", the current
        // position first and the store second. For example, (116.40, 39.90) and (116.30, 39.95)
        // give "116.4,39.9;116.3,39.95".
        sb.append(getLatLng().longitude).append(",");
        sb.append(getLatLng().latitude).append(";");
        sb.append(longitude).append(",").append(latitude);
        HttpUtil.geoconv(sb.toString(), this, new ShowData<Geoconv>() {
            @Override
            public void showData(Geoconv data) {
                // Status 0 is the success case; result entries 0 and 1 follow the order of the
                // input pairs, so entry 0 is the start and entry 1 is the destination.
                if (data.getStatus() == 0) {
                    BNRoutePlanNode sNode = new BNRoutePlanNode(data.getResult().get(0).getX(), data.getResult().get(0).getY(), getAddr(), null, BNRoutePlanNode.CoordinateType.BD09_MC);
                    // The converted points are given as BD09_MC coordinates, with the current
                    // address and the store address as node names.
                    BNRoutePlanNode eNode = new BNRoutePlanNode(data.getResult().get(1).getX(), data.getResult().get(1).getY(), area, null, BNRoutePlanNode.CoordinateType.BD09_MC);
                    if (sNode != null && eNode != null) {
                        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
                        list.add(sNode);
                        list.add(eNode);
                        // The start node is handed to the listener so it can be passed on when the
                        // navigator page opens.
                        BaiduNaviManager.getInstance().launchNavigator(instance, list, 1, true, new DemoRoutePlanListener(sNode));
                    }
                }
            }
        });

    }

    /**
     * Receives the route planning result from launchNavigator and keeps the start node it was
     * built with.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // The start node goes to the guide activity as the serializable extra "routePlanNode".
            Intent intent = new Intent(instance, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
            // A failed route plan is only logged; the user sees no message.
            LogCat.i("navi failed----------------------------");
        }
    }

}
