/*
 * Shows the question list with pull-to-refresh and load-more paging. onCreateView fills the list
 * from a stored JSON string, wires the adapter and listeners, then calls requestData. onRefresh
 * and onLoad set the isLoadMore flag and call requestData again. The network callback then
 * replaces or appends to the same list the adapter holds and notifies the adapter. Tapping a row
 * opens QuestionDetailActivity with that question's id.
 */
package com.zalveno.syxrmyy_patient.question.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.frame.utils.SPUtils;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.view.MySwipeRefreshLayout;
import com.zalveno.syxrmyy_patient.question.activity.QuestionDetailActivity;
import com.zalveno.syxrmyy_patient.question.adapter.QuestionAdapter;
import com.zalveno.syxrmyy_patient.question.model.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener
{
    private MySwipeRefreshLayout refresh;
    private QuestionAdapter adapter;
    private TextView title;
    private TextView tv_left;
    /**
     * Static, so every instance of this fragment shares one value; requestData and its callback
     * both read it to choose between replacing and appending.
     */
    private static boolean isLoadMore = false;
    /**
     * The adapter is given this same list object, so after onCreateView it is changed in place
     * with clear and addAll rather than reassigned.
     */
    private List<Question> list;

    public static QuestionFragment newInstance()
    {
        return new QuestionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        title = (TextView) view.findViewById(R.id.title);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        ListView listView = (ListView) view.findViewById(R.id.lv_question);
        refresh = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        title.setText(R.string.question);
        tv_left.setVisibility(View.GONE);
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        // The cache is a JSON string stored under this class's name; an empty string means nothing
        // is stored and gives a fresh empty list.
        String str = (String) SPUtils.get(getActivity(), QuestionFragment.class.getName(), "");
        if ("".equals(str))
        {
            list = new ArrayList<>();
        } else
        {
            list = GsonTool.fromJson(str, new TypeToken<List<Question>>() {});
        }
        adapter = new QuestionAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        requestData();
        return view;
    }

    public void requestData()
    {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        // Paging sends the id of the last loaded row as maxId. For example, with 20 rows whose
        // last id is 57, the next request carries maxId 57. On a refresh, or when the list is
        // empty, maxId is not sent.
        if (isLoadMore && list.size() > 0)
        {
            params.put("maxId", list.get(list.size() - 1).getId());
        } else
        {
            params.remove("maxId");
        }
        new NetWorkImpl(getActivity())
        {
            @Override
            public void onSuccess(URLComplete result)
            {
                if (result.getMessage() != null)
                {
                    List<Question> list2 = GsonTool.fromJson(Encrpt.decryptStr(result.getMessage()), new TypeToken<List<Question>>() {});
                    // On a refresh the old rows are dropped first; on load-more the new page is
                    // appended after the existing rows.
                    if (!isLoadMore)
                    {
                        list.clear();
                    }
                    if (list2 != null)
                    {
                        list.addAll(list2);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.LoadUrl("http://api.records.example/v2/quest/list", params);
    }

    /**
     * 问答item添加点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        HashMap<String, Object> param = new HashMap<>();
        // The detail screen receives the tapped question's id under the key "key_1", read through
        // the adapter by getItemAtPosition.
        param.put("key_1", ((Question) parent.getItemAtPosition(position)).getId());
        startActivity(IntentTool.getIntent(getActivity(), QuestionDetailActivity.class, param));
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh()
    {
        isLoadMore = false;
        requestData();
        // The refresh indicator stops as soon as the request is sent; the rows change later, when
        // onSuccess runs.
        refresh.setRefreshing(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad()
    {
        isLoadMore = true;
        requestData();
        // The load-more indicator likewise stops right after the request is dispatched.
        refresh.setLoading(false);

    }
}
