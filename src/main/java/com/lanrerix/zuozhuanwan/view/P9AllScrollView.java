/*
 * A two-page vertical pager built on ScrollView. Its only child is a LinearLayout holding a
 * P9UpScrollView and a P9DownScrollView, each sized to viewHeight so one page fills the window.
 * onMeasure finds the two pages once and applies the height, and setScreenHeight sets it before or
 * after that. onTouchEvent snaps a released drag to page one or two, and onScrollChanged tells the
 * callback when page two is reached.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

public class P9AllScrollView extends ScrollView {
    private Context context;
    private int viewHeight;
    private P9UpScrollView upScrollView;
    private P9DownScrollView downScrollView;
    private boolean isSetted = false;
    private InterfaceUtil.ScrollCallBack callBack;

    public P9AllScrollView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public P9AllScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public P9AllScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {


    }

    /**
     * True while page one is current; the release rules depend on it, and onLayout resets it.
     */
    private boolean ispageOne = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only on the first measure, so the child structure must be in place by then. A
        // height of 0 leaves the layout's own heights until setScreenHeight supplies one.
        if (!isSetted) {
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            upScrollView = (P9UpScrollView) wrapper.getChildAt(0);
            downScrollView = (P9DownScrollView) wrapper.getChildAt(1);
            if (viewHeight != 0) {
                upScrollView.getLayoutParams().height = viewHeight;
                downScrollView.getLayoutParams().height = viewHeight;
            }
            isSetted = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After any size or position change, the pager returns to page one at the top.
        if (changed) {
            scrollTo(0, 0);
            ispageOne = true;
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean eat = true;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // padding equals viewHeight when the upper page's content is scrolled so that its
                // bottom meets the bottom of a viewHeight-tall window.
                int childHeight = upScrollView.getChildAt(0).getMeasuredHeight();
                int padding = childHeight - upScrollView.getScrollY();
                if (ispageOne && padding != viewHeight) {
                    upScrollView.requestDisallowInterceptTouchEvent(false);
                }
                eat = super.onTouchEvent(ev);
                break;
            // super is not called for the release, so this snap replaces the base class's own
            // release handling and the event counts as consumed. Example with viewHeight 1000: the
            // threshold is 200. On page one, a release at scrollY 250 moves to page two. On page
            // two, a release at 850 is 150 short of it, so it stays.
            case MotionEvent.ACTION_UP:
                int scrollY = getScrollY();
                int creteria = viewHeight / 5;
                if (ispageOne) {
                    if (scrollY <= creteria) {
                        smoothScrollTo(0, 0);

                    } else {
                        smoothScrollTo(0, viewHeight);
                        setFocusable(false);
                        ispageOne = false;
                    }


                } else {
                    int scrollpadding = viewHeight - scrollY;
                    if (scrollpadding >= creteria) {
                        smoothScrollTo(0, 0);
                        ispageOne = true;

                    } else {
                        smoothScrollTo(0, viewHeight);

                    }

                }

                break;

            default:
                eat = super.onTouchEvent(ev);
                break;

        }
        return eat;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callBack != null) {
            // The 2-pixel slack still reports arrival when the scroll settles slightly short of
            // viewHeight.
            if (getScrollY() >= viewHeight - 2) {
                callBack.showLabelView(true);
            } else {
                callBack.showLabelView(false);
            }
        }
    }

    public void setCallBack(InterfaceUtil.ScrollCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * May be called before the first measure, when only viewHeight is stored, or after it, when
     * both pages' heights are updated as well.
     */
    public void setScreenHeight(int height) {
        viewHeight = height;
        if (upScrollView != null) {
            upScrollView.getLayoutParams().height = viewHeight;
            downScrollView.getLayoutParams().height = viewHeight;
        }
    }
}
