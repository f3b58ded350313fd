/*
 * Builds JSON request bodies carrying the current session id, one for the offer cache and one
 * committing smart offer results; a JSONException gives null instead of a body.
 */
package com.nativex.monetization.manager;

import com.nativex.monetization.smartoffers.SmartOfferResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the requests; null when one can't be built.
 */
public class MonetizationJsonRequestManager {

	public String getOfferCacheRequest() {
		try {
			// With no session, put with a null value leaves the key out, giving "{}".
			return new JSONObject().put("SessionId", SessionManager.getSessionId()).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public String getCommitSmartOffersRequest(List<SmartOfferResult> results) {
		try {
			JSONArray array = new JSONArray();
			for (SmartOfferResult result : results) {
				// Each result becomes one object, for example RuleId "a" with Result true, in the
				// list's order.
				array.put(new JSONObject().put("RuleId", result.getRuleId()).put("Result", result.getResult()));
			}
			return new JSONObject().put("SessionId", SessionManager.getSessionId()).put("Results", array).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
