/*
 * Shows a paged, pull-to-refresh list of stores, filtered by the city and key from the starting
 * intent and by an optional second-level category. A side drawer lists first-level categories.
 * Tapping one loads its second-level categories into a popup, and picking from the popup stores
 * the choice in level2 and restarts paging at page 1. The adapter calls loadMore for the next page
 * and addEndView once it reports that all pages are in. List and category data both arrive through
 * HttpUtil ShowData callbacks.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.base.interfaces.ShowData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P8_SortAdapter;
import com.lanrerix.zuozhuanwan.adapter.StoreAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.AllKind;
import com.lanrerix.zuozhuanwan.bean.AllKindBean;
import com.lanrerix.zuozhuanwan.bean.StoreBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ListBottomView;
import com.lanrerix.zuozhuanwan.view.PopGoodsSort;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class StoreListActivity extends BaseActivity implements InterfaceUtil.LoadMoreCallBack , InterfaceUtil.MenuSortCallBack
{
    private PullToRefreshListView listView;
    private StoreAdapter adapter;
    private String key;
    private String cityname;
    /**
     * Created once so that the same footer instance can be added in addEndView and removed again
     * in refreshData.
     */
    private View footer;

    protected MenuDrawer mMenuDrawer;
    private View menuPrompt;
    protected P8_SortAdapter sortAdapter;
    protected ListView listViewSort;
    private PopGoodsSort pop;
    /**
     * Second-level category id sent with every store request. It is null until a category is
     * picked from the popup.
     */
    private String level2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, because the drawer installs the
        // activity_storelist layout as the content.
        initMenuDrawer();
        footer=new ListBottomView(this);

        listView=(PullToRefreshListView)findViewById(R.id.storelist_listview);
        adapter=new StoreAdapter(this,this);
        listView.setAdapter(adapter);

        key=getIntent().getStringExtra("key");
        cityname=getIntent().getStringExtra("city");

        getData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list adds a header row at position 0, so list positions are
                // one ahead of adapter positions. For example, position 1 opens adapter item 0,
                // and the footer row at count+1 is ignored.
                if(position>0&&position<adapter.getCount()+1)
                {
                    Intent intent=new Intent(instance,P6Activity.class);
                    intent.putExtra("storeid", adapter.getItem(position-1).getStoreid());
                    startActivity(intent);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        getSorts();
    }

    @Override
    public void showSearch(View view) {
        super.showSearch(view);
        back();
    }

    private void getData()
    {
        // Once the adapter marks the list complete, further loads are skipped. currentPage is sent
        // as a string, e.g. page 2 becomes "2".
        if(!adapter.isAll())
        {
            HttpUtil.storeList(""+adapter.currentPage,cityname,key,level2,instance,new ShowData<StoreBean>()
            {
                @Override
                public void showData(StoreBean bean) {
                    // The refresh spinner is stopped whether or not the request succeeded. A
                    // failed response leaves the list unchanged.
                    listView.onRefreshComplete();
                    if(bean.isSuccess())
                        adapter.addList(bean.getData());
                }
            });
        }
    }

    @Override
    public void loadMore(int type)
    {
        // The type argument is ignored, and every load-more request fetches the adapter's current
        // page.
        getData();
    }

    @Override
    public void addEndView()
    {
        listView.getRefreshableView().addFooterView(footer);
    }

    private void initMenuDrawer()
    {
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.START, MenuDrawer.MENU_DRAG_CONTENT);
        mMenuDrawer.setContentView(R.layout.activity_storelist);
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);

        mMenuDrawer.setDrawerIndicatorEnabled(true);

        listViewSort = (ListView) View.inflate(instance, R.layout.drawer_listview, null);

        sortAdapter =new P8_SortAdapter(this);
        listViewSort.setAdapter(sortAdapter);
        listViewSort.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_line)));
        listViewSort.setDividerHeight((int) getResources().getDimension(R.dimen.px1));
        mMenuDrawer.setMenuView(listViewSort);

        menuPrompt=findViewById(R.id.menu_prompt);

        mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener()
        {
            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels)
            {

            }

            @Override
            public void onDrawerStateChange(int oldState, int newState)
            {
                // The prompt view appears only while the drawer is closed or closing, and is
                // hidden in every other state.
                if(newState==MenuDrawer.STATE_CLOSED||newState==MenuDrawer.STATE_CLOSING)
                    menuPrompt.setVisibility(View.VISIBLE);
                else
                    menuPrompt.setVisibility(View.GONE);
            }
        });

        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The tapped row is highlighted both in the drawer and in the adapter before its
                // second-level categories are fetched. The popup is then anchored to that same
                // row.
                mMenuDrawer.setActiveView(view, position);
                sortAdapter.setSelectedItem(position);
                getTwoKind(sortAdapter.getItem(position).getAllkindid(),view);
            }
        });
    }

    private void getSorts()
    {
        HttpUtil.kindsOne(this, new ShowData<AllKindBean>()
        {
            @Override
            public void showData(AllKindBean bean) {

                if(bean.isSuccess()&&bean.getData()!=null)
                    sortAdapter.setList(bean.getData());
                else
                    mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
            }
        });
    }

    private void getTwoKind(String oneId,final View view)
    {
        HttpUtil.kindsTwo(oneId, this, new ShowData<AllKindBean>()
        {
            @Override
            public void showData(AllKindBean bean) {
                if(bean.isSuccess())
                    showPop(bean.getData(), view);
                else
                    ToolUtil.ts(instance, "加载数据失败，请稍候再试");
            }
        });
    }

    private void showPop(List<AllKind> data,View view)
    {
        // The popup is built on first use and reused afterwards. Each time, it gets the new list
        // and is shown offset from the row using dimension resources.
        if(pop==null)
            pop=new PopGoodsSort(this,this);
        pop.setList(data);
        pop.showAsDropDown(view,(int)getResources().getDimension(R.dimen.px208),-(int)getResources().getDimension(R.dimen.px90));
    }

    @Override
    public void clickMenuSort(String allKindTwo)
    {
        mMenuDrawer.closeMenu();
        pop.dismiss();
        // Storing level2 before refreshData makes the reload start from page 1 with the new
        // category filter.
        level2=allKindTwo;
        refreshData();
    }

    private void refreshData()
    {
        // The order matters. The footer is dropped, isAll is reset so that getData will not be
        // skipped, the old rows are cleared, and paging restarts at 1 before the first page is
        // requested.
        listView.getRefreshableView().removeFooterView(footer);
        adapter.setIsAll(false);
        adapter.clear();
        adapter.currentPage=1;
        getData();
    }
}
