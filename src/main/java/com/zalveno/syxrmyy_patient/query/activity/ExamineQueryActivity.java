/*
 * Screen where the user types a query code and is taken to the report list for it. A tap on the
 * query button hides the keyboard and checks that the trimmed input is not empty. If it is not, it
 * starts ExamineActivity with that text in key_1. The clear icon empties the field. requestData
 * sends the same encrypted report request itself and forwards the returned report list in key_1.
 */
package com.zalveno.syxrmyy_patient.query.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.EditChangedListener;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.common.util.InputManagerTool;
import com.zalveno.syxrmyy_patient.dept.model.DeptBean;
import com.zalveno.syxrmyy_patient.query.model.Examine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamineQueryActivity extends BaseAppActivity implements View.OnClickListener {

    private ImageView dphone;
    private EditText et_query_phone;
    private Button query;
    private ArrayList<DeptBean> list = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_examine;
    }

    @Override
    public void initContentView() {
        // toggleTranslucent comes from the base activity and runs before the views are bound.
        toggleTranslucent();
        initView();
    }

    protected void initView() {
        title.setText(R.string.phone_query);
        et_query_phone = (EditText) findViewById(R.id.et_query_phone);
        dphone = (ImageView) findViewById(R.id.iv_dphone_query);
        query = (Button) findViewById(R.id.btn_query);
        query.setOnClickListener(this);
        dphone.setOnClickListener(this);
        // The clear icon is handed to EditChangedListener, which is attached to the input's text
        // changes.
        et_query_phone.addTextChangedListener(new EditChangedListener(dphone));
    }

    public void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        // The trimmed input is sent as patient_id, the same field ExamineActivity fills from
        // key_1.
        params.put("patient_id", et_query_phone.getText().toString().trim());
        // Encrypts the JSON form of the parameters; the server receives only this string, under
        // json.
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String, Object> encryptParams = new HashMap<>();
        encryptParams.put("json", json);
        new NetWorkImpl(this) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                MyReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), MyReMessage.class);
                if (msg != null && msg.getErrcode() == ErrorCode.SUCCESS) {

                    ArrayList<Examine> list = msg.getList();
                    Log.e("-----",list.get(0).getName());
                    // Here key_1 carries the whole report list, not the patient id string that the
                    // button path sends.
                    param.put("key_1", list);
                    startActivity(IntentTool.getIntent(ExamineQueryActivity.this, ExamineActivity.class, param));


                }
            }
        }.LoadUrl("http://api.medapp.example:18088/v2/examine/report", encryptParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dphone_query:
                et_query_phone.setText("");
                break;
            case R.id.btn_query:
                InputManagerTool.hideInputSoft(ExamineQueryActivity.this, getCurrentFocus());//收起键盘
                if (checkInfo()) {
                    // Sends the same trimmed text that checkInfo validated, so leading and
                    // trailing spaces never reach ExamineActivity.
                    param.put("key_1", et_query_phone.getText().toString().trim());
                    startActivity(IntentTool.getIntent(this, ExamineActivity.class, param));
                }
                break;
        }
    }

    /**
     * Returns false and shows a prompt when the trimmed input is empty. For example, "   " trims
     * to "" of length 0 and is rejected, while " 123 " passes.
     */
    private boolean checkInfo() {
        boolean isCheck = true;
        String phno = et_query_phone.getText().toString().trim();
        if (phno.length() == 0) {
            ToastTool.show(this, "请输入查询码");
            isCheck = false;
        }
        return isCheck;
    }

    /**
     * Subclass that fixes the element type to Examine for GsonTool parsing.
     */
    class MyReMessage extends ReMessage<Examine> {
    }

}
