/*
 * Binds one data item to a reused row view at the given list position.
 */
package com.bm.base.interfaces;

import android.view.View;

public interface ShowDataView<T> {

    public void showDataView(View convertView,T data,int position);
}
