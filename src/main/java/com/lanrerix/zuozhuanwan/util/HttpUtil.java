/*
 * Sends the app's requests to its backend API, plus one external coordinate-conversion service,
 * with one static method per endpoint. Most methods follow the same path: they create a
 * ProgressDialog for the calling Activity and fill a Holder with the endpoint URL, the form
 * parameters, the Activity, the dialog and the caller's ShowData callback. They then show the
 * dialog and queue a GsonRequest on the HttpConnect singleton, which parses the reply into the
 * bean class passed alongside. Variants that take no Activity skip the dialog entirely. uploadImg
 * is the one path that bypasses HttpConnect: it posts a multipart body with Apache HttpClient on
 * its own thread and reports through an UploadCallBack.
 */
package com.lanrerix.zuozhuanwan.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.android.volley.Request;
import com.bm.base.LogCat;
import com.bm.base.interfaces.ShowData;
import com.bm.base.volley.BaseRequest.Holder;
import com.bm.base.volley.GsonRequest;
import com.bm.base.volley.HttpConnect;
import com.bm.base.widget.ProgressDialog;
import com.google.gson.Gson;
import com.lanrerix.zuozhuanwan.bean.AllKindBannerBean;
import com.lanrerix.zuozhuanwan.bean.AllKindBean;
import com.lanrerix.zuozhuanwan.bean.AreaBean;
import com.lanrerix.zuozhuanwan.bean.BannerBean;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.CommentBean;
import com.lanrerix.zuozhuanwan.bean.DataBean;
import com.lanrerix.zuozhuanwan.bean.DefaultAreaBean;
import com.lanrerix.zuozhuanwan.bean.Geoconv;
import com.lanrerix.zuozhuanwan.bean.GoodsBean;
import com.lanrerix.zuozhuanwan.bean.GoodsDetailBean;
import com.lanrerix.zuozhuanwan.bean.GoodsHtml;
import com.lanrerix.zuozhuanwan.bean.GoodsparamBean;
import com.lanrerix.zuozhuanwan.bean.HotCityBean;
import com.lanrerix.zuozhuanwan.bean.Login;
import com.lanrerix.zuozhuanwan.bean.OneTouchExpressBean;
import com.lanrerix.zuozhuanwan.bean.OrderBean;
import com.lanrerix.zuozhuanwan.bean.OrderDetailBean;
import com.lanrerix.zuozhuanwan.bean.OrderListBean;
import com.lanrerix.zuozhuanwan.bean.OrderLogBean;
import com.lanrerix.zuozhuanwan.bean.P3_CityBean;
import com.lanrerix.zuozhuanwan.bean.P3_ProvinceBean;
import com.lanrerix.zuozhuanwan.bean.PCDBean;
import com.lanrerix.zuozhuanwan.bean.ReviewAssestBean;
import com.lanrerix.zuozhuanwan.bean.RunBean;
import com.lanrerix.zuozhuanwan.bean.RunorderInfoBean;
import com.lanrerix.zuozhuanwan.bean.SaleorderBean;
import com.lanrerix.zuozhuanwan.bean.SendInfoBean;
import com.lanrerix.zuozhuanwan.bean.ShopCarBean;
import com.lanrerix.zuozhuanwan.bean.StoreBean;
import com.lanrerix.zuozhuanwan.bean.StoreDetailBean;
import com.lanrerix.zuozhuanwan.bean.StoreKindBean;
import com.lanrerix.zuozhuanwan.bean.UserInfoBean;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Holds no state besides the URL constants below and has only static methods. Each queued call
 * builds its own Holder and dialog, so separate calls share nothing except the HttpConnect queue.
 */
public class HttpUtil {
	/**
	 * Read once, when the class is initialised, from the zzw.server system property, with a
	 * built-in fallback. The constants below are derived from it at the same moment, so setting
	 * the property later changes none of them.
	 */
	public static final String IP = System.getProperty("zzw.server", "http://203.0.113.1:8080");
	/**
	 * Base for every backend endpoint. It ends in a slash, so each method appends a relative path
	 * such as "user/userLogin" with no leading slash.
	 */
	public static final String URL = IP + "/turnleft/api/";
	/**
	 * Built from the same server root but outside the api path. No method in this class refers to
	 * it.
	 */
	public static final String VERSION_URL = IP + "/turnleft/version.xml";
	/**
	 * Resolves to the same address that alipay() builds from URL plus "order/AliPayNotify". The
	 * two are assembled independently, so a change to one has to be mirrored in the other to keep
	 * them pointing at one endpoint.
	 */
	public static final String ALIPAY_URL = IP + "/turnleft/api/order/AliPayNotify";

	/**
	 * Credentials go out as the form parameters "phone" and "upass". The holder receives both the
	 * dialog and the callback, so the request code has access to the on-screen indicator as well
	 * as the result target.
	 */
	public static void login(String phone, String pass, Activity activity, ShowData<Login> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<Login> holder = new Holder<Login>();
		holder.setUrl(URL + "user/userLogin").setActivity(activity).setParam("phone", phone).setParam("upass", pass)
				.setDialog(dialog).setShowData(showData);
		// The dialog is shown before the request is queued, so it is already visible for the whole
		// time the request can be in flight. The same order is repeated in every dialog-bearing
		// method below.
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<Login>(holder, Login.class));
	}

	/**
	 * Sends exactly the same endpoint and parameters as login, but with no dialog, so nothing
	 * appears on screen while it runs. The reply is still parsed into Login and handed to
	 * showData.
	 */
	public static void autoLogin(String phone, String pass, Activity activity, ShowData<Login> showData) {
		Holder<Login> holder = new Holder<Login>();
		holder.setUrl(URL + "user/userLogin").setActivity(activity).setParam("phone", phone).setParam("upass", pass)
				.setShowData(showData);
		HttpConnect.getInstance().add(new GsonRequest<Login>(holder, Login.class));
	}

	/**
	 * Sends the phone, user name, password and the code obtained through getCode in one request.
	 * The reply is only a BaseBean, so no user data comes back through this call.
	 */
	public static void regist(String phone, String uname, String upass, String code, Activity activity,
							  ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		holder.setUrl(URL + "user/userReg").setActivity(activity).setParam("phone", phone).setParam("uname", uname)
				.setParam("upass", upass).setParam("code", code).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 验证码
	 */
	public static void getCode(String phone, Activity activity, ShowData<BaseBean> showData) {
		// Sends only the phone number. As with the other BaseBean calls, the reply carries just a
		// success flag and a message.
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		holder.setUrl(URL + "user/getCode").setActivity(activity).setParam("phone", phone).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 用户信息
	 */
	public static void userInfo(String userid, Activity activity, ShowData<UserInfoBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<UserInfoBean> holder = new Holder<UserInfoBean>();
		// The user is identified solely by userid. The settings endpoint returns the profile
		// parsed into UserInfoBean.
		holder.setUrl(URL + "user/userSetting").setActivity(activity).setParam("userid", userid).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<UserInfoBean>(holder, UserInfoBean.class));
	}

	/**
	 * 用户头像
	 */
	public static void uploadImg(final String path, final String userid, final InterfaceUtil.UploadCallBack callBack) {
		// The upload runs on a plain new Thread, so onSuccess and onFailed are invoked on that
		// background thread. A caller whose callback touches views must move back to the UI thread
		// itself.
		new Thread() {
			@Override
			public void run() {
				// Declared outside the try so the catch block can still read the server's message
				// when a failure happens after the reply was parsed.
				BaseBean baseBean = null;
				// A fresh client is created for each upload and torn down in the finally block, so
				// no connection state carries over from one upload to the next.
				HttpClient httpClientPhoto = new DefaultHttpClient();
				try {
					HttpResponse httpResponsePhoto;
					HttpEntity httpEntityPhoto;
					HttpPost httpPostPhoto = new HttpPost(URL + "user/uploadUserpic");

					// The image goes as the binary part "userpic", read from path, and the user id
					// as the text part "userid". If path does not name a readable file, the
					// failure surfaces as an exception and is reported through the catch block.
					HttpEntity multiPart = MultipartEntityBuilder.create()
                            .addBinaryBody("userpic", new File(path))
                            .addTextBody("userid", userid)
                            .build();
					httpPostPhoto.setEntity(multiPart);

					httpResponsePhoto = httpClientPhoto.execute(httpPostPhoto);
					httpEntityPhoto = httpResponsePhoto.getEntity();
					// Reads the whole reply body into memory as one string before any parsing
					// happens.
					String stringJson = EntityUtils.toString(httpEntityPhoto);
					// If the body is empty, Gson returns null. The isSuccess call below then
					// throws, and the upload is reported through onFailed with a null message.
					baseBean = new Gson().fromJson(stringJson, BaseBean.class);
					// The parsed flag decides the outcome: success calls onSuccess with no data,
					// and anything else passes the server's message to onFailed.
					if (baseBean.isSuccess())
						callBack.onSuccess();
					else
						callBack.onFailed(baseBean.getMsg());
				} catch (Exception e) {
					// baseBean is non-null here only when the reply was parsed and a later step
					// threw, which includes an exception thrown from one of the callbacks. For
					// failures before parsing, such as a network error, the message passed on is
					// null.
					callBack.onFailed(baseBean != null ? baseBean.getMsg() : null);
				} finally {
					// Runs on every path, releasing the client's connections whether the upload
					// succeeded, failed or threw.
					httpClientPhoto.getConnectionManager().shutdown();
				}
			}
		}.start();
	}

	/**
	 * 昵称
	 */
	public static void nick(String userid, String nick, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Posts to the same user/setUname endpoint with the same "uname" parameter as name(), so
		// the two methods send identical requests.
		holder.setUrl(URL + "user/setUname").setActivity(activity).setParam("userid", userid).setParam("uname", nick)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 生日
	 */
	public static void birth(String userid, String birth, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// The birthday string is forwarded unchanged under "birthday". No formatting or validation
		// happens here, so the caller must already hold the form the server accepts.
		holder.setUrl(URL + "user/setBirthday").setActivity(activity).setParam("userid", userid)
				.setParam("birthday", birth).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 修改名字
	 */
	public static void name(String userid, String uname, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Same endpoint and parameter key as nick(). Either method can be used to change the user
		// name.
		holder.setUrl(URL + "user/setUname").setActivity(activity).setParam("userid", userid).setParam("uname", uname)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 性别
	 */
	public static void sex(String userid, String sex, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// The sex value is forwarded unchanged. Its encoding is whatever the caller and the server
		// agree on.
		holder.setUrl(URL + "user/setSex").setActivity(activity).setParam("userid", userid).setParam("sex", sex)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 修改密码
	 */
	public static void changePassword(String userid, String old, String newpass, Activity activity,
									  ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// The current password travels as "upass" and the new one as "newupass" in the same
		// request, so the server can check the old one before replacing it.
		holder.setUrl(URL + "user/setUpass").setActivity(activity).setParam("userid", userid).setParam("upass", old)
				.setParam("newupass", newpass).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 添加地址
	 */
	public static void addAddr(String userid, String provinceid, String cityid, String districtid, String address,
							   String consignee, String phone, String zipcode, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// All eight address fields are sent unconditionally and the record is tied to the user
		// through userid. editAddr sends the same fields but identifies an existing record
		// instead.
		holder.setUrl(URL + "address/addAddress").setActivity(activity).setParam("userid", userid)
				.setParam("provinceid", provinceid).setParam("cityid", cityid).setParam("districtid", districtid)
				.setParam("address", address).setParam("consignee", consignee).setParam("phone", phone)
				.setParam("zipcode", zipcode).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 修改地址
	 */
	public static void editAddr(String uaddressid, String provinceid, String cityid, String districtid, String address,
								String consignee, String phone, String zipcode, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Identifies the address by uaddressid and sends no userid, unlike addAddr, delAddr and
		// areaDefault.
		holder.setUrl(URL + "address/setAddress").setActivity(activity).setParam("uaddressid", uaddressid)
				.setParam("provinceid", provinceid).setParam("cityid", cityid).setParam("districtid", districtid)
				.setParam("address", address).setParam("consignee", consignee).setParam("phone", phone)
				.setParam("zipcode", zipcode).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 地址列表
	 */
	public static void addrList(String userid, Activity activity, ShowData<AreaBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<AreaBean> holder = new Holder<AreaBean>();
		// Returns the user's saved addresses as one AreaBean. No paging parameters are sent.
		holder.setUrl(URL + "address/getAddressList").setActivity(activity).setParam("userid", userid)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<AreaBean>(holder, AreaBean.class));
	}

	/**
	 * 删除地址
	 */
	public static void delAddr(String addrid, String userid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// The method's first argument is the address id, sent under the key "uaddressid", and the
		// second is the user id. Swapping them would target the wrong record.
		holder.setUrl(URL + "address/delAddress").setActivity(activity).setParam("userid", userid)
				.setParam("uaddressid", addrid).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 省
	 */
	public static void province(Activity activity, ShowData<PCDBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<PCDBean> holder = new Holder<PCDBean>();
		// This overload shows a dialog and parses into PCDBean, the same bean the Activity
		// variants of city and district use. One callback type can therefore serve all three
		// address levels.
		holder.setUrl(URL + "address/getProvinceList").setActivity(activity).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<PCDBean>(holder, PCDBean.class));
	}

	/**
	 * Same endpoint as the Activity overload, but with no Activity or dialog, and it parses into
	 * P3_ProvinceBean. The two overloads therefore hand differently shaped beans to their
	 * callbacks.
	 */
	public static void province(ShowData<P3_ProvinceBean> showData) {
		Holder<P3_ProvinceBean> holder = new Holder<P3_ProvinceBean>();
		holder.setUrl(URL + "address/getProvinceList").setShowData(showData);
		HttpConnect.getInstance().add(new GsonRequest<P3_ProvinceBean>(holder, P3_ProvinceBean.class));
	}

	/**
	 * 市
	 */
	public static void city(String provinceid, Activity activity, ShowData<PCDBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<PCDBean> holder = new Holder<PCDBean>();
		// Cities are filtered by "provinceid". The list comes back as PCDBean, like the province
		// and district lists.
		holder.setUrl(URL + "address/getCityList").setActivity(activity).setDialog(dialog).setParam("provinceid", provinceid)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<PCDBean>(holder, PCDBean.class));
	}

	/**
	 * Dialog-free counterpart of the overload above. It sends the same "provinceid" filter but
	 * parses into P3_CityBean, matching the other P3 province overload.
	 */
	public static void city(String provinceid, ShowData<P3_CityBean> showData) {
		Holder<P3_CityBean> holder = new Holder<P3_CityBean>();
		holder.setUrl(URL + "address/getCityList").setParam("provinceid", provinceid).setShowData(showData);
		HttpConnect.getInstance().add(new GsonRequest<P3_CityBean>(holder, P3_CityBean.class));
	}

	/**
	 * 县
	 */
	public static void district(String cityid, Activity activity, ShowData<PCDBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<PCDBean> holder = new Holder<PCDBean>();
		// Districts are filtered by "cityid", so a district list can only be fetched after a city
		// id is known from the city list.
		holder.setUrl(URL + "address/getDistrictList").setActivity(activity).setDialog(dialog).setParam("cityid", cityid)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<PCDBean>(holder, PCDBean.class));
	}

	/**
	 * 设置默认地址
	 */
	public static void areaDefault(String userid, String addrid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// The address id goes out as "uaddressid" together with userid. Both are needed for the
		// server to mark that address as the user's default.
		holder.setUrl(URL + "address/setAddressDefault").setActivity(activity).setDialog(dialog)
				.setParam("userid", userid).setParam("uaddressid", addrid).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}
	// ---------------------------------------------------------------------分类

	/**
	 * 同城banner
	 */
	public static void getTcBanner(Activity activity, ShowData<BannerBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BannerBean> holder = new Holder<BannerBean>();
		// The four banner methods differ only in their endpoint path. All send no parameters and
		// parse into BannerBean, so one callback implementation can handle any of them.
		holder.setUrl(URL + "banner/getTcBanner").setActivity(activity).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BannerBean>(holder, BannerBean.class));
	}

	/**
	 * 演唱会banner
	 */
	public static void getYdBanner(Activity activity, ShowData<BannerBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BannerBean> holder = new Holder<BannerBean>();
		holder.setUrl(URL + "banner/getYdBanner").setActivity(activity).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BannerBean>(holder, BannerBean.class));
	}

	/**
	 * 寄件
	 */
	public static void getSbBanner(Activity activity, ShowData<BannerBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BannerBean> holder = new Holder<BannerBean>();
		holder.setUrl(URL + "banner/getSbBanner").setActivity(activity).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BannerBean>(holder, BannerBean.class));
	}

	/**
	 * 快递柜
	 */
	public static void getFjBanner(Activity activity, ShowData<BannerBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BannerBean> holder = new Holder<BannerBean>();
		holder.setUrl(URL + "banner/getFjBanner").setActivity(activity).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BannerBean>(holder, BannerBean.class));
	}


	// ---------------------------------------------------------------------店铺

	/**
	 * 附近店铺列表
	 */
	public static void nearbyStoreList(String pageIndex, String cityname, String sname, String longitude,
									   String latitude, String allkindid, String goodskindid, Activity activity, ShowData<StoreBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<StoreBean> holder = new Holder<StoreBean>();
		// pageIndex comes from the caller and pageSize is fixed at App.LIST_SIZE. Paging therefore
		// advances only by the caller increasing pageIndex. cityname is sent even when empty.
		holder.setUrl(URL + "store/nearbyStoreList").setActivity(activity).setDialog(dialog)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setParam("cityname", cityname)
				.setShowData(showData);
		// TextUtils.isEmpty is true for both null and "", so each optional filter below is left
		// out rather than sent blank. With all five empty, the server receives only pageIndex,
		// pageSize and cityname.
		if (!TextUtils.isEmpty(sname)) {
			holder.setParam("sname", sname);
		}
		if (!TextUtils.isEmpty(longitude)) {
			holder.setParam("longitude", longitude);
		}
		if (!TextUtils.isEmpty(latitude)) {
			holder.setParam("latitude", latitude);
		}
		if (!TextUtils.isEmpty(allkindid)) {
			holder.setParam("allkindid", allkindid);
		}
		if (!TextUtils.isEmpty(goodskindid)) {
			holder.setParam("goodskindid", goodskindid);
		}
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<StoreBean>(holder, StoreBean.class));
	}

	/**
	 * 我的收藏店铺
	 */
	public static void keepStoreList(String pageIndex, String userid, Activity activity, ShowData<StoreBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<StoreBean> holder = new Holder<StoreBean>();
		// Lists the stores the user has collected, paged with the same fixed pageSize as the other
		// store lists.
		holder.setUrl(URL + "store/getCollectStores").setActivity(activity).setDialog(dialog)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setParam("userid", userid)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<StoreBean>(holder, StoreBean.class));
	}

	/**
	 * 附近店铺列表
	 */
	public static void storeList(String pageIndex, String cityname, String sname, String goodskindid,
								 Activity activity, ShowData<StoreBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<StoreBean> holder = new Holder<StoreBean>();
		// Hits the same endpoint as nearbyStoreList but sends no coordinates and always sends
		// sname, even when it is null or empty. Only goodskindid is added conditionally, and only
		// when it is non-empty.
		holder.setUrl(URL + "store/nearbyStoreList").setActivity(activity).setDialog(dialog)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setParam("cityname", cityname)
				.setParam("sname", sname).setShowData(showData);
		if (!TextUtils.isEmpty(goodskindid)) {
			holder.setParam("goodskindid", goodskindid);
		}
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<StoreBean>(holder, StoreBean.class));
	}

	/**
	 * 店铺详情
	 */
	public static void store(String storeid, String userid, Activity activity, ShowData<StoreDetailBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<StoreDetailBean> holder = new Holder<StoreDetailBean>();
		holder.setUrl(URL + "store/getStoreTo").setActivity(activity).setDialog(dialog).setParam("storeid", storeid)
				.setShowData(showData);
		// userid must not be null, because equals is called on it. When it equals App.VISITOR, the
		// userid parameter is omitted and the request carries only storeid.
		if (!userid.equals(App.VISITOR)) {
			holder.setParam("userid", userid);
		}
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<StoreDetailBean>(holder, StoreDetailBean.class));
	}

	// ------------------------------------------------------------------------------商品
	/**
	 * 商品列表
	 */
	public static void getGoodsList(String page, String storeid, String goodsname, String kindid, String storeKindId,
									String userid, String allkindid, Activity activity, ShowData<GoodsBean> showData, String cityName,
									String tag) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<GoodsBean> holder = new Holder<GoodsBean>();
		// Only paging is sent unconditionally. Every other filter below is optional.
		holder.setUrl(URL + "goods/getGoodsList").setActivity(activity).setDialog(dialog)
				.setParam("pageIndex", page).setParam("pageSize", App.LIST_SIZE).setShowData(showData);
		// These checks test only for null, so an empty string is still sent as a parameter, unlike
		// the TextUtils checks in the store methods. Pass null to leave a filter out.
		if (storeid != null) {
			holder.setParam("storeid", storeid);
		}
		if (goodsname != null) {
			holder.setParam("gname", goodsname);
		}
		// The kindid argument goes out under "tallkindid", while allkindid further down goes under
		// "allkindid". The two category filters reach the server under different keys.
		if (kindid != null) {
			holder.setParam("tallkindid", kindid);
		}
		if (storeKindId != null) {
			holder.setParam("storekindid", storeKindId);
		}
		if (userid != null) {
			holder.setParam("userid", userid);
		}
		// cityName and tag come after activity and showData in the argument list, so positional
		// callers must place them last, even though they are filters like the ones before them.
		if (cityName != null) {
			holder.setParam("cityname", cityName);
		}
		if (tag != null) {
			holder.setParam("tag", tag);
		}
		if (allkindid != null) {
			holder.setParam("allkindid", allkindid);
		}

		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<GoodsBean>(holder, GoodsBean.class));
	}

	/**
	 * 商品详情
	 */
	public static void goods(String goodsid, String userid, Activity activity, ShowData<GoodsDetailBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<GoodsDetailBean> holder = new Holder<GoodsDetailBean>();
		// Fetches one goods item by goodsid. The userid rule below matches store(): it must be
		// non-null, and the visitor marker drops it from the request.
		holder.setUrl(URL + "goods/getGoods").setActivity(activity).setDialog(dialog).setParam("goodsid", goodsid)
				.setShowData(showData);
		if (!userid.equals(App.VISITOR)) {
			holder.setParam("userid", userid);
		}
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<GoodsDetailBean>(holder, GoodsDetailBean.class));
	}

	/**
	 * 详情图文
	 */
	public static void goodsHtml(String goodsid, Activity activity, ShowData<GoodsHtml> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<GoodsHtml> holder = new Holder<GoodsHtml>();
		// Fetches the rich-text description for a goods item separately from its detail bean,
		// keyed by the same goodsid.
		holder.setUrl(URL + "goods/getGoodsHtml").setActivity(activity).setDialog(dialog).setParam("goodsid", goodsid)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<GoodsHtml>(holder, GoodsHtml.class));
	}

	/**
	 * 收藏商品
	 */
	public static void keepGoods(String goodsid, String userid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Collecting and cancelling a collection send the same two parameters, goodsid and userid,
		// to different endpoints.
		holder.setUrl(URL + "goods/collectGoods").setActivity(activity).setDialog(dialog).setParam("goodsid", goodsid)
				.setParam("userid", userid).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 取消收藏商品
	 */
	public static void cancelKeepGoods(String goodsid, String userid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		holder.setUrl(URL + "goods/cannelCollectGoods").setActivity(activity).setDialog(dialog)
				.setParam("goodsid", goodsid).setParam("userid", userid).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 收藏店铺
	 */
	public static void keepStore(String storeid, String userid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Store counterpart of keepGoods. It sends storeid and userid, and cancelKeepStore sends
		// the same pair.
		holder.setUrl(URL + "store/collectStore").setActivity(activity).setDialog(dialog).setParam("storeid", storeid)
				.setParam("userid", userid).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 取消收藏店铺
	 */
	public static void cancelKeepStore(String storeid, String userid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		holder.setUrl(URL + "store/cannelCollectStore").setActivity(activity).setDialog(dialog)
				.setParam("storeid", storeid).setParam("userid", userid).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	// ------------------------------------------------------------------------------购物车

	/**
	 * 加入购物车
	 */
	public static void addShopcar(String goodsid, String userid, String fstandard, String cstandard, String num,
								  Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// The two standard choices go out as "fstandard" and "cstandard". quickBuy sends its
		// standard arguments under "gfstandard" and "gcstandard", so the keys are not
		// interchangeable between the two calls.
		holder.setUrl(URL + "shopcar/addShopCar").setActivity(activity).setDialog(dialog).setParam("goodsid", goodsid)
				.setParam("userid", userid).setParam("fstandard", fstandard).setParam("cstandard", cstandard)
				.setParam("num", num).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 购物车商品列表
	 */
	public static void shopcar(String userid, Activity activity, ShowData<ShopCarBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<ShopCarBean> holder = new Holder<ShopCarBean>();
		// Fetches the user's whole cart in one ShopCarBean. No paging is sent.
		holder.setUrl(URL + "shopcar/getShopCar").setActivity(activity).setDialog(dialog).setParam("userid", userid)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<ShopCarBean>(holder, ShopCarBean.class));
	}

	/**
	 * 购物车商品数量修改
	 */
	public static void shopcarCount(String shopcarid, String num, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Targets a single cart entry by shopcarid. num is forwarded as a string without range
		// checks here.
		holder.setUrl(URL + "shopcar/updShopCarNum").setActivity(activity).setDialog(dialog)
				.setParam("shopcarid", shopcarid).setParam("num", num).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 购物车商品删除
	 */
	public static void shopcarDel(String shopcarids, Activity activity, ShowData<BaseBean> showData) {
		// The ids are logged before the request is built. shopcarids is a single string, so the
		// caller must already have joined several ids in the form the server expects.
		LogCat.i(shopcarids + "-------------");
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		holder.setUrl(URL + "shopcar/delShopCar").setActivity(activity).setDialog(dialog)
				.setParam("shopcarids", shopcarids).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 购物车添加订单
	 */
	public static void addOrder(String userid, String shopcarids, Activity activity, ShowData<DataBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<DataBean> holder = new Holder<DataBean>();
		// Builds an order from the chosen cart entries. The reply is a DataBean, as with quickBuy,
		// so both order-creating calls hand the same bean type to their callbacks.
		holder.setUrl(URL + "order/addOrder").setActivity(activity).setDialog(dialog).setParam("userid", userid)
				.setParam("shopcarids", shopcarids).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<DataBean>(holder, DataBean.class));
	}

	/**
	 * 取消订单
	 */
	public static void cancelOrder(String userid, String orderid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Sends both the user id and the order id to the cancel endpoint.
		holder.setUrl(URL + "order/cannelOrder").setActivity(activity).setDialog(dialog).setParam("userid", userid)
				.setParam("orderid", orderid).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 立即购买
	 */
	public static void quickBuy(String userid, String goodsid, String num, String gfstandard, String gcstandard,
								Activity activity, ShowData<DataBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<DataBean> holder = new Holder<DataBean>();
		// Orders a single goods item directly, without going through the cart, and sends the
		// quantity and the two standard values alongside goodsid.
		holder.setUrl(URL + "order/directBuy").setActivity(activity).setDialog(dialog).setParam("userid", userid)
				.setParam("goodsid", goodsid).setParam("num", num).setParam("gfstandard", gfstandard)
				.setParam("gcstandard", gcstandard).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<DataBean>(holder, DataBean.class));
	}

	/**
	 * 对该订单填写信息
	 */
	public static void orderData(String userid, String orderids, Activity activity, ShowData<OrderBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<OrderBean> holder = new Holder<OrderBean>();
		// orderids is one string that may name several orders. The confirmation data for all of
		// them comes back in one OrderBean.
		holder.setUrl(URL + "order/getOrderConfirm").setActivity(activity).setDialog(dialog).setParam("userid", userid)
				.setParam("orderids", orderids).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<OrderBean>(holder, OrderBean.class));
	}

	/**
	 * 默认地址信息
	 */
	public static void defaultArea(String userid, Activity activity, ShowData<DefaultAreaBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<DefaultAreaBean> holder = new Holder<DefaultAreaBean>();
		// Asks for only the user's default address, parsed into DefaultAreaBean, rather than the
		// full list that addrList returns.
		holder.setUrl(URL + "address/getDefaultAddress").setActivity(activity).setDialog(dialog).setParam("userid", userid)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<DefaultAreaBean>(holder, DefaultAreaBean.class));
	}

	/**
	 * 确认订单完成付款
	 */
	public static void confirmOrder(String userid, String orderids, String paytype, String remarks, String uaddressid,
									Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// remarks and uaddressid are sent unconditionally, together with paytype and the same
		// orderids string used by orderData.
		holder.setUrl(URL + "order/confirmOrder").setActivity(activity).setDialog(dialog).setParam("userid", userid)
				.setParam("orderids", orderids).setParam("paytype", paytype).setParam("remarks", remarks)
				.setParam("uaddressid", uaddressid).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 获取一级分类
	 */
	public static void kindsOne(Activity activity, ShowData<AllKindBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<AllKindBean> holder = new Holder<AllKindBean>();
		// Top level of the category tree. It sends no parameters and parses into AllKindBean, like
		// the second and third levels.
		holder.setUrl(URL + "allkind/getOneAllkinds").setActivity(activity).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<AllKindBean>(holder, AllKindBean.class));
	}

	/**
	 * 一级分类对应的Banner
	 */
	public static void kindsBanner(String parent, ShowData<AllKindBannerBean> showData) {
		Holder<AllKindBannerBean> holder = new Holder<AllKindBannerBean>();
		// Queued without an Activity or dialog, so the caller gets no progress indicator for this
		// request. The top-level id goes under "parent".
		holder.setUrl(URL + "allkind/getOneAllkindBanners").setParam("parent", parent).setShowData(showData);
		HttpConnect.getInstance().add(new GsonRequest<AllKindBannerBean>(holder, AllKindBannerBean.class));
	}

	/**
	 * 获取二级分类
	 */
	public static void kindsTwo(String parentid, Activity activity, ShowData<AllKindBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<AllKindBean> holder = new Holder<AllKindBean>();
		// The parent id goes under "parentid", while the third level below uses "parenttwoid".
		// Each level has its own key.
		holder.setUrl(URL + "allkind/getTwoAllkinds").setActivity(activity).setParam("parentid", parentid)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<AllKindBean>(holder, AllKindBean.class));
	}

	/**
	 * 获取三级分类
	 */
	public static void kindsThree(String parenttwoid, ShowData<AllKindBean> showData) {
		Holder<AllKindBean> holder = new Holder<AllKindBean>();
		// Dialog-free like kindsBanner. The second-level id is sent as "parenttwoid".
		holder.setUrl(URL + "allkind/getThreeAllkinds").setParam("parenttwoid", parenttwoid).setShowData(showData);
		HttpConnect.getInstance().add(new GsonRequest<AllKindBean>(holder, AllKindBean.class));
	}

	/**
	 * 获取店铺一级分类
	 */
	public static void storeKindOne(String storeid, Activity activity, ShowData<StoreKindBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<StoreKindBean> holder = new Holder<StoreKindBean>();
		// Store-specific categories are scoped by storeid. The second level additionally needs the
		// first-level id as "parentid".
		holder.setUrl(URL + "storekind/getFStorekindList").setActivity(activity).setParam("storeid", storeid)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<StoreKindBean>(holder, StoreKindBean.class));
	}

	/**
	 * 获取店铺二级分类
	 */
	public static void storeKindTwo(String storeid, String parentid, Activity activity, ShowData<StoreKindBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<StoreKindBean> holder = new Holder<StoreKindBean>();
		holder.setUrl(URL + "storekind/getCStorekindList").setActivity(activity).setParam("storeid", storeid)
				.setParam("parentid", parentid).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<StoreKindBean>(holder, StoreKindBean.class));
	}

	// ---------------------------------------------------------------付款
	/**
	 * 支付宝支付
	 */
	public static void alipay(String orderid, ShowData<Object> showData) {
		// Parsing into Object.class makes Gson return whatever generic structure the reply has
		// (maps, lists, numbers or strings), so the callback must inspect the result itself. The
		// single orderid is sent under the key "orderids".
		Holder<Object> holder = new Holder<Object>();
		holder.setUrl(URL + "order/AliPayNotify").setParam("orderids", orderid).setShowData(showData);
		HttpConnect.getInstance().add(new GsonRequest<Object>(holder, Object.class));
	}
	/**
	 * 微信支付
	 */
	public static void wechat(String orderid, ShowData<BaseBean> showData) {
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Uses the same "orderids" key as alipay, but the reply is parsed into BaseBean instead of
		// a generic object.
		holder.setUrl(URL + "order/WxPayNotify").setParam("orderids", orderid).setShowData(showData);
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 全部订单列表
	 */
	public static void orderList(String userid, String pageIndex, Activity activity, ShowData<OrderListBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<OrderListBean> holder = new Holder<OrderListBean>();
		// Paged by pageIndex with the fixed App.LIST_SIZE. It returns the user's orders as
		// OrderListBean.
		holder.setUrl(URL + "order/orderList").setActivity(activity).setParam("userid", userid)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<OrderListBean>(holder, OrderListBean.class));
	}
	/**
	 * 售出订单列表
	 */
	public static void orderListSale(String userid, String pageIndex, Activity activity, ShowData<OrderListBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<OrderListBean> holder = new Holder<OrderListBean>();
		// Same endpoint as saleorderList but with no filters, and the reply is parsed into
		// OrderListBean instead of SaleorderBean.
		holder.setUrl(URL + "order/getSaleOrderList").setActivity(activity).setParam("userid", userid)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<OrderListBean>(holder, OrderListBean.class));
	}

	/**
	 * 售出订单列表对应参数
	 */
	public static void saleorderList(String userid, String pageIndex, String ostate, String sendtype, String paytype,
									 String starttime, String endtime, String minprice, String maxprice, Activity activity,
									 ShowData<SaleorderBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<SaleorderBean> holder = new Holder<SaleorderBean>();
		// Paging and userid are always sent. The filters below are appended only when present.
		holder.setUrl(URL + "order/getSaleOrderList").setActivity(activity).setParam("userid", userid)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setDialog(dialog).setShowData(showData);
		// Each filter is added only when non-empty. For example, passing minprice "10" with an
		// empty maxprice sends only a lower price bound and leaves the range open above.
		if (!TextUtils.isEmpty(ostate)) {
			holder.setParam("ostate", ostate);
		}
		if (!TextUtils.isEmpty(sendtype)) {
			holder.setParam("sendtype", sendtype);
		}
		if (!TextUtils.isEmpty(paytype)) {
			holder.setParam("paytype", paytype);
		}
		if (!TextUtils.isEmpty(starttime)) {
			holder.setParam("starttime", starttime);
		}
		if (!TextUtils.isEmpty(endtime)) {
			holder.setParam("endtime", endtime);
		}
		if (!TextUtils.isEmpty(minprice)) {
			holder.setParam("minprice", minprice);
		}
		if (!TextUtils.isEmpty(maxprice)) {
			holder.setParam("maxprice", maxprice);
		}
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<SaleorderBean>(holder, SaleorderBean.class));
	}

	/**
	 * 确认收货
	 */
	public static void orderRecive(String orderid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Marks the order as received through the member-side confirm endpoint, identified only by
		// orderid.
		holder.setUrl(URL + "order/confirmOrderByMember").setActivity(activity).setParam("orderid", orderid)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 商家消息评价
	 */
	public static void addReview(String orderid, String rcontext, String oscore, String dcontext, String dscore,
								 String userid, Activity activity, ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// Two texts and two scores are sent alongside orderid and userid. The scores are forwarded
		// as strings with no range check here.
		holder.setUrl(URL + "review/addReview").setActivity(activity).setParam("orderid", orderid)
				.setParam("rcontext", rcontext).setParam("oscore", oscore).setParam("dcontext", dcontext)
				.setParam("dscore", dscore).setParam("userid", userid).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 跑腿添加订单
	 */
	public static void runFastOrder(String userid, String remarks, String uaddressid, Activity activity,
									ShowData<BaseBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<BaseBean> holder = new Holder<BaseBean>();
		// remarks and the delivery address id are the only order details sent. Unlike
		// confirmOrder, no orderids or paytype are sent.
		holder.setUrl(URL + "order/runFastOrder").setActivity(activity).setParam("userid", userid)
				.setParam("remarks", remarks).setParam("uaddressid", uaddressid).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<BaseBean>(holder, BaseBean.class));
	}

	/**
	 * 订单详情
	 */
	public static void orderDetail(String orderid, Activity activity, ShowData<OrderDetailBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<OrderDetailBean> holder = new Holder<OrderDetailBean>();
		// Fetches one order's details by orderid into OrderDetailBean.
		holder.setUrl(URL + "order/orderDetail").setActivity(activity).setParam("orderid", orderid).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<OrderDetailBean>(holder, OrderDetailBean.class));
	}

	/**
	 * 跑腿获取电话
	 */
	public static void runFastCall(String cityname, Activity activity, ShowData<OneTouchExpressBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<OneTouchExpressBean> holder = new Holder<OneTouchExpressBean>();
		// Looks up the express contact for a city by name, so the caller must pass the same city
		// name the server stores.
		holder.setUrl(URL + "order/getRunFastExpress").setActivity(activity).setParam("cityname", cityname)
				.setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<OneTouchExpressBean>(holder, OneTouchExpressBean.class));
	}

	/**
	 * 跑腿订单列表
	 */
	public static void runFastOrders(String userid, String pageIndex, Activity activity, ShowData<RunBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<RunBean> holder = new Holder<RunBean>();
		// Paged list of the user's errand orders, with the same fixed pageSize as the other order
		// lists.
		holder.setUrl(URL + "order/getRunFastOrders").setActivity(activity).setParam("userid", userid)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<RunBean>(holder, RunBean.class));
	}

	/**
	 * 商品参数
	 */
	public static void getGoodsParam(String goodsid, Activity activity, ShowData<GoodsparamBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<GoodsparamBean> holder = new Holder<GoodsparamBean>();
		// Returns the parameter table for a goods item, separately from the detail and description
		// requests.
		holder.setUrl(URL + "goods/getGoodsParam").setActivity(activity).setParam("goodsid", goodsid).setDialog(dialog)
				.setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<GoodsparamBean>(holder, GoodsparamBean.class));
	}

	/**
	 * 商品评论
	 */
	public static void getGoodsReview(String goodsid, String pageIndex, Activity activity, ShowData<CommentBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<CommentBean> holder = new Holder<CommentBean>();
		// Paged review list for a goods item, using pageIndex and App.LIST_SIZE like the other
		// lists.
		holder.setUrl(URL + "review/getGoodsReview").setActivity(activity).setParam("goodsid", goodsid)
				.setParam("pageIndex", pageIndex).setParam("pageSize", App.LIST_SIZE).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<CommentBean>(holder, CommentBean.class));
	}

	/**
	 * 坐标转换
	 */
	public static void geoconv(String coords, Activity activity, ShowData<Geoconv> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<Geoconv> holder = new Holder<Geoconv>();
		// Targets the coordinate-conversion service instead of the backend. The host comes from
		// the zzw.mapapi system property with a default, and coords is concatenated into the query
		// string unchanged, so it must already be in the form that service expects.
		holder.setUrl(
				"http://" + System.getProperty("zzw.mapapi", "api.map.baidu.com") + "/geoconv/v1/?coords=" + coords + "&from=5&to=6&ak=YOUR_BAIDU_AK&"
						+ "mcode=YOUR_MCODE;com.lanrerix.zuozhuanwan")
				.setActivity(activity).setHttpType(Request.Method.GET).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<Geoconv>(holder, Geoconv.class));
	}
	/**
	 * 获取跑腿订单详情
	 */
	public static void runorderInfo(String orderid, ShowData<RunorderInfoBean> showData ) {
		Holder<RunorderInfoBean> holder = new Holder<RunorderInfoBean>();
		// Queued without an Activity or dialog. The errand order is identified only by orderid.
		holder.setUrl(URL + "order/getRunFastOrderDetailToMember").setParam("orderid",orderid).setShowData(showData );
		HttpConnect.getInstance().add(new GsonRequest<RunorderInfoBean>(holder, RunorderInfoBean.class));
	}
	/**
	 * 平台消息 和【平台评论])
	 */
	public static void getReview(String userid, String orderid, Activity activity, ShowData<ReviewAssestBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<ReviewAssestBean> holder = new Holder<ReviewAssestBean>();
		// Sends userid together with orderid. getStroeComment uses the same endpoint without
		// userid, and both parse into ReviewAssestBean.
		holder.setUrl(URL + "review/getReview").setActivity(activity).setParam("userid", userid)
				.setParam("orderid", orderid).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<ReviewAssestBean>(holder, ReviewAssestBean.class));
	}
	/**
	 * 店铺评论
	 */
	public static void getStroeComment(String orderid,  Activity activity, ShowData<ReviewAssestBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<ReviewAssestBean> holder = new Holder<ReviewAssestBean>();
		// Same endpoint as getReview but omits userid, so the server receives only the order id.
		holder.setUrl(URL + "review/getReview").setActivity(activity)
				.setParam("orderid", orderid).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<ReviewAssestBean>(holder, ReviewAssestBean.class));
	}

	/**
	 * 获取订单快递信息
	 */
	public static void sendInfo(String orderid,Activity activity,
								ShowData<SendInfoBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<SendInfoBean> holder = new Holder<SendInfoBean>();
		// Fetches the express delivery information for one order by orderid.
		holder.setUrl(URL + "order/getCommonExpressInfo").setActivity(activity).
				setParam("orderid",orderid).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<SendInfoBean>(holder, SendInfoBean.class));
	}

	/**
	 * 获取订单跟踪
	 */
	public static void orderLog(String orderid,Activity activity,
								ShowData<OrderLogBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<OrderLogBean> holder = new Holder<OrderLogBean>();
		// Fetches the tracking log for one order by orderid. It pairs with sendInfo, which uses
		// the same key.
		holder.setUrl(URL + "order/getOrderLog").setActivity(activity).
				setParam("orderid",orderid).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<OrderLogBean>(holder, OrderLogBean.class));
	}
	/**
	 * 获取热门的城市
	 */
	public static void getHotCityList(Activity activity,
									  ShowData<HotCityBean> showData) {
		Dialog dialog = new ProgressDialog(activity);
		Holder<HotCityBean> holder = new Holder<>();
		// Sends no parameters. It follows the usual dialog-then-queue order, with the generic
		// types inferred from the declarations.
		holder.setUrl(URL + "address/getHotCityList").setActivity(activity).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<>(holder, HotCityBean.class));
	}
}
