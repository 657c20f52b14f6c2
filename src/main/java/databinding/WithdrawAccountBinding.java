package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/withdraw_account. */
public final class WithdrawAccountBinding implements ViewBinding {
    private final View root;
    public final Button addBtn;
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    public final Button verifyBtn;

    private WithdrawAccountBinding(View root) {
        this.root = root;
        addBtn = root.findViewById(R.id.addBtn);
        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.recyclerView);
        verifyBtn = root.findViewById(R.id.verifyBtn);
    }

    public static WithdrawAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WithdrawAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdraw_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WithdrawAccountBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
