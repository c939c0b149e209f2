/*
 * Checks the expert appointment path. It runs from the list of expert clinics, to the experts in
 * one clinic, to one expert's detail page with an introduction tab and a schedule tab. Each screen
 * loads its data asynchronously, so the test waits for list counts or text before asserting. A
 * second test opens the detail page directly for an expert with no introduction and expects the
 * placeholder text. The specialty helper reads the introduction text both tests wait on.
 */
package com.zalveno.syxrmyy_patient.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.expert.activity.ExpertDetailActivity;
import com.zalveno.syxrmyy_patient.expert.activity.ExpertListActivity;
import com.zalveno.syxrmyy_patient.expert.activity.ExpertReserveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExpertTest extends AppTest {

	/**
	 * The introduction text shown on the detail page, empty until its request completes.
	 */
	private static String specialty(ExpertDetailActivity a) {
		return ((TextView) a.findViewById(R.id.tv_specialty)).getText().toString();
	}

	@Test
	public void expertDepartmentsExpertsAndDetail() {
		ExpertReserveActivity depts = Robolectric.buildActivity(ExpertReserveActivity.class).setup().get();
		ListView lv = depts.findViewById(R.id.list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		String[] names = {"心血管专家门诊", "消化专家门诊", "骨科专家门诊", "儿科专家门诊"};
		// Exactly four clinics, so the list contains no extra rows.
		assertEquals(names.length, lv.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) assertTrue(shows(lv.getAdapter().getView(i, null, lv), names[i]));
		lv.performItemClick(null, 0, 0);
		ExpertListActivity experts = next(depts, ExpertListActivity.class);
		ListView lv2 = experts.findViewById(R.id.list);
		waitFor(() -> lv2.getAdapter().getCount() > 0);
		assertEquals(2, lv2.getAdapter().getCount());
		// The expert list is titled with the name of the clinic that was clicked.
		assertTrue(shows(experts.findViewById(R.id.title), "心血管专家门诊"));
		assertTrue(shows(lv2.getAdapter().getView(1, null, lv2), "李秀英"));
		// Row 0 is 王建国, whose detail page is checked below.
		lv2.performItemClick(null, 0, 0);
		ExpertDetailActivity detail = next(experts, ExpertDetailActivity.class);
		assertTrue(shows(detail.findViewById(R.id.tv_expert_name), "王建国"));
		TabLayout tabs = detail.findViewById(R.id.tab_FindFragment_title);
		// The two tabs are fixed, in this order: introduction, then schedule.
		assertEquals(2, tabs.getTabCount());
		assertEquals("医生简介", tabs.getTabAt(0).getText().toString());
		assertEquals("专家排班", tabs.getTabAt(1).getText().toString());
		// The tabs appear before the introduction arrives, so the test waits for the text.
		waitFor(() -> specialty(detail).length() > 0);
		assertEquals("主任医师，擅长冠心病介入治疗及高血压诊治。", specialty(detail));
	}

	@Test
	public void expertWithoutSpecialty() {
		// The detail page takes the expert id in key_1 and the name in key_2.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
				.putExtra("key_1", "505").putExtra("key_2", "陈静");
		ExpertDetailActivity detail = Robolectric.buildActivity(ExpertDetailActivity.class, i).setup().get();
		waitFor(() -> specialty(detail).length() > 0);
		// With no introduction on record, the page shows this placeholder instead of leaving the
		// field blank.
		assertEquals("暂无相关简介", specialty(detail));
	}
}
