package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/moment_publish. */
public final class MomentPublishBinding implements ViewBinding {
    private final View root;
    public final EditText contentEt;
    public final RecyclerView recyclerView;
    public final TextView videoTv;
    public final TextView visibilityTv;
    public final TextView progressTv;

    private MomentPublishBinding(View root) {
        this.root = root;
        contentEt = root.findViewById(R.id.contentEt);
        recyclerView = root.findViewById(R.id.recyclerView);
        videoTv = root.findViewById(R.id.videoTv);
        visibilityTv = root.findViewById(R.id.visibilityTv);
        progressTv = root.findViewById(R.id.progressTv);
    }

    public static MomentPublishBinding inflate(LayoutInflater inflater) {
        return new MomentPublishBinding(inflater.inflate(R.layout.moment_publish, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
