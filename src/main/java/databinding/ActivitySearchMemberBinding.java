package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_search_member. */
public final class ActivitySearchMemberBinding implements ViewBinding {
    private final View root;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private ActivitySearchMemberBinding(View root) {
        this.root = root;
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static ActivitySearchMemberBinding inflate(LayoutInflater inflater) {
        return new ActivitySearchMemberBinding(inflater.inflate(R.layout.activity_search_member, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
