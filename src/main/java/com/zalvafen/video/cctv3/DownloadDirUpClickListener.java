/*
 * Handles the up button of the download folder picker: it lists the parent of the activity's
 * static currentPath through getFileList and puts that list into the file list view's adapter,
 * then asks the view to redraw.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DownloadDirUpClickListener implements View.OnClickListener{

    final DownloadDirSettingActivity activity;

    DownloadDirUpClickListener( DownloadDirSettingActivity downloaddirsettingactivity)	{
        super();
        activity = downloaddirsettingactivity;
    }

    public void onClick(View v)	{
        List filelists = new ArrayList();
        File file = new File(DownloadDirSettingActivity.currentPath);
        if(file != null)	{
            // show the contents of the parent directory
            filelists = activity.getFileList(file.getParent());
            // The adapter is read back from the list view on each click and stored on the
            // activity, so both hold the same instance.
            activity.fileListAdapter = (FileListAdapter)DownloadDirSettingActivity.fileListView.getAdapter();
            activity.fileListAdapter.fileList.clear();
            activity.fileListAdapter.fileList = filelists;
            activity.fileListAdapter.updateFileList(filelists);
            activity.fileListAdapter.notifyDataSetChanged();
        }
    }
}
