/*
 * Shows the hospital news list as a pull-to-refresh page built on ReFreshActivity. getListAdapter
 * creates newsList and the adapter, seeded from a JSON copy cached in SPUtils under this class's
 * name, so last run's news shows before any network reply. loadData sends the encrypted request,
 * and its callback decrypts the reply and updates the shared list. A refresh replaces the list and
 * rewrites the cache; a load-more appends to it. newsList and adapter must already exist, so
 * getListAdapter has to run before loadData's reply arrives.
 */
package com.zalveno.syxrmyy_patient.news.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.SPUtils;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.ReFreshActivity;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.news.adapter.NewsAdapter;
import com.zalveno.syxrmyy_patient.news.model.News;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends ReFreshActivity {

	private List<News> newsList;
	private NewsAdapter adapter;

	@Override
	public void initContentView() {
		super.initContentView();
		title.setText(R.string.hospital_news);
	}

	@Override
	public void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
		params.put("app_type", "patient");
		// For load-more, the id of the last shown item is sent as the paging cursor; if the last
		// item has id 57, the server is asked for news after 57.
		if (isLoadMore() && newsList.size() > 0)
			params.put("max_id", newsList.get(newsList.size() - 1).getNews_id());
		else
			params.remove("max_id");
		// The whole parameter map is serialised to JSON, encrypted and sent as a single "json"
		// field.
		String json = Encrpt.encryptStr(GsonTool.toJson(params));
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("json", json);
		new NetWorkImpl(this) {

			@Override
			public void onSuccess(URLComplete urlComplete) {
				try {
					JSONObject obj = new JSONObject(Encrpt
							.decryptStr(urlComplete.getMessage()));
					// Replies with any other errcode, or that fail to parse, leave the list and
					// cache unchanged.
					if (obj.optInt("errcode") == ErrorCode.SUCCESS) {
						List<News> news = GsonTool.fromJson(
								obj.optString("news"),
								new TypeToken<List<News>>() {
								});
						// Only a refresh result is cached, so the cache always holds the first
						// page; a missing "news" array is cached as an empty list.
						if (!isLoadMore()) {
							newsList.clear();
							SPUtils.put(NewsActivity.this,
									NewsActivity.class.getName(),
									GsonTool.toJson(news != null ? news : new ArrayList<News>()));
						}
						if (news != null) {
							newsList.addAll(news);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}.LoadUrl("http://api.hospital-app.example:18088/v2/news/list", parameters);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		News news = (News) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("key_1", news);
		startActivity(intent);
	}

	@Override
	public ListAdapter getListAdapter() {
		// An empty string means nothing has been cached yet, so the list starts empty.
		String obj = (String) SPUtils.get(this, NewsActivity.class.getName(),
				"");
		if ("".equals(obj))
			newsList = new ArrayList<News>();
		else
			newsList = GsonTool.fromJson(obj,
					new TypeToken<List<News>>() {
					});
		adapter = new NewsAdapter(this, newsList);
		return adapter;
	}
}
