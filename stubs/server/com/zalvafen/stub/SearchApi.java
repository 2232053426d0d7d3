package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's calls for hot words, categories and search. Hot words and categories are the data
 * files at their content paths; search looks through the programmes of search/catalogue.json.
 */
public class SearchApi {
	/** The code the app reads as "nothing found". */
	static final int NO_RESULT = 707002;

	static void register(ContentServer server) {
		server.state.put("catalogue", server.json("search/catalogue.json"));
		server.call("search", SearchApi::search);
	}

	/** The programmes, each with its episodes when it has some; a test may change them. */
	public static JsonArray catalogue(ContentServer server) {
		return (JsonArray) server.state.get("catalogue");
	}

	/**
	 * The page pno (from 1) of psize programmes whose title holds keyword, of the product
	 * productid when one is given, each with its id, title, productID, contentMode and the fields
	 * asked for; NO_RESULT when none matches.
	 */
	static Object search(ContentServer.Request r) {
		String keyword = r.get("keyword", "");
		String productId = r.get("productid", "");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : catalogue(r.server)) {
			JsonObject item = e.getAsJsonObject();
			if (item.get("title").getAsString().contains(keyword)
					&& (productId.isEmpty() || productId.equals(item.get("productId").getAsString()))) {
				found.add(item);
			}
		}
		if (found.isEmpty()) {
			return ContentServer.reply(NO_RESULT, "没有找到相关节目");
		}
		int psize = Math.max(1, r.getInt("psize", 10));
		int from = (Math.max(1, r.getInt("pno", 1)) - 1) * psize;
		JsonArray data = new JsonArray();
		for (int i = from; i < found.size() && i < from + psize; i++) {
			JsonObject item = found.get(i);
			JsonObject row = pick(item, r.get("fields", ""), "contentId", "title", "contentMode");
			row.add("productID", item.get("productId"));
			data.add(row);
		}
		return page(found.size(), data);
	}

	/** The given fields of item, then those the comma-separated list names. */
	static JsonObject pick(JsonObject item, String fields, String... always) {
		JsonObject row = new JsonObject();
		for (String name : always) {
			if (item.has(name)) {
				row.add(name, item.get(name));
			}
		}
		for (String name : fields.split(",")) {
			if (item.has(name.trim())) {
				row.add(name.trim(), item.get(name.trim()));
			}
		}
		return row;
	}

	/** {"code":0,"info":{"total":total,"data":data}}. */
	static JsonObject page(int total, JsonArray data) {
		JsonObject info = new JsonObject();
		info.addProperty("total", total);
		info.add("data", data);
		JsonObject reply = ContentServer.ok();
		reply.add("info", info);
		return reply;
	}
}
