/*
 * Creates threads through the executor default factory, wrapping each task in RunnableWrapper with
 * 0 and naming the thread with the non-null name given at construction.
 */
package app.concurrent;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
	private final String name;
	private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

	public NamedThreadFactory(String name) {
		Preconditions.checkNotNull(name, Hd47efa63._se_v1("").intern());
		this.name = name;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		Thread thread = this.defaultFactory.newThread(new RunnableWrapper(runnable, 0));
		// Every thread from this factory gets the same name, with no counter to tell the threads
		// apart.
		thread.setName(this.name);
		return thread;
	}
}
