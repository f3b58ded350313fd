package com.evdero.darthkitty;

class aw implements Runnable {
	public void run() {
		DKNativeX.onAdFinished();
	}
}
