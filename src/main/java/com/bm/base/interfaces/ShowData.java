/*
 * Callback that receives a loaded result of type T so it can be displayed.
 */
package com.bm.base.interfaces;

public interface ShowData<T> {

    public void showData(T data);
}
