/*
 * Stand-in for the swipe library's SwipeItemMangerInterface (com.daimajia.swipe.interfaces, the
 * name spelt as the library spells it), implemented by GoodsKeepAdapter, P15_Adapter and
 * StoreKeepAdapter, which hand each call to their SwipeItemAdapterMangerImpl.
 */
package com.daimajia.swipe.interfaces;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemMangerInterface {

	void openItem(int position);

	void closeItem(int position);

	void closeAllExcept(SwipeLayout layout);

	void closeAllItems();

	List<Integer> getOpenItems();

	List<SwipeLayout> getOpenLayouts();

	void removeShownLayouts(SwipeLayout layout);

	boolean isOpen(int position);

	Attributes.Mode getMode();

	void setMode(Attributes.Mode mode);
}
