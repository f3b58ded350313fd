package com.evdero.darthkitty;

class AdExpiredRunnable implements Runnable {
	public void run() {
		DKNativeX.onAdViewNoContent();
	}
}
