/*
 * Checks that MainActivity's radio tabs switch between the home, question and personal fragments
 * by showing and hiding them. Each fragment is created the first time its tab is checked and
 * reused after that. The test reaches all three tabs, returns to home, and then expects exactly
 * three fragments in the manager.
 */
package com.zalveno.syxrmyy_patient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.home.fragment.HomeFragment;
import com.zalveno.syxrmyy_patient.personal.fragment.PersonalFragment;
import com.zalveno.syxrmyy_patient.question.fragment.QuestionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void tabsShowEachFragmentAddedOnce() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home fragment is added under the tag "home" once the activity starts.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
		assertTrue(home instanceof HomeFragment && home.isVisible());

		((RadioButton) main.findViewById(R.id.rb_question)).setChecked(true);
		// The question tab's fragment is tagged "news".
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("news") != null);
		Fragment question = main.getSupportFragmentManager().findFragmentByTag("news");
		assertTrue(question instanceof QuestionFragment && question.isVisible());
		// Switching tabs hides the previous fragment instead of removing it.
		assertTrue(home.isHidden());

		((RadioButton) main.findViewById(R.id.rb_personal)).setChecked(true);
		((RadioButton) main.findViewById(R.id.rb_home)).setChecked(true);
		// Going back to home reuses the first instance, so the earlier reference becomes visible
		// again.
		waitFor(() -> home.isVisible());
		Fragment personal = main.getSupportFragmentManager().findFragmentByTag("personal");
		assertTrue(personal instanceof PersonalFragment && personal.isHidden());
		assertTrue(question.isHidden());
		// Three fragments after four switches shows that none was added twice.
		assertEquals(3, main.getSupportFragmentManager().getFragments().size());
		assertFalse(main.isFinishing());
	}
}
