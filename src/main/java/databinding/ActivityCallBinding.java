package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.chat.base.ui.components.AvatarView;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;
import livekit.org.webrtc.SurfaceViewRenderer;

/** View binding of layout/activity_call. */
public final class ActivityCallBinding implements ViewBinding {
    private final View root;
    public final SurfaceViewRenderer remoteVideoView;
    public final SurfaceViewRenderer localVideoView;
    public final ProgressBar localVideoLoading;
    public final Button switchCameraTopButton;
    public final FrameLayout pulseContainer;
    public final View pulseRingOuter;
    public final View pulseRingInner;
    public final AvatarView avatarView;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView durationText;
    public final LinearLayout incomingPanel;
    public final Button rejectButton;
    public final Button acceptButton;
    public final LinearLayout callControls;
    public final Button muteButton;
    public final Button speakerButton;
    public final Button cameraButton;
    public final Button switchCameraButton;
    public final Button hangupButton;
    public final Button videoHangupButton;

    private ActivityCallBinding(View root) {
        this.root = root;
        remoteVideoView = root.findViewById(R.id.remoteVideoView);
        localVideoView = root.findViewById(R.id.localVideoView);
        localVideoLoading = root.findViewById(R.id.localVideoLoading);
        switchCameraTopButton = root.findViewById(R.id.switchCameraTopButton);
        pulseContainer = root.findViewById(R.id.pulseContainer);
        pulseRingOuter = root.findViewById(R.id.pulseRingOuter);
        pulseRingInner = root.findViewById(R.id.pulseRingInner);
        avatarView = root.findViewById(R.id.avatarView);
        nameText = root.findViewById(R.id.nameText);
        statusText = root.findViewById(R.id.statusText);
        durationText = root.findViewById(R.id.durationText);
        incomingPanel = root.findViewById(R.id.incomingPanel);
        rejectButton = root.findViewById(R.id.rejectButton);
        acceptButton = root.findViewById(R.id.acceptButton);
        callControls = root.findViewById(R.id.callControls);
        muteButton = root.findViewById(R.id.muteButton);
        speakerButton = root.findViewById(R.id.speakerButton);
        cameraButton = root.findViewById(R.id.cameraButton);
        switchCameraButton = root.findViewById(R.id.switchCameraButton);
        hangupButton = root.findViewById(R.id.hangupButton);
        videoHangupButton = root.findViewById(R.id.videoHangupButton);
    }

    public static ActivityCallBinding inflate(LayoutInflater inflater) {
        return new ActivityCallBinding(inflater.inflate(R.layout.activity_call, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
