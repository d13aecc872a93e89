/*
 * Lists provinces, each row showing a province name over a grid of its cities, and returns the
 * city the user taps to the hosting P3CityActivity. On the first bind of a province, its cities
 * are fetched through HttpUtil.city and stored on the province. Two provinces get fixed extra
 * names appended. The grid's height is set to hold rows of four cells. A tap saves the city with
 * setRemoteArea, passes it to checkHistory, puts it in the "city" extra with RESULT_OK and
 * finishes the activity. The context must therefore be that activity.
 */
package com.lanrerix.zuozhuanwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.activity.P3CityActivity;
import com.lanrerix.zuozhuanwan.bean.P3_City;
import com.lanrerix.zuozhuanwan.bean.P3_CityBean;
import com.lanrerix.zuozhuanwan.bean.P3_Province;
import com.lanrerix.zuozhuanwan.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class P3CityAdapter extends BaseAdapter {

	private Context context;
	private List<P3_Province> list = new ArrayList<P3_Province>();

	/**
	 * Extra city names appended to the fetched list for the province that the matching switch case
	 * picks.
	 */
	private String[] hlj = {"肇东市", "尚志市", "集贤县", "宝清县"};
	private String[] jl = {"长白朝鲜族自治县","舒兰市","龙井市","汪清县","蛟河市","磐石市","公主岭市"};
	/**
	 * Pixel sizes read once from dimension resources. itemHeight is the height of one grid row.
	 */
	private int itemHeight, margin;
	/**
	 * Passed to each row's item adapter when the row is created. setCity affects only rows created
	 * after the call.
	 */
	private String city;
	
	public P3CityAdapter(Context context, String city){
		this.context = context;
		itemHeight = (int) context.getResources().getDimension(R.dimen.px90);
		margin = (int) context.getResources().getDimension(R.dimen.px16);
		this.city = city;
	}
	
	/**
	 * Null is ignored. The list is kept by reference, so the caller's later changes to it show up
	 * here.
	 */
	public void setList(List<P3_Province> list){
		if(list != null){
			this.list = list;
			notifyDataSetChanged();
		}
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public P3_Province getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hol = null;
		if(convertView == null){
			hol = new Holder();
			// The holder inflates its own view and connects the grid to its item adapter during
			// construction.
			convertView = hol.view;
			convertView.setTag(hol);
		} else {
			hol = (Holder) convertView.getTag();
		}
		final P3_Province obj = getItem(position);
		final P3CityItemAdapter adapter = hol.adapter;
		final GridView gridView = hol.gridView;
		hol.txt.setText(obj.getPname());
		// Marks which province this grid shows right now. The fetch callback compares against it
		// before filling the grid.
		gridView.setTag(obj);
		// The listener is replaced on each bind and captures this row's item adapter, so a tapped
		// position maps to the cities the grid shows.
		hol.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				P3CityActivity activity = (P3CityActivity) context;
				String city = adapter.getItem(position).getCname();
				activity.getApp().setRemoteArea(city);
				activity.checkHistory(city);
				Intent intent = new Intent();
				intent.putExtra("city", city);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		// Cities are fetched once per province; until the response arrives a recycled row still
		// shows the previous province's grid, and a late response fills only the row that still
		// shows this province.
		if(!obj.isLoaded()){
			HttpUtil.city(obj.getProvinceid(), new ShowData<P3_CityBean>() {

				@Override
				public void showData(P3_CityBean tempData) {
					// On failure isLoaded stays false, so the next bind of this province fetches
					// again.
					if(tempData.isSuccess()){
						obj.setIsLoaded(true);
						List<P3_City> citys = tempData.getData();
						switch (obj.getPname()) {
						case "黑龙江省":
							for(String s : hlj){
								P3_City city = new P3_City();
								city.setCname(s);
								citys.add(city);
							}
							break;
						case "吉林省":
							for(String s : jl){
								P3_City city = new P3_City();
								city.setCname(s);
								citys.add(city);
							}
							break;
						default:
							break;
						}
						// The full list, extras included, is stored on the province, but later
						// binds take their cities from getFilterCitys.
						obj.setCitys(citys);
						// A row reused for another province meanwhile keeps it; this one fills its
						// grid when it binds again.
						if(gridView.getTag() != obj){
							return;
						}
						adapter.setList(citys);
						// Rows are size / 4 rounded up. For example, 9 cities give 2 + 1 = 3 rows,
						// so the height is 3 × itemHeight, while 8 cities give exactly 2 rows.
						// With no cities the height is 0.
						int line;
						if(citys.size() % 4 == 0){
							line = citys.size() / 4;
						} else {
							line = citys.size() / 4 + 1;
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, line
										* itemHeight);
						// Margins go on the left, top and right. The bottom margin is 0.
						params.setMargins(margin, margin, margin, 0);
						gridView.setLayoutParams(params);
					}
				}
			});
		} else {
			// Once loaded, the grid shows getFilterCitys, and its height is worked out from that
			// list's size the same way.
			adapter.setList(obj.getFilterCitys());
			int line;
			int size = obj.getFilterCitys().size();
			if(size % 4 == 0){
				line = size / 4;
			} else {
				line = size / 4 + 1;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, line
							* itemHeight);
			params.setMargins(margin, margin, margin, 0);
			gridView.setLayoutParams(params);
		}
		
		return convertView;
	}
	
	/**
	 * Created once per inflated row. Its field initialisers build the view, find the name and
	 * grid, and make a city adapter with the current city.
	 */
	private class Holder{
		View view = View.inflate(context, R.layout.adapter_p3province, null);
		TextView txt = (TextView) view.findViewById(R.id.adapter_p3city_province);
		GridView gridView = (GridView) view.findViewById(R.id.adapter_p3city_gridview);
		P3CityItemAdapter adapter = new P3CityItemAdapter(context, city);
		public Holder(){
			gridView.setAdapter(adapter);
		}
	}

}
