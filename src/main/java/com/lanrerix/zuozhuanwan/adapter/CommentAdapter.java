/*
 * Feeds a ListView with comment rows, each showing a star rating, the user name with its creation
 * time, and the comment text. Batches are appended through addList, which advances page only when
 * a non-empty batch arrives. getView asks the load-more callback for the next batch whenever the
 * last row is drawn.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.Comment;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<Comment> list = new ArrayList<Comment>();

    /**
     * Next page to request: starts at 1 and goes up by one for each non-empty batch added; clear
     * leaves it as it is.
     */
    public int page = 1; // 页数
    private Context context;
    private InterfaceUtil.LoadMoreCallBack callBack;

    public CommentAdapter(Context context, InterfaceUtil.LoadMoreCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Null or empty batches change nothing, so page only advances when data actually came back.
     */
    public void addList(List<Comment> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            page++;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Comment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the row layout and looks up its views once per new row; getView keeps it in the
     * row's tag so recycled rows skip the lookups.
     */
    private class Holder {
        View view = View.inflate(context, R.layout.adapter_comment, null);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.adapter_comment_rating);
        TextView nameAndTime = (TextView) view.findViewById(R.id.adapter_comment_name_time);
        TextView comment = (TextView) view.findViewById(R.id.adapter_comment_txt_comment);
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
        // Drawing the last row (index size - 1) asks the caller for more, passing type 0; the
        // position > 0 guard means a list with a single row never triggers it.
        if (position > 0) {
            if (position == list.size() - 1) {
                callBack.loadMore(0);
            }
        }
        Comment obj = list.get(position);
        hol.ratingBar.setRating(obj.getOscore());
        // Name and time are joined by three spaces into one text.
        hol.nameAndTime.setText(obj.getUname() + "   " + obj.getCreatetime());
        hol.comment.setText(obj.getRcontext());
        return convertView;
    }
}
