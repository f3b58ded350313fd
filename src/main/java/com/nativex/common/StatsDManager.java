/*
 * Collects timing and counter statistics and sends them to a StatsD server. setUrl turns recording
 * on when given a non-empty URL. timestamp stores a start time under a key, and recordTime turns
 * the elapsed time into whole milliseconds and sends it on a new thread; incrementCounter sends
 * counters the same way. The shared instance, its timestamp map and its client are created lazily,
 * and release clears them and disables recording.
 */
package com.nativex.common;

import android.content.Context;

import com.nativex.monetization.manager.MonetizationSharedDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A helper class for gathering and recording performance statistics
 * <p/>
 * This class is not fully thread safe.
 */
public class StatsDManager {

    static private StatsDManager instance = null;

    static private String url = null;
    /**
     * Null until setUrl runs; isEnabled treats null as false.
     */
    static private Boolean enabled = null;

    /**
     * Created on the first send by getClient, using the url that setUrl stored.
     */
    private com.timgroup.statsd.StatsDClient client;
    private Map<String, Long> timestamps;

    private StatsDManager() {
        // The constructor registers itself as the shared instance, so checkInstance can drop the
        // result of new.
        instance = this;
        timestamps = new HashMap<String, Long>();
    }

    private static void checkInstance() {
        if (instance == null) {
            new StatsDManager();
        }
    }

    public static boolean isEnabled() {
        return (enabled == null) ? false : enabled;
    }

    public static void timestamp(final String key) {
        if (isEnabled()) {
            checkInstance();
            instance.timestamps.put(key, System.nanoTime());
        }
    }

    /**
     * Unlike timestamp, this records even while disabled, so a session start stored before setUrl
     * can still be timed once recording is on.
     */
    public static void timestampCreateSession() {
        checkInstance();
        instance.timestamps.put("CreateSession", System.nanoTime());
    }

    public static void recordTime(final String key) {
        if (isEnabled()) {
            checkInstance();
            Long timestamp = instance.timestamps.get(key);
            if (timestamp != null) {
                // Removing the entry reports each timestamp at most once; a second recordTime for
                // the same key finds nothing and sends nothing.
                instance.timestamps.remove(key);
                // For example, a start of 1,000,000,000 ns and a current time of 1,250,000,000 ns
                // give 250,000,000 / 1,000,000 = 250 ms, truncated to int.
                final int time = (int) ((System.nanoTime() - timestamp) / 1000000.0);

                // process sending stats on another thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        recordTimeAsync(key, time);
                    }
                }).start();
            }
        }
    }

    /**
     * Takes a start value from System.nanoTime supplied by the caller instead of a stored key, so
     * nothing is removed from the map.
     */
    public static void recordTime(final String key, long timestamp) {
        if (isEnabled()) {
            checkInstance();
            final int time = (int) ((System.nanoTime() - timestamp) / 1000000.0);

            // process sending stats on another thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    recordTimeAsync(key, time);
                }
            }).start();
        }
    }

    private static com.timgroup.statsd.StatsDClient getClient() {
        checkInstance();
        if (instance.client == null) {
            instance.client = new com.timgroup.statsd.NonBlockingStatsDClient("Mobile.MonetizationSDK.Android", url, 8125);
        }
        return instance.client;
    }

    static void recordTimeAsync(String key, int time) {
        try {
            if (isEnabled()) {
                checkInstance();
                // Durations under 1 ms truncate to 0 and are skipped, as are negative values.
                if (time > 0) {
                    Log.i("StatsD " + key + " recordTime: " + time);
                    getClient().recordExecutionTime(key, time);
                }
            }
        } catch (Exception e) {
            Log.w("SDK Performance: Failed to log " + key
                    + " execution time.", e);
        }
    }

    public static boolean hasTimestamp(String key) {
        boolean hasTimestamp = false;
        if (isEnabled()) {
            checkInstance();
            hasTimestamp = instance.timestamps.containsKey(key);
        }
        return hasTimestamp;
    }

    /**
     * The thread is started whatever the state; the enabled check happens inside
     * incrementCounterAsync.
     */
    public static void incrementCounter(final String key) {
        // process sending stats on another thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                incrementCounterAsync(key);
            }
        }).start();
    }

    static void incrementCounterAsync(String key) {
        try {
            if (isEnabled()) {
                checkInstance();
                getClient().incrementCounter(key);
            }
        } catch (Exception e) {
            Log.w("SDK Performance: Failed to increment " + key
                    + " counter", e);
        }
    }

    public static void release() {
        if (instance != null) {
            instance.timestamps.clear();
            try {
                // The client may never have been created; any exception from stopping it is
                // ignored so the reset below still runs.
                instance.client.stop();
            } catch (Exception e) {
            }
            enabled = false;
            url = null;
            instance = null;
        }
    }

    public static void setUrl(String url) {
        Context context = MonetizationSharedDataManager.getContext();
        // When the host package name matches the fixed test name, a built-in URL replaces the
        // argument.
        if (context != null && context.getPackageName().equals("com.test")) {
            url = "performance.statsd.example";
        }
        // An empty URL disables recording and drops the instance through release.
        if (!Utilities.stringIsEmpty(url)) {
            StatsDManager.url = url;
            enabled = true;
        } else {
            release();
        }
    }


}
