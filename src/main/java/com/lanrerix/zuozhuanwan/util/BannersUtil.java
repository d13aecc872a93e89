/*
 * Runs a looping image carousel on a ViewPager, with a row of RadioButton dots as indicators.
 * start hands in the banners, and getBanners builds one ImageView and one dot per banner. When
 * there are two or more banners, it also adds a copy of the first image at the end so the pager
 * can wrap. autoScrollBanners starts a Timer that moves one page on the UI thread every
 * BANNERS_INTERVALUE unless a finger is down, and destory stops it. The touch and page listeners
 * share isTouching, nowX and the banners list to keep the loop and the dots in step.
 */
package com.lanrerix.zuozhuanwan.util;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.BannersAdapter;
import com.lanrerix.zuozhuanwan.bean.Banner;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil.BannersCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannersUtil {
	private Activity activity;
	private ViewPager bannersViewPager;
	private BannersAdapter adapter;
	private RadioGroup group;
	/**
	 * 0 means no start X has been recorded yet. ACTION_UP resets it to 0, and ACTION_MOVE then
	 * takes the first move position as the start.
	 */
	private float nowX;//大广告页面滑动
	private Timer timer;
	private TimerTask timerTask;
	private List<RadioButton> radioButtons = new ArrayList<RadioButton>();//大广告指示图片集合
	private List<ImageView> banners = new ArrayList<ImageView>();
	private List<Banner> data = new ArrayList<Banner>();
	private BannersCallBack callBack;
	/**
	 * The touch listener sets this, and the timer task reads it. Both run on the UI thread.
	 */
	private boolean isTouching = false;
	
	/**
	 * 构造函数
	 */
	public BannersUtil(Activity activity, ViewPager bannersViewPager, RadioGroup group) {
		this.activity = activity;
		this.bannersViewPager = bannersViewPager;
		this.group = group;
		
		adapter = new BannersAdapter();
		bannersViewPager.setAdapter(adapter);
	}
	
	/**
	 * Same as the constructor above, but it also stores a click callback. Without a callback,
	 * listenClickBanners attaches no click listeners.
	 */
	public BannersUtil(Activity activity, ViewPager bannersViewPager, RadioGroup group, BannersCallBack callBack) {
		this.activity = activity;
		this.bannersViewPager = bannersViewPager;
		this.group = group;
		
		adapter = new BannersAdapter();
		bannersViewPager.setAdapter(adapter);
		
		this.callBack = callBack;
	}
	
	/**
	 * 开始执行广告
	 */
	public void start(List<Banner> data){
		// A null list is ignored and the previous data is kept; a new list replaces the previous
		// views and dots.
		if(data != null){
			// A new list clears the old views, dots and indicator children before rebuilding, so
			// calling start again does not double them.
			this.data = data;
			banners.clear();
			radioButtons.clear();
			group.removeAllViews();
			getBanners();
		}
	}
	
	public int getDataSize(){
		return data.size();
	}

	/**
	 * With 3 banners, this builds 4 pages, [b0, b1, b2, copy of b0], and 3 dots. With 1 banner
	 * there is no copy, and with 0 banners nothing is built beyond handing an empty list to the
	 * adapter.
	 */
	private void getBanners(){
		if(data != null){
			for (int i = 0; i < data.size(); i++) {
				//先生成图片
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				banners.add(imageView);
				ImageLoader.getInstance().displayImage(data.get(i).getBannerurl(), imageView);
				//再生成对应的点
				RadioButton radioButton = new RadioButton(activity);
				int small = (int) activity.getResources().getDimension(R.dimen.px18);
				int space = (int) activity.getResources().getDimension(R.dimen.px18);
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Each dot, the first included, gets a left margin of px18.
				layoutParams.setMargins(space, 0, 0, 0);
				radioButton.setLayoutParams(layoutParams);
				radioButton.setButtonDrawable(0);  //去掉圆点，改成图片
				radioButton.setPadding(0, 0, 0, 0);
				radioButton.setButtonDrawable(R.drawable.indicator);
				group.addView(radioButton);
				radioButtons.add(radioButton);
			}
			if (data.size() > 1) {
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				banners.add(imageView);
				ImageLoader.getInstance().displayImage(data.get(0).getBannerurl(), imageView);
			}
			// Dot 0 starts checked, and it is read only when at least one dot exists.
			if (data.size() > 0) {
				radioButtons.get(0).setChecked(true);
			}
			
			adapter.setList(banners);
			
			// Called on every start, so the pager's touch and page listeners are replaced each
			// time. Click listeners go on the newly built views.
			listenBanners();
			listenClickBanners();
		}
	}
	
	//横幅广告自动切换
	public void autoScrollBanners(){
		// A second call while a timer exists does nothing. After destory sets timer to null, a new
		// timer can be started.
		if(timer == null){

			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// The TimerTask runs on the Timer's own thread, so the page change is posted
					// to the UI thread, where ViewPager must be changed.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(!isTouching){//如果不是在触屏时，则允许切换
								changeNextBanner();
							}
						}
					});
				}
			};
			timer.schedule(timerTask, App.BANNERS_INTERVALUE, App.BANNERS_INTERVALUE);
		}
	}
	
	/**
	 * 销毁计时器
	 */
	public void destory(){
		try {
			if(timerTask != null){
				timerTask.cancel();
			}
		} catch (Exception e) {
		}
		try {
			if(timer != null){
				timer.cancel();
			}
		} catch (Exception e) {
		}
		timerTask = null;
		timer = null;
	}
	
	//切换为下一张广告
	private void changeNextBanner() {
		// With 4 pages, on page 3 (the copy of b0) it jumps without animation to page 0, which
		// shows the same image, then animates to page 1. With one banner or none, it does nothing.
		if(data.size()>1){
			int position = bannersViewPager.getCurrentItem();
			if (position == adapter.getCount() - 1) {
				bannersViewPager.setCurrentItem(0, false);
				position = 0 + 1;
			}else {
				position += 1;
			}
			bannersViewPager.setCurrentItem(position);
		}
	}

	
	/**
	 * 监听指示图片切换,
	 * 监听广告图片换页效果
	 */
	private void listenBanners() {
		
		bannersViewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent me) {
				switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN: //如果手指停留在屏幕上，则停止计时器的计时
					isTouching = true;
					nowX = me.getX();
					break;
					
				case MotionEvent.ACTION_UP: //当手指离开屏幕，无论是切换广告还是停留在同一广告，记时器都重新计时
					nowX = 0;//每次手指离开屏幕，都重置nowX的初始值
					isTouching = false;
					break;
					
				case MotionEvent.ACTION_MOVE: //手指在移动
					if (nowX == 0) {//如果未获取过nowX的值，则重新获取一次nowX的值
						nowX = me.getX();
					}
					// On the last page, a leftward move (negative moveX) jumps silently to page 0,
					// which shows the same image, so the swipe goes on to page 1.
					if (bannersViewPager.getCurrentItem() == banners.size() - 1) {//如果现在是最后一张图片
						float moveX = me.getX() - nowX;
						if (moveX < 0) {
							bannersViewPager.setCurrentItem(0, false);
						}
					}else if (bannersViewPager.getCurrentItem() == 0) {//如果现在是第一张图片
						float moveX = me.getX() - nowX;
						if (moveX > 0) {
							bannersViewPager.setCurrentItem(banners.size() - 1, false);
						}
					}
					break;
					
				default:
					break;
				}
				// Returning false leaves the event to the ViewPager, so the normal swipe still
				// happens after these jumps.
				return false;
			}
		});
		
		bannersViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// arg0 is the leftmost page in view. Pages before the last check their own dot,
				// and the last page checks dot 0. With 4 pages, page 3 (the copy) checks dot 0.
				// With a single banner, page 0 is also the last and checks dot 0.
				if (radioButtons.size() > 0) {
					if (arg0 < adapter.getCount() - 1) {
						radioButtons.get(arg0).setChecked(true);
					}else {
						radioButtons.get(0).setChecked(true);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	private void listenClickBanners() {
		if(callBack != null){
			for (int i = 0; i < banners.size(); i++) {
				// The id is the banner index, so the duplicate last page reports 0 and not n.
				final int id = i % data.size();
				banners.get(i).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						callBack.onClickCallBack(id);	
					}
				});
			}
		}
	}
}
