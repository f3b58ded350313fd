package com.evdero.darthkitty;

class ax implements Runnable {
	public void run() {
		DKNativeX.onAdViewError();
	}
}
