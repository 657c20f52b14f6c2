package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/transfer_detail. */
public final class TransferDetailBinding implements ViewBinding {
    private final View root;
    public final TextView orderNoTv;
    public final TextView statusTv;

    private TransferDetailBinding(View root) {
        this.root = root;
        orderNoTv = root.findViewById(R.id.orderNoTv);
        statusTv = root.findViewById(R.id.statusTv);
    }

    public static TransferDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransferDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transfer_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TransferDetailBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
