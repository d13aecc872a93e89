/*
 * Fetches a goods item's parameters once, when the view is created, and shows them as a single
 * text block. setGoodsId must be called before createView, because the request reads goodsid then.
 */
package com.lanrerix.zuozhuanwan.fragment;

import android.view.View;
import android.widget.TextView;

import com.bm.base.BaseFragment;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.bean.Goodsparam;
import com.lanrerix.zuozhuanwan.bean.GoodsparamBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;

public class P9_ProptyFragment extends BaseFragment{
	private TextView textView;
	private String goodsid;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_p9_propty;
	}

	@Override
	public void createView(View rootView) {
		textView = (TextView) rootView.findViewById(R.id.propty_info);
		
		HttpUtil.getGoodsParam(goodsid, getActivity(), new ShowData<GoodsparamBean>() {

			@Override
			public void showData(GoodsparamBean bean) {
				// A failed request or null data leaves the text unchanged. For example, (color,
				// red) and (size, L) become "color：red\nsize：L\n", with a full-width colon and a
				// trailing newline.
				if(bean.isSuccess() && bean.getData()!=null){
					StringBuilder builder = new StringBuilder();
					for (Goodsparam obj : bean.getData()) {
						builder.append(obj.getModelname()).append("：").append(obj.getModelval()).append("\n");
					}
					textView.setText(builder.toString());
				}
			}
		});
	}

	@Override
	public void refreshData(View rootView) {
		
	}

	public void setGoodsId(String goodsid) {
		this.goodsid = goodsid;
	}
}
