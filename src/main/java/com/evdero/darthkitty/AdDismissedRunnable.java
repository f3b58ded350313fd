/*
 * Calls DKNativeX.onAdFinished on whichever thread runs this, such as the one draining
 * DKRunnableQueue.
 */
package com.evdero.darthkitty;

class AdDismissedRunnable implements Runnable {
	public void run() {
		DKNativeX.onAdFinished();
	}
}
