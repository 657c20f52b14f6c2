package livekit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.ImageFormat;
import android.util.Size;

import io.livekit.android.room.ClientProtocolVersion;
import io.livekit.android.room.ProtocolVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quirks.SupportedSizeFilter;
import roomconfig.RoomConnectConfig;

/** J40: the room's connect settings, a protocol message (stopped by its hidden schema), and the camera's size filter. */
@RunWith(RobolectricTestRunner.class)
public class RoomPiecesTest {
    @Test
    public void connectSettingsMessagesAndSizes() {
        RoomConnectConfig config = new RoomConnectConfig();
        assertEquals(ProtocolVersion.v13, config.getProtocolVersion());
        assertEquals(ClientProtocolVersion.DATA_STREAM_RPC, config.getClientProtocolVersion());
        assertFalse(config.getConnected());

        // a message's schema (its field names) is a hidden literal, so building one stops there
        StatusMessage.Builder status = StatusMessage.newBuilder().setCode(7).setMessage("busy");
        RuntimeException stop = assertThrows(RuntimeException.class, status::build);
        assertTrue(stop.getMessage().startsWith("Unable to get message info"));

        Size[] sizes = {new Size(1920, 1080), new Size(640, 480)};
        assertArrayEquals(sizes, new SupportedSizeFilter("0").getSupportedSizes(sizes, ImageFormat.JPEG));
    }
}
