package com.zalveno.syxrmyy_patient.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.query.activity.ExamineActivity;
import com.zalveno.syxrmyy_patient.query.activity.ExamineDetailActivity;
import com.zalveno.syxrmyy_patient.query.activity.ExamineQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Covers the examination report flow: query code, list of reports, then a report's items and their
 * signs. An empty code must give a toast and start nothing. A typed code is passed on to the
 * report list, and clicking a report opens its items. The second test starts the detail screen
 * directly with R1001 under extra "key_1" to check sign colours. It then starts the report list
 * with an unknown code and expects a toast and an empty list.
 */
public class ExamineTest extends AppTest {

	/**
	 * Hands back the list only after its adapter has a row, so callers read rows after the load;
	 * the unknown-code case reads its list directly because it expects no rows.
	 */
	private static ListView loaded(Activity a) {
		ListView lv = a.findViewById(R.id.list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		return lv;
	}

	@Test
	public void queryReportsAndItems() {
		ExamineQueryActivity query = Robolectric.buildActivity(ExamineQueryActivity.class).setup().get();
		query.findViewById(R.id.btn_query).performClick();
		assertEquals("请输入查询码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
		((EditText) query.findViewById(R.id.et_query_phone)).setText(" 20240001 ");
		query.findViewById(R.id.btn_query).performClick();
		ExamineActivity reports = next(query, ExamineActivity.class);
		ListView lv = loaded(reports);
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		for (String s : new String[] {"肝功能", "2024-05-21", "R1002"}) assertTrue(s, shows(row, s));
		lv.performItemClick(null, 0, 0);
		ListView items = loaded(next(reports, ExamineDetailActivity.class));
		assertEquals(4, items.getAdapter().getCount());
		// Each inner array holds texts that must appear somewhere in that row's views; normal rows
		// are only checked for the 正常 sign.
		String[][] want = {{"白细胞(WBC)", "11.210^9/L", "偏高", "3.5-9.510^9/L"}, {"红细胞(RBC)", "正常"},
				{"血红蛋白(HGB)", "118g/L", "偏低"}, {"血小板(PLT)", "正常"}};
		for (int i = 0; i < want.length; i++) {
			View item = items.getAdapter().getView(i, null, items);
			for (String s : want[i]) assertTrue(s, shows(item, s));
		}
	}

	@Test
	public void signColoursAndUnknownCode() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamineDetailActivity.class).putExtra("key_1", "R1001");
		ListView items = loaded(Robolectric.buildActivity(ExamineDetailActivity.class, i).setup().get());
		// The colours must differ, or the per-row checks could not tell a flagged sign from a
		// plain one.
		int red = items.getResources().getColor(R.color.red), plain = items.getResources().getColor(R.color.text_c);
		assertTrue(red != plain);
		int[] colours = {red, plain, red, plain};
		for (int k = 0; k < colours.length; k++) {
			// Child 2 of each row is the group holding the sign and its child 1 is the sign text;
			// the first and third rows are expected red.
			ViewGroup row = (ViewGroup) ((ViewGroup) items.getAdapter().getView(k, null, items)).getChildAt(2);
			TextView sign = (TextView) row.getChildAt(1);
			assertEquals(colours[k], sign.getCurrentTextColor());
		}
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ExamineActivity.class).putExtra("key_1", "99999999");
		ExamineActivity none = Robolectric.buildActivity(ExamineActivity.class, unknown).setup().get();
		waitForToast("未查询到该查询码的检查报告");
		assertEquals(0, ((ListView) none.findViewById(R.id.list)).getAdapter().getCount());
	}
}
