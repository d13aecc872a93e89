/*
 * A full-width popup showing a list of express entries for one-touch calling, filled through
 * setList. A touch released above or below the list closes the popup. Every touch on the root view
 * is consumed, so taps on that area do not reach anything beneath it.
 */
package com.lanrerix.zuozhuanwan.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.activity.P5Activity;
import com.lanrerix.zuozhuanwan.adapter.OneKeyCallAdapter;
import com.lanrerix.zuozhuanwan.bean.OneTouchExpress;

import java.util.List;

public class PopOnekeCall extends PopupWindow {

	private View view;
	/**
	 * Created empty in the constructor; setList fills it after construction.
	 */
	private OneKeyCallAdapter adapter;

	/**
	 * 一键呼叫快递列表
	 * 
	 * @param activity
	 */
	public PopOnekeCall(P5Activity activity) {
		super(activity);
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// 把指定的layout转换成View对象
		this.view = inflater.inflate(R.layout.pop_onekeycall, null);
		ListView listView = (ListView) view
				.findViewById(R.id.onekeycall_listview);
		adapter = new OneKeyCallAdapter(activity);
		listView.setAdapter(adapter);
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击列表上方或下方时关闭弹出窗体
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Bounds are read on each event, so they follow the list's current layout
				// position.
				int top = view.findViewById(R.id.onekeycall_listview).getTop();
				int bot = view.findViewById(R.id.onekeycall_listview).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release at y 50 with the list spanning 100 to 600 dismisses; y 300 keeps
					// the popup open.
					if (y < top) {
						dismiss();
					}else if(y>bot){
						dismiss();
					}
				}
				return true;
			}
		});
	}
	/**
	 * Hands the entries to the adapter that backs the list.
	 */
	public void setList(List<OneTouchExpress> list){
		adapter.setList(list);
	}
}
