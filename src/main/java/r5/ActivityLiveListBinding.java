package r5;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_live_list. */
public final class ActivityLiveListBinding implements ViewBinding {
    private final View root;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final View progressView;
    public final TextView nodataTv;

    private ActivityLiveListBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        progressView = root.findViewById(R.id.progressView);
        nodataTv = root.findViewById(R.id.nodataTv);
    }

    public static ActivityLiveListBinding inflate(LayoutInflater inflater) {
        return new ActivityLiveListBinding(inflater.inflate(R.layout.activity_live_list, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
