/*
 * Pop-up menu inflated from pop_select_pic. The take-photo and pick-photo buttons share the
 * caller's listener, which can tell them apart by the clicked view's id, while cancel only closes
 * the menu. The menu spans the full width and is as tall as its content, and showing it is left to
 * the caller.
 */
package com.lanrerix.zuozhuanwan.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lanrerix.zuozhuanwan.R;

/**
 * 选择头像的弹出菜单：拍照、从相册选择、取消。拍照和相册两项交给调用者的监听处理
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = View.inflate(context, R.layout.pop_select_pic, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		// Only cancel dismisses the menu here; the caller's listener decides whether the other two
		// entries close it.
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable with a background: a touch outside the menu or the back key closes it.
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
