// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.util;

import android.content.Context;

import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.service.cache.CacheManager;

/** Facts of the apps registered with the push service. */
public final class AppInfoResolver {
    private static AppInfoResolver instance;

    private AppInfoResolver() {
    }

    public static synchronized AppInfoResolver getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoResolver();
        }
        return instance;
    }

    /** The SDK version the app of an access id registered with, or "" when it is not registered. */
    public String getAppSdkVersion(long accessId) {
        RegisterEntity entity = CacheManager.getRegisterInfoByPkgName(CacheManager.findValidPackageByAccessid(accessId));
        return entity == null || entity.xgSDKVersion == null ? "" : entity.xgSDKVersion;
    }
}
