/*
 * Checks that the home navigation entry opens HospitalNavigateActivity. In that list the header
 * holds the map button and the first row holds the full hospital introduction read from the app's
 * intro.txt asset. The test then clicks the header's location button and expects a map screen with
 * the same title.
 */
package com.zalveno.syxrmyy_patient.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.home.activity.HospitalNavigateActivity;
import com.zalveno.syxrmyy_patient.main.MainActivity;
import com.zalveno.syxrmyy_patient.map.activity.MapActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HospitalNavigateTest extends AppTest {

	@Test
	public void homeOpensIntroAndItsHeaderOpensMap() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the home fragment's view, which holds the entry, is attached.
		waitFor(() -> main.findViewById(R.id.ll_hospital_navigation) != null);
		main.findViewById(R.id.ll_hospital_navigation).performClick();
		HospitalNavigateActivity nav = next(main, HospitalNavigateActivity.class);
		ListView list = nav.findViewById(R.id.list);
		String intro;
		try (InputStream in = nav.getAssets().open("intro.txt")) {
			// The asset is read as UTF-8 so its text can be compared with what the row shows.
			intro = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(shows(nav.findViewById(R.id.title), "医院导航"));
		// Child 0 is the list header and child 1 the first row.
		View head = list.getChildAt(0), row = list.getChildAt(1);
		// The introduction must appear in the row under its heading and not in the header.
		assertTrue(shows(row, "医院简介") && shows(row, intro) && !shows(head, intro));
		// The row's first child must actually be on screen, not just present.
		assertTrue(((ViewGroup) row).getChildAt(0).isShown());
		head.findViewById(R.id.location).performClick();
		MapActivity map = next(nav, MapActivity.class);
		assertTrue(shows(map.findViewById(R.id.title), "医院导航"));
	}
}
