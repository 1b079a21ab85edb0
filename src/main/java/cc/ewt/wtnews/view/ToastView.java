package cc.ewt.wtnews.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示一段文字的提示框，可以设置显示的位置
 */
public class ToastView {
	private Toast toast;

	public ToastView(Context context, String text) {
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
