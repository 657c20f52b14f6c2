// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.cache;

import com.tencent.android.tpush.data.RegisterEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The push service's cache of registered apps, by package name; the SDK's register service that fills it is not rebuilt. */
public final class CacheManager {
    private static final Map<String, RegisterEntity> REGISTERED = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static RegisterEntity getRegisterInfoByPkgName(String pkgName) {
        return pkgName == null ? null : REGISTERED.get(pkgName);
    }

    /** The registered package of an access id that is still registered, or null. */
    public static String findValidPackageByAccessid(long accessId) {
        for (Map.Entry<String, RegisterEntity> entry : REGISTERED.entrySet()) {
            if (entry.getValue().accessId == accessId && entry.getValue().state <= 0) {
                return entry.getKey();
            }
        }
        return null;
    }
}
