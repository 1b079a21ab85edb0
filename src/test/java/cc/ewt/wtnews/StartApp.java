package cc.ewt.wtnews;

import android.widget.ListView;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.activity.MainActivity;
import cc.ewt.wtnews.model.NewsShowModel;

import org.junit.Test;

/**
 * Not a test: the README's start command. Launches the app under Robolectric, its host here,
 * against the stand-in server, and prints what the home screen shows once it has loaded.
 */
public class StartApp extends StubTestBase {

	@Test
	public void start() {
		MainActivity activity = launch().get();
		ListView list = (ListView) activity.findViewById(R.id.news_list);
		TextView topTitle = (TextView) activity.findViewById(R.id.tv_title);
		waitFor(() -> list.getAdapter().getCount() > 3 && topTitle.getText().length() > 0);
		System.out.println("Top news: " + topTitle.getText());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof NewsShowModel) {
				System.out.println("  " + ((NewsShowModel) item).getA_Title());
			}
		}
	}
}
