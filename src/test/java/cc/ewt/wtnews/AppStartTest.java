package cc.ewt.wtnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.activity.MainActivity;
import cc.ewt.wtnews.view.LoadingPage;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.NewsStub;

public class AppStartTest extends StubTestBase {

	@Test
	public void startShowsLoadingThenHomeScreenAndKeepsItOnReturn() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// the support library wraps the fragment's view, the LoadingPage
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.frame_main);
		LoadingPage page = (LoadingPage) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
		assertTrue(page.getChildAt(0) instanceof ProgressBar);

		waitFor(() -> activity.findViewById(R.id.news_list) != null);
		assertEquals(View.GONE, page.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_view).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.commont_head_image).getVisibility());
		View home = activity.findViewById(R.id.news_list);

		// back from another screen: onStart shows the page again, which neither rebuilds nor reloads
		waitFor(() -> NewsStub.REQUESTS.contains("/api/news/List3?pageid=1&pagesize=4"));
		NewsStub.REQUESTS.clear();
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertSame(home, activity.findViewById(R.id.news_list));
		assertTrue(NewsStub.REQUESTS.isEmpty());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		MainActivity activity = launch().get();
		Thread.sleep(2100); // the app reads the wall clock

		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
