package com.evdero.darthkitty;

class ax implements Runnable {
	final DKNativeX.AdEventHandler a;

	ax(DKNativeX.AdEventHandler a) {
		this.a = a;
	}

	public void run() {
		DKNativeX.onAdViewError();
	}
}
