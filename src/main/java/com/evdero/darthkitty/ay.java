package com.evdero.darthkitty;

class ay implements Runnable {
	final DKNativeX.AdEventHandler a;

	ay(DKNativeX.AdEventHandler a) {
		this.a = a;
	}

	public void run() {
		DKNativeX.onAdViewNoContent();
	}
}
