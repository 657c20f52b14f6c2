/*
 * Registers a listener on the shared event bus for a fixed event key. When that event fires, the
 * listener ignores its payload and calls the application context's event handler with a fixed key.
 */
package app.init;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;

import event.EventBus;

public abstract class Bootstrap {
    public static void registerHandler(){
        EventBus.getInstance().addListener(Hd47efa63._se_v1("").intern(), (o) -> {
            AppContext.getInstance().handleEvent(Hd47efa63._se_v1("").intern());
        });
    }
}
