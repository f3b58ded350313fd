/*
 * Prepares the session-starting GET in its constructor, with the app id as the AppId query
 * parameter and logging on. The URL is fixed then, so the server setting is read when the object
 * is made, not when it is sent; unset, it leaves the URL empty and send returns null.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.common.Utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * GET request that starts a session; its answer carries the session id and the StatsD host.
 */
public class CreateSessionRequest extends Request {

    public CreateSessionRequest(String appId) {
        this.setRequestType("CreateSession");
        this.setHttpAction(HTTP_ACTION.GET);
        this.setLoggingEnabled(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("AppId", appId);
        this.setUrl(Utilities.appendParamsToUrl(
                ServerConfig.applyConfiguration("PublicServices/ServiceApiRestV1.svc/CreateSession", true), params));
    }

    /**
     * A plain Response keeps the JSON body as text for createSession to parse.
     */
    public Response generateResponse() {
        return new Response();
    }

    /**
     * Nothing to build: a GET carries everything in the URL.
     */
    @Override
    public void generateRequest() {

    }

    public boolean shouldExecute() {
        // Empty while the server setting is unset.
        return !Utilities.stringIsEmpty(getUrl());
    }
}
