/*
 * Shows one news article in a WebView. initView sets up the header with a back button, and init
 * loads the detail page for the dataId extra with JavaScript and zoom enabled. The WebViewClient
 * handles every link itself and ties the progress dialog to page start and finish.
 */
package cc.ewt.wtnews.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.APIContent;
import cc.ewt.wtnews.BaseActivity;
import cc.ewt.wtnews.utils.LogUtils;
import cc.ewt.wtnews.view.CustomProgressDialog;

public class NewDetailsActivity extends BaseActivity implements OnClickListener {

	private WebView webView;
	private CustomProgressDialog mProgress;

	private TextView mTitle;
	private ImageView mTitleView;
	private ImageView mFeedBackView;
	private LinearLayout mBack;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_news_web);
		// init needs this field, so it must be assigned before init uses the WebView.
		webView = (WebView) findViewById(R.id.webView);

		mProgress = CustomProgressDialog.createCustomProgressDialog(this);

		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("新闻详情");
		mTitle.setVisibility(View.VISIBLE);

		mTitleView = (ImageView) findViewById(R.id.title_view);
		mFeedBackView = (ImageView) findViewById(R.id.commont_head_image);
		mTitleView.setVisibility(View.GONE);
		mFeedBackView.setVisibility(View.GONE);

		mBack = (LinearLayout) findViewById(R.id.commom_back);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);

	}

	@Override
	public void init() {
		String dataId = getIntent().getStringExtra("dataId");

		// Wide viewport with overview mode fits the page to the screen width, single-column layout
		// reflows the text, and zoom lets the reader enlarge it.
		WebSettings sets = webView.getSettings();
		sets.setJavaScriptEnabled(true);
		sets.setSupportZoom(true);
		sets.setUseWideViewPort(true);
		sets.setLoadWithOverviewMode(true);
		sets.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.setWebViewClient(new WebViewClient() {
			// Returning true for every URL means the WebView never navigates by itself. Links on
			// the app's host are loaded in place with loadUrl, the close command goes back or
			// closes the screen, and any other link goes to an outside app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// 页面发出的关闭指令：能后退则后退，否则关闭页面
				if (url.contains("objc_receive:Delete")) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				} else if (url.contains(APIContent.getHostAddress())) {
					// Loading the link explicitly keeps the page inside this WebView, and
					// onPageStarted shows the dialog again.
					view.loadUrl(url);
				} else {
					// 外部链接交给系统打开
					Uri uri = Uri.parse(url);
					// A link that no installed app can open leaves the page as it is.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				}

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgress.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each page start, including in-app link loads, shows the dialog; onPageFinished
				// hides it.
				mProgress.show();
			}
		});
		// The id is appended as given, so dataId 42 loads NEWSDETAIL followed by 42.
		webView.loadUrl(APIContent.NEWSDETAIL + dataId);
		LogUtils.d(APIContent.NEWSDETAIL + dataId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commom_back:
			finish();
			break;
		default:
			break;
		}
	}

}
