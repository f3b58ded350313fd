package com.evdero.darthkitty;

import com.nativex.monetization.listeners.SessionListener;

class au implements SessionListener {
	public void createSessionCompleted(boolean success) {
		DKRunnableQueue.queueRunnable(new av(success));
	}
}
