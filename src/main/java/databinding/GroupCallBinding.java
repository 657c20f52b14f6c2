package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/group_call. */
public final class GroupCallBinding implements ViewBinding {
    private final View root;
    public final TextView callTitle;
    public final TextView participantCount;
    public final TextView callStatus;
    public final TextView callTimer;
    public final GridLayout videoGrid;
    public final LinearLayout incomingControls;
    public final Button declineButton;
    public final Button acceptButton;
    public final LinearLayout callControls;
    public final Button muteButton;
    public final Button videoButton;
    public final Button switchCameraButton;
    public final Button speakerButton;
    public final Button hangupButton;

    private GroupCallBinding(View root) {
        this.root = root;
        callTitle = root.findViewById(R.id.callTitle);
        participantCount = root.findViewById(R.id.participantCount);
        callStatus = root.findViewById(R.id.callStatus);
        callTimer = root.findViewById(R.id.callTimer);
        videoGrid = root.findViewById(R.id.videoGrid);
        incomingControls = root.findViewById(R.id.incomingControls);
        declineButton = root.findViewById(R.id.declineButton);
        acceptButton = root.findViewById(R.id.acceptButton);
        callControls = root.findViewById(R.id.callControls);
        muteButton = root.findViewById(R.id.muteButton);
        videoButton = root.findViewById(R.id.videoButton);
        switchCameraButton = root.findViewById(R.id.switchCameraButton);
        speakerButton = root.findViewById(R.id.speakerButton);
        hangupButton = root.findViewById(R.id.hangupButton);
    }

    public static GroupCallBinding inflate(LayoutInflater inflater) {
        return new GroupCallBinding(inflater.inflate(R.layout.group_call, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
