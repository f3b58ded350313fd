/*
 * Calls DKNativeX.onAdViewNoContent on whichever thread runs this, such as the one draining
 * DKRunnableQueue.
 */
package com.evdero.darthkitty;

class NoAdRunnable implements Runnable {
	public void run() {
		DKNativeX.onAdViewNoContent();
	}
}
