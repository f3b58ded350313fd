/*
 * Response type for the smart offer rules; the body is kept as text.
 */
package com.nativex.monetization.smartoffers;

import com.nativex.common.Response;

public class GetSmartOfferRulesResponse extends Response {
}
