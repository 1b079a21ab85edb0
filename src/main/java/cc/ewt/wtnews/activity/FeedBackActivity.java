/*
 * Feedback screen. initView shows the title, the commit button and the back button and hides the
 * two header images. onClick sends the back button to finish and the commit button to doOk. doOk
 * sends the typed text and the current date string through NewsService while a progress dialog is
 * shown.
 */
package cc.ewt.wtnews.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.BaseActivity;
import cc.ewt.wtnews.model.Result;
import cc.ewt.wtnews.network.NetworkListener;
import cc.ewt.wtnews.networkservice.NewsService;
import cc.ewt.wtnews.utils.DateUtils;
import cc.ewt.wtnews.view.CustomProgressDialog;

public class FeedBackActivity extends BaseActivity implements OnClickListener {

	private TextView mTitle;
	private TextView mCommit;
	private ImageView mTitleView;
	private ImageView mFeedBackView;
	private LinearLayout mBack;
	private EditText mContent;
	private CustomProgressDialog mProgress;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_feedback);
		// Created here so that doOk can show it later; it is not visible yet.
		mProgress = CustomProgressDialog.createCustomProgressDialog(this);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("意见反馈");
		mTitle.setVisibility(View.VISIBLE);
		mContent = (EditText) findViewById(R.id.editValue);

		mCommit = (TextView) findViewById(R.id.common_head_commit_tv);
		mCommit.setVisibility(View.VISIBLE);

		mTitleView = (ImageView) findViewById(R.id.title_view);
		mFeedBackView = (ImageView) findViewById(R.id.commont_head_image);
		mTitleView.setVisibility(View.GONE);
		mFeedBackView.setVisibility(View.GONE);

		mBack = (LinearLayout) findViewById(R.id.commom_back);
		mBack.setVisibility(View.VISIBLE);

		mCommit.setOnClickListener(this);
		mBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commom_back:
			finish();
			break;
		case R.id.common_head_commit_tv:
			doOk();
			break;
		default:
			break;
		}

	}

	/**
	 * Blank text only shows a hint and sends nothing; otherwise the dialog stays up until the
	 * response arrives.
	 */
	private void doOk() {
		String content = mContent.getText().toString();
		if (TextUtils.isEmpty(content)) {
			toast(this, "反馈内容不能为空");
		} else {
			String date = DateUtils.getDateString();
			mProgress.show();
			NewsService.getInstance().feedBackAdd(content, date, new NetworkListener<Result>() {
				@Override
				public void onResponse(Result t) {
					mProgress.dismiss();
					if (t.isSuccess()) {
						toast(FeedBackActivity.this, "反馈成功");
						finish();
					}
				}
			});
		}
	}

}
