/*
 * Inflates the head_search_area layout into this bar and keeps handles to its area row, area label
 * and search button. Callers set the area text and receive clicks from the bar or from the area
 * row through one listener.
 */
package com.lanrerix.zuozhuanwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;

public class HeadSearchAreaView extends LinearLayout {
    private Context context;

    public HeadSearchAreaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeadSearchAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HeadSearchAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private LinearLayout layoutArea;
    private ImageView imgArea;
    private TextView txtArea;
    private Button btnSearch;
    private ImageView imgMore;

    /**
     * Attaches the inflated views directly to this LinearLayout (attachToRoot true), so the
     * lookups below search its own children. It must run before setOnClickListener or setArea,
     * which use the fields it fills.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.head_search_area, this, true);
        layoutArea = (LinearLayout) findViewById(R.id.head_area);
        imgArea = (ImageView) findViewById(R.id.head_area_img);
        txtArea = (TextView) findViewById(R.id.head_area_txt);
        btnSearch = (Button) findViewById(R.id.head_search);
    }

    /**
     * The same listener goes on this view and on the area row. Once the row has a listener it
     * handles taps inside itself, so the view passed to the listener tells which one was hit.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        layoutArea.setOnClickListener(l);
    }

    public void setArea(String area) {
        txtArea.setText(area);
    }
}
