/*
 * Stand-in for the custom list library's adapter base (com.custom.vg.list), the type
 * CustomListView.setAdapter takes; adapter/P9PopAdapter extends it. It is a plain BaseAdapter:
 * the subclass gives getCount/getItem/getItemId/getView, and notifyDataSetChanged() makes the
 * CustomListView build its item views again.
 */
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
