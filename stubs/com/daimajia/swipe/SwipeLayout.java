/*
 * Stand-in for the swipe library's SwipeLayout (com.daimajia.swipe), the swipe-to-reveal row
 * container of adapter_goods_keep, adapter_p15 and adapter_store_keep (used by GoodsKeepAdapter,
 * P15_Adapter and StoreKeepAdapter through SwipeItemAdapterMangerImpl). It works:
 * - it holds two children: the first is the control underneath (the delete/cancel view), laid at
 *   the right edge with its own width; the second (last) is the top view, which covers the row;
 * - a horizontal drag to the left slides the top view aside by up to the width of the control
 *   underneath; on release it opens if dragged past half that width, otherwise it closes;
 *   open() and close() do the same from code;
 * - while closed the control underneath is INVISIBLE, so a tap on a closed row cannot reach it;
 * - a tap on an open row closes it; a tap on a closed row that no child takes is passed on as an
 *   item click of the AdapterView (ListView) holding the row, since the row takes the touch.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	/** 打开/关闭的通知，SwipeItemAdapterMangerImpl 用它记住打开的行 */
	public interface SwipeListener {

		/**
		 * Only onOpen and onClose exist here. The library's SwipeListener also has onStartOpen,
		 * onStartClose, onUpdate and onHandRelease.
		 */
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	private final int touchSlop;
	private SwipeListener swipeListener;
	private boolean opened = false;
	/** 顶层视图当前的水平位移（<= 0） */
	private int offset = 0;
	private boolean dragging = false;
	private float downX;
	private float downY;
	private int downOffset;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Keeps a single listener, replacing any earlier one. The library's addSwipeListener adds to a
	 * list of listeners.
	 */
	public void setSwipeListener(SwipeListener listener) {
		this.swipeListener = listener;
	}

	/**
	 * Moves the top view at once. The library's open() and close() animate the slide.
	 */
	public void open() {
		setOpened(true);
	}

	public void close() {
		setOpened(false);
	}

	private View getBottomView() {
		return getChildAt(0);
	}

	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	private void setOpened(boolean open) {
		boolean changed = open != opened;
		opened = open;
		setOffset(open ? -getBottomView().getWidth() : 0);
		if (changed && swipeListener != null) {
			if (open) {
				swipeListener.onOpen(this);
			} else {
				swipeListener.onClose(this);
			}
		}
	}

	private void setOffset(int x) {
		offset = x;
		getSurfaceView().setTranslationX(x);
		getBottomView().setVisibility(x == 0 ? INVISIBLE : VISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOffset(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = r - l - getPaddingRight();
		View surface = getSurfaceView();
		surface.layout(left, top, left + surface.getMeasuredWidth(), top + surface.getMeasuredHeight());
		View bottom = getBottomView();
		bottom.layout(right - bottom.getMeasuredWidth(), top, right, top + bottom.getMeasuredHeight());
		if (!dragging) {
			// open() 可能在测量之前调用，此时才知道底层控件的宽度
			setOffset(opened ? -bottom.getMeasuredWidth() : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			return dragging || checkDrag(ev);
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging || checkDrag(ev)) {
				int x = downOffset + (int) (ev.getX() - downX);
				setOffset(Math.max(-getBottomView().getWidth(), Math.min(0, x)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				endDrag();
			} else if (opened) {
				close();
			} else {
				clickRow();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				endDrag();
			}
			break;
		}
		return true;
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		downOffset = offset;
		dragging = false;
	}

	/** 横向移动超过 touchSlop 且大于纵向移动时开始拖动，并不让列表拦截 */
	private boolean checkDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			getBottomView().setVisibility(VISIBLE);
		}
		return dragging;
	}

	private void endDrag() {
		dragging = false;
		setOpened(-offset > getBottomView().getWidth() / 2);
	}

	/** 行吃掉了触摸事件，列表收不到点击，这里替它发出 item click */
	private void clickRow() {
		View row = this;
		ViewParent parent = getParent();
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
	}
}
