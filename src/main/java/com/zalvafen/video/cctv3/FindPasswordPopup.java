/*
 * Builds a three-button popup for password recovery and routes each press. createView inflates a
 * container layout, empties it, fills it with phone, email and cancel buttons tagged 0, 1 and 2,
 * and passes it to showView. onClick reads the tag back, then either starts the matching recovery
 * activity from the owning activity and closes the popup, or only closes it.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvafen.video.cctv3.view.BasePopupWindow;

/*
 * 忘记密码弹出菜单
 */
class FindPasswordPopup extends BasePopupWindow implements
		View.OnClickListener {
	/**
	 * Owner activity, used both as the Context of the recovery Intents and to start them.
	 */
	final LoginAndRegisterActivity activity ;

	public FindPasswordPopup(LoginAndRegisterActivity activity,View anchorView) {
		super(anchorView);
		this.activity=activity;
	}

	@Override
	protected void createView() {
		LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.popup_sub_menu, null);
		// The inflated layout's own children are dropped, so only the three buttons built below
		// appear in it.
		view.removeAllViews();
		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, height);
		// Margins are in pixels, and this one params object is shared by all three buttons.
		params.setMargins(20, 20, 20, 20);

		Button btnPhoneNumber = new Button(anchorView.getContext());
		btnPhoneNumber.setText(R.string.btn_find_pwd_by_phone);
		btnPhoneNumber.setGravity(Gravity.CENTER);
		btnPhoneNumber.setTextSize(12.5f);
		// Tags 0, 1 and 2 are the keys onClick switches on, so a new button needs its own tag and
		// branch.
		btnPhoneNumber.setTag(0);
		btnPhoneNumber.setBackgroundResource(R.drawable.btn_reset_pwd_bg);
		btnPhoneNumber.setOnClickListener(this);

		Button btnEmail = new Button(anchorView.getContext());
		btnEmail.setText(R.string.btn_find_pwd_by_email);
		btnEmail.setGravity(Gravity.CENTER);
		btnEmail.setTextSize(12.5f);
		btnEmail.setTag(1);
		btnEmail.setBackgroundResource(R.drawable.btn_reset_pwd_bg);
		btnEmail.setOnClickListener(this);
		
		Button btnCancel = new Button(anchorView.getContext());
		btnCancel.setText(R.string.cancel);
		btnCancel.setGravity(Gravity.CENTER);
		btnCancel.setTextSize(12.5f);
		btnCancel.setTag(2);
		btnCancel.setBackgroundResource(R.drawable.btn_reset_pwd_bg);
		btnCancel.setOnClickListener(this);
		
		view.setBackgroundResource(R.drawable.bg_reset_password);
		view.addView(btnPhoneNumber, params);
		view.addView(btnEmail, params);
		view.addView(btnCancel, params);

		this.showView(view);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			// The tag is parsed from its string form, so an Integer tag of 1 becomes "1" and then
			// 1 again.
			int btnTag = Integer.parseInt(((Button) v).getTag().toString()
					.trim());
			if (btnTag == 0) {
				activity.startActivity(new Intent(activity
						,FindPasswordByPhoneNumberActivity.class));
				this.dismiss();
			} else if (btnTag == 1) {
				activity.startActivity(new Intent(activity
						,FindPasswordByEmailActivity.class));
				this.dismiss();
			}else if(btnTag==2){
				this.dismiss();
			}
		}
	}
}
