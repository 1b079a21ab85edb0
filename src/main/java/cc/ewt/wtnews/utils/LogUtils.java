package cc.ewt.wtnews.utils;

import android.util.Log;

import cc.ewt.jtnews.BuildConfig;

/**
 * 日志工具类，只在调试版本中输出
 */
public class LogUtils {
	private static final String TAG = "wtnews";

	public static void d(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg + "");
		}
	}
}
