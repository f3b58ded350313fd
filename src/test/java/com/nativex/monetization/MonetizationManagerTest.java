/*
 * Drives MonetizationManager against a fresh AdServerStub per test, with runUntil delivering
 * main-thread posts until the awaited result arrives. endSession after each test clears the static
 * session id and held ads.
 */
package com.nativex.monetization;

import static com.evdero.darthkitty.DKNativeXExample.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nativex.common.StatsDManager;
import com.nativex.monetization.enums.*;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import stubs.*;

@RunWith(RobolectricTestRunner.class)
public class MonetizationManagerTest {
	private static final NativeXAdPlacement PLACEMENT = NativeXAdPlacement.Player_Generated_Event;
	/**
	 * Thread-safe, because listener callbacks add to it while runUntil reads its size.
	 */
	private final List<AdEvent> events = new CopyOnWriteArrayList<>();
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private AdServerStub server;
	/**
	 * Null means no answer yet; createSession resets it before each call.
	 */
	private Boolean created;

	@Before
	public void start() throws Exception {
		server = new AdServerStub();
		System.setProperty("nativex.server", server.url());
	}

	@After
	public void end() {
		MonetizationManager.endSession();
		server.stop();
	}

	private boolean createSession() throws InterruptedException {
		created = null;
		MonetizationManager.createSession(activity, "app", success -> created = success);
		runUntil(() -> created != null);
		return created;
	}

	private List<AdEvent> events(int expected, Runnable action) throws InterruptedException {
		events.clear();
		action.run();
		// Waits for at least the expected count, so extra events still appear in the returned
		// list.
		runUntil(() -> events.size() >= expected);
		return events;
	}

	private List<AdEvent> fetch() throws InterruptedException {
		return events(1, () -> MonetizationManager.fetchAd(activity, PLACEMENT, (event, message) -> events.add(event)));
	}

	@Test
	public void sessionIsCreatedOnlyWhenTheServerAnswers() throws Exception {
		assertTrue(createSession());
		// The session answer carried a StatsD URL, which enabled StatsD.
		assertTrue(StatsDManager.isEnabled());
		server.stop();
		// With the server stopped the request cannot connect, and success is false.
		assertFalse(createSession());
		System.clearProperty("nativex.server");
		// With the setting cleared there is no URL, the request is refused, and success is again
		// false.
		assertFalse(createSession());
	}

	@Test
	public void adEventsFollowTheHeldAd() throws Exception {
		// Before any session the request refuses to run, reported as ERROR.
		assertEquals(List.of(AdEvent.ERROR), fetch());
		server.put(PLACEMENT.name(), "<a href='https://shop.example/'>Play</a>");
		createSession();
		fetch();
		// The held ad answers at once, without a second request.
		assertEquals(List.of(AdEvent.ALREADY_FETCHED), fetch());
		MonetizationManager.showAd(activity, PLACEMENT);
		// The WebView is the only child of the dialog's content view.
		WebView ad = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// A link triggers both events, and the intent opening it is checked next.
		assertEquals(List.of(AdEvent.USER_NAVIGATES_OUT_OF_APP, AdEvent.DISMISSED),
				events(2, () -> shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "https://shop.example/")));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		fetch();
		// Under Robolectric's paused looper this also advances SystemClock.elapsedRealtime, past
		// the ad's lifetime.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(MonetizationManager.AD_LIFETIME + 1));
		assertEquals(List.of(AdEvent.EXPIRED), events(1, () -> MonetizationManager.showAd(activity, PLACEMENT)));
		// The expired ad was already removed, so a second show finds nothing.
		assertEquals(List.of(AdEvent.ERROR), events(1, () -> MonetizationManager.showAd(activity, PLACEMENT)));
	}

	@Test
	public void statsDSendsTimingsAndCountersUntilItsUrlIsCleared() throws Exception {
		// Each assertion reads the next packet the StatsD server got within the timeout, or null.
		try (StatsDServerStub statsD = new StatsDServerStub()) {
			StatsDManager.setUrl("localhost");
			StatsDManager.timestamp("Fetch");
			Thread.sleep(5);
			StatsDManager.recordTime("Fetch");
			// A timing arrives as a whole number with the ms type; a counter arrives as 1 with the
			// c type.
			assertTrue(statsD.next(5000).matches("Mobile\\.MonetizationSDK\\.Android\\.Fetch:\\d+\\|ms"));
			StatsDManager.incrementCounter("Shown");
			assertEquals("Mobile.MonetizationSDK.Android.Shown:1|c", statsD.next(5000));
			// An empty URL turns sending off, so nothing arrives within 300 ms.
			StatsDManager.setUrl("");
			StatsDManager.incrementCounter("Shown");
			assertNull(statsD.next(300));
		}
	}
}
