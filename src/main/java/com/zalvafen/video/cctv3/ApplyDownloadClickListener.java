package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

class ApplyDownloadClickListener implements View.OnClickListener{
    final ApplyActivity activity;

    ApplyDownloadClickListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Download proceeds only when com.zalvafen.upload is installed; otherwise the user is asked
        // to install it first.
        if (activity.isAppInstalled(activity.context, ApplyActivity.UPLOAD_PACKAGE)) {
            activity.downloadApp();
        } else {
            new MessageDialog(activity.context).show("请先安装surfing应用", Toast.LENGTH_LONG);
        }
    }
}
