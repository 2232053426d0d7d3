/*
 * Lists the downloads that DownloadDao2 holds, through a SimpleAdapter that maps the keys "title"
 * and "state" to the row's two text views. refresh rebuilds the rows from the database on each
 * onResume, so changes made on other screens show on return, and the delete-all confirmation calls
 * it again after deleting. The extra "fromDTvActicity" only changes which title string is shown.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.db.DownloadDao2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download manager: every programme downloaded or downloading, with its progress or status.
 * Opened from the episode pickers' start button ("fromDTvActicity") or from the user centre.
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	/**
	 * SimpleAdapter keeps a reference to this exact list, so refresh clears and refills it in
	 * place; replacing the list would leave the adapter showing the old rows.
	 */
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_activity);
		context = this;
		((TextView) findViewById(R.id.download_title)).setText(getIntent().getBooleanExtra("fromDTvActicity", false)
				? R.string.download_title_new : R.string.download_title);
		findViewById(R.id.download_close).setOnClickListener(new DownloadCloseClickListener(this));
		findViewById(R.id.download_delete_all).setOnClickListener(new DownloadDeleteAllClickListener(this));
		findViewById(R.id.download_dir).setOnClickListener(this);
		emptyView = findViewById(R.id.download_empty);
		adapter = new SimpleAdapter(this, rows, R.layout.download_item, new String[] { "title", "state" },
				new int[] { R.id.download_item_title, R.id.download_item_state });
		((ListView) findViewById(R.id.download_list)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	/** Opens the download folder screen. */
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, DownloadDirSettingActivity.class));
	}

	/** Lists the downloads as DownloadDao2 keeps them now. */
	public void refresh() {
		rows.clear();
		// One row per Bundle, in the order that queryAll returns them.
		for (Bundle download : DownloadDao2.queryAll(this)) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("title", download.getString("title"));
			row.put("state", state(download));
			rows.add(row);
		}
		// The empty view appears only when queryAll returned no downloads.
		emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The finished and stopped statuses take precedence; any other status shows a percentage.
	 */
	private String state(Bundle download) {
		if (download.getInt("status") == DownloadInfo.STATUS_DONE) {
			return getString(R.string.download_state_done);
		}
		if (download.getInt("status") == DownloadInfo.STATUS_STOPPED) {
			return getString(R.string.download_state_stopped);
		}
		// The multiplication is done in long before dividing: 3,000,000 of 12,000,000 bytes gives
		// 300,000,000 / 12,000,000 = 25. A total of 0 or less shows 0 instead of dividing by zero.
		long total = download.getLong("total");
		return getString(R.string.download_state_partial,
				total > 0 ? (int) (download.getLong("downloaded") * 100 / total) : 0);
	}
}
