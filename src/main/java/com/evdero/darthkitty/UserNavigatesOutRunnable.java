/*
 * Calls DKNativeX.onNativeXSDKWillRedirectUser on whichever thread runs this, such as the one
 * draining DKRunnableQueue.
 */
package com.evdero.darthkitty;

class UserNavigatesOutRunnable implements Runnable {
	public void run() {
		DKNativeX.onNativeXSDKWillRedirectUser();
	}
}
