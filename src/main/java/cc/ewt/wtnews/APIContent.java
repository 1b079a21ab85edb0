/*
 * Holds the server endpoint URLs and the result status strings. Each endpoint is built once, when
 * the class loads, from getHostAddress plus a path, so callers append only a page number or a data
 * id.
 */
package cc.ewt.wtnews;

public class APIContent {

	public static String NEWSURL = getHostAddress() + "/api/news/List?pageid=";
	public static String TOPNEWSURL = getHostAddress() + "/api/news/List3?pageid=";
	public static String NEWSDETAIL = getHostAddress() + "/page/news_detail.html?dataId=";
	public static String FEEDBACKURL = getHostAddress() + "/api/feedback/Add";

	public static String getHostAddress() {
		return "http://news-app.example";
	}

	/**
	 * 获取成功
	 */
	public static final String SUCCESS = "Success";
	/**
	 * 没有获取
	 */
	public static final String NONE = "None";
	/**
	 * 报错信息
	 */
	public static final String ERROR = "Error";
	/**
	 * 友好提示
	 */
	public static final String INFOMATION = "Infomation";

}
