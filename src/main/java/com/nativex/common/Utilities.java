/*
 * Static helpers for strings, query strings and bitmaps, used by the requests and the session
 * code.
 */
package com.nativex.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Utilities {

    public static boolean stringIsEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Appends the params as a query string to a url that has none; params without a value are left
     * out, and an empty url gives an empty result.
     */
    public static String appendParamsToUrl(String url, Map<String, String> params) {
        // Also catches the null that ServerConfig returns while the server setting is unset, so
        // the request later sees an empty URL.
        if (stringIsEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                // The first kept param gets '?' and later ones '&': with SessionId null and
                // Placement "Player_Generated_Event" the result is url +
                // "?Placement=Player_Generated_Event". Order follows the map's iteration. Values
                // are form-encoded, so "s 1" becomes "s+1"; keys go in unencoded.
                builder.append(separator).append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
                separator = '&';
            }
        }
        return builder.toString();
    }

    /**
     * Null when the stream holds no image.
     */
    public static Bitmap decodeStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
