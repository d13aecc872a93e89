/*
 * Holds app-wide constants that screens share: intent extra keys, request codes, type codes,
 * timing values in milliseconds, the list page size, payment types and shared-preference keys. It
 * also holds two mutable screen-size fields. Its one method lazily wraps a fixed array of district
 * names as a list, for filtering when an address is shown.
 */
package com.lanrerix.zuozhuanwan.util;

import java.util.Arrays;
import java.util.List;

public class App {

	/**
	 * These are public and not final, and both start at 0. Any code that reads them before they
	 * are assigned gets 0, so a size computed from them would be zero.
	 */
	public static int SCREEN_WIDTH = 0, SCREEN_HEIGHT = 0;//屏幕宽高
	public static final String APP_FOLDER_NAME = "zzw_navi";//app的文件夹名称
	
	//app统一的intent传值规则
	public static final String INTENT_KEY_KEY = "key"; //key
	public static final String INTENT_KEY_PROVINCEID = "provinceid";//省id
	public static final String INTENT_KEY_CITYID = "cityid";//市id
	public static final String INTENT_KEY_DISTRICTID = "districtid";//区id
	public static final String INTENT_KEY_STOREKINDID = "storekindid";//服务种类id
	public static final String INTENT_KEY_STOREID = "storeid";//店铺id
	public static final String INTENT_KEY_GOODSID = "goodsid";//商品id
	public static final String INTENT_KEY_AREAID = "areaid";//区域id
	public static final String INTENT_KEY_CITY = "city";//城市
	public static final String INTENT_KEY_PROVINCE = "province";//省份
	public static final String INTENT_KEY_DISTRICT = "district";	//区，县
	public static final String INTENT_KEY_LEVEL3 = "level3";	//区域类型int：1~4
	public static final String INTENT_KEY_AREA = "addr";	//详细地址
	public static final String INTENT_KEY_ASSEST_STORE = "assest_store";
	public static final String INTENT_KEY_ASSEST_REVIEW = "assest_review";
	public static final String INTENT_KEY_AREA_TYPE_ISSELECT = "area_isselect";
	public static final String INTENT_KEY_START_PLACE = "start_place";
	public static final String INTENT_KEY_END_PLACE = "end_place";
	public static final String INTENT_KEY_LONGITUDE = "longitude";
	public static final String INTENT_KEY_LATITUDE = "latitude";
	public static final String INTENT_KEY_PHONE = "phone";
	public static final String INTENT_KEY_PAYTYPE = "paytype";//支付类型
	public static final String INTENT_KEY_ALLOW_AFTER_PAY = "paytype_allow_after_pay";//是否允许货到付款
	public static final String INTENT_KEY_ORDERID = "orderid";//订单id
	public static final String INTENT_KEY_ISBACK_SEARCH = "isback_search";//是否返回搜索页面（在商圈页面 - 景点和商圈页面）
	public static final String INTENT_KEY_ISBACK_GOODS = "backtogoods";//是否直接跳转到商品详情页
	public static final String INTENT_KEY_CHOOSECITY = "choosecity";//选择的城市
	public static final String INTENT_KEY_ISBACK = "isback";//是否返回
	public static final String INTENT_KEY_SENDINFO_COM = "sendinfo_com";//快递公司
	public static final String INTENT_KEY_SENDINFO_NU = "sendinfo_nu";//快递单号
	
	public static final int p0 = 0;
	public static final int p1 = 1;
	public static final int p2 = 2;
	public static final int p3 = 3;
	public static final int p4 = 4;
	public static final int p5 = 5;
	public static final int p6 = 6;
	public static final int p7 = 7;
	public static final int p8 = 8;
	public static final int p9 = 9;
	public static final int p10 = 10;
	public static final int p11 = 11;
	public static final int p12 = 12;
	public static final int p13 = 13;
	public static final int p14 = 14;
	public static final int p15 = 15;
	public static final int p16 = 16;
	public static final int p17 = 17;
	public static final int p18 = 18;
	public static final int p19 = 19;
	public static final int p20 = 20;
	public static final int p21 = 21;
	public static final int p22 = 22;
	public static final int p23 = 23;
	public static final int p24 = 24;
	public static final int p25 = 25;
	public static final int p26 = 26;
	public static final int p27 = 27;
	public static final int p28 = 28;
	public static final int p29 = 29;
	public static final int p30 = 30;
	public static final int p31 = 31;
	public static final int p32 = 32;
	public static final int p33 = 33;
	public static final int p34 = 34;
	public static final int p35 = 35;
	public static final int p36 = 36;
	public static final int p37 = 37;
	public static final int p38 = 38;
	public static final int p39 = 39;
	public static final int p40 = 40;
	public static final int p41 = 41;
	public static final int p16_edit = 161;
	
	/**
	 * These sort codes sit in the 600s, apart from the other codes in this class.
	 */
	public static final int P6_TYPE_BUY = 601;//p6 销量排序
	public static final int P6_TYPE_HOT = 602;//热度排序
	public static final int P6_TYPE_NEW = 603;//最新

	//app的intent跳转返回码 -- 容器
	public static final int INTENT_REQCODE_QR = 101;
	public static final int INTENT_REQCODE_TAKEPHOTO = 2701;	//拍照
	public static final int INTENT_REQCODE_PICKPHOTO = 2702;	//相册
	public static final int INTENT_REQCODE_SELECTPHOTO = 2703;	//相册
	public static final int INTENT_REQCODE_PAYTYPE = 1401;	//支付方式
	public static final int INTENT_REQCODE_CHOOSEAREA = 1601;	//选择区域
	public static final int INTENT_REQCODE_CHOOSECITY = 301;	//选择城市

	public static final String ROUTE_PLAN_NODE = "routePlanNode";//路线规划传值
	public static final String SP_KEY_PHONE = "user_phone";	//手机号
	public static final String SP_KEY_PASS = "user_pass";	//密码
	public static final String SP_KEY_P0_ANGLE = "p0_angel";//上次选择的省，市，区
	
	/**
	 * The visitor id is the string "-1", not an int, so compare it with equals.
	 */
	public static final String VISITOR = "-1";//游客ID
	
	
	//服务店铺的类别
	public static final int TYPE_GOODS = 201;
	public static final int TYPE_STORE = 202;
	public static final int TYPE_SHOPCAR = 901;
	public static final int TYPE_BUY = 902;
	public static final int TYPE_HISTORY_CITY = 203;
	public static final int TYPE_ORDER_GOODS_HIDE_ARROW = 1401;
	public static final int TYPE_ORDER_GOODS_SHOW_ARROW = 1402;
	
	/**
	 * If counted down in steps of REGIST_VERIFY_INTERVALUE, 60000 ms gives 60 one-second ticks.
	 */
	public static final long VERIFY_COUNTDOWNTIME = 60000; //验证码倒计时
	public static final long REGIST_VERIFY_INTERVALUE = 1000;
	
	/**
	 * BannersUtil uses this as both the first delay and the period. The first automatic switch
	 * comes after 3 s, then one every 3 s.
	 */
	public static final long BANNERS_INTERVALUE = 3000; //广告首页图片自动切换的时间间隔
	/**
	 * This is an int, unlike the long intervals around it, so mind the type in comparisons with
	 * long time values.
	 */
	public static final int APP_QUIT_INTERVALUE = 2500; //app退出的计次时间间隔
	public static final long INTERVALUE_SENDER = 5000; //重新发送快递的有效时间间隔
	
	/**
	 * The same page size of 10, as a String for request parameters and as an int. Change the two
	 * together.
	 */
	public static final String LIST_SIZE= "10";
	public static final int LIST_SIZE_INT= 10;
	
	/**
	 * These payment types are 1 to 3, each matching the type value named in its comment.
	 */
	public static final int TYPE_ALIPAY = 1; //支付宝支付 type=1
	public static final int TYPE_WECHAT = 2; //微信支付 type=2
	public static final int TYPE_AFTER = 3; //货到付款 type=3
	
	//上传图片的请求值
	public static final String IMAGE_UNSPECIFIED = "image/*";
	
	//定义一个放特殊城市区县的集合--用于显示区域地址时过滤区县
	private static List<String> specialList = null;
	/**
	 * Private, so callers reach the names only through getSpecialArea.
	 */
	private static final String[] specialArea = new String[] { "肇东市", "尚志市",  "集贤县", "宝清县", "长白朝鲜族自治县", "舒兰市", "龙井市", "汪清县", "蛟河市", "磐石市", "公主岭市" };
	/**
	 * The list is built once, on first call, with Arrays.asList. It is fixed-size and backed by
	 * the array: add or remove throws UnsupportedOperationException, and set writes through to the
	 * array that every caller shares.
	 */
	public static List<String> getSpecialArea(){
		if(specialList == null){
			specialList = Arrays.asList(specialArea);
		}
		return specialList;
	}
	
}
