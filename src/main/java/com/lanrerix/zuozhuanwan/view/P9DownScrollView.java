package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

/**
 * Lower page of the goods screen, the mirror of P9UpScrollView: it keeps the grandparent from
 * intercepting touches, except when it is already at the top and the finger moves down.
 */
public class P9DownScrollView extends ScrollView {
	public float oldY;
	private InterfaceUtil.ScrollCallBack callBack;

	public P9DownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// getParent().getParent() assumes this view sits two levels below the paging
			// container. Claiming the gesture on DOWN keeps that container from intercepting it.
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			oldY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Zero means no DOWN was recorded here (P9WebView sets oldY when the gesture starts
			// on it), so the first MOVE becomes the baseline.
			if (oldY == 0) {
				oldY = ev.getY();
			}
			// A positive Ys means the finger has moved down since the baseline.
			float Ys = ev.getY() - oldY;
			// Scrolled to the top and moving down: let the parent take the gesture back to page one
			if (Ys > 0 && getScrollY() == 0) {
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Resetting to zero lets the next gesture's MOVE take its own baseline.
			oldY = 0;
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}
		// The return value comes from ScrollView, so scrolling works whatever the parent was told.
		return super.onTouchEvent(ev);
	}

	public void setCallBack(InterfaceUtil.ScrollCallBack callBack) {
		this.callBack = callBack;
	}
}
