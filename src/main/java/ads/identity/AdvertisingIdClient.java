/*
 * Reads the device advertising ID and its limit-ad-tracking flag by binding to a Google Play
 * Services package and calling a remote service. connect checks that the package is present and
 * that Play Services is usable, then binds and waits for the binder. fetchInfo reads the two
 * values, reconnecting if needed, and getInfo wraps one connect, fetch and disconnect cycle.
 * Connection state is guarded by the instance monitor and the timeout thread by lock, and
 * sendDiagnostics can hand a parameter map to UrlPingThread for a background HTTP ping.
 */
package ads.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import app.ipc.BinderStub;
import app.ipc.RemoteService;

import com.google.android.gms.common.BlockingServiceConnection;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.stats.ConnectionTracker;

public class AdvertisingIdClient {

	private final Context context;
	/**
	 * Binder proxy for the remote service, non-null only while connected.
	 */
	RemoteService service;
	BlockingServiceConnection client;
	/**
	 * Guarded by lock, and replaced on each restartTimer call when timeoutMillis is positive.
	 */
	AdTimeoutThread timeoutThread;
	final long timeoutMillis;
	final Object lock = new Object();
	boolean connected;

	public static final class Info {
		private final String advertisingId;
		private final boolean limitAdTracking;
		public Info(String advertisingId, boolean limitAdTrackingEnabled) {
			this.advertisingId = advertisingId;
			this.limitAdTracking = limitAdTrackingEnabled;
		}

		public String getId() {
			return this.advertisingId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return this.limitAdTracking;
		}

		@Override
		public String toString() {
			String str = this.advertisingId;
			boolean limit = this.limitAdTracking;
			// The capacity of 7 plus the ID length is only a sizing hint, and String.valueOf turns
			// a null ID into "null" instead of failing.
			return new StringBuilder(7 + String.valueOf(str).length()).append(Hd47efa63._se_v1("").intern()).append(str).append(Hd47efa63._se_v1("").intern()).append(limit).toString();
		}
	}

	/**
	 * When useApplicationContext is set, the application context is kept if non-null, so a
	 * short-lived Activity is not held by the binding; otherwise the given context is used.
	 */
	public AdvertisingIdClient(Context context, long timeoutInMilliseconds, boolean useApplicationContext, boolean enableLogging) {
		Preconditions.checkNotNull(context);
		Context applicationContext;
		if (useApplicationContext) {
			applicationContext = context.getApplicationContext();
			if (applicationContext != null) {
				context = applicationContext;
			}
		}
		this.context = context;
		this.connected = false;
		this.timeoutMillis = timeoutInMilliseconds;
	}

	public static void setLoggingEnabled(boolean enabled) {

	}

	/**
	 * Builds a throwaway client with timeout -1, so no timeout thread is ever created. Any failure
	 * is reported to sendDiagnostics and rethrown, and the finally block unbinds on every path.
	 */
	public static Info getInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException {
		AdvertisingIdClient client = new AdvertisingIdClient(context, -1, true, false);
		try {
			long start = SystemClock.elapsedRealtime();
			client.connect(false);
			Info info = client.fetchInfo(-1);
			client.sendDiagnostics(info, true, 0.0f,
					SystemClock.elapsedRealtime() - start, "", null);
			return info;
		} catch (Throwable th) {
			client.sendDiagnostics(null, true, 0.0f, -1, "", th);
			throw th;
		} finally {
			client.disconnect();
		}
	}


	@Override
	protected final void finalize() throws Throwable {
		disconnect();
		super.finalize();
	}

	/**
	 * Any existing binding is dropped first, so calling this twice never leaves two bindings open.
	 * Must run off the main thread because it blocks for up to 10 seconds.
	 */
	protected final void connect(boolean refreshTimer) throws IOException, GooglePlayServicesNotAvailableException {
		Preconditions.checkNotMainThread(Hd47efa63._se_v1("").intern());
		synchronized (this) {
			if (this.connected)
				disconnect();
			Context context = this.context;
			try {
				context.getPackageManager().getPackageInfo(Hd47efa63._se_v1("").intern(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				throw new GooglePlayServicesNotAvailableException(9);
			}
			// 0 and 2 are the Play Services results for success and update required; both are
			// accepted so an outdated version can still be bound.
			int isGooglePlayServicesAvailable = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000);
			if (!(isGooglePlayServicesAvailable == 0 || isGooglePlayServicesAvailable == 2))
				throw new IOException(Hd47efa63._se_v1("").intern());
			BlockingServiceConnection connection = new BlockingServiceConnection();
			Intent intent = new Intent(Hd47efa63._se_v1("").intern());
			intent.setPackage(Hd47efa63._se_v1("").intern());
			boolean bound;
			try {
				// Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not
				// running.
				bound = ConnectionTracker.getInstance().bindService(context, intent, connection, 1);
			} catch (Throwable th2) {
				throw new IOException(th2);
			}
			if (!bound)
				throw new IOException(Hd47efa63._se_v1("").intern());
			// The connection is stored before the wait, so a failure below still lets disconnect
			// unbind it.
			this.client = connection;
			try {
				this.service = BinderStub.asInterface(this.client.getServiceWithTimeout(10000, TimeUnit.MILLISECONDS));
			} catch (InterruptedException e2) {
				throw new IOException(Hd47efa63._se_v1("").intern());
			} catch (Throwable th) {
				throw new IOException(th);
			}
			this.connected = true;
			if (refreshTimer)
				restartTimer();
		}

	}

	/**
	 * Does nothing if no connection was ever stored. An unbind failure is only logged, and the
	 * fields are reset either way so a later connect starts fresh.
	 */
	public final void disconnect() {
		Preconditions.checkNotMainThread(Hd47efa63._se_v1("").intern());
		synchronized (this) {
			if (this.context != null) {
				if (this.client != null) {
					try {
						if (this.connected)
							ConnectionTracker.getInstance().unbindService(this.context, this.client);
					} catch (Throwable th) {
						Log.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), th);
					}
					this.connected = false;
					this.service = null;
					this.client = null;
				}
			}
		}
	}

	/**
	 * The argument is not used.
	 */
	private final Info fetchInfo(int i) throws IOException {
		Info info;
		Preconditions.checkNotMainThread(Hd47efa63._se_v1("").intern());
		synchronized (this) {
			if (!this.connected) {
				synchronized (this.lock) {
					// A reconnect is attempted only when a timeout thread exists and has set its
					// ready flag; otherwise a disconnected client fails at once.
					if (this.timeoutThread == null || !this.timeoutThread.ready)
						throw new IOException(Hd47efa63._se_v1("").intern());
				}
				try {
					connect(false);
				} catch (Exception e) {
					throw new IOException(Hd47efa63._se_v1("").intern(), e);
				}
				if (!this.connected)
					throw new IOException(Hd47efa63._se_v1("").intern());
			}
			Preconditions.checkNotNull(this.client);
			Preconditions.checkNotNull(this.service);
			try {
				// The ID comes from getName and the flag from the result of setEnabled(true).
				info = new Info(this.service.getName(), this.service.setEnabled(true));
			} catch (RemoteException e2) {
				Log.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e2);
				throw new IOException(Hd47efa63._se_v1("").intern());
			}
		}
		// Runs after leaving the instance monitor, so each successful fetch restarts the idle
		// timer.
		restartTimer();
		return info;
	}

	private final void restartTimer() {
		synchronized (this.lock) {
			if (this.timeoutThread != null) {
				// Releases the old thread's latch and joins it before any replacement is made, so
				// at most one timer is in play.
				this.timeoutThread.latch.countDown();
				try {
					this.timeoutThread.join();
				} catch (InterruptedException e) {
				}
			}
			if (this.timeoutMillis > 0)
				this.timeoutThread = new AdTimeoutThread(this, this.timeoutMillis);
		}
	}

	final boolean sendDiagnostics(Info info, boolean limitAdTrackingEnabled, float javaRandom, long timeTakenToFetchAdInfo, String errorString, Throwable exception) {
		// Diagnostics are only sent when the random value is not above zero
		if (!(Math.random() > 0.0)) {
			HashMap hashMap = new HashMap();
			hashMap.put(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
			if (info != null) {
				hashMap.put(Hd47efa63._se_v1("").intern(), info.isLimitAdTrackingEnabled() ? Hd47efa63._se_v1("").intern() : Hd47efa63._se_v1("").intern());
				// Only the ID's length is recorded, not the ID itself; an ID of "abc" is sent as
				// "3".
				String id = info.getId();
				if (id != null)
					hashMap.put(Hd47efa63._se_v1("").intern(), Integer.toString(id.length()));
			}
			if (exception != null)
				hashMap.put(Hd47efa63._se_v1("").intern(), exception.getClass().getName());
			hashMap.put(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
			hashMap.put(Hd47efa63._se_v1("").intern(), Long.toString(timeTakenToFetchAdInfo));
			new UrlPingThread(this, hashMap).start();
			return true;
		}
		return false;
	}
}
