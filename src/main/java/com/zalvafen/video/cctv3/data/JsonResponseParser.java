/*
 * Turns server JSON reply strings into Bundles, maps or Gson-built entities, and turns failures
 * into ApiException. Most methods take the same path: reject an empty string with 5901, read the
 * top-level "code" and "msg", accept only code 0 (parseObjectAllowingCode110 also takes 110), then
 * copy chosen fields or hand the whole string to Gson, throwing ApiException(msg, code) for any
 * other code and wrapping JSONException. Because optInt returns 0 when "code" is absent, a reply
 * with no code takes the success branch, except in parsePayResult, which uses getInt and
 * getString. parseObjectDirect, parseAuthProduct and parseBundleList skip the code check entirely.
 * No method reads or writes any field, so each result depends only on the argument passed in.
 */
package com.zalvafen.video.cctv3.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.AuthProductEntity;
import com.zalvafen.video.cctv3.beans.CategoryItemEntity;
import com.zalvafen.video.cctv3.beans.FavoriteEntity;
import com.zalvafen.video.cctv3.beans.FreeProductIdListEntity;
import com.zalvafen.video.cctv3.beans.HotWordEntity;
import com.zalvafen.video.cctv3.beans.LiveListEntity;
import com.zalvafen.video.cctv3.beans.LiveNewScheduleEntity;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity;
import com.zalvafen.video.cctv3.beans.OrderEntity;
import com.zalvafen.video.cctv3.beans.SingleScheduleDetailEntity;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.beans.ZixunDetailEntity;
import com.zalvafen.video.cctv3.util.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser {
    private static JsonResponseParser sInstance = null;
    public static final String TAG = JsonResponseParser.class.getSimpleName();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JsonResponseParser getInstance() {
        if (null == sInstance) {
            sInstance = new JsonResponseParser();
        }
        return sInstance;
    }

    /**
     * Reads a login reply into a Bundle: on code 0 it requires "token" (else 5902) and stores
     * token and phone, with optString giving "" for an absent phone. The uid and billing fields
     * are added only when their guards below match.
     */
    public Bundle parseLoginResult(String responseString) throws ApiException {
        if (TextUtils.isEmpty(responseString)) {
            throw new ApiException(5901);
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(responseString);
            // optInt yields 0 when code is missing or not numeric, so {"token":"t"} with no code
            // still succeeds and returns token "t" and phone "".
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    if (obj.has("token")) {
                        bundle.putString("token", obj.optString("token"));
                        bundle.putString("phone", obj.optString("phone"));
                    } else {
                        throw new ApiException(5902);
                    }
                    // A reply with a uid key must also carry bind and phoneStatus; if either is
                    // missing the JSONException becomes an ApiException.
                    if (obj.has("uid")) {
                        bundle.putString("uid", obj.optString("uid"));
                        bundle.putString("bind", obj.getString("bind"));
                        bundle.putString("phoneStatus", obj.getString("phoneStatus"));
                    }
                    // A raw-text test. Once "ifBilled" appears, ifBilled must be an int and
                    // both sms codes must be present.
                    if (responseString.contains("ifBilled")) {
                        bundle.putInt("ifBilled", obj.getInt("ifBilled"));
                        bundle.putString("smsUpCode", obj.getString("smsUpCode"));
                        bundle.putString("smsDownCode", obj.getString("smsDownCode"));
                    }
                    break;
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so the ApiException thrown inside the switch
            // reaches the caller unchanged.
            throw new ApiException(e);
        }
        return bundle;
    }

    /**
     * After the code check Gson maps the entire reply onto clazz, so clazz's fields are matched
     * against the top-level keys of the reply, envelope included, not against a nested object.
     */
    public <T> T parseObject(String jsonString, Class<T> clazz) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, clazz);
                default:
                    throw new ApiException(msg, code);
            }

        } catch (Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Reads an image-info reply: needs code 0 and an "info" object (else 5905), then takes the
     * first srclist entries plus start and end from info.imagelist, and path, phoneNum and
     * RoundTime from info.
     */
    public Bundle parseImageInfo(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    if (obj.has("info")) {
                        JSONObject info = obj.getJSONObject("info");
                        // getJSONObject throws when imagelist is missing or not an object, so such
                        // a reply ends in ApiException through the JSONException catch.
                        JSONObject imagelist = info.getJSONObject("imagelist");
                        if (null != imagelist) {
                            JSONArray arr = imagelist.getJSONArray("srclist");
                            StringBuilder sb = new StringBuilder();
                            // At most three entries are joined, each followed by "|": srclist
                            // ["a","b","c","d"] gives "a|b|c|", ["a"] gives "a|", and an empty
                            // srclist gives "".
                            for (int i = 0; i < (arr.length() > 3 ? 3 : arr.length()); i++) {
                                sb.append(arr.get(i)).append("|");
                            }
                            bundle.putString("src", sb.toString());
                            bundle.putString("start", imagelist.optString("start"));
                            bundle.putString("end", imagelist.optString("end"));
                        }
                        bundle.putString("path", info.optString("path"));
                        // The array is kept as its JSON text, e.g. ["1","2"] becomes the string
                        // ["1","2"]; a missing phoneNum throws JSONException, while a missing
                        // RoundTime falls back to 0 through optLong.
                        bundle.putString("phoneNum", info.getJSONArray("phoneNum").toString());
                        bundle.putLong("RoundTime", info.optLong("RoundTime"));
                    } else {
                        throw new ApiException(5905);
                    }
                    break;
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }

        return bundle;
    }

    /**
     * Same as parseObject except that code 110 also reaches Gson; the same Exception catch wraps
     * every other failure.
     */
    public <T> T parseObjectAllowingCode110(String jsonString, Class<T> clazz) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                case 110:
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, clazz);
                default:
                    throw new ApiException(msg, code);
            }

        } catch (Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Reads a bind reply, requiring info (5905), then info.uid (5903), then info.bind (5904) in
     * that order, so a reply lacking both uid and bind reports 5903. The stored "code" is always
     * the string "0", since only code 0 gets this far.
     */
    public Bundle parseBindResult(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    if (obj.has("info")) {
                        bundle.putString("code", Integer.toString(code));
                        bundle.putString("msg", msg);
                        JSONObject info = obj.getJSONObject("info");
                        if (info.has("uid")) {
                            if (info.has("bind")) {
                                bundle.putString("uid", info.optString("uid"));
                                bundle.putString("bind", info.optString("bind"));
                            } else {
                                throw new ApiException(5904);
                            }
                        } else {
                            throw new ApiException(5903);
                        }
                        // Unlike parseLoginResult this tests the key on the info object, not the
                        // raw text; once ifBilled is there, missing smsUpCode or smsDownCode
                        // throws JSONException.
                        if (info.has("ifBilled")) {
                            bundle.putInt("ifBilled", info.getInt("ifBilled"));
                            bundle.putString("smsUpCode", info.getString("smsUpCode"));
                            bundle.putString("smsDownCode", info.getString("smsDownCode"));
                        }
                    } else {
                        throw new ApiException("返回数据缺少必要信息info", 5905);
                    }
                    break;
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
        return bundle;
    }

    /**
     * Maps the whole string with Gson without looking at code or msg; only an empty string or a
     * Gson error leads to ApiException.
     */
    public <T> T parseObjectDirect(String jsonString, Class<T> clazz) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Returns fields of the first entry of info.list. When info or list is absent no exception is
     * thrown and the caller receives an empty Bundle.
     */
    public Bundle parseUpdateInfo(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    if (obj.has("info")) {
                        JSONObject info = obj.getJSONObject("info");
                        if (info != null && info.has("list")) {
                            JSONArray listJA = info.getJSONArray("list");
                            // Only element 0 is read; an empty list makes getJSONObject throw
                            // JSONException, which surfaces as ApiException.
                            JSONObject recentUpdate = listJA.getJSONObject(0);
                            // The checks run in order: empty version gives 5906, then empty
                            // isupdate gives 5907, then empty path gives 5900; no field is written
                            // until all three are non-empty.
                            if (TextUtils.isEmpty(recentUpdate.optString("version"))) {
                                throw new ApiException(5906);
                            } else {
                                if (TextUtils.isEmpty(recentUpdate.optString("isupdate"))) {
                                    throw new ApiException(5907);
                                } else {
                                    if (TextUtils.isEmpty(recentUpdate.optString("path"))) {
                                        throw new ApiException(5900);
                                    } else {
                                        bundle.putInt("appid", recentUpdate.optInt("appid"));
                                        bundle.putString("appName", recentUpdate.optString("appName"));
                                        bundle.putString("version", recentUpdate.optString("version"));
                                        // isupdate was checked as text but is stored through
                                        // optInt, so "1" becomes 1 while a non-numeric value such
                                        // as "yes" becomes 0.
                                        bundle.putInt("isupdate", recentUpdate.optInt("isupdate"));
                                        bundle.putString("path", recentUpdate.optString("path"));
                                        bundle.putString("description", recentUpdate.optString("description"));
                                        bundle.putString("updatemodel", recentUpdate.optString("updatemodel"));
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
        return bundle;
    }

    /**
     * Reads a payment reply with getInt and getString, so a reply missing code or msg, or with a
     * non-numeric code, fails with a wrapped JSONException instead of counting as success. On code
     * 0 the bundle holds code, msg, out_trade_no, sign and notifyUrl, the last three "" when
     * absent.
     */
    public Bundle parsePayResult(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            switch (code) {
                case 0:
                    String out_trade_no = obj.optString("out_trade_no");
                    String sign = obj.optString("sign");
                    String notifyUrl = obj.optString("notifyUrl");
                    bundle.putInt("code", code);
                    bundle.putString("msg", msg);
                    bundle.putString("out_trade_no", out_trade_no);
                    bundle.putString("sign", sign);
                    bundle.putString("notifyUrl", notifyUrl);
                    break;
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
        return bundle;
    }

    /**
     * Returns code, msg and nickname as strings; code is always "0" here, and a missing nickname
     * yields "".
     */
    public Map<String, String> parseNicknameResult(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Map<String, String> result = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    String nick = obj.optString("nickname");
                    result.put("code", String.valueOf(code));
                    result.put("msg", msg);
                    result.put("nickname", nick);
                    break;
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
        return result;
    }

    /**
     * Same shape as parseNicknameResult, with subId in place of nickname.
     */
    public Map<String, String> parseSubIdResult(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Map<String, String> result = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    String subId = obj.optString("subId");
                    result.put("code", String.valueOf(code));
                    result.put("msg", msg);
                    result.put("subId", subId);
                    break;
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
        return result;
    }

    /**
     * Only validates the envelope. code and msg are declared before the try so they can be used
     * after it; because every nonzero code throws, the map always holds code "0" and the server's
     * msg.
     */
    public Map<String, String> parseCodeMessage(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Map<String, String> map = new HashMap<String, String>();
        int code;
        String msg;
        try {
            JSONObject obj = new JSONObject(jsonString);
            code = obj.optInt("code");
            msg = obj.optString("msg");
            switch (code) {
                case 0:
                    break;
                default:
                    throw new ApiException(msg, code);
            }

        } catch (JSONException e) {
            throw new ApiException(e);
        }
        map.put("code", Integer.toString(code));
        map.put("msg", msg);
        return map;
    }

    /**
     * Bundle form of parseCodeMessage, storing code as an int that is always 0, plus msg.
     */
    public Bundle parseCodeResult(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    bundle.putInt("code", code);
                    bundle.putString("msg", msg);
                    break;
                default:
                    throw new ApiException(msg, code);
            }

        } catch (JSONException e) {
            throw new ApiException(e);
        }
        return bundle;
    }

    /**
     * @description : 适用于解析封装成一个字符串的Gson对象字符串
     */
    public VideoEntity parseVideo(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.optInt("code");
            String msg = obj.optString("msg");
            switch (code) {
                case 0:
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, VideoEntity.class);
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Code 0 sends the whole reply to Gson as LiveListEntity; only JSONException is caught, so
     * Gson's unchecked parse errors reach the caller as thrown rather than as ApiException.
     */
    public LiveListEntity parseLiveList(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        int code;
        String msg;
        try {
            JSONObject obj = new JSONObject(jsonString);
            code = obj.optInt("code");
            msg = obj.optString("msg");
            switch (code) {
                case 0:
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, LiveListEntity.class);
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Same code check and Gson mapping as parseLiveList, targeting FreeProductIdListEntity.
     */
    public FreeProductIdListEntity parseFreeProductIdList(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        int code;
        String msg;
        try {
            JSONObject obj = new JSONObject(jsonString);
            code = obj.optInt("code");
            msg = obj.optString("msg");
            switch (code) {
                case 0:
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, FreeProductIdListEntity.class);
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Same pattern as parseLiveList, targeting LiveScheduleEntity.
     */
    public LiveScheduleEntity parseLiveSchedule(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        int code;
        String msg;
        try {
            JSONObject obj = new JSONObject(jsonString);
            code = obj.optInt("code");
            msg = obj.optString("msg");
            switch (code) {
                case 0:
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, LiveScheduleEntity.class);
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }
    
    /**
     * Same pattern as parseLiveList, targeting LiveNewScheduleEntity.
     */
    public LiveNewScheduleEntity parseLiveNewSchedule(String jsonString) throws ApiException {
    	if (TextUtils.isEmpty(jsonString)) {
    		throw new ApiException(5901);
    	}
    	int code;
    	String msg;
    	try {
    		JSONObject obj = new JSONObject(jsonString);
    		code = obj.optInt("code");
    		msg = obj.optString("msg");
    		switch (code) {
    		case 0:
    			Gson gson = new Gson();
    			return gson.fromJson(jsonString, LiveNewScheduleEntity.class);
    		default:
    			throw new ApiException(msg, code);
    		}
    	} catch (JSONException e) {
    		throw new ApiException(e);
    	}
    }

    /**
     * Maps the reply with Gson without checking code and without a try, so any Gson exception
     * reaches the caller as thrown.
     */
    public AuthProductEntity parseAuthProduct(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonString, AuthProductEntity.class);
    }

    /**
     * Delegates to parseObject, so a nonzero code arrives wrapped as described there;
     * parseFavorite, parseHotWord and parseCategoryItem do the same for their types.
     */
    public OrderEntity parseOrder(String jsonString) throws ApiException {
        return parseObject(jsonString, OrderEntity.class);
    }

    public FavoriteEntity parseFavorite(String jsonString) throws ApiException {
        return parseObject(jsonString, FavoriteEntity.class);
    }

    /**
     * Parses twice: the outer reply must have code 0, then its "info" value, read as a string,
     * goes through parseObject, which repeats the empty and code checks on that inner text. An
     * info object with no code of its own passes, since optInt gives 0; a missing info throws
     * JSONException.
     */
    public ZixunDetailEntity parseZixunDetail(String jsonString) throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        try {
            JSONObject detail = new JSONObject(jsonString);
            int code = detail.optInt("code");
            String msg = detail.optString("msg");
            switch (code) {
                case 0:
                    return parseObject(detail.getString("info"), ZixunDetailEntity.class);
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }

    public HotWordEntity parseHotWord(String jsonString) throws ApiException {
        return parseObject(jsonString, HotWordEntity.class);
    }

    public CategoryItemEntity parseCategoryItem(String jsonString) throws ApiException {
        return parseObject(jsonString, CategoryItemEntity.class);
    }

    /**
     * Reads the "data" array into one Bundle per element with index (0 when absent) and path (""
     * when absent); the reply's code is never examined. An empty array gives an empty list, and a
     * missing data key or non-object element throws, with only the JSONException's message passed
     * on.
     */
    public List<Bundle> parseBundleList(String jsonString) throws ApiException {
        if(TextUtils.isEmpty(jsonString)) throw new ApiException(5901);
        List<Bundle> res = new ArrayList<Bundle>();
        try {
            JSONObject detail = new JSONObject(jsonString);
            JSONArray arr = detail.getJSONArray("data");
            for(int i = 0; i < arr.length(); i++){
                Bundle bundle = new Bundle();
                bundle.putInt("index", arr.getJSONObject(i).optInt("index"));
                bundle.putString("path", arr.getJSONObject(i).optString("path"));
                res.add(bundle);
            }
        } catch (JSONException e){
            throw new ApiException(e.getMessage());
        }
        return res;
    }

    /**
     * Same pattern as parseLiveList, targeting SingleScheduleDetailEntity.
     */
    public SingleScheduleDetailEntity parseSingleScheduleDetail(String jsonString)
            throws ApiException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new ApiException(5901);
        }
        int code;
        String msg;
        try {
            JSONObject obj = new JSONObject(jsonString);
            code = obj.optInt("code");
            msg = obj.optString("msg");
            switch (code) {
                case 0:
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, SingleScheduleDetailEntity.class);
                default:
                    throw new ApiException(msg, code);
            }
        } catch (JSONException e) {
            throw new ApiException(e);
        }
    }
}
