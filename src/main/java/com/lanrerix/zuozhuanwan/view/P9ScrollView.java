/*
 * A ScrollView that switches between two rest positions, 0 and viewHeight, tracked in type.
 * Releasing after a drag longer than distance in the matching direction jumps to the other
 * position; a shorter drag snaps back. A fast fling from rest also jumps. onScrollChanged reports
 * to the callback whether the lower position is reached. viewHeight is 0 until setViewHeight is
 * called.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bm.base.LogCat;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

/**
 * P9使用的滚动效果；
 */
public class P9ScrollView extends ScrollView {

    public P9ScrollView(Context context) {
        super(context);
    }

    public P9ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public P9ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private InterfaceUtil.ScrollCallBack callBack;

    public void setCallBack(InterfaceUtil.ScrollCallBack callBack) {
        this.callBack = callBack;
    }

    private int viewHeight;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (callBack != null) {
            // A 5-pixel slack reports the lower position even when scrolling stops just short of
            // it.
            if (getScrollY() >= viewHeight - 5) {
                callBack.showLabelView(true);
            } else {
                callBack.showLabelView(false);
            }

        }
        // Only downward scroll changes reach the base class; for upward ones onAnimationEnd is
        // called instead.
        if (oldt > t) {
            onAnimationEnd();

        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * downY 0 means no start point is recorded, so a real start at y 0 reads as unrecorded and
     * that release does not switch.
     */
    private float downY;
    private int TYPE_UP = 1;
    private int TYPE_DOWN = 2;
    private boolean isTouching = false;
    private int type = TYPE_UP;
    /**
     * Drag length needed to switch position; it is read at construction, after the super
     * constructor has run.
     */
    private int distance = (int) getResources().getDimension(R.dimen.px200);

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                // offset is negative when the finger moved up. Example with distance 200: a start
                // at 800 and release at 550 give −250, so from the top the view jumps to
                // viewHeight. A release at 700 (−100) snaps back to 0.
                if (downY != 0) {
                    float upY = ev.getY();
                    float offset = upY - downY;
                    if (offset < -distance && type == TYPE_UP) {
                        LogCat.i("down");
                        scrollTo(0, viewHeight);
                        type = TYPE_DOWN;
                    } else if (offset > distance && type == TYPE_DOWN) {
                        LogCat.i("up");
                        scrollTo(0, 0);
                        type = TYPE_UP;
                    } else if (type == TYPE_DOWN) {
                        scrollTo(0, viewHeight);
                    } else if (type == TYPE_UP) {
                        scrollTo(0, 0);
                    }

                }
                downY = 0;
                isTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (type == TYPE_UP) {
                    if (getScrollY() >= 0) {
                        // The start is taken from the first move, not from ACTION_DOWN, and kept
                        // until release.
                        if (downY == 0) {
                            downY = ev.getY();
                        }
                    } else {
                        downY = 0;
                    }
                } else if (type == TYPE_DOWN) {
                    if (getScrollY() <= viewHeight) {
                        if (downY == 0) {
                            downY = ev.getY();
                        }
                    } else {
                        downY = 0;
                    }

                }
                break;
            default:
                break;
        }

        // The base class still handles every event, including the release that followed a jump
        // above.
        return super.onTouchEvent(ev);


    }

    @Override
    public void fling(int velocityY) {
        // Only when resting exactly at a position: a fling faster than 2000 in the matching
        // direction jumps to the other position, and any other is passed on with zero velocity.
        // Between the positions the fling runs normally.
        if (getScrollY() == viewHeight || getScrollY() == 0) {
            if (type == TYPE_UP && velocityY > 2000) {
                LogCat.i("fling down");
                scrollTo(0, viewHeight);
                type = TYPE_DOWN;
            } else if (type == TYPE_DOWN && velocityY < -2000) {
                LogCat.i("fling up");
                scrollTo(0, 0);
                type = TYPE_UP;
            } else {
                super.fling(0);
            }
        } else {

            super.fling(velocityY);
        }

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        LogCat.i(scrollX + "      " + scrollY + "      " + clampedX + "      " + clampedY);
    }

    public void setViewHeight(int height) {
        viewHeight = height;
    }
}
