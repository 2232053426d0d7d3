package com.zalvafen.video.cctv3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.DialogButtonListener;
import com.zalvafen.video.cctv3.view.MessageDialog;

class SearchVoiceDialogListener implements DialogButtonListener {
    final SearchActivity activity;

    SearchVoiceDialogListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void btnCloseClickListener(View btn) {
    }

    @Override
    public void btnLeftClickListener(View btn) {
        Uri marketUri = Uri.parse("market://details?id=com.google.android.voicesearch");
        try {
            // ACTION_VIEW on a market URI needs an installed app that handles that scheme. Without
            // one, startActivity throws ActivityNotFoundException and a short notice is shown
            // instead. Both calls use the static SearchActivity.context.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
            SearchActivity.context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            new MessageDialog(SearchActivity.context).show(SearchActivity.context.getString(R.string.share_remain), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void btnNeutralClickListener(View btn) {
    }

    @Override
    public void btnRightClickListener(View btn) {
    }
}
