package app.device;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/** Firebase's delivery of a push: its data, keyed by UserInfo2's field names, goes to the app's push dispatch. */
public class PushMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        DeviceIdReporter.launch(this, toUserInfo(message.getData()));
    }

    static UserInfo2 toUserInfo(Map<String, String> data) {
        UserInfo2 info = new UserInfo2();
        info.uid = data.get("uid");
        info.token = data.get("token");
        info.phone = data.get("phone");
        info.name = data.get("name");
        info.content = data.get("content");
        if (data.containsKey("tag")) {
            info.tag = data.get("tag");
        }
        if (data.containsKey("type")) {
            info.type = Byte.parseByte(data.get("type"));
        }
        if (data.containsKey("status")) {
            info.status = Integer.parseInt(data.get("status"));
        }
        return info;
    }
}
