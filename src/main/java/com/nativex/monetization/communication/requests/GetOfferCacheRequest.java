/*
 * Sends a GET request for the offer cache to a URL the caller gives, with headers the caller sets,
 * and parses the reply with a GetOfferCacheResponse. The request runs only while SessionManager
 * reports a session.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.communication.responses.GetOfferCacheResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class GetOfferCacheRequest extends Request {

    /**
     * Never changed in this class, so shouldExecute depends on the session alone.
     */
    private boolean shouldExecute = true;
    private MonetizationJsonRequestManager requestManager;
    /**
     * Holds the headers added through setHeader; a repeated name replaces its earlier value.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    /**
     * Creates a GET request for the offer cache at the given URL.
     */
    public GetOfferCacheRequest(String url) {

        this.setRequestType("GetOfferCacheRequest");
        this.setHttpAction(HTTP_ACTION.GET);
        this.setUrl(url);
    }

    public Response generateResponse() {
        return new GetOfferCacheResponse();
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void generateRequest() {
        if (requestManager == null) {
            // The request manager is created once and reused by later generateRequest calls.
            requestManager = new MonetizationJsonRequestManager();
        }
        // No request body is set for this request
        requestManager.getOfferCacheRequest();

    }

    public boolean shouldExecute() {
        // Returns false whenever no session exists, whatever the field holds, so the session is
        // checked again each time this is called.
        if (SessionManager.hasSession()) {
            return shouldExecute;
        } else {
            return false;
        }
    }
}
