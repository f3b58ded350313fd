/*
 * Plays the game's side end to end on Robolectric. The activity's lifecycle calls start the
 * session, runUntil plays the frames by idling the main looper and draining DKRunnableQueue, and
 * NativeLibraryShadow records which DKNativeX callbacks reach the native library. The ad server
 * runs locally through AdServerStub.
 */
package com.evdero.darthkitty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdServerStub;
import stubs.NativeLibraryShadow;

/**
 * The game's part: its activity calls the lifecycle methods, its GL thread runs the queue each
 * frame and its native code asks for an ad. Run: mvn -B test -Dtest=DKNativeXExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evdero.darthkitty", shadows = NativeLibraryShadow.class)
public class DKNativeXExample {

	/**
	 * Runs frames, the main looper and then the GL thread's queue, until done holds or ten seconds pass.
	 */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms; on timeout it returns quietly, and the caller's next step
		// fails instead.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			// Idling first delivers main-thread posts and runOnUiThread events, which may queue
			// runnables that the same round then drains.
			shadowOf(Looper.getMainLooper()).idle();
			DKRunnableQueue.runQueuedRunnables();
			Thread.sleep(10);
		}
	}

	@Test
	public void playOneAd() throws Exception {
		AdServerStub server = new AdServerStub();
		server.put("Player_Generated_Event", "<h1>Try our other game</h1>");
		System.setProperty("nativex.server", server.url());

		DKNativeX bridge = DKNativeX.getInstance();
		bridge.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		bridge.setAppId("darthkitty");
		bridge.setEnabled(true);
		bridge.onCreate();
		// The first recorded call is the session result.
		runUntil(() -> NativeLibraryShadow.calls.size() == 1);

		DKNativeX.fetchAndPlayAd("Player Generated Event");
		// The ad is ready once its dialog exists.
		runUntil(() -> ShadowDialog.getLatestDialog() != null);
		// The player closes the ad.
		ShadowDialog.getLatestDialog().dismiss();
		// The dismissal leads to the second call, which DKNativeXTest checks is onAdFinished().
		runUntil(() -> NativeLibraryShadow.calls.size() == 2);

		bridge.onDestroy();
		server.stop();
		System.out.println("The native library received: " + NativeLibraryShadow.calls);
	}
}
