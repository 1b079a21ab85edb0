/*
 * Builds the home news screen: a pull-to-refresh XListView whose header holds an auto-advancing
 * pager of top stories, with a title line and a circle indicator. createLoadedView inflates the
 * layout, adds the header, and calls initListView, which shows a progress dialog and calls
 * getDataForNet. getDataForNet sends two requests, one for a page of the news list and one for the
 * top stories. The list reply replaces or extends adaptList depending on pageCount. The
 * top-stories reply fills topImages and calls initData, which sets up the pager and its Handler
 * timer.
 */
package cc.ewt.wtnews.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.BaseFragment;
import cc.ewt.wtnews.MyApplication;
import cc.ewt.wtnews.activity.FeedBackActivity;
import cc.ewt.wtnews.activity.NewDetailsActivity;
import cc.ewt.wtnews.adapter.NewsListAadapter;
import cc.ewt.wtnews.model.NewsShowModel;
import cc.ewt.wtnews.model.Result;
import cc.ewt.wtnews.network.NetworkListener;
import cc.ewt.wtnews.networkservice.NewsService;
import cc.ewt.wtnews.utils.LogUtils;
import cc.ewt.wtnews.utils.UIUtils;
import cc.ewt.wtnews.view.CustomProgressDialog;
import cc.ewt.wtnews.view.CustomViewPager;
import cc.ewt.wtnews.view.LoadingPage;
import cc.ewt.wtnews.view.XListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class HomeFragment extends BaseFragment implements XListView.IXListViewListener ,View.OnClickListener, ViewPager.OnPageChangeListener{

	private CustomProgressDialog mProgress;
	private XListView mListView;
	private CustomViewPager mViewpager;
	private CirclePageIndicator mIndicator;
	private TextView mTopTitle;
	/**
	 * Top stories shown in the pager. GuideAdapter, the auto-advance handler and onPageSelected
	 * all index into this list.
	 */
	List<NewsShowModel> topImages;
	/**
	 * The list the adapter shows. Page 1 replaces it, and later pages are appended to it in place.
	 */
	List<NewsShowModel> adaptList;
    NewsListAadapter mAdapter;
	private TextView mCommit;
	private ImageView mFeedBack;
	/**
	 * Created once by initData; it rotates the pager by posting a delayed message to itself, and
	 * TopNewsTouchListener pauses and restarts it.
	 */
	private Handler mHandler;
	private int pageCount = 1;
	private static final int TOP_NEWS_CHANGE_TIME = 4000;
	
	@Override
	protected View createLoadedView() {
		
		View homeView = UIUtils.inflate(R.layout.fragment_home);
		mProgress = CustomProgressDialog.createCustomProgressDialog(getActivity());
		initTitleView(homeView);

		mListView = (XListView)homeView.findViewById(R.id.news_list);
		View headView = UIUtils.inflate(R.layout.item_news_headview);
		mTopTitle = (TextView)headView.findViewById(R.id.tv_title);
		mViewpager = (CustomViewPager)headView.findViewById(R.id.news_viewpager);
		mIndicator =(CirclePageIndicator) headView.findViewById(R.id.cpi_tab_detail);
		// The header is added here, before any adapter is set. getDataForNet calls setAdapter only
		// when the list reply arrives.
		mListView.addHeaderView(headView);
		
		initListView();
        return homeView;
	}
	
	
	private void initListView() {
		mProgress.show();
		getDataForNet();
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);//默认不允许加载更多
		mListView.setXListViewListener(this,0);
		mListView.setRefreshTime();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Click positions also count the list's header rows, so 2 is subtracted to reach
				// the adaptList index; for example, position 2 maps to the first news item.
				NewsShowModel model = adaptList.get(position - 2);
				String dataId= model.getDataId();
				Intent intent = new Intent(getActivity(), NewDetailsActivity.class);
				intent.putExtra("dataId", dataId);//传递dataId给详情页
				startActivity(intent);
				
			}
		});
	}


	private void initTitleView(View view) {
		mCommit = (TextView)view.findViewById(R.id.common_head_commit_tv);
		mFeedBack = (ImageView)view.findViewById(R.id.commont_head_image);
		mFeedBack.setOnClickListener(this);
		mCommit.setOnClickListener(this);
	}
	private void initData(){	
		mViewpager.setAdapter(new GuideAdapter());
		mIndicator.setViewPager(mViewpager);// mIndicator必须在mViewpager设置好了adapter后才能设置setViewPager
		mIndicator.setSnap(false);//指示器不使用snap效果
		mIndicator.setOnPageChangeListener(this);//页面切换监听设置在指示器上
		mIndicator.onPageSelected(0);//刚一加载头条新闻显示第一张图片
		mViewpager.setOnTouchListener(new TopNewsTouchListener());//手指按住时暂停轮播
		mTopTitle.setText(topImages.get(0).getTitle());
		// Each refresh reloads the top stories and calls initData again. The null check stops that
		// from starting a second timer chain, although the pager adapter is still replaced each
		// time.
		if(mHandler==null){
			mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					int item = mViewpager.getCurrentItem();
					// With 4 top stories, items 0 to 2 step forward and item 3 wraps back to 0.
					if(item< topImages.size()-1){
						item++;
					}else{
						item = 0;
					}
					mViewpager.setCurrentItem(item);//循环显示图片
					// Reschedules itself, so the pager advances every 4000 ms until its messages
					// are removed in onDestroyView.
					mHandler.sendMessageDelayed(Message.obtain(), TOP_NEWS_CHANGE_TIME);
				}
			};
			mHandler.sendMessageDelayed(Message.obtain(), TOP_NEWS_CHANGE_TIME);//启动定时器
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mHandler!=null){
			mHandler.removeCallbacksAndMessages(null);//离开页面时停止轮播
		}
	}

	@Override
	public LoadingPage.LoadResult load() {
		
		// Reports success at once; the real loading starts from createLoadedView through
		// initListView.
		return LoadingPage.LoadResult.success;
	}
	private void getDataForNet() {
		
		// Requests page pageCount with 20 items, the size the checks below compare against. The
		// same listener handles replies to both refresh and load-more.
		NewsService.getInstance().queryNewsList(0, pageCount+"", "20", new NetworkListener<Result>() {
			@Override
			public void onResponse(Result response) {
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mProgress.dismiss();
				if(response.isSuccess()){
					LogUtils.d(response.getData()+"");
					// Page 1 replaces adaptList with a newly parsed list and sets the adapter
					// again; any later page is appended to the existing list instead.
					if(pageCount == 1){
						adaptList = JSON.parseArray(response.getData(),	NewsShowModel.class);
						if(adaptList!=null){
							if (mAdapter == null) {
								mAdapter = new NewsListAadapter(HomeFragment.this);
							}
							// A full first page of 20 or more items turns load-more on, since
							// another page may exist; fewer items leave it off.
							if(adaptList.size()> 19){
								mListView.setPullLoadEnable(true);
							}
							mAdapter.setAdaptList(adaptList);
							mListView.setAdapter(mAdapter);
						}
					}else{
						
						List<NewsShowModel> list = JSON.parseArray(response.getData(),	NewsShowModel.class);
						if(adaptList!=null && list!=null && list.size()>0){
							adaptList.addAll(list);
							mAdapter.notifyDataSetChanged();
							// A short page, such as 15 items, means the end was reached, so
							// load-more is turned off; a full page of 20 keeps it on.
							if(list.size()<20){
								mListView.setPullLoadEnable(false);
							}
						}
						// An empty page, or one with no data, undoes the increment from onLoadMore,
						// so the next attempt asks for the same page again.
						if(list==null || list.size()<1){
							pageCount = pageCount-1;
						}
					}
				}
			}
		}	, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mProgress.dismiss();
				// Undoes the increment from onLoadMore so a retry asks for the same page; a
				// failure on page 1 leaves it at 1.
				if(pageCount>1){
					pageCount = pageCount-1;
				}
				// The reply can arrive after the fragment has left its activity, so the toast is
				// shown only while an activity is attached.
				if(getActivity() != null){
				 toast(getActivity(), R.string.network_failure_error);
				}
			}
		});
		
		
		// Fetches up to 4 top stories from page 1 each time the list is loaded or refreshed.
		NewsService.getInstance().queryNewsList(1, "1", "4", new NetworkListener<Result>() {
			@Override
			public void onResponse(Result response) {
				mProgress.dismiss();//关闭进度条
				if(response.isSuccess()){
					topImages = JSON.parseArray(response.getData(),	NewsShowModel.class);
					// An empty or missing reply leaves the pager untouched, because initData reads
					// topImages.get(0).
					if(topImages!=null && topImages.size()>0){
					initData();
					}
				}
			}
		}	, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mProgress.dismiss();
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}
		});
	}
	@Override
	public void onRefresh(int id) {
		
		pageCount = 1;
		getDataForNet();//加载第一页的数据
	}
	@Override
	public void onLoadMore(int id) {
		
		// The response handlers roll this increment back when the page fails or comes back empty.
		pageCount++;
		getDataForNet();//加载数据
	}
	/**
	 * Pager adapter over topImages. Each page is a new ImageView that is added to the container
	 * and returned as its own key, so isViewFromObject compares by identity and destroyItem
	 * removes that same view.
	 */
	class GuideAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return topImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(image);
			ImageLoader.getInstance().displayImage(topImages.get(position).getA_SmallImg(), image, MyApplication.getApplication().getOption());
			image.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View v) {
					// position is captured for each page, so each image opens the details of its
					// own top story.
					NewsShowModel model = topImages.get(position);
					String dataId= model.getDataId();
					Intent intent = new Intent(getActivity(), NewDetailsActivity.class);
					intent.putExtra("dataId", dataId);//传递dataId给详情页
					startActivity(intent);
				}
			});
			return image;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
			container.removeView((View) object);
		}
	}

	/**
	 * Pauses auto-advance while a finger is on the pager. A press clears all pending messages, and
	 * lifting or cancelling schedules one new step 4000 ms later.
	 */
	class TopNewsTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mHandler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mHandler.sendMessageDelayed(Message.obtain(), TOP_NEWS_CHANGE_TIME);
				break;
			default:break;
			}
			return true;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.commont_head_image://点击首页头部的反馈按钮后跳转到反馈页面
			jumpFeedBack();
			break;

		default:
			break;
		}
		
	}


	private void jumpFeedBack() {

		Intent intent = new Intent(getActivity(), FeedBackActivity.class);
		startActivity(intent);
	}


	@Override//滑动状态改变时回调的方法
	public void onPageScrollStateChanged(int state) {
		
	}


	@Override//在ViewPager滚动的时候回调的方法
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}


	@Override//页面切换时更新头条标题
	public void onPageSelected(int position) {
		// Reached through the indicator, which initData set up to pass page-change events here, so
		// the title follows the visible page.
		mTopTitle.setText(topImages.get(position).getTitle());
	}
}
