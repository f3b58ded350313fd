/*
 * Calls DKNativeX.onAdViewError on whichever thread runs this, such as the one draining
 * DKRunnableQueue.
 */
package com.evdero.darthkitty;

class AdErrorRunnable implements Runnable {
	public void run() {
		DKNativeX.onAdViewError();
	}
}
