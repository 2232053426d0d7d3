package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import com.zalvafen.video.cctv3.adapter.CommentListAdapter;

import java.util.ArrayList;

/**
 * All the comments of a live (extras liveid, cover, list), with a button to the live; back hands
 * the comments to the screen that opened it.
 */
public class CommentDetailActivity extends BaseActivity {
	Context context;
	Bundle extras;
	ArrayList<Parcelable> comments;
	/** The content whose cover is kept in CoverCache: the live. */
	String contentKey;
	String cover;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_detail_activity);
		context = this;
		extras = getIntent().getExtras();
		contentKey = extras.getString("liveid");
		cover = extras.getString("cover");
		comments = extras.getParcelableArrayList("list");
		if (comments == null) {
			comments = new ArrayList<Parcelable>();
		}
		((ListView) findViewById(R.id.comment_detail_list)).setAdapter(new CommentListAdapter(this, comments, null));
		findViewById(R.id.comment_detail_back).setOnClickListener(new CommentDetailBackListener(this));
		findViewById(R.id.comment_detail_live).setOnClickListener(new CommentDetailLiveListener(this));
	}
}
