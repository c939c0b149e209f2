/*
 * Checks the 我的 tab in both login states. The first test stores user data and a token through
 * SPUtils and checks that the header and the data screen show them, with gender code "2" shown as
 * 女. It then confirms logout and expects both stored values blanked, the login screen opened and
 * the header reset. The second test stores nothing, so the header opens the login screen, and the
 * check-query entry opens the examine query screen.
 */
package com.zalveno.syxrmyy_patient.personal;

import static com.zalveno.syxrmyy_patient.user.LoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.frame.utils.SPUtils;
import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.main.MainActivity;
import com.zalveno.syxrmyy_patient.personal.activity.PersonalDataActivity;
import com.zalveno.syxrmyy_patient.query.activity.ExamineQueryActivity;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PersonalTest extends AppTest {

	@Test
	public void loggedInShowsDataThenLogsOut() throws Exception {
		// The user JSON goes under LoginActivity's class name and the token under "auth", the two
		// keys the logout must blank.
		SPUtils.put(RuntimeEnvironment.getApplication(), LoginActivity.class.getName(), "{\"uid\":2,\"user_name\":\"lisi\","
				+ "\"phone\":\"15987654321\",\"card_number\":\"14020219920315002X\",\"gender\":\"2\",\"birthday\":\"1992-03-15\"}");
		SPUtils.put(RuntimeEnvironment.getApplication(), "auth", "{\"token\":\"t\"}");
		MainActivity m = main();
		PersonalDataActivity data = personal(m, PersonalDataActivity.class);
		assertEquals("lisi", text(m, R.id.tv_username));
		assertEquals("15987654321", text(m, R.id.tv_phone));
		int[] ids = {R.id.tv_username, R.id.tv_phone, R.id.tv_cardnum, R.id.tv_gender, R.id.tv_birthday};
		String[] shown = {"lisi", "15987654321", "14020219920315002X", "女", "1992-03-15"};
		for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(data, ids[i]));

		data.findViewById(R.id.btn_logout).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认退出当前账号？", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The data screen finishing marks the logout as complete, so the stored values are read
		// only after it.
		waitFor(data::isFinishing);
		assertEquals("", SPUtils.get(m, LoginActivity.class.getName(), ""));
		assertEquals("", SPUtils.get(m, "auth", ""));
		next(data, LoginActivity.class);
		assertEquals("登录/注册", text(m, R.id.login_or_rigster));
		assertFalse(m.findViewById(R.id.tv_username).isShown());
	}

	@Test
	public void loggedOutOpensLoginAndCheckQueryOpensExamineQuery() throws Exception {
		MainActivity m = main();
		personal(m, LoginActivity.class);
		((RadioButton) m.findViewById(R.id.rb_personal)).setChecked(true);
		m.findViewById(R.id.tv_check_query).performClick();
		assertTrue(next(m, ExamineQueryActivity.class) != null);
	}
}
