package com.evdero.darthkitty;

class av implements Runnable {
	final boolean success;

	av(boolean success) {
		this.success = success;
	}

	public void run() {
		DKNativeX.onSessionInitialized(success);
	}
}
