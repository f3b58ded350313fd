package com.evdero.darthkitty;

class ba implements Runnable {
	final DKNativeX.AdEventHandler a;

	ba(DKNativeX.AdEventHandler a) {
		this.a = a;
	}

	public void run() {
		DKNativeX.onNativeXSDKWillRedirectUser();
	}
}
