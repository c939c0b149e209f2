/*
 * Tests registration. find() searches a view tree depth first for a view of a given type. pick()
 * uses it to reach the NumberPicker or DatePicker inside a field's dialog, turns it, confirms and
 * waits for the dialog to close. The first test registers wangwu and expects a repeat submit to be
 * refused as taken. It then expects the login screen to come back with the name filled in, ready
 * for the new account to log in. The second test fills one field at a time and checks each toast
 * in order.
 */
package com.zalveno.syxrmyy_patient.user;

import static com.zalveno.syxrmyy_patient.user.LoginTest.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.main.MainActivity;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;
import com.zalveno.syxrmyy_patient.user.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

	static <V> V find(View v, Class<V> type) {
		// The view itself is tested before its children, so a match at the root wins; a view that
		// is not a group ends the search, since the loop condition fails at once.
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V r = find(((ViewGroup) v).getChildAt(i), type);
			// Stops at the first match in child order; null means nothing in this subtree has the
			// type.
			if (r != null) return r;
		}
		return null;
	}

	/** Opens the field's picker, lets `pick` turn it, confirms. */
	static <V> void pick(RegisterActivity r, int field, Class<V> type, java.util.function.Consumer<V> pick) {
		r.findViewById(field).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		pick.accept(find(d.getWindow().getDecorView(), type));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !d.isShowing());
	}

	@Test
	public void registerThenLoginWithTheNewAccount() throws Exception {
		MainActivity m = main();
		LoginActivity login = personal(m, LoginActivity.class);
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity r = next(login, RegisterActivity.class);
		type(r, R.id.et_username, "wangwu");
		type(r, R.id.et_phone, "13900001111");
		type(r, R.id.et_password, "abc123");
		type(r, R.id.et_confirm_password, "abc123");
		type(r, R.id.et_cardnum, "140202199505051234");
		// Value 1 on the gender picker is shown as 女.
		pick(r, R.id.tv_gender, NumberPicker.class, w -> w.setValue(1));
		assertEquals("女", text(r, R.id.tv_gender));
		// DatePicker months count from 0, so month 4 is May and the field reads 1995-05-05.
		pick(r, R.id.tv_birthday, DatePicker.class, d -> d.updateDate(1995, 4, 5));
		assertEquals("1995-05-05", text(r, R.id.tv_birthday));
		r.findViewById(R.id.tv_right).performClick();
		waitForToast("注册成功！");
		waitFor(r::isFinishing);
		// The same form is submitted again, and the name must now be reported as taken.
		r.findViewById(R.id.tv_right).performClick();
		waitForToast("用户名已被注册");

		LoginActivity again = personal(m, LoginActivity.class);
		assertEquals("wangwu", text(again, R.id.et_username));
		submit(again, "wangwu", "abc123");
		waitFor(again::isFinishing);
		waitFor(() -> "wangwu".equals(text(m, R.id.tv_username)));
	}

	@Test
	public void checksEachFieldInOrder() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		int n = R.id.et_username, p = R.id.et_phone, w = R.id.et_password, c = R.id.et_confirm_password, k = R.id.et_cardnum;
		// Id 0 marks the first step, where nothing is typed, so the empty form's first toast is
		// read. Each later step types values[i] into one field, and the toast names the next check
		// that still fails. Typing the valid ID card leads to the birth date prompt, since no date
		// is picked.
		int[] ids = {0, n, n, n, p, p, w, w, c, c, k, k};
		String[] values = {null, "abc", "ab cd", "wangwu", "12345678901", "13900001111", "12345", "abc123",
				"abc124", "abc123", "123", "140202199505051234"};
		String[] toasts = {"请输入用户名！", "用户名长度应为4-20个字符", "用户名不能包含空格", "请输入手机号码！", "手机号码格式不正确！",
				"请输入密码！", "密码格式不正确！", "请输入确认密码", "两次密码不一致", "请输入身份证号", "身份证不合法", "请选择出生日期"};
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != 0) type(r, ids[i], values[i]);
			r.findViewById(R.id.tv_right).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}
}
