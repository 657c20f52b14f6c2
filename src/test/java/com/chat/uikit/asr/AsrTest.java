package com.chat.uikit.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;

import java.security.NoSuchAlgorithmException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the dictation client cannot be built here, an expired token signs the user out, transcripts are cached. */
@RunWith(RobolectricTestRunner.class)
public class AsrTest {
    @Test
    public void dictationStopsAtTheHiddenTlsProtocolAndAnExpiredTokenSignsOut() {
        try {
            new AsrDictationController(new AsrDictationController.Listener() {
                public void onPartial(String text) {
                }

                public void onFinal(String text) {
                }

                public void onError(String message) {
                }

                public void onAutoStopped() {
                }
            });
            org.junit.Assert.fail("the stream client was built");
        } catch (RuntimeException expected) {
            // SslUtils asks for an SSLContext whose protocol name is a hidden literal
            assertTrue(expected.getCause() instanceof NoSuchAlgorithmException);
        }

        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        user.token = "t1";
        AppConfig.getInstance().saveUserInfo(user);
        AsrAuthExpiredHandler.INSTANCE.handle();
        assertTrue(AppConfig.getInstance().getToken() == null || AppConfig.getInstance().getToken().isEmpty());
    }

    @Test
    public void transcriptsAreKeptUpToTwoHundredAndAStoredOneClearsItsFailure() {
        AsrTranscriptCache.INSTANCE.markFailed("c1");
        AsrTranscriptCache.INSTANCE.put("c1", "hello");
        assertFalse(AsrTranscriptCache.INSTANCE.isFailed("c1"));
        assertEquals("hello", AsrTranscriptCache.INSTANCE.get("c1"));
        AsrTranscriptCache.INSTANCE.setExpanded("c1", false);
        assertFalse(AsrTranscriptCache.INSTANCE.isExpanded("c1"));
        for (int i = 0; i < 200; i++) {
            AsrTranscriptCache.INSTANCE.put("m" + i, "t" + i);
        }
        assertNull(AsrTranscriptCache.INSTANCE.get("c1"));
        assertEquals("t199", AsrTranscriptCache.INSTANCE.get("m199"));
    }
}
