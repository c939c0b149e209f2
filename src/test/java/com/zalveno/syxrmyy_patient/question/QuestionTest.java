/*
 * Tests the 问答 tab and question detail through shared helpers, also used by PublishQuestionTest.
 * questions() checks the tab and waits for the first five rows. ids() joins every row's question
 * id into one string, so order and paging read as "76543" for the first page and "7654321" after
 * loading more. detail() opens the fifth row, question 3, and waits for five rows: the question
 * and four replies.
 */
package com.zalveno.syxrmyy_patient.question;

import static com.zalveno.syxrmyy_patient.user.LoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalveno.frame.utils.SPUtils;
import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.main.MainActivity;
import com.zalveno.syxrmyy_patient.question.activity.QuestionDetailActivity;
import com.zalveno.syxrmyy_patient.question.fragment.QuestionFragment;
import com.zalveno.syxrmyy_patient.question.model.Question;

import org.junit.Test;

public class QuestionTest extends AppTest {

	/** The 问答 tab's list once its first page is in. */
	public static ListView questions(MainActivity m) {
		((RadioButton) m.findViewById(R.id.rb_question)).setChecked(true);
		// The list view is present only after the tab switch, so it is looked up once it is no
		// longer null.
		waitFor(() -> m.findViewById(R.id.lv_question) != null);
		ListView lv = m.findViewById(R.id.lv_question);
		waitFor(() -> lv.getCount() >= 5);
		return lv;
	}

	static String ids(ListView lv) {
		StringBuilder s = new StringBuilder();
		// Every position up to getCount must hold a Question, or the cast fails.
		for (int i = 0; i < lv.getCount(); i++) s.append(((Question) lv.getItemAtPosition(i)).getId());
		return s.toString();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	/** Opens question 3 (fifth in the list) and waits for its four replies. */
	static QuestionDetailActivity detail(MainActivity m) {
		questions(m).performItemClick(null, 4, 0);
		QuestionDetailActivity d = next(m, QuestionDetailActivity.class);
		waitFor(() -> ((ListView) d.findViewById(R.id.lv_reply)).getCount() == 5);
		return d;
	}

	@Test
	public void listLoadsMoreRefreshesAndOpensDetail() throws Exception {
		MainActivity m = main();
		ListView lv = questions(m);
		assertEquals("76543", ids(lv));
		assertTrue(shows(lv, "医保怎么结算"));
		// Selecting row 4 of 5 loads questions 2 and 1. The refresh below must shrink the list
		// back to the first page.
		lv.setSelection(4);
		waitFor(() -> ids(lv).equals("7654321"));
		lv.setSelection(0);
		((QuestionFragment) m.getSupportFragmentManager().findFragmentByTag("news")).onRefresh();
		waitFor(() -> ids(lv).equals("76543"));

		ListView replies = detail(m).findViewById(R.id.lv_reply);
		assertTrue(shows(row(replies, 0), "高血压需要终身服药吗") && shows(row(replies, 0), "是不是要一直吃药？"));
		String[] floors = {"沙发", "板凳", "3楼"};
		for (int i = 0; i < 3; i++) assertTrue(shows(row(replies, i + 1), floors[i]));
		assertTrue(shows(row(replies, 1), "lisi") && shows(row(replies, 1), "要听医生的，不要自行停药。"));
	}

	@Test
	public void replyIsStoredAndExpiredTokenIsRefreshed() throws Exception {
		QuestionDetailActivity d = detail(login());
		ListView lv = d.findViewById(R.id.lv_reply);
		d.findViewById(R.id.tv_publish).performClick();
		waitForToast("请输入内容！");
		type(d, R.id.et_content, "谢谢大家");
		d.findViewById(R.id.tv_publish).performClick();
		waitFor(() -> lv.getCount() == 6);
		assertTrue(shows(row(lv, 5), "谢谢大家") && shows(row(lv, 5), "5楼") && shows(row(lv, 5), "zhangsan"));
		assertEquals("", text(d, R.id.et_content));

		// Keeps the current token so the wait below can see it replaced once the server expires
		// all tokens.
		String auth = (String) SPUtils.get(d, "auth", "");
		server.expireTokens();
		((ArrayAdapter<?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).clear();
		type(d, R.id.et_content, "再问一句");
		d.findViewById(R.id.tv_publish).performClick();
		waitFor(() -> lv.getCount() == 7 && !auth.equals(SPUtils.get(d, "auth", "")));
		assertTrue(shows(row(lv, 6), "再问一句") && shows(row(lv, 6), "6楼"));
		assertEquals("", text(d, R.id.et_content));
	}
}
