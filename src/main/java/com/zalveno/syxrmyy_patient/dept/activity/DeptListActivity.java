/*
 * Lists the hospital's departments in a pinned-section list and opens a department's detail page
 * on tap. requestData posts the hospital and level constants as encrypted JSON. On a SUCCESS reply
 * it flattens each department and its sub-departments into the list field, which then goes to a
 * new DeptListAdapter. onItemClick reads rows from that same list by position, and only
 * sub-department rows open DeptDetailActivity, with their id under key_1.
 */
package com.zalveno.syxrmyy_patient.dept.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.dept.adapter.DeptListAdapter;
import com.zalveno.syxrmyy_patient.dept.model.Dept;
import com.zalveno.syxrmyy_patient.dept.model.DeptBean;
import com.zalveno.syxrmyy_patient.dept.model.DeptsBean;
import com.zalveno.syxrmyy_patient.home.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeptListActivity extends BaseAppActivity implements AdapterView.OnItemClickListener {

    /**
     * Flattened rows in display order; each successful reply appends to it, and onItemClick reads
     * it by position.
     */
    private ArrayList<DeptBean> list = new ArrayList<>();
    private DeptListAdapter adapter;
    private PinnedSectionListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserve_dept;
    }

    @Override
    public void initContentView() {
        toggleTranslucent();
        initView();
        // requestData runs after initView because its callback sets the adapter on listView.
        requestData();
    }

    protected void initView() {
        listView = (PinnedSectionListView) findViewById(R.id.lv_reserve_dept);
        title.setText(R.string.list_dept);
        listView.setOnItemClickListener(this);

    }


    public void requestData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put(Constant.LEVEL_KEY, Constant.LEVEL_VALUE);
        // The payload is serialised to JSON, encrypted and sent as the only value of the json form
        // field; the reply is decrypted the same way before parsing.
        String json = Encrpt.encryptStr(GsonTool.toJson(params));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("json", json);
        new NetWorkImpl(this) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
                if (msg != null) {
                    ArrayList<Dept> mList = msg.getDepts();
                    if (msg.getErrcode() == ErrorCode.SUCCESS) {
                        // flatten departments into section headers (TITLE) followed by their sub-departments (ITEM)
                        for (int i = 0; i < mList.size(); i++) {
                            Dept dept = mList.get(i);
                            // For example, departments A (subs a1, a2) and B (sub b1) give the
                            // rows A-TITLE, a1-ITEM, a2-ITEM, B-TITLE, b1-ITEM. onItemClick relies
                            // on these five indexes.
                            DeptBean deptBean = new DeptBean(dept.getId(), dept.getDept_name(), Constant.TITLE);
                            list.add(deptBean);
                            for (int j = 0; j < mList.get(i).getDepts().size(); j++) {
                                DeptsBean deptsBean = mList.get(i).getDepts().get(j);
                                DeptBean deptBean2 = new DeptBean(deptsBean.getId(), deptsBean.getDept_name(), Constant.ITEM);
                                list.add(deptBean2);
                            }
                        }
                        // The adapter is created only after a SUCCESS reply, so until then the
                        // list view has no adapter and shows no rows.
                        adapter = new DeptListAdapter(DeptListActivity.this, list);
                        listView.setAdapter(adapter);
                    }
                }
            }
        }.LoadUrl("http://api.medportal.example:18088/v2/dept/depts", map);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Header (TITLE) rows are ignored. For an ITEM row DeptBean fills only item_id, so that is
        // the id passed on.
        if (list.get(i).getType() == Constant.ITEM) {
            Log.e("id", list.get(i).getItem_id());
            param.put("key_1", list.get(i).getItem_id());
            startActivity(IntentTool.getIntent(DeptListActivity.this, DeptDetailActivity.class, param));
        }
    }
}
