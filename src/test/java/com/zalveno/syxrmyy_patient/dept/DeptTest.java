/*
 * Checks the department list, which interleaves section headers with the departments under them,
 * and the detail screen a department opens. Clicking a header must start nothing, while clicking a
 * department opens DeptDetailActivity with its name and HTML description. A detail screen started
 * for an unknown id shows a dialog that then closes, and the title stays blank.
 */
package com.zalveno.syxrmyy_patient.dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.dept.activity.DeptDetailActivity;
import com.zalveno.syxrmyy_patient.dept.activity.DeptListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DeptTest extends AppTest {

	@Test
	public void sectionsDepartmentsAndDetail() {
		DeptListActivity list = Robolectric.buildActivity(DeptListActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.lv_reserve_dept);
		// The adapter is set only after the list data arrives.
		waitFor(() -> lv.getAdapter() != null);
		// Each header row is followed by its departments, so "内科" at row 0 is a header and "心血管内科"
		// at row 1 is a department.
		String[] rows = {"内科", "心血管内科", "消化内科", "呼吸内科", "外科", "普通外科"};
		for (int i = 0; i < rows.length; i++)
			assertTrue(rows[i], shows(lv.getAdapter().getView(i, null, lv), rows[i]));
		// Thirteen rows in total, headers and departments together.
		assertEquals(13, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		// Row 0 is a header, so clicking it must not start an activity.
		assertNull(shadowOf(list).getNextStartedActivity());
		lv.performItemClick(null, 1, 1);
		DeptDetailActivity detail = next(list, DeptDetailActivity.class);
		TextView title = detail.findViewById(R.id.dept_title);
		// The title fills in only after the detail request returns.
		waitFor(() -> title.getText().length() > 0);
		assertEquals("心血管内科", title.getText().toString());
		// The description goes into the WebView as raw HTML, and the image tag carries the
		// department's picture URL.
		String html = shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
		assertEquals("<p>省级重点专科，开展冠脉介入。</p><img src=\"http://img.hospital-app.example/dept/11.jpg\"/>", html);

		// Id "999" matches no department.
		Intent unknown = new Intent(list, DeptDetailActivity.class).putExtra("key_1", "999");
		TextView none = Robolectric.buildActivity(DeptDetailActivity.class, unknown).setup().get().findViewById(R.id.dept_title);
		// The latest dialog is the one shown while loading, and it must close even though no
		// department is found.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The title is left empty for an id with no match.
		assertEquals("", none.getText().toString());
	}
}
