/*
 * Shows the categories of one store in two levels: a list of first-level kinds and a grid of the
 * second-level kinds under the selected one. Both levels are loaded through HttpUtil using the
 * storeid from the starting intent. When the first-level list arrives, the second level of its
 * first entry is loaded. Tapping another first-level row replaces the grid, and tapping a grid
 * cell opens P8Activity with the store id and that kind id.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.StorekindOneAdapter;
import com.lanrerix.zuozhuanwan.adapter.StorekindTwoAdapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.StoreKindBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

public class StoreSortActivity extends BaseActivity implements InterfaceUtil.BannersCallBack
{
    public ListView listViewLevel1;
    public GridView gridViewLevel2;
    public StorekindOneAdapter adapterLevel1;
    public StorekindTwoAdapter adapterLevel2;
    /**
     * Read once from the intent and sent with both category requests and with the P8Activity
     * launch.
     */
    public String storeid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storesort);

        storeid=getIntent().getStringExtra("storeid");

        // Without a storeid, only a message is shown. The views are never looked up or given
        // adapters, and nothing is loaded.
        if(TextUtils.isEmpty(storeid))
            ToolUtil.t(this, "获取信息失败，请稍后再试");
        else
        {
            listViewLevel1 = (ListView) findViewById(R.id.p12_listview_level1);
            gridViewLevel2 = (GridView) findViewById(R.id.adapter_level2_gridview);
            adapterLevel1 = new StorekindOneAdapter(this);
            adapterLevel2 = new StorekindTwoAdapter(this);
            listViewLevel1.setAdapter(adapterLevel1);
            gridViewLevel2.setAdapter(adapterLevel2);

            listViewLevel1.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Tapping the row that is already selected does nothing, which avoids
                    // re-requesting the same second-level list.
                    if (position != adapterLevel1.getSelectedID())
                    {
                        adapterLevel1.setSelectedItem(position);
                        getTwoKind(adapterLevel1.getItem(position).getStorekindid());
                    }
                }
            });

            gridViewLevel2.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Each grid cell passes this screen's storeid along with the tapped
                    // second-level kind id.
                    startActivity(new Intent(instance, P8Activity.class)
                            .putExtra("storeid",storeid)
                            .putExtra("storekindid", adapterLevel2.getItem(position).getStorekindid()));
                }
            });

            // Only the first level is requested here. The second level follows from the getOneKind
            // callback.
            getOneKind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClickCallBack(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getOneKind()
    {
        HttpUtil.storeKindOne(storeid,this, new ShowData<StoreKindBean>()
        {
            @Override
            public void showData(StoreKindBean bean)
            {
                if(bean.isSuccess()&&bean.getData()!=null)
                {
                    // The first-level list is shown, and if it has at least one entry, the second
                    // level of entry 0 is loaded so the grid is not left empty. An empty list
                    // leaves the grid unchanged.
                    adapterLevel1.setList(bean.getData());
                    if(bean.getData().size()>0)
                        getTwoKind(bean.getData().get(0).getStorekindid());
                }
                else
                    ToolUtil.ts(instance, "加载数据失败，请稍候再试");
            }
        });
    }

    private void getTwoKind(String oneId)
    {
        HttpUtil.storeKindTwo(storeid,oneId,this, new ShowData<StoreKindBean>()
        {
            @Override
            public void showData(StoreKindBean bean)
            {
                // A successful response replaces the grid contents. A failure keeps the previous
                // grid and shows a toast.
                if(bean.isSuccess())
                    adapterLevel2.setList(bean.getData());
                else
                    ToolUtil.ts(instance, "加载数据失败，请稍候再试");
            }
        });
    }
}
