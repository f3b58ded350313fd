/*
 * Response type for the smart offer commit; the body is kept as text.
 */
package com.nativex.monetization.smartoffers;

import com.nativex.common.Response;

public class CommitSmartOffersResponse extends Response {
}
