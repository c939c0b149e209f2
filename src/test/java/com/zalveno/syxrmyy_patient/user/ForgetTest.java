/*
 * Starts the forgot-password screen alone and checks only that its window shows the title 忘记密码.
 */
package com.zalveno.syxrmyy_patient.user;

import static org.junit.Assert.assertTrue;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.user.activity.ForgetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetTest extends AppTest {

	@Test
	public void showsItsTitle() {
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		assertTrue(shows(forget.getWindow().getDecorView(), "忘记密码"));
	}
}
