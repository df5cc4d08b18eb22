package com.dralera.android.exercise;

import java.util.HashSet;
import java.util.Set;

/**
 * Keys of requests in flight, so that one key is not requested twice at once.
 */
public final class RequestGuard {
	private final Set<String> pending = new HashSet<String>();

	public synchronized boolean isRequestPending(String key) {
		return pending.contains(key);
	}

	public synchronized void markRequested(String key) {
		pending.add(key);
	}

	public synchronized void clearRequest(String key) {
		pending.remove(key);
	}
}
