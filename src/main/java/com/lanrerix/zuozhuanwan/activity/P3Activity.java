/*
 * Shows goods or stores in a pull-to-refresh list, filtered by the chosen city and an optional
 * second-level kind. A MenuDrawer holds the first-level kinds. Tapping one requests its
 * second-level kinds and shows them in a popup, and clickMenuSort stores the chosen id and
 * reloads. The goods and store labels sit in a list header with a banner pager; clickLabel sets
 * type and the adapter, and refreshData resets paging before fetching page 1. Further pages come
 * through loadMore, and addEndView adds a footer when the end is reached. When no area is stored,
 * the city picker opens, and cancelling it leaves the screen.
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

import com.bm.base.interfaces.ShowData;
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

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * 全部商品分类
 */
public class P3Activity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, InterfaceUtil.BannersCallBack, InterfaceUtil.LoadMoreCallBack,
        InterfaceUtil.MenuSortCallBack {
    private HeadSearchAreaView head;
    private View header;
    /**
     * Added by addEndView and removed at the start of each refreshData call.
     */
    private View footer;
    public PullToRefreshListView listView;
    // 201 = goods, 202 = store
    private int type = App.TYPE_GOODS;

    public LabelView labelViewGoods;
    public LabelView labelViewStore;
    public LabelView labelViewCurrent;

    public GoodsAdapter adapterGoods;
    public StoreAdapter adapterStore;

    public BannersUtil util;
    private ImageView imageViewBackTop;

    /**
     * Second-level kind filter sent with both requests; null until chosen from the popup, and kept
     * when switching tabs.
     */
    private String allkindidTwo;

    /**
     * Created on the first showPop call and reused afterwards.
     */
    private PopGoodsSort pop;

    private MenuDrawer mMenuDrawer;
    private ListView listViewSort;
    private P8_SortAdapter sortAdapter;
    private View menuPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMenuDrawer sets the layout through the drawer, so it must run before any
        // findViewById below; getSorts comes after it because its callback uses sortAdapter and
        // mMenuDrawer.
        initMenuDrawer();
        getSorts();

        head = (HeadSearchAreaView) findViewById(R.id.p2_head);

        header = View.inflate(this, R.layout.layout_p2_header, null);
        footer = new ListBottomView(this);

        listView = (PullToRefreshListView) findViewById(R.id.p2_listview);
        // The header is added before clickLabel sets any adapter on the list.
        listView.getRefreshableView().addHeaderView(header);

        adapterGoods = new GoodsAdapter(this, this);
        adapterStore = new StoreAdapter(this, this);

        labelViewGoods = (LabelView) header.findViewById(R.id.p2_label_goods);
        labelViewStore = (LabelView) header.findViewById(R.id.p2_label_store);

        // Pull-to-refresh reloads page 1 of whichever tab is selected.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        imageViewBackTop = (ImageView) findViewById(R.id.p2_back_top);
        imageViewBackTop.setVisibility(View.GONE);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Positions 0 and 1 are header views, so the back-to-top button shows only once
                // the first visible position is 2 or more; for example, a first visible position
                // of 5 shows it.
                if (listView.getRefreshableView().getFirstVisiblePosition() < 2) {
                    imageViewBackTop.setVisibility(View.GONE);
                } else
                    imageViewBackTop.setVisibility(View.VISIBLE);
            }
        });

        imageViewBackTop.setOnClickListener(this);
        head.setOnClickListener(this);

        labelViewGoods.setOnClickListener(this);
        labelViewStore.setOnClickListener(this);

        // labelViewCurrent is null here, so this always selects goods and loads its first page.
        clickLabel(R.id.p2_label_goods);

        listView.setOnItemClickListener(this);

        ViewPager viewPager = (ViewPager) header.findViewById(R.id.p2_viewpager);
        // The banner's height is half the screen width, a 2:1 box; a 1080-pixel-wide screen gives
        // a 540-pixel-high banner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                App.SCREEN_WIDTH / 2);
        viewPager.setLayoutParams(params);

        RadioGroup rg = (RadioGroup) header.findViewById(R.id.p2_radiogroup);

        util = new BannersUtil(this, viewPager, rg, this);

        getBanner();

        // With no stored area the city picker opens; otherwise the stored area is shown in the
        // head view.
        if (TextUtils.isEmpty(getApp().getRemoteArea())) {
            chooseCity();
        } else {
            head.setArea(getApp().getRemoteArea());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p2_back_top:
                // Jumps the list back to its first position, which is the top of the header.
                listView.getRefreshableView().setSelection(0);
                break;
            case R.id.head_area:
                chooseCity();
                break;
            case R.id.p2_label_goods:
            case R.id.p2_label_store:
                clickLabel(v.getId());
                break;

            default:
                break;
        }
    }

    public void clickLabel(int id) {
        // Same guard as in P39Activity: a tap on the selected label does not reload it.
        if (labelViewCurrent != null && labelViewCurrent.getId() == id) {
            return;
        }
        if (labelViewCurrent != null)
            labelViewCurrent.setSelected(false);
        switch (id) {
            case R.id.p2_label_goods:
                type = App.TYPE_GOODS;
                labelViewCurrent = labelViewGoods;
                // turnToGoods and turnToStore both go through refreshData, so a tab switch always
                // restarts at page 1 with an empty adapter.
                turnToGoods();
                break;
            case R.id.p2_label_store:
                type = App.TYPE_STORE;
                labelViewCurrent = labelViewStore;
                turnToStore();
                break;

            default:
                break;
        }
        if (labelViewCurrent != null)
            labelViewCurrent.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-scroll is restarted every time the screen returns to the foreground.
        util.autoScrollBanners();
    }

    @Override
    public void onDestroy() {
        // The banner helper is torn down before the activity's own teardown.
        util.destory();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // positions 0 and 1 are the list's header views
        if (type == App.TYPE_GOODS) {
            // Adapter items occupy positions 2 through count + 1. With 10 goods, position 2 opens
            // item 0 and position 11 opens item 9; the header positions and anything past the
            // items, such as the footer, are ignored.
            if (position > 1
                    && position < adapterGoods.getCount() + 2)
                startActivity(new Intent(this, P9Activity.class)
                        .putExtra(
                                "goodsid",
                                adapterGoods.getItem(position - 2)
                                        .getGoodsid()));
        } else if (type == App.TYPE_STORE) {
            if (position > 1
                    && position < adapterStore.getCount() + 2)
                startActivity(new Intent(this, P6Activity.class)
                        .putExtra(
                                "storeid",
                                adapterStore.getItem(position - 2)
                                        .getStoreid()));
        }
    }

    private void turnToGoods() {
        // The list's adapter is swapped before the reload so the new tab's rows appear in it.
        listView.setAdapter(adapterGoods);
        refreshData();
    }

    private void turnToStore() {
        listView.setAdapter(adapterStore);
        refreshData();
    }

    private void getGoodsData() {
        // Stops further page requests once the adapter reports it has everything; refreshData
        // clears this flag first so a reload still gets through.
        if (adapterGoods.isAll())
            return;
        // Sends the page as a string, the kind filter and the city from getCity(); the user id
        // position is null, unlike the request in P39Activity.
        HttpUtil.getGoodsList(adapterGoods.page + "", null, null,
                null, null, null, allkindidTwo, instance,
                new ShowData<GoodsBean>() {
                    @Override
                    public void showData(GoodsBean t) {
                        // Called before the success check, so the refresh indicator stops even
                        // when the request fails.
                        listView.onRefreshComplete();
                        if (t.isSuccess()) {
                            adapterGoods.addList(t.getData());
                        }
                    }
                }, getCity(), "0");
    }

    private void getStoreData() {
        if (adapterStore.isAll())
            return;
        // Uses the adapter's currentPage field, where the goods request uses page.
        HttpUtil.nearbyStoreList(adapterStore.currentPage + "",
                getCity(), null, null, null, null, allkindidTwo,
                instance, new ShowData<StoreBean>() {
                    @Override
                    public void showData(StoreBean bean) {
                        listView.onRefreshComplete();
                        if (bean.isSuccess()) {
                            adapterStore.addList(bean.getData());
                        }
                    }
                });
    }

    public void onClickCallBack(int index) {

    }

    public void getBanner() {
        HttpUtil.getYdBanner(instance, new ShowData<BannerBean>() {
            @Override
            public void showData(BannerBean t) {
                // Banners start only on a successful response; on failure the pager is left as it
                // is.
                if (t.isSuccess())
                    util.start(t.getData());
            }
        });
    }

    /**
     * 切换城市
     */
    private void chooseCity() {
        Intent intent = new Intent(this, P3CityActivity.class);
        // The result comes back to onActivityResult under App.INTENT_REQCODE_CHOOSECITY.
        startActivityForResult(intent, App.INTENT_REQCODE_CHOOSECITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a confirmed choice, the head shows the new area and the selected tab reloads for it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case App.INTENT_REQCODE_CHOOSECITY:
                    head.setArea(getApp().getRemoteArea());
                    refreshData();
                    break;

                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case App.INTENT_REQCODE_CHOOSECITY:
                    // If the picker was cancelled and there is still no stored area, the screen is
                    // closed instead of being shown without one.
                    if (TextUtils.isEmpty(getApp().getRemoteArea())) {
                        back();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void refreshData() {
        // A fresh first page may not be the last page, so the end footer is removed; addEndView
        // puts it back when the adapter reaches the end.
        listView.getRefreshableView().removeFooterView(footer);

        if (type == App.TYPE_STORE) {
            // The isAll flag is reset, the page goes back to 1 and the rows are cleared, in that
            // order, so the guard in getStoreData lets the request through and the response fills
            // an empty list.
            if (adapterStore.isAll()) {
                adapterStore.setIsAll(false);
            }
            adapterStore.currentPage = 1;
            adapterStore.clear();
            getStoreData();

        } else {
            if (adapterGoods.isAll()) {
                adapterGoods.setIsAll(false);
            }

            adapterGoods.page = 1;
            adapterGoods.clear();
            getGoodsData();
        }
    }

    @Override
    public void loadMore(int type) {
        // The parameter hides the type field, so the request follows the type the caller passes,
        // not the selected tab.
        switch (type) {
            case App.TYPE_GOODS:
                getGoodsData();
                break;
            case App.TYPE_STORE:
                getStoreData();
                break;

            default:
                break;
        }
    }

    @Override
    public void addEndView() {
        // Called when the adapter reaches the end, to show the end-of-list footer.
        listView.getRefreshableView().addFooterView(footer);
    }

    private void initMenuDrawer() {
        // The drawer wraps the activity; the content layout is set through it rather than through
        // the activity's own setContentView.
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.START, MenuDrawer.MENU_DRAG_CONTENT);
        mMenuDrawer.setContentView(R.layout.fragment_p2);

        // Lets the drawer be dragged open from anywhere on the content; getSorts turns touch off
        // if the kinds fail to load.
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
        mMenuDrawer.setDrawerIndicatorEnabled(true);

        listViewSort = (ListView) View.inflate(instance,
                R.layout.drawer_listview, null);
        sortAdapter = new P8_SortAdapter(this);
        listViewSort.setAdapter(sortAdapter);

        mMenuDrawer.setMenuView(listViewSort);
        // menu_prompt lives in the content layout, so it is found only after the drawer has set
        // that layout.
        menuPrompt = findViewById(R.id.menu_prompt);

        mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {

            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // The prompt shows only while the drawer is closed or closing, and hides otherwise.
                if (newState == MenuDrawer.STATE_CLOSED || newState == MenuDrawer.STATE_CLOSING) {
                    menuPrompt.setVisibility(View.VISIBLE);
                } else
                    menuPrompt.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {

            }
        });

        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks the tapped row as active and selected, then requests its second-level
                // kinds with the popup anchored to that row.
                mMenuDrawer.setActiveView(view, position);
                sortAdapter.setSelectedItem(position);
                getTwoKind(sortAdapter.getItem(position).getAllkindid(), view);
            }
        });
    }

    private void getSorts() {
        HttpUtil.kindsOne(this, new ShowData<AllKindBean>() {

            @Override
            public void showData(AllKindBean bean) {
                // When the request fails or returns no data, dragging is disabled so an empty
                // drawer cannot be opened by touch.
                if (bean.isSuccess() && bean.getData() != null) {
                    sortAdapter.setList(bean.getData());
                } else {
                    mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
                }
            }
        });
    }

    private void getTwoKind(String oneId, final View view) {
        HttpUtil.kindsTwo(oneId, this, new ShowData<AllKindBean>() {

            @Override
            public void showData(AllKindBean bean) {
                if (bean.isSuccess()) {
                    // The popup appears only on success; on failure a toast is shown instead.
                    showPop(bean.getData(), view);
                } else {
                    ToolUtil.ts(instance, "加载数据失败，请稍候再试");
                }
            }
        });
    }

    private void showPop(List<AllKind> data, View view) {
        if (pop == null) {
            pop = new PopGoodsSort(this, this);
        }
        pop.setList(data);
        // The popup is shifted right by the px208 dimension and up by the px90 dimension relative
        // to the tapped row.
        pop.showAsDropDown(view,
                (int) getResources().getDimension(R.dimen.px208),
                -(int) getResources().getDimension(R.dimen.px90));
    }

    @Override
    public void clickMenuSort(String allKindTwo) {
        // Closes the drawer and the popup, stores the chosen kind, then reloads page 1 of the
        // selected tab with that filter.
        mMenuDrawer.closeMenu();
        pop.dismiss();
        allkindidTwo = allKindTwo;
        refreshData();
    }
}
