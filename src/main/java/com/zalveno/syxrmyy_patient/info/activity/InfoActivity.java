/*
 * Shows a paged list of news items fetched from the news list endpoint, with refresh and load-more
 * driven by the ReFreshActivity base. loadData builds an encrypted request, paging from the last
 * item's id when loading more. Its success callback decrypts the reply and either fills the shared
 * newsList behind the adapter or sets an empty, no-network or end-of-list state. Tapping a row
 * opens InfoDetailActivity with that item's id.
 */
package com.zalveno.syxrmyy_patient.info.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.NetUtils;
import com.zalveno.frame.utils.ToastTool;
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

public class InfoActivity extends ReFreshActivity {

    private List<News> newsList = new ArrayList<>();
    private NewsAdapter adapter;

    @Override
    public void initContentView() {
        super.initContentView();
        title.setText(R.string.home_info);
        // Opening this screen clears every notification this app is showing.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type","patient");
        // Load-more continues after the last loaded item by sending its id as max_id; a fresh load
        // sends none, and the remove is a no-op on this new map.
        if(isLoadMore() && newsList.size() > 0){
            params.put("max_id",newsList.get(newsList.size()-1).getNews_id());
        }else {
            params.remove("max_id");
        }
        params.put("category",62);
        // The whole parameter map is serialised to JSON, encrypted and sent as the single field
        // json; the reply is decrypted the same way.
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> encryptParams = new HashMap<>();
        encryptParams.put("json", json);
        NetWorkImpl netWork = new NetWorkImpl(this) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                try {
                    JSONObject obj = new JSONObject(Encrpt.decryptStr(urlComplete.getMessage()));
                    if (obj.optInt("errcode") != ErrorCode.SUCCESS) {
                        // Returning here still runs the finally block, so both indicators stop
                        // even on an error code.
                        return;
                    }
                    List<News> news = GsonTool.fromJson(obj.optString("news"), new TypeToken<List<News>>() {
                    });
                    // An empty page has three outcomes: a failed ping shows a network toast, an
                    // empty load-more with items already shown marks the end, and otherwise the
                    // empty placeholder appears.
                    if (news == null || news.size() == 0) {
                        Log.e("eeeee","eeeee");
                        if (!NetUtils.Ping()) {
                            ToastTool.show(InfoActivity.this, R.string.please_check_network);
                        }else if(isLoadMore() && newsList.size()>0){
                            Log.e("jjjj","jjjj");
                            refresh.setLoadingFinish();
                        }
                        else{
                            Log.e("qqqqqq","qqqqqq");
                            setEmpty("暂无相关数据");
                        }
                        return;
                    }
                    if (!isLoadMore()) {
                        newsList.clear();
                    }
                    if (news != null) {
                        newsList.addAll(news);
                        adapter.notifyDataSetChanged();
                        // The check is on the accumulated list, not this page: a first page of 20
                        // gives 20 < 25 and turns load-more off, while a page bringing the total
                        // to 60 leaves it on.
                        if (newsList.size() < 25) {
                            isLoadMore = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refresh.setRefreshing(false);
                    refresh.setLoading(false);
                }
            }

            @Override
            public void onFail(URLComplete urlComplete) {
                super.onFail(urlComplete);
                setEmpty("暂无相关数据");
                refresh.setRefreshing(false);
                refresh.setLoading(false);
            }
        };
        netWork.setSHOWDIALOG(false);
        netWork.LoadUrl("http://api.vendor.example:18088/v2/news/list", encryptParams);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A position equal to the adapter count lies past the last news item, so it is skipped.
        if(adapter.getCount() != position){
            News news =  newsList.get(position);
            Log.e("=====",""+position);
            Intent intent = new Intent(this, InfoDetailActivity.class);
            intent.putExtra("key_1",news.getNews_id());
            startActivity(intent);
        }
    }

    @Override
    public ListAdapter getListAdapter() {
        // The adapter wraps newsList itself, so onSuccess only mutates the list and notifies;
        // adapter stays null until the base class calls this.
        adapter = new NewsAdapter(this, newsList);
        return adapter;
    }
}
