/*
 * Shows a ranking page. onCreate wires click listeners for the grid and the list, shows a
 * LoadingDialog and starts TopVideoLoadThread with the intent's "path"; the thread posts its
 * Bundle to handler as message 101, and showData takes such a Bundle. showData dismisses the wait
 * dialog and then reports a failure or sets new adapters over the loaded "grid" and "list"
 * programmes. openDetail is static, so the click listeners can open a programme given only a
 * context.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.adapter.ImageItemAdapter;
import com.zalvafen.video.cctv3.adapter.TopVideoAdapter;
import com.zalvafen.video.cctv3.beans.TopVideonBeans;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The top videos at the intent's "path": covers of the programmes picked above the ranked rows.
 * A click opens the programme.
 */
public class TopVideoActivity extends BaseActivity {
	/**
	 * Empty until showData replaces both lists with the loaded ones.
	 */
	List<TopVideonBeans> gridData = new ArrayList<TopVideonBeans>();
	List<TopVideonBeans> listData = new ArrayList<TopVideonBeans>();
	TopVideoHandler handler;
	private GridView gridView;
	private ListView listView;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topvideo_activity);
		handler = new TopVideoHandler(this);
		gridView = (GridView) findViewById(R.id.topvideo_grid);
		listView = (ListView) findViewById(R.id.topvideo_list);
		gridView.setOnItemClickListener(new TopVideoGridClickListener(this));
		listView.setOnItemClickListener(new TopVideoListClickListener(this));
		// The dialog exists before the thread starts, so showData and onDestroy always have one to
		// dismiss.
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.show();
		new TopVideoLoadThread(this, getIntent().getStringExtra("path")).start();
	}

	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		super.onDestroy();
	}

	/** Opens a programme of the ranking. */
	static void openDetail(Context context, TopVideonBeans bean) {
		Bundle bundle = new Bundle();
		// The fixed clickType and clickParam values go to AdvertiseHelper.open with the
		// programme's id, title and cover.
		bundle.putInt("clickType", 0);
		bundle.putString("clickParam", "6");
		bundle.putString("contentId", bean.getContentId());
		bundle.putString("title", bean.getTitle());
		bundle.putString("cover", bean.getCover());
		AdvertiseHelper.open(context, bundle);
	}

	/** Shows the ranking the loader gave ("grid" and "list"), or tells of the failure when null. */
	@SuppressWarnings("unchecked")
	void showData(Bundle data) {
		loadingDialog.dismiss();
		// A null bundle is how the loader reports that the fetch or parse failed.
		if (data == null) {
			new MessageDialog(this).show(getString(R.string.getData_failure), Toast.LENGTH_SHORT);
			return;
		}
		// getSerializable returns Serializable, so the casts are unchecked; they hold because the
		// loader stores ArrayLists.
		gridData = (List<TopVideonBeans>) data.getSerializable("grid");
		listData = (List<TopVideonBeans>) data.getSerializable("list");
		gridView.setAdapter(new ImageItemAdapter(this, gridData));
		// The cast to ArrayList holds because the loader stores ArrayLists.
		listView.setAdapter(new TopVideoAdapter(this, (ArrayList<TopVideonBeans>) listData));
	}
}
