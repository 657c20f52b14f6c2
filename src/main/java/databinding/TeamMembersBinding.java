package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/team_members (loadingLayout is its included loading view). */
public final class TeamMembersBinding implements ViewBinding {
    private final View root;
    public final LinearLayout filterLayout;
    public final EditText searchEt;
    public final View searchBtn;
    public final RecyclerView recyclerView;
    public final View loadMoreBtn;
    public final ViewBinding loadingLayout;
    public final View emptyView;
    public final TextView errorTv;

    private TeamMembersBinding(View root) {
        this.root = root;
        filterLayout = root.findViewById(R.id.filterLayout);
        searchEt = root.findViewById(R.id.searchEt);
        searchBtn = root.findViewById(R.id.searchBtn);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadMoreBtn = root.findViewById(R.id.loadMoreBtn);
        View loading = root.findViewById(R.id.loadingLayout);
        loadingLayout = () -> loading;
        emptyView = root.findViewById(R.id.emptyView);
        errorTv = root.findViewById(R.id.errorTv);
    }

    public static TeamMembersBinding inflate(LayoutInflater inflater) {
        return new TeamMembersBinding(inflater.inflate(R.layout.team_members, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
