package cc.ewt.wtnews.network;

/**
 * 枚举类，声明定义网络库类型
 *
 */
public enum NetworkLibraryType {
	/**
	 * 对应的是volley库
	 */
	Volley
}
