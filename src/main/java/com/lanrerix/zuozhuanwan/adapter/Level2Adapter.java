/*
 * Shows each second-level kind as a row with its name and a grid of third-level kinds. The grid's
 * kinds are fetched with HttpUtil.kindsThree the first time a row binds a kind that is not cached,
 * then stored in level3 by kind id. They are shown only if the row still displays that kind.
 * Tapping a grid cell starts P8Activity with the chosen kind's id under the extra level3.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.activity.P8Activity;
import com.lanrerix.zuozhuanwan.bean.AllKind;
import com.lanrerix.zuozhuanwan.bean.AllKindBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类页的二级分类：每行一个二级分类和它的三级分类表格（第一次显示时加载），点三级分类进入商品列表
 */
public class Level2Adapter extends BaseAdapter {
	private static final int COLUMNS = 3;

	private Context context;
	private List<AllKind> list = new ArrayList<AllKind>();
	/**
	 * Third-level kinds by second-level id, kept once loaded.
	 */
	private Map<String, List<AllKind>> level3 = new HashMap<String, List<AllKind>>();
	/**
	 * Height of one grid line, read once from the px180 dimension resource.
	 */
	private int itemHeight;

	public Level2Adapter(Context context) {
		this.context = context;
		itemHeight = (int) context.getResources().getDimension(R.dimen.px180);
	}

	public void setList(List<AllKind> list) {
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
	public AllKind getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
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
		final AllKind obj = getItem(position);
		// A final copy so the listeners can reach the holder; they act on whatever that row shows
		// when they run.
		final Holder holder = hol;
		// kindId is recorded before any request starts, so a late reply can tell whether the row
		// has been rebound to another kind.
		hol.kindId = obj.getAllkindid();
		hol.txt.setText(obj.getAkname());
		// A new listener replaces the old one on every bind. It reads the holder's grid adapter at
		// click time, so it opens the kind that the cell shows at that moment.
		hol.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				context.startActivity(new Intent(context, P8Activity.class)
						.putExtra("level3", holder.adapter.getItem(position).getAllkindid()));
			}
		});
		List<AllKind> kinds = level3.get(obj.getAllkindid());
		if (kinds == null) {
			// An empty list clears the kinds left from the row's previous kind and collapses the
			// grid: 0 kinds give (0 + 2) / 3 = 0 lines.
			showLevel3(hol, new ArrayList<AllKind>());
			// Each bind of a kind that is not yet cached starts a request, even when an earlier
			// request for it is still pending.
			HttpUtil.kindsThree(obj.getAllkindid(), new ShowData<AllKindBean>() {

				@Override
				public void showData(AllKindBean bean) {
					// Kept only on success, so a failed request is tried again the next time the
					// row binds.
					if (bean.isSuccess() && bean.getData() != null) {
						level3.put(obj.getAllkindid(), bean.getData());
						// The row may show another kind by now.
						if (obj.getAllkindid().equals(holder.kindId)) {
							showLevel3(holder, bean.getData());
						}
					}
				}
			});
		} else {
			showLevel3(hol, kinds);
		}
		return convertView;
	}

	private void showLevel3(Holder hol, List<AllKind> kinds) {
		hol.adapter.setList(kinds);
		// The grid sits in a list row, so its height is set by hand: 3 kinds a line.
		int line = (kinds.size() + COLUMNS - 1) / COLUMNS;
		hol.gridView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, line * itemHeight));
	}

	private class Holder {
		/**
		 * Field initialisers run in order, so view is inflated before txt and gridView are looked
		 * up inside it.
		 */
		View view = View.inflate(context, R.layout.adapter_level2, null);
		TextView txt = (TextView) view.findViewById(R.id.adapter_level2_name);
		GridView gridView = (GridView) view.findViewById(R.id.adapter_level2_gridview);
		Level3Adapter adapter = new Level3Adapter();
		/** 这一行当前显示的二级分类 id */
		String kindId;

		/**
		 * Each row gets its own Level3Adapter, attached once here and refilled through showLevel3.
		 */
		public Holder() {
			gridView.setNumColumns(COLUMNS);
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * 三级分类：图片和名称
	 */
	private class Level3Adapter extends BaseAdapter {
		private List<AllKind> kinds = new ArrayList<AllKind>();

		public void setList(List<AllKind> kinds) {
			this.kinds = kinds;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return kinds.size();
		}

		@Override
		public AllKind getItem(int position) {
			return kinds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.adapter_kind_grid, null);
			}
			AllKind obj = kinds.get(position);
			((TextView) convertView.findViewById(R.id.kind_grid_name)).setText(obj.getAkname());
			// ImageLoader must already be initialised, which HttpConnect.init does.
			ImageLoader.getInstance().displayImage(obj.getAllkindpic(),
					(ImageView) convertView.findViewById(R.id.kind_grid_img));
			return convertView;
		}
	}
}
