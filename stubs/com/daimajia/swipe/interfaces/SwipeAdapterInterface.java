/*
 * Stand-in for the swipe library's SwipeAdapterInterface (com.daimajia.swipe.interfaces),
 * implemented by GoodsKeepAdapter, P15_Adapter and StoreKeepAdapter: SwipeItemAdapterMangerImpl
 * asks it for the id of the SwipeLayout inside each row.
 */
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

	int getSwipeLayoutResourceId(int position);
}
