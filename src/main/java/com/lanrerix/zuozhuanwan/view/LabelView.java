/*
 * A TextView with only the inflation constructor; it adds no behaviour of its own.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签页的标签：选中与未选中的样子由布局给的背景和文字颜色（按 selected 状态）决定
 */
public class LabelView extends TextView {

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
