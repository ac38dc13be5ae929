/*
 * Handles the stats server's reply by logging it and reading its status under STATS_RESULT_KEY. On
 * status 0 it resets the stored stats preference to an empty JSON array, which makes the next
 * StatsUploader run stop before sending anything.
 */
package com.galvovex.foundersdk.ControllerCenter.stats;

import common.Constants;
import common.ImportablePhoto;
import common.Logger;

import com.android.volley.Response;

import org.json.JSONObject;

import report.ResultParser;

class StatsUploadListener implements Response.Listener{
	
	final StatsUploader uploader;

	StatsUploadListener(StatsUploader uploader) {

		this.uploader = uploader;
	}

	@Override
	public void onResponse(Object response) {
		// Assumes Volley delivers a String, and any other type throws ClassCastException.
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		Logger.log(getClass(), "统计通讯成功:" + response.toString());
		JSONObject jsonObject = null;
		// A parse failure is swallowed and only skips the debug log, because the status is parsed
		// from the raw response.
		try {
			jsonObject = new JSONObject(response);
		} catch (Exception err) {

		}

		if (jsonObject != null) {
			Logger.log(getClass(), "统计通讯成功:" + jsonObject.toString());
		}
		ResultParser result = ResultParser.parse(
				Constants.STATS_RESULT_KEY, response);
		String statusinfo;
		if (result.getStatus() == 0) {
			statusinfo = "上报统计数据成功";
			// Clear the locally stored stats once they are uploaded
			ImportablePhoto.putString(StatsUploader.context,
					Constants.PREF_STATS, "[]");
		} else {
			statusinfo = "上报统计数据失败";
		}
		Logger.log(StatsUploader.class, statusinfo);

	}
}
