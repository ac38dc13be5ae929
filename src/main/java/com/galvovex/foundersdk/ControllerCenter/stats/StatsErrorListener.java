/*
 * Handles a failed stats upload by logging a fixed message under StatsUploader and the error's
 * message. It leaves the stored stats untouched, so they remain for a later upload.
 */
package com.galvovex.foundersdk.ControllerCenter.stats;

import common.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.jack_volley.w_2;

class StatsErrorListener implements Response.ErrorListener {
	final StatsUploader uploader;

	StatsErrorListener(StatsUploader uploader) {

		this.uploader = uploader;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Logger.log(StatsUploader.class, "上报网络通讯失败");
		w_2.b("i", "Error: " + error.getMessage());
	}


}
