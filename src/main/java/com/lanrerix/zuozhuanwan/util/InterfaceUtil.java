package com.lanrerix.zuozhuanwan.util;

/**
 * Callback interfaces shared between screens, adapters and utilities.
 */
public class InterfaceUtil {

	/**
	 * 主页内容滑动监听接口
	 */
	public interface ScrollCallBack {
		public void showLabelView(boolean show);
		public int getCurrentBotTop();
	}

	/**
	 * 弹框的监听接口
	 */
	public interface DialogCallBack {
		public void clickSureBtn();
	}
	
	/**
	 * 弹框的监听接口
	 */
	public interface DialogCancelCallBack {
		public void clickSureBtn();
		public void clickCancelBtn();
	}
	
	/**
	 * 刷新调用的接口
	 */
	public interface RefreshCallBack {
		abstract public void refresh();
	}
	
	/**
	 * 上传调用的接口
	 */
	public interface UploadCallBack {
		abstract public void onSuccess();
		abstract public void onFailed(String message);
	}
	
	/**
	 * p9更新购物车信息调用的接口
	 */
	public interface ShopcarCallBack {
		abstract public void updateShopcarInfo(String goodscount, String total);
	}
	
	/**
	 * 上拉加载的[滑到底部]调用的接口
	 */
	public interface LoadMoreCallBack {
		/**
		 * P9_CommentFragment ignores this argument and takes the page from its adapter.
		 */
		abstract public void loadMore(int type);
		
		/**
		 * Called once there is nothing more to load, so the implementer can add a footer to the
		 * list.
		 */
		abstract public void addEndView();
	}
	
	/**
	 * p0主页列表item 的点击监听
	 */
	public interface P0ClickCallBack {
		abstract public void clickItem(int position);
	}
	
	/**
	 * 大广告-点击监听
	 */
	public interface BannersCallBack {
		/**
		 * The id is the banner index; the looping copy reports 0, the banner it copies.
		 */
		public void onClickCallBack(int id);
	}
	
	/**
	 * 主页，左侧栏 - 自定义的menu，排序
	 */
	public interface MenuSortCallBack {
		abstract public void clickMenuSort(String sort);
	}
}
