package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's calls for live interaction, news, comments, lottery and the sign-up form, over the
 * data of stubdata/live/live.json: a live's tabs, rules, votes and quizzes counted per option with
 * one answer per user, prizes with each user's draws going down, winners paged, comments with the
 * posted ones listed after, the day's programmes of lives, and the sign-ups received; and the news
 * items of the Catalogue (content type NEWS) with their related items.
 */
public class LiveApi {
	/** The content type of a news item, which the app opens on its news screen (AdvertiseHelper). */
	static final int NEWS = 100;

	/** The state of the live calls: the data, changed as users vote, draw and comment. */
	public static class State {
		public final JsonObject data;
		/** "activity|question|user" of each vote and "rid|question|device" of each quiz answer. */
		final Set<String> answered = ConcurrentHashMap.newKeySet();
		/** The draws made, by "lottery|user". */
		final Map<String, Integer> draws = new ConcurrentHashMap<String, Integer>();
		/** The sign-ups received, each with the fields sent. */
		public final List<Map<String, String>> applies = new CopyOnWriteArrayList<Map<String, String>>();

		State(JsonObject data) {
			this.data = data;
		}

		JsonObject section(String name) {
			return data.getAsJsonObject(name);
		}
	}

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(ContentServer server) {
		State state = new State(server.json("live/live.json").getAsJsonObject());
		server.state.put("live", state);
		server.call("getLiveTabs", r -> info(state.section("lives").get(r.get("liveId", ""))));
		server.call("getRuleInfo", r -> info(state.section("rules").get(r.get("ruleKey", ""))));
		server.call("getActivityVoteInfo", r -> questions(state, r.get("activityid", "")));
		server.call("getVoteResult", r -> questions(state, r.get("activityid", "")));
		server.call("vote", r -> vote(state, r));
		server.path("/quiz/answer", r -> quizAnswer(state, r));
		server.call("getPrizeSets", r -> prizes(state, r));
		server.call("getLotteryResult", r -> draw(state, r));
		server.call("getLotteryList", r -> winners(state, r.get("rid", ""), r.getInt("page", 1), r.getInt("size", 10)));
		server.path("/live/winners.json", r -> winnersByLevel(state, r));
		server.call("getCommentList", r -> comments(state, r));
		server.call("addComment", r -> addComment(state, r));
		server.call("getLiveSchedule", r -> onAir(state, r.get("liveIds", "")));
		server.call("getLiveNewSchedule", r -> daySchedules(state, r.get("liveIds", ""), r.get("date", LocalDate.now().toString())));
		server.call("requestInfo", LiveApi::news);
		server.call("getRecommendList", r -> {
			JsonObject item = newsItem(r.server, r.get("contentid", ""));
			JsonArray related = new JsonArray();
			for (JsonElement id : item == null ? new JsonArray() : item.getAsJsonArray("related")) {
				JsonObject c = Catalogue.content(r.server, id.getAsString());
				if (!Boolean.parseBoolean(r.get("limited_contentType"))
						|| c.get("contentType").getAsString().equals(r.get("contentType"))) {
					related.add(ContentServer.pick(c, "", "contentId", "categoryId", "contentType", "title", "productId"));
				}
			}
			return page(related, 1, 100);
		});
		server.call("submitApply", r -> {
			Map<String, String> form = new ConcurrentHashMap<String, String>(r.params);
			state.applies.add(form);
			return ContentServer.reply(0, "报名成功");
		});
	}

	/** The state of a server's live calls. */
	public static State state(ContentServer server) {
		return (State) server.state.get("live");
	}

	/** {code:0, info} for data that exists, else code 1. */
	private static Object info(JsonElement info) {
		if (info == null) {
			return ContentServer.reply(1, "数据不存在");
		}
		JsonObject reply = ContentServer.ok();
		reply.add("info", info);
		return reply;
	}

	/** {code:0, info:{total, data}} of one page of items. */
	private static JsonObject page(JsonArray items, int page, int size) {
		JsonArray data = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < items.size() && i < page * size; i++) {
			data.add(items.get(i));
		}
		return ContentServer.page(items.size(), data);
	}

	/** The user who made a call: the signed-in one's uid, else the device. */
	private static String caller(ContentServer.Request r) {
		Accounts.User user = r.user();
		return user != null ? user.uid : "device:" + r.get("deviceId", "");
	}

	/** The questions of a vote, each option with its count; the right answers stay on the server. */
	private static Object questions(State state, String activityId) {
		JsonElement questions = state.section("activities").get(activityId);
		if (questions == null) {
			return info(null);
		}
		JsonArray copy = questions.deepCopy().getAsJsonArray();
		for (JsonElement question : copy) {
			question.getAsJsonObject().remove("right");
		}
		return info(copy);
	}

	private static JsonObject option(State state, String activityId, String questionId, String answerId) {
		JsonElement questions = state.section("activities").get(activityId);
		for (JsonElement question : questions == null ? new JsonArray() : questions.getAsJsonArray()) {
			for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("anwserList")) {
				JsonObject a = answer.getAsJsonObject();
				if (a.get("questionID").getAsString().equals(questionId) && a.get("id").getAsString().equals(answerId)) {
					return a;
				}
			}
		}
		return null;
	}

	/** Counts a signed-in user's one vote on a question. */
	private static synchronized Object vote(State state, ContentServer.Request r) {
		if (r.user() == null) {
			return ContentServer.reply(917, "请先登录");
		}
		String activityId = r.get("activityid", "");
		JsonObject option = option(state, activityId, r.get("questionId", ""), r.get("answerId", ""));
		if (option == null) {
			return ContentServer.reply(1, "没有这个选项");
		}
		if (!state.answered.add(activityId + "|" + r.get("questionId") + "|" + r.user().uid)) {
			return ContentServer.reply(2, "您已经投过票了");
		}
		option.addProperty("selectCount", option.get("selectCount").getAsInt() + 1);
		return ContentServer.ok();
	}

	/** Judges a quiz answer, once per device and question, in the quiz server's XML. */
	private static Object quizAnswer(State state, ContentServer.Request r) {
		String rid = r.get("rID", "");
		String questionId = r.get("questionID", "");
		String code;
		String desc;
		JsonObject option = option(state, rid, questionId, r.get("AnswerID", ""));
		if (option == null) {
			code = "2";
			desc = "没有这个选项";
		} else if (!state.answered.add("quiz|" + rid + "|" + questionId + "|" + r.get("UUID", ""))) {
			code = "1";
			desc = "您已经回答过这道题了";
		} else {
			boolean right = false;
			for (JsonElement question : state.section("activities").getAsJsonArray(rid)) {
				JsonObject q = question.getAsJsonObject();
				if (q.has("right") && q.getAsJsonArray("anwserList").contains(option)) {
					right = q.get("right").getAsString().equals(option.get("id").getAsString());
				}
			}
			code = "0";
			desc = right ? "回答正确" : "回答错误";
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><resultCode>" + code + "</resultCode><resultDesc>"
				+ desc + "</resultDesc></result>";
	}

	private static JsonObject lottery(State state, String id) {
		return state.section("lotteries").getAsJsonObject(id);
	}

	private static int drawsLeft(State state, JsonObject lottery, String key) {
		return lottery.get("draws").getAsInt() - state.draws.getOrDefault(key, 0);
	}

	/** The prizes of a lottery, each with the caller's draws left. */
	private static Object prizes(State state, ContentServer.Request r) {
		String id = r.get("activityid", "");
		JsonObject lottery = lottery(state, id);
		if (lottery == null) {
			return info(null);
		}
		JsonArray prizes = lottery.getAsJsonArray("prizes").deepCopy();
		int left = drawsLeft(state, lottery, id + "|" + caller(r));
		for (JsonElement prize : prizes) {
			prize.getAsJsonObject().addProperty("count", left);
		}
		return info(prizes);
	}

	/** Draws once: the prizes are won in turn, and the winner is added to the lottery's list. */
	private static synchronized Object draw(State state, ContentServer.Request r) {
		String id = r.get("activityID", "");
		JsonObject lottery = lottery(state, id);
		if (lottery == null) {
			return ContentServer.reply(1, "没有这个抽奖");
		}
		String key = id + "|" + caller(r);
		if (drawsLeft(state, lottery, key) <= 0) {
			return ContentServer.reply(3, "您的抽奖次数已用完");
		}
		state.draws.merge(key, 1, Integer::sum);
		JsonArray prizes = lottery.getAsJsonArray("prizes");
		int made = 0;
		for (int n : state.draws.values()) {
			made += n;
		}
		JsonObject prize = prizes.get((made - 1) % prizes.size()).getAsJsonObject();
		JsonObject winner = new JsonObject();
		Accounts.User user = r.user();
		winner.addProperty("mobile", user != null ? user.name : "游客");
		winner.addProperty("prizeName", prize.get("name").getAsString());
		winner.addProperty("level", prize.get("level").getAsString());
		lottery.getAsJsonArray("winners").add(winner);
		return ContentServer.reply(0, "恭喜您抽中" + prize.get("name").getAsString());
	}

	/** A page of a lottery's winners: {info:{total, list}}. */
	private static Object winners(State state, String id, int page, int size) {
		JsonObject lottery = lottery(state, id);
		if (lottery == null) {
			return info(null);
		}
		JsonObject info = page(lottery.getAsJsonArray("winners"), page, size).getAsJsonObject("info");
		info.add("list", info.remove("data"));
		return info(info);
	}

	/** A page of a lottery's winners grouped by level: {total, winners:[{level, data:[{winner, prize}]}]}. */
	private static Object winnersByLevel(State state, ContentServer.Request r) {
		JsonObject lottery = lottery(state, r.get("activityID", ""));
		JsonObject reply = new JsonObject();
		if (lottery == null) {
			return reply;
		}
		JsonObject page = page(lottery.getAsJsonArray("winners"), r.getInt("page", 1), r.getInt("psize", 20));
		JsonArray groups = new JsonArray();
		Map<String, JsonArray> byLevel = new java.util.LinkedHashMap<String, JsonArray>();
		for (JsonElement e : page.getAsJsonObject("info").getAsJsonArray("data")) {
			JsonObject w = e.getAsJsonObject();
			JsonArray data = byLevel.computeIfAbsent(w.get("level").getAsString(), level -> {
				JsonObject group = new JsonObject();
				group.addProperty("level", level);
				group.add("data", new JsonArray());
				groups.add(group);
				return group.getAsJsonArray("data");
			});
			JsonObject item = new JsonObject();
			item.addProperty("winner", w.get("mobile").getAsString());
			item.addProperty("prize", w.get("prizeName").getAsString());
			data.add(item);
		}
		reply.addProperty("total", lottery.getAsJsonArray("winners").size());
		reply.add("winners", groups);
		return reply;
	}

	private static JsonArray commentsOf(State state, String rid) {
		JsonObject all = state.section("comments");
		if (!all.has(rid)) {
			all.add(rid, new JsonArray());
		}
		return all.getAsJsonArray(rid);
	}

	/** A page of comments, the posted ones after those of the data: {info:{total, list}}. */
	private static Object comments(State state, ContentServer.Request r) {
		JsonObject info = page(commentsOf(state, r.get("rid", "")), r.getInt("page", 1), r.getInt("size", 10))
				.getAsJsonObject("info");
		info.add("list", info.remove("data"));
		return info(info);
	}

	/** Adds a signed-in user's comment, or reply (commentType 1) to the comment commentId. */
	private static synchronized Object addComment(State state, ContentServer.Request r) {
		Accounts.User user = r.user();
		if (user == null) {
			return ContentServer.reply(917, "请先登录");
		}
		JsonArray comments = commentsOf(state, r.get("rid", ""));
		JsonObject comment = new JsonObject();
		comment.addProperty("id", r.get("rid") + "-" + (comments.size() + 1));
		comment.addProperty("nickname", user.nickname);
		comment.addProperty("content", r.get("content", ""));
		comment.addProperty("time", LocalDateTime.now().format(TIME));
		if ("1".equals(r.get("commentType"))) {
			for (JsonElement e : comments) {
				if (e.getAsJsonObject().get("id").getAsString().equals(r.get("commentId"))) {
					comment.add("replyTo", e.getAsJsonObject().get("nickname"));
				}
			}
		}
		comments.add(comment);
		return ContentServer.ok();
	}

	/** The programmes of a live on a day, with their times on that day. */
	private static JsonArray programs(State state, String liveId, String date) {
		JsonArray programs = new JsonArray();
		JsonElement day = state.section("schedules").get(liveId);
		for (JsonElement e : day == null ? new JsonArray() : day.getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			JsonObject program = new JsonObject();
			program.addProperty("liveId", liveId);
			program.addProperty("title", p.get("title").getAsString());
			program.addProperty("startTime", date + " " + p.get("start").getAsString() + ":00");
			program.addProperty("endTime", date + " " + p.get("end").getAsString() + ":00");
			programs.add(program);
		}
		return programs;
	}

	/** For each live, today's programme on air, else its next one, else its last. */
	private static Object onAir(State state, String liveIds) {
		JsonArray info = new JsonArray();
		String now = LocalDateTime.now().format(TIME);
		for (String liveId : liveIds.split(",")) {
			JsonObject shown = null;
			for (JsonElement e : programs(state, liveId, LocalDate.now().toString())) {
				shown = e.getAsJsonObject();
				if (now.compareTo(shown.get("endTime").getAsString()) < 0) {
					break;
				}
			}
			if (shown != null) {
				info.add(shown);
			}
		}
		return info(info);
	}

	/** The programmes of some lives on a day: {info:[{liveId, programs}]}. */
	private static Object daySchedules(State state, String liveIds, String date) {
		JsonArray info = new JsonArray();
		for (String liveId : liveIds.split(",")) {
			JsonObject live = new JsonObject();
			live.addProperty("liveId", liveId);
			live.add("programs", programs(state, liveId, date));
			info.add(live);
		}
		return info(info);
	}

	/** The Catalogue's news item of an id, or null. */
	private static JsonObject newsItem(ContentServer server, String contentId) {
		JsonObject c = Catalogue.content(server, contentId);
		return c != null && c.get("contentType").getAsInt() == NEWS ? c : null;
	}

	/** A news item with the fields asked for, its id and its images. */
	private static Object news(ContentServer.Request r) {
		JsonObject item = newsItem(r.server, r.get("contentId", ""));
		if (item == null) {
			return ContentServer.reply(404, "资讯不存在");
		}
		JsonObject info = new JsonObject();
		info.add("contentId", item.get("contentId"));
		info.add("images", item.get("images"));
		for (String field : r.get("fields", "").split(",")) {
			if (item.has(field)) {
				info.add(field, item.get(field));
			}
		}
		return info(info);
	}
}
