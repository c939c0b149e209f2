/*
 * Lets a patient post a new question. The confirm button in the title bar checks that title and
 * content are filled in, then sends them with the stored token as one encrypted JSON field. On a
 * success code the screen closes; otherwise the server's error message is shown.
 */
package com.zalveno.syxrmyy_patient.question.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.common.util.UserSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishQuestionActivity extends BaseAppActivity implements View.OnClickListener {

	private EditText etTitle, etContent;

	private List<Bitmap> list = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_publish_question;
	}

	@Override
	public void initContentView() {
		title.setText(R.string.publish_question);
		etTitle = (EditText) findViewById(R.id.et_title);
		etContent = (EditText) findViewById(R.id.et_content);
		tvRight.setText(R.string.sure);
		tvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			if (checkInfo())
				upLoadData();
			break;
		default:
			break;
		}
	}

	/**
	 * Trimmed title and content, plus hospital, app type and token, go into a map that is
	 * serialized with Gson, encrypted, and sent as the single "json" parameter.
	 */
	private void upLoadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
		params.put("app_type", "patient");
		params.put("title", etTitle.getText().toString().trim());
		params.put("content", etContent.getText().toString().trim());
		params.put("token", UserSpUtil.getToken(PublishQuestionActivity.this));
		String json = Encrpt.encryptStr(GsonTool.toJson(params));
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("json", json);

		NetWorkImpl impl = new NetWorkImpl(PublishQuestionActivity.this) {

			@Override
			public void onSuccess(URLComplete urlComplete) {
				// The reply message is decrypted before parsing; any code other than SUCCESS just
				// shows errmsg and leaves the form in place.
				ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
				if (msg.getErrcode() == ErrorCode.SUCCESS)
					finish();
				else
					ToastTool.show(PublishQuestionActivity.this, msg.getErrmsg());
			}
		};
		impl.LoadUrl("http://api.qa-service.example/v2/quest/add", maps);
	}

	/**
	 * Checks title first, then content; trimming makes whitespace-only input count as empty, and
	 * only the first empty field gets a toast before returning false.
	 */
	private boolean checkInfo() {
		if (etTitle.getText().toString().trim().equals("")) {
			ToastTool.show(PublishQuestionActivity.this, "请输入标题！");
		} else if (etContent.getText().toString().trim().equals("")) {
			ToastTool.show(PublishQuestionActivity.this, "请输入内容！");
		} else {
			return true;
		}
		return false;
	}

}
