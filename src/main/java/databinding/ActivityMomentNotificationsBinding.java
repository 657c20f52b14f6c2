package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_moment_notifications. */
public final class ActivityMomentNotificationsBinding implements ViewBinding {
    private final View root;
    public final RecyclerView recyclerView;
    public final View emptyView;

    private ActivityMomentNotificationsBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public static ActivityMomentNotificationsBinding inflate(LayoutInflater inflater) {
        return new ActivityMomentNotificationsBinding(inflater.inflate(R.layout.activity_moment_notifications, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
