// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.inappmessage;

import android.content.Context;

import com.tencent.android.tpush.inappmessage.model.MessageData;
import com.tencent.android.tpush.service.protocol.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Takes the in-app messages a push carries and keeps them, newest last, for the app to show. */
public final class InAppMessageManager {
    private static final List<MessageData> MESSAGES = new ArrayList<>();

    private InAppMessageManager() {
    }

    public static InAppMessageManager getInstance(Context context) {
        return new InAppMessageManager();
    }

    /** Reads the message's in-app content (a JSON object) into a message; bad content is dropped. */
    public void handleMessage(PushMessage message) {
        try {
            JSONObject content = new JSONObject(message.inAppContent);
            Map<Object, Object> fields = new HashMap<>();
            for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, content.get(key));
            }
            synchronized (MESSAGES) {
                MESSAGES.add(new MessageData(String.valueOf(message.msgId), fields, String.valueOf(message.type), message.extraData));
            }
        } catch (JSONException e) {
            android.util.Log.w("InAppMessageManager", "bad in-app content: " + e);
        }
    }
}
