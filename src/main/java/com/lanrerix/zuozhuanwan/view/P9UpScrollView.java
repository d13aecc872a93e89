/*
 * A ScrollView that decides, during each vertical drag, whether the view two levels up may take
 * over the gesture. It holds that ancestor off while the user drags inside it. It hands the
 * gesture over only when the content sits at the bottom position matching the height given to
 * setScreenHeight and the finger moves up. oldY keeps the y of the drag's start between events,
 * and 0 means no start is recorded.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

public class P9UpScrollView extends ScrollView{
	/**
	 * Starting y of the current drag; ACTION_UP resets it to 0, which ACTION_MOVE treats as unset.
	 */
	public float oldY;
	private InterfaceUtil.ScrollCallBack callBack;
	/**
	 * Stays 0 until setScreenHeight is called, so until then the release case needs getScrollY()
	 * equal to the child height.
	 */
	private int viewHeight;
	private Context context;

	public P9UpScrollView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public P9UpScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public P9UpScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}
	private void init() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			oldY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if(oldY==0){
				oldY = ev.getY();
			}
			// A negative value means the finger moved up since the drag began.
			float Ys = ev.getY() - oldY;
			int childHeight = getChildAt(0).getMeasuredHeight();
			// Content height left from the scroll offset down: with a child of 2000, scrollY 1200
			// and viewHeight 800, padding is 800 and the release case applies.
			int padding = childHeight - getScrollY();
			// Scrolled to the bottom and moving up: let the parent take the gesture
			if (oldY != 0 && Ys < 0 && padding == viewHeight) {
					getParent().getParent().requestDisallowInterceptTouchEvent(false);
			}else{
				getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			oldY = 0;
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setCallBack(InterfaceUtil.ScrollCallBack callBack) {
		this.callBack = callBack;
	}
	public void setScreenHeight(int height) {
		this.viewHeight=height;
	}
}
