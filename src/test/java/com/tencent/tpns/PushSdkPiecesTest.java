package com.tencent.tpns;

import static org.junit.Assert.assertEquals;

import com.tencent.tpns.baseapi.core.guid.JsonPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44 (part): the SDK's settings, DNS helper and runtime check; the GUID request's payload leaves out empty fields (each key is one hidden key, so the last set field stands). */
@RunWith(RobolectricTestRunner.class)
public class PushSdkPiecesTest {
    @Test
    public void payloadSkipsEmptyFields() throws Exception {
        JsonPayload payload = new JsonPayload();
        payload.appId = "app";
        payload.token = "tok";
        payload.deviceId = " ";
        assertEquals("tok", payload.toJson().getJSONObject("").getString(""));
    }

    @Test
    public void settingsKeepTheirTypeAndFallBackToTheDefault() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.tpns.baseapi.base.util.CacheHelper.Key<Long> guid =
                new com.tencent.tpns.baseapi.base.util.CacheHelper.Key<>("push", "guid", 0L);
        assertEquals(null, com.tencent.tpns.baseapi.core.cache.PreferenceCache.read(context, guid));
        assertEquals(Long.valueOf(0L), com.tencent.tpns.baseapi.core.cache.PreferenceCache.get(context, guid));
        com.tencent.tpns.baseapi.core.cache.PreferenceCache.saveNow(context, guid.set(9000000000L));
        assertEquals(Long.valueOf(9000000000L), com.tencent.tpns.baseapi.core.cache.PreferenceCache.read(context,
                new com.tencent.tpns.baseapi.base.util.CacheHelper.Key<>("push", "guid", 0L)));
    }

    @Test
    public void dnsRemapsNothingWithoutAResolver() throws Exception {
        org.junit.Assert.assertFalse(com.tencent.tpns.baseapi.base.XGHttpDns.isActive());
        java.net.URL url = new java.net.URL("https://push.example/guid");
        assertEquals(null, com.tencent.tpns.baseapi.base.XGHttpDns.remapUrl(url));
        assertEquals(null, com.tencent.tpns.baseapi.base.XGHttpDns.resolveOne("push.example"));
    }

    @Test
    public void theRuntimeCheckAnswersItsDefaultsWhenItsHiddenClassCannotBeFound() {
        assertEquals(-1, com.tencent.android.tpush.appcheck.RuntimeEnvCheck.getPid());
        org.junit.Assert.assertFalse(com.tencent.android.tpush.appcheck.RuntimeEnvCheck.queryBoolean(
                org.robolectric.RuntimeEnvironment.getApplication(), 1000L, "key"));
    }
}
