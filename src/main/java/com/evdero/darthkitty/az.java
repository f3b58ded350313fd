package com.evdero.darthkitty;

class az implements Runnable {
	public void run() {
		DKNativeX.onAdViewNoContent();
	}
}
