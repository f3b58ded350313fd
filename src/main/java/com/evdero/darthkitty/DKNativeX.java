/*
 * Bridges a game's native code to the NativeX monetization SDK through one lazily created shared
 * instance. The host sets it up with setEnabled, setActivity and setAppId before forwarding
 * lifecycle calls, because onCreate and onResume open a session with the stored activity context
 * and app id. The static fetchAndPlayAd fetches an ad for the player-generated-event placement.
 * AdEventHandler then shows the fetched ad, or queues follow-up runnables on DKRunnableQueue for
 * dismissal, errors, missing ads and navigation out of the app. Every lifecycle and ad call
 * returns at once while disabled.
 */
package com.evdero.darthkitty;

import android.app.Activity;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEvent;
import com.nativex.monetization.listeners.SessionListener;

public class DKNativeX {
	
	/**
	 * Created by the first getInstance call and reused after that, so static callers and the host
	 * share one configuration.
	 */
	protected static DKNativeX instance = null;
	
	/**
	 * Gates the session and ad calls; it is false until setEnabled(true), so a fresh instance does
	 * nothing.
	 */
	protected boolean enabled = false;
	protected Activity activity;
	protected String appId;

	private SessionListener sessionListener = new SessionHandler();

    public static DKNativeX getInstance() {
		if (instance == null)
			instance = new DKNativeX();
		
		return instance;
	}
    
    public void setEnabled(boolean enabled)
    {
    	this.enabled = enabled;
    }
    
    public void setActivity(Activity activity) {
    	this.activity = activity;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    	log("setAppId: " + appId);
    }

    public void onCreate() {
    	if (!enabled) {
        	return;
        }
    	// Needs setActivity and setAppId first, since activity is dereferenced here and appId goes
    	// straight to the SDK.
    	MonetizationManager.createSession(activity.getApplicationContext(),
    	        appId,
    	        sessionListener);
    }

    public void onResume() {
    	if (!enabled) {
        	return;
        }
    	// A session is requested again on each resume, with the same arguments as onCreate.
    	MonetizationManager.createSession(activity.getApplicationContext(),
    	        appId,
    	        sessionListener);
    }

    public void onDestroy() {
    	if (!enabled) {
        	return;
        }
    	MonetizationManager.endSession();
    }

    public static void fetchAndPlayAd(String tag) {
    	getInstance().fetchAndPlayAdInternal(tag);
    }
    
    public void fetchAndPlayAdInternal(String tag)
    {
    	if (!enabled) {
        	return;
        }
    	
    	// Only the exact tag "Player Generated Event" maps to a placement; a null or any other tag
    	// returns without fetching.
    	if (tag == null || !tag.equals("Player Generated Event")) {
			return;
		}
    	
    	NativeXAdPlacement placement = NativeXAdPlacement.Player_Generated_Event;
    	
    	// Each fetch gets its own handler carrying the placement, so the later fetched callback
    	// shows the matching ad.
    	MonetizationManager.fetchAd(activity, placement, new AdEventHandler(placement));
    }
    
    protected static void log(String str) {
    }
    
    class AdEventHandler implements OnAdEvent {
		NativeXAdPlacement placement;

		AdEventHandler(NativeXAdPlacement placement) {
			this.placement = placement;
		}

		public void onEvent(AdEvent event, String info) {
			switch (event) {
			// Both an ad fetched earlier and a freshly fetched one are shown at once on the stored
			// activity.
			case ALREADY_FETCHED:
				MonetizationManager.showAd(activity, placement);
				break;
			case DISMISSED:
				// The remaining outcomes are not handled inside this callback; each is queued as a
				// runnable on DKRunnableQueue.
				DKRunnableQueue.queueRunnable(new AdDismissedRunnable());
				break;
			case ERROR:
				DKRunnableQueue.queueRunnable(new AdErrorRunnable());
				break;
			case EXPIRED:
				DKRunnableQueue.queueRunnable(new NoAdRunnable());
				break;
			case FETCHED:
				MonetizationManager.showAd(activity, placement);
				break;
			case NO_AD:
				DKRunnableQueue.queueRunnable(new NoAdRunnable());
				break;
			case USER_NAVIGATES_OUT_OF_APP:
				DKRunnableQueue.queueRunnable(new UserNavigatesOutRunnable());
				break;
			default:
				break;
			}
		}
	}
	
    /**
     * These are implemented in native code, so a native library must supply them before any is
     * called, or the call fails with an UnsatisfiedLinkError.
     */
    protected static native void onSessionInitialized(boolean success);
	protected static native void onAdFinished();
	protected static native void onAdViewNoContent();
	protected static native void onAdViewError();
	protected static native void onNativeXSDKWillRedirectUser();

}
