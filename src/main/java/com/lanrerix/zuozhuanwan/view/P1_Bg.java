/*
 * Draws a rotatable wheel of six coloured 60-degree sectors, each with an icon and a label, under
 * a central ring, and turns it with the finger around the centre. onTouchEvent accumulates
 * rotation in moveAngle and onDraw redraws everything offset by that angle. On release the wheel
 * snaps to a multiple of 60, which is stored in DataStore under p0_angel and read back by init, so
 * the position survives a new view. A release within 250 ms of touch-down is a tap: its angle
 * becomes a sector index, corrected for rotation and passed to the callback.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bm.base.DataStore;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

public class P1_Bg extends View {
    private Context context;
    private InterfaceUtil.P0ClickCallBack callBack;

    /**
     * Optional; without a callback, taps still snap the wheel but select nothing.
     */
    public void setCallBack(InterfaceUtil.P0ClickCallBack callBack) {
        this.callBack = callBack;
    }

    public P1_Bg(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public P1_Bg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public P1_Bg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private Paint paint;

    /**
     * Used only to place pointRight at (diameter, radius), a point level with the centre and to
     * its right.
     */
    float diameter;

    /**
     * radius is the x and y of the centre used for icons, labels, the ring and touch angles. The
     * sectors fill the view's own bounds, so the two line up only when the view is laid out as a
     * square whose half side is radius.
     */
    float radius;
    /**
     * sqrt is half times the square root of three; delSqrt and addSqrt are radius minus and plus
     * that value.
     */
    float half;
    float sqrt;
    float delSqrt;
    float addSqrt;
    private PointF pointCenter = new PointF();//圆心
    private PointF pointDown = new PointF();//手指按下时候；

    private PointF pointMove = new PointF();//在滑动时手指当前位置；

    private PointF pointRight = new PointF();//圆最右边的点，用来与手指按下的点组成角，判断滑动的角度；

    private float moveAngle = 0;//当前角度；

    /**
     * Distance from the centre to each icon's and label's anchor point.
     */
    float iconRadius;

    /**
     * Half the icon width. Icons span iconHeightOffset above the anchor and iconHeightOffsetDown
     * below it.
     */
    float iconWith;
    float iconHeightOffset;
    float iconHeightOffsetDown;

    /**
     * Label left edges sit txtWidthOffset left of the anchor, or txtWidthOffset4 for the
     * two-character label. Their baselines sit txtHeightOffest below it.
     */
    float txtWidthOffset;
    float txtWidthOffset4;
    float txtHeightOffest;

    /**
     * Icons for the six sectors; they stay decoded for the life of the view and are released by
     * recyle.
     */
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;
    private Bitmap bitmap5;
    private Bitmap bitmap6;

    /**
     * Fills every dimension, bitmap and point that onDraw and onTouchEvent read, so it runs from
     * each constructor before any draw or touch.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        diameter = getResources().getDimension(R.dimen.px652);
        radius = getResources().getDimension(R.dimen.px326);
        half = getResources().getDimension(R.dimen.px163);
        sqrt = (float) (half * Math.sqrt(3));
        delSqrt = radius - sqrt;
        addSqrt = radius + sqrt;
        // The centre is truncated to whole pixels, like the touch points stored later.
        pointCenter.set((int) radius, (int) radius);
        iconRadius = getResources().getDimension(R.dimen.px225);
        iconWith = getResources().getDimension(R.dimen.px50);
        iconHeightOffset = getResources().getDimension(R.dimen.px58);
        iconHeightOffsetDown = getResources().getDimension(R.dimen.px42);
        txtHeightOffest = getResources().getDimension(R.dimen.px65);
        txtWidthOffset = getResources().getDimension(R.dimen.px56);
        txtWidthOffset4 = getResources().getDimension(R.dimen.px24);

        bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon1);
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.icon2);
        bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.icon3);
        bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.icon4);
        bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.icon5);
        bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.icon6);

        // Restores the last snapped angle under the same key onTouchEvent writes, so the wheel
        // reappears where it was left.
        moveAngle = DataStore.getFloat("p0_angel");

        //右边；
        pointRight = new PointF(diameter, radius);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measure(0, 0);

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());

        // Java's % keeps the sign, so changeAngle lies in (-360, 360). The trigonometry below
        // works the same for negative angles.
        float changeAngle = moveAngle % 360;

        // Canvas angles run clockwise from three o'clock, so each sector starts 30 degrees before
        // the angle of the icon it holds. For example, the sector drawn from 270 covers 270 to 330
        // and holds bitmap5 at 300. With changeAngle 60 it covers 330 to 30.
        paint.setColor(getResources().getColor(R.color.p1_run));
        canvas.drawArc(rectF, 210 + changeAngle, 60, true, paint);
        paint.setColor(getResources().getColor(R.color.p1_acty));
        canvas.drawArc(rectF, 150 + changeAngle, 60, true, paint);
        paint.setColor(getResources().getColor(R.color.p1_look));
        canvas.drawArc(rectF, 90 + changeAngle, 60, true, paint);
        paint.setColor(getResources().getColor(R.color.p1_near));
        canvas.drawArc(rectF, 30 + changeAngle, 60, true, paint);
        paint.setColor(getResources().getColor(R.color.p1_city));
        canvas.drawArc(rectF, 330 + changeAngle, 60, true, paint);
        paint.setColor(getResources().getColor(R.color.p1_remote));

        canvas.drawArc(rectF, 270 + changeAngle, 60, true, paint);
        // White is opaque, so the bitmaps keep their own colours while the labels come out white.
        paint.setColor(getResources().getColor(R.color.white));
        double x, y;

        // Each icon is anchored at iconRadius from the centre along its sector's middle angle. At
        // angle 0 with no rotation the anchor is (radius + iconRadius, radius), and the bitmap is
        // stretched into a box 2·iconWith wide around it.
        x = Math.cos(degreeToRadian(300 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(300 + changeAngle)) * iconRadius + radius;
        canvas.drawBitmap(bitmap5, null, new RectF((float) (x - iconWith), (float) (y - iconHeightOffset), (float) (x + iconWith), (float) (y + iconHeightOffsetDown)), paint);

        x = Math.cos(degreeToRadian(240 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(240 + changeAngle)) * iconRadius + radius;
        canvas.drawBitmap(bitmap4, null, new RectF((float) (x - iconWith), (float) (y - iconHeightOffset), (float) (x + iconWith), (float) (y + iconHeightOffsetDown)), paint);

        x = Math.cos(degreeToRadian(180 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(180 + changeAngle)) * iconRadius + radius;
        canvas.drawBitmap(bitmap3, null, new RectF((float) (x - iconWith), (float) (y - iconHeightOffset), (float) (x + iconWith), (float) (y + iconHeightOffsetDown)), paint);

        x = Math.cos(degreeToRadian(120 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(120 + changeAngle)) * iconRadius + radius;
        canvas.drawBitmap(bitmap2, null, new RectF((float) (x - iconWith), (float) (y - iconHeightOffset), (float) (x + iconWith), (float) (y + iconHeightOffsetDown)), paint);

        x = Math.cos(degreeToRadian(60 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(60 + changeAngle)) * iconRadius + radius;
        canvas.drawBitmap(bitmap1, null, new RectF((float) (x - iconWith), (float) (y - iconHeightOffset), (float) (x + iconWith), (float) (y + iconHeightOffsetDown)), paint);

        x = Math.cos(degreeToRadian(0 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(0 + changeAngle)) * iconRadius + radius;
        canvas.drawBitmap(bitmap6, null, new RectF((float) (x - iconWith), (float) (y - iconHeightOffset), (float) (x + iconWith), (float) (y + iconHeightOffsetDown)), paint);

        paint.setTextSize(getResources().getDimension(R.dimen.px28));


        // Labels reuse each icon's anchor at the same angle, so a label always travels with its
        // icon and sector.
        x = Math.cos(degreeToRadian(60 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(60 + changeAngle)) * iconRadius + radius;
        canvas.drawText("附近商铺", (int) (x - txtWidthOffset), (int) (y + txtHeightOffest), paint);
        x = Math.cos(degreeToRadian(120 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(120 + changeAngle)) * iconRadius + radius;

        canvas.drawText("随便看看", (int) (x - txtWidthOffset), (int) (y + txtHeightOffest), paint);

        x = Math.cos(degreeToRadian(180 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(180 + changeAngle)) * iconRadius + radius;
        canvas.drawText("精彩生活", (int) (x - txtWidthOffset), (int) (y + txtHeightOffest), paint);

        x = Math.cos(degreeToRadian(240 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(240 + changeAngle)) * iconRadius + radius;
        canvas.drawText("快跑", (int) (x - txtWidthOffset4), (int) (y + txtHeightOffest), paint);

        x = Math.cos(degreeToRadian(300 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(300 + changeAngle)) * iconRadius + radius;
        canvas.drawText("异地购物", (int) (x - txtWidthOffset), (int) (y + txtHeightOffest), paint);

        x = Math.cos(degreeToRadian(0 + changeAngle)) * iconRadius + radius;
        y = Math.sin(degreeToRadian(0 + changeAngle)) * iconRadius + radius;
        canvas.drawText("同城购物", (int) (x - txtWidthOffset), (int) (y + txtHeightOffest), paint);


        // Drawn last, so the ring covers the inner tips of all six sectors.
        paint.setColor(getResources().getColor(R.color.p1_ring));
        canvas.drawCircle(radius, radius, getResources().getDimension(R.dimen.px120), paint);


    }

    private double downTime = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Time and point of touch-down. pointDown is overwritten on each move, so on
                // release it holds the last move point rather than the first touch.
                downTime = System.currentTimeMillis();
                pointDown.set((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                pointMove.set((int) event.getX(), (int) event.getY());
                // Law of cosines on the triangle of centre, previous point and current point. b is
                // opposite the centre, so the cosine of the angle at the centre is
                // (a²+c²−b²)/(2ac).
                double a = distance4PointF(pointCenter, pointDown);
                double b = distance4PointF(pointDown, pointMove);
                double c = distance4PointF(pointCenter, pointMove);


                double cosb = (a * a + c * c - b * b) / (2 * a * c);
                // Rounding can push the cosine just above 1, and a point on the centre gives 0/0;
                // acos would then return NaN and spoil moveAngle.
                if (cosb >= 1 || Double.isNaN(cosb)) {
                    cosb = 1;
                }

                // acos only yields 0 to 180 degrees; the turning direction comes from the cross
                // product below.
                double radian = Math.acos(cosb);
                //角b
                float newDegree = (float) radianToDegree(radian);

                //叉乘结果


                PointF centerToProMove = new PointF(pointDown.x - pointCenter.x, pointDown.y - pointCenter.y);
                PointF centerToCurMove = new PointF(pointMove.x - pointCenter.x, pointMove.y - pointCenter.y);
                // This is the z part of the cross product of the two centre vectors. With y
                // pointing down, a positive value means the finger went clockwise on screen, the
                // way canvas angles grow. Example: moving from (100, 0) to (0, 100) relative to
                // the centre gives 10000, so moveAngle rises by 90 and the wheel follows the
                // finger.
                float result = centerToProMove.x * centerToCurMove.y - centerToProMove.y * centerToCurMove.x;

                if (result < 0) {//逆时针
                    newDegree = -newDegree;
                }
                moveAngle += newDegree;
                invalidate();
                // Each move measures only the step since the last event, so moveAngle follows the
                // finger even over several full turns.
                pointDown.set(pointMove);
                break;

            case MotionEvent.ACTION_UP:
                // Snaps to the nearest multiple of 60 using the signed remainder, with (int)
                // truncating toward zero. 75 gives remainder 15 and index 1, so 60. 100 gives 40
                // and index (int)2.67 = 2, so 120. -100 gives -40 and index (int)-2.67 = -2, so
                // -120. A remainder of exactly -30 matches no branch and the angle is kept.
                float fMode = moveAngle % 60;
                //滑动特定范围内自动旋转到某个位置
                if (fMode > -30 && fMode < 30) {//位于特定角度范围，；
                    int iIndex = (int) (moveAngle % 360 / 60);
                    moveAngle = iIndex * 60;
                } else if (fMode >= 30) {
                    int iIndex = (int) (moveAngle % 360 / 60 + 1);
                    moveAngle = iIndex * 60;
                } else if (fMode < -30) {

                    int iIndex = (int) (moveAngle % 360 / 60 - 1);
                    moveAngle = iIndex * 60;
                }
                // Brings the snapped angle into 0..360: -120 becomes 240, while 350 snaps to 360
                // and stays 360.
                if (moveAngle < 0) {
                    moveAngle += 360;
                }

                invalidate();

                DataStore.put("p0_angel", moveAngle);

                double now = System.currentTimeMillis();
                // Under 250 ms counts as a tap, whatever distance the finger travelled; the wheel
                // has already been snapped above.
                if (now - downTime < 250) {
                    if (callBack != null) {

                        int selectPosition = 1;

                        // Same law-of-cosines and cross-product method as for moves, now between
                        // the tap point and pointRight to the right of the centre. The opposite
                        // sign test makes clickAngle grow clockwise from three o'clock, like
                        // canvas angles, so a tap straight below the centre gives 90.
                        double a1 = distance4PointF(pointCenter, pointDown);
                        double b1 = distance4PointF(pointDown, pointRight);
                        double c1 = distance4PointF(pointCenter, pointRight);
                        double cosb1 = (a1 * a1 + c1 * c1 - b1 * b1) / (2 * a1 * c1);
                        // A tap exactly on the centre makes a1 zero and cosb1 NaN, which this cap
                        // lets through. Every range test below then fails and the raw position
                        // stays 1.
                        if (cosb1 >= 1) {
                            cosb1 = 1;
                        }
                        float clickAngle = (float) radianToDegree(Math.acos(cosb1));
                        PointF centerToProMove1 = new PointF(pointDown.x - pointCenter.x, pointDown.y - pointCenter.y);
                        PointF centerToCurMove1 = new PointF(pointRight.x - pointCenter.x, pointRight.y - pointCenter.y);
                        float result1 = centerToProMove1.x * centerToCurMove1.y - centerToProMove1.y * centerToCurMove1.x;
                        if (result1 > 0) {//逆时针

                            clickAngle = -clickAngle;

                        }

                        if (clickAngle < 0) {
                            clickAngle = 360 + clickAngle;
                        }

                        // Gives the raw sector under the finger in the unrotated layout: 0 around
                        // 0 degrees, 1 around 60, and so on to 5 around 300, matching bitmap6,
                        // then bitmap1 to bitmap5. Exact boundaries such as 90 match no range and
                        // leave the initial 1.
                        if (clickAngle < 30 || clickAngle > 330) {
                            selectPosition = 0;
                        } else if (clickAngle > 30 && clickAngle < 90) {
                            selectPosition = 1;
                        } else if (clickAngle > 90 && clickAngle < 150) {
                            selectPosition = 2;
                        } else if (clickAngle > 150 && clickAngle < 210) {
                            selectPosition = 3;

                        } else if (clickAngle > 210 && clickAngle < 270) {
                            selectPosition = 4;

                        } else if (clickAngle > 270 && clickAngle < 330) {
                            selectPosition = 5;

                        }
                        // Removes the snapped rotation; moveAngle is a multiple of 60 in 0..360
                        // here. Example: moveAngle 120 and a tap at 45 degrees give (6 − 2 + 1) %
                        // 6 = 5. That is the sector of bitmap5, which the rotation moved from 300
                        // to 60.
                        selectPosition = (int) ((6 - (moveAngle / 60) + selectPosition) % 6);
                        callBack.clickItem(selectPosition);
                    }

                }


                break;
        }


        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 计算两点之间的距离；
     */
    private float distance4PointF(PointF pf1, PointF pf2) {
        float disX = pf2.x - pf1.x;
        float disY = pf2.y - pf1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    public static double radianToDegree(double radian) {
        return radian * 180.0 / Math.PI;
    }

    public static double degreeToRadian(double degree) {
        return degree * Math.PI / 180.0;
    }

    /**
     * Recycles the six icons. Drawing a recycled bitmap throws, so call it only once the view will
     * not draw again.
     */
    public void recyle() {
        bitmap1.recycle();
        bitmap2.recycle();
        bitmap3.recycle();
        bitmap4.recycle();
        bitmap5.recycle();
        bitmap6.recycle();
    }

}
