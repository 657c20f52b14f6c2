/*
 * Wraps a PowerManager wake lock with a hold count, a per-key counter map and a timeout that
 * forces a full release. acquire takes the platform lock on the first hold, bumps the counts and,
 * if its deadline is later than the current one, reschedules a release task on one scheduler
 * thread shared by every instance. release lowers the counts and lets the platform lock go only
 * when no hold is left. Mutable state is guarded by lock; openAcquires is counted outside it, so a
 * release without a matching acquire shows up as a negative value.
 */
package app.wakelock;

import android.content.Context;
import android.os.PowerManager;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.WorkSourceUtil;
import com.google.android.gms.internal.stats.zzi;

import app.stats.ExecutorFactory;
import app.stats.TraceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.util3.StringUtils;

public class CountedWakeLock {

    /**
     * Upper bound for any timeout, set to 366 days in milliseconds in the static block.
     */
    private static final long maxTimeoutMillis;
    /**
     * Created once per process under executorLock; volatile so the unlocked first read sees a
     * fully built executor.
     */
    private static volatile ScheduledExecutorService sharedExecutor;
    private static final Object executorLock;
    private static volatile ClockSource defaultClock;
    private final Context appContext;
    private final String wakeLockName;
    private final PowerManager.WakeLock wakeLock;
    private final String logTag;
    private final ScheduledExecutorService releaseExecutor;
    TraceSession traceSession;
    /**
     * A negative value after release means more releases than acquires; that is only logged.
     */
    private AtomicInteger openAcquires;
    private final Object lock;
    /**
     * Outstanding holds; isHeld is exactly referenceCount > 0.
     */
    private int referenceCount;
    private int sessionCount;
    private WorkSource workSource;
    private Future releaseTask;
    /**
     * elapsedRealtime value at which the scheduled task forces release; 0 when no task is pending.
     */
    private long releaseDeadline;
    private Clock clock;
    /**
     * Maps a key to its HoldCounter; acquire and release here only ever use the null key.
     */
    private final Map countsByTag;
    private final Set pendingTags;
    private boolean referenceCounted;

    public CountedWakeLock(Context context, int levelAndFlags, String name) {
        String packageName = context.getPackageName();

        lock = new Object();
        referenceCount = 0;
        pendingTags = new HashSet();
        referenceCounted = true;
        clock = DefaultClock.getInstance();
        countsByTag = new HashMap();
        openAcquires = new AtomicInteger(0);
        // Preconditions throws if context is null or name is empty, before any wake lock is
        // created.
        Preconditions.checkNotNull(context, Hd47efa63._se_v1("").intern());
        Preconditions.checkNotEmpty(name, Hd47efa63._se_v1("").intern());
        appContext = context.getApplicationContext();
        wakeLockName = name;
        traceSession = null;
        if (!Hd47efa63._se_v1("").intern().equals(context.getPackageName())) {
            String nameValue = String.valueOf(name);

            logTag = nameValue.length() != 0 ? Hd47efa63._se_v1("").intern().concat(nameValue) : new String(Hd47efa63._se_v1("").intern());
        } else {
            logTag = name;
        }

        // Without a PowerManager no wake lock can exist, so construction fails with zzi.
        PowerManager powermanager = (PowerManager) context.getSystemService(Hd47efa63._se_v1("").intern());

        if (powermanager == null) {
            StringBuilder stringbuilder = new StringBuilder(29);

            stringbuilder.append(Hd47efa63._se_v1("").intern(), 0, 29);
            throw new zzi(stringbuilder.toString());
        } else {
            wakeLock = powermanager.newWakeLock(levelAndFlags, name);
            // Attribution to the package is applied only when the app has work source permission
            // and a WorkSource could be built.
            if (WorkSourceUtil.hasWorkSourcePermission(context)) {
                if (StringUtils.isBlank(packageName)) {
                    packageName = context.getPackageName();
                }

                workSource = WorkSourceUtil.fromPackage(context, packageName);
                if (workSource != null) {
                    CountedWakeLock.setWorkSourceSafely(wakeLock, workSource);
                }
            }

            ScheduledExecutorService scheduledexecutorservice = CountedWakeLock.sharedExecutor;

            // Double-checked locking: the second read inside the block stops two threads from both
            // creating an executor.
            if (scheduledexecutorservice == null) {
                synchronized (CountedWakeLock.executorLock) {
                    scheduledexecutorservice = CountedWakeLock.sharedExecutor;
                    if (scheduledexecutorservice == null) {
                        ExecutorFactory.getInstance();
                        // A single thread serves all instances, so their timeout tasks run one
                        // after another.
                        scheduledexecutorservice = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
                        CountedWakeLock.sharedExecutor = scheduledexecutorservice;
                    }
                }
            }

            releaseExecutor = scheduledexecutorservice;
        }
    }

    // Tags are not tracked; always yields null.
    private final String checkTag(String tag) {
        if (referenceCounted) {
            TextUtils.isEmpty(null);
        }

        return null;
    }

    private final void flushPendingTags() {
        if (!pendingTags.isEmpty()) {
            List list = new ArrayList(pendingTags);

            pendingTags.clear();
            if (list.size() > 0) {
                java.util.Objects.requireNonNull(list.get(0));
                throw null;
            }

        }
    }

    /**
     * Drops one hold when reference counted, or all holds when not; only when none remain does it
     * clear the counters, cancel the timeout task and release the platform lock.
     */
    private final void releaseLocked(int i) {
        synchronized (lock) {
            if (!isHeld()) {
                return;
            } else {
                int remaining;

                if (referenceCounted) {
                    // For example, a count of 3 becomes 2 and the method returns with the lock
                    // still held.
                    remaining = referenceCount - 1;
                    referenceCount = remaining;
                    if (remaining > 0) {
                        return;
                    }
                } else {
                    referenceCount = 0;
                }

                flushPendingTags();
                Iterator iterator = countsByTag.values().iterator();

                while (iterator.hasNext()) {
                    HoldCounter counter = (HoldCounter) iterator.next();

                    counter.count = 0;
                }

                countsByTag.clear();
                Future future = releaseTask;

                if (future != null) {
                    // cancel(false) does not interrupt a task that is running; that task calls
                    // this method itself while holding the same lock.
                    future.cancel(false);
                    releaseTask = null;
                    // Resetting the deadline lets the next acquire schedule a fresh task whatever
                    // its timeout.
                    releaseDeadline = 0L;
                }

                sessionCount = 0;
                if (wakeLock.isHeld()) {
                    try {
                        wakeLock.release();
                    } catch (RuntimeException runtimeexception) {
                        // Only a plain RuntimeException is logged and swallowed; subclasses are
                        // rethrown after the finally block clears traceSession.
                        if (!runtimeexception.getClass().equals(RuntimeException.class)) {
                            throw runtimeexception;
                        }

                        Log.e(Hd47efa63._se_v1("").intern(), String.valueOf(logTag).concat(Hd47efa63._se_v1("").intern()), runtimeexception);
                    } finally {
                        if (traceSession != null) {
                            traceSession = null;
                        }

                    }
                } else {
                    // The count said held but the platform lock was not; this is only logged.
                    Log.e(Hd47efa63._se_v1("").intern(), String.valueOf(logTag).concat(Hd47efa63._se_v1("").intern()));
                }

            }
        }
    }

    private static void setWorkSourceSafely(PowerManager.WakeLock wakelock, WorkSource worksource) {
        try {
            // An IllegalArgumentException or ArrayIndexOutOfBoundsException here is reported
            // through Log.wtf instead of failing construction.
            wakelock.setWorkSource(worksource);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException illegalargumentexception) {
            Log.wtf(Hd47efa63._se_v1("").intern(), illegalargumentexception.toString());
        }

    }

    public void acquire(long timeoutMillis) {
        openAcquires.incrementAndGet();
        long maxTimeout = Math.min(Long.MAX_VALUE, CountedWakeLock.maxTimeoutMillis);
        // Zero or negative timeouts use the cap; for example acquire(5000) gives 5000 ms, while
        // acquire(0) gives 366 days, 31,622,400,000 ms.
        long timeout = Math.max(maxTimeout, 1L);

        if (timeoutMillis > 0L) {
            timeout = Math.min(timeoutMillis, timeout);
        }

        synchronized (lock) {
            if (!isHeld()) {
                traceSession = TraceSession.create(false, (String) null);
                // The platform lock is taken without a timeout; the scheduled task enforces the
                // limit instead.
                wakeLock.acquire();
                clock.elapsedRealtime();
            }

            ++referenceCount;
            ++sessionCount;
            checkTag((String) null);

            HoldCounter counter = (HoldCounter) countsByTag.get((Object) null);

            if (counter == null) {

                counter = new HoldCounter((String) null);
                countsByTag.put((Object) null, counter);
            }

            ++counter.count;
            long now = clock.elapsedRealtime();
            // Guards against overflow: if now + timeout would pass Long.MAX_VALUE, the deadline
            // stays at Long.MAX_VALUE.
            long headroom = Long.MAX_VALUE - now;
            long deadline = Long.MAX_VALUE;

            if (headroom > timeout) {
                deadline = now + timeout;
            }

            // Deadlines only move later; with a pending deadline of 10000, an acquire reaching
            // only 8000 keeps the existing task.
            if (deadline > releaseDeadline) {
                releaseDeadline = deadline;
                Future future = releaseTask;

                if (future != null) {
                    future.cancel(false);
                }

                // Force a full release once the timeout elapses.
                releaseTask = releaseExecutor.schedule(() -> {
                    synchronized (this.lock) {
                        if (this.isHeld()) {
                            Log.e(Hd47efa63._se_v1("").intern(), String.valueOf(this.logTag).concat(Hd47efa63._se_v1("").intern()));
                            this.flushPendingTags();
                            if (!this.isHeld()) {
                                return;
                            }

                            // Setting the count to 1 makes the decrement in releaseLocked reach 0,
                            // so every outstanding hold is dropped at once.
                            this.referenceCount = 1;
                            this.releaseLocked(0);
                        }

                    }
                }, timeout, TimeUnit.MILLISECONDS);
            }

        }
    }

    public boolean isHeld() {
        synchronized (lock) {
            return referenceCount > 0;
        }
    }

    public void release() {
        int remaining = openAcquires.decrementAndGet();

        // An extra release still goes on; releaseLocked returns early if nothing is held.
        if (remaining < 0) {
            Log.e(Hd47efa63._se_v1("").intern(), String.valueOf(logTag).concat(Hd47efa63._se_v1("").intern()));
        }

        synchronized (lock) {
            checkTag((String) null);

            // A missing key is warned about, but a hold is still dropped below.
            if (countsByTag.containsKey((Object) null)) {
                HoldCounter counter = (HoldCounter) countsByTag.get((Object) null);

                if (counter != null) {
                    --counter.count;
                    if (counter.count == 0) {
                        countsByTag.remove((Object) null);
                    }
                }
            } else {
                Log.w(Hd47efa63._se_v1("").intern(), String.valueOf(logTag).concat(Hd47efa63._se_v1("").intern()));
            }

            releaseLocked(0);
        }
    }

    /**
     * With the flag false, the next release clears every hold at once.
     */
    public void setReferenceCounted(boolean flag) {
        synchronized (lock) {
            referenceCounted = flag;
        }
    }

    static {
        maxTimeoutMillis = TimeUnit.DAYS.toMillis(366L);
        sharedExecutor = null;
        executorLock = new Object();
        defaultClock = new SystemClockSource();
    }

}
