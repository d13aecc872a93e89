/*
 * Lists express services by name, each with a call button. Services without a company phone show a
 * disabled button reading 未开通. The rest get an enabled 拨打 button that dials the number straight
 * away with ACTION_CALL.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.OneTouchExpress;

import java.util.ArrayList;
import java.util.List;

public class OneKeyCallAdapter extends BaseAdapter {

    private List<OneTouchExpress> list = new ArrayList<OneTouchExpress>();
    private Context context;

    public OneKeyCallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Uses the given list object directly; null keeps the old list.
     */
    public void setList(List<OneTouchExpress> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OneTouchExpress getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        View view = View.inflate(context, R.layout.adapter_onekeycall, null);
        TextView txt = (TextView) view.findViewById(R.id.adapter_onekeycall_txt);
        Button btn = (Button) view.findViewById(R.id.adapter_onekeycall_btn);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hol;
        if (convertView == null) {
            hol = new Holder();
            convertView = hol.view;
            convertView.setTag(hol);
        } else {
            hol = (Holder) convertView.getTag();
        }
        final OneTouchExpress obj = list.get(position);
        hol.txt.setText(obj.getDname());
        // With an empty or null phone the button is disabled and its listener removed, so a
        // recycled row cannot dial the number of the service it showed before.
        if (TextUtils.isEmpty(obj.getCompany_phone())) {
            hol.btn.setEnabled(false);
            hol.btn.setText("未开通");
            hol.btn.setOnClickListener(null);
        } else {
            // Enabled state and text are set again because the row may have been drawn by the
            // disabled branch last time.
            hol.btn.setEnabled(true);
            hol.btn.setText("拨打");
            hol.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call without going through the dialer and needs the
                    // CALL_PHONE permission; the number is read from the captured item at click
                    // time.
                    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + obj.getCompany_phone())));
                }
            });
        }
        return convertView;
    }
}
