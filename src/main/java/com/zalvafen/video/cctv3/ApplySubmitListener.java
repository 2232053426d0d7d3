/*
 * Copies the apply form's four text fields and its sex radio group into the ApplyActivity's
 * fields, checks them in a fixed order and starts an ApplyTask when every check passes. Each
 * failed check shows one short toast and stops, so only the first problem is reported.
 */
package com.zalvafen.video.cctv3;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * "提交"
 */
class ApplySubmitListener implements View.OnClickListener {

    final ApplyActivity activity;

    ApplySubmitListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The values are stored on the activity before any check runs, so they stay there even
        // when a check below fails.
        activity.name = activity.nameEdit.getText().toString();
        activity.tel = activity.telEdit.getText().toString();
        activity.address = activity.addressEdit.getText().toString();
        activity.remark = activity.remarkEdit.getText().toString();
        // 获取单选按钮的值//1为男，0为女
        if (R.id.rbtn_man == activity.sexGroup.getCheckedRadioButtonId()) {
            // If neither radio button is checked, sex keeps whatever value it already held.
            activity.sex = 1;
        } else if (R.id.rbtn_woman == activity.sexGroup.getCheckedRadioButtonId()) {
            activity.sex = 0;
        }
        // 检查各项填写的参数
        if (TextUtils.isEmpty(activity.name)) {
            new MessageDialog(activity.activity).showToast(activity.activity.getString(R.string.apply_name_notnull), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(activity.tel)) {
            new MessageDialog(activity.activity).showToast(activity.activity.getString(R.string.apply_tel_notnull), Toast.LENGTH_SHORT);
        } else if (!activity.isPhoneValid(activity.tel)) {
            new MessageDialog(activity.activity).showToast(activity.activity.getString(R.string.apply_right_tel), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(String.valueOf(activity.sex))) {
            new MessageDialog(activity.activity).showToast(activity.activity.getString(R.string.apply_sex_notnull), Toast.LENGTH_SHORT);
        } else {
            // Reached only after every check above passes; the task gets both the ApplyActivity
            // and its activity field.
            new ApplyTask(activity, activity.activity).execute();
        }
    }
}
