/*
 * Stand-in for the app's backend server: the paths under /turnleft/api/ that util/HttpUtil calls, with
 * their state (users, addresses, favourites, cart, orders, errands, reviews) kept in memory and loaded
 * from seed.json. Every reply is the envelope BaseBean reads: {"success", "msg", "data"}; the keys inside
 * "data" are the field names of the app's beans.
 */
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {

	/** 业务失败：以 success=false 返回，msg 给界面显示 */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	// ------------------------------------------------------------------ 种子数据与状态（seed.json 的结构）

	static class Province {
		String provinceid, pname;
	}

	static class City {
		String cityid, provinceid, cname, letter, pinyin;
	}

	static class District {
		String districtid, cityid, dname;
	}

	static class Kind {
		String allkindid, akname, parent = "";
	}

	static class StoreKind {
		String storekindid, skname, parent = "";
	}

	static class Store {
		String storeid, sname, sdescription, cityname, latitude, longitude, fulladdress, sphone, qqcode;
		int owner;
		boolean allowAfterPay;
		double freight;
		int sendtype;
		List<StoreKind> kinds = new ArrayList<>();
	}

	static class Goods {
		String goodsid, storeid, gname, gdescription, price, marketprice, allkindid, tallkindid, storekindid;
		String createtime = "2016-01-01 00:00:00";
		int integral, salenum, hot;
		List<String> labels = new ArrayList<>();
		LinkedHashMap<String, List<String>> specs = new LinkedHashMap<>();
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
	}

	static class User {
		int userid;
		String phone, upass, uname, birthday = "", userpic;
		int sex, integral, urole = 1;
		List<String> favgoods = new ArrayList<>();
		List<String> favstores = new ArrayList<>();
	}

	static class Address {
		String uaddressid;
		int userid;
		String provinceid, cityid, districtid, addr, consignee, phone, zipcode;
		int isdefault;
	}

	static class CartLine {
		String shopcarid;
		int userid;
		String goodsid, fstandard = "", cstandard = "";
		int num;
	}

	static class Line {
		String goodsid, gname, price, fstandard = "", cstandard = "";
		int num;
	}

	static class Log {
		String createtime, ocontext;
	}

	static class Trace {
		String time, context;
	}

	static class Order {
		String orderid;
		int userid;
		String storeid;
		List<Line> lines = new ArrayList<>();
		int iscomplete, state;
		int sendtype;
		String paytype = "", remark = "", createtime, confirmcode, uaddressid = "";
		String consignee, phone, fulladdress;
		String com = "", nu = "";
		String couriername = "", courierphone = "", lat = "", lon = "";
		List<Log> logs = new ArrayList<>();
		List<Trace> traces = new ArrayList<>();
	}

	static class RunOrder {
		String orderid;
		int userid;
		String remarks, uaddressid, fulladdress, createtime, overtime = "", confirmcode;
		String couriername = "", courierphone = "", lat = "", lon = "";
	}

	static class Review {
		String orderid;
		int userid;
		String rcontext, dcontext, createtime;
		int oscore, dscore;
	}

	static class Courier {
		String cityname, dname, company_phone;
	}

	static class Version {
		int version;
		String file;
	}

	static class Seed {
		Version version;
		List<Province> provinces;
		List<City> cities;
		List<District> districts;
		List<String> hotcities;
		LinkedHashMap<String, List<String>> banners;
		List<Kind> allkinds;
		List<User> users;
		List<Store> stores;
		List<Goods> goods;
		List<Address> addresses;
		List<CartLine> cart;
		List<Order> orders;
		List<RunOrder> runorders;
		List<Review> reviews;
		List<Courier> couriers;
	}

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("y-M-d");
	private static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("y-M-d H:m:s");

	final Seed db;
	/** 图片等地址的前缀，如 http://127.0.0.1:8080 */
	String base = "";
	/** 短信验证码：手机号 -> 码 */
	private final Map<String, String> codes = new HashMap<>();
	/** 上传的头像：路径 -> 字节 */
	final Map<String, byte[]> uploads = new HashMap<>();
	private final Random random = new Random();
	private int nextOrderId, nextUserId, nextAddressId, nextCartId, nextUpload;

	Api(Seed seed) {
		db = seed;
		for (Order o : db.orders) {
			Store s = store(o.storeid);
			o.sendtype = s.sendtype;
			for (Line l : o.lines) {
				Goods g = goods(l.goodsid);
				l.gname = g.gname;
				l.price = g.price;
			}
			if (!o.uaddressid.isEmpty()) {
				snapshot(o, address(o.uaddressid));
			}
			o.confirmcode = newCode();
			nextOrderId = Math.max(nextOrderId, Integer.parseInt(o.orderid));
		}
		for (RunOrder r : db.runorders) {
			r.fulladdress = fulladdress(address(r.uaddressid));
			r.confirmcode = newCode();
			nextOrderId = Math.max(nextOrderId, Integer.parseInt(r.orderid));
		}
		for (User u : db.users) {
			nextUserId = Math.max(nextUserId, u.userid);
		}
		for (Address a : db.addresses) {
			nextAddressId = Math.max(nextAddressId, Integer.parseInt(a.uaddressid));
		}
		for (CartLine c : db.cart) {
			nextCartId = Math.max(nextCartId, Integer.parseInt(c.shopcarid));
		}
	}

	/** 取得某手机号最近一次下发的验证码（短信的替身：也打印在服务器输出里） */
	synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	// ------------------------------------------------------------------ 分发

	synchronized Object call(String path, Map<String, String> p, Map<String, byte[]> files) {
		switch (path) {
		// 用户
		case "user/userLogin": return userLogin(p);
		case "user/getCode": return getCode(p);
		case "user/userReg": return userReg(p);
		case "user/userSetting": return userInfo(user(p));
		case "user/uploadUserpic": return uploadUserpic(p, files);
		case "user/setUname": return setUname(p);
		case "user/setBirthday": return setBirthday(p);
		case "user/setSex": return setSex(p);
		case "user/setUpass": return setUpass(p);
		// 地址
		case "address/addAddress": return addAddress(p);
		case "address/setAddress": return setAddress(p);
		case "address/getAddressList": return getAddressList(p);
		case "address/delAddress": return delAddress(p);
		case "address/setAddressDefault": return setAddressDefault(p);
		case "address/getDefaultAddress": return getDefaultAddress(p);
		case "address/getProvinceList": return getProvinceList();
		case "address/getCityList": return getCityList(p);
		case "address/getDistrictList": return getDistrictList(p);
		case "address/getHotCityList": return getHotCityList();
		// 广告
		case "banner/getTcBanner": return banners("Tc");
		case "banner/getYdBanner": return banners("Yd");
		case "banner/getFjBanner": return banners("Fj");
		// 分类
		case "allkind/getOneAllkinds": return allkinds("");
		case "allkind/getTwoAllkinds": return allkinds(req(p, "parentid"));
		case "allkind/getThreeAllkinds": return allkinds(req(p, "parenttwoid"));
		case "allkind/getOneAllkindBanners": return allkindBanners(p);
		case "storekind/getFStorekindList": return storekinds(p, "");
		case "storekind/getCStorekindList": return storekinds(p, req(p, "parentid"));
		// 店铺
		case "store/nearbyStoreList": return nearbyStoreList(p);
		case "store/getCollectStores": return getCollectStores(p);
		case "store/getStoreTo": return getStoreTo(p);
		case "store/collectStore": return collect(user(p).favstores, store(req(p, "storeid")).storeid, true);
		case "store/cannelCollectStore": return collect(user(p).favstores, req(p, "storeid"), false);
		// 商品
		case "goods/getGoodsList": return getGoodsList(p);
		case "goods/getGoods": return getGoods(p);
		case "goods/getGoodsHtml": return goodsHtml(goods(req(p, "goodsid")));
		case "goods/getGoodsParam": return getGoodsParam(p);
		case "goods/collectGoods": return collect(user(p).favgoods, goods(req(p, "goodsid")).goodsid, true);
		case "goods/cannelCollectGoods": return collect(user(p).favgoods, req(p, "goodsid"), false);
		// 购物车
		case "shopcar/addShopCar": return addShopCar(p);
		case "shopcar/getShopCar": return getShopCar(p);
		case "shopcar/updShopCarNum": return updShopCarNum(p);
		case "shopcar/delShopCar": return delShopCar(p);
		// 订单
		case "order/addOrder": return addOrder(p);
		case "order/directBuy": return directBuy(p);
		case "order/getOrderConfirm": return getOrderConfirm(p);
		case "order/confirmOrder": return confirmOrder(p);
		case "order/cannelOrder": return cannelOrder(p);
		case "order/orderList": return orderList(p);
		case "order/getSaleOrderList": return getSaleOrderList(p);
		case "order/orderDetail": return orderDetail(p);
		case "order/getOrderLog": return getOrderLog(p);
		case "order/confirmOrderByMember": return confirmOrderByMember(p);
		case "order/getCommonExpressInfo": return getCommonExpressInfo(p);
		case "order/WxPayNotify": return payNotify(p);
		// 跑腿
		case "order/runFastOrder": return runFastOrder(p);
		case "order/getRunFastOrders": return getRunFastOrders(p);
		case "order/getRunFastOrderDetailToMember": return runOrderInfo(p);
		case "order/getRunFastExpress": return getRunFastExpress(p);
		// 评价
		case "review/addReview": return addReview(p);
		case "review/getReview": return getReview(p);
		case "review/getGoodsReview": return getGoodsReview(p);
		default:
			throw new Fail("接口不存在");
		}
	}

	// ------------------------------------------------------------------ 用户

	private Object userLogin(Map<String, String> p) {
		String phone = req(p, "phone");
		String upass = req(p, "upass");
		for (User u : db.users) {
			if (phone.equals(u.phone) || phone.equals(u.uname)) {
				if (u.upass.equals(upass)) {
					return userInfo(u);
				}
				throw new Fail("密码错误");
			}
		}
		throw new Fail("该用户不存在");
	}

	private Object getCode(Map<String, String> p) {
		String phone = req(p, "phone");
		String code = newCode();
		codes.put(phone, code);
		System.out.println("StubServer 短信验证码 " + phone + ": " + code);
		return null;
	}

	private Object userReg(Map<String, String> p) {
		String phone = req(p, "phone");
		String uname = req(p, "uname");
		String upass = req(p, "upass");
		String code = req(p, "code");
		if (!code.equals(codes.get(phone))) {
			throw new Fail("验证码错误");
		}
		for (User u : db.users) {
			if (phone.equals(u.phone)) {
				throw new Fail("该手机号已注册");
			}
		}
		codes.remove(phone);
		User u = new User();
		u.userid = ++nextUserId;
		u.phone = phone;
		u.uname = uname;
		u.upass = upass;
		db.users.add(u);
		return null;
	}

	private Map<String, Object> userInfo(User u) {
		int saleCount = 0;
		for (Order o : db.orders) {
			if (o.iscomplete == 1 && o.state == 0 && store(o.storeid).owner == u.userid) {
				saleCount++;
			}
		}
		return map("userid", u.userid, "uname", u.uname,
				"userpic", u.userpic != null ? u.userpic : img("user", String.valueOf(u.userid)),
				"sex", u.sex, "birthday", u.birthday, "ucount", u.phone, "integral", u.integral, "urole", u.urole,
				"saller_order_count", saleCount);
	}

	private Object uploadUserpic(Map<String, String> p, Map<String, byte[]> files) {
		User u = user(p);
		byte[] pic = files.get("userpic");
		if (pic == null || pic.length == 0) {
			throw new Fail("上传失败");
		}
		String path = "/turnleft/upload/userpic_" + u.userid + "_" + (++nextUpload) + ".jpg";
		uploads.put(path, pic);
		u.userpic = base + path;
		return null;
	}

	private Object setUname(Map<String, String> p) {
		User u = user(p);
		String uname = req(p, "uname");
		if (uname.trim().isEmpty()) {
			throw new Fail("昵称不能为空");
		}
		u.uname = uname;
		return null;
	}

	private Object setBirthday(Map<String, String> p) {
		User u = user(p);
		u.birthday = req(p, "birthday");
		return null;
	}

	private Object setSex(Map<String, String> p) {
		User u = user(p);
		u.sex = num(req(p, "sex"));
		return null;
	}

	private Object setUpass(Map<String, String> p) {
		User u = user(p);
		if (!u.upass.equals(req(p, "upass"))) {
			throw new Fail("原密码错误");
		}
		u.upass = req(p, "newupass");
		return null;
	}

	// ------------------------------------------------------------------ 地址与省市区

	private Object addAddress(Map<String, String> p) {
		User u = user(p);
		Address a = new Address();
		a.uaddressid = String.valueOf(++nextAddressId);
		a.userid = u.userid;
		fillAddress(a, p);
		a.isdefault = userAddresses(u.userid).isEmpty() ? 1 : 0;
		db.addresses.add(a);
		return null;
	}

	private Object setAddress(Map<String, String> p) {
		fillAddress(address(req(p, "uaddressid")), p);
		return null;
	}

	private void fillAddress(Address a, Map<String, String> p) {
		District d = find(db.districts, x -> x.districtid.equals(p.get("districtid")), "请选择所在地区");
		City c = find(db.cities, x -> x.cityid.equals(d.cityid), "请选择所在地区");
		if (!c.cityid.equals(p.get("cityid")) || !c.provinceid.equals(p.get("provinceid"))) {
			throw new Fail("请选择所在地区");
		}
		a.provinceid = c.provinceid;
		a.cityid = c.cityid;
		a.districtid = d.districtid;
		a.addr = req(p, "address");
		a.consignee = req(p, "consignee");
		a.phone = req(p, "phone");
		a.zipcode = req(p, "zipcode");
	}

	private Object getAddressList(Map<String, String> p) {
		User u = user(p);
		return userAddresses(u.userid).stream().map(this::area).collect(Collectors.toList());
	}

	private Object delAddress(Map<String, String> p) {
		User u = user(p);
		Address a = ownAddress(u, req(p, "uaddressid"));
		db.addresses.remove(a);
		List<Address> rest = userAddresses(u.userid);
		if (a.isdefault == 1 && !rest.isEmpty()) {
			rest.get(0).isdefault = 1;
		}
		return null;
	}

	private Object setAddressDefault(Map<String, String> p) {
		User u = user(p);
		Address a = ownAddress(u, req(p, "uaddressid"));
		for (Address x : userAddresses(u.userid)) {
			x.isdefault = x == a ? 1 : 0;
		}
		return null;
	}

	private Object getDefaultAddress(Map<String, String> p) {
		User u = user(p);
		for (Address a : userAddresses(u.userid)) {
			if (a.isdefault == 1) {
				return area(a);
			}
		}
		return null;
	}

	private Map<String, Object> area(Address a) {
		City c = city(a.cityid);
		return map("uaddressid", a.uaddressid, "consignee", a.consignee, "phone", a.phone,
				"provinceid", a.provinceid, "pname", province(a.provinceid).pname,
				"cityid", a.cityid, "cname", c.cname, "districtid", a.districtid, "dname", district(a.districtid).dname,
				"addr", a.addr, "zipcode", a.zipcode, "fulladdress", fulladdress(a), "isdefault", a.isdefault);
	}

	private String fulladdress(Address a) {
		return province(a.provinceid).pname + city(a.cityid).cname + district(a.districtid).dname + a.addr;
	}

	// 同一接口同时供 PCD（areaId/areaName）和 P3_Province / P3_City 读取
	private Object getProvinceList() {
		return db.provinces.stream().map(x -> map("provinceid", x.provinceid, "pname", x.pname,
				"areaId", x.provinceid, "areaName", x.pname)).collect(Collectors.toList());
	}

	private Object getCityList(Map<String, String> p) {
		String provinceid = req(p, "provinceid");
		return db.cities.stream().filter(x -> x.provinceid.equals(provinceid))
				.map(x -> map("cname", x.cname, "letter", x.letter, "pinyin", x.pinyin,
						"areaId", x.cityid, "areaName", x.cname)).collect(Collectors.toList());
	}

	private Object getDistrictList(Map<String, String> p) {
		String cityid = req(p, "cityid");
		return db.districts.stream().filter(x -> x.cityid.equals(cityid))
				.map(x -> map("areaId", x.districtid, "areaName", x.dname)).collect(Collectors.toList());
	}

	private Object getHotCityList() {
		return db.hotcities.stream().map(x -> map("cityname", x)).collect(Collectors.toList());
	}

	// ------------------------------------------------------------------ 广告与分类

	private Object banners(String screen) {
		return db.banners.get(screen).stream().map(x -> map("bannerurl", img("banner", x))).collect(Collectors.toList());
	}

	private Object allkinds(String parent) {
		return db.allkinds.stream().filter(x -> x.parent.equals(parent))
				.map(x -> map("allkindid", x.allkindid, "akname", x.akname, "allkindpic", img("kind", x.allkindid)))
				.collect(Collectors.toList());
	}

	/** 一级分类的广告：每个二级分类一张，kindid 为其编号 */
	private Object allkindBanners(Map<String, String> p) {
		String parent = req(p, "parent");
		return db.allkinds.stream().filter(x -> x.parent.equals(parent))
				.map(x -> map("bannerurl", img("kbanner", x.allkindid), "kindid", x.allkindid))
				.collect(Collectors.toList());
	}

	private Object storekinds(Map<String, String> p, String parent) {
		Store s = store(req(p, "storeid"));
		return s.kinds.stream().filter(x -> x.parent.equals(parent))
				.map(x -> map("storekindid", x.storekindid, "skname", x.skname, "storekindpic", img("skind", x.storekindid)))
				.collect(Collectors.toList());
	}

	// ------------------------------------------------------------------ 店铺

	private Object nearbyStoreList(Map<String, String> p) {
		String cityname = p.get("cityname");
		String sname = p.get("sname");
		String kind = p.containsKey("goodskindid") ? p.get("goodskindid") : p.get("allkindid");
		List<Store> list = new ArrayList<>();
		for (Store s : db.stores) {
			if (cityname != null && !cityname.equals(s.cityname)) {
				continue;
			}
			if (sname != null && !s.sname.contains(sname)) {
				continue;
			}
			if (kind != null && db.goods.stream().noneMatch(g -> g.storeid.equals(s.storeid) && inKind(g, kind))) {
				continue;
			}
			list.add(s);
		}
		if (p.get("latitude") != null && p.get("longitude") != null) {
			double lat = dbl(p.get("latitude"));
			double lng = dbl(p.get("longitude"));
			list.sort(Comparator.comparingDouble(s -> DistanceUtil.getDistance(new LatLng(lat, lng),
					new LatLng(dbl(s.latitude), dbl(s.longitude)))));
		}
		return page(list, p).stream().map(this::storeItem).collect(Collectors.toList());
	}

	private Object getCollectStores(Map<String, String> p) {
		User u = user(p);
		List<Store> list = new ArrayList<>();
		for (String id : u.favstores) {
			list.add(store(id));
		}
		return page(list, p).stream().map(this::storeItem).collect(Collectors.toList());
	}

	private Map<String, Object> storeItem(Store s) {
		int[] praise = praise(o -> o.storeid.equals(s.storeid));
		return map("storeid", s.storeid, "sname", s.sname, "sdescription", s.sdescription, "spicurl", img("store", s.storeid),
				"praiserate", rate(praise), "praisenum", praise[0], "latitude", s.latitude, "longitude", s.longitude);
	}

	private Object getStoreTo(Map<String, String> p) {
		Store s = store(req(p, "storeid"));
		User u = findUser(p.get("userid"));
		return map("sbannerone", img("sbanner", s.storeid + "-1"),
				"sbannertwo", img("sbanner", s.storeid + "-2"), "sbannerthree", img("sbanner", s.storeid + "-3"),
				"sbannerfour", "", "sbannerfive", "", "sname", s.sname, "sdescription", s.sdescription,
				"longitude", s.longitude, "latitude", s.latitude, "fulladdress", s.fulladdress,
				"iscollect", u != null && u.favstores.contains(s.storeid) ? 1 : 0, "sphone", s.sphone, "qqcode", s.qqcode);
	}

	private Object collect(List<String> favourites, String id, boolean on) {
		if (on) {
			if (!favourites.contains(id)) {
				favourites.add(id);
			}
		} else if (!favourites.remove(id)) {
			throw new Fail("未收藏");
		}
		return null;
	}

	// ------------------------------------------------------------------ 商品

	private Object getGoodsList(Map<String, String> p) {
		List<String> favourites = p.containsKey("userid") ? user(p).favgoods : null;
		List<Goods> list = new ArrayList<>();
		for (Goods g : db.goods) {
			Store s = store(g.storeid);
			if (favourites != null && !favourites.contains(g.goodsid)
					|| p.containsKey("storeid") && !p.get("storeid").equals(g.storeid)
					|| p.containsKey("gname") && !g.gname.contains(p.get("gname"))
					|| p.containsKey("tallkindid") && !p.get("tallkindid").equals(g.tallkindid)
					|| p.containsKey("allkindid") && !inKind(g, p.get("allkindid"))
					|| p.containsKey("storekindid") && !inStoreKind(s, g, p.get("storekindid"))
					|| p.containsKey("cityname") && !p.get("cityname").equals(s.cityname)) {
				continue;
			}
			list.add(g);
		}
		switch (p.getOrDefault("tag", "0")) {
		case "1": // 销量
			list.sort(Comparator.comparingInt((Goods g) -> g.salenum).reversed());
			break;
		case "2": // 热度
			list.sort(Comparator.comparingInt((Goods g) -> g.hot).reversed());
			break;
		case "3": // 最新
			list.sort(Comparator.comparing((Goods g) -> g.createtime).reversed());
			break;
		default:
			break;
		}
		return page(list, p).stream().map(this::goodsItem).collect(Collectors.toList());
	}

	private Map<String, Object> goodsItem(Goods g) {
		int[] praise = praise(o -> o.lines.stream().anyMatch(l -> l.goodsid.equals(g.goodsid)));
		return map("goodsid", g.goodsid, "gname", g.gname, "gmainurl", img("goods", g.goodsid), "price", g.price,
				"marketprice", g.marketprice, "praiserate", rate(praise), "praisenum", praise[0], "labellist", labels(g),
				"salenum", g.salenum);
	}

	private Object getGoods(Map<String, String> p) {
		Goods g = goods(req(p, "goodsid"));
		Store s = store(g.storeid);
		User u = findUser(p.get("userid"));
		int[] praise = praise(o -> o.lines.stream().anyMatch(l -> l.goodsid.equals(g.goodsid)));
		List<Object> fstandards = new ArrayList<>();
		for (Map.Entry<String, List<String>> e : g.specs.entrySet()) {
			List<Object> options = new ArrayList<>();
			for (String option : e.getValue()) {
				options.add(map("sname", option));
			}
			fstandards.add(map("sname", e.getKey(), "cstandardlist", options));
		}
		return map("gname", g.gname, "gcode", "G" + g.goodsid,
				"qqcode", s.qqcode, "sname", s.sname,
				"gbannerurlone", img("gbanner", g.goodsid + "-1"), "gbannerurltwo", img("gbanner", g.goodsid + "-2"),
				"gbannerurlthree", img("gbanner", g.goodsid + "-3"), "gbannerurlfour", "", "gbannerurlfive", "",
				"sdescription", s.sdescription, "price", g.price, "integral", g.integral,
				"storeid", Integer.parseInt(s.storeid), "iscollect", u != null && u.favgoods.contains(g.goodsid) ? 1 : 0,
				"labellist", labels(g), "fstandardlist", fstandards, "spicurl", img("store", s.storeid),
				"freight", money(s.freight), "praiserate", String.valueOf(rate(praise)), "reviewnum", String.valueOf(praise[1]));
	}

	private String description(Goods g) {
		return g.gdescription != null ? g.gdescription : g.gname;
	}

	private List<Object> labels(Goods g) {
		return g.labels.stream().map(x -> map("lname", x)).collect(Collectors.toList());
	}

	/** 图文详情：一段文字和一张图 */
	private Object goodsHtml(Goods g) {
		return "<p>" + description(g) + "</p><p><img src=\"" + img("gbanner", g.goodsid + "-1") + "\"/></p>";
	}

	private Object getGoodsParam(Map<String, String> p) {
		Goods g = goods(req(p, "goodsid"));
		List<Object> list = new ArrayList<>();
		for (Map.Entry<String, String> e : g.params.entrySet()) {
			list.add(map("modelname", e.getKey(), "modelval", e.getValue()));
		}
		return list;
	}

	// ------------------------------------------------------------------ 购物车

	private Object addShopCar(Map<String, String> p) {
		User u = user(p);
		Goods g = goods(req(p, "goodsid"));
		int num = num(req(p, "num"));
		String fstandard = p.getOrDefault("fstandard", "");
		String cstandard = p.getOrDefault("cstandard", "");
		for (CartLine c : db.cart) {
			if (c.userid == u.userid && c.goodsid.equals(g.goodsid) && c.fstandard.equals(fstandard)
					&& c.cstandard.equals(cstandard)) {
				c.num += num;
				return null;
			}
		}
		CartLine c = new CartLine();
		c.shopcarid = String.valueOf(++nextCartId);
		c.userid = u.userid;
		c.goodsid = g.goodsid;
		c.fstandard = fstandard;
		c.cstandard = cstandard;
		c.num = num;
		db.cart.add(c);
		return null;
	}

	private Object getShopCar(Map<String, String> p) {
		User u = user(p);
		Map<String, List<Object>> byStore = new LinkedHashMap<>();
		for (CartLine c : db.cart) {
			if (c.userid != u.userid) {
				continue;
			}
			Goods g = goods(c.goodsid);
			byStore.computeIfAbsent(g.storeid, k -> new ArrayList<>()).add(map("shopcarid", c.shopcarid,
					"goodsid", g.goodsid, "gname", g.gname, "gmainurl", img("goods", g.goodsid), "num", c.num,
					"price", dbl(g.price), "fstandard", c.fstandard, "cstandard", c.cstandard));
		}
		List<Object> stores = new ArrayList<>();
		for (Map.Entry<String, List<Object>> e : byStore.entrySet()) {
			Store s = store(e.getKey());
			stores.add(map("sname", s.sname, "qqcode", s.qqcode, "goodslist", e.getValue()));
		}
		return map("shopcaritemlist", stores);
	}

	private Object updShopCarNum(Map<String, String> p) {
		cartLine(req(p, "shopcarid")).num = num(req(p, "num"));
		return null;
	}

	private Object delShopCar(Map<String, String> p) {
		List<CartLine> lines = new ArrayList<>();
		for (String id : req(p, "shopcarids").split(",")) {
			lines.add(cartLine(id.trim()));
		}
		db.cart.removeAll(lines);
		return null;
	}

	private CartLine cartLine(String id) {
		return find(db.cart, c -> c.shopcarid.equals(id), "购物车中没有该商品");
	}

	// ------------------------------------------------------------------ 订单

	/** 购物车结算：每个店铺一个订单，data 为订单号，多个以","分隔 */
	private Object addOrder(Map<String, String> p) {
		User u = user(p);
		Map<String, Order> byStore = new LinkedHashMap<>();
		List<CartLine> used = new ArrayList<>();
		for (String id : req(p, "shopcarids").split(",")) {
			CartLine c = cartLine(id.trim());
			if (c.userid != u.userid) {
				throw new Fail("购物车中没有该商品");
			}
			Goods g = goods(c.goodsid);
			Order o = byStore.computeIfAbsent(g.storeid, k -> newOrder(u, k));
			o.lines.add(line(g, c.num, c.fstandard, c.cstandard));
			used.add(c);
		}
		db.cart.removeAll(used);
		db.orders.addAll(byStore.values());
		return byStore.values().stream().map(o -> o.orderid).collect(Collectors.joining(","));
	}

	private Object directBuy(Map<String, String> p) {
		User u = user(p);
		Goods g = goods(req(p, "goodsid"));
		Order o = newOrder(u, g.storeid);
		o.lines.add(line(g, num(req(p, "num")), p.getOrDefault("gfstandard", ""), p.getOrDefault("gcstandard", "")));
		db.orders.add(o);
		return o.orderid;
	}

	private Order newOrder(User u, String storeid) {
		Order o = new Order();
		o.orderid = String.valueOf(++nextOrderId);
		o.userid = u.userid;
		o.storeid = storeid;
		o.sendtype = store(storeid).sendtype;
		o.createtime = now();
		o.confirmcode = newCode();
		log(o, "订单已提交，等待付款");
		return o;
	}

	private Line line(Goods g, int num, String fstandard, String cstandard) {
		Line l = new Line();
		l.goodsid = g.goodsid;
		l.gname = g.gname;
		l.price = g.price;
		l.num = num;
		l.fstandard = fstandard;
		l.cstandard = cstandard;
		return l;
	}

	/** 结算页：待支付订单按店铺列出，allprice 含运费 */
	private Object getOrderConfirm(Map<String, String> p) {
		User u = user(p);
		List<Order> orders = unpaidOrders(u, req(p, "orderids").split(","));
		List<Object> items = new ArrayList<>();
		double all = 0;
		int totalnum = 0;
		for (Order o : orders) {
			Store s = store(o.storeid);
			items.add(map("orderid", o.orderid, "sname", s.sname, "orderGoodsTos", orderGoods(o), "freight", s.freight,
					"allowAfterPay", s.allowAfterPay, "remark", o.remark));
			all += total(o);
			for (Line l : o.lines) {
				totalnum += l.num;
			}
		}
		return map("orderItems", items, "allprice", money(all), "totalnum", totalnum);
	}

	private Object confirmOrder(Map<String, String> p) {
		User u = user(p);
		List<Order> orders = unpaidOrders(u, req(p, "orderids").split(","));
		String paytype = req(p, "paytype");
		Address a = find(db.addresses, x -> x.userid == u.userid && x.uaddressid.equals(p.get("uaddressid")), "请选择收货地址");
		JsonArray remarks = p.get("remarks") == null || p.get("remarks").isEmpty() ? new JsonArray()
				: JsonParser.parseString(p.get("remarks")).getAsJsonArray();
		for (int i = 0; i < orders.size(); i++) {
			Order o = orders.get(i);
			JsonElement remark = i < remarks.size() ? remarks.get(i).getAsJsonObject().get("remark") : null;
			o.remark = remark != null && !remark.isJsonNull() ? remark.getAsString() : "";
			o.paytype = paytype;
			o.uaddressid = a.uaddressid;
			snapshot(o, a);
			if (paytype.equals("3")) {
				o.iscomplete = 1;
				log(o, "货到付款订单已确认，等待分配配送员");
			} else {
				log(o, "订单已确认，等待付款");
			}
		}
		return null;
	}

	/** 支付通知（订单号以"X"连接）：没有支付服务可查，不记为已支付 */
	private Object payNotify(Map<String, String> p) {
		req(p, "orderids");
		throw new Fail("未查到支付结果");
	}

	private Object cannelOrder(Map<String, String> p) {
		User u = user(p);
		Order o = order(req(p, "orderid"));
		if (o.userid != u.userid || o.iscomplete == 1) {
			throw new Fail("只能删除自己未支付的订单");
		}
		db.orders.remove(o);
		return null;
	}

	private Object orderList(Map<String, String> p) {
		User u = user(p);
		List<Order> list = db.orders.stream().filter(o -> o.userid == u.userid).sorted(newestFirst())
				.collect(Collectors.toList());
		List<Object> data = new ArrayList<>();
		for (Order o : page(list, p)) {
			Store s = store(o.storeid);
			List<Object> pics = o.lines.stream().map(l -> map("gmainurl", img("goods", l.goodsid), "gname", l.gname))
					.collect(Collectors.toList());
			data.add(map("goodspics", pics, "qqcode", s.qqcode, "iscomplete", o.iscomplete, "sendtype", o.sendtype,
					"orderid", o.orderid, "sname", s.sname, "oprice", total(o), "state", o.state));
		}
		return data;
	}

	/** 商家的售出订单：其名下店铺的已支付订单，按界面给出的条件筛选 */
	private Object getSaleOrderList(Map<String, String> p) {
		User u = user(p);
		LocalDateTime start = p.containsKey("starttime") ? LocalDate.parse(p.get("starttime"), DAY_IN).atStartOfDay() : null;
		LocalDateTime end = p.containsKey("endtime") ? LocalDateTime.parse(p.get("endtime"), TIME_IN) : null;
		Double min = price(p.get("minprice"));
		Double max = price(p.get("maxprice"));
		List<Order> list = new ArrayList<>();
		for (Order o : db.orders) {
			LocalDateTime time = LocalDateTime.parse(o.createtime, TIME);
			double all = total(o);
			if (o.iscomplete != 1 || store(o.storeid).owner != u.userid
					|| p.containsKey("ostate") && !p.get("ostate").equals(String.valueOf(o.state))
					|| p.containsKey("sendtype") && !p.get("sendtype").equals(String.valueOf(o.sendtype))
					|| p.containsKey("paytype") && !p.get("paytype").equals(o.paytype)
					|| start != null && time.isBefore(start) || end != null && time.isAfter(end)
					|| min != null && all < min || max != null && all > max) {
				continue;
			}
			list.add(o);
		}
		list.sort(newestFirst());
		List<Object> data = new ArrayList<>();
		for (Order o : page(list, p)) {
			int count = 0;
			for (Line l : o.lines) {
				count += l.num;
			}
			data.add(map("orderid", o.orderid, "allprice", money(total(o)), "freight", money(store(o.storeid).freight),
					"paytype", o.paytype, "goods_count", String.valueOf(count), "sendtype", String.valueOf(o.sendtype),
					"createtime", o.createtime,
					"goods_names", o.lines.stream().map(l -> l.gname).collect(Collectors.joining(",")), "ostate", o.state));
		}
		return data;
	}

	private Object orderDetail(Map<String, String> p) {
		Order o = order(req(p, "orderid"));
		return map("orderid", o.orderid, "qqcode", store(o.storeid).qqcode, "iscomplete", o.iscomplete, "state", o.state,
				"sendtype", o.sendtype, "confirmcode", o.confirmcode, "ordercode", o.confirmcode, "consignee", o.consignee,
				"phone", o.phone, "fulladdress", o.fulladdress, "allprice", total(o), "orderGoodsTos", orderGoods(o));
	}

	private Object getOrderLog(Map<String, String> p) {
		Order o = order(req(p, "orderid"));
		return o.logs.stream().map(l -> map("createtime", l.createtime, "ocontext", l.ocontext)).collect(Collectors.toList());
	}

	/** 确认收货：配送中 -> 待评价 */
	private Object confirmOrderByMember(Map<String, String> p) {
		Order o = order(req(p, "orderid"));
		if (o.iscomplete != 1 || o.state != 2) {
			throw new Fail("订单不在配送中，不能确认收货");
		}
		o.state = 3;
		log(o, "买家已确认收货");
		return null;
	}

	private Object getCommonExpressInfo(Map<String, String> p) {
		Order o = order(req(p, "orderid"));
		if (o.nu.isEmpty()) {
			throw new Fail("暂无物流信息");
		}
		return map("com", o.com, "nu", o.nu);
	}

	private List<Object> orderGoods(Order o) {
		return o.lines.stream().map(l -> map("goodsid", l.goodsid, "gname", l.gname, "gmainurl", img("goods", l.goodsid),
				"price", l.price, "num", l.num)).collect(Collectors.toList());
	}

	private List<Order> unpaidOrders(User u, String[] ids) {
		List<Order> list = new ArrayList<>();
		for (String id : ids) {
			Order o = order(id.trim());
			if (o.userid != u.userid || o.iscomplete == 1) {
				throw new Fail("订单不存在或已支付");
			}
			list.add(o);
		}
		return list;
	}

	/** 订单总价：商品 + 运费 */
	private double total(Order o) {
		double all = store(o.storeid).freight;
		for (Line l : o.lines) {
			all += dbl(l.price) * l.num;
		}
		return Math.round(all * 100) / 100.0;
	}

	private void snapshot(Order o, Address a) {
		o.consignee = a.consignee;
		o.phone = a.phone;
		o.fulladdress = fulladdress(a);
	}

	private void log(Order o, String text) {
		Log l = new Log();
		l.createtime = now();
		l.ocontext = text;
		o.logs.add(l);
	}

	private static Comparator<Order> newestFirst() {
		return Comparator.comparing((Order o) -> o.createtime).thenComparing(o -> Integer.parseInt(o.orderid)).reversed();
	}

	// ------------------------------------------------------------------ 跑腿

	private Object runFastOrder(Map<String, String> p) {
		User u = user(p);
		String remarks = req(p, "remarks");
		Address a = ownAddress(u, req(p, "uaddressid"));
		RunOrder r = new RunOrder();
		r.orderid = String.valueOf(++nextOrderId);
		r.userid = u.userid;
		r.remarks = remarks;
		r.uaddressid = a.uaddressid;
		r.fulladdress = fulladdress(a);
		r.createtime = now();
		r.confirmcode = newCode();
		db.runorders.add(r);
		return null;
	}

	private Object getRunFastOrders(Map<String, String> p) {
		User u = user(p);
		List<RunOrder> list = db.runorders.stream().filter(r -> r.userid == u.userid)
				.sorted(Comparator.comparing((RunOrder r) -> r.createtime).reversed()).collect(Collectors.toList());
		return page(list, p).stream().map(this::runInfo).collect(Collectors.toList());
	}

	/** 配送详情：跑腿订单，或同城配送的店铺订单（两者共用订单号） */
	private Object runOrderInfo(Map<String, String> p) {
		String id = req(p, "orderid");
		for (RunOrder r : db.runorders) {
			if (r.orderid.equals(id)) {
				return runInfo(r);
			}
		}
		Order o = order(id);
		return map("orderid", o.orderid, "confirmcode", o.confirmcode, "createtime", o.createtime, "overtime", "",
				"couriername", o.couriername, "courierphone", o.courierphone, "remarks", o.remark, "lat", o.lat, "lon", o.lon);
	}

	private Map<String, Object> runInfo(RunOrder r) {
		return map("orderid", r.orderid, "confirmcode", r.confirmcode, "createtime", r.createtime, "overtime", r.overtime,
				"couriername", r.couriername, "courierphone", r.courierphone, "remarks", r.remarks, "lat", r.lat, "lon", r.lon);
	}

	private Object getRunFastExpress(Map<String, String> p) {
		String cityname = req(p, "cityname");
		return db.couriers.stream().filter(c -> c.cityname.equals(cityname))
				.map(c -> map("dname", c.dname, "company_phone", c.company_phone)).collect(Collectors.toList());
	}

	// ------------------------------------------------------------------ 评价

	private Object addReview(Map<String, String> p) {
		User u = user(p);
		Order o = order(req(p, "orderid"));
		if (o.userid != u.userid) {
			throw new Fail("订单不存在");
		}
		if (o.state != 3 || db.reviews.stream().anyMatch(r -> r.orderid.equals(o.orderid))) {
			throw new Fail("该订单不能评价");
		}
		Review r = new Review();
		r.orderid = o.orderid;
		r.userid = u.userid;
		r.rcontext = req(p, "rcontext");
		r.dcontext = req(p, "dcontext");
		r.oscore = num(req(p, "oscore"));
		r.dscore = num(req(p, "dscore"));
		r.createtime = now();
		db.reviews.add(r);
		o.state = 4;
		log(o, "买家已评价");
		return null;
	}

	private Object getReview(Map<String, String> p) {
		String orderid = req(p, "orderid");
		for (Review r : db.reviews) {
			if (r.orderid.equals(orderid)) {
				return map("oscore", r.oscore, "rcontext", r.rcontext, "dscore", r.dscore, "dcontext", r.dcontext);
			}
		}
		throw new Fail("暂无评价");
	}

	private Object getGoodsReview(Map<String, String> p) {
		String goodsid = req(p, "goodsid");
		List<Review> list = db.reviews.stream()
				.filter(r -> order(r.orderid).lines.stream().anyMatch(l -> l.goodsid.equals(goodsid)))
				.sorted(Comparator.comparing((Review r) -> r.createtime).reversed()).collect(Collectors.toList());
		return page(list, p).stream().map(r -> map("oscore", r.oscore, "uname", findUser(String.valueOf(r.userid)).uname,
				"createtime", r.createtime, "rcontext", r.rcontext)).collect(Collectors.toList());
	}

	/** 好评数（4 星及以上）与评价数，针对满足条件的订单 */
	private int[] praise(Predicate<Order> which) {
		int good = 0, all = 0;
		for (Review r : db.reviews) {
			Order o = order(r.orderid);
			if (which.test(o)) {
				all++;
				if (r.oscore >= 4) {
					good++;
				}
			}
		}
		return new int[] { good, all };
	}

	private static double rate(int[] praise) {
		return praise[1] == 0 ? 0 : Math.round(1000.0 * praise[0] / praise[1]) / 10.0;
	}

	// ------------------------------------------------------------------ 查找与参数

	private User user(Map<String, String> p) {
		User u = findUser(p.get("userid"));
		if (u == null) {
			throw new Fail("请先登录");
		}
		return u;
	}

	private User findUser(String userid) {
		for (User u : db.users) {
			if (String.valueOf(u.userid).equals(userid)) {
				return u;
			}
		}
		return null;
	}

	private List<Address> userAddresses(int userid) {
		return db.addresses.stream().filter(a -> a.userid == userid).collect(Collectors.toList());
	}

	private Address ownAddress(User u, String id) {
		return find(db.addresses, a -> a.userid == u.userid && a.uaddressid.equals(id), "地址不存在");
	}

	private Address address(String id) {
		return find(db.addresses, a -> a.uaddressid.equals(id), "地址不存在");
	}

	private Province province(String id) {
		return find(db.provinces, x -> x.provinceid.equals(id), "地区不存在");
	}

	private City city(String id) {
		return find(db.cities, x -> x.cityid.equals(id), "地区不存在");
	}

	private District district(String id) {
		return find(db.districts, x -> x.districtid.equals(id), "地区不存在");
	}

	private Store store(String id) {
		return find(db.stores, s -> s.storeid.equals(id), "店铺不存在");
	}

	private Goods goods(String id) {
		return find(db.goods, g -> g.goodsid.equals(id), "商品不存在");
	}

	private Order order(String id) {
		return find(db.orders, o -> o.orderid.equals(id), "订单不存在");
	}

	/** 商品属于该平台分类（一、二或三级） */
	private boolean inKind(Goods g, String kind) {
		if (kind.equals(g.allkindid) || kind.equals(g.tallkindid)) {
			return true;
		}
		Kind two = db.allkinds.stream().filter(k -> k.allkindid.equals(g.allkindid)).findFirst().orElse(null);
		return two != null && kind.equals(two.parent);
	}

	/** 商品属于该店铺分类（一或二级） */
	private boolean inStoreKind(Store s, Goods g, String kind) {
		if (kind.equals(g.storekindid)) {
			return true;
		}
		StoreKind two = s.kinds.stream().filter(k -> k.storekindid.equals(g.storekindid)).findFirst().orElse(null);
		return two != null && kind.equals(two.parent);
	}

	private static <T> T find(List<T> list, Predicate<T> test, String failure) {
		for (T x : list) {
			if (test.test(x)) {
				return x;
			}
		}
		throw new Fail(failure);
	}

	private static String req(Map<String, String> p, String name) {
		String v = p.get(name);
		if (v == null) {
			throw new Fail("缺少参数 " + name);
		}
		return v;
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			throw new Fail("参数错误");
		}
	}

	private static double dbl(String v) {
		return Double.parseDouble(v);
	}

	/** 价格筛选：不是数字的输入不作筛选 */
	private static Double price(String v) {
		try {
			return v == null ? null : Double.valueOf(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static <T> List<T> page(List<T> list, Map<String, String> p) {
		int index = Math.max(1, num(req(p, "pageIndex")));
		int size = num(req(p, "pageSize"));
		int from = Math.min(list.size(), (index - 1) * size);
		return list.subList(from, Math.min(list.size(), from + size));
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	/** 本服务器上的占位图地址 */
	String img(String kind, String name) {
		return base + "/turnleft/img/" + kind + "/" + name + ".png";
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Seed load(String json) {
		return new Gson().fromJson(json, Seed.class);
	}
}
