/*
 * Decodes the HTTP body into a Bitmap when the response type is OTHER, which the constructor sets,
 * and otherwise passes the stream to the base Response handling.
 */
package com.nativex.common;

import android.graphics.Bitmap;

import java.io.InputStream;

public class GetImageResponse extends Response {

    private volatile Bitmap bitmapResponse = null;

    public GetImageResponse() {
        super();
        this.setResponseType(TYPE.OTHER);
    }

    @Override
    public void setResponse(InputStream in) {
        if (getResponseType() == TYPE.OTHER) {
            // On success the raw response records only the size, so a 320 by 50 image becomes
            // Image(320x50). A null decode records a failure text and leaves getBitmapResponse
            // returning null.
            bitmapResponse = Utilities.decodeStream(in);
            if (bitmapResponse != null) {
                super.setRawResponse("Image(" + bitmapResponse.getWidth() + "x" + bitmapResponse.getHeight() + ")");
            } else {
                super.setRawResponse("Downloading image failed");
            }
        } else {
            super.setResponse(in);
        }
    }

    public Bitmap getBitmapResponse() {
        return bitmapResponse;
    }
}
