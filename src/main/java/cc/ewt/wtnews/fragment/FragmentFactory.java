package cc.ewt.wtnews.fragment;

import cc.ewt.wtnews.BaseFragment;

/**
 * 根据位置创建对应的Fragment
 */
public class FragmentFactory {

	public static BaseFragment createFragment(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new HomeFragment();
			break;
		default:
			break;
		}
		return fragment;
	}
}
