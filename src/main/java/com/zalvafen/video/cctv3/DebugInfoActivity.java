/*
 * Shows the app's recent log lines and builds a problem report. Results go to DebugInfoHandler as
 * messages rather than being applied directly: message 1 carries the lines from Logger, and
 * message 2 carries a DebugReportInfo for the report panel. The list, the range fields and the
 * description feed the send and hide listeners, which receive this activity.
 */
package com.zalvafen.video.cctv3;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.debug.DebugReportInfo;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.Vector;

/**
 * The app's recent log lines, and a problem report that sends the chosen lines with a
 * description through the system's share chooser.
 */
public class DebugInfoActivity extends BaseActivity implements View.OnClickListener {
	CheckBox allLinesCheckBox;
	EditText startLineEdit;
	EditText endLineEdit;
	EditText descriptionEdit;
	ListView logListView;
	DebugLogAdapter logAdapter;
	String logText;
	View reportLayout;
	int visibleEnd;
	DebugInfoHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_info_activity);
		allLinesCheckBox = (CheckBox) findViewById(R.id.debug_all_lines);
		startLineEdit = (EditText) findViewById(R.id.debug_start_line);
		endLineEdit = (EditText) findViewById(R.id.debug_end_line);
		descriptionEdit = (EditText) findViewById(R.id.debug_description);
		reportLayout = findViewById(R.id.debug_report_layout);
		logAdapter = new DebugLogAdapter(this);
		logListView = (ListView) findViewById(R.id.debug_log_list);
		logListView.setAdapter(logAdapter);
		logListView.setOnScrollListener(new DebugScrollListener(this));
		logListView.setOnItemClickListener(new DebugItemClickListener(this));
		findViewById(R.id.debug_send).setOnClickListener(new DebugSendClickListener(this));
		findViewById(R.id.debug_hide).setOnClickListener(new DebugHideClickListener(this));
		findViewById(R.id.debug_report).setOnClickListener(this);
		handler = new DebugInfoHandler(this);
		// sendToTarget only queues the message, so the lines arrive after onCreate has returned
		// and the views are all bound.
		handler.obtainMessage(1, Logger.getRecentLines()).sendToTarget();
	}

	/** The report button: opens the report panel for the lines shown. */
	@Override
	public void onClick(View v) {
		// The line count is read from the adapter at click time, so the report covers the lines on
		// screen at that moment. The app label is the app name followed by its version name.
		handler.obtainMessage(2, new DebugReportInfo(getString(R.string.app_name) + " " + AppUtils.getVersionName(this),
				Build.MODEL, Build.VERSION.RELEASE, logAdapter.getCount())).sendToTarget();
	}

	/** Shows these log lines. */
	void showLogs(Vector<String> lines) {
		// The given Vector replaces the adapter's list outright; it is not copied.
		logAdapter.lines = lines;
		logAdapter.notifyDataSetChanged();
	}

	/** Shows the report panel, set to every line shown. */
	void showReportInfo(DebugReportInfo info) {
		((TextView) findViewById(R.id.debug_report_info)).setText(getString(R.string.debug_report_info,
				info.app, info.device, info.osVersion, info.lineCount));
		// The range is preset from 1 to lineCount, matching DebugLogAdapter's 1-based numbering;
		// with 250 lines the fields read 1 and 250.
		startLineEdit.setText("1");
		endLineEdit.setText(String.valueOf(info.lineCount));
		reportLayout.setVisibility(View.VISIBLE);
	}
}
