package app.util;

import core.AppContext;

/** The data that the app keeps for the signed-in user on this device; cleared when the user is signed out. */
public class AppCache {
    private static final AppCache INSTANCE = new AppCache();

    public static AppCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        CacheUtils.clearCache(AppContext.getInstance().getContext());
    }
}
