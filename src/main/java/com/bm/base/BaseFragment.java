/*
 * Gives fragments a fixed setup: onCreateView inflates the subclass's layout, then calls
 * createView before refreshData, both on that same root view. Subclasses supply only the three
 * abstract methods.
 */
package com.bm.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：加载 getLayoutId() 的布局，然后依次调用 createView 和 refreshData
 */
public abstract class BaseFragment extends Fragment {

	/** 布局 id */
	public abstract int getLayoutId();

	/** 初始化控件 */
	public abstract void createView(View rootView);

	/** 刷新数据 */
	public abstract void refreshData(View rootView);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager itself adds the returned view to the
		// container.
		View rootView = inflater.inflate(getLayoutId(), container, false);
		createView(rootView);
		refreshData(rootView);
		return rootView;
	}
}
