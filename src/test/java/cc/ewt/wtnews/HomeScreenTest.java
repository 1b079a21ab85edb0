package cc.ewt.wtnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.activity.FeedBackActivity;
import cc.ewt.wtnews.activity.MainActivity;
import cc.ewt.wtnews.activity.NewDetailsActivity;
import cc.ewt.wtnews.model.NewsShowModel;
import cc.ewt.wtnews.view.CustomViewPager;
import cc.ewt.wtnews.view.XListView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.NewsStub;

public class HomeScreenTest extends StubTestBase {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private XListView list;

	@Before
	public void openHome() {
		controller = launch();
		activity = controller.get();
		list = (XListView) activity.findViewById(R.id.news_list);
		waitFor(() -> list.getAdapter() != null && rows() == 20);
	}

	/** News rows, without XListView's header and footer and the top-news header. */
	private int rows() {
		return list.getAdapter().getCount() - 3;
	}

	private String lastRequest(String prefix) {
		String found = null;
		for (String request : NewsStub.REQUESTS.toArray(new String[0])) {
			if (request.startsWith(prefix)) {
				found = request;
			}
		}
		return found;
	}

	/** Opens the screen that the home screen started, as Android would. */
	private <T extends android.app.Activity> T openStarted(Class<T> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void newsListShowsPageOneWithAndWithoutImages() {
		ListAdapter adapter = list.getAdapter();
		assertEquals("/api/news/List?pageid=1&pagesize=20", lastRequest("/api/news/List?"));
		assertEquals("城市地铁新线开通（1）", ((NewsShowModel) adapter.getItem(2)).getA_Title());
		View withImage = adapter.getView(2, null, list);
		assertEquals("城市地铁新线开通（1）", ((TextView) withImage.findViewById(R.id.news_title)).getText().toString());
		ImageView image = (ImageView) withImage.findViewById(R.id.news_img);
		// the stand-in's image is 120 px wide, the loading placeholder 80 px
		waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 120);
		View textOnly = adapter.getView(4, null, list);
		assertNull(textOnly.findViewById(R.id.news_img));
		assertEquals("秋季运动会圆满结束（3）", ((TextView) textOnly.findViewById(R.id.news_title_text)).getText().toString());
	}

	@Test
	public void topNewsTurnEveryFourSecondsAndPauseUnderAFinger() {
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.news_viewpager);
		TextView title = (TextView) activity.findViewById(R.id.tv_title);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("头条：社区义诊活动举行", title.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("头条：老街改造工程完工", title.getText().toString());

		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertEquals(1, pager.getCurrentItem());
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(2, pager.getCurrentItem());

		// leaving the home screen stops the turning
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void pullingTheListDownReloadsPageOne() {
		activity.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		waitFor(() -> rows() == 25);
		long now = SystemClock.uptimeMillis();
		int[] ys = { 10, 60, 150, 250, 350, 450 };
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int y : ys) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, ys[5], 0));
		waitFor(() -> rows() == 20);
		assertEquals("/api/news/List?pageid=1&pagesize=20", lastRequest("/api/news/List?"));
	}

	@Test
	public void loadMoreAddsTheNextPageAndRollsBackWhenNothingComes() throws Exception {
		TextView footer = (TextView) activity.findViewById(R.id.xlistview_footer_hint_textview);
		assertEquals(View.VISIBLE, footer.getVisibility());
		String proxyPort = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		footer.performClick();
		waitFor(() -> activity.getString(R.string.network_failure_error).equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("http.proxyPort", proxyPort);

		footer.performClick();
		waitFor(() -> rows() == 25);
		assertEquals("/api/news/List?pageid=2&pagesize=20", lastRequest("/api/news/List?"));
		assertEquals(View.GONE, footer.getVisibility());

		// past the end: the empty page is rolled back, so the same page is asked again
		list.setPullLoadEnable(true);
		for (int i = 0; i < 2; i++) {
			footer.performClick();
			waitFor(() -> footer.getText().toString().equals(activity.getString(R.string.xlistview_footer_hint_normal)));
			assertEquals("/api/news/List?pageid=3&pagesize=20", lastRequest("/api/news/List?"));
		}
		assertEquals(25, rows());
	}

	@Test
	public void tappingARowOpensItsDetailsWhoseLinksAndBackWork() {
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		NewDetailsActivity details = openStarted(NewDetailsActivity.class);
		WebView web = (WebView) details.findViewById(R.id.webView);
		assertEquals(APIContent.NEWSDETAIL + "1001", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		String next = APIContent.NEWSDETAIL + "1002";
		assertTrue(client.shouldOverrideUrlLoading(web, next));
		assertEquals(next, shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "http://elsewhere.example/a");
		Intent outside = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://elsewhere.example/a", outside.getDataString());
		// a link that no installed app opens leaves the page as it is
		shadowOf(details.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web, "nosuchapp:open"));
		assertFalse(details.isFinishing());
		client.shouldOverrideUrlLoading(web, "objc_receive:Delete");
		assertTrue(details.isFinishing());

		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		details = openStarted(NewDetailsActivity.class);
		details.findViewById(R.id.commom_back).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void feedbackFromTheHeaderSendsTheTextAndCloses() {
		activity.findViewById(R.id.commont_head_image).performClick();
		FeedBackActivity feedback = openStarted(FeedBackActivity.class);
		int sent = NewsStub.FEEDBACK.size();
		View commit = feedback.findViewById(R.id.common_head_commit_tv);
		commit.performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(sent, NewsStub.FEEDBACK.size());

		((EditText) feedback.findViewById(R.id.editValue)).setText("字太小了");
		commit.performClick();
		waitFor(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> received = NewsStub.FEEDBACK.get(sent);
		assertEquals("字太小了", received.get("content"));
		assertTrue(received.get("date").matches("\\d{4}-\\d{2}-\\d{2} .*"));

		activity.findViewById(R.id.commont_head_image).performClick();
		feedback = openStarted(FeedBackActivity.class);
		feedback.findViewById(R.id.commom_back).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void tappingATopNewsImageOpensItsDetails() {
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.news_viewpager);
		waitFor(() -> pager.getChildCount() > 0);
		assertTrue(pager.getChildAt(0).performClick());
		WebView web = (WebView) openStarted(NewDetailsActivity.class).findViewById(R.id.webView);
		assertEquals(APIContent.NEWSDETAIL + "1005", shadowOf(web).getLastLoadedUrl());
	}
}
