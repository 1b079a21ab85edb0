/*
 * Application singleton that, in onCreate, stores itself, the main thread's id, a main-thread
 * Handler and the screen size in static fields, then sets up the shared ImageLoader. The static
 * getters return useful values only after onCreate has run; getContext dereferences the stored
 * instance, so calling it earlier fails.
 */
package cc.ewt.wtnews;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.network.INetworkManager;
import cc.ewt.wtnews.network.NetworkManagerFactory;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	private static MyApplication application;
	private static Handler handler;
	private static int myTid;
	private DisplayImageOptions mOptions;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * 手机屏幕宽度
	 */
	public static int StreenWidth;
	/**
	 * 手机屏幕的高度
	 */
	public static int StreenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		myTid = android.os.Process.myTid();
		// Built inside onCreate, which runs on the main thread, so this Handler and the recorded
		// tid both refer to that thread.
		handler = new Handler();
		// Width and height are read here once, in pixels, when the application starts.
		DisplayMetrics metric = getResources().getDisplayMetrics();
		StreenWidth = metric.widthPixels;
		StreenHeight = metric.heightPixels;
		// 获取ImageLoader 的配置文件
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(3)// 线程池可以放多少个线程
				.threadPriority(Thread.NORM_PRIORITY - 2)// 设置当前线程的优先级
				.memoryCacheSize(3 * 1000 * 1000)// 设置内存缓存大小
				.denyCacheImageMultipleSizesInMemory()// 内存中不缓存同一图片的多种尺寸
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 设置使用md5工具，对下载的图片名字生成一个名字
				.build();
		// 把配置文件，设置到imageloader，初始化
		mImageLoader.init(configuration);
		super.onCreate();
		// 图片的显示选项
		// Default display options: default_small while loading, memory and disc cache; the loader
		// above uses 3 threads and a 3,000,000-byte memory cache.
		mOptions = new DisplayImageOptions.Builder()
				// 设置图片加载时显示的占位图
				.showStubImage(R.drawable.default_small)
				.cacheInMemory()// 打开内存缓存
				.cacheOnDisc()// 打开磁盘缓存
				.build();
	}

	/**
	 * 返回应用实例
	 */
	public static MyApplication getApplication() {
		return application;
	}

	/**
	 * 返回主线程ID
	 */

	public static int getMyTid() {
		return myTid;
	}

	/**
	 * 返回主线程的消息处理器
	 */
	public static Handler getHandler() {
		return handler;
	}

	/**
	 * 返回应用上下文
	 */
	public static Context getContext() {
		return application.getApplicationContext();
	}

	/**
	 * Delegates to NetworkManagerFactory and adds no caching of its own.
	 */
	public static INetworkManager getDefaultNetworkManager() {
		return NetworkManagerFactory.getDefautNetworkManager();
	}

	/**
	 * Returns the display options built at the end of onCreate, or null before that.
	 */
	public DisplayImageOptions getOption() {
		return mOptions;
	}

}
