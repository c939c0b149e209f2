/*
 * Shows the detail rows of one examination report whose id arrives in the key_1 extra. loadData
 * sends the hospital key, the app type and that id as an encrypted JSON string under the json
 * field. It then decrypts the reply and appends its list to detailList, which backs the adapter
 * created in getListAdapter.
 */
package com.zalveno.syxrmyy_patient.query.activity;

import android.widget.ListAdapter;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.ListViewActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.query.adapter.ExamineDetailAdapter;
import com.zalveno.syxrmyy_patient.query.model.ExamineDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamineDetailActivity extends ListViewActivity {
    private ArrayList<ExamineDetail> detailList = new ArrayList<>();
    private ExamineDetailAdapter adapter;

    @Override
    protected void initTitle() {
        title.setText(R.string.query_detail);
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        // Unlike the report-list request, this one sends the value under id rather than
        // patient_id.
        params.put("id", bundle.get("key_1"));
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> encryptParams = new HashMap<>();
        encryptParams.put("json", json);
        new NetWorkImpl(this) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                MyReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), MyReMessage.class);
                // A null parse result or any non-SUCCESS code is dropped silently; no message is
                // shown here.
                if (msg != null && msg.getErrcode() == ErrorCode.SUCCESS) {
                    ArrayList<ExamineDetail> examineDetails = msg.getList();
                    if (examineDetails != null) {
                        // Appends to the shared list, then notifies the adapter so the list view
                        // redraws.
                        detailList.addAll(examineDetails);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }.LoadUrl("http://api.medapp.example:18088/v2/examine/show", encryptParams);
    }

    @Override
    public ListAdapter getListAdapter() {
        // Creates the adapter over detailList and keeps it in the field that onSuccess notifies.
        adapter = new ExamineDetailAdapter(this, detailList);
        return adapter;
    }

    /**
     * Subclass that fixes the element type to ExamineDetail for parsing.
     */
    class MyReMessage extends ReMessage<ExamineDetail> {
    }
}
