/*
 * A title bar that inflates the head_normal layout and shows a title text and an optional
 * right-hand image. The two- and three-argument constructors, used when the view comes from XML,
 * first inflate the layout and then apply the HeadView styleable attributes to it. The
 * one-argument constructor keeps the layout's defaults. setTitle later replaces the title text.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;

public class HeadView extends LinearLayout {
    private Context context;

    public HeadView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initXml(attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        initXml(attrs);
    }

    private TextView textViewHead;
    private ImageView imageViewRight;
    //右边图标是否显示；
    private boolean isShowRight = false;

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.head_normal, this, true);
        textViewHead = (TextView) findViewById(R.id.head_title);
        imageViewRight = (ImageView) findViewById(R.id.head_right);
    }


    /**
     * Each attribute is applied only when present, so an omitted one keeps what the layout sets.
     * isShowRight false hides the image as INVISIBLE, which still reserves its space. headRightImg
     * falls back to resource id 0 if it cannot be resolved. The TypedArray is recycled once all
     * three are read.
     */
    private void initXml(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadView);
        if (a.hasValue(R.styleable.HeadView_isShowRight)) {
            isShowRight = a.getBoolean(R.styleable.HeadView_isShowRight, false);
            imageViewRight.setVisibility(isShowRight ? VISIBLE : INVISIBLE);
        }
        if (a.hasValue(R.styleable.HeadView_headRightImg)) {
            imageViewRight.setImageResource(a.getResourceId(R.styleable.HeadView_headRightImg, 0));
        }

        if (a.hasValue(R.styleable.HeadView_headText)) {
            textViewHead.setText(a.getString(R.styleable.HeadView_headText));
        }

        a.recycle();

    }

    public void setTitle(String title) {
        textViewHead.setText(title);
    }
}
