/*
 * Handles a click on one episode button of the TV download screen. It opens the download
 * authorisation dialog for the episode at the stored position, then styles the button as selected
 * and makes both the text view and its container unclickable. One listener is built per button and
 * holds that button's list, position, text view and view.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.asynctasks.AuthAsyncTask;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;

import java.util.List;

class DownloadTVAuthClickListener implements View.OnClickListener {

    final DownloadTVActivity activity;
    final List<VideoDetailItem> list;
    final int position;
    final TextView textView;
    final View view;

    DownloadTVAuthClickListener(DownloadTVActivity activity, List<VideoDetailItem> list, int position, TextView textView, View view) {
        super();
        this.activity = activity;
        this.list = list;
        this.position = position;
        this.textView = textView;
        this.view = view;
    }

    public void onClick(View v) {
        AuthAsyncTask.DownloadAuthShowDialog(activity.context, "", list.get(position).getContentId(), 
        		list.get(position).getTitle(), true);
        // mark the episode as selected so it cannot be requested again
        textView.setBackgroundResource(R.drawable.btnelected);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        textView.setClickable(false);
        view.setClickable(false);
        textView.setEnabled(false);
    }
}
