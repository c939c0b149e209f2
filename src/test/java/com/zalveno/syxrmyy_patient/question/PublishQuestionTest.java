/*
 * Steps the publish screen through its checks in order: empty title, then empty content, then no
 * login, each with its own toast. After logging in, the same open screen publishes and finishes,
 * and the new question must then be first in the 问答 list.
 */
package com.zalveno.syxrmyy_patient.question;

import static com.zalveno.syxrmyy_patient.user.LoginTest.*;

import android.widget.ListView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.main.MainActivity;
import com.zalveno.syxrmyy_patient.question.activity.PublishQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublishQuestionTest extends AppTest {

	@Test
	public void publishedQuestionIsListedFirst() throws Exception {
		PublishQuestionActivity p = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
		p.findViewById(R.id.tv_right).performClick();
		waitForToast("请输入标题！");
		type(p, R.id.et_title, "能带家属陪护吗");
		p.findViewById(R.id.tv_right).performClick();
		waitForToast("请输入内容！");
		type(p, R.id.et_content, "住院时可以有一人陪护吗？");
		p.findViewById(R.id.tv_right).performClick();
		waitForToast("请求无效，请重新登录");

		// The screen was created before the login yet succeeds on the next click, so it reads the
		// login state when clicked.
		MainActivity m = login();
		p.findViewById(R.id.tv_right).performClick();
		waitFor(p::isFinishing);
		ListView lv = QuestionTest.questions(m);
		waitFor(() -> shows(lv.getAdapter().getView(0, null, lv), "能带家属陪护吗"));
	}
}
