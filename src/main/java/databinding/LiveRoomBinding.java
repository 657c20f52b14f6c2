package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/live_room. */
public final class LiveRoomBinding implements ViewBinding {
    private final View root;
    public final PlayerView playerView;
    public final FrameLayout barrageLayout;
    public final FrameLayout likeLayout;
    public final TextView avatarText;
    public final TextView nameText;
    public final TextView titleText;
    public final TextView countText;
    public final TextView badgeText;
    public final Button closeButton;
    public final TextView durationText;
    public final RecyclerView messageList;
    public final View quickPanel;
    public final LinearLayout quickMessageLayout;
    public final Button quickButton;
    public final EditText messageInput;
    public final Button sendButton;
    public final Button likeButton;

    private LiveRoomBinding(View root) {
        this.root = root;
        playerView = root.findViewById(R.id.playerView);
        barrageLayout = root.findViewById(R.id.barrageLayout);
        likeLayout = root.findViewById(R.id.likeLayout);
        avatarText = root.findViewById(R.id.avatarText);
        nameText = root.findViewById(R.id.nameText);
        titleText = root.findViewById(R.id.titleText);
        countText = root.findViewById(R.id.countText);
        badgeText = root.findViewById(R.id.badgeText);
        closeButton = root.findViewById(R.id.closeButton);
        durationText = root.findViewById(R.id.durationText);
        messageList = root.findViewById(R.id.messageList);
        quickPanel = root.findViewById(R.id.quickPanel);
        quickMessageLayout = root.findViewById(R.id.quickMessageLayout);
        quickButton = root.findViewById(R.id.quickButton);
        messageInput = root.findViewById(R.id.messageInput);
        sendButton = root.findViewById(R.id.sendButton);
        likeButton = root.findViewById(R.id.likeButton);
    }

    public static LiveRoomBinding inflate(LayoutInflater inflater) {
        return new LiveRoomBinding(inflater.inflate(R.layout.live_room, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
