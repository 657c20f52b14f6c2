/*
 * Holds the four values a transport backend is created with: the application context, a wall
 * clock, a monotonic clock and the backend name. The constructor rejects a null for any of them,
 * so the getters, equals, hashCode and toString use the fields without checks. equals accepts any
 * implementation of the base CreationContext and compares through its getters, and hashCode mixes
 * the same four fields.
 */
package app.transport.backend;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.runtime.time.Clock;

final class CreationContext extends com.google.android.datatransport.runtime.backends.CreationContext {

    private final Context context;

    private final String backendName;

    private final Clock uptimeClock;

    private final Clock wallClock;

    CreationContext(Context context, Clock wallClock, Clock uptimeClock, String backendName) {
        super();
        // The checks run in parameter order, so with several nulls the NullPointerException is
        // thrown for the first one: context, then wall clock, then uptime clock, then name.
        if (context != null) {
            this.context = context;
            if (wallClock != null) {
                this.wallClock = wallClock;
                if (uptimeClock != null) {
                    this.uptimeClock = uptimeClock;
                    if (backendName != null) {
                        this.backendName = backendName;
                    } else {
                        throw new NullPointerException(Hd47efa63._se_v1("").intern());
                    }
                } else {
                    throw new NullPointerException(Hd47efa63._se_v1("").intern());
                }
            } else {
                throw new NullPointerException(Hd47efa63._se_v1("").intern());
            }
        } else {
            throw new NullPointerException(Hd47efa63._se_v1("").intern());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof com.google.android.datatransport.runtime.backends.CreationContext) {
            com.google.android.datatransport.runtime.backends.CreationContext other = (com.google.android.datatransport.runtime.backends.CreationContext) obj;
            // The other object's monotonic clock is compared against uptimeClock, which is what
            // getMonotonicClock returns here.
            return this.context.equals(other.getApplicationContext()) && this.wallClock.equals(other.getWallClock()) && this.uptimeClock.equals(other.getMonotonicClock()) && this.backendName.equals(other.getBackendName());
        } else {
            return false;
        }
    }

    @Override
    public Context getApplicationContext() {
        return this.context;
    }

    @Override
    public String getBackendName() {
        return this.backendName;
    }

    @Override
    public Clock getMonotonicClock() {
        return this.uptimeClock;
    }

    @Override
    public Clock getWallClock() {
        return this.wallClock;
    }

    @Override
    public int hashCode() {
        // Starts from the context hash XORed with 1000003. Then, for the wall clock, the uptime
        // clock and the name in turn, it multiplies by 1000003 and XORs in that field's hash.
        // Overflow wraps as int arithmetic does.
        return (((this.context.hashCode() ^ 1000003) * 1000003 ^ this.wallClock.hashCode()) * 1000003 ^ this.uptimeClock.hashCode()) * 1000003 ^ this.backendName.hashCode();
    }

    @Override
    public String toString() {
        // Appends context, wall clock, uptime clock and name in that order, each between fixed
        // text pieces.
        StringBuilder builder = new StringBuilder(Hd47efa63._se_v1("").intern());
        builder.append(this.context);
        builder.append(Hd47efa63._se_v1("").intern());
        builder.append(this.wallClock);
        builder.append(Hd47efa63._se_v1("").intern());
        builder.append(this.uptimeClock);
        builder.append(Hd47efa63._se_v1("").intern());
        builder.append(this.backendName);
        builder.append(Hd47efa63._se_v1("").intern());
        return builder.toString();
    }
}
