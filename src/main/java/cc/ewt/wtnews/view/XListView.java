package cc.ewt.wtnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.utils.DateUtils;

/**
 * 支持下拉刷新和上拉加载更多的ListView。下拉头部是列表的第一个头部，加载更多的底部是最后一个底部，
 * 两者都不会触发列表的条目点击。
 */
public class XListView extends ListView {

	private static final float OFFSET_RADIO = 1.8f; // 下拉时头部移动的距离是手指移动距离的1/1.8
	private static final int PULL_LOAD_MORE_DELTA = 50; // 在列表底部上拉超过这个距离后松手，加载更多

	private float mLastY = -1;
	private float mPulledUp;
	private IXListViewListener mListViewListener;
	private int mId;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;

	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderContent = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderHint = (TextView) mHeaderContent.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContent.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		mFooterHint = (TextView) View.inflate(context, R.layout.xlistview_footer, null);
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * 把当前时间记为上次刷新的时间
	 */
	public void setRefreshTime() {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time, DateUtils.getDateString()));
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		mListViewListener = listener;
		mId = id;
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText(R.string.xlistview_footer_hint_loading);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore(mId);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			// 按下的事件可能被子View处理了，从第一个到达这里的事件开始计算
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在列表顶部下拉，显示下拉头部
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				}
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPulledUp -= deltaY;
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					if (mListViewListener != null) {
						mListViewListener.onRefresh(mId);
					}
				}
				setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
			}
			if (getLastVisiblePosition() == getCount() - 1 && mPulledUp > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			mPulledUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调，id是setXListViewListener时传入的id
	 */
	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}
}
