/*
 * Checks the triage flow, in which a body part chosen by a head label or by tapping the body map
 * opens a symptom list, and a symptom opens the diseases linked to it. The symptoms helper takes
 * the intent the body screen just started, checks its part and sex extras, and returns the symptom
 * screen once its list shows the expected first row. The test taps the same map point three times,
 * changing the sex and then the side between taps. Chest, abdomen and back come out, so the part a
 * point maps to depends on both settings.
 */
package com.zalveno.syxrmyy_patient.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.diagnose.activity.ChooseBodyActivity;
import com.zalveno.syxrmyy_patient.diagnose.activity.DiseaseActivity;
import com.zalveno.syxrmyy_patient.diagnose.activity.SymptomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TriageTest extends AppTest {

	/**
	 * Sends a down and an up at (80, 120) with the same timestamp, so the map sees a tap at that
	 * point.
	 */
	private static void touch(View map) {
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 120, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 120, 0));
	}

	/** The symptom screen the body screen started, for its part and sex, once its list has loaded. */
	private static SymptomActivity symptoms(ChooseBodyActivity body, String part, int sex, String first) {
		// Peeking leaves the intent in place, so next can still take the started activity
		// afterwards.
		Intent i = shadowOf(body).peekNextStartedActivity();
		assertEquals(part, i.getStringExtra("key_1"));
		// A default of -1 makes a missing sex extra fail rather than match 0 or 1.
		assertEquals(sex, i.getIntExtra("key_2", -1));
		SymptomActivity s = next(body, SymptomActivity.class);
		assertTrue(shows(s.findViewById(R.id.title), part + "症状"));
		ListView lv = s.findViewById(R.id.list);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		assertTrue(shows(lv.getAdapter().getView(0, null, lv), first));
		return s;
	}

	@Test
	public void headPartAndBodyMapOpenSymptomsThenDiseases() {
		ChooseBodyActivity body = Robolectric.buildActivity(ChooseBodyActivity.class).setup().get();
		body.findViewById(R.id.tv_eye).performClick();
		// The eye label sends sex 1 before the gender toggle is used.
		SymptomActivity eye = symptoms(body, "眼", 1, "视力模糊");
		ListView lv = eye.findViewById(R.id.list);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		DiseaseActivity diseases = next(eye, DiseaseActivity.class);
		ListView dl = diseases.findViewById(R.id.list);
		waitFor(() -> dl.getAdapter().getCount() > 0);
		assertEquals(2, dl.getAdapter().getCount());
		View row = dl.getAdapter().getView(1, null, dl);
		// Each disease row shows the name, the body part, the department and a short description.
		for (String s : new String[] {"结膜炎", "患病部位：眼", "就诊科室：眼科", "眼红、分泌物多。"}) assertTrue(s, shows(row, s));

		// A tap at the same point on the front view with sex 1 gives the chest.
		touch(body.findViewById(R.id.background));
		symptoms(body, "胸部", 1, "胸痛");
		// Toggling gender changes the extra to 0 and also changes what the same point maps to.
		body.findViewById(R.id.iv_gender).performClick();
		touch(body.findViewById(R.id.background));
		symptoms(body, "腹部", 0, "腹痛");
		// Turning the figure shows the back, so the same point now gives the back.
		body.findViewById(R.id.turn).performClick();
		touch(body.findViewById(R.id.background));
		symptoms(body, "背部", 0, "背痛");
	}
}
