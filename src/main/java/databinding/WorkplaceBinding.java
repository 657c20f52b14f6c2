package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/workplace. */
public final class WorkplaceBinding implements ViewBinding {
    private final View root;
    public final SmartRefreshLayout refreshLayout;
    public final View errorView;
    public final Button retryButton;
    public final ViewPager2 bannerView;
    public final RecyclerView discoverRecyclerView;
    public final RecyclerView myAppsRecyclerView;
    public final View myAppsEmptyView;
    public final RecyclerView categoryRecyclerView;
    public final RecyclerView categoryAppsRecyclerView;
    public final View categoryAppsEmptyView;

    private WorkplaceBinding(View root) {
        this.root = root;
        refreshLayout = root.findViewById(R.id.refreshLayout);
        errorView = root.findViewById(R.id.errorView);
        retryButton = root.findViewById(R.id.retryButton);
        bannerView = root.findViewById(R.id.bannerView);
        discoverRecyclerView = root.findViewById(R.id.discoverRecyclerView);
        myAppsRecyclerView = root.findViewById(R.id.myAppsRecyclerView);
        myAppsEmptyView = root.findViewById(R.id.myAppsEmptyView);
        categoryRecyclerView = root.findViewById(R.id.categoryRecyclerView);
        categoryAppsRecyclerView = root.findViewById(R.id.categoryAppsRecyclerView);
        categoryAppsEmptyView = root.findViewById(R.id.categoryAppsEmptyView);
    }

    public static WorkplaceBinding inflate(LayoutInflater inflater) {
        return new WorkplaceBinding(inflater.inflate(R.layout.workplace, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
