package com.evdero.darthkitty;

class az implements Runnable {
	final DKNativeX.AdEventHandler a;

	az(DKNativeX.AdEventHandler a) {
		this.a = a;
	}

	public void run() {
		DKNativeX.onAdViewNoContent();
	}
}
