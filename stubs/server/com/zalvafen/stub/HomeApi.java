package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's calls for home and content pages. The pages and areas are data files under
 * content/clt4/home/; the live areas give their times as ${minutes:N}, N minutes from the server's
 * start, so that they are on air or upcoming when they are tried and the same on each reload. The
 * Catalogue's programmes of a category are served a page at a time.
 */
class HomeApi {
	/** The live areas, whose times are set from the server's start. */
	static final String[] LIVE_AREAS = { "/clt4/home/clt4/sy/zb/index.json", "/clt4/home/clt4/hd/zb/index.json" };
	private static final Pattern MINUTES = Pattern.compile("\\$\\{minutes:(-?\\d+)\\}");

	static void register(ContentServer server) {
		long start = System.currentTimeMillis();
		for (String path : LIVE_AREAS) {
			server.path(path, r -> timed(r.server.data("content" + path), start));
		}
		server.call("getCategoryContents", HomeApi::categoryContents);
	}

	/** The text with each ${minutes:N} replaced by the time N minutes from base (ms). */
	static String timed(String text, long base) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Matcher m = MINUTES.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			long at = base + Long.parseLong(m.group(1)) * 60000L;
			m.appendReplacement(out, format.format(new Date(at)));
		}
		m.appendTail(out);
		return out.toString();
	}

	/** Page "page" of "size" programmes of category "categoryId": {code, info:{total, data}}. */
	static Object categoryContents(ContentServer.Request r) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject c : Catalogue.programmes(r.server)) {
			if (c.get("categoryId").getAsString().equals(r.get("categoryId", ""))) {
				all.add(c);
			}
		}
		if (all.isEmpty()) {
			return ContentServer.reply(1, "no category " + r.get("categoryId"));
		}
		int size = r.getInt("size", 10);
		int from = (r.getInt("page", 1) - 1) * size;
		JsonArray data = new JsonArray();
		for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
			data.add(all.get(i));
		}
		return ContentServer.page(all.size(), data);
	}
}
