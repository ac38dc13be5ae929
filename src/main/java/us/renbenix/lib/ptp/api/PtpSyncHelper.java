/*
 * Wait/notify helper. awaitWaiter parks a thread on a lock with a timeout, wakeWaiter wakes one
 * thread on a lock, and releaseAll wakes every lock still registered.
 */
package us.renbenix.lib.ptp.api;

import app.logging.AppLogger;

import org.apache.mina.util.ConcurrentHashSet;

public class PtpSyncHelper {
	private final ConcurrentHashSet<Object> waiters = new ConcurrentHashSet<Object>();

	public void wakeWaiter(Object lock) {
		synchronized (lock) {
			lock.notify();
		}
	}

	public void releaseAll() {
		AppLogger.info("PtpSyncHelper", "releaseAll: " + waiters.size());
		for (Object obj : waiters) {
			synchronized (obj) {
				waiters.remove(obj);
				obj.notifyAll();
			}
		}
	}

	/**
	 * Returns on notify, on timeout or on interrupt, and a timeout of 0 waits until notified. The
	 * finally block unregisters the lock whichever way the wait ends.
	 */
	public void awaitWaiter(Object lock, long timeout) {
		synchronized (lock) {
			try {
				waiters.add(lock);
				lock.wait(timeout);
			} catch(InterruptedException ignore) {
				Thread.currentThread().interrupt();
			} finally {
				waiters.remove(lock);
			}
		}
	}
}
