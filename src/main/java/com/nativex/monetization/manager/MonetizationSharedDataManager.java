/*
 * Stores whatever Context createSession was given, unchanged; the tests pass an Activity.
 */
package com.nativex.monetization.manager;

import android.content.Context;

/**
 * Keeps the application context given to createSession.
 */
public class MonetizationSharedDataManager {

	private static Context context = null;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		MonetizationSharedDataManager.context = context;
	}
}
