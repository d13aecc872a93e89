package com.lanrerix.zuozhuanwan.fragment;

import android.view.View;

import com.bm.base.BaseFragment;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.GoodsHtml;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.view.P9WebView;

/**
 * Shows the goods' image-and-text description, an HTML page from the server, in a P9WebView.
 */
public class P9_ImgInfoFragment extends BaseFragment {
	private P9WebView webView;
	/**
	 * This is read once, in createView, so calling setGoodsId afterwards does not reload the page.
	 */
	private String goodsid;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_p9_imginfo;
	}

	@Override
	public void createView(View rootView) {
		webView = (P9WebView) rootView.findViewById(R.id.imginfo_webview);

		// goodsid must be set before createView runs, since it is read only here.
		HttpUtil.goodsHtml(goodsid, getActivity(), new ShowData<GoodsHtml>() {

			@Override
			public void showData(GoodsHtml bean) {
				// An unsuccessful or empty reply leaves the page blank.
				if (bean.isSuccess() && bean.getData() != null) {
					// Relative image paths in the HTML resolve against the server.
					webView.loadDataWithBaseURL(HttpUtil.IP, bean.getData(), "text/html", "utf-8", null);
				}
			}
		});
	}

	/**
	 * This is left empty, so the description loads only once for each createView.
	 */
	@Override
	public void refreshData(View rootView) {

	}

	/**
	 * Call this right after creating the fragment and before it is shown.
	 */
	public void setGoodsId(String goodsid) {
		this.goodsid = goodsid;
	}
}
