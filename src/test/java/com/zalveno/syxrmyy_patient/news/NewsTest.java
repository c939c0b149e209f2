/*
 * Drives the news list and detail screens against the shared server, which the app reaches through
 * the http.proxyPort system property. The first test loads a page of 25 and scrolls to load 2
 * more. It then starts a second list with the proxy on a closed port, so that list has to show the
 * page kept from the first load. Last, it opens the first item's detail page. The second test
 * serves a reply with no news and starts the list twice. Any test that moves the proxy port relies
 * on the After method to point it back.
 */
package com.zalveno.syxrmyy_patient.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.news.activity.NewsActivity;
import com.zalveno.syxrmyy_patient.news.activity.NewsDetailActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NewsTest extends AppTest {

	/**
	 * Runs after every test and is also called in the middle of the first one, so a redirected
	 * proxy never carries over into the next test.
	 */
	@After
	public void backToServer() {
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Test
	public void listLoadMoreCacheAndDetail() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView lv = news.findViewById(R.id.lv_refresh);
		waitFor(() -> lv.getAdapter().getCount() >= 25);
		assertEquals(25, lv.getAdapter().getCount());
		for (String s : new String[] {"我院举办急救技能大赛", "心肺复苏技能比赛。", "2024-04-03 11:30:00"})
			assertTrue(s, shows(lv.getAdapter().getView(0, null, lv), s));
		// Selecting the last row, index 24, asks for the next page, which takes the count from 25
		// to 27.
		lv.setSelection(24);
		waitFor(() -> lv.getAdapter().getCount() > 25);
		assertEquals(27, lv.getAdapter().getCount());
		assertTrue(shows(lv.getAdapter().getView(26, null, lv), "新门诊楼正式启用"));

		// Port 0 binds a free port and the try closes it at once, so requests through that proxy
		// port are refused and the new list must fall back to its cached first page.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		ListView cached = Robolectric.buildActivity(NewsActivity.class).setup().get().findViewById(R.id.lv_refresh);
		waitForToast("网络请求失败，请检查网络");
		assertEquals(25, cached.getAdapter().getCount());
		assertTrue(shows(cached.getAdapter().getView(24, null, cached), "胸痛中心通过国家认证"));
		// The detail page also loads over the network, so the proxy has to point at the server
		// again before the click.
		backToServer();

		lv.performItemClick(null, 0, 0);
		NewsDetailActivity detail = next(news, NewsDetailActivity.class);
		WebView web = detail.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<h3>我院举办急救技能大赛</h3><p>宣传科</p><p>心肺复苏技能比赛。</p><img id=\"mypic0\""));
		assertTrue(html, html.contains("obj0.src = \"http://img.hospital-app.example/news/130.jpg\";"));
	}

	@Test
	public void refreshWithoutNewsLeavesAnEmptyListForTheNextStart() throws Exception {
		HttpServer noNews = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same reply, errcode 0 with no news in it, Base64-encoded before it
		// is sent.
		noNews.createContext("/", ex -> {
			byte[] body = Base64.getEncoder().encode("{\"errcode\":0}".getBytes(StandardCharsets.UTF_8));
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		noNews.start();
		System.setProperty("http.proxyPort", String.valueOf(noNews.getAddress().getPort()));
		try {
			// The second start shows that the empty refresh also replaced what was kept, so no
			// earlier page comes back from the cache.
			for (int start = 0; start < 2; start++) {
				ListView lv = Robolectric.buildActivity(NewsActivity.class).setup().get().findViewById(R.id.lv_refresh);
				waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
				assertEquals(0, lv.getAdapter().getCount());
			}
		} finally {
			noNews.stop(0);
		}
	}
}
