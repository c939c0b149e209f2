/*
 * Holds the helpers the other screen tests import statically: starting MainActivity, opening the
 * screen behind the 我的 header, typing into a field, submitting the login form, and logging
 * zhangsan in. login() chains main(), personal() and submit(), then waits for the login screen to
 * finish. The tests check that a login stores user data with uid 1 and a token and shows the name
 * and phone. They also check that a blank name, a blank password and a wrong password each give
 * their toast and store no token.
 */
package com.zalveno.syxrmyy_patient.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.frame.utils.SPUtils;
import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.main.MainActivity;
import com.zalveno.syxrmyy_patient.personal.activity.PersonalDataActivity;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;


import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

	/** MainActivity, started as the launcher starts it. */
	public static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** 我的, then its header: the screen that it opens. */
	public static <T extends Activity> T personal(MainActivity m, Class<T> next) {
		((RadioButton) m.findViewById(R.id.rb_personal)).setChecked(true);
		// The header view exists only once the personal tab is shown, so the click waits for it.
		waitFor(() -> m.findViewById(R.id.rl_data) != null);
		m.findViewById(R.id.rl_data).performClick();
		// The screen the header opens depends on the stored login state, so the caller names the
		// class it expects.
		return next(m, next);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void submit(LoginActivity a, String name, String pwd) {
		type(a, R.id.et_username, name);
		type(a, R.id.et_password, pwd);
		a.findViewById(R.id.btn_login).performClick();
	}

	/** Logs zhangsan in through 我的 and the login screen. */
	public static MainActivity login() throws Exception {
		MainActivity m = main();
		LoginActivity login = personal(m, LoginActivity.class);
		submit(login, "zhangsan", "123456");
		// The login screen finishing is the sign of success; after a failed login it stays open,
		// as the second test asserts.
		waitFor(login::isFinishing);
		return m;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loginShowsNameAndPhone() throws Exception {
		MainActivity m = login();
		assertTrue(((String) SPUtils.get(m, LoginActivity.class.getName(), "")).contains("\"uid\":1"));
		assertTrue(((String) SPUtils.get(m, "auth", "")).contains("token"));
		assertTrue(((RadioButton) m.findViewById(R.id.rb_personal)).isChecked());
		waitFor(() -> m.findViewById(R.id.tv_username).isShown());
		assertEquals("zhangsan", text(m, R.id.tv_username));
		assertEquals("13812345678", text(m, R.id.tv_phone));
		m.findViewById(R.id.rl_data).performClick();
		assertEquals("男", text(next(m, PersonalDataActivity.class), R.id.tv_gender));
	}

	@Test
	public void loginChecksNameThenPassword() throws Exception {
		LoginActivity login = personal(main(), LoginActivity.class);
		// A single space counts as no name, and further down as no password.
		submit(login, " ", "123456");
		waitForToast("请输入用户名！");
		submit(login, "zhangsan", " ");
		waitForToast("请输入密码！");
		submit(login, "zhangsan", "654321");
		waitForToast("用户名或密码错误");
		assertEquals("", SPUtils.get(login, "auth", ""));
		assertTrue(!login.isFinishing());
	}
}
