/*
 * Fills each row from a comments list that the caller owns. The adapter keeps the caller's list
 * rather than a copy, so a caller such as AsyncAdapter refills it and then calls
 * notifyDataSetChanged. Each reply button stores its Comment as the view's tag and routes clicks
 * to this adapter, and onClick reads the tag back to build the bundle.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.CommentInfo.Comment;
import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;

import java.util.List;

/**
 * The rows of a live's comments. A row's reply button hands the comment's id and nickname to the
 * callback; without a callback there is no reply button.
 */
public class CommentListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	/**
	 * AsyncAdapter clears and refills this same list object, so getCount and getView see its
	 * contents at their next call.
	 */
	private final List comments;
	private final AdvertiseBundleCallback replyCallback;

	public CommentListAdapter(Context context, List comments, AdvertiseBundleCallback replyCallback) {
		this.context = context;
		this.comments = comments;
		this.replyCallback = replyCallback;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id names a different comment once the list is
		// refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, because every text, tag and visibility below is set
		// again for the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.live_comment_item, parent, false);
		}
		Comment comment = (Comment) comments.get(position);
		((TextView) convertView.findViewById(R.id.comment_nickname)).setText(comment.getNickname());
		((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getTime());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getReplyTo() == null
				? comment.getContent() : context.getString(R.string.live_comment_reply_to, comment.getReplyTo(),
						comment.getContent()));
		View reply = convertView.findViewById(R.id.comment_reply);
		// Set on each bind, because a recycled row keeps whatever visibility it had before.
		reply.setVisibility(replyCallback == null ? View.GONE : View.VISIBLE);
		// The tag is reset on each bind so that a recycled row's button names its current comment,
		// not the one it showed before.
		reply.setTag(comment);
		reply.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// This is reached only with a non-null replyCallback, because the button is GONE without
		// one.
		Comment comment = (Comment) v.getTag();
		Bundle bundle = new Bundle();
		bundle.putString("commentId", comment.getId());
		bundle.putString("nickname", comment.getNickname());
		replyCallback.onAdvertiseBundle(bundle);
	}
}
