/*
 * A list footer built entirely in code: centred gray text with the same padding on all four sides.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;

/**
 * 列表底部：没有更多数据时加在列表最后
 */
public class ListBottomView extends TextView {

	public ListBottomView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// getDimension returns pixels as a float, and the cast drops the fraction.
		int padding = (int) getResources().getDimension(R.dimen.px20);
		setPadding(padding, padding, padding, padding);
		setTextColor(getResources().getColor(R.color.text_gray));
		setText("没有更多了");
	}
}
