package cc.ewt.wtnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.activity.MainActivity;
import cc.ewt.wtnews.activity.NewDetailsActivity;
import cc.ewt.wtnews.model.NewsShowModel;
import cc.ewt.wtnews.view.CustomViewPager;
import cc.ewt.wtnews.view.XListView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.NewsStub;

public class HomeScreenTest extends StubTestBase {

	private MainActivity activity;
	private XListView list;

	@Before
	public void openHome() {
		activity = launch().get();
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

	private String startedDataId() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("dataId");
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
	public void tappingARowOpensItsDetails() {
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("1001", startedDataId());
	}

	@Test
	public void tappingATopNewsImageOpensItsDetails() {
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.news_viewpager);
		waitFor(() -> pager.getChildCount() > 0);
		assertTrue(pager.getChildAt(0).performClick());
		assertEquals("1005", startedDataId());
	}
}
