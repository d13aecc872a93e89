/*
 * A dropdown list of sort categories whose adapter starts empty until setList supplies entries. A
 * click on an item passes that item's allkindid to the callback given at construction. Its width
 * comes from a dimension resource and its height wraps the list.
 */
package com.lanrerix.zuozhuanwan.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P8_SecondSortAdapter;
import com.lanrerix.zuozhuanwan.bean.AllKind;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

import java.util.List;

public class PopGoodsSort extends PopupWindow{
	private P8_SecondSortAdapter adapter;
	private ListView listView;
	public PopGoodsSort(Activity activity,final InterfaceUtil.MenuSortCallBack callBack) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The inflated layout's root is used directly as the ListView and as the popup content.
		listView=(ListView) inflater.inflate(R.layout.pop_p8,  null);
		adapter=new P8_SecondSortAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				callBack.clickMenuSort(adapter.getItem(position).getAllkindid());
			}
		});
		this.setContentView(listView);
		this.setWidth((int)activity.getResources().getDimension(R.dimen.px208));
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0xf5f5f5);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体外部可触摸
		this.setOutsideTouchable(true);
		// 刷新状态
        this.update();  
	}
	/**
	 * Replaces the adapter's entries; item clicks then report ids from this list.
	 */
	public void setList(List<AllKind> list){
		adapter.setList(list);
	}
}
