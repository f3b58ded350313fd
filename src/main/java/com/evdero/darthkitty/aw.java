package com.evdero.darthkitty;

class aw implements Runnable {
	final DKNativeX.AdEventHandler a;

	aw(DKNativeX.AdEventHandler a) {
		this.a = a;
	}

	public void run() {
		DKNativeX.onAdFinished();
	}
}
