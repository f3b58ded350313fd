/*
 * Callback for createSession's outcome, delivered once per createSession call.
 */
package com.nativex.monetization.listeners;

public interface SessionListener {
	/**
	 * Called on the main thread with whether the session was created.
	 */
	void createSessionCompleted(boolean success);
}
