/*
 * Under Robolectric, these replace DKNativeX's native methods, so no native code runs; calls are
 * only logged.
 */
package stubs;

import com.evdero.darthkitty.DKNativeX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: a Robolectric shadow of DKNativeX's native methods that
 * prints and keeps each call.
 */
@Implements(DKNativeX.class)
public class NativeLibraryShadow {
	public static final List<String> calls = new CopyOnWriteArrayList<>();

	private static void call(String call) {
		System.out.println("native " + call);
		calls.add(call);
	}

	@Implementation
	protected static void onSessionInitialized(boolean success) {
		call("onSessionInitialized(" + success + ")");
	}

	@Implementation
	protected static void onAdFinished() {
		call("onAdFinished()");
	}

	@Implementation
	protected static void onAdViewNoContent() {
		call("onAdViewNoContent()");
	}

	@Implementation
	protected static void onAdViewError() {
		call("onAdViewError()");
	}

	@Implementation
	protected static void onNativeXSDKWillRedirectUser() {
		call("onNativeXSDKWillRedirectUser()");
	}
}
