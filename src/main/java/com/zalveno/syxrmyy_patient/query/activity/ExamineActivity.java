/*
 * Lists examination reports for the patient id passed in the key_1 extra and opens the detail
 * screen for a tapped report. loadData builds a request with the hospital key, app type and
 * patient id, serializes it to JSON, encrypts it and sends it as the single json field. The reply
 * is decrypted, parsed into a report list and appended to examineList, which the adapter from
 * getListAdapter displays.
 */
package com.zalveno.syxrmyy_patient.query.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.ListViewActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.query.adapter.ExamineAdapter;
import com.zalveno.syxrmyy_patient.query.model.Examine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamineActivity extends ListViewActivity {
    /**
     * Backing list shared with the adapter. Responses add to it in place, so the adapter shows the
     * new rows after notifyDataSetChanged.
     */
    private ArrayList<Examine> examineList = new ArrayList<>();
    private ExamineAdapter adapter;

    @Override
    protected void initTitle() {
        title.setText(R.string.check_query);
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        // The value comes from the key_1 extra, where ExamineQueryActivity puts the trimmed query
        // text.
        params.put("patient_id", bundle.get("key_1"));
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> encryptParams = new HashMap<>();
        encryptParams.put("json", json);
        new NetWorkImpl(this) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                // A null parse result is ignored without any message.
                MyReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), MyReMessage.class);
                if (msg != null) {
                    if (msg.getErrcode() == ErrorCode.SUCCESS) {
                        ArrayList<Examine> examines = msg.getList();
                        if (examines != null) {
                            // Rows are added to any already present rather than replacing them.
                            examineList.addAll(examines);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any error code other than SUCCESS is shown to the user as the server's
                        // errmsg.
                        ToastTool.show(ExamineActivity.this, msg.getErrmsg());
                    }
                }
            }

        }.LoadUrl("http://api.medapp.example:18088/v2/examine/report", encryptParams);
    }

    @Override
    public ListAdapter getListAdapter() {
        // The adapter is created here and stored in the field that onSuccess notifies, so this
        // must run before a response arrives.
        adapter = new ExamineAdapter(this, examineList);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Examine examine = (Examine) parent.getItemAtPosition(position);
        // The report's id goes into key_1, which ExamineDetailActivity sends as the id of the
        // report to show.
        param.put("key_1", examine.getId());
        startActivity(IntentTool.getIntent(this, ExamineDetailActivity.class, param));
    }

    /**
     * Concrete subclass fixing the element type to Examine so GsonTool can parse the list by
     * class.
     */
    class MyReMessage extends ReMessage<Examine> {
    }
}
