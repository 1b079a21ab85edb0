/*
 * Main screen that puts the first fragment from FragmentFactory into the frame_main container and
 * asks it to show its page on each start. Leaving with the back key needs a second press within
 * two seconds.
 */
package cc.ewt.wtnews.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.BaseActivity;
import cc.ewt.wtnews.BaseFragment;
import cc.ewt.wtnews.fragment.FragmentFactory;

public class MainActivity extends BaseActivity {

	private BaseFragment fragment;

	@Override
	protected void init() {

	}

	@Override
	protected void initView() {
		
		setContentView(R.layout.activity_main);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fm.beginTransaction();
		fragment = FragmentFactory.createFragment(0);
		beginTransaction.replace(R.id.frame_main, fragment).commit();
	}

	private long nowTime = System.currentTimeMillis();

	/**
	 * nowTime starts when the activity is constructed, so a back press 1500 ms after creation
	 * exits at once; otherwise the first press only shows a toast and restarts the two-second
	 * window.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 再按一次，退出
			if (System.currentTimeMillis() - nowTime < 2000) {
				exitApp();
			} else {

				toast(getApplicationContext(), "再按一次退出");
				nowTime = System.currentTimeMillis();

			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示创建好的页面
	 */
	@Override
	protected void onStart() {
		super.onStart();
		fragment.show();
	}
}
