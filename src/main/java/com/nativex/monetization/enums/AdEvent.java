/*
 * Events an OnAdEvent listener receives from fetchAd and showAd in MonetizationManager.
 */
package com.nativex.monetization.enums;

public enum AdEvent {
	FETCHED, ALREADY_FETCHED, NO_AD, EXPIRED, ERROR, DISMISSED, USER_NAVIGATES_OUT_OF_APP
}
