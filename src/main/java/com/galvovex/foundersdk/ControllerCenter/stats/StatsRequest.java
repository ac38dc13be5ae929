/*
 * Builds a POST request whose form fields are drawn from StatsUploader's static pendingStats, so
 * that field must be set before Volley calls getParams.
 */
package com.galvovex.foundersdk.ControllerCenter.stats;

import common.Constants;
import common.Logger;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import encode.ParamEncoder;
import request.ParamsRequest;
import tag.StatsTag;

class StatsRequest extends ParamsRequest {
	final StatsUploader uploader;

	StatsRequest(StatsUploader uploader, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.uploader = uploader;
	}

	/**
	 * Builds the POST parameters from the pending stats.
	 */
	@Override
	protected Map getParams() {
		Map<String, String> param = new HashMap<String, String>();

		// Copies each top-level key of pendingStats into its own form field, as its string value.
		Iterator iterator = StatsUploader.pendingStats.keys();
		while (iterator.hasNext()) {
			String key = iterator.next().toString();
			String values = StatsUploader.pendingStats.optString(key);
			param.put(key, values);
		}
		// Removing the excluded key only after the copy means it is still sent as a separate field
		// but is kept out of the encoded blob. Because this changes shared state, a repeat call
		// would no longer send that key.
		StatsUploader.pendingStats.remove(Constants.STATS_EXCLUDED_KEY);
		String statsSer = ParamEncoder.encode(StatsUploader.pendingStats);
		param.put(Constants.STATS_PARAM_KEY, statsSer);

		// Logs every outgoing field, including the encoded blob.
		Set<String> keys = param.keySet();
		for (String key : keys) {
			String value = (String) param.get(key);
			Logger.log(StatsTag.class, "上报统计数据发送数据-->"
					+ key + ":" + value);
		}

		return param;
	}
}
