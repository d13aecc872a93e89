/*
 * Stand-in for the app's backend server (HttpUtil.IP, the API under /turnleft/api/, /turnleft/version.xml and the package it names)
 * and for the two outside web services the app reads: the map service's coordinate conversion
 * (HttpUtil.geoconv, path /geoconv/v1/) and the parcel-tracking page (P19Activity, path /wap_result.jsp).
 * One process on 127.0.0.1 serves them all, with plain placeholder images; the app is pointed at it by the
 * system properties zzw.server (http://127.0.0.1:PORT), zzw.mapapi and zzw.express (127.0.0.1:PORT).
 *
 * In a test: StubServer server = StubServer.start(0); ... server.stop();
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

	private static final String API = "/turnleft/api/";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** 占位图颜色：每类图片一种颜色 */
	private static final Map<String, Color> COLORS = new HashMap<>();
	static {
		COLORS.put("banner", new Color(70, 130, 180));
		COLORS.put("kbanner", new Color(100, 149, 237));
		COLORS.put("sbanner", new Color(46, 139, 87));
		COLORS.put("gbanner", new Color(230, 126, 34));
		COLORS.put("store", new Color(60, 179, 113));
		COLORS.put("goods", new Color(255, 140, 0));
		COLORS.put("kind", new Color(147, 112, 219));
		COLORS.put("skind", new Color(186, 85, 211));
		COLORS.put("user", new Color(128, 128, 128));
	}

	private final HttpServer http;
	private final ExecutorService executor;
	private final Api api;
	private final String baseUrl;
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();

	private StubServer(int port) throws IOException {
		api = new Api(Api.load(readSeed()));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		api.base = baseUrl;
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "StubServer");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
	}

	/** 在 127.0.0.1 的该端口启动（0 = 空闲端口），载入种子数据 */
	public static StubServer start(int port) throws IOException {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		return new StubServer(port);
	}

	/** 如 http://127.0.0.1:8080，即 zzw.server 的值 */
	public String baseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** 最近一次发给该手机号的验证码（短信的替身） */
	public String codeFor(String phone) {
		return api.codeFor(phone);
	}

	/** 发布新版本：version.xml 报出的版本号（种子数据里与应用的 versionCode 相同） */
	public void setVersion(int version) {
		synchronized (api) {
			api.db.version.version = version;
		}
	}

	private static String readSeed() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			if (in == null) {
				throw new IOException("server/seed.json not on the classpath");
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// ------------------------------------------------------------------ 请求

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				parseMultipart(body, type, params, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}

			if (path.startsWith(API)) {
				sendJson(ex, apiReply(path.substring(API.length()), params, files));
			} else if (path.equals("/turnleft/version.xml")) {
				send(ex, 200, "text/xml; charset=UTF-8", versionXml().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/turnleft/" + api.db.version.file)) {
				// The package URL named in version.xml gets a short text body from this stub, not
				// an installable Android package, unlike the real server.
				send(ex, 200, "application/vnd.android.package-archive",
						("stand-in package, version " + api.db.version.version).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/turnleft/img/")) {
				byte[] png = image(path.substring("/turnleft/img/".length()));
				send(ex, png != null ? 200 : 404, "image/png", png != null ? png : new byte[0]);
			} else if (path.startsWith("/turnleft/upload/")) {
				byte[] pic;
				synchronized (api) {
					pic = api.uploads.get(path);
				}
				send(ex, pic != null ? 200 : 404, "image/jpeg", pic != null ? pic : new byte[0]);
			} else if (path.equals("/geoconv/v1/")) {
				sendJson(ex, geoconv(params.get("coords")));
			} else if (path.equals("/wap_result.jsp")) {
				send(ex, 200, "text/html; charset=UTF-8", trackingPage(params.get("id"), params.get("postid"))
						.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendJson(ex, envelope(false, "服务器错误", null));
		} finally {
			ex.close();
		}
	}

	private Object apiReply(String path, Map<String, String> params, Map<String, byte[]> files) {
		try {
			return envelope(true, "操作成功", api.call(path, params, files));
		} catch (Api.Fail f) {
			return envelope(false, f.getMessage(), null);
		}
	}

	private static Map<String, Object> envelope(boolean success, String msg, Object data) {
		return Api.map("success", success, "msg", msg, "data", data);
	}

	private static void sendJson(HttpExchange ex, Object reply) throws IOException {
		send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static void parseForm(String s, Map<String, String> params) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** multipart/form-data，如 HttpUtil.uploadImg 所发：文件部分入 files，文字部分入 params */
	private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(type);
		if (!b.find()) {
			return;
		}
		byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delimiter, start);
			int headerEnd = indexOf(body, blank, start);
			if (next < 0 || headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headerEnd + blank.length, next - 2);
			Matcher n = name.matcher(headers);
			if (n.find()) {
				if (headers.toLowerCase().contains("filename=")) {
					files.put(n.group(1), content);
				} else {
					params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ 版本、图片、外部服务

	/** 当前版本：version 与应用的 versionCode 比较 */
	private String versionXml() {
		Api.Version v = api.db.version;
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n\t<version>" + v.version + "</version>\n\t<url>" + baseUrl
				+ "/turnleft/" + v.file + "</url>\n</update>\n";
	}

	/** 纯色占位图（PNG）；广告图 2:1，其余方形，同类图片深浅略有不同 */
	private byte[] image(String path) throws IOException {
		int slash = path.indexOf('/');
		if (slash < 0 || !path.endsWith(".png") || !COLORS.containsKey(path.substring(0, slash))) {
			return null;
		}
		byte[] cached = images.get(path);
		if (cached != null) {
			return cached;
		}
		String kind = path.substring(0, slash);
		Color color = COLORS.get(kind);
		float shade = Math.floorMod(path.hashCode(), 4) * 0.12f;
		color = new Color(lighten(color.getRed(), shade), lighten(color.getGreen(), shade), lighten(color.getBlue(), shade));
		boolean wide = kind.endsWith("banner");
		BufferedImage image = new BufferedImage(wide ? 480 : 240, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		images.put(path, out.toByteArray());
		return out.toByteArray();
	}

	private static int lighten(int c, float shade) {
		return Math.round(c + (255 - c) * shade);
	}

	/** 坐标转换：coords 为 "经度,纬度;经度,纬度"，各点按球面墨卡托投影 */
	private static Object geoconv(String coords) {
		List<Object> result = new ArrayList<>();
		try {
			for (String point : coords.split(";")) {
				String[] ll = point.split(",");
				double lng = Double.parseDouble(ll[0].trim());
				double lat = Double.parseDouble(ll[1].trim());
				double r = 6378137;
				double x = r * Math.toRadians(lng);
				double y = r * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
				result.add(Api.map("x", x, "y", y));
			}
		} catch (RuntimeException e) {
			return Api.map("status", 1, "result", new ArrayList<>());
		}
		return Api.map("status", 0, "result", result);
	}

	/** 快递查询页：运单的物流轨迹（最新在前），位于最后一个 <div class="clear"> 与最后一个 </form> 之间 */
	private String trackingPage(String com, String nu) {
		StringBuilder trace = new StringBuilder();
		synchronized (api) {
			for (Api.Order o : api.db.orders) {
				if (!o.nu.isEmpty() && o.nu.equals(nu) && o.com.equals(com)) {
					for (int i = o.traces.size() - 1; i >= 0; i--) {
						Api.Trace t = o.traces.get(i);
						trace.append("<p>").append(t.time).append("<br/>").append(t.context).append("</p>\n");
					}
				}
			}
		}
		if (trace.length() == 0) {
			trace.append("<p>没有查到此单号的物流信息</p>\n");
		}
		return "<html><head><meta charset=\"UTF-8\"/><title>快递查询结果</title></head><body>\n"
				+ "<form action=\"wap_result.jsp\" method=\"get\">\n"
				+ "<p>快递公司：" + com + "<br/>快递单号：" + nu + "</p>\n"
				+ "<div class=\"clear\">\n" + trace + "</div>\n"
				+ "</form>\n</body></html>\n";
	}
}
