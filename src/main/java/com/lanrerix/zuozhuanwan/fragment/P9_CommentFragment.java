/*
 * Shows a goods item's reviews as a list that grows page by page from the server. createView sets
 * up a CommentAdapter, hands it this fragment as its LoadMoreCallBack, and asks for the first
 * page. loadMore repeats the same request, and each successful page is appended to the adapter.
 * setGoodsId must run before the view is created, because getData reads goodsId each time it sends
 * a request.
 */
package com.lanrerix.zuozhuanwan.fragment;

import android.view.View;
import android.widget.ListView;

import com.bm.base.BaseFragment;
import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.CommentAdapter;
import com.lanrerix.zuozhuanwan.bean.Comment;
import com.lanrerix.zuozhuanwan.bean.CommentBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.view.ListBottomView;

import java.util.List;

public class P9_CommentFragment extends BaseFragment implements InterfaceUtil.LoadMoreCallBack{
	private ListView listView;
	private CommentAdapter adapter;
	private String goodsId;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_p9_comment;
	}

	@Override
	public void createView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.comment_listview);
		
		adapter = new CommentAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		
		getData();
	}
	
	@Override
	public void refreshData(View rootView) {
		
	}
	
	/**
	 * The page number sent is read from adapter.page at call time. This fragment never changes it.
	 * A response whose isSuccess is false adds nothing to the list.
	 */
	private void getData(){
		HttpUtil.getGoodsReview(goodsId, adapter.page+"", getActivity(), new ShowData<CommentBean>() {

			@Override
			public void showData(CommentBean bean) {
				if(bean.isSuccess()){
					showCommentData(bean.getData());
				}
			}
		});
	}
	
	private void showCommentData(List<Comment> data){
		adapter.addList(data);
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	@Override
	public void loadMore(int type) {
		getData();
	}

	@Override
	public void addEndView() {
		listView.addFooterView(new ListBottomView(getActivity()));
	}
}
