/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), the map widget in the layouts
 * of P21Activity (p21_mapview) and OrderLogActivity (orderlog_mapview). It is a plain View that
 * fills its area with one pale map colour and marks the location point its BaiduMap holds (the map
 * is centred on it) with a dot and its coordinates; getMap gives its BaiduMap, and the lifecycle
 * calls have nothing to pause.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	/** 地图底色（占位） */
	private static final int MAP_COLOR = 0xFFE6EFD8;

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(MAP_COLOR);
		MyLocationData point = map.getMyLocationData();
		if (point != null) {
			paint.setColor(Color.RED);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 12, paint);
			paint.setColor(Color.DKGRAY);
			paint.setTextSize(24);
			canvas.drawText(point.latitude + ", " + point.longitude, getWidth() / 2f + 18, getHeight() / 2f + 8, paint);
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
