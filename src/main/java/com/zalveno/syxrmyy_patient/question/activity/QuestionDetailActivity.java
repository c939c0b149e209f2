/*
 * Shows one question with its replies and lets the user add a reply. The question sits in a header
 * view above the reply list, and both are filled from the detail request, keyed by the id passed
 * in the bundle under "key_1". Posting a reply sends an encrypted request. On success the text box
 * is cleared and the detail is fetched again so the new reply appears. An expired token is
 * refreshed and the reply resent, and a not-certified code sends the user to login.
 */
package com.zalveno.syxrmyy_patient.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.ImageLoaderTool;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.common.util.CommonUtil;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.DateUtil;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.common.util.InputManagerTool;
import com.zalveno.syxrmyy_patient.common.util.UserSpUtil;
import com.zalveno.syxrmyy_patient.question.model.Question;
import com.zalveno.syxrmyy_patient.question.model.Reply;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDetailActivity extends BaseAppActivity implements View.OnClickListener {

	/**
	 * Header row holding the question; initHeadView looks up its child views on each load.
	 */
	private View head;

	private EditText content;

	/**
	 * The same list object is given to the adapter, so it must be changed in place rather than
	 * replaced.
	 */
	private List<Reply> list;

	private ReplyAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_question_detail;
	}

	@Override
	public void initContentView() {
		title.setText("问答详情");

		content = (EditText) findViewById(R.id.et_content);

		TextView publish = (TextView) findViewById(R.id.tv_publish);

		ListView replyList = (ListView) findViewById(R.id.lv_reply);

		publish.setOnClickListener(this);

		// Inflated with the list as parent but not attached, since addHeaderView attaches it; it
		// is added before setAdapter, which older ListView versions require.
		head = getLayoutInflater().inflate(R.layout.question_item, replyList, false);

		replyList.addHeaderView(head);

		list = new ArrayList<Reply>();

		adapter = new ReplyAdapter(this, list);

		replyList.setAdapter(adapter);

		requestData();
	}

	public void requestData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
		params.put("app_type", "patient");
		// The question id comes from the bundle under "key_1"; unlike the reply, this request
		// sends plain parameters and only decrypts the response.
		params.put("id", bundle.get("key_1"));

		NetWorkImpl impl = new NetWorkImpl(QuestionDetailActivity.this) {

			@Override
			public void onSuccess(URLComplete urlComplete) {
				Question question = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), Question.class);
				// If parsing gives null, the header and list keep their earlier contents.
				if (question != null) {

					initHeadView(question);

					List<Reply> question_reply = question.getReply();

					// Clearing and then adding all replaces the replies in place, and
					// notifyDataSetChanged redraws the rows, so reloading after a reply never
					// duplicates entries.
					list.clear();
					list.addAll(question_reply);

					adapter.notifyDataSetChanged();
				}
			}
		};
		impl.LoadUrl("http://api.qa-service.example/v2/quest/detail", params);
	}

	private void initHeadView(Question question) {
		ImageView headImage = (ImageView) head.findViewById(R.id.iv_image);
		TextView name = (TextView) head.findViewById(R.id.tv_name);
		TextView time = (TextView) head.findViewById(R.id.tv_time);
		TextView title = (TextView) head.findViewById(R.id.tv_title);
		TextView content = (TextView) head.findViewById(R.id.tv_content);

		ImageLoader.getInstance().displayImage(question.getAvatar(), headImage,
				ImageLoaderTool.getDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());
		name.setText(question.getName());
		time.setText(DateUtil.getPrefix(question.getTime()));
		title.setText(question.getTitle());
		content.setText(question.getDetail());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish:
			// Whitespace-only text counts as empty and is rejected with a toast before any
			// request.
			if (content.getText().toString().trim().equals("")) {
				ToastTool.show(QuestionDetailActivity.this, "请输入内容！");
			} else {
				publishReply();
			}
			break;

		default:
			break;
		}
	}

	private void publishReply() {

		// Hides the keyboard before sending; on a token retry this runs again.
		InputManagerTool.hideInputSoft(QuestionDetailActivity.this, getCurrentFocus());

		Map<String, Object> params = new HashMap<String, Object>();
		params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
		params.put("app_type", "patient");
		params.put("token", UserSpUtil.getToken(QuestionDetailActivity.this));
		params.put("uid", UserSpUtil.getUserId(QuestionDetailActivity.this));
		params.put("content", content.getText().toString().trim());
		// Same question id as the detail request, so the reply is attached to the question shown.
		params.put("id", bundle.get("key_1"));

		String json = Encrpt.encryptStr(GsonTool.toJson(params));
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("json", json);

		NetWorkImpl impl = new NetWorkImpl(QuestionDetailActivity.this) {
			@Override
			public void onSuccess(URLComplete urlComplete) {

				ReMessage reMessage = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
				// token expired: refresh it and send the reply again
				if (reMessage.getErrcode() == ErrorCode.TOKEN_OVERDUE) {
					// When this handler gets a message whose what is 1, publishReply runs again
					// and rebuilds the request, reading the current token and the text still in
					// the box.
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 1) {
								QuestionDetailActivity.this.publishReply();
							}
						}
					};
					CommonUtil.refreshToken(QuestionDetailActivity.this, handler);
				} else if (reMessage.getErrcode() == ErrorCode.NOT_CERTIFIED) {
					// Adds a prompt to log in again to the server message and opens the login
					// screen.
					ToastTool.show(QuestionDetailActivity.this, reMessage.getErrmsg() + "，请重新登录");
					startActivity(new Intent(QuestionDetailActivity.this, LoginActivity.class));
				} else if (reMessage.getErrcode() == ErrorCode.SUCCESS) {
					content.setText("");
					requestData();
				}
			}
		};

		impl.LoadUrl("http://api.qa-service.example/v2/quest/reply", maps);
	}

	private class ReplyAdapter extends SuperAdapter<Reply> {

		public ReplyAdapter(Context context, List<Reply> objects) {
			super(context, objects);
		}

		@Override
		protected void displayView(ViewHolder viewHolder, int position) {
			Reply reply = list.get(position);

			// Reply avatars use the circular display options, while the header avatar uses the
			// plain ones.
			ImageLoader.getInstance().displayImage(reply.getAvatar(), viewHolder.mImageView_1,
					ImageLoaderTool.getCircleDisplayImageOptions(), ImageLoaderTool.getAnimateFirstDisplayListener());

			viewHolder.mTextView_1.setText(reply.getName());

			viewHolder.mTextView_2.setText(DateUtil.getPrefix(reply.getTime()));

			viewHolder.mTextView_3.setText(reply.getDetail());

			// forum-style floor labels for the first two replies, then floor numbers
			if (position == 0) {
				viewHolder.mTextView_4.setText("沙发");
			} else if (position == 1) {
				viewHolder.mTextView_4.setText("板凳");
			} else {
				// Positions count from 0 without the header, so position 2 shows "3楼" and position
				// 9 shows "10楼".
				viewHolder.mTextView_4.setText((position + 1) + "楼");
			}
		}

		@Override
		protected int getLayoutId() {
			return R.layout.reply_item;
		}

	}

}
