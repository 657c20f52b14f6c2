package com.tencent.tpns;

import static org.junit.Assert.assertEquals;

import com.tencent.tpns.baseapi.core.guid.JsonPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44 (part): the GUID request's payload leaves out empty fields (each key is one hidden key, so the last set field stands). */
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
}
