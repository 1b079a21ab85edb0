package cc.ewt.wtnews;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import cc.ewt.wtnews.view.ToastView;

/**
 * Activity的基类，onCreate中先初始化布局(initView)，再初始化数据(init)
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		init();
	}

	protected abstract void initView();

	protected void init() {
	}

	protected void toast(Context context, String info) {
		ToastView toastView = new ToastView(context, info);
		toastView.setGravity(Gravity.CENTER, 0, 0);
		toastView.show();
	}

	/**
	 * 退出应用：关闭当前页面，不结束进程
	 */
	protected void exitApp() {
		finish();
	}
}
