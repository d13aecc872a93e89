/*
 * Shows a nearby listing screen that switches between a goods list and a store list. Both lists
 * are filtered by the current city and an optional subcategory. The screen lives inside a
 * MenuDrawer whose side menu lists top-level categories. Picking one fetches its subcategories
 * into a popup, and picking a subcategory stores its id and reloads the active list. Loading
 * starts only when a one-second timer poll finds a real city name, and then the goods tab is
 * selected. Each refresh resets its adapter's page and end flag, and the adapters, which get this
 * activity at construction, page further through loadMore and mark the end through addEndView.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.bm.base.interfaces.ShowData;
import com.bm.base.widget.ProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.GoodsAdapter;
import com.lanrerix.zuozhuanwan.adapter.P8_SortAdapter;
import com.lanrerix.zuozhuanwan.adapter.StoreAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.AllKind;
import com.lanrerix.zuozhuanwan.bean.AllKindBean;
import com.lanrerix.zuozhuanwan.bean.BannerBean;
import com.lanrerix.zuozhuanwan.bean.GoodsBean;
import com.lanrerix.zuozhuanwan.bean.StoreBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.BannersUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.HeadSearchAreaView;
import com.lanrerix.zuozhuanwan.view.LabelView;
import com.lanrerix.zuozhuanwan.view.ListBottomView;
import com.lanrerix.zuozhuanwan.view.PopGoodsSort;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * 附近
 */
public class P2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        InterfaceUtil.BannersCallBack, InterfaceUtil.LoadMoreCallBack, InterfaceUtil.MenuSortCallBack {
    private HeadSearchAreaView head;
    public PullToRefreshListView listView;
    private ImageView imageViewBackTop;
    /**
     * labelViewCurrent is the tab label now selected. It stays null until the first clickLabel
     * call, so that first call always goes through.
     */
    public LabelView labelViewCurrent, labelViewGoods, labelViewStore;
    public GoodsAdapter adapterGoods;
    public StoreAdapter adapterStore;
    /**
     * Decides which adapter pull-to-refresh, item clicks and subcategory reloads act on.
     */
    private int type = App.TYPE_GOODS;//201商品 202商家
    /**
     * header holds the banner pager and the two tab labels. footer is the end-of-list marker:
     * addEndView adds it and every refresh removes it.
     */
    private View footer, header;
    private MenuDrawer mMenuDrawer;
    private ListView listViewSort;
    private P8_SortAdapter sortAdapter;
    public BannersUtil util;
    private PopGoodsSort pop;
    private View menuPrompt;
    private ProgressDialog dialog;
    private Timer timer;
    private TimerTask task;
    /**
     * Subcategory filter sent with both list requests. It is null until a subcategory is picked in
     * the popup, and it is kept when the user switches tabs.
     */
    private String allkindidTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById here, because it installs fragment_p2 as the drawer's
        // content view. getSorts comes next because its callback uses sortAdapter and mMenuDrawer,
        // which are created here.
        initMenuDrawer();
        getSorts();
        head = (HeadSearchAreaView) findViewById(R.id.p2_head);
        header = View.inflate(this, R.layout.layout_p2_header, null);
        footer = new ListBottomView(this);
        listView = (PullToRefreshListView) findViewById(R.id.p2_listview);
        // The banner header goes into the inner ListView, so it takes up one of the two leading
        // positions that onItemClick skips.
        listView.getRefreshableView().addHeaderView(header);
        adapterGoods = new GoodsAdapter(this, this);
        adapterStore = new StoreAdapter(this, this);
        labelViewGoods = (LabelView) header.findViewById(R.id.p2_label_goods);
        labelViewStore = (LabelView) header.findViewById(R.id.p2_label_store);
        // Pulling down reloads page 1 of whichever tab type currently selects.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (type == App.TYPE_GOODS) {//商品
                    refreshGoodsData();
                } else {//商家
                    refreshStoreData();
                }
            }
        });
        imageViewBackTop = (ImageView) findViewById(R.id.p2_back_top);
        imageViewBackTop.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The back-to-top button appears once the first visible row is at position 2 or
                // later, i.e. the list has scrolled past the first two rows.
                if (listView.getRefreshableView().getFirstVisiblePosition() < 2) {
                    imageViewBackTop.setVisibility(View.GONE);
                } else {
                    imageViewBackTop.setVisibility(View.VISIBLE);
                }
            }
        });
        imageViewBackTop.setOnClickListener(this);
        head.setOnClickListener(this);
        labelViewGoods.setOnClickListener(this);
        labelViewStore.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        ViewPager viewPager = (ViewPager) header.findViewById(R.id.p2_viewpager);
        // The banner height is half the screen width, giving a 2:1 pager. For example, a 1080 px
        // wide screen gives a 540 px tall banner.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.SCREEN_WIDTH / 2));
        RadioGroup radioGroup = (RadioGroup) header.findViewById(R.id.p2_radiogroup);
        util = new BannersUtil(this, viewPager, radioGroup, this);
        // The city shown here may still be empty or the placeholder, so the poll below sets it
        // again once a real city arrives.
        head.setArea(getCity());
        getBanner();
        dialog = new ProgressDialog(this);
        timer = new Timer();
        // The dialog stays up until the poll below sees a usable city.
        dialog.show();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view updates and
                // clickLabel are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A city counts as ready only when it is non-empty and not the placeholder
                        // "地区". Until then each tick does nothing.
                        if (!TextUtils.isEmpty(getCity()) && !getCity().equals("地区")) {
                            //初始化数据
                            clickLabel(R.id.p2_label_goods);
                            head.setArea(getCity());
                            // Cancelling both the task and the timer makes the initial load happen
                            // once. Because labelViewCurrent is still null, that clickLabel call
                            // always loads the goods list.
                            task.cancel();
                            timer.cancel();
                            dialog.dismiss();
                        }
                    }
                });
            }
        };
        // The first check runs at once, then one check every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    private void initMenuDrawer() {
        // Adds an overlay drawer on the start edge that can be dragged from anywhere on the screen
        // (full-screen touch mode). Its menu is an inflated ListView of top-level categories.
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.START, MenuDrawer.MENU_DRAG_CONTENT);
        mMenuDrawer.setContentView(R.layout.fragment_p2);
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
        mMenuDrawer.setDrawerIndicatorEnabled(true);

        listViewSort = (ListView) View.inflate(instance, R.layout.drawer_listview, null);

        sortAdapter = new P8_SortAdapter(this);
        listViewSort.setAdapter(sortAdapter);
        listViewSort.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_line)));
        listViewSort.setDividerHeight((int) getResources().getDimension(R.dimen.px1));
        mMenuDrawer.setMenuView(listViewSort);

        menuPrompt = findViewById(R.id.menu_prompt);

        mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // The prompt shows while the drawer is closed or closing, and hides while it is
                // opening or open.
                if (newState == MenuDrawer.STATE_CLOSED || newState == MenuDrawer.STATE_CLOSING) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mMenuDrawer.setActiveView(view, position);
                sortAdapter.setSelectedItem(position);
                // Fetches the subcategories of the tapped top-level category. The tapped row is
                // passed on as the anchor for the popup.
                getTwoKind(sortAdapter.getItem(position).getAllkindid(), view);
            }
        });
    }

    private void getSorts() {
        HttpUtil.kindsOne(this, new ShowData<AllKindBean>() {
            @Override
            public void showData(AllKindBean bean) {
                // If the request fails or returns no data, the drawer's touch mode is turned off
                // so it can no longer be dragged open.
                if (bean.isSuccess() && bean.getData() != null) {
                    sortAdapter.setList(bean.getData());
                } else {
                    mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
                }

            }
        });
    }

    //刷新商品
    private void refreshGoodsData() {
        // The end-of-list footer from an earlier load is removed first. isAll is reset because
        // getGoodsData sends no request while it is true.
        listView.getRefreshableView().removeFooterView(footer);
        if (adapterGoods.isAll()) {
            adapterGoods.setIsAll(false);
        }
        adapterGoods.page = 1;
        adapterGoods.clear();
        getGoodsData();
    }

    //刷新商家
    private void refreshStoreData() {
        listView.getRefreshableView().removeFooterView(footer);
        if (adapterStore.isAll()) {
            adapterStore.setIsAll(false);
        }
        // The store adapter counts pages with currentPage, the goods adapter with page.
        adapterStore.currentPage = 1;
        adapterStore.clear();
        getStoreData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p2_back_top:
                listView.getRefreshableView().setSelection(0);
                break;
            case R.id.p2_label_goods:
            case R.id.p2_label_store:
                clickLabel(view.getId());
                break;
        }
    }

    public void clickLabel(int id) {
        // Tapping the tab that is already selected does nothing. Otherwise the old label is
        // deselected, type and the list adapter switch, and the new list loads from page 1.
        if (labelViewCurrent == null || labelViewCurrent.getId() != id) {
            if (labelViewCurrent != null) {
                labelViewCurrent.setSelected(false);
            }
            switch (id) {
                case R.id.p2_label_goods:
                    type = App.TYPE_GOODS;
                    labelViewCurrent = labelViewGoods;
                    adapterGoods.clear();
                    turnToGoods();
                    break;
                case R.id.p2_label_store:
                    type = App.TYPE_STORE;
                    labelViewCurrent = labelViewStore;
                    adapterStore.clear();
                    turnToStore();
                    break;
            }
            if (labelViewCurrent != null) {
                labelViewCurrent.setSelected(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        util.autoScrollBanners();
    }

    @Override
    public void onDestroy() {
        // The banner auto-scroll, the city poll and its dialog are stopped before the activity
        // is torn down.
        util.destory();
        task.cancel();
        timer.cancel();
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (type == App.TYPE_GOODS) {
            // The first two list positions are not data rows, so data item i sits at position i +
            // 2. For example, position 2 opens item 0. Positions from count + 2 on, such as the
            // footer, are ignored.
            if (position > 1 && position < adapterGoods.getCount() + 2) {
                startActivity(new Intent(this, P9Activity.class).putExtra("goodsid", adapterGoods.getItem(position - 2).getGoodsid()));
            }
        } else if (type == App.TYPE_STORE) {
            if (position > 1 && position < adapterStore.getCount() + 2) {
                startActivity(new Intent(this, P6Activity.class).putExtra("storeid", adapterStore.getItem(position - 2).getStoreid()));
            }
        }
    }


    private void turnToGoods() {
        // The list adapter is swapped before the refresh so the loaded rows land in the list now
        // on screen.
        listView.setAdapter(adapterGoods);
        refreshGoodsData();
    }

    private void turnToStore() {
        listView.setAdapter(adapterStore);
        refreshStoreData();
    }

    private void getGoodsData() {
        if (!adapterGoods.isAll()) {
            // Sends the page number as a string, null for the other filter arguments, allkindidTwo
            // as the subcategory filter, and the city.
            HttpUtil.getGoodsList(adapterGoods.page + "", null, null, null, null, null, allkindidTwo, instance, new ShowData<GoodsBean>() {
                @Override
                public void showData(GoodsBean goodsBean) {
                    // The pull-to-refresh indicator stops whatever the result. On failure the list
                    // is left unchanged.
                    listView.onRefreshComplete();
                    if (goodsBean.isSuccess()) {
                        adapterGoods.addList(goodsBean.getData());
                    }
                }
            }, getCity(), "0");
        }
    }


    //附近商家
    private void getStoreData() {
        if (!adapterStore.isAll()) {
            HttpUtil.nearbyStoreList(adapterStore.currentPage + "", getCity(), null, null, null, null, allkindidTwo, instance, new ShowData<StoreBean>() {
                @Override
                public void showData(StoreBean bean) {
                    listView.onRefreshComplete();
                    if (bean.isSuccess()) {
                        adapterStore.addList(bean.getData());
                    }
                }
            });
        }
    }

    @Override
    public void onClickCallBack(int position) {
    }

    public void getBanner() {
        //banner，并显示
        HttpUtil.getTcBanner(instance, new ShowData<BannerBean>() {
            @Override
            public void showData(BannerBean bean) {
                if (bean.isSuccess()) {
                    // Banner data reaches the pager only when the request succeeds.
                    util.start(bean.getData());
                }
            }
        });
    }

    @Override
    public void loadMore(int type) {
        // This switch tests the callback's own type argument, not the type field.
        switch (type) {
            case App.TYPE_GOODS://商品
                getGoodsData();
                break;
            case App.TYPE_STORE://商家
                getStoreData();
                break;
        }
    }

    @Override
    public void addEndView() {
        // Adds the end marker. Every refresh removes it again, so a fresh load starts without it.
        listView.getRefreshableView().addFooterView(footer);
    }

    private void getTwoKind(String oneId, final View view) {
        HttpUtil.kindsTwo(oneId, this, new ShowData<AllKindBean>() {
            @Override
            public void showData(AllKindBean bean) {
                if (bean.isSuccess()) {
                    // On success the subcategories appear in a popup under the tapped drawer row;
                    // otherwise a toast reports the failure.
                    showPop(bean.getData(), view);
                } else {
                    ToolUtil.ts(instance, "加载数据失败，请稍候再试");
                }
            }
        });
    }

    private void showPop(List<AllKind> data, View view) {
        // The popup is created on first use and reused afterwards, with only its list replaced.
        if (pop == null) {
            pop = new PopGoodsSort(this, this);
        }
        pop.setList(data);
        // The popup is placed px208 to the right of the anchor row and px90 higher than the
        // anchor's bottom edge.
        pop.showAsDropDown(view, (int) getResources().getDimension(R.dimen.px208), -(int) getResources().getDimension(R.dimen.px90));
    }

    @Override
    public void clickMenuSort(String allKindTwo) {
        // Closes both the drawer and the popup, saves the chosen subcategory, then reloads the
        // active tab from page 1 with that filter.
        mMenuDrawer.closeMenu();
        pop.dismiss();
        allkindidTwo = allKindTwo;
        if (type == App.TYPE_GOODS) {
            refreshGoodsData();
        } else {
            refreshStoreData();
        }
    }
}
