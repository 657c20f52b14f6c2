package panel;

import android.content.Intent;

import com.chat.uikit.chat.ChatActivity;

import apkmanager.stringen.v1.Hd47efa63;
import holder.DescriptorFilters;

/** Opens the chat that a request names, from the screen that asks. */
public class timeoutWatchdog {
    private static final timeoutWatchdog INSTANCE = new timeoutWatchdog();

    public static timeoutWatchdog getInstance() {
        return INSTANCE;
    }

    public void start(DescriptorFilters request) {
        // ChatActivity reads the type and the id under hidden keys; the id goes last, so it is kept when they match
        Intent intent = new Intent(request.activity, ChatActivity.class)
                .putExtra(Hd47efa63._se_v1("").intern(), request.channelType)
                .putExtra(Hd47efa63._se_v1("").intern(), request.channelId);
        request.activity.startActivity(intent);
    }
}
