package com.zalvafen.video.cctv3.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.MyOrderActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;

import java.util.List;

/**
 * Short messages as toasts, and a dialog with a title, a message and left, right, neutral and
 * close buttons. A button whose text is null is not shown, and a click closes the dialog before
 * the listener hears of it.
 */
public class MessageDialog implements View.OnClickListener {
	private final Context context;
	private Dialog dialog;
	private DialogButtonListener listener;

	public MessageDialog(Context context) {
		this.context = context;
	}

	/** A toast of the given length (Toast.LENGTH_SHORT or LENGTH_LONG). */
	public void show(String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public void showMessage(String msg, int duration) {
		show(msg, duration);
	}

	public void showMessage(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	public void showToast(String msg, int duration) {
		show(msg, duration);
	}

	/** A dialog with one button, labelled okText or "OK", that calls the left-button listener. */
	public void show(String title, String msg, String okText, DialogButtonListener listener) {
		showDialog(title, msg, TextUtils.isEmpty(okText) ? context.getString(R.string.ok) : okText, null, listener,
				true);
	}

	public void showAlert(String title, String msg, String okText, DialogButtonListener listener) {
		show(title, msg, okText, listener);
	}

	public void showWithButton(String title, String msg, String okText, DialogButtonListener listener) {
		show(title, msg, okText, listener);
	}

	public void showDialog(String title, String msg, String leftText, String rightText) {
		showDialog(title, msg, leftText, rightText, null, true);
	}

	public void showDialog(String title, String msg, String leftText, String rightText, boolean cancelable) {
		showDialog(title, msg, leftText, rightText, null, cancelable);
	}

	/** Shows the dialog; any one already shown by this object is closed first. */
	public void showDialog(String title, String msg, String leftText, String rightText,
			DialogButtonListener listener, boolean cancelable) {
		dismissDialog();
		this.listener = listener;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setCancelable(cancelable);
		TextView titleView = (TextView) dialog.findViewById(R.id.dialog_factory_title);
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		((TextView) dialog.findViewById(R.id.dialog_factory_msg)).setText(msg);
		setButton(R.id.dialog_factory_bt_ok, leftText);
		setButton(R.id.dialog_factory_bt_cancle, rightText);
		setButton(R.id.dialog_factory_bt_neutral, null);
		dialog.findViewById(R.id.dialog_factory_bt_close).setOnClickListener(this);
		dialog.findViewById(R.id.dialog_factory_bt_close).setVisibility(cancelable ? View.GONE : View.VISIBLE);
		dialog.show();
	}

	private void setButton(int id, String text) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		button.setOnClickListener(this);
	}

	/** A yes/no dialog whose buttons call the listener's confirm and cancel. */
	public void showConfirm(String title, String msg, final DialogActionListener actionListener) {
		showDialog(title, msg, context.getString(R.string.ok), context.getString(R.string.cancel),
				new DialogButtonListener() {
					@Override
					public void btnLeftClickListener(View v) {
						actionListener.onConfirm(v);
					}

					@Override
					public void btnRightClickListener(View v) {
						actionListener.onCancel(v);
					}

					@Override
					public void btnNeutralClickListener(View v) {
					}

					@Override
					public void btnCloseClickListener(View v) {
					}
				}, true);
	}

	/** The dialog last shown, for screens that add their own views or buttons to it. */
	public Dialog getDialog() {
		return dialog;
	}

	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismissDialog() {
		if (isDialogShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// The neutral button leaves the dialog open, so that a finished download can be installed.
		if (v.getId() != R.id.dialog_factory_bt_neutral) {
			dismissDialog();
		}
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.dialog_factory_bt_ok) {
			listener.btnLeftClickListener(v);
		} else if (v.getId() == R.id.dialog_factory_bt_cancle) {
			listener.btnRightClickListener(v);
		} else if (v.getId() == R.id.dialog_factory_bt_neutral) {
			listener.btnNeutralClickListener(v);
		} else {
			listener.btnCloseClickListener(v);
		}
	}

	// ---- purchase

	/** A fee in fen as yuan with two decimals. */
	private static String yuan(String fen) {
		return String.format(java.util.Locale.CHINA, "%.2f", Integer.parseInt(fen) / 100f);
	}

	/** Offers a product at its fee (in fen); the left button pays. */
	public void showPayDialog(String name, String fee, DialogButtonListener listener) {
		showDialog(context.getString(R.string.pay_title), context.getString(R.string.pay_msg, name, yuan(fee)),
				context.getString(R.string.pay_ok), context.getString(R.string.cancel), listener, true);
	}

	/** Asks again before paying for a product at its fee (in fen); the left button pays. */
	public void showConfirm(String name, String fee, DialogButtonListener listener) {
		showDialog(context.getString(R.string.pay_confirm_title), context.getString(R.string.pay_msg, name, yuan(fee)),
				context.getString(R.string.pay_ok), context.getString(R.string.cancel), listener, true);
	}

	/**
	 * Rows of which one is chosen (the first at the start); ok hands the choice to listener's confirm,
	 * cancel and close to its cancel.
	 */
	public void showChoice(String title, String[] rows, final DialogButtonListener2 listener) {
		showDialog(title, null, context.getString(R.string.ok), context.getString(R.string.cancel), null, false);
		final RadioGroup group = new RadioGroup(context);
		for (int i = 0; i < rows.length; i++) {
			RadioButton row = new RadioButton(context);
			row.setId(i + 1);
			row.setText(rows[i]);
			group.addView(row);
		}
		group.check(1);
		((LinearLayout) dialog.findViewById(R.id.dialog_factory_content)).addView(group);
		final Dialog shown = dialog;
		this.listener = new DialogButtonListener() {
			@Override
			public void btnLeftClickListener(View v) {
				listener.onConfirm(v, shown, group.getCheckedRadioButtonId() - 1);
			}

			@Override
			public void btnRightClickListener(View v) {
				listener.onCancel(v, shown, group.getCheckedRadioButtonId() - 1);
			}

			@Override
			public void btnNeutralClickListener(View v) {
			}

			@Override
			public void btnCloseClickListener(View v) {
				btnRightClickListener(v);
			}
		};
	}

	/** Offers every product of an order: the order screen opens for payParams' programme. */
	public void showProductListDialog(Bundle payParams, List<AuthProductInfo> products, int authProductType) {
		MyOrderActivity.context = context;
		context.startActivity(new Intent(context, MyOrderActivity.class).putExtras(payParams));
	}

	/** A product's row in a choice: its name and fee. */
	public String productRow(AuthProductInfo product) {
		return context.getString(R.string.pay_msg, product.getProductName(), yuan(product.getFee()));
	}
}
