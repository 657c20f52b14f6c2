package r5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/withdraw_record. */
public final class WithdrawRecordBinding implements ViewBinding {
    private final View root;
    public final TextView emptyView;
    public final TextView loadMoreView;
    public final RecyclerView recyclerView;

    private WithdrawRecordBinding(View root) {
        this.root = root;
        emptyView = root.findViewById(R.id.emptyView);
        loadMoreView = root.findViewById(R.id.loadMoreView);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static WithdrawRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WithdrawRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdraw_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WithdrawRecordBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
