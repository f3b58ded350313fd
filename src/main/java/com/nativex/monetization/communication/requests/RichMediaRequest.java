/*
 * Sends a GET request for rich media content to a URL the caller gives and parses the reply into a
 * RichMediaResponse. The request runs only while a session exists.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.communication.responses.RichMediaResponse;
import com.nativex.monetization.manager.SessionManager;

public class RichMediaRequest extends Request {

    private boolean shouldExecute = true;

    /**
     * Class used to create the RichMedia Request
     */
    public RichMediaRequest(String url) {

        this.setRequestType("RichMediaRequest");
        this.setHttpAction(HTTP_ACTION.GET);
        this.setUrl(url);
    }

    public Response generateResponse() {
        return new RichMediaResponse();
    }

    /**
     * Builds nothing, so the request carries only its URL.
     */
    @Override
    public void generateRequest() {

    }

    /**
     * Returns false with no session; otherwise it returns the field, which stays true in this
     * class.
     */
    public boolean shouldExecute() {
        if (SessionManager.hasSession()) {
            return shouldExecute;
        } else {
            return false;
        }
    }
}
