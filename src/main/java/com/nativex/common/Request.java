/*
 * Base of the HTTP calls: a subclass sets type, method, URL, body and logging through the setters.
 * send asks shouldExecute, then generateRequest, builds a GET or a JSON POST with getHeaders, and
 * fills the Response that generateResponse supplies from the body. Without an injected client it
 * uses the shared one from SSLHttpClientFactory.
 */
package com.nativex.common;

import com.nativex.monetization.communication.SSLHttpClientFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

public abstract class Request {

    public enum HTTP_ACTION {
        GET, POST
    }

    private String requestType;
    private HTTP_ACTION httpAction = HTTP_ACTION.GET;
    private String url;
    private String request;
    private boolean loggingEnabled;
    private HttpClient httpClient;

    public abstract Response generateResponse();

    public abstract void generateRequest();

    public abstract boolean shouldExecute();

    /**
     * Sends the request and returns the parsed response, or null when shouldExecute refuses it.
     * An error status fails like a lost connection.
     */
    public Response send() throws IOException {
        // A refusal sends nothing; the tests show the offer cache request refusing without a
        // session and the commit request refusing an empty list.
        if (!shouldExecute()) {
            return null;
        }
        // Runs before the method is built, so a subclass can still set the URL or body here.
        generateRequest();
        HttpRequestBase method;
        if (httpAction == HTTP_ACTION.POST) {
            HttpPost post = new HttpPost(url);
            // A null body goes out as an empty JSON-typed entity rather than failing.
            StringEntity entity = new StringEntity(request == null ? "" : request, "UTF-8");
            entity.setContentType("application/json");
            post.setEntity(entity);
            method = post;
        } else {
            method = new HttpGet(url);
        }
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            method.setHeader(header.getKey(), header.getValue());
        }
        // An injected client wins; otherwise a null or malformed URL gets no client, reported as
        // an IOException before any traffic.
        HttpClient client = (httpClient != null) ? httpClient : SSLHttpClientFactory.getSSLHttpClient(url);
        if (client == null) {
            throw new IOException("No HTTP client for " + url);
        }
        if (loggingEnabled) {
            Log.i(requestType + " " + url);
        }
        // Connection failures surface here as IOException, which createSession and fetchAd catch
        // and report as failure.
        HttpResponse httpResponse = client.execute(method);
        InputStream in = httpResponse.getEntity().getContent();
        try {
            // The stream is already open, so the finally block closes it on an error status too;
            // 404 throws, while 399 or lower is parsed normally.
            int status = httpResponse.getStatusLine().getStatusCode();
            if (status >= 400) {
                throw new IOException(requestType + " failed with HTTP " + status);
            }
            // The subclass picks the Response type, for example a RichMediaResponse for an ad, and
            // that type decides how the stream is read.
            Response response = generateResponse();
            response.setResponse(in);
            if (loggingEnabled) {
                Log.i(requestType + " response: " + response.getRawResponse());
            }
            return response;
        } finally {
            in.close();
        }
    }

    /**
     * No extra headers by default; subclasses override this to add theirs.
     */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setHttpAction(HTTP_ACTION httpAction) {
        this.httpAction = httpAction;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
