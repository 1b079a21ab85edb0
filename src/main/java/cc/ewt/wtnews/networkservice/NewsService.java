package cc.ewt.wtnews.networkservice;

import cc.ewt.wtnews.APIContent;
import cc.ewt.wtnews.MyApplication;
import cc.ewt.wtnews.model.Result;
import cc.ewt.wtnews.network.INetworkManager;
import cc.ewt.wtnews.network.NetworkListener;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻相关的网络请求
 */
public class NewsService {

	private static NewsService instance;
	private INetworkManager networkManager;

	private NewsService() {
		networkManager = MyApplication.getDefaultNetworkManager();
	}

	public static synchronized NewsService getInstance() {
		if (instance == null) {
			instance = new NewsService();
		}
		return instance;
	}

	/**
	 * 查询新闻列表
	 * @param type 0 新闻列表，1 头条新闻
	 */
	public void queryNewsList(int type, String page, String size, NetworkListener<Result> listener,
			Response.ErrorListener errorListener) {
		String url = (type == 1 ? APIContent.TOPNEWSURL : APIContent.NEWSURL) + page + "&pagesize=" + size;
		networkManager.getWithObject(url, listener, errorListener, Result.class);
	}

	/**
	 * 提交意见反馈
	 */
	public void feedBackAdd(String content, String date, NetworkListener<Result> listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("date", date);
		networkManager.postWithObject(APIContent.FEEDBACKURL, map, listener, Result.class);
	}
}
