/*
 * Checks PermissionsActivity, which asks the user only for the permissions not yet granted and
 * finishes once it has an answer, or at once if nothing is missing. The first test grants one of
 * two permissions to the host application, confirms that only the other one is requested, and then
 * answers with a denial. It then grants the second permission and launches again to check that no
 * request is needed. The second test checks that building the activity directly, without its
 * static launcher, fails with the activity's own message.
 */
package com.zalveno.syxrmyy_patient.common;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.common.util.PermissionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class PermissionsTest extends AppTest {

	@Test
	public void requestsTheMissingPermissionsAndFinishesWhenAnswered() {
		// A bare host activity is enough, because PermissionsActivity is launched for a result
		// from it with request code 1.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// With write access already granted, the later request must leave it out and ask for
		// location only.
		shadowOf(host.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		PermissionsActivity.startActivityForResult(host, 1, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
		PermissionsActivity asking = next(host, PermissionsActivity.class);
		PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
		assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, request.requestedPermissions);
		// The activity stays open while the permission dialog is pending.
		assertFalse(asking.isFinishing());
		// The result is fed back by hand with the same request code and names, so a denial still
		// counts as an answer and ends the activity.
		asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(asking.isFinishing());

		// Once location is granted too, both permissions are held, so the second launch has
		// nothing to ask and finishes straight away.
		shadowOf(host.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
		PermissionsActivity.startActivityForResult(host, 1, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE);
		assertTrue(next(host, PermissionsActivity.class).isFinishing());
	}

	@Test
	public void refusesToStartWithoutItsStaticMethod() {
		// Setup runs the whole lifecycle with no launcher extras, and the activity is expected to
		// refuse that with a RuntimeException.
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> Robolectric.buildActivity(PermissionsActivity.class).setup());
		assertEquals("PermissionsActivity需要使用静态startActivityForResult方法启动!", e.getMessage());
	}
}
