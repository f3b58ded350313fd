/*
 * Runs the ad lifecycle against the ad server. createSession gets a session id on a new thread and
 * reports on the main thread; fetchAd downloads one HTML ad per placement on a new thread and
 * reports through the listener on the UI thread; showAd shows the held ad in a Dialog holding a
 * WebView. The static maps, keyed by placement, hold the HTML, its fetch time and the latest
 * listener, shared by those threads. fetchAd needs a session first, and showAd must run on the UI
 * thread.
 */
package com.nativex.monetization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nativex.common.Log;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.common.StatsDManager;
import com.nativex.common.Utilities;
import com.nativex.monetization.communication.requests.CreateSessionRequest;
import com.nativex.monetization.communication.requests.RichMediaRequest;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEvent;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MonetizationManager {

	/**
	 * How long a fetched ad may wait to be shown, in milliseconds of SystemClock.elapsedRealtime.
	 */
	static final long AD_LIFETIME = 30 * 60 * 1000;

	/**
	 * Each placement holds at most one ad, and showAd removes it, so a fetched ad is shown at most
	 * once.
	 */
	private static final Map<NativeXAdPlacement, String> ads = new ConcurrentHashMap<>();
	private static final Map<NativeXAdPlacement, Long> fetchTimes = new ConcurrentHashMap<>();
	/**
	 * Replaced by each fetchAd for the placement; showAd reports to the latest one.
	 */
	private static final Map<NativeXAdPlacement, OnAdEvent> listeners = new ConcurrentHashMap<>();

	/**
	 * The listener hears on the main thread whether the session was created.
	 */
	public static void createSession(Context context, final String appId, final SessionListener listener) {
		MonetizationSharedDataManager.setContext(context);
		StatsDManager.timestampCreateSession();
		new Thread(() -> {
			boolean success = false;
			try {
				// send returns null while the server setting is unset, and the session then stays
				// uncreated.
				Response response = new CreateSessionRequest(appId).send();
				if (response != null) {
					// A reply without SessionId throws here, and the catch reports failure;
					// success is set only after the id and the StatsD URL are stored.
					JSONObject answer = new JSONObject(response.getRawResponse());
					SessionManager.setSessionId(answer.getString("SessionId"));
					StatsDManager.setUrl(answer.optString("StatsDUrl"));
					StatsDManager.recordTime("CreateSession");
					success = true;
				}
			} catch (Exception e) {
				Log.w("Creating the session failed", e);
			}
			// The lambda needs an effectively final copy, because success is reassigned above.
			boolean created = success;
			// The result reaches the listener on the main thread whatever the outcome, even after
			// an exception.
			new Handler(Looper.getMainLooper()).post(() -> listener.createSessionCompleted(created));
		}).start();
	}

	public static void endSession() {
		SessionManager.setSessionId(null);
		ads.clear();
		StatsDManager.release();
	}

	/**
	 * Events come on the UI thread, where the ad can be shown.
	 */
	public static void fetchAd(final Activity activity, final NativeXAdPlacement placement, final OnAdEvent listener) {
		// Stored before the early return, so the newest listener also gets the later showAd
		// events.
		listeners.put(placement, listener);
		// A held ad, even an expired one, answers ALREADY_FETCHED without a request; expiry is
		// checked only in showAd.
		if (ads.containsKey(placement)) {
			fire(activity, listener, AdEvent.ALREADY_FETCHED, null);
			return;
		}
		new Thread(() -> {
			Map<String, String> params = new HashMap<>();
			// A null session id is dropped from the query by appendParamsToUrl.
			params.put("SessionId", SessionManager.getSessionId());
			params.put("Placement", placement.toString());
			String url = Utilities.appendParamsToUrl(
					ServerConfig.applyConfiguration("PublicServices/ServiceApiRestV1.svc/GetAd", true), params);
			try {
				Response response = new RichMediaRequest(url).send();
				// A null response means the request refused to run, as it does before any session.
				if (response == null) {
					fire(activity, listener, AdEvent.ERROR, "No session");
				} else if (Utilities.stringIsEmpty(response.getRawResponse())) {
					// An empty body, such as the test server gives for an unknown placement, means
					// NO_AD.
					fire(activity, listener, AdEvent.NO_AD, null);
				} else {
					// The time is stored before the ad, so showAd never finds an ad without its
					// time.
					fetchTimes.put(placement, SystemClock.elapsedRealtime());
					ads.put(placement, response.getRawResponse());
					fire(activity, listener, AdEvent.FETCHED, null);
				}
			} catch (Exception e) {
				// Connection failures, error statuses and a bad URL all arrive here as ERROR with
				// the exception text.
				fire(activity, listener, AdEvent.ERROR, e.toString());
			}
		}).start();
	}

	public static void showAd(final Activity activity, NativeXAdPlacement placement) {
		final OnAdEvent listener = listeners.get(placement);
		// Removed before the expiry check, so an expired ad is dropped and the next showAd reports
		// ERROR.
		String html = ads.remove(placement);
		if (html == null) {
			if (listener != null) {
				listener.onEvent(AdEvent.ERROR, "No ad fetched");
			}
			return;
		}
		// AD_LIFETIME is 1,800,000 ms. An ad fetched at 1,000 ms and shown at 1,801,001 ms is
		// 1,800,001 old, so EXPIRED; shown at 1,801,000 it still displays.
		if (SystemClock.elapsedRealtime() - fetchTimes.get(placement) > AD_LIFETIME) {
			listener.onEvent(AdEvent.EXPIRED, null);
			return;
		}
		// The Dialog and the WebView are built here, which is why this must run on the UI thread.
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any navigation from the ad goes to the system: the listener hears the URL, a
				// VIEW intent opens it, and the dismissal then fires DISMISSED. Returning true
				// keeps the WebView from loading it.
				listener.onEvent(AdEvent.USER_NAVIGATES_OUT_OF_APP, url);
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				dialog.dismiss();
				return true;
			}
		});
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		dialog.setContentView(webView);
		// Fires on every dismissal, whether the player closed the ad or a link did.
		dialog.setOnDismissListener(d -> listener.onEvent(AdEvent.DISMISSED, null));
		dialog.show();
	}

	/**
	 * From the UI thread the event runs at once, before fetchAd returns; from another thread it is
	 * posted to the UI thread.
	 */
	private static void fire(Activity activity, final OnAdEvent listener, final AdEvent event, final String message) {
		activity.runOnUiThread(() -> listener.onEvent(event, message));
	}
}
