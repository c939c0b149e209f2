/*
 * Lists symptoms for a body region and sex and opens the matching disease list on tap. initTitle
 * reads the region label from key_1 into part, and loadData sends part with the key_2 sex from
 * ChooseBodyActivity, so initTitle must run first. SUCCESS replies are appended to bodyList, which
 * is given to the adapter from getListAdapter.
 */
package com.zalveno.syxrmyy_patient.diagnose.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.syxrmyy_patient.common.activity.ListViewActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.diagnose.adapter.SymptomAdapter;
import com.zalveno.syxrmyy_patient.diagnose.model.Body;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomActivity extends ListViewActivity {
    private List<Body> bodyList = new ArrayList<>();
    private SymptomAdapter adapter;
    private String part;

    @Override
    protected void initTitle() {
        part = (String) bundle.get("key_1");
        title.setText(part + "症状");
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The cast unboxes an Integer, so key_2 must be present; ChooseBodyActivity puts gender
        // there on every launch.
        int sex = (int) bundle.get("key_2");
        Log.e("----", sex + "");
        params.put("part", part);
        params.put("sex", sex);

        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("json", json);

        new NetWorkImpl(this) {

            @Override
            public void onSuccess(URLComplete urlComplete) {
                ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
                // As in DiseaseActivity, notifying needs getListAdapter to have created adapter
                // first.
                if (msg.getErrcode() == ErrorCode.SUCCESS) {
                    ArrayList<Body> body = msg.getSymptom();
                    if (body != null) {
                        bodyList.addAll(body);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.LoadUrl("http://api.medportal.example:18088/v2/smart_triage/symptom", map);
    }

    @Override
    public ListAdapter getListAdapter() {
        adapter = new SymptomAdapter(this, bodyList);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as a bodyList index. The symptom id goes under key_1, where
        // DiseaseActivity reads it and sends it as symptom_id.
        param.put("key_1", bodyList.get(position).getSymptom_id());
        startActivity(IntentTool.getIntent(SymptomActivity.this, DiseaseActivity.class, param));
    }

}
