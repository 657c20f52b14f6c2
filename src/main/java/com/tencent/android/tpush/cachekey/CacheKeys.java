/*
 * Builds typed CacheHelper.Key objects on demand, pairing decoded, interned strings with a fixed
 * default of String, Long, Integer or Boolean type. Plain getters pass two decoded strings, while
 * the scoped getters build the second string by putting a caller-supplied scope in front, so each
 * distinct scope yields a distinct second string. No state is kept between calls: every call
 * constructs a new Key.
 */
package com.tencent.android.tpush.cachekey;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.CacheHelper;

// Factory methods for typed cache keys, each with its default value.
public class CacheKeys {

    public static CacheHelper.Key<String> getStringKey()
    {
        // Interning means repeated calls pass string instances that are equal by reference as well
        // as by value.
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                "");
    }

    public static CacheHelper.Key<String> getScopedStringKey(String scope)
    {
        // StringBuilder appends a null scope as the text "null", so a null argument still produces
        // a string here rather than an exception.
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                new StringBuilder().append(scope).append(StringDecoder._se_v1("").intern()).toString(),
                "");
    }

    public static CacheHelper.Key<String> getTextKey()
    {
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                "");
    }

    public static CacheHelper.Key<Long> getScopedLongKey(String scope)
    {
        // Here the appended suffix is a literal empty string, so the second argument is just the
        // scope's text; the default is 0L.
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                new StringBuilder().append(scope).append("").toString(),
                Long.valueOf(0L));
    }

    public static CacheHelper.Key<Integer> getIntegerKey()
    {
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                Integer.valueOf(0));
    }

    public static CacheHelper.Key<Boolean> getScopedBooleanKey(String scope)
    {
        // Same scope-prefix pattern as the String variant, with false as the default.
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                new StringBuilder().append(scope).append(StringDecoder._se_v1("").intern()).toString(),
                Boolean.valueOf(false));
    }

    public static CacheHelper.Key<Integer> getCounterKey()
    {
        // The four Integer getters share this shape and all default to 0, differing only in their
        // decoded strings.
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                Integer.valueOf(0));
    }

    public static CacheHelper.Key<Integer> getLimitKey()
    {
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                Integer.valueOf(0));
    }

    public static CacheHelper.Key<Integer> getTimeoutKey()
    {
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                Integer.valueOf(0));
    }

    public static CacheHelper.Key<Boolean> getDisabledFlagKey()
    {
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                Boolean.valueOf(false));
    }

    public static CacheHelper.Key<Boolean> getEnabledFlagKey()
    {
        // This flag and the one below default to true, unlike the false default of the flag above.
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                Boolean.valueOf(true));
    }

    public static CacheHelper.Key<Boolean> getActiveFlagKey()
    {
        return new CacheHelper.Key<>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                Boolean.valueOf(true));
    }
}
