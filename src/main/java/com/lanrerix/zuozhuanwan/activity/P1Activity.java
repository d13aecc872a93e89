/*
 * Home screen listing nearby stores under a banner header, with a side drawer of categories.
 * onCreate sets up the drawer, which supplies the content layout, then the pull-to-refresh list
 * and the banners. It then polls once a second until a city is known; only then does it load the
 * first store page and the drawer's categories and close the wait dialog. Store requests carry the
 * city, the location if any, and the category chosen from the drawer's second-level popup.
 * Choosing a category or pulling down clears the list and restarts at page 1. The adapter is built
 * with this activity as its callback for loadMore and addEndView.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.bm.base.interfaces.ShowData;
import com.bm.base.widget.ProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P8_SortAdapter;
import com.lanrerix.zuozhuanwan.adapter.StoreAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.AllKind;
import com.lanrerix.zuozhuanwan.bean.AllKindBean;
import com.lanrerix.zuozhuanwan.bean.BannerBean;
import com.lanrerix.zuozhuanwan.bean.StoreBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.BannersUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.HeadSearchAreaView;
import com.lanrerix.zuozhuanwan.view.ListBottomView;
import com.lanrerix.zuozhuanwan.view.PopGoodsSort;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * 首页
 */
@SuppressWarnings("deprecation")
public class P1Activity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener
        , InterfaceUtil.BannersCallBack
        , InterfaceUtil.LoadMoreCallBack
        , InterfaceUtil.MenuSortCallBack {

    /**
     * Search and area bar; its area text is set once a city is known.
     */
    public HeadSearchAreaView head;
    public View header;
    /**
     * End-of-list view, added by addEndView and removed on every refresh.
     */
    public View footer;
    private PullToRefreshListView listView;
    public StoreAdapter adapter;
    /**
     * Drives the banner pager; its auto-scroll restarts in onResume and it is torn down in
     * onDestroy.
     */
    public BannersUtil util;

    private MenuDrawer mMenuDrawer;

    private P8_SortAdapter sortAdapter;
    private ListView listViewSort;

    private ImageView imageViewBackTop;
    private ProgressDialog dialog;
    /**
     * Timer and task poll for the city; both are cancelled once a city arrives or the activity is
     * destroyed.
     */
    private Timer timer;
    private TimerTask task;
    private PopGoodsSort pop;
    /**
     * Second-level category id chosen in the popup; it is null until one is chosen and is sent
     * with every store request.
     */
    private String allkindid;
    /**
     * Hint view shown while the drawer is closing or closed.
     */
    private View menuPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run first, because the drawer sets fragment_p1 as the content; the
        // findViewById calls below would find nothing before it.
        initMenuDrawer();

        head = (HeadSearchAreaView) findViewById(R.id.p1_head);

        header = View.inflate(instance, R.layout.layout_p1_header, null);
        footer = new ListBottomView(this);
        listView = (PullToRefreshListView) findViewById(R.id.p1_listview);
        listView.getRefreshableView().addHeaderView(header);
        // Only pull-down refresh is enabled; further pages come through the adapter calling
        // loadMore.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new StoreAdapter(this, this);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getRefreshableView().removeFooterView(footer);
                if (adapter.isAll())
                    adapter.setIsAll(false);

                refreshData();
            }
        });

        imageViewBackTop = (ImageView) findViewById(R.id.p1_back_top);

        imageViewBackTop.setVisibility(View.GONE);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Positions 0 and 1 are the refresh header and the banner header, so the
                // back-to-top button appears only once the first visible row is position 2 or
                // later.
                if (listView.getRefreshableView().getFirstVisiblePosition() < 2)
                    imageViewBackTop.setVisibility(View.GONE);
                else
                    imageViewBackTop.setVisibility(View.VISIBLE);
            }
        });

        ViewPager viewPager = (ViewPager) header.findViewById(R.id.p1_viewpager);
        RadioGroup radioGroup = (RadioGroup) header.findViewById(R.id.p1_radiogroup);
        util = new BannersUtil(this, viewPager, radioGroup, this);

        // 注册所有的点击事件
        head.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        imageViewBackTop.setOnClickListener(this);

        getBanners();
        dialog = new ProgressDialog(this);
        timer = new Timer();
        // The dialog stays up until the poll finds a city.
        dialog.show();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because it touches views. An empty city or the
                        // placeholder "地区" means no city yet, so the next tick checks again.
                        if (!TextUtils.isEmpty(getCity()) && !getCity().equals("地区")) {
                            head.setArea(getCity());
                            getData();
                            // 加载侧滑菜单
                            getSorts();
                            // Cancelling both ends the poll, so stores and categories load once
                            // per activity.
                            task.cancel();
                            timer.cancel();
                            dialog.dismiss();
                        }
                    }
                });
            }
        };
        // First check runs at once, then every 1000 ms.
        timer.schedule(task, 0, 1000);
        // Banner height is half the screen width, for example 540 px on a 1080 px wide screen.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, App.SCREEN_WIDTH / 2));


    }

    /**
     * Restarts paging from page 1 and empties the list so results for a new filter are not
     * appended to old ones; the end footer and the all-loaded flag go too, or a new filter chosen
     * after the last page would load nothing.
     */
    private void refreshData() {
        listView.getRefreshableView().removeFooterView(footer);
        adapter.setIsAll(false);
        adapter.currentPage = 1;
        adapter.clear();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        util.autoScrollBanners();
    }

    @Override
    protected void onDestroy() {

        // Cancelling task and timer here stops the poll from touching views after the activity is
        // gone if no city ever arrived; its dialog is dismissed so its window does not leak.
        util.destory();
        dialog.dismiss();

        try {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p1_back_top:
                // Jumps the list back to its first row.
                listView.getRefreshableView().setSelection(0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去2因为有下拉刷新的header和banner的header
        if (position > 1 && position < adapter.getCount() + 2) {
            Intent intent = new Intent(this, P6Activity.class);
            intent.putExtra("storeid", adapter.getItem(position - 2).getStoreid());
            startActivity(intent);
        }
    }

    @Override
    public void onClickCallBack(int i) {

    }

    /**
     * 获取banner
     */
    private void getBanners() {
        // Banners are requested only while util holds none; a failed response leaves the header
        // without banners.
        if (util.getDataSize() == 0) {
            HttpUtil.getFjBanner(instance, new ShowData<BannerBean>() {
                @Override
                public void showData(BannerBean bean) {
                    if (bean.isSuccess()) {
                        util.start(bean.getData());
                    }
                }
            });
        }
    }

    private void getData() {

        // Once the adapter reports that everything is loaded, calls do nothing until a refresh
        // resets the flag.
        if (!adapter.isAll()) {

            // Without a known location, latitude and longitude are sent as null.
            LatLng latLng = getLatLng();
            String latY = null;
            String lngX = null;
            if (latLng != null) {
                latY = String.valueOf(latLng.latitude);
                lngX = String.valueOf(latLng.longitude);
            }
            HttpUtil.nearbyStoreList(adapter.currentPage + "", getCity(), null, lngX, latY, null, allkindid, instance, new ShowData<StoreBean>() {
                @Override
                public void showData(StoreBean bean) {
                    // The refresh indicator stops whether or not the request succeeded; a failed
                    // response adds no rows.
                    listView.onRefreshComplete();

                    if (bean.isSuccess()) {
                        adapter.addList(bean.getData());
                    }
                }
            });
        }
    }

    // 初始化抽屉
    private void initMenuDrawer() {
        // Overlay drawer at the start edge; dragging moves the content.
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, getDrawerPosition(), getDragMode());
        mMenuDrawer.setContentView(R.layout.fragment_p1);
        // Full-screen touch mode lets a swipe anywhere open the drawer.
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
        mMenuDrawer.setDrawerIndicatorEnabled(true);

        listViewSort = (ListView) View.inflate(instance, R.layout.drawer_listview, null);
        sortAdapter = new P8_SortAdapter(this);
        listViewSort.setAdapter(sortAdapter);
        mMenuDrawer.setMenuView(listViewSort);
        menuPrompt = findViewById(R.id.menu_prompt);
        mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // The prompt shows while closing or closed and hides in every other state, such as
                // opening or open.
                if (newState == MenuDrawer.STATE_CLOSING || newState == MenuDrawer.STATE_CLOSED) {
                    menuPrompt.setVisibility(View.VISIBLE);
                } else {
                    menuPrompt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
            }
        });
        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row; that row also anchors the popup once the second-level
                // kinds arrive.
                mMenuDrawer.setActiveView(view, position);
                sortAdapter.setSelectedItem(position);
                getTwoKind(sortAdapter.getItem(position).getAllkindid(), view);

            }
        });
    }

    private Position getDrawerPosition() {
        return Position.START;
    }

    private int getDragMode() {
        return MenuDrawer.MENU_DRAG_CONTENT;
    }

    @Override
    public void loadMore(int type) {
        getData();
    }

    @Override
    public void addEndView() {
        listView.getRefreshableView().addFooterView(footer);
    }

    // 获取左侧的分类
    private void getSorts() {
        HttpUtil.kindsOne(this, new ShowData<AllKindBean>() {
            @Override
            public void showData(AllKindBean bean) {
                if (bean.isSuccess() && bean.getData() != null) {
                    sortAdapter.setList(bean.getData());
                } else {
                    // If the top-level categories fail to load, the drawer's touch mode is set to
                    // none.
                    mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
                }
            }
        });
    }

    // 获取分类的二级列表
    private void getTwoKind(String id, final View view) {
        HttpUtil.kindsTwo(id, this, new ShowData<AllKindBean>() {
            @Override
            public void showData(AllKindBean bean) {
                if (bean.isSuccess()) {
                    // On success the data goes to the popup even when it is null.
                    showPop(bean.getData(), view);
                } else {
                    ToolUtil.ts(instance, "加载数据失败，请稍候再试");
                }
            }
        });

    }

    private void showPop(List<AllKind> list, final View view) {
        // The popup is created once and reused; this activity is its MenuSortCallBack, so its
        // choices arrive in clickMenuSort.
        if (pop == null) {
            pop = new PopGoodsSort(this, this);
        }
        pop.setList(list);
        // Offsets come from dimension resources; the negative vertical offset raises the popup
        // above its anchor's bottom edge.
        pop.showAsDropDown(view, (int) getResources().getDimension(R.dimen.px208), -(int) getResources().getDimension(R.dimen.px90));
    }

    @Override
    public void clickMenuSort(String allKindTwo) {
        // The popup is non-null here because this callback is raised from it.
        mMenuDrawer.closeMenu();
        pop.dismiss();
        // Stored before refreshData so the new first-page request carries the chosen category.
        allkindid = allKindTwo;
        // 重新请求数据
        refreshData();

    }
}
