/*
 * A backend request that carries an iterable of events and optional extra bytes; the constructor
 * is private, so it is built only through its Builder. build requires that events were set, while
 * extras may stay null. equals and hashCode compare events by their own equals and extras by
 * content, so two batches with equal event collections and equal byte arrays match.
 */
package app.transport.backend;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.runtime.backends.BackendRequest;

import java.util.Arrays;

final class EventBatch extends BackendRequest {

    private final Iterable events;

    private final byte[] extras;

    private EventBatch(Iterable events, byte[] extras) {
        super();
        this.events = events;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof BackendRequest) {
            BackendRequest other = (BackendRequest) obj;
            // Against another EventBatch the extras field is read directly, otherwise through
            // getExtras; Arrays.equals treats two null arrays as equal.
            return this.events.equals(other.getEvents()) && Arrays.equals(this.extras, (obj instanceof EventBatch ? ((EventBatch) obj).extras : other.getExtras()));
        } else {
            return false;
        }
    }

    @Override
    public Iterable getEvents() {
        return this.events;
    }

    @Override
    public byte[] getExtras() {
        // The array itself is returned, not a copy, so a caller's changes to it show up in equals
        // and hashCode.
        return this.extras;
    }

    @Override
    public int hashCode() {
        // A null extras array hashes to 0 under Arrays.hashCode, leaving just the events part.
        return (this.events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.extras);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(Hd47efa63._se_v1("").intern());
        builder.append(this.events);
        builder.append(Hd47efa63._se_v1("").intern());
        builder.append(Arrays.toString(this.extras));
        builder.append(Hd47efa63._se_v1("").intern());
        return builder.toString();
    }

    static final class Builder extends BackendRequest.Builder {
        private Iterable events;

        private byte[] extras;

        @Override
        public BackendRequest build() {
            Iterable currentEvents = this.events;
            // Collects the names of required properties that are unset
            StringBuilder missing = new StringBuilder();
            // events is null only when setEvents was never called, since setEvents rejects null.
            if (currentEvents == null) {
                missing.append(Hd47efa63._se_v1("").intern());
            }

            if (missing.length() <= 0) {
                return new EventBatch(this.events, this.extras);
            } else {
                throw new IllegalStateException(Hd47efa63._se_v1("").intern() + missing);
            }
        }

        @Override
        public BackendRequest.Builder setEvents(Iterable events) {
            if (events != null) {
                this.events = events;
                return this;
            } else {
                throw new NullPointerException(Hd47efa63._se_v1("").intern());
            }
        }

        @Override
        public BackendRequest.Builder setExtras(byte[] extras) {
            // No null check here, because extras is optional.
            this.extras = extras;
            return this;
        }
    }
}
