/*
 * Checks the announcements list, its detail page, and the push-notification screen that opens the
 * detail page with a close button. A further test covers the empty list in two cases. In the first
 * the request fails because the proxy port points at a port nothing listens on. In the second a
 * separate backend serves a copy of the stub data with some news removed. The system property
 * "http.proxyPort" is shared by all tests, so the @After method points it back at the shared
 * server each time.
 */
package com.zalveno.syxrmyy_patient.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.info.activity.InfoActivity;
import com.zalveno.syxrmyy_patient.info.activity.InfoDetailActivity;
import com.zalveno.syxrmyy_patient.info.activity.XGNotificationActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

public class InfoTest extends AppTest {

	@After
	public void backToServer() {
		// Restores the proxy port that noDataWhenRequestFailsOrNoneFound changes, so later tests
		// reach the shared server again.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/**
	 * Waits for the detail WebView to receive its HTML and returns it.
	 */
	private static String page(InfoDetailActivity a) {
		WebView web = a.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** Whether the list shows 暂无相关数据 in place of its rows. */
	private static boolean empty(InfoActivity a) {
		View e = ((ListView) a.findViewById(R.id.lv_refresh)).getEmptyView();
		return e != null && e.isShown() && "暂无相关数据".equals(((TextView) e).getText().toString());
	}

	@Test
	public void announcementsAndDetail() {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		ListView lv = info.findViewById(R.id.lv_refresh);
		waitFor(() -> lv.getAdapter().getCount() > 3); // all fit: it loads more, finds none and says so
		String[] rows = {"门诊系统升级公告", "关于调整探视时间的通知", "五一假期门诊安排", "没有更多数据了"};
		assertEquals(rows.length, lv.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) assertTrue(shows(lv.getAdapter().getView(i, null, lv), rows[i]));
		// With rows present, the empty view must be hidden.
		assertTrue(!empty(info));
		// Row 1 is the visiting-hours notice.
		lv.performItemClick(null, 1, 1);
		InfoDetailActivity detail = next(info, InfoDetailActivity.class);
		// The detail page is built from a centred title heading followed by the body paragraphs.
		assertTrue(page(detail).startsWith("<h3 align=\"center\">关于调整探视时间的通知</h3><p><p style=\"font-size:18px;\">"));
		// Opened from the list, the detail page keeps its left-hand button.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_left).getVisibility());
	}

	@Test
	public void notificationOpensDetailWithClose() {
		// The notification screen gets the announcement id in key_1 and the message text in key_2.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), XGNotificationActivity.class)
				.putExtra("key_1", "131").putExtra("key_2", "门诊系统升级");
		XGNotificationActivity xg = Robolectric.buildActivity(XGNotificationActivity.class, i).setup().get();
		// The message text is shown in an alert first.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("门诊系统升级", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the alert ends the notification screen and opens the detail page.
		waitFor(xg::isFinishing);
		InfoDetailActivity detail = next(xg, InfoDetailActivity.class);
		assertTrue(page(detail).contains("门诊系统升级公告"));
		TextView close = detail.findViewById(R.id.tv_right);
		assertEquals("关闭", close.getText().toString());
		// Opened from a notification, the left button is hidden and a close button on the right
		// ends the page instead.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_left).getVisibility());
		close.performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void noDataWhenRequestFailsOrNoneFound() throws Exception {
		// Binding to port 0 gets a free port, and closing the socket right away leaves nothing
		// listening there, so requests through it fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		InfoActivity failed = Robolectric.buildActivity(InfoActivity.class).setup().get();
		waitFor(() -> empty(failed));

		// Starts from the shared stub data read from the working directory.
		JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")).getAsJsonObject();
		JsonArray news = new JsonArray();
		// Every news item whose category is 62 is dropped, and the test expects that to leave the
		// announcements list with nothing to show.
		db.getAsJsonArray("news").forEach(n -> { if (n.getAsJsonObject().get("category").getAsInt() != 62) news.add(n); });
		db.add("news", news);
		File data = File.createTempFile("data", ".json");
		Files.write(data.toPath(), db.toString().getBytes("UTF-8"));
		// The new backend reads its data from the path in this property.
		System.setProperty("backend.data", data.getPath());
		// Port 0 lets the backend pick any free port, which port() then reports.
		BackendServer none = BackendServer.start(0);
		try {
			System.setProperty("http.proxyPort", String.valueOf(none.port()));
			InfoActivity empty = Robolectric.buildActivity(InfoActivity.class).setup().get();
			waitFor(() -> empty(empty));
		} finally {
			none.stop();
			System.clearProperty("backend.data");
			data.delete();
		}
	}
}
