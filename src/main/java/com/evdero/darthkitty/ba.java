package com.evdero.darthkitty;

class ba implements Runnable {
	public void run() {
		DKNativeX.onNativeXSDKWillRedirectUser();
	}
}
