/*
 * Lists the user's delivery addresses with the default first, and works as a picker when started
 * with "area_isselect" set to true. In picker mode a tapped row goes back to the caller in the
 * "addr" extra and the screen closes; otherwise taps do nothing. The button opens P16Activity. The
 * list reloads on every resume and whenever the adapter calls refresh.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P15_Adapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Area;
import com.lanrerix.zuozhuanwan.bean.AreaBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.view.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 地址管理
 * 
 */
public class P15Activity extends BaseActivity implements View.OnClickListener,
		InterfaceUtil.RefreshCallBack {
	private HeadView headView;
	public ListView listView;
	public P15_Adapter adapter;
	private boolean isSelectType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_p15);
		String title = "地址管理";
		isSelectType = getIntent().getBooleanExtra("area_isselect", false);
		if (isSelectType) {
			title = "地址选择";
		}
		headView = (HeadView) findViewById(R.id.p15_head);
		headView.setTitle(title);
		listView = (ListView) findViewById(R.id.p15_listview);
		adapter = new P15_Adapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				if (isSelectType) {
					Intent intent = new Intent();
					// P14Activity reads this back with getSerializableExtra under the same "addr"
					// key.
					intent.putExtra("addr", adapter.getItem(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		findViewById(R.id.p15_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, P16Activity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here shows addresses added on the screen opened by the button once the user
		// returns.
		getData();
	}

	@Override
	public void refresh() {
		getData();
	}

	public void getData() {
		HttpUtil.addrList(getApp().getUserid(), this, new ShowData<AreaBean>() {
			@Override
			public void showData(AreaBean areaBean) {
				// A failed reply keeps the current list; a null list is ignored in showAddrList.
				if (areaBean.isSuccess()) {
					showAddrList(areaBean.getData());
				}
			}
		});
	}

	private void showAddrList(List<Area> data) {
		if (data != null) {
			List<Area> list = new ArrayList<Area>();
			for (Area obj : data) {
				if (obj.isDefault()) {
					// Each default entry is inserted at index 0, so with more than one default the
					// last one read ends up first, and the others keep the server's order.
					list.add(0, obj);
				} else {
					list.add(obj);
				}
			}
			adapter.setList(list);
		}
	}

}
