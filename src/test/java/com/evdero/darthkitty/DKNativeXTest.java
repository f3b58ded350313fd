/*
 * Checks the calls DKNativeX makes into the native library, first through the full example and
 * then with the bridge disabled during onCreate. The call list is static, so the second part's
 * calls follow the example's at indexes 2 and 3.
 */
package com.evdero.darthkitty;

import static com.evdero.darthkitty.DKNativeXExample.runUntil;
import static org.junit.Assert.*;

import com.nativex.monetization.manager.SessionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.AdServerStub;
import stubs.NativeLibraryShadow;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evdero.darthkitty", shadows = NativeLibraryShadow.class)
public class DKNativeXTest {

	@Test
	public void gameHearsOfItsSessionAndAds() throws Exception {
		List<String> calls = NativeLibraryShadow.calls;
		new DKNativeXExample().playOneAd();
		assertEquals(List.of("onSessionInitialized(true)", "onAdFinished()"), calls);
		// After onDestroy no session id remains.
		assertFalse(SessionManager.hasSession());

		AdServerStub server = new AdServerStub();
		System.setProperty("nativex.server", server.url());
		DKNativeX game = DKNativeX.getInstance();
		// Disabled during onCreate, the bridge requests no session, and the fetch below sends
		// nothing either, as the request count shows.
		game.setEnabled(false);
		game.onCreate();
		game.setEnabled(true);
		DKNativeX.fetchAndPlayAd("Level Up");
		assertEquals(0, server.requests.get());
		// onResume with the bridge enabled starts the session, the third call.
		game.onResume();
		runUntil(() -> calls.size() == 3);
		// No ad was put on this server, so its empty answer ends as onAdViewNoContent().
		DKNativeX.fetchAndPlayAd("Player Generated Event");
		runUntil(() -> calls.size() == 4);
		assertEquals(List.of("onSessionInitialized(true)", "onAdViewNoContent()"), calls.subList(2, 4));
		server.stop();
	}
}
