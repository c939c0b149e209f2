/*
 * Checks that WebActivity, given a News object, renders the article as HTML into its WebView. The
 * author, body and picture in the page are not in the JSON passed in, so the page holds more than
 * the object carried. The test reads them from the last data loaded with a base URL.
 */
package com.zalveno.syxrmyy_patient.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.WebActivity;
import com.zalveno.syxrmyy_patient.news.model.News;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebActivityTest extends AppTest {

	@Test
	public void showsTheNewsArticle() {
		// Only the id and title are set, through the same JSON mapping the app uses.
		News news = GsonTool.fromJson("{\"news_id\":\"105\",\"title\":\"春季流感防治提示\"}", News.class);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("key_1", news);
		WebView web = Robolectric.buildActivity(WebActivity.class, i).setup().get().findViewById(R.id.webView);
		// The page is loaded later, so the test waits until the WebView has received data.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// Expected order: the title as a heading, then the source and body paragraphs, then an
		// image whose id is numbered from 0.
		assertTrue(html, html.startsWith("<h3>春季流感防治提示</h3><p>宣传科</p><p>请勤洗手、多通风。</p><img id=\"mypic0\""));
		// The picture is set by a script that assigns the image URL to obj0, the object for image
		// 0.
		assertTrue(html, html.contains("obj0.src = \"http://img.hospital-app.example/news/105.jpg\";"));
	}
}
