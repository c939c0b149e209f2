/*
 * Lists the experts of a department picked on the previous screen. loadData sends the department
 * id from bundle key_1 to the experts endpoint and appends the returned experts to expertList,
 * which backs the adapter created in getListAdapter. Tapping a row opens ExpertDetailActivity with
 * that expert's id, name and avatar.
 */
package com.zalveno.syxrmyy_patient.expert.activity;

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
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.expert.adapter.ExpertListAdapter;
import com.zalveno.syxrmyy_patient.expert.model.Expert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 专家列表
 */
public class ExpertListActivity extends ListViewActivity {
	/**
	 * Shared by the adapter and the network callback; the callback adds to this same list so the
	 * adapter sees the new items.
	 */
	private ArrayList<Expert> expertList = new ArrayList<>();
	private ExpertListAdapter expertAdapter;

	@Override
	protected void initTitle() {
		String title1 = (String) bundle.get("key_2");
		Log.e("----title1",title1);
		title.setText((String) bundle.get("key_2"));
	}

	@Override
	protected void loadData() {
		Map<String, Object> map = new HashMap<>();
		map.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
		map.put("id", bundle.get("key_1"));
		String json_req = Encrpt.encryptStr(GsonTool.toJson(map));
		Map<String, Object> param = new HashMap<>();
		param.put("json", json_req);
		new NetWorkImpl(this) {

			@Override
			public void onSuccess(URLComplete urlComplete) {
				String str_msg = Encrpt.decryptStr(urlComplete.getMessage());
				ReMessage msg = GsonTool.fromJson(str_msg, ReMessage.class);
				// Only a SUCCESS reply with a non-null expert list changes the data, and results
				// are appended, so a second loadData would add duplicates.
				if (msg.getErrcode() == ErrorCode.SUCCESS) {
					ArrayList<Expert> expert = msg.getExperts();
					if (expert != null) {
						expertList.addAll(expert);
						// Relies on getListAdapter having already assigned expertAdapter.
						expertAdapter.notifyDataSetChanged();
					}
				}
			}
		}.LoadUrl("http://backend.hospital.example:18088/v2/expert/experts", param);
	}

	@Override
	public ListAdapter getListAdapter() {
		expertAdapter = new ExpertListAdapter(this, expertList);
		return expertAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Expert expert = (Expert) parent.getItemAtPosition(position);

		// These keys match what ExpertDetailActivity reads: key_1 as the id in its request, key_2
		// as its title and name, and avatar as the first image shown.
		param.put("key_1", expert.getId());
		param.put("key_2", expert.getName());
		param.put("avatar",expert.getAvatar());
		startActivity(IntentTool.getIntent(this, ExpertDetailActivity.class, param));
	}
}
