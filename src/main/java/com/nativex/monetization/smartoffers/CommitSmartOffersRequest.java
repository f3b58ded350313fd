/*
 * POST request that commits smart-offer results to the configured service endpoint. Callers set
 * the results first, generateRequest turns them into the body through
 * MonetizationJsonRequestManager, and shouldExecute attaches an SSL HTTP client. Sending is
 * allowed only with a session and at least one result.
 */
package com.nativex.monetization.smartoffers;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.SSLHttpClientFactory;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

import java.util.List;

import org.apache.http.client.HttpClient;

public class CommitSmartOffersRequest extends Request {
    private MonetizationJsonRequestManager requestManager;
    private List<SmartOfferResult> results;

    public CommitSmartOffersRequest() {
        this.setRequestType("CommitSmartOffers");
        // The service path is resolved against the server configuration when the request object is
        // built.
        this.setUrl(ServerConfig.applyConfiguration("PublicServices/ServiceApiRestV1.svc/CommitSmartOffers", true));
        this.setHttpAction(HTTP_ACTION.POST);
        this.setLoggingEnabled(true);
    }

    @Override
    public Response generateResponse() {
        return new CommitSmartOffersResponse();
    }

    @Override
    public void generateRequest() {
        // Created once and reused across generateRequest calls.
        if (requestManager == null) {
            requestManager = new MonetizationJsonRequestManager();
        }

        // Uses whatever results are set at this moment, so setResults must come before this call.
        this.setRequest(requestManager.getCommitSmartOffersRequest(results));
    }

    @Override
    public boolean shouldExecute() {
        boolean shouldExecute = false;
        // The client is fetched and attached before the other checks, so a request refused for
        // lack of a session still holds it.
        HttpClient httpClient = SSLHttpClientFactory.getSSLHttpClient(getUrl());
        if (httpClient != null) {
            this.setHttpClient(httpClient);
            // Null or empty results block the send; an empty list has size 0 and gives false.
            if (SessionManager.hasSession() &&
                    results != null &&
                    results.size() > 0) {
                shouldExecute = true;
            }
        }
        return shouldExecute;
    }

    public void setResults(List<SmartOfferResult> results) {
        this.results = results;
    }
}
