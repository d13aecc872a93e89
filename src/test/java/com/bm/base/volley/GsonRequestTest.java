/*
 * Sends GsonRequests through HttpConnect to a local JDK HttpServer whose status and body each test
 * sets, then checks how failures reach the user. Each send builds a Holder the way the app does,
 * shows a ProgressDialog, queues the request and pumps the main looper until the reply handling
 * dismisses the dialog. Any data delivered to ShowData is collected in shown.
 */
package com.bm.base.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.bm.base.R;
import com.bm.base.interfaces.ShowData;
import com.bm.base.volley.BaseRequest.Holder;
import com.bm.base.widget.ProgressDialog;
import com.lanrerix.zuozhuanwan.TestEnv;
import com.lanrerix.zuozhuanwan.bean.DataBean;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Requests built the way HttpUtil builds them, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {
	private HttpServer server;
	private String url;
	/**
	 * The test thread writes these and the server's handler thread reads them, hence volatile.
	 */
	private volatile int status;
	private volatile String reply;

	private Activity activity;
	private final List<DataBean> shown = new ArrayList<DataBean>();
	private final ShowData<DataBean> showData = new ShowData<DataBean>() {
		@Override
		public void showData(DataBean data) {
			shown.add(data);
		}
	};

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port; the real port is read back below to build
		// url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream is = exchange.getRequestBody()) {
				// The request body is drained before replying, but its content is ignored.
				is.readAllBytes();
			}
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			// The length passed is the exact byte count of the UTF-8 body, so the reply is sent
			// with a fixed Content-Length.
			exchange.sendResponseHeaders(status, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/turnleft/api/";
		// HttpConnect must be initialised with the application before send calls getInstance.
		HttpConnect.init(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** As HttpUtil: dialog shown, request queued; then run the main looper until the reply dismisses the dialog. */
	private void send(Holder<DataBean> holder) {
		Dialog dialog = new ProgressDialog(activity);
		holder.setActivity(activity).setDialog(dialog).setShowData(showData);
		dialog.show();
		HttpConnect.getInstance().add(new GsonRequest<DataBean>(holder, DataBean.class));
		// The dismissed dialog marks the end of a reply whether it succeeded or failed; await
		// throws after 15 seconds if the dialog never closes.
		TestEnv.await(() -> !dialog.isShowing());
	}

	@Test
	public void httpErrorOrBadJsonShowsFailureText() {
		String failure = activity.getString(R.string.data_fail);
		assertEquals("数据加载失败", failure);

		// First case: a 500 status counts as failure even though the body is JSON.
		status = 500;
		reply = "{\"success\":false}";
		send(new Holder<DataBean>().setUrl(url + "user/userLogin").setParam("phone", "1"));
		assertEquals(failure, ShadowToast.getTextOfLatestToast());

		// Cleared so the next assertion cannot pass on the first case's toast.
		ShadowToast.reset();
		status = 200;
		// Second case: status 200 with a body that is not JSON; shown staying empty proves
		// ShowData was never called in either case.
		reply = "<html>not json</html>";
		send(new Holder<DataBean>().setUrl(url + "user/userLogin").setParam("phone", "1"));
		assertEquals(failure, ShadowToast.getTextOfLatestToast());
		assertTrue(shown.isEmpty());
	}
}
