package com.zalvafen.video.cctv3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zalvafen.video.cctv3.util.AppUtils;

/**
 * The sign-up form of an offer (extras productId, orderType, appId, channel): name, phone, sex,
 * address and remark, sent by ApplyTask. Its other buttons open the companion upload app when the
 * device has it.
 */
public class ApplyActivity extends BaseActivity {
	static final String TAG = "ApplyActivity";
	static final String UPLOAD_PACKAGE = "com.zalvafen.upload";
	Activity activity;
	Context context;
	EditText nameEdit, telEdit, addressEdit, remarkEdit;
	RadioGroup sexGroup;
	String name, tel, address, remark, productId, orderType, appId, channel, token;
	/** 1 for a man, 0 for a woman. */
	int sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_activity);
		activity = this;
		context = this;
		productId = getIntent().getStringExtra("productId");
		orderType = getIntent().getStringExtra("orderType");
		appId = getIntent().getStringExtra("appId");
		channel = getIntent().getStringExtra("channel");
		token = AppUtils.getToken(this);
		nameEdit = (EditText) findViewById(R.id.apply_name);
		telEdit = (EditText) findViewById(R.id.apply_tel);
		addressEdit = (EditText) findViewById(R.id.apply_address);
		remarkEdit = (EditText) findViewById(R.id.apply_remark);
		sexGroup = (RadioGroup) findViewById(R.id.apply_sex);
		ApplyFocusChangeListener focusListener = new ApplyFocusChangeListener(this);
		nameEdit.setOnFocusChangeListener(focusListener);
		telEdit.setOnFocusChangeListener(focusListener);
		addressEdit.setOnFocusChangeListener(focusListener);
		remarkEdit.setOnFocusChangeListener(focusListener);
		findViewById(R.id.apply_submit).setOnClickListener(new ApplySubmitListener(this));
		findViewById(R.id.apply_install).setOnClickListener(new ApplyInstallClickListener(this));
		findViewById(R.id.apply_download).setOnClickListener(new ApplyDownloadClickListener(this));
	}

	/** Whether the device has the app of that package. */
	boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	boolean isPhoneValid(String tel) {
		return tel.matches("1\\d{10}");
	}

	/** Opens the upload app. */
	void openUploadApp() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(UPLOAD_PACKAGE);
		if (intent != null) {
			startActivity(intent);
		}
	}

	/** Opens the upload app at its downloads. */
	void downloadApp() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(UPLOAD_PACKAGE);
		if (intent != null) {
			startActivity(intent.putExtra("action", "download"));
		}
	}

	/** The sign-up was taken: the form closes. */
	void onApplySuccess() {
		finish();
	}
}
