package cc.ewt.wtnews.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 当前的日期和时间，如 2026-12-16 10:30:00
	 */
	public static String getDateString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
