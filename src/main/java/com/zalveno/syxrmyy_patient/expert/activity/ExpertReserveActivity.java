/*
 * First step of booking a renowned doctor: it requests departments at level "0" from the depts
 * endpoint, keeps only those whose parent is "-2", and shows them in a list. Tapping a department
 * opens ExpertListActivity with the department's id under key_1 and its name under key_2, which
 * that screen uses as its request id and its title.
 */
package com.zalveno.syxrmyy_patient.expert.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.ListViewActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.dept.model.Dept;
import com.zalveno.syxrmyy_patient.expert.adapter.ExpertReserveAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名医预约
 * 
 */
public class ExpertReserveActivity extends ListViewActivity {
	/**
	 * Backing list for adapter, filled in place by the loadData callback.
	 */
	private List<Dept> deptstList = new ArrayList<>();
	private ExpertReserveAdapter adapter;

	@Override
	protected void initTitle() {
		title.setText(R.string.expert_introduce);
	}

	@Override
	protected void loadData() {
		Map<String, Object> map = new HashMap<>();
		map.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
		map.put("level", "0");
		// Uses the same scheme as the other screens: the map is turned into JSON, encrypted and
		// sent as form field json.
		String json_req = Encrpt.encryptStr(GsonTool.toJson(map));
		Map<String, Object> param = new HashMap<>();
		param.put("json", json_req);
		new NetWorkImpl(this) {
			@Override
			public void onSuccess(URLComplete urlComplete) {
				String str = Encrpt.decryptStr(urlComplete.getMessage());
				ReMessage msg = GsonTool.fromJson(str, ReMessage.class);
				if(msg.getErrcode() == ErrorCode.SUCCESS){
					List<Dept> depts = msg.getDepts();
					if(depts != null){
						for(int i=0;i < depts.size();i++){
							Dept dept = depts.get(i);
							// Keeps only departments whose parent is the string "-2"; getParent()
							// is the receiver of equals, so every returned department must have a
							// non-null parent.
							if(dept.getParent().equals("-2")){
								deptstList.add(dept);
							}
						}
						// The adapter is notified once after the whole filter pass, and it is the
						// adapter that getListAdapter built over deptstList.
						adapter.notifyDataSetChanged();
					}
				}
			}
		}.LoadUrl("http://backend.hospital.example:18088/v2/expert/depts", param);
	}

	@Override
	public ListAdapter getListAdapter() {
		adapter = new ExpertReserveAdapter(this, deptstList);
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Dept dept = (Dept) parent.getItemAtPosition(position);
		param.put("key_1", dept.getId());
		param.put("key_2", dept.getDept_name());
		startActivity(IntentTool.getIntent(this, ExpertListActivity.class, param));
	}
}
