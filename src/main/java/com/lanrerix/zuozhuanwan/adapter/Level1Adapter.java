/*
 * Drives a one-level category menu of AllKind names in which one row is marked as selected. The
 * selected row gets a white background and the others light grey. setSelectedItem stores the
 * position and redraws, and getSelectedID lets the caller read it back.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.AllKind;

import java.util.ArrayList;
import java.util.List;

public class Level1Adapter extends BaseAdapter {

    /**
     * Starts at 0, so the first row is highlighted before any click; setList does not reset it, so
     * a shorter new list can leave no row highlighted.
     */
    private int selectedID = 0;
    private List<AllKind> list = new ArrayList<AllKind>();
    private Context context;

    public Level1Adapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list object itself; null is ignored, while an empty list is accepted.
     */
    public void setList(List<AllKind> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void setSelectedItem(int position) {
        selectedID = position;
        notifyDataSetChanged();
    }

    public int getSelectedID() {
        return selectedID;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AllKind getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt;
        if (convertView == null) {
            // The row layout's root is the TextView itself, so it also serves as its own tag.
            txt = (TextView) View.inflate(context, R.layout.adapter_level1, null);
            convertView = txt;
            convertView.setTag(txt);
        } else {
            txt = (TextView) convertView.getTag();
        }
        // Both branches set a colour because a recycled row may carry the other state.
        if (position == selectedID) {
            txt.setBackgroundColor(Color.WHITE);
        } else {
            txt.setBackgroundColor(Color.rgb(243, 244, 246));
        }
        txt.setText(list.get(position).getAkname());
        return convertView;
    }
}
