/*
 * Static holder of the session id, written by createSession and endSession and read by request
 * threads.
 */
package com.nativex.monetization.manager;

/**
 * Holds the id of the current session; null while there is none.
 */
public class SessionManager {

	/**
	 * Volatile, so a reading thread sees the id the session thread wrote.
	 */
	private static volatile String sessionId;

	public static boolean hasSession() {
		return sessionId != null;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void setSessionId(String id) {
		sessionId = id;
	}
}
