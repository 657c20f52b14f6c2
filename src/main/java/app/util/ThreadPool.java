/*
 * Spreads runnables over reusable workers, handing a task to a busy worker before starting a new
 * one. Three structures are kept in step: idleThreads, busyThreads, and useCounts, which holds the
 * pending tasks per worker. execute adds a task, the worker runs it, and release is posted through
 * UiUtils to update the bookkeeping. idleChecker starts with the first execute, reposts itself
 * every 30 seconds while any worker exists, and shuts down workers idle longer than that.
 */
package app.util;

import android.os.SystemClock;

import apkmanager.stringen.v1.Hd47efa63;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;

public class ThreadPool {

	private final LinkedList idleThreads = new LinkedList();
	private final HashMap useCounts = new HashMap();
	private final LinkedList busyThreads = new LinkedList();
	// 每30秒回收空闲超时的线程
	private final Runnable idleChecker = new Runnable() {
		public void run() {
			int i;
			if (!idleThreads.isEmpty()) {
				// The cutoff is 30 seconds before now: a worker last active 40 seconds ago is shut
				// down, and one active 10 seconds ago is kept.
				long idleTimeout = SystemClock.elapsedRealtime() - 30000L;
				i = 0;
				for (int count = idleThreads.size(); i < count; i++) {
					PoolWorker thread = (PoolWorker) idleThreads.get(i);
					if (thread.getLastActiveTime() < idleTimeout) {
						thread.shutdown();
						idleThreads.remove(i);
						threadCount -= 1;
						// After remove(i), the next worker slides into index i; stepping i and
						// count back keeps it from being skipped.
						i--;
						count--;
					}
				}
			}

			if (idleThreads.isEmpty() && busyThreads.isEmpty()) {
				// Clearing the flag lets the next execute start the checker again.
				scheduled = false;
			} else {
				UiUtils.postDelayed(this, 30000L);
				scheduled = true;
			}
		}
	};
	private final int maxThreads;
	/**
	 * A random value per pool, placed in each worker's name next to a random number per worker.
	 */
	private final int seed;
	private int threadCount;
	private int busyCount;
	private boolean scheduled;

	public ThreadPool(int maxThreads) {
		this.maxThreads = maxThreads;
		seed = new SecureRandom().nextInt();
	}

	private void release(PoolWorker worker) {
		busyCount -= 1;
		Integer count = (Integer) useCounts.get(worker);
		if (count != null) {
			int n = count.intValue() - 1;
			// A worker goes back to idle only when its last pending task has finished; until then
			// it stays in busyThreads.
			if (n == 0) {
				useCounts.remove(worker);
				busyThreads.remove(worker);
				idleThreads.add(worker);
			} else {
				useCounts.put(worker, Integer.valueOf(n));
			}
		}
	}

	private void runAndRelease(Runnable runnable, final PoolWorker worker) {
		runnable.run();
		UiUtils.post(new Runnable() {
			public void run() {
				release(worker);
			}
		});
	}

	public void execute(final Runnable runnable) {
		PoolWorker worker;
		// busyCount counts pending tasks across all busy workers. A busy worker is reused when
		// none are idle and the limit is reached, or when busyCount/2 <= busyThreads.size(). With
		// 3 tasks on 2 workers, 1 <= 2, so the head worker takes the task and moves to the back.
		// With 4 tasks on 1 worker, 2 > 1, so an idle or new worker is used.
		if (!busyThreads.isEmpty() && (idleThreads.isEmpty() && threadCount >= maxThreads || busyCount / 2 <= busyThreads.size())) {
			worker = (PoolWorker) busyThreads.remove(0);
		} else if (idleThreads.isEmpty()) {
			worker = new PoolWorker(Hd47efa63._se_v1("").intern() + seed + Hd47efa63._se_v1("").intern() + new SecureRandom().nextInt());
			worker.setPriority(10);
			threadCount += 1;
		} else {
			worker = (PoolWorker) idleThreads.remove(0);
		}

		if (!scheduled) {
			UiUtils.postDelayed(idleChecker, 30000L);
			scheduled = true;
		}

		busyCount += 1;
		busyThreads.add(worker);
		Integer count = (Integer) useCounts.get(worker);
		int n = count == null ? 0 : count.intValue();
		useCounts.put(worker, Integer.valueOf(n + 1));

		final PoolWorker currentWorker = worker;
		worker.post(new Runnable() {
			public void run() {
				runAndRelease(runnable, currentWorker);
			}
		});
	}
}
