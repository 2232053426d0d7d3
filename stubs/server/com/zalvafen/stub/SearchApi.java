package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's calls for hot words, categories and search. Hot words and categories are the data
 * files at their content paths; search looks through the Catalogue's programmes.
 */
public class SearchApi {
	/** The code the app reads as "nothing found". */
	static final int NO_RESULT = 707002;

	static void register(ContentServer server) {
		server.call("search", SearchApi::search);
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
		for (JsonObject item : Catalogue.programmes(r.server)) {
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
			JsonObject row = ContentServer.pick(item, r.get("fields", ""), "contentId", "title", "contentMode");
			row.add("productID", item.get("productId"));
			data.add(row);
		}
		return ContentServer.page(found.size(), data);
	}
}
