/*
 * Checks the double-back-to-exit rule in MainActivity. A first back press shows a toast and sets
 * the static isExit flag, which the test reads by reflection. The flag clears on its own after
 * about two seconds. A press after that is again treated as the first one, so it toasts rather
 * than finishing.
 */
package com.zalveno.syxrmyy_patient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.zalveno.syxrmyy_patient.AppTest;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BackTest extends AppTest {

	@Test
	public void backOnceToastsAndTheSecondPressWindowEndsAfterTwoSeconds() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// isExit is private and static, so it is opened by reflection and read with a null
		// instance.
		Field isExit = MainActivity.class.getDeclaredField("isExit");
		isExit.setAccessible(true);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue((Boolean) isExit.get(null));
		// Real time is slept, not the looper clock, and 2.3 s gives a margin past the two-second
		// window.
		Thread.sleep(2300);
		assertFalse((Boolean) isExit.get(null));
		// Clearing toasts makes the next assertion see only the second press's toast.
		ShadowToast.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The second press came after the window, so the activity keeps running.
		assertFalse(main.isFinishing());
	}
}
