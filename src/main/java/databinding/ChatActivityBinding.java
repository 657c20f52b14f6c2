package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.chat.uikit.view.voice.RecordAudioView;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/chat_activity. */
public final class ChatActivityBinding implements ViewBinding {
    private final View root;
    public final FrameLayout pinnedLayout;
    public final FrameLayout panelLayout;
    public final View moreBtn;
    public final RecyclerView recyclerView;
    public final RecordAudioView recordAudioView;
    public final View voiceOverlay;

    private ChatActivityBinding(View root) {
        this.root = root;
        pinnedLayout = root.findViewById(R.id.pinnedLayout);
        panelLayout = root.findViewById(R.id.panelLayout);
        moreBtn = root.findViewById(R.id.moreBtn);
        recyclerView = root.findViewById(R.id.recyclerView);
        recordAudioView = root.findViewById(R.id.recordAudioView);
        voiceOverlay = root.findViewById(R.id.voiceOverlay);
    }

    public static ChatActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ChatActivityBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
