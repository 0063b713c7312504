/*
 * Puts sgid, a contact name, a contact phone and a fee into the request parameters along with the
 * access token. success adds nothing to the base handler, so no reply is parsed or routed to
 * onSuccess or onFailure.
 */
package com.ixvora.android.handler;

import com.ixvora.android.application.WBApplication;

public abstract class WBWarNoticeHandler extends WBBaseHandler {

	public WBWarNoticeHandler(String sgid, String linkMan, String linkPhone, String fee) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("sgid", sgid);
		getParams().put("linkMan", linkMan);
		getParams().put("linkPhone", linkPhone);
		getParams().put("fee", fee);
	}

	// No endpoint is configured for this request
	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
	}

}
