/*
 * Takes the session result from the SDK's main-thread callback and queues it, so
 * DKNativeX.onSessionInitialized hears it on the draining thread.
 */
package com.evdero.darthkitty;

import com.nativex.monetization.listeners.SessionListener;

class SessionHandler implements SessionListener {
	public void createSessionCompleted(boolean success) {
		DKRunnableQueue.queueRunnable(new SessionInitializedRunnable(success));
	}
}
