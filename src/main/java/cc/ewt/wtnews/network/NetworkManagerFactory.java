package cc.ewt.wtnews.network;

/**
 * 网络操作管理器工厂类
 * 
 */
public final class NetworkManagerFactory  {
	private NetworkManagerFactory() {}
	private static INetworkManager networkManager;
	static {
		networkManager = null;
	}
	/**
	 * 获得默认（Volley）的网络管理器工厂类的实现
	 * 
	 * @return
	 */
	public static INetworkManager getDefautNetworkManager() {
		return getNetworkManager(NetworkLibraryType.Volley);
	}

	/**
	 * 工厂方法，根据指定的网络库类型创建不同实现的网络管理器
	 * 
	 * @param networkLibraryType
	 *            指定的网络库的类型
	 * @return 返回对应网络库的管理器的实现
	 */
	public static INetworkManager getNetworkManager(
			NetworkLibraryType networkLibraryType) {
		if (networkLibraryType == NetworkLibraryType.Volley) {
			// The first call builds the VolleyNetworkManager, and with it the one Volley request
			// queue; later calls return it.
			if (networkManager == null) {
				networkManager = new VolleyNetworkManager();
			}
		}

		// For any other type, including null, this returns the last manager created, or null if
		// none was.
		return networkManager;
	}

}
