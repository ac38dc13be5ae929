/*
 * Runs on a background thread that reads stats stored in preferences and builds pendingStats from
 * them together with the app key and the PREF_ENGLISH value. It then queues a POST that
 * StatsRequest fills from that field. context and pendingStats are static and shared with the
 * request and listener classes, so each new uploader overwrites them.
 */
package com.galvovex.foundersdk.ControllerCenter.stats;

import android.content.Context;

import common.Constants;
import common.ImportablePhoto;
import common.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueues;
import report.StatsBuilder;

public class StatsUploader extends Thread {

	static Context context;
	static JSONObject pendingStats;

	public StatsUploader(Context context) {
		super();
		StatsUploader.context = context;
	}

	private void uploadStats() {

		String appKey = ImportablePhoto.getString(context,
				Constants.PREF_APP_KEY);
		String english = ImportablePhoto.getString(context,
				Constants.PREF_ENGLISH);

		String statsStr = ImportablePhoto.getString(
				context, Constants.PREF_STATS);

		// A null or empty string, an empty array, or invalid JSON each end the run without sending
		// a request.
		if (statsStr == null || statsStr.isEmpty()) {
			return;
		}

		try {
			JSONArray jsonarray = new JSONArray(statsStr);
			if (jsonarray.length() == 0) {
				Logger.log(StatsUploader.class, "本地存储的统计为空");
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log(StatsUploader.class, "本地存储的统计字符串不合法");

			return;
		}


		// Takes the raw string rather than the parsed array, and a null result means nothing is
		// queued.
		pendingStats = StatsBuilder.build(english,appKey, statsStr);

		if (pendingStats != null) {

			// 1 is the POST request method
			StatsRequest statsRequest = new StatsRequest(this,
					1, Constants.STATS_URL,
					new StatsUploadListener(this),
					new StatsErrorListener(this));


			RequestQueues.getInstance(context).addRequest(statsRequest,
					"string_req");
		}
	}

	@Override
	public void run() {
		super.run();
		// Runs on the new thread once start is called, and returns after queueing, before the
		// response arrives.
		uploadStats();
	}

	@Override
	public synchronized void start() {
		super.start();
	}

}
