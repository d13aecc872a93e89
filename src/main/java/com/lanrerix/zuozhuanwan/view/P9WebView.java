/*
 * A WebView that, when a touch goes down, stops the ancestor six levels up from intercepting the
 * gesture. It also stores a starting y in the P9DownScrollView four levels up. It relies on that
 * exact nesting of parents.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.lanrerix.zuozhuanwan.R;

public class P9WebView extends WebView {
	private int top;

	public P9WebView(Context context) {
		super(context);
		init();
	}

	public P9WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public P9WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Pixel offset added to the local touch y before it is stored.
		top = (int) getResources().getDimension(R.dimen.px90);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().getParent().getParent().getParent()
					.getParent().getParent()
					.requestDisallowInterceptTouchEvent(true);
			((P9DownScrollView)getParent().getParent().getParent().getParent()).oldY=ev.getY()+top;
			break;
		case MotionEvent.ACTION_UP:
			getParent().getParent().getParent().getParent()
					.getParent().getParent()
					.requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
