/*
 * Builds a goods detail screen. onCreate wires the views, reads goodsid from the intent, sets up
 * the banner pager and three tab fragments, then calls getData. The callback of that request
 * stores goodsDetail, fills the views in showDetail and only then attaches the purchase listeners
 * in initListener, so those actions never run before the data exists. Adding to the cart and
 * buying share one path: a login check, then the specification popup when the goods has a standard
 * list and nothing is chosen yet, then a request carrying num. The three scroll views report back
 * through showLabelView and getCurrentBotTop to toggle the sticky tab bar.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseFragmentActivity;
import com.lanrerix.zuozhuanwan.bean.Banner;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.DataBean;
import com.lanrerix.zuozhuanwan.bean.GoodsDetail;
import com.lanrerix.zuozhuanwan.bean.GoodsDetailBean;
import com.lanrerix.zuozhuanwan.bean.Label;
import com.lanrerix.zuozhuanwan.fragment.P9_CommentFragment;
import com.lanrerix.zuozhuanwan.fragment.P9_ImgInfoFragment;
import com.lanrerix.zuozhuanwan.fragment.P9_ProptyFragment;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.BannersUtil;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil.BannersCallBack;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil.DialogCallBack;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil.ScrollCallBack;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.CircleImageView;
import com.lanrerix.zuozhuanwan.view.LabelView;
import com.lanrerix.zuozhuanwan.view.P9AllScrollView;
import com.lanrerix.zuozhuanwan.view.P9DownScrollView;
import com.lanrerix.zuozhuanwan.view.P9UpScrollView;
import com.lanrerix.zuozhuanwan.view.PopGoodsDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the banner callback and the scroll callback for its own views, so the scroll views and
 * BannersUtil call back into this activity.
 */
public class P9Activity extends BaseFragmentActivity implements OnClickListener,BannersCallBack, ScrollCallBack {
public BannersUtil util;
private P9AllScrollView scrollView;
private P9UpScrollView upScrollView;
private P9DownScrollView downScrollView;

private LabelView labelViewImginfo,labelViewPropty,labelViewComment,
labelViewImginfoTop,labelViewProptyTop,labelViewCommentTop;
private LabelView labelViewCurrent;
private RelativeLayout layoutPrompt;
private LinearLayout  layoutBot,layoutTop;
private TextView  textViewLabel1,textViewLabel2,textViewLabel3,textViewLabel4,textViewLabel5,
textViewName,textViewCount,textViewPropty;
private ImageView imageViewKeep,imageViewBackTop;
private RelativeLayout upLayout;
/**
 * When true, the store button finishes this screen instead of starting a new store screen.
 */
private boolean isback=false;
/**
 * Purchase quantity sent with cart and buy requests; clickAddDel keeps it at 1 or more.
 */
private int num=1;
/**
 * botTop and promptTop are written on the polling thread in setPrompt and read afterwards on the
 * UI thread; titleHeight and promptHeight come from dimension resources.
 */
private int promptTop,promptHeight,titleHeight,botTop;
private String storeid,goodsid;
private GoodsDetail goodsDetail;
private PopGoodsDetail popGoodsDetail;
private Fragment fragmentImgInfo,fragmentPropty,fragmentComment;
/**
 * Makes the shipping hint in clickAddDel appear at most once per screen instance.
 */
private boolean isFirstAdd=true;
/**
 * Starts empty so connectStore does nothing until showDetail loads the seller's QQ code.
 */
private String qqcode="";
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_p9);
	findViewById(R.id.head_right).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showPopView(v);
			
		}
	});
	textViewLabel1=(TextView) findViewById(R.id.p9_label1);
	textViewLabel2=(TextView) findViewById(R.id.p9_label2);
	textViewLabel3=(TextView) findViewById(R.id.p9_label3);
	textViewLabel4=(TextView) findViewById(R.id.p9_label4);
	textViewLabel5=(TextView) findViewById(R.id.p9_label5);
	textViewName=(TextView) findViewById(R.id.p9_name);
	
	scrollView=(P9AllScrollView) findViewById(R.id.p9_scrollview);
	upScrollView=(P9UpScrollView) findViewById(R.id.p9_upscrollview);
	downScrollView=(P9DownScrollView) findViewById(R.id.p9_downscrollview);
	scrollView.setCallBack(this);
	upScrollView.setCallBack(this);
	downScrollView.setCallBack(this);
	upLayout=(RelativeLayout) findViewById(R.id.p9_uplayout);
	layoutBot=(LinearLayout) findViewById(R.id.p9_bot);
	layoutTop=(LinearLayout) findViewById(R.id.p9_top);
	layoutPrompt=(RelativeLayout) findViewById(R.id.p9_up_prompt);
	imageViewBackTop=(ImageView) findViewById(R.id.p9_back_top);
	imageViewBackTop.setVisibility(View.GONE);
	imageViewKeep=(ImageView) findViewById(R.id.p9_keep);
	
	
	textViewCount=(TextView) findViewById(R.id.p9_goods_num);
	textViewCount.setText(num+"");
	textViewPropty=(TextView) findViewById(R.id.p9_fstandardNames);
	
	ViewPager viewPager=(ViewPager) findViewById(R.id.p9_viewpager);
	// Sets the banner pager height to half the screen width, giving a 2:1 frame; for example, a
	// width of 1080 gives a height of 540.
	viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, App.SCREEN_WIDTH/2));
	RadioGroup radioGroup=(RadioGroup) findViewById(R.id.p9_radiogroup);
	util=new BannersUtil(this, viewPager, radioGroup, this);

		
	isback=getIntent().getBooleanExtra("isback", false);
	goodsid=getIntent().getStringExtra("goodsid");
	// Without a goods id the method stops here after a toast, so the tab labels, fragments and
	// detail request are never set up.
	if(goodsid==null){
		ToolUtil.t(this, "获取信息失败，请稍候再试");
		return;
	}
	labelViewImginfo=(LabelView) findViewById(R.id.p9_label_imginfo);
	labelViewPropty=(LabelView) findViewById(R.id.p9_label_propty);
	labelViewComment=(LabelView) findViewById(R.id.p9_label_comment);
	
	labelViewImginfoTop=(LabelView) findViewById(R.id.p9_label_imginfo_top);
	labelViewProptyTop=(LabelView) findViewById(R.id.p9_label_propty_top);
	labelViewCommentTop=(LabelView) findViewById(R.id.p9_label_comment_top);
	
	labelViewImginfoTop.setOnClickListener(this);
	labelViewProptyTop.setOnClickListener(this);
	labelViewCommentTop.setOnClickListener(this);
	labelViewImginfo.setOnClickListener(this);
	labelViewPropty.setOnClickListener(this);
	labelViewComment.setOnClickListener(this);
	imageViewBackTop.setOnClickListener(this);
	
	
	fragmentImgInfo=new P9_ImgInfoFragment();
	fragmentPropty=new P9_ProptyFragment();
	fragmentComment=new P9_CommentFragment();
	((P9_ImgInfoFragment)fragmentImgInfo).setGoodsId(goodsid);
	((P9_ProptyFragment)fragmentPropty).setGoodsId(goodsid);
	((P9_CommentFragment)fragmentComment).setGoodsId(goodsid);
	
	// Opens on the image info tab; this also sets labelViewCurrent, which later clicks rely on.
	clickLabel(R.id.p9_label_imginfo_top);
	
	getData();
	
}

@Override
protected void onResume() {

	super.onResume();
	
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.p9_goods_del:
		clickAddDel(false);
		break;
	case R.id.p9_goods_add:
		clickAddDel(true);
		break;
	case R.id.p9_fstandardNames:
		showPopPropty(0);
		break;
	case R.id.p9_layout_store:
		clickStore();
		break;
		
	case R.id.p9_keep:
		clickKeep();
		break;
	case R.id.p9_shopcar:
		clickShopcar();
		break;
		
	case R.id.p9_buy:
		clickBuy();
		break;
		
	// The body and sticky copies of each tab map to the same top-label id, so clickLabel only ever
	// deals with the top ids.
	case R.id.p9_label_imginfo_top:
	case R.id.p9_label_imginfo:
		clickLabel(R.id.p9_label_imginfo_top);
		break;
	case R.id.p9_label_propty_top:
	case R.id.p9_label_propty:
		clickLabel(R.id.p9_label_propty_top);
		break;
	case R.id.p9_label_comment_top:
	case R.id.p9_label_comment:
		clickLabel(R.id.p9_label_comment_top);
		break;
	// Both the outer and the upper scroll view are reset so the page returns fully to the start.
	case R.id.p9_back_top:
		scrollView.scrollTo(0, 0);
		upScrollView.scrollTo(0, 0);
		break;
		
	case R.id.p9_qq:
		connectStore("商家QQ："+qqcode);
		break;
		
	}

	
}
private void clickStore(){
	if(isback){
		finish();
	}else {
		startActivity(new Intent(this,P6Activity.class).putExtra("storeid", storeid));
	}
	
}

public void clickShopcar(){
	if(!isLogin()){
		startActivity(new Intent(this, LoginActivity.class));
		return;
	}
	// The click listeners that reach this method are attached only after goodsDetail is loaded.
	// With no specification list the item goes straight to the cart; otherwise a choice already
	// made in the popup is reused, and if there is none the popup opens in cart mode.
	if(goodsDetail.getFstandardlist()==null || goodsDetail.getFstandardlist().size()==0){
		addShopcar();
	}else {
		if(popGoodsDetail!=null && popGoodsDetail.isChooseed()){
			addShopcar();
		}else {
			showPopPropty(App.TYPE_SHOPCAR);
		}
	}
	
}

public void clickBuy(){
	if(!isLogin()){
		startActivity(new Intent(this, LoginActivity.class));
		return;
	}
	if(goodsDetail.getFstandardlist()==null || goodsDetail.getFstandardlist().size()==0){
		startBuy();
	}else {
		if(popGoodsDetail!=null && popGoodsDetail.isChooseed()){
			startBuy();
		}else {
			showPopPropty(App.TYPE_BUY);
		}
	}
}
private void addShopcar(){
	// Empty strings are sent when the popup was never created, which happens when the goods has no
	// specifications.
	String fstandard="",cstandard="";
	if(popGoodsDetail!=null){
		fstandard=popGoodsDetail.getFstandard();
		cstandard=popGoodsDetail.getCstandard();
	} 
	HttpUtil.addShopcar(goodsid, getApp().getUserid(), fstandard , cstandard , ""+num, this, new ShowData<BaseBean>() {

		@Override
		public void showData(BaseBean b) {
			if(b.isSuccess()){
				DialogUtil.showDialog(instance, "去结算", "再逛逛", "已添加购物车", new DialogCallBack() {
					
					@Override
					public void clickSureBtn() {
						// CLEAR_TOP removes the activities above an existing instance of the
						// target so back navigation does not stack copies.
						startActivity(new Intent(instance, P11Activity.class) .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						
					}
				});
			}else {
				ToolUtil.ts(instance, "添加失败");
			}
		}
	});
}
private void showPopPropty(int type){
	// The popup is built once with the goodsDetail present at that moment and then reused, so a
	// choice made earlier is kept between openings; only its type changes.
	if(popGoodsDetail==null){
		popGoodsDetail=new PopGoodsDetail(this, goodsDetail);
	} 
	popGoodsDetail.setType(type);
	// imageViewKeep only provides a window to attach to; the popup itself sits at the bottom
	// centre of the screen.
	popGoodsDetail.showAtLocation(imageViewKeep, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
}
private void startBuy(){
	String fstandard="",cstandard="";
	if(popGoodsDetail!=null){
		fstandard = popGoodsDetail.getFstandard();
		cstandard = popGoodsDetail.getCstandard();
	}
	HttpUtil.quickBuy(getApp().getUserid(), goodsid,""+ num, fstandard , cstandard , this, new ShowData<DataBean>() {
		
		@Override
		public void showData(DataBean b) {
			if(b.isSuccess()){
				// The data string of the response is passed on as the order id of the created
				// order.
				startActivity(new Intent(instance,P14Activity.class).putExtra("orderid", b.getData()));
			}else {
				ToolUtil.ts(instance, "操作失败，请稍候再试");
			}
			
		}
	});
}

/**
 * Banner taps are accepted but do nothing.
 */
@Override
public void onClickCallBack(int position) {
}


private void getData(){
	HttpUtil.goods(goodsid, getApp().getUserid(), this, new ShowData<GoodsDetailBean>() {

		@Override
		public void showData(GoodsDetailBean bean) {
			// On failure or empty data nothing is shown and the purchase listeners stay
			// unattached, so those buttons have no effect.
			if(bean.isSuccess() && bean.getData()!=null){
				goodsDetail=bean.getData();
				
				// The specification row is shown only when there is something to choose;
				// clickShopcar and clickBuy apply the same test.
				if(goodsDetail.getFstandardlist()==null || goodsDetail.getFstandardlist().size()==0){
					textViewPropty.setVisibility(View.GONE);
				}else {
					textViewPropty.setVisibility(View.VISIBLE);
				}
				showDetail(bean.getData());
				initListener();
			}
			
		}
	});
}
private void showDetail(GoodsDetail detail){
	textViewName.setText(detail.getGname());
	((TextView) findViewById(R.id.p9_price)).setText("￥"+detail.getPrice());
	ImageLoader.getInstance().displayImage(detail.getSpicurl(), (CircleImageView) findViewById(R.id.p9_store_img));
	((TextView) findViewById(R.id.p9_integral)).setText("积分:"+detail.getIntegral());
	((TextView) findViewById(R.id.p9_express)).setText("￥"+detail.getFreight());
	textViewPropty.setText(detail.getFstandardNames());
	
	((TextView) findViewById(R.id.p9_code)).setText("商品编号："+detail.getGcode());
	
	((TextView) findViewById(R.id.p9_store_name)).setText(detail.getSname());
	((TextView) findViewById(R.id.p9_store_info)).setText(detail.getSdescription());
	((TextView) findViewById(R.id.p9_haoping_num)).setText("("+detail.getReviewnum()+"人评论)");
	((TextView) findViewById(R.id.p9_haoping_rate)).setText(detail.getPraiserate()+"%");
	// The keep icon's selected state stands for "already kept" and is what clickKeep reads to
	// choose between adding and cancelling.
	imageViewKeep.setSelected(detail.isKeep());
	
	
	if(detail.getLabellist()!=null){
		Label obj;
		// Only the first five labels fill the five label views; any further entries reach the
		// default branch and are ignored.
		for(int i=0;i<detail.getLabellist().size();i++){
			obj=detail.getLabellist().get(i);
			switch (i) {
			case 0:
				textViewLabel1.setVisibility(View.VISIBLE);
				textViewLabel1.setText(obj.getLname());
				break;
			case 1:
				textViewLabel2.setVisibility(View.VISIBLE);
				textViewLabel2.setText(obj.getLname());
				break;
			case 2:
				textViewLabel3.setVisibility(View.VISIBLE);
				textViewLabel3.setText(obj.getLname());
				break;
			case 3:
				textViewLabel4.setVisibility(View.VISIBLE);
				textViewLabel4.setText(obj.getLname());
				break;
			case 4:
				textViewLabel5.setVisibility(View.VISIBLE);
				textViewLabel5.setText(obj.getLname());
				break;

			default:
				break;
			}
		}
	}
	//轮播
	List<Banner> list=new ArrayList<Banner>();
	// Only non-empty banner URLs are added, so the carousel holds between zero and five images in
	// a fixed order.
	if(!TextUtils.isEmpty(detail.getGbannerurlone())){
		list.add(new Banner(0, detail.getGbannerurlone()));
	}
	if(!TextUtils.isEmpty(detail.getGbannerurltwo())){
		list.add(new Banner(0, detail.getGbannerurltwo()));
	}
	if(!TextUtils.isEmpty(detail.getGbannerurlthree())){
		list.add(new Banner(0, detail.getGbannerurlthree()));
	}
	if(!TextUtils.isEmpty(detail.getGbannerurlfour())){
		list.add(new Banner(0, detail.getGbannerurlfour()));
	}
	if(!TextUtils.isEmpty(detail.getGbannerurlfive())){
		list.add(new Banner(0, detail.getGbannerurlfive()));
	}
	
	// Starts the carousel only while it holds no data, so a second detail load does not restart
	// it.
	if(util.getDataSize()==0){
		util.start(list);
	}
	
	storeid=detail.getStoreid()+"";
	qqcode=detail.getQqcode();
	
	//向上滑动提示
	setPrompt();
}
private void initListener(){
	findViewById(R.id.p9_buy).setOnClickListener(this);
	findViewById(R.id.p9_shopcar).setOnClickListener(this);
	findViewById(R.id.p9_layout_store).setOnClickListener(this);
	imageViewKeep.setOnClickListener(this);
	findViewById(R.id.p9_goods_del).setOnClickListener(this);
	findViewById(R.id.p9_goods_add).setOnClickListener(this);
	findViewById(R.id.p9_fstandardNames).setOnClickListener(this);
	findViewById(R.id.p9_qq).setOnClickListener(this);
}
private void clickKeep(){
	if(!isLogin()){
		startActivity(new Intent(this, LoginActivity.class));
		return;
	}
	// The request is chosen from the icon state, and that state changes only after the server
	// reports success.
	if(imageViewKeep.isSelected()){
		HttpUtil.cancelKeepGoods(goodsid, getApp().getUserid(), this, new ShowData<BaseBean>() {

			@Override
			public void showData(BaseBean b) {
				if(b.isSuccess()){
					ToolUtil.ts(instance, "已取消");
					imageViewKeep.setSelected(false);
				}else {
					ToolUtil.ts(instance, "操作失败");
				}

			}
		});
	}else {
		HttpUtil.keepGoods(goodsid, getApp().getUserid(), this, new ShowData<BaseBean>() {
			
			@Override
			public void showData(BaseBean b) {
				if(b.isSuccess()){
					ToolUtil.ts(instance, "已添加");
					imageViewKeep.setSelected(true);
				}else {
					ToolUtil.ts(instance, "操作失败");
				}
				
			}
		});
	}
}
private void clickAddDel(boolean isAdd){
	if(isAdd){
		num++;
	}else {
		// At a quantity of 1 a decrement only shows a toast. The value still gets written back to
		// the count view below.
		if(num==1){
			ToolUtil.ts(instance, "不能再少了");
		}else {
			num--;
		}
		
	}
	textViewCount.setText(num+"");
	// The first time the quantity passes 1 (for example going from 1 to 2), the hint is shown and
	// the flag is cleared. The flag stays cleared even when connectStore shows nothing because
	// qqcode is empty.
	if(isFirstAdd && num>1){
		isFirstAdd=false;
		connectStore("购买多件商品时请与卖家协商降低运费");
	}
}
private void connectStore(String str){
	// No dialog appears when the seller has no QQ code.
	if(!TextUtils.isEmpty(qqcode)){
		DialogUtil.showDialog(instance, "联系商家", "取消", str, new DialogCallBack() {
			
			@Override
			public void clickSureBtn() {
				// If no installed app handles this URI, startActivity throws and the catch shows a
				// toast instead of crashing.
				try {
					String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqcode;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }
				catch(Exception e)
				{
					ToolUtil.t(instance, "请先安装QQ后再使用");
				}
				
			}
		});
	}
}
public void setPropty(String result){
	textViewPropty.setText(result);
}

private void setPrompt(){
	Rect frame = new Rect(); 
	this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	titleHeight = (int) this.getResources().getDimension(R.dimen.px98);
	
	promptHeight=(int) this.getResources().getDimension(R.dimen.px88);
	// Polls every 20 ms off the UI thread until layoutBot reports a non-zero top, which means the
	// layout has been measured; the positioning is then posted back to the UI thread.
	new Thread(){
		public void run() {
			
			botTop=layoutBot.getTop();
			promptTop=layoutPrompt.getTop();
			while (botTop==0) {
				try {
					sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				botTop=layoutBot.getTop();
				promptTop=layoutPrompt.getTop();
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					//设置向上滑动提示的显示位置（上滑多少显示）
					layoutPrompt.setVisibility(View.VISIBLE);
					// Moves the prompt down only when the bottom bar lies below the prompt plus
					// the title height. For example, with botTop 1200, promptTop 500 and
					// titleHeight 100, 1200 > 600, so the top margin becomes 1100 and both scroll
					// views get a height of 1100.
					if(botTop>promptTop+titleHeight){
						RelativeLayout.LayoutParams param=(LayoutParams) layoutPrompt.getLayoutParams();
						param.setMargins(0, botTop-titleHeight, 0, 0);
					}
					
					int height=botTop-titleHeight;
					upScrollView.setScreenHeight(height);
					scrollView.setScreenHeight(height);
					
				}
			});
			
		};
	}.start();
	
}


/**
 * Returns the live top of the bottom bar so the scroll views can compare their position against
 * it.
 */
@Override
public int getCurrentBotTop() {
	return layoutBot.getTop();
}
@Override
public void showLabelView(boolean isshow) {
	if(isshow){
		layoutTop.setVisibility(View.VISIBLE);
		imageViewBackTop.setVisibility(View.VISIBLE);
	}else {
		layoutTop.setVisibility(View.GONE);
		imageViewBackTop.setVisibility(View.GONE);
	}
	
}

public void clickLabel(int id){
	// Clicking the tab that is already current returns early, so the same fragment is not replaced
	// again.
	if(labelViewCurrent!=null && labelViewCurrent.getId()==id){
		return;
	} 
	if(labelViewCurrent!=null){
		labelViewCurrent.setSelected(false);
	}
	
	// labelViewCurrent always holds a top copy. The body copies are selected explicitly here so
	// both rows show the same tab, and each case replaces the content container with that tab's
	// single fragment instance.
	switch (id) {
	case R.id.p9_label_imginfo_top:
		labelViewCurrent=labelViewImginfoTop;
		
		labelViewImginfo.setSelected(true);
		labelViewPropty.setSelected(false);
		labelViewComment.setSelected(false);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.p9_content, fragmentImgInfo).commit();
		break;
	case R.id.p9_label_propty_top:
		labelViewCurrent=labelViewProptyTop;
		
		labelViewImginfo.setSelected(false);
		labelViewPropty.setSelected(true);
		labelViewComment.setSelected(false);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.p9_content, fragmentPropty).commit();
		break;
	case R.id.p9_label_comment_top:
		labelViewCurrent=labelViewCommentTop;
		
		labelViewImginfo.setSelected(false);
		labelViewPropty.setSelected(false);
		labelViewComment.setSelected(true);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.p9_content, fragmentComment).commit();
		break;

	}
	
	if(labelViewCurrent!=null){
		labelViewCurrent.setSelected(true);
	}
}
}
