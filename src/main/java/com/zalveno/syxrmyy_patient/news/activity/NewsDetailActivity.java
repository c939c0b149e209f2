/*
 * Shows one news article in a WebView. The article is chosen by the News parcelable that
 * NewsActivity passes under "key_1". loadData requests the article by its id, and detailApi builds
 * an HTML page from the decrypted reply. The page holds the HTML-escaped title and author, then
 * the body with each image reference swapped for a placeholder img tag. A script appended after
 * the body loads each real image and puts it in place of its placeholder once loaded.
 */
package com.zalveno.syxrmyy_patient.news.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.webview.Content;
import com.zalveno.syxrmyy_patient.common.webview.Imgs;
import com.zalveno.syxrmyy_patient.news.model.News;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsDetailActivity extends BaseAppActivity {

	protected WebView webView;
	private News news;

	@Override
	public int getLayoutId() {
		return R.layout.activity_news_detail;
	}

	@Override
	public void initContentView() {
		title.setText("新闻详情");
		// The extra must be present, because loadData reads its news_id without a null check.
		news = getIntent().getParcelableExtra("key_1");
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled so the image-swap script built in detailApi can run.
		webView.getSettings().setJavaScriptEnabled(true);
		loadData();
	}

	protected void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
		params.put("app_type", "patient");
		params.put("news_id", news.getNews_id());
		String json = Encrpt.encryptStr(GsonTool.toJson(params));
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("json", json);
		new NetWorkImpl(this) {

			@Override
			public void onSuccess(URLComplete urlComplete) {
				detailApi(Encrpt.decryptStr(urlComplete.getMessage()));
			}

		}.LoadUrl("http://api.hospital-app.example:18088/v2/news/article", parameters);
	}

	/**
	 * Returns true only when the reply parses into a Content; a reply without a "news" object goes
	 * to the catch and returns false without loading anything.
	 */
	private boolean detailApi(String datas) {
		boolean mReturn = false;
		try {
			JSONObject obj = new JSONObject(datas);
			JSONObject news = obj.getJSONObject("news");
			if (news != null) {
				// The inner "news" object, not the whole reply, is what gets parsed as Content.
				datas = news.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return mReturn;
		}
		Content content = GsonTool.fromJson(datas, Content.class);

		if (content != null) {
			mReturn = true;
			String body = "<h3>%s</h3><p>%s</p>%s";
			List<Imgs> list = content.getImg();
			String data = content.getContent();
			// each image starts as a placeholder and is swapped in once loaded
			StringBuilder style = new StringBuilder(
					"<script type=\"text/javascript\">\n");
			if (list != null) {
				// For i = 0, every occurrence of the first image's ref in the body becomes <img
				// id="mypic0">. The script then creates obj0, whose onload copies its src into
				// that element.
				for (int i = 0; i < list.size(); i++) {
					data = data.replace(
							list.get(i).getRef(),
							"<img id=\"mypic" + i
									+ "\" src =\"file:///android_asset/default.png\" width =\"100%\" height=\"auto\" />");

					style.append("var obj" + i + " = new Image();\n");
					style.append("obj" + i + ".onload=function(){\n");
					style.append("document.getElementById(\"mypic" + i
							+ "\").src=this.src;\n");
					style.append("}\n");
					// String.valueOf turns a null src into the text "null", so escapeJsString
					// never gets null.
					style.append("obj" + i + ".src = \""
							+ escapeJsString(String.valueOf(list.get(i).getSrc()))
							+ "\";\n");
				}
			}
			style.append("</script>\n");
			// Title and author are escaped, but the body text is inserted as HTML so its markup
			// renders.
			body = String.format(body, escapeHtml(content.getTitle()),
					escapeHtml(content.getAuthor()), data);
			body += style.toString();
			webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
		}
		return mReturn;
	}

	private static String escapeHtml(String text) {
		// Null stays null, which String.format prints as "null".
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	private static String escapeJsString(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>'
					|| c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
