/*
 * GET request for smart-offer rules, with headers the caller sets and a GetSmartOfferRulesResponse
 * for the reply. Its URL is built in shouldExecute rather than the constructor: the current
 * session id and a platform id are added to the configured service path, and the SSL HTTP client
 * is attached there too. The request runs only when a session exists, the URL is non-empty and a
 * client is found.
 */
package com.nativex.monetization.smartoffers;

import android.text.TextUtils;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.common.Utilities;
import com.nativex.monetization.communication.SSLHttpClientFactory;
import com.nativex.monetization.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class GetSmartOfferRulesRequest extends Request {
    /**
     * Holds the headers from setHeader; a repeated name overwrites its earlier value.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    public GetSmartOfferRulesRequest() {
        this.setRequestType("GetSmartOfferRules");
        this.setHttpAction(HTTP_ACTION.GET);
        this.setLoggingEnabled(true);
    }

    @Override
    public Response generateResponse() {
        return new GetSmartOfferRulesResponse();
    }

    /**
     * No body is built; the session and platform parameters go into the URL in shouldExecute.
     */
    @Override
    public void generateRequest() {

    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean shouldExecute() {
        if (SessionManager.hasSession()) {
            Map<String, String> params = new HashMap<String, String>();
            // The session id is read when this check runs, so the URL uses the session current at
            // that moment.
            params.put("SessionId", SessionManager.getSessionId());
            params.put("PlatformId", "2");

            String smartOffersPath = ServerConfig.applyConfiguration("PublicServices/ServiceApiRestV1.svc/GetSmartOfferRules", true);
            String url = Utilities.appendParamsToUrl(smartOffersPath, params);
            // An empty URL leaves the request's URL unset and refuses the request.
            if (TextUtils.isEmpty(url) == false) {
                this.setUrl(url);
                HttpClient httpClient = SSLHttpClientFactory.getSSLHttpClient(getUrl());
                if (httpClient != null) {
                    this.setHttpClient(httpClient);
                    return true;
                }
            }
        }
        return false;
    }
}
