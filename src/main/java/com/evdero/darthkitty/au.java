package com.evdero.darthkitty;

import com.nativex.monetization.listeners.SessionListener;

class au implements SessionListener {
	final DKNativeX a;

	au(DKNativeX a) {
		this.a = a;
	}

	public void createSessionCompleted(boolean success) {
		DKRunnableQueue.queueRunnable(new av(this, success));
	}
}
