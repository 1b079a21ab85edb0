package cc.ewt.wtnews.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.MyApplication;
import cc.ewt.wtnews.network.ThreadManager;

/**
 * 先显示加载中的界面，在子线程中执行load()，再回到主线程根据结果显示对应的界面。
 * 加载成功的界面只创建一次，之后再调用show()既不重建也不重新加载。
 */
public abstract class LoadingPage extends FrameLayout {

	public enum LoadResult {
		error, empty, success
	}

	private View loadingView;
	private View errorView;
	private View emptyView;
	private View successView;
	/** null while loading */
	private LoadResult result;
	private boolean loading;

	public LoadingPage(Context context) {
		super(context);
		loadingView = new ProgressBar(context);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		errorView = createTextView(R.string.load_error);
		emptyView = createTextView(R.string.load_empty);
		showPage();
	}

	private View createTextView(int textId) {
		TextView view = new TextView(getContext());
		view.setText(textId);
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return view;
	}

	public void show() {
		if (loading || result == LoadResult.success) {
			return;
		}
		loading = true;
		result = null;
		showPage();
		ThreadManager.getInstance().createLongPool().execute(new Runnable() {
			@Override
			public void run() {
				final LoadResult loaded = load();
				MyApplication.getHandler().post(new Runnable() {
					@Override
					public void run() {
						loading = false;
						result = loaded;
						showPage();
					}
				});
			}
		});
	}

	private void showPage() {
		loadingView.setVisibility(result == null ? View.VISIBLE : View.GONE);
		errorView.setVisibility(result == LoadResult.error ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(result == LoadResult.empty ? View.VISIBLE : View.GONE);
		if (result == LoadResult.success && successView == null) {
			successView = createLoadedView();
			addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public abstract LoadResult load();

	protected abstract View createLoadedView();
}
