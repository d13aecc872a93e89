/*
 * Shows a paged goods list filtered by keyword, store, category ids and city, with
 * pull-to-refresh, four tab labels, a back-to-top button and a side drawer of categories. getData
 * requests the adapter's current page with those filters. refreshData resets the adapter to page 1
 * and loads again. The loadMore and addEndView callbacks fetch further pages and add the
 * end-of-list footer. Choosing a first-level category in the drawer fetches second-level
 * categories into a popup. Picking one there sets level2 and reloads. onCreate must run in order:
 * intent data, then the drawer (which sets the layout), then the list, then the tabs (whose first
 * click triggers the first load).
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.base.ToastTools;
import com.bm.base.interfaces.ShowData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.GoodsAdapter;
import com.lanrerix.zuozhuanwan.adapter.P8_SortAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.AllKind;
import com.lanrerix.zuozhuanwan.bean.AllKindBean;
import com.lanrerix.zuozhuanwan.bean.Goods;
import com.lanrerix.zuozhuanwan.bean.GoodsBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.LabelView;
import com.lanrerix.zuozhuanwan.view.ListBottomView;
import com.lanrerix.zuozhuanwan.view.PopGoodsSort;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * @类说明: 商品搜索页面
 */
public class P8Activity extends BaseActivity implements View.OnClickListener, InterfaceUtil.LoadMoreCallBack, InterfaceUtil.MenuSortCallBack {

    public PullToRefreshListView listView;
    public LabelView labelView1;
    public LabelView labelView2;
    public LabelView labelView3;
    public LabelView labelView4;
    /**
     * Holds the selected tab. It is null only until initTab's first onClick.
     */
    public LabelView labelViewCurrent;

    /**
     * Added to the inner ListView by addEndView and removed by refreshData before each reload.
     */
    private View footer;
    private ImageView imageViewBackTop;
    private String goodsname; // 搜索关键字
    public GoodsAdapter adapter;

    private boolean isBackToSearch = false;// 判断是否需要回退到搜索页面，如果是，需要finish，如果不是，需要进入搜索
    // 菜单栏
    protected MenuDrawer mMenuDrawer;
    protected P8_SortAdapter sortAdapter;
    protected ListView listViewSort;
    /**
     * Visible while the drawer is closed or closing.
     */
    private View menuPrompt;
    private PopGoodsSort pop;
    private String level3;// 三级分类id
    private String storeid; // 商铺id
    private String storekindid; // 商铺分类id
    /**
     * Not read from the intent. clickMenuSort sets it, and it then filters every later request.
     */
    private String level2; // 二级分类id
    private String cityname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initMenuDrawer, which checks storeid to decide whether the drawer can
        // be dragged.
        getIntentData();
        // Sets the page layout inside the drawer. The findViewById calls below depend on it, so it
        // must run first.
        initMenuDrawer();
        // 底部View
        footer = new ListBottomView(this);
        // listview
        initListView();
        // 顶部tab
        initTab();
    }

    private void initTab() {
        labelView1 = (LabelView) findViewById(R.id.p8_label1);
        labelView2 = (LabelView) findViewById(R.id.p8_label2);
        labelView3 = (LabelView) findViewById(R.id.p8_label3);
        labelView4 = (LabelView) findViewById(R.id.p8_label4);
        labelView1.setOnClickListener(this);
        labelView2.setOnClickListener(this);
        labelView3.setOnClickListener(this);
        labelView4.setOnClickListener(this);
        // Selects the first tab and starts the first load through refreshData. This needs listView
        // and adapter to exist already.
        onClick(labelView1);
        getSorts();

    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.p8_listview);
        adapter = new GoodsAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count one leading row before the goods, hence position - 1. With 5
                // goods, positions 1 to 5 map to items 0 to 4, and any other position opens
                // nothing.
                if (position > 0 && position < adapter.getCount() + 1) {
                    startActivity(new Intent(instance, P9Activity.class).putExtra("goodsid", adapter.getItem(position - 1).getGoodsid()));
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });
        imageViewBackTop = (ImageView) findViewById(R.id.p8_back_top);
        imageViewBackTop.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Uses the inner list's first visible row. The button stays hidden for rows 0 and
                // 1 and appears from row 2 onward.
                if (listView.getRefreshableView().getFirstVisiblePosition() < 2) {
                    imageViewBackTop.setVisibility(View.GONE);
                } else
                    imageViewBackTop.setVisibility(View.VISIBLE);
            }
        });
        imageViewBackTop.setOnClickListener(this);
    }

    /**
     * 获取intent传递过来的数据
     */
    private void getIntentData() {
        goodsname = getIntent().getStringExtra("key");
        isBackToSearch = getIntent().getBooleanExtra("isback_search", false);
        level3 = getIntent().getStringExtra("level3");
        storeid = getIntent().getStringExtra("storeid");
        storekindid = getIntent().getStringExtra("storekindid");
        cityname = getIntent().getStringExtra("city");
    }

    public void getData() {
        // Once the adapter is marked complete, further loads do nothing until refreshData clears
        // the flag.
        if (adapter.isAll())
            return;
        // The page number is sent as a string. storeid, level3, storekindid and level2 may be null
        // when the intent or the drawer did not set them.
        HttpUtil.getGoodsList(adapter.page + "", storeid, goodsname, level3, storekindid, null, level2, this, new ShowData<GoodsBean>() {
            @Override
            public void showData(GoodsBean bean) {
                // Ends the pull-to-refresh indicator on both success and failure.
                listView.onRefreshComplete();
                if (bean.isSuccess()) {
                    showList(bean.getData());
                } else {
                    ToastTools.show(instance, "加载失败");
                }
            }
        }, cityname, "0");
    }

    private void showList(List<Goods> beans) {
        adapter.addList(beans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p8_label1:
                setCurrentLabel(labelView1);
                refreshData();
                break;
            case R.id.p8_label2:
                setCurrentLabel(labelView2);
                refreshData();
                break;
            case R.id.p8_label3:
                setCurrentLabel(labelView3);
                refreshData();
                break;
            case R.id.p8_label4:
                setCurrentLabel(labelView4);
                refreshData();
                break;
            case R.id.p8_back_top:
                // Jumps the inner list straight to its first row, which hides the button on the
                // next scroll callback.
                listView.getRefreshableView().setSelection(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void showSearch(View v) {
        if (isBackToSearch) {
            // When this page was opened from the search page, it brings that search page back to
            // the front and then finishes, so neither a second search page nor a second copy of
            // this list is left behind.
            startActivity(new Intent(this, P7Activity.class).putExtra("city", cityname).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            back();
        } else {
            // "backtogoods" makes the search page bring this instance forward with the new key
            // rather than create another list. The search page gets the city getCity() returns,
            // as from any other page.
            startActivity(new Intent(this, P7Activity.class).putExtra("backtogoods", true).putExtra("city", getCity()));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The goods list is brought back with a new key when a search is started from a search
        // page opened through showSearch. An intent without a key leaves the current results
        // unchanged.
        String key = intent.getStringExtra("key");
        if (key != null) {
            goodsname = key;
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The footer is removed first so that the end of a new result set adds only one footer.
        listView.getRefreshableView().removeFooterView(footer);
        adapter.setIsAll(false);
        adapter.clear();
        // Reloads restart at page 1 with the current keyword and filters.
        adapter.page = 1;
        getData();
    }

    public void setCurrentLabel(LabelView label) {
        // Tapping the selected tab again keeps the selection, but onClick still reloads the list.
        if (label != labelViewCurrent) {
            if (labelViewCurrent != null) {
                labelViewCurrent.setSelected(false);
            }
            label.setSelected(true);
            labelViewCurrent = label;
        }
    }


    /**
     * 初始化菜单
     */
    private void initMenuDrawer() {
        // 添加可滑动的菜单
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, getDrawerPosition(), getDragMode());
        // The drawer owns the content view, so findViewById afterwards searches this layout.
        mMenuDrawer.setContentView(R.layout.fragment_p8);
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
        mMenuDrawer.setDrawerIndicatorEnabled(true);
        // The first-level category list becomes the drawer's menu. Its rows come from getSorts.
        listViewSort = (ListView) View.inflate(instance, R.layout.drawer_listview, null);
        sortAdapter = new P8_SortAdapter(this);
        listViewSort.setAdapter(sortAdapter);
        mMenuDrawer.setMenuView(listViewSort);
        menuPrompt = findViewById(R.id.menu_prompt);
        mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // 侧边栏状态
                if (newState == MenuDrawer.STATE_CLOSED
                        || newState == MenuDrawer.STATE_CLOSING) {
                    // Hidden whenever the drawer is opening, open or being dragged.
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
                // Marks the tapped row as active. The popup of second-level categories opened by
                // getTwoKind is anchored to that row.
                mMenuDrawer.setActiveView(view, position);
                sortAdapter.setSelectedItem(position);
                getTwoKind(sortAdapter.getItem(position).getAllkindid(), view);
            }
        });
        // When results belong to one store, the drawer cannot be dragged open.
        if (!TextUtils.isEmpty(storeid))
            mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
    }

    private Position getDrawerPosition() {
        return Position.START;
    }

    private int getDragMode() {
        return MenuDrawer.MENU_DRAG_CONTENT;
    }

    /**
     * 获取分类
     */
    private void getSorts() {
        // Loads the first-level categories. A failure or empty data disables dragging the drawer.
        HttpUtil.kindsOne(this, new ShowData<AllKindBean>() {
            @Override
            public void showData(AllKindBean bean) {
                if (bean.isSuccess() && bean.getData() != null) {
                    sortAdapter.setList(bean.getData());
                } else {
                    mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
                }
            }
        });
    }

    /**
     * 获取二级分类
     */
    private void getTwoKind(String id, final View view) {
        HttpUtil.kindsTwo(id, this, new ShowData<AllKindBean>() {
            @Override
            public void showData(AllKindBean bean) {
                if (bean.isSuccess()) {
                    showPop(bean.getData(), view);
                } else {
                    // The popup is not shown on failure, and any earlier level2 filter remains.
                    ToolUtil.ts(instance, "加载数据失败，请稍候再试");
                }
            }
        });
    }

    /**
     * 显示二级分类
     */
    private void showPop(List<AllKind> list, View view) {
        if (pop == null)
            pop = new PopGoodsSort(this, this);
        pop.setList(list);
        // The negative vertical offset lifts the popup up, over the anchor row.
        pop.showAsDropDown(view, (int) getResources().getDimension(R.dimen.px208), -(int) getResources().getDimension(R.dimen.px90));
    }

    @Override
    public void clickMenuSort(String id) {
        // Closes both the drawer and the popup. The chosen id becomes the level2 filter, and the
        // list reloads from page 1.
        mMenuDrawer.closeMenu();
        pop.dismiss();
        level2 = id;
        refreshData();
    }

    @Override
    public void loadMore(int type) {
        // The argument is not used. This loads the next page with the current filters.
        getData();
    }

    @Override
    public void addEndView() {
        // Added to the inner ListView. refreshData removes it before the next reload.
        listView.getRefreshableView().addFooterView(footer);
    }
}
