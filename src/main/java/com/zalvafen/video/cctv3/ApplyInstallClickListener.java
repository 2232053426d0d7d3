package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * Opens the upload app when package com.zalvafen.upload is installed; otherwise it shows a prompt
 * dialog.
 */
class ApplyInstallClickListener implements View.OnClickListener {
  final ApplyActivity activity;

  ApplyInstallClickListener(ApplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Checked on every click, so an install made while this screen is open counts on the next tap.
    if (activity.isAppInstalled(activity.context, ApplyActivity.UPLOAD_PACKAGE)) {
      activity.openUploadApp();
    } else {
      new MessageDialog(activity.context).showMessage("\u8bf7\u5148\u5b89\u88c5surfing\u5e94\u7528", Toast.LENGTH_LONG);
    }
  }
}
