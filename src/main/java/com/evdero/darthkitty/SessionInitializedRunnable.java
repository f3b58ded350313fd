/*
 * Carries one session result, fixed at construction, to DKNativeX.onSessionInitialized when the
 * queue runs it.
 */
package com.evdero.darthkitty;

class SessionInitializedRunnable implements Runnable {
	final boolean success;

	SessionInitializedRunnable(boolean success) {
		this.success = success;
	}

	public void run() {
		DKNativeX.onSessionInitialized(success);
	}
}
