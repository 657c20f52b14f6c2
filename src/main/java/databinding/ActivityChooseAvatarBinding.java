package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_choose_avatar. */
public final class ActivityChooseAvatarBinding implements ViewBinding {
    private final View root;
    public final RecyclerView recyclerView;

    private ActivityChooseAvatarBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static ActivityChooseAvatarBinding inflate(LayoutInflater inflater) {
        return new ActivityChooseAvatarBinding(inflater.inflate(R.layout.activity_choose_avatar, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
