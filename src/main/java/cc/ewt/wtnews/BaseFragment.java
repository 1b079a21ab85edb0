/*
 * Base for fragments whose view is a LoadingPage. onCreateView builds that page and forwards its
 * load and createLoadedView calls to the subclass, and show asks the page to display itself.
 * Subclasses return a LoadResult from load, usually through checkData, and supply the finished
 * view. The toast helpers show centred or bottom messages.
 */
package cc.ewt.wtnews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.ewt.wtnews.utils.LogUtils;
import cc.ewt.wtnews.utils.UIUtils;
import cc.ewt.wtnews.view.LoadingPage;
import cc.ewt.wtnews.view.LoadingPage.LoadResult;
import cc.ewt.wtnews.view.ToastView;

import java.util.List;

/**
 * Fragment的基类，初始化布局，定义抽象方法load和createLoadedView
 */

public abstract class BaseFragment extends Fragment {
	private LoadingPage frameLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.d("onCreateView........");

		// The anonymous page calls back into this fragment, so subclasses never extend LoadingPage
		// themselves; a new page is made each time the view is created.
		frameLayout = new LoadingPage(UIUtils.getContext()) {

			@Override
			public LoadResult load() {

				return BaseFragment.this.load();
			}

			@Override
			protected View createLoadedView() {
				return BaseFragment.this.createLoadedView();

			}
		};
		return frameLayout;
	}


	protected abstract View createLoadedView();

	public abstract LoadResult load();

	/**
	 * Does nothing until onCreateView has run, because the page field is still null before then.
	 */
	public void show() {
		LogUtils.d("显示创建的页面.......");

		if (frameLayout != null) {
			frameLayout.show();
		}
	}

	/**
	 * Maps fetched data to a page state: null gives error, an empty List gives empty, a List with
	 * one or more items gives success, and any non-List object also gives error.
	 */
	protected LoadResult checkData(Object obj) {

		if (obj == null) {
			return LoadResult.error;
		} else if (obj instanceof List) {
			List lt = (List) obj;
			if (obj != null && lt.size() == 0) {
				return LoadResult.empty;
			} else if (obj != null && lt.size() > 0) {
				return LoadResult.success;
			}
		}
		return LoadResult.error;
	}

	protected void toast(Context context, String info) {
		ToastView toastView = new ToastView(context, info);
		toastView.setGravity(Gravity.CENTER, 0, 0);
		toastView.show();
	}

	protected void toast(Context context, int resourceId) {
		ToastView toastView = new ToastView(context, context.getResources().getString(resourceId));
		toastView.setGravity(Gravity.CENTER, 0, 0);
		toastView.show();
	}

	protected void toastBottom(String msg) {
		ToastView toast = new ToastView(MyApplication.getContext(), msg);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	@Override
	public void onAttach(Activity activity) {
		LogUtils.d("onAttach........");

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.d("onCreate.........");

		super.onCreate(savedInstanceState);
	}



}
