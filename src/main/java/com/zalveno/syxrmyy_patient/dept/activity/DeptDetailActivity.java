/*
 * Shows one department's introduction. It sends the department id from key_1 (set by
 * DeptListActivity) and the hospital constant as encrypted JSON in a single json form field. The
 * reply is decrypted and parsed into ReMessage, then the title goes into a TextView and the body
 * is rendered as HTML in a WebView. If the reply is null or its errcode is not SUCCESS, both views
 * stay empty.
 */
package com.zalveno.syxrmyy_patient.dept.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.dept.model.DeptDetail;

import java.util.HashMap;
import java.util.Map;

public class DeptDetailActivity extends BaseAppActivity {

    private TextView mDeptName;
    private WebView content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_detail;
    }

    @Override
    public void initContentView() {
        title.setText(R.string.department_introduce);
        mDeptName = (TextView) findViewById(R.id.dept_title);
        content = (WebView) findViewById(R.id.content);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("id", bundle.get("key_1"));
        String json = Encrpt.encryptStr(GsonTool.toJson(params));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("json", json);
        new NetWorkImpl(this) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
                if (msg != null && msg.getErrcode() == ErrorCode.SUCCESS) {
                    DeptDetail deptDetail = msg.getDept();
                    mDeptName.setText(deptDetail.getTitle());
                    String ct = deptDetail.getBody();
                    if (deptDetail.getImgs().size() > 0) {
                        // replace each image placeholder in the body with an <img> tag
                        for (int i = 0; i < deptDetail.getImgs().size(); i++) {
                            // Each image entry pairs a placeholder string (ref) with a URL (src),
                            // and String.replace swaps every occurrence of that ref. For a body "a
                            // [p1] b" with ref "[p1]" and src "x.jpg", the result is "a <img
                            // src="x.jpg"/> b". A ref that is missing from the body leaves it
                            // unchanged.
                            String image = "<img src=\"" + deptDetail.getImgs().get(i).getSrc() + "\"/>";
                            ct = ct.replace(deptDetail.getImgs().get(i).getRef(), image);
                        }
                    }
                    // With a null base URL the page loads as about:blank, so a relative src in the
                    // body would not resolve.
                    content.loadDataWithBaseURL(null, ct, "text/html", "utf-8", null);
                }

            }
        }.LoadUrl("http://api.medportal.example:18088/v2/dept/show", map);

    }
}
