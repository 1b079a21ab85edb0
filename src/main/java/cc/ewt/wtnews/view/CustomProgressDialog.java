package cc.ewt.wtnews.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 显示一个转动的进度条的对话框
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createCustomProgressDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(new ProgressBar(context));
		return dialog;
	}
}
