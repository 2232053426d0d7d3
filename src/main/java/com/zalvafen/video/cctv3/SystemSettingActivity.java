/*
 * Shows the settings screen. onCreate reads four saved settings through AppUtils and sets each
 * switch with bindSwitch, which then forwards changes to that setting's SwitchChangeListener.
 * ENTRY_IDS and ENTRIES are parallel arrays: one click listener serves all five entries, and
 * onClick starts the class at the index of the clicked id.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.SwitchChangeListener;

/**
 * The settings: four switches, shown as saved, and the entries to the about and debug screens.
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "SystemSettingActivity";
	/** The action by which the push switch starts and stops TYSXService. */
	public static final String ACTION_TYSX = "com.zalvafen.video.cctv3.action.TYSX";
	/**
	 * Both arrays must keep the same order and length, since onClick pairs them by index.
	 */
	private static final int[] ENTRY_IDS = { R.id.setting_about, R.id.setting_debug, R.id.setting_old_about,
			R.id.setting_poster, R.id.setting_backdoor };
	private static final Class<?>[] ENTRIES = { AboutActivity.class, DebugInfoActivity.class, OldAboutActivity.class,
			PosterTVActivity.class, BackdoorActivity.class };

	boolean firstSwitch;
	boolean secondSwitch;
	boolean tysxSwitch;
	/**
	 * True when the saved reminder time is not after now.
	 */
	boolean reminderDisabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_setting_activity);
		firstSwitch = AppUtils.getFirstSwitch(this);
		secondSwitch = AppUtils.getSecondSwitch(this);
		tysxSwitch = AppUtils.getTysxSwitch(this);
		// A reminder time one minute ahead gives false, so the reminder switch shows on; a time
		// already passed shows it off.
		reminderDisabled = AppUtils.getReminderTime(this) <= System.currentTimeMillis();
		bindSwitch(R.id.setting_first, firstSwitch, new FirstSettingSwitchListener(this));
		bindSwitch(R.id.setting_second, secondSwitch, new SecondSettingSwitchListener(this));
		bindSwitch(R.id.setting_reminder, !reminderDisabled, new ReminderSwitchListener(this));
		bindSwitch(R.id.setting_push, tysxSwitch, new TysxServiceSwitchListener(this));
		for (int id : ENTRY_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** Shows a switch's saved state, then has listener hear each change. */
	private void bindSwitch(int id, boolean on, final SwitchChangeListener listener) {
		CompoundButton button = (CompoundButton) findViewById(id);
		// The state is set before the listener is attached, so showing the saved value does not
		// fire onSwitchChanged.
		button.setChecked(on);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onSwitchChanged(isChecked);
			}
		});
	}

	/** Opens the screen of the entry clicked. */
	@Override
	public void onClick(View v) {
		// Ids are distinct, so at most one screen starts per click.
		for (int i = 0; i < ENTRY_IDS.length; i++) {
			if (v.getId() == ENTRY_IDS[i]) {
				startActivity(new Intent(this, ENTRIES[i]));
			}
		}
	}
}
