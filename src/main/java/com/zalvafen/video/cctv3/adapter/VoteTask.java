/*
 * Sends a vote and, on success, fetches the updated results and shows them. In the background,
 * doInBackground posts the vote and parses the reply into a bundle with code and msg. When code is
 * 0, it loads the result JSON for the activity id, binds it to the tab at tabIndex and hands it to
 * the answer, vote or PK view according to voteType. onPostExecute then shows a success or error
 * dialog and sets voteFinished.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.AnswerBean;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.List;

class VoteTask extends AsyncTask<Bundle, Void, Bundle> {
	final AsyncAdapter adapter;
	/**
	 * Vote type 3 is an answer, 4 a vote and 5 a PK; the type picks both the view to update and
	 * the message to show.
	 */
	private int voteType;
	private int tabIndex;
	/**
	 * For PK votes, 0 is the positive side and 1 the negative side.
	 */
	private int choice;

	public VoteTask(AsyncAdapter adapter, int voteType, int position, int choice) {
		this.adapter = adapter;
		this.voteType = voteType;
		this.tabIndex = position;
		this.choice = choice;
	}

	@Override
	protected Bundle  doInBackground(Bundle... params) {
		Bundle data = params[0];
		// The bundle stays null if ApiException is thrown, and handleResult deals with that by
		// cancelling.
		Bundle bundle = null;
		try {
			String msg = new ApiClient(adapter.context).vote(adapter.context, data);
			bundle = adapter.parseResult(msg);
			if (bundle.getInt("code") == 0) {
				msg = new ApiClient(adapter.context).getVoteResult(adapter.context,
						data.getString("activityid"));
				Log.v("tbp", "msg=" + msg);
				if (!TextUtils.isEmpty(msg)) {
					Gson gson = new Gson();
					// VoteTypeToken supplies the full generic type, so Gson builds a BaseEntity of
					// a List of AnswerBean rather than raw maps.
					BaseEntity<List<AnswerBean>> 
							 entity= gson.fromJson(
							msg,
							new VoteTypeToken(this).getType());
					if (entity != null) {
						((LiveInteractTab) adapter.tabs.get(tabIndex)).setBindData(entity);

						switch (voteType) {
						case 3:
							adapter.answerView.setChangedData(entity);
							break;
						case 4:
							adapter.voteView.setChangedData(entity);
							break;
						case 5:
							adapter.pkView.setChangedData(entity);
							break;
						}
					}
				}

			}
		} catch (ApiException e) {
			e.printStackTrace();
		}

		return bundle;
	}

	@Override
	protected void  onPostExecute(Bundle result) {

		handleResult(result);
	}

	protected void  handleResult(Bundle result) {
		// For a null result, the dialogs and voteFinished are skipped.
		if (result == null) {
			cancel(true);
			return;
		}
		boolean isOK = (result.getInt("code") == 0);
		String resultMsg = result.getString("msg");
		String ok = adapter.resources.getString(R.string.ok);

		switch (voteType) {
		case 3:
			if (isOK) {
				adapter.answerView.refresh();
				new MessageDialog(adapter.context).show(adapter.resources
						.getString(R.string.vote_normal_success), Toast.LENGTH_SHORT);
			} else {
				new MessageDialog(adapter.context).show(resultMsg, Toast.LENGTH_SHORT);
			}

			break;
		case 4:
			if (isOK) {
				adapter.voteView.refresh();
				new MessageDialog(adapter.context).show(adapter.resources
						.getString(R.string.vote_music_success), Toast.LENGTH_SHORT);
			} else {
				new MessageDialog(adapter.context).show(resultMsg, Toast.LENGTH_SHORT);
			}
			break;
		case 5:
			if (isOK) {
				// A PK success with a choice other than 0 or 1 shows no dialog.
				if(choice == 0){
					adapter.pkView.refresh();
					new MessageDialog(adapter.context).show(adapter.resources
							.getString(R.string.vote_pk_success_pos), Toast.LENGTH_SHORT);
				}else if(choice == 1){
					adapter.pkView.refresh();
					new MessageDialog(adapter.context).show(adapter.resources
							.getString(R.string.vote_pk_success_neg), Toast.LENGTH_SHORT);
				}
			} else {
				new MessageDialog(adapter.context).show(resultMsg, Toast.LENGTH_SHORT);
			}
			break;
		}
		adapter.voteFinished = true;
	}

}
