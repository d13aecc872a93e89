/*
 * Stand-in for the custom list library's OnItemClickListener (com.custom.vg.list): the tap
 * callback of CustomListView, implemented in view/PopGoodsDetail. CustomListView is not an
 * AdapterView, so parent is always null.
 */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {

	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
