package com.zalvafen.video.cctv3.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;

/**
 * A spinning wait dialog with a message, made by the static create methods and shown by the
 * caller, or made and shown at once by show.
 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context, String title, String msg, boolean cancelable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		setTitle(title);
		setCancelable(cancelable);
		TextView msgView = (TextView) findViewById(R.id.loading_msg);
		msgView.setText(TextUtils.isEmpty(msg) ? context.getString(R.string.loading_data) : msg);
	}

	public static LoadingDialog create(Context context) {
		return create(context, null);
	}

	public static LoadingDialog create(Context context, String msg) {
		return create(context, null, msg, true);
	}

	public static LoadingDialog create(Context context, String title, String msg, boolean cancelable) {
		return new LoadingDialog(context, title, msg, cancelable);
	}

	public static LoadingDialog show(Context context, String title, String msg, boolean cancelable) {
		LoadingDialog dialog = create(context, title, msg, cancelable);
		dialog.show();
		return dialog;
	}
}
