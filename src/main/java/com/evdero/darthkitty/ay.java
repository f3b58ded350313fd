package com.evdero.darthkitty;

class ay implements Runnable {
	public void run() {
		DKNativeX.onAdViewNoContent();
	}
}
