/*
 * Response type for ads; the body is read as Response reads it.
 */
package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;

public class RichMediaResponse extends Response {
}
