package com.evdero.darthkitty;

class av implements Runnable {
	final au a;
	final boolean b;

	av(au a, boolean b) {
		this.a = a;
		this.b = b;
	}

	public void run() {
		DKNativeX.onSessionInitialized(b);
	}
}
