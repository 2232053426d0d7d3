package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.adapter.FileListAdapter;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the download folder: it lists the folders in currentPath, starting at the folder in
 * use; a tapped folder is entered, "up" goes to the parent and "choose" keeps currentPath.
 */
public class DownloadDirSettingActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	static String currentPath;
	static ListView fileListView;
	FileListAdapter fileListAdapter;
	private TextView pathView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dir_activity);
		pathView = (TextView) findViewById(R.id.download_dir_path);
		fileListView = (ListView) findViewById(R.id.download_dir_list);
		fileListAdapter = new FileListAdapter(this, getFileList(AppUtils.getDownloadDir(this)));
		fileListView.setAdapter(fileListAdapter);
		fileListView.setOnItemClickListener(this);
		findViewById(R.id.download_dir_up).setOnClickListener(new DownloadDirUpClickListener(this));
		findViewById(R.id.download_dir_choose).setOnClickListener(this);
	}

	/** The folders in dirPath, which becomes currentPath; null (above the root) stays where it is. */
	List getFileList(String dirPath) {
		if (dirPath != null) {
			currentPath = dirPath;
		}
		pathView.setText(currentPath);
		List<File> folders = new ArrayList<File>();
		File[] files = new File(currentPath).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				folders.add(files[i]);
			}
		}
		Collections.sort(folders);
		return folders;
	}

	/** Enters the tapped folder. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fileListAdapter.updateFileList(getFileList(((File) fileListAdapter.getItem(position)).getPath()));
	}

	/** Keeps currentPath as the download folder. */
	@Override
	public void onClick(View v) {
		AppUtils.settings(this).edit().putString("download_dir", currentPath).commit();
		new MessageDialog(this).showMessage(getString(R.string.download_dir_saved, currentPath));
		finish();
	}
}
