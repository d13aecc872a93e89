/*
 * ViewPager adapter whose pages are ready-made ImageViews. instantiateItem adds the list's view to
 * the pager and destroyItem removes it, so each image sits in the pager only while the pager keeps
 * its page.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每页是 BannersUtil 生成的一张图片
 */
public class BannersAdapter extends PagerAdapter {
	private List<ImageView> list = new ArrayList<ImageView>();

	public void setList(List<ImageView> list) {
		// notifyDataSetChanged makes the ViewPager call getItemPosition on each page it still
		// holds.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 换了一组广告后，旧组的图片页不在列表里，要从 ViewPager 上换下
	 */
	@Override
	public int getItemPosition(Object object) {
		int position = list.indexOf(object);
		// An image that is still in the new list reports its new index; for example, one that
		// moved from 0 to 2 returns 2.
		return position < 0 ? POSITION_NONE : position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = list.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
