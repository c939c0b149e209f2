/*
 * Checks the update prompt MainActivity shows when the server reports a newer version than the
 * installed one. With the default installed version, the dialog shows the new version and its
 * notes, and the download button leads to a success toast. A failure toast follows, and the test
 * expects no apk on storage and no activity started afterwards. A second test raises the installed
 * versionCode to 2 and expects only the loading dialog, which closes with no toast. The update
 * helper skips ProgressDialog, which is a kind of AlertDialog, so waiting for the prompt ignores
 * the loading dialog.
 */
package com.zalveno.syxrmyy_patient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

	private static AlertDialog update() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null while the latest dialog is still the progress dialog.
		return d instanceof ProgressDialog ? null : d;
	}

	@Test
	public void updateDialogDownloadsAndRefusesUnsignedFile() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> update() != null);
		AlertDialog d = update();
		// Version and notes come from the server's update record.
		assertEquals("最新版本 1.1", ((TextView) d.findViewById(R.id.version)).getText().toString());
		assertEquals("更新内容：\n1. 新增检查报告查询\n2. 修复已知问题", ((TextView) d.findViewById(R.id.descr_content)).getText().toString());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // Robolectric's default: removed
		// In this dialog the negative button is the one that starts the download.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The download itself reports success, and the failure toast comes from the check that
		// follows it.
		waitForToast("下载失败");
		assertTrue(ShadowToast.showedToast("下载成功"));
		// The apk path is built from external storage, "/download" plus the package name, and the
		// app name with the version.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "/download" + main.getPackageName() + "/"
				+ main.getString(R.string.app_name) + "_1.1.apk").exists());
		// Nothing is launched to install the refused file.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noDialogWhenServerVersionIsNotHigher() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.zalveno.syxrmyy_patient").versionCode = 2;
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !progress.isShowing());
		// The progress dialog is still the latest one, so no update dialog followed it.
		assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
