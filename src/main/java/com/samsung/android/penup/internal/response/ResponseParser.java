/*
 * Turns a JSON response body into a ResponseData or ListResponseData. Each parse method reads the
 * top-level code and message first. These go into the returned holder and into the static
 * statusCode and statusMessage. Only then does the method read the optional result object through
 * one of the private converters. List parsers also walk a named array and read the pagination
 * cursor. Because the status is stored before anything else can fail, a caller that catches
 * JSONException can still see the server's code, and ResponseTask relies on this.
 */
package com.samsung.android.penup.internal.response;

import com.samsung.android.penup.model.Artwork;
import com.samsung.android.penup.model.Category;
import com.samsung.android.penup.model.Option;
import com.samsung.android.penup.model.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It parses responses received from the server.
 */
public class ResponseParser {

	/* The status code in PenUp Server, negative value for unknown status */
	static int statusCode;

	/* The status message in PenUp Server */
	static String statusMessage;

	static ResponseData parseArtist(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ResponseData responseData = new ResponseData();

		// Status is read first so that statusCode holds the server's code even if reading the
		// result below throws; a body without a code key throws here and leaves the statics as the
		// caller set them.
		parseStatus(jsonObject, responseData);

		// A body with no result key yields a holder whose data stays null but whose error still
		// carries the status.
		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			responseData.setData(ResponseParser.toArtist(result));
		}

		return responseData;
	}

	/**
	 * Like parseArtist, with the result converted by toArtwork.
	 */
	static ResponseData parseArtwork(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ResponseData responseData = new ResponseData();

		parseStatus(jsonObject, responseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			responseData.setData(ResponseParser.toArtwork(result));
		}

		return responseData;
	}

	static ResponseData parseCollection(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ResponseData responseData = new ResponseData();

		parseStatus(jsonObject, responseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			responseData.setData(ResponseParser.toCollection(result));
		}

		return responseData;
	}

	static ResponseData parseNewCollection(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ResponseData responseData = new ResponseData();

		parseStatus(jsonObject, responseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			responseData.setData(ResponseParser.toNewCollection(result));
		}

		return responseData;
	}

	static ResponseData parseTag(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ResponseData responseData = new ResponseData();

		parseStatus(jsonObject, responseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			responseData.setData(ResponseParser.toTag(result));
		}

		return responseData;
	}

	static ListResponseData parseArtistList(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ListResponseData listResponseData = new ListResponseData();

		parseListStatus(jsonObject, listResponseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			// The result must contain this array and a pagination object; if either is missing,
			// JSONException is thrown, possibly after items were added, and the partly filled
			// holder is never returned.
			JSONArray resArray = result.getJSONArray("artistList");

			int size = resArray.length();
			for (int i = 0; i < size; i++) {
				listResponseData.addItem(ResponseParser.toArtist(resArray.getJSONObject(i)));
			}

			parsePagination(result, listResponseData);
		}
		return listResponseData;
	}

	static ListResponseData parseArtworkList(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ListResponseData listResponseData = new ListResponseData();

		parseListStatus(jsonObject, listResponseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			JSONArray resArray = result.getJSONArray("artworkList");

			int size = resArray.length();
			for (int i = 0; i < size; i++) {
				listResponseData.addItem(ResponseParser.toArtwork(resArray.getJSONObject(i)));
			}

			parsePagination(result, listResponseData);
		}
		return listResponseData;
	}

	static ListResponseData parseCollectionList(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ListResponseData listResponseData = new ListResponseData();

		parseListStatus(jsonObject, listResponseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			JSONArray resArray = result.getJSONArray("collectionList");

			int size = resArray.length();
			for (int i = 0; i < size; i++) {
				listResponseData.addItem(ResponseParser.toCollection(resArray.getJSONObject(i)));
			}

			parsePagination(result, listResponseData);
		}
		return listResponseData;
	}

	static ListResponseData parseTagList(String body) throws JSONException {
		JSONObject jsonObject = new JSONObject(body);
		ListResponseData listResponseData = new ListResponseData();

		parseListStatus(jsonObject, listResponseData);

		if (jsonObject.has("result")) {
			JSONObject result = jsonObject.getJSONObject("result");
			JSONArray resArray = result.getJSONArray("tagList");

			int size = resArray.length();
			for (int i = 0; i < size; i++) {
				listResponseData.addItem(ResponseParser.toTag(resArray.getJSONObject(i)));
			}

			parsePagination(result, listResponseData);
		}
		return listResponseData;
	}

	/**
	 * Copies an artist object into a RequestParams field by field: userId, userName, description
	 * and userImageUrl go to clientId, clientSecret, accessToken and redirectUri. The post,
	 * repost, reposted, favorited, follower and following counts go to mode, flags, type, level,
	 * index and count. Every key is required; a missing or wrongly typed one throws JSONException.
	 */
	private static RequestParams toArtist(JSONObject res) throws JSONException {
		RequestParams artist = new RequestParams();

		String userId = res.getString("userId");
		artist.setClientId(userId);

		String userName = res.getString("userName");
		artist.setClientSecret(userName);

		String description = res.getString("description");
		artist.setAccessToken(description);

		String userImageUrl = res.getString("userImageUrl");
		artist.setRedirectUri(userImageUrl);

		int postCount = res.getInt("postCount");
		artist.setMode(postCount);

		int repostCount = res.getInt("repostCount");
		artist.setFlags(repostCount);

		int repostedCount = res.getInt("repostedCount");
		artist.setType(repostedCount);

		int favoritedCount = res.getInt("favoritedCount");
		artist.setLevel(favoritedCount);

		int followerCount = res.getInt("followerCount");
		artist.setIndex(followerCount);

		int followingCount = res.getInt("followingCount");
		artist.setCount(followingCount);

		return artist;
	}

	/**
	 * Builds an Artwork from one artwork object; every key read here must be present, or
	 * JSONException is thrown and no Artwork is returned.
	 */
	private static Artwork toArtwork(JSONObject res) throws JSONException {
		Artwork artwork = new Artwork();

		String artworkId = res.getString("artworkId");
		artwork.setArtworkId(artworkId);

		String title = res.getString("title");
		artwork.replaceTitle(title);

		String description = res.getString("description");
		artwork.replaceDescription(description);

		// The poster's userId and userName are stored through setTag and setCategory, and the
		// original post's user and artwork ids through setLocation and setMedium.
		String userId = res.getString("userId");
		artwork.setTag(userId);

		String userName = res.getString("userName");
		artwork.setCategory(userName);

		String origUserId = res.getString("origUserId");
		artwork.setLocation(origUserId);

		String origArtworkId = res.getString("origArtworkId");
		artwork.setMedium(origArtworkId);

		int favoriteCount = res.getInt("favoriteCount");
		artwork.setStatus(favoriteCount);

		String collectionId = res.getString("collectionId");
		artwork.setSourceUrl(collectionId);

		double imageRatio = res.getDouble("imageRatio");
		artwork.setPrice(imageRatio);

		// Three values come from one fileUrl: for fileUrl "img/42" and fileType "png", the size
		// field gets "img/42.png", the license field gets "img/42_medium" and the thumbnail URL
		// gets "img/42_large".
		String fileUrl = res.getString("fileUrl");
		String fileType = res.getString("fileType");
		artwork.setSize(fileUrl + "." + fileType);
		artwork.setLicense(fileUrl + "_medium");
		artwork.setThumbnailUrl(fileUrl + "_large");

		return artwork;
	}

	/**
	 * Maps a full collection object: collectionId to name, collectionName to url, artworkCount to
	 * sortOrder and followerCount to count.
	 */
	private static Category toCollection(JSONObject res) throws JSONException {
		Category collection = new Category();

		String id = res.getString("collectionId");
		collection.setName(id);

		String name = res.getString("collectionName");
		collection.setUrl(name);

		int artworkCount = res.getInt("artworkCount");
		collection.setSortOrder(artworkCount);

		int followerCount = res.getInt("followerCount");
		collection.setCount(followerCount);

		return collection;
	}

	/**
	 * Same as toCollection but reads only the id and name, so a result without the two count keys
	 * still parses.
	 */
	private static Category toNewCollection(JSONObject res) throws JSONException {
		Category collection = new Category();

		String id = res.getString("collectionId");
		collection.setName(id);

		String name = res.getString("collectionName");
		collection.setUrl(name);

		return collection;
	}

	/**
	 * Maps a tag object: tagId to key, tagName to label and artworkCount to position.
	 */
	private static Option toTag(JSONObject res) throws JSONException {
		Option tag = new Option();

		String tagId = res.getString("tagId");
		tag.setKey(tagId);

		String tagName = res.getString("tagName");
		tag.setLabel(tagName);

		int artworkCount = res.getInt("artworkCount");
		tag.setPosition(artworkCount);

		return tag;
	}

	/**
	 * Reads result.pagination.after into the holder; the pagination object and its after key are
	 * both required.
	 */
	private static void parsePagination(JSONObject result, ListResponseData listResponseData) throws JSONException {
		JSONObject pagination = result.getJSONObject("pagination");
		String after = new String(pagination.getString("after"));
		// The text "null" is treated as no next page, so the holder's cursor stays null and the
		// callback receives null.
		if (!after.equals("null")) {
			listResponseData.setAfter(after);
		}
	}

	/**
	 * Stores code and message in the shared statics first, then builds the holder's ApiError from
	 * them; the error is set even for a success code.
	 */
	private static void parseStatus(JSONObject jsonObject, ResponseData responseData) throws JSONException {
		statusCode = jsonObject.getInt("code");
		statusMessage = jsonObject.getString("message");
		responseData.setError(statusCode, statusMessage);
	}

	/**
	 * Same as parseStatus, for list holders.
	 */
	private static void parseListStatus(JSONObject jsonObject, ListResponseData responseData) throws JSONException {
		statusCode = jsonObject.getInt("code");
		statusMessage = jsonObject.getString("message");
		responseData.setError(statusCode, statusMessage);
	}
}
