package cc.ewt.wtnews.utils;

import android.content.Context;
import android.view.View;

import cc.ewt.wtnews.MyApplication;

/**
 * 界面相关的工具类
 */
public class UIUtils {

	public static Context getContext() {
		return MyApplication.getContext();
	}

	/**
	 * 用应用上下文加载布局
	 */
	public static View inflate(int id) {
		return View.inflate(getContext(), id, null);
	}
}
