/*
 * Holds a server answer as text, with a type flag that defaults to TEXT and is only stored here.
 */
package com.nativex.common;

import java.io.InputStream;
import java.util.Scanner;

/**
 * A server answer. By default the body is kept as UTF-8 text in the raw response.
 */
public class Response {

    public enum TYPE {
        TEXT, OTHER
    }

    private TYPE responseType = TYPE.TEXT;
    private String rawResponse;

    public void setResponse(InputStream in) {
        // The \A delimiter matches only at the start of input, so the one token is the whole
        // stream; an empty stream has no token and becomes "". The caller closes the stream.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        setRawResponse(scanner.hasNext() ? scanner.next() : "");
    }

    public void setResponseType(TYPE responseType) {
        this.responseType = responseType;
    }

    public TYPE getResponseType() {
        return responseType;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getRawResponse() {
        return rawResponse;
    }
}
