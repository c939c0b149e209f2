/*
 * Lists the diseases for one symptom. The symptom id from key_1 (set by SymptomActivity) is posted
 * as encrypted JSON. The diseases in a SUCCESS reply are appended to diseasesList, the list given
 * to the adapter built in getListAdapter.
 */
package com.zalveno.syxrmyy_patient.diagnose.activity;

import android.widget.ListAdapter;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.common.activity.ListViewActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.diagnose.adapter.DiseaseAdapter;
import com.zalveno.syxrmyy_patient.diagnose.model.Disease;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseActivity extends ListViewActivity {
    private List<Disease> diseasesList = new ArrayList<>();
    private DiseaseAdapter adapter;
    private String part;

    @Override
    protected void initTitle() {
        part = (String) bundle.get("key_1");
        title.setText("疾病");
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("symptom_id", bundle.get("key_1"));

        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("json", json);

        new NetWorkImpl(this) {

            @Override
            public void onSuccess(URLComplete urlComplete) {
                ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
                // The callback calls notifyDataSetChanged on the adapter field, so getListAdapter
                // must already have run when the reply arrives. Because the list is appended to
                // rather than replaced, a second loadData would add duplicate rows.
                if (msg.getErrcode() == ErrorCode.SUCCESS) {
                    ArrayList<Disease> diseases = msg.getDisease();
                    if (diseases != null) {
                        diseasesList.addAll(diseases);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.LoadUrl("http://api.medportal.example:18088/v2/smart_triage/disease", map);
    }

    @Override
    public ListAdapter getListAdapter() {
        // The adapter is given diseasesList, which loadData later appends to before notifying the
        // adapter.
        adapter = new DiseaseAdapter(this, diseasesList);
        return adapter;
    }

}
