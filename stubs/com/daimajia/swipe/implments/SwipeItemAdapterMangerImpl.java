/*
 * Stand-in for the swipe library's SwipeItemAdapterMangerImpl (com.daimajia.swipe.implments, the
 * package and class spelt as the library spells them), the swipe state keeper of GoodsKeepAdapter,
 * P15_Adapter and StoreKeepAdapter. It works: it remembers which adapter positions are open,
 * whichever row view shows them, so an open row stays open and a closed one closed as ListView
 * recycles the views. initialize() takes a new row view, updateConvertView() a recycled one; both
 * find the row's SwipeLayout by the id the adapter's getSwipeLayoutResourceId gives and set it
 * open or closed for its position. In Mode.Single (the default) opening a row closes the others.
 */
package com.daimajia.swipe.implments;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SwipeItemAdapterMangerImpl implements SwipeItemMangerInterface {

	private final BaseAdapter adapter;
	private Attributes.Mode mode = Attributes.Mode.Single;
	/** 打开的位置 */
	private final Set<Integer> openPositions = new TreeSet<Integer>();
	/** 当前打开着的 SwipeLayout */
	private final Set<SwipeLayout> shownLayouts = new LinkedHashSet<SwipeLayout>();
	/** 每个行视图里的 SwipeLayout 及它现在显示的位置 */
	private final Map<SwipeLayout, RowListener> rows = new HashMap<SwipeLayout, RowListener>();

	public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
		// No check that the adapter implements SwipeAdapterInterface. The library's constructor
		// throws IllegalArgumentException for such an adapter; here it fails with
		// ClassCastException at the first findLayout.
		this.adapter = adapter;
	}

	public void initialize(View target, int position) {
		SwipeLayout layout = findLayout(target, position);
		RowListener listener = new RowListener();
		layout.setSwipeListener(listener);
		rows.put(layout, listener);
		bind(layout, position);
	}

	public void updateConvertView(View target, int position) {
		bind(findLayout(target, position), position);
	}

	private SwipeLayout findLayout(View target, int position) {
		int id = ((SwipeAdapterInterface) adapter).getSwipeLayoutResourceId(position);
		return (SwipeLayout) target.findViewById(id);
	}

	private void bind(SwipeLayout layout, int position) {
		rows.get(layout).position = position;
		if (openPositions.contains(position)) {
			layout.open();
		} else {
			layout.close();
		}
	}

	/** 按 openPositions 打开或关闭每个行视图 */
	private void refresh() {
		for (Map.Entry<SwipeLayout, RowListener> row : new ArrayList<Map.Entry<SwipeLayout, RowListener>>(rows.entrySet())) {
			if (openPositions.contains(row.getValue().position)) {
				row.getKey().open();
			} else {
				row.getKey().close();
			}
		}
	}

	@Override
	public void openItem(int position) {
		if (mode == Attributes.Mode.Single) {
			openPositions.clear();
		}
		openPositions.add(position);
		refresh();
	}

	@Override
	public void closeItem(int position) {
		openPositions.remove(position);
		refresh();
	}

	@Override
	public void closeAllExcept(SwipeLayout layout) {
		for (SwipeLayout shown : new ArrayList<SwipeLayout>(shownLayouts)) {
			if (shown != layout) {
				shown.close();
			}
		}
		RowListener row = rows.get(layout);
		boolean keep = row != null && openPositions.contains(row.position);
		openPositions.clear();
		if (keep) {
			openPositions.add(row.position);
		}
	}

	@Override
	public void closeAllItems() {
		openPositions.clear();
		refresh();
	}

	@Override
	public List<Integer> getOpenItems() {
		return new ArrayList<Integer>(openPositions);
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		return new ArrayList<SwipeLayout>(shownLayouts);
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		shownLayouts.remove(layout);
	}

	@Override
	public boolean isOpen(int position) {
		return openPositions.contains(position);
	}

	@Override
	public Attributes.Mode getMode() {
		return mode;
	}

	@Override
	public void setMode(Attributes.Mode mode) {
		this.mode = mode;
	}

	/** 行视图拖开/合上时记下它所显示的位置 */
	private class RowListener implements SwipeLayout.SwipeListener {

		int position;

		@Override
		public void onOpen(SwipeLayout layout) {
			if (mode == Attributes.Mode.Single) {
				closeAllExcept(layout);
			}
			openPositions.add(position);
			shownLayouts.add(layout);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			openPositions.remove(position);
			shownLayouts.remove(layout);
		}
	}
}
