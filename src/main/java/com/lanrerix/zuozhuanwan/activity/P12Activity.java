/*
 * Shows a two-level category browser: a first-level list, a second-level list beside it, and a
 * banner pager that changes with the chosen first-level item. onCreate wires both lists to their
 * adapters, builds the banner helper, then loads the first level. When the first level arrives,
 * the first item's id goes to getTwoKind, and each later tap on a different first-level item does
 * the same. The banner helper is created in onCreate, starts auto-scrolling in onResume and is
 * released in onDestroy, so those steps rely on that order.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.Level1Adapter;
import com.lanrerix.zuozhuanwan.adapter.Level2Adapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.AllKindBanner;
import com.lanrerix.zuozhuanwan.bean.AllKindBannerBean;
import com.lanrerix.zuozhuanwan.bean.AllKindBean;
import com.lanrerix.zuozhuanwan.bean.Banner;
import com.lanrerix.zuozhuanwan.util.BannersUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 分类
 * 
 */
public class P12Activity extends BaseActivity implements InterfaceUtil.BannersCallBack {

	public ListView listViewLevel1, listViewLevel2;
	public Level1Adapter adapterLevel1;
	public Level2Adapter adapterLevel2;
	public BannersUtil util;
	// Counts getTwoKind calls, so replies for an earlier first-level item can be told apart.
	private int twoKindCall = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storesort);

		listViewLevel1 = (ListView) findViewById(R.id.p12_listview_level1);
		listViewLevel2 = (ListView) findViewById(R.id.p12_listview_level2);
		adapterLevel1 = new Level1Adapter(this);
		adapterLevel2 = new Level2Adapter(this);
		listViewLevel1.setAdapter(adapterLevel1);
		listViewLevel2.setAdapter(adapterLevel2);
		listViewLevel1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Tapping the row that is already selected does nothing, so no repeat requests go
				// out for the same id.
				if (position != adapterLevel1.getSelectedID()) {
					adapterLevel1.setSelectedItem(position);
					getTwoKind(adapterLevel1.getItem(position).getAllkindid());
				}
			}
		});

		initBanner();
		getOneKind();
	}

	@Override
	protected void onResume() {
		super.onResume();
		util.autoScrollBanners();
	}

	@Override
	public void onDestroy() {
		util.destory();
		super.onDestroy();
	}

	private void initBanner() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.p12_viewpager);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.p12_radiogroup);
		// onResume and onDestroy both call util directly, so it has to be built here during
		// onCreate.
		util = new BannersUtil(this, viewPager, radioGroup, this);
	}

	private void getOneKind() {
		HttpUtil.kindsOne(this, new ShowData<AllKindBean>() {

			@Override
			public void showData(AllKindBean bean) {
				if (bean.isSuccess() && bean.getData() != null) {
					adapterLevel1.setList(bean.getData());
					// An empty first-level list sends no second-level or banner request, leaving
					// those views as they were.
					if (bean.getData().size() > 0) {
						getTwoKind(bean.getData().get(0).getAllkindid());
					}
				} else {
					ToolUtil.ts(instance, "加载数据失败，请稍候再试");
				}
			}
		});
	}

	/**
	 * Fires two separate requests for one first-level id; the banner and the second-level list can
	 * arrive in either order. Replies that arrive after another first-level item was tapped are
	 * dropped.
	 */
	private void getTwoKind(String oneId) {
		// Example: tapping A and then B makes calls 1 and 2; a reply for call 1 that arrives
		// afterwards sees twoKindCall == 2 and is ignored.
		final int call = ++twoKindCall;
		HttpUtil.kindsBanner(oneId, new ShowData<AllKindBannerBean>() {

			@Override
			public void showData(AllKindBannerBean bean) {
				if (call == twoKindCall && bean.isSuccess() && bean.getData() != null) {
					List<Banner> banners = new ArrayList<Banner>();
					Banner banner = null;
					for (AllKindBanner obj : bean.getData()) {
						banner = new Banner();
						// kindid must be a decimal integer string, because Integer.parseInt throws
						// otherwise.
						banner.setId(Integer.parseInt(obj.getKindid()));
						banner.setBannerurl(obj.getBannerurl());
						banners.add(banner);
					}
					// A failed, empty-data or stale banner reply skips this, so the previous
					// banners stay on screen.
					util.start(banners);
				}
			}
		});
		HttpUtil.kindsTwo(oneId, this, new ShowData<AllKindBean>() {

			@Override
			public void showData(AllKindBean bean) {
				// A stale reply returns before the toast, so no error is shown for a request the
				// user has already moved away from.
				if (call != twoKindCall) {
					return;
				}
				if (bean.isSuccess()) {
					adapterLevel2.setList(bean.getData());
				} else {
					ToolUtil.ts(instance, "加载数据失败，请稍候再试");
				}
			}
		});
	}

	/**
	 * Left empty, so this callback has no effect on this screen.
	 */
	@Override
	public void onClickCallBack(int position) {
	}
}
