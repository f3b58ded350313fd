/*
 * Collects runnables from any thread in one static list and later runs them, in the order added,
 * on the thread that calls runQueuedRunnables; that list's own lock guards it.
 */
package com.evdero.darthkitty;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands work from the ad SDK's threads to the game's GL thread, which runs the queue each frame.
 */
public class DKRunnableQueue {

	private static final List<Runnable> queue = new ArrayList<Runnable>();

	public static void queueRunnable(Runnable runnable) {
		synchronized (queue) {
			queue.add(runnable);
		}
	}

	/**
	 * Called by the game's GL thread each frame: runs, in order, and removes what is queued.
	 */
	public static void runQueuedRunnables() {
		List<Runnable> runnables;
		synchronized (queue) {
			// The list is copied and cleared under the lock, and the runnables run outside it, so
			// producers never wait on them; a runnable that queues another leaves it for the next
			// call.
			runnables = new ArrayList<Runnable>(queue);
			queue.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
	}
}
