package com.zalvafen.video.cctv3.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.CommentDetailActivity;
import com.zalvafen.video.cctv3.LiveInteractActivity;
import com.zalvafen.video.cctv3.LotteryListInfoAcitivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.VideoDetailNewActivity;
import com.zalvafen.video.cctv3.asynctasks.AnswerGet;
import com.zalvafen.video.cctv3.asynctasks.LoadContentTask;
import com.zalvafen.video.cctv3.beans.AnswerBean.Answer;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.CommentInfo;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.beans.LotteryListInfoEntity;
import com.zalvafen.video.cctv3.beans.PrizeSetBeans;
import com.zalvafen.video.cctv3.beans.RuleInfo;
import com.zalvafen.video.cctv3.beans.SeriesBean;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MessageDialog;
import com.zalvafen.video.cctv3.view.MyImageView;
import com.zalvafen.video.cctv3.view.RefreshLayout;
import com.zalvafen.video.cctv3.view.SizeChangeLayout;
import com.zalvafen.video.cctv3.view.VoteView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager of a live's interaction tabs. Each tab loads through LoadContentTask by its type, its
 * id being what the type asks for: 1 comments, paged, with replies; 2 rules; 3, 4 and 5 a quiz, a
 * vote and a PK (99: whichever the questions are); 6 the prizes and the draw; 7 the winners,
 * paged; 8 and 9 a series' episodes; 10 and 11 the videos at a path. It also drives the live's
 * header, the countdown and the comment input of LiveInteractActivity.
 */
public class AsyncAdapter extends PagerAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
	static final int PAGE_SIZE = 10;

	final Context context;
	final Resources resources;
	final MessageHandler handler;
	final List tabs;
	LoadContentTask loadTask;
	/** The comments tab's request, and the comment a reply answers (null for a new comment). */
	Bundle commentParams = new Bundle();
	Bundle replyBundle;
	int commentPage = 1, commentTotal, listPage = 1, listTotal, loadState, lotteryCount, prizeIndex;
	final List comments = new ArrayList();
	final List listItems = new ArrayList();
	long timeLeft;
	boolean voteFinished;
	/** The lottery whose prizes are shown. */
	String activityId;
	final CountdownRunnable countdownRunnable;
	final EditText commentEdit;
	final View commentInputLayout, headerLayout, timeLeftLayout, liveSwitch;
	final TextView timeLeftView;
	TextView lotteryCountView, prizeIndexView;
	MyImageView prizeImageView;
	ListView listView;
	RefreshLayout refreshView;
	VoteView answerView, voteView, pkView;
	private CommentListAdapter commentAdapter;
	private LotteryWinnerAdapter winnerAdapter;

	/** The tabs' pager of a live screen, whose header and comment input it drives. */
	public AsyncAdapter(LiveInteractActivity activity, List tabs) {
		this.context = activity;
		this.resources = activity.getResources();
		this.tabs = tabs;
		handler = new MessageHandler(this);
		countdownRunnable = new CountdownRunnable(this);
		headerLayout = activity.findViewById(R.id.live_header);
		liveSwitch = activity.findViewById(R.id.live_play);
		timeLeftLayout = activity.findViewById(R.id.live_time_left_layout);
		timeLeftView = (TextView) activity.findViewById(R.id.live_time_left);
		commentInputLayout = activity.findViewById(R.id.live_comment_input);
		commentEdit = (EditText) activity.findViewById(R.id.live_comment_edit);
		activity.findViewById(R.id.live_comment_send).setOnClickListener(this);
		((SizeChangeLayout) activity.findViewById(R.id.live_root)).setSizeChangeListener(new KeyboardListener(this));
		for (Object tab : tabs) {
			if (((LiveInteractTab) tab).getType() == 1) {
				commentParams.putString("rid", ((LiveInteractTab) tab).getId());
				commentParams.putInt("commentType", 0);
				commentParams.putInt("size", PAGE_SIZE);
			}
		}
	}

	/** Enables the play button while the live is on air and counts down to its end. */
	public void startLive(String startTime, String endTime) {
		handler.sendEmptyMessage(AppUtils.getLiveType(startTime, endTime) == 1 ? 100 : 101);
		long end = AppUtils.parseTimeMillis(endTime);
		Bundle data = new Bundle();
		data.putLong("leftTime", end > 0 ? (end - System.currentTimeMillis()) / 1000 : 0);
		Message msg = handler.obtainMessage(102);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/** Opens the soft keyboard's comment input, as the keyboard showing does. */
	public void showCommentInput() {
		replyBundle = null;
		commentInputLayout.setVisibility(View.VISIBLE);
		AppUtils.showSoftInput(commentEdit);
		handler.sendEmptyMessage(106);
	}

	/** Shows comments that another screen handed back. */
	public void showComments(List list) {
		comments.clear();
		comments.addAll(list);
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
		}
	}

	/** Stops the countdown; the screen calls it when it closes. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Every page is built again on notifyDataSetChanged, from its tab's state. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((LiveInteractTab) tabs.get(position)).getName();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LiveInteractTab tab = (LiveInteractTab) tabs.get(position);
		View page;
		if (tab.getStatus() == LiveInteractTab.Status.PENDING) {
			LoadCallback callback = new LoadCallback(this);
			callback.progressBar = new ProgressBar(context);
			page = callback.progressBar;
			if (tab.isNeedLoad()) {
				tab.setNeedLoad(false);
				callback.targetAdapter = this;
				loadTask = new LoadContentTask(context);
				loadTask.execute(Integer.valueOf(position), Integer.valueOf(tab.getType()), callback, firstRequest(tab));
			}
		} else {
			page = buildPage(position, tab);
		}
		container.addView(page);
		return page;
	}

	/** What LoadContentTask takes for a tab's first load. */
	private Object firstRequest(LiveInteractTab tab) {
		Bundle request = new Bundle();
		switch (tab.getType()) {
		case 1:
			commentPage = 1;
			commentParams.putInt("page", commentPage);
			return commentParams;
		case 6:
			request.putString("activityid", tab.getId());
			request.putInt("type", 1);
			return request;
		case 7:
			listPage = 1;
			request.putString("rid", tab.getId());
			request.putInt("page", listPage);
			request.putInt("size", PAGE_SIZE);
			return request;
		default:
			return tab.getId();
		}
	}

	/** The page of a loaded tab. */
	private View buildPage(int position, LiveInteractTab tab) {
		BaseEntity<?> entity = tab.getBindData();
		LayoutInflater inflater = LayoutInflater.from(context);
		switch (tab.getType()) {
		case 1: {
			View page = inflater.inflate(R.layout.live_tab_comments, null);
			refreshView = (RefreshLayout) page;
			refreshView.setOnRefreshListener(new LoadTabRunnable(this), new LoadMoreRunnable(this));
			commentAdapter = new CommentListAdapter(context, comments, new CommentReplyListener(this));
			((ListView) page.findViewById(R.id.live_comment_list)).setAdapter(commentAdapter);
			page.findViewById(R.id.live_comment_all).setOnClickListener(this);
			return page;
		}
		case 2: {
			RuleInfo rule = (RuleInfo) entity.getInfo();
			TextView text = new TextView(context);
			text.setText(rule == null ? "" : rule.getTitle() + "\n" + rule.getContent());
			return text;
		}
		case 3:
		case 4:
		case 5: {
			VoteView view = new VoteView(context);
			view.setChangedData(entity);
			if (tab.getType() == 3) {
				answerView = view;
				view.setAnswerSelectListener(new AnswerListener(this, tab, position));
			} else if (tab.getType() == 4) {
				voteView = view;
				view.setAnswerSelectListener(new VoteAnswerListener(this, tab, position));
			} else {
				pkView = view;
				view.setPkAnswerSelectListener(new PkAnswerListener(this, tab, position));
			}
			view.refresh();
			return view;
		}
		case 6: {
			View page = inflater.inflate(R.layout.live_tab_prize, null);
			List prizes = (List) entity.getInfo();
			prizeImageView = (MyImageView) page.findViewById(R.id.live_prize_image);
			prizeIndexView = (TextView) page.findViewById(R.id.live_prize_index);
			lotteryCountView = (TextView) page.findViewById(R.id.live_lottery_count);
			showLotteryCount();
			page.findViewById(R.id.live_prize_prev).setOnClickListener(new PrevPrizeClickListener(this, prizes.size(), prizes));
			page.findViewById(R.id.live_prize_next).setOnClickListener(new NextPrizeClickListener(this, prizes.size(), prizes));
			page.findViewById(R.id.live_prize_draw).setOnClickListener(new LotteryClickListener(this));
			if (prizes.size() > 0) {
				prizeImageView.setImage(((PrizeSetBeans) prizes.get(prizeIndex)).getImgUrl());
				prizeIndexView.setText("第" + (prizeIndex + 1) + "/" + prizes.size() + "条");
			}
			return page;
		}
		case 7: {
			View page = inflater.inflate(R.layout.live_tab_winners, null);
			listView = (ListView) page.findViewById(R.id.live_winner_list);
			winnerAdapter = new LotteryWinnerAdapter(listItems, context);
			listView.setAdapter(winnerAdapter);
			listView.setOnScrollListener(new WinnerListScrollListener(this, tab, new LoadCallback(this), position, 7));
			View all = page.findViewById(R.id.live_winner_all);
			all.setTag(tab.getId());
			all.setOnClickListener(this);
			return page;
		}
		case 8:
		case 9:
		case 10:
		case 11: {
			Object info = entity.getInfo();
			List videos = info instanceof SeriesBean ? ((SeriesBean) info).getData() : (List) info;
			List<String> titles = new ArrayList<String>();
			for (Object video : videos == null ? new ArrayList() : videos) {
				titles.add(((SeriesBean.VideoBeans) video).getTitle());
			}
			ListView list = new ListView(context);
			list.setId(R.id.live_tab_list);
			list.setTag(videos);
			list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
			list.setOnItemClickListener(this);
			return list;
		}
		default: {
			TextView text = new TextView(context);
			text.setText(R.string.getData_failure);
			return text;
		}
		}
	}

	/**
	 * Called by LoadContentTask on the UI thread: on success type is the tab's type (a vote's is
	 * worked out from its questions); on failure type is 100 and err the type asked for. A
	 * further page of comments or winners is added to its list; anything else builds the pages
	 * again.
	 */
	public void onDataLoaded(Integer position, int type, int err, BaseEntity<? extends Object> entity) {
		LiveInteractTab tab = (LiveInteractTab) tabs.get(position);
		boolean first = tab.getStatus() == LiveInteractTab.Status.PENDING;
		tab.setNeedLoad(false);
		if (type == 100) {
			new MessageDialog(context).show(resources.getString(R.string.getData_failure), Toast.LENGTH_SHORT);
			if (refreshView != null) {
				refreshView.stopLoading();
				refreshView.onFooterRefreshComplete();
			}
			if (first) {
				tab.setRefreshType(err);
				tab.setType(100);
				tab.setStatus(LiveInteractTab.Status.FINISHED);
				notifyDataSetChanged();
			}
			return;
		}
		tab.setType(type);
		tab.setBindData(entity);
		tab.setStatus(LiveInteractTab.Status.FINISHED);
		if (type == 1) {
			CommentInfo info = (CommentInfo) entity.getInfo();
			commentTotal = info.getTotal();
			if (commentPage <= 1) {
				comments.clear();
			}
			comments.addAll(info.getList());
			if (!first) {
				refreshView.stopLoading();
				refreshView.onFooterRefreshComplete();
				commentAdapter.notifyDataSetChanged();
				return;
			}
		} else if (type == 7) {
			LotteryListInfoEntity info = (LotteryListInfoEntity) entity.getInfo();
			listTotal = info.getTotal();
			listItems.addAll(info.getList());
			if (!first) {
				winnerAdapter.notifyDataSetChanged();
				return;
			}
		} else if (type == 6) {
			List prizes = (List) entity.getInfo();
			activityId = tab.getId();
			prizeIndex = 0;
			lotteryCount = prizes.isEmpty() ? 0 : ((PrizeSetBeans) prizes.get(0)).getCount();
		}
		notifyDataSetChanged();
	}

	/** Shows the draws the user has left, lotteryCount in place of the "y" of lottery_integration. */
	void showLotteryCount() {
		lotteryCountView.setVisibility(View.VISIBLE);
		lotteryCountView.setText(resources.getString(R.string.lottery_integration).replace("y", String.valueOf(lotteryCount)));
	}

	/** The code and message of a reply, {code, msg}; a reply that cannot be read has code -1. */
	Bundle parseResult(String json) {
		Bundle result = new Bundle();
		try {
			JSONObject reply = new JSONObject(json);
			result.putInt("code", reply.optInt("code"));
			result.putString("msg", reply.optString("msg"));
		} catch (JSONException e) {
			result.putInt("code", -1);
			result.putString("msg", resources.getString(R.string.getData_failure));
		}
		return result;
	}

	/**
	 * Sends the user's choice in the vote activityId; voteType 3, 4 and 5 are a quiz, a vote and
	 * a PK, choice the PK's side. A quiz answer is also put to the quiz server, whose verdict comes
	 * back as message 215.
	 */
	void submitVote(String activityId, int tabPos, int voteType, int choice, Answer answer) {
		Bundle data = new Bundle();
		data.putString("activityid", activityId);
		data.putInt("questionId", answer.getQuestionID());
		data.putInt("answerId", answer.getId());
		data.putInt("voteType", voteType);
		data.putInt("choice", choice);
		new VoteTask(this, voteType, tabPos, choice).execute(data);
		if (voteType == 3) {
			new AnswerGet(context, handler, String.valueOf(answer.getQuestionID()), String.valueOf(answer.getId()),
					activityId).start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.live_comment_send) {
			String content = commentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				return;
			}
			Bundle comment = new Bundle();
			comment.putString("rid", commentParams.getString("rid"));
			comment.putString("content", content);
			comment.putInt("commentType", replyBundle == null ? 0 : replyBundle.getInt("commentType"));
			if (replyBundle != null) {
				comment.putString("commentId", replyBundle.getString("commentId"));
			}
			replyBundle = null;
			AppUtils.hideSoftKeyboard(commentEdit);
			new CommentSendTask(this).execute(comment);
		} else if (v.getId() == R.id.live_comment_all) {
			Activity activity = (Activity) context;
			Intent intent = new Intent(context, CommentDetailActivity.class);
			intent.putExtras(activity.getIntent());
			intent.putExtra("liveid", ((LiveInteractActivity) context).liveId);
			intent.putParcelableArrayListExtra("list", new ArrayList(comments));
			activity.startActivityForResult(intent, 10);
		} else if (v.getId() == R.id.live_winner_all) {
			Intent intent = new Intent(context, LotteryListInfoAcitivity.class);
			intent.putExtra("lotteryId", (String) v.getTag());
			context.startActivity(intent);
		}
	}

	/** Opens the detail of an episode or a video of a list. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SeriesBean.VideoBeans video = (SeriesBean.VideoBeans) ((List) parent.getTag()).get(position);
		Intent intent = new Intent(context, VideoDetailNewActivity.class);
		intent.putExtra("contentId", video.getContentId());
		intent.putExtra("productId", TextUtils.isEmpty(video.getProductId()) ? video.getProductid() : video.getProductId());
		intent.putExtra("title", video.getTitle());
		intent.putExtra("auth_action", "play_video");
		context.startActivity(intent);
	}
}
